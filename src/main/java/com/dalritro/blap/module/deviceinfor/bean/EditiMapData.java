/*
 * Serializable holder for one list of RegionBitmapBean objects, read and written through a getter
 * and setter.
 */
package com.dalritro.blap.module.deviceinfor.bean;

import com.dalritro.blap.module.laser.bean.RegionBitmapBean;

import java.io.Serializable;
import java.util.List;

public class EditiMapData implements Serializable {
    private List<RegionBitmapBean> regionBitmapBeanList;

    public List<RegionBitmapBean> getRegionBitmapBeanList() {
        return regionBitmapBeanList;
    }

    /**
     * Stores the caller's list itself, so later edits to that list show here.
     */
    public void setRegionBitmapBeanList(List<RegionBitmapBean> regionBitmapBeanList) {
        this.regionBitmapBeanList = regionBitmapBeanList;
    }
}
