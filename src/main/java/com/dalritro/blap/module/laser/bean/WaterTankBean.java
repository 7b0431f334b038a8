/*
 * Keeps three slider values as strings: slideMax and slideMin can only be written here, while
 * slideClose can be both read and written.
 */
package com.dalritro.blap.module.laser.bean;

public class WaterTankBean {
    private String slideMax;
    private String slideMin;
    private String slideClose;

    public void setSlideMax(String slideMax) {
        this.slideMax = slideMax;
    }

    public void setSlideMin(String slideMin) {
        this.slideMin = slideMin;
    }

    public String getSlideClose() {
        return slideClose;
    }

    public void setSlideClose(String slideClose) {
        this.slideClose = slideClose;
    }
}
