/*
 * Holds one spot-clean area both as text in area and as an AreaFloat, and is sent through
 * LaserRequestValue.pointArea; the accessors only get and set, with no checks.
 */
package com.dalritro.blap.module.laser.bean;

import com.dalritro.blap.module.deviceinfor.bean.AreaFloat;
import java.io.Serializable;

public class PointArea implements Serializable {
    private String area;
    private AreaFloat areafloats;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public AreaFloat getAreafloats() {
        return areafloats;
    }

    public void setAreafloats(AreaFloat areafloats) {
        this.areafloats = areafloats;
    }
}
