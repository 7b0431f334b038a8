/*
 * A mutable, Serializable record for one map region, so it can be put into an Intent or Bundle.
 * Each field has a plain getter and setter with no validation or derived values, except leftX,
 * which can be written but not read through this class.
 */
package com.dalritro.blap.module.laser.bean;

import java.io.Serializable;

public class RegionNameBean implements Serializable {
    /**
     * The region number kept as a String, while rn is an int; the class does not keep the two in
     * step, so callers set both.
     */
    private String regionNum;
    private String regionName;
    /**
     * The region's rectangle kept as a String; nothing here parses it or checks it against the
     * float fields.
     */
    private String areaRect;
    /**
     * A String like LaserRequestValue's cleanNum, so it can be copied into a request without
     * conversion.
     */
    private String cleanNum;
    private int rn;
    private float cx;
    private float cy;
    private float l;
    private float t;
    private float r;
    private float b;
    private float leftX;
    /**
     * Starts false, so a newly built bean is unselected until setSelect(true).
     */
    private boolean select;

    public String getRegionNum() {
        return regionNum;
    }

    public void setRegionNum(String regionNum) {
        this.regionNum = regionNum;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getAreaRect() {
        return areaRect;
    }

    public void setAreaRect(String areaRect) {
        this.areaRect = areaRect;
    }

    public String getCleanNum() {
        return cleanNum;
    }

    public void setCleanNum(String cleanNum) {
        this.cleanNum = cleanNum;
    }

    public int getRn() {
        return rn;
    }

    public void setRn(int rn) {
        this.rn = rn;
    }

    public float getCx() {
        return cx;
    }

    public void setCx(float cx) {
        this.cx = cx;
    }

    public float getCy() {
        return cy;
    }

    public void setCy(float cy) {
        this.cy = cy;
    }

    public float getL() {
        return l;
    }

    public void setL(float l) {
        this.l = l;
    }

    public float getT() {
        return t;
    }

    public void setT(float t) {
        this.t = t;
    }

    public float getR() {
        return r;
    }

    public void setR(float r) {
        this.r = r;
    }

    public float getB() {
        return b;
    }

    public void setB(float b) {
        this.b = b;
    }

    /**
     * leftX has a setter only; no method of this class returns it.
     */
    public void setLeftX(float leftX) {
        this.leftX = leftX;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
