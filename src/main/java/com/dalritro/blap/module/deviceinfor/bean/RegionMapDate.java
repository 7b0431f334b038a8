/*
 * Wraps a list of RegionMapBean entries. The list is null until set, and the setter stores the
 * reference it is given.
 */
package com.dalritro.blap.module.deviceinfor.bean;

import java.util.List;

public class RegionMapDate {
    private List<RegionMapBean> regionMapList;

    public List<RegionMapBean> getRegionMapList() {
        return regionMapList;
    }

    public void setRegionMapList(List<RegionMapBean> regionMapList) {
        this.regionMapList = regionMapList;
    }
}
