/*
 * Pairs an area string with one AreaFloat rectangle. Both references stay null until set, and
 * nothing here ties the two together.
 */
package com.dalritro.blap.module.deviceinfor.bean;

import java.io.Serializable;

public class MapArea implements Serializable {
    private String area;
    private AreaFloat areaFloats;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public AreaFloat getAreaFloats() {
        return areaFloats;
    }

    public void setAreaFloats(AreaFloat areaFloats) {
        this.areaFloats = areaFloats;
    }
}
