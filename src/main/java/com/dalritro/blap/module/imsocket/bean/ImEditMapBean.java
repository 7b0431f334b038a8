/*
 * Carries one editable map as a Serializable bean: scalar map attributes held as strings, plus
 * lists of areas, walls and region names. Each field has a plain getter and setter that store and
 * return the reference unchanged.
 */
package com.dalritro.blap.module.imsocket.bean;

import com.dalritro.blap.module.deviceinfor.bean.MapArea;
import com.dalritro.blap.module.laser.bean.PointArea;
import com.dalritro.blap.module.laser.bean.RegionNameBean;
import com.dalritro.blap.module.laser.bean.VirtualWallBean;
import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field changes it, and copies written before then fail to read back with
 * InvalidClassException.
 */
public class ImEditMapBean implements Serializable {
    /**
     * Every scalar here is a String, mapWidth, mapHeight and regionNum included; null means unset,
     * and callers parse numbers themselves.
     */
    private String mapSign;
    private String mapName;
    private String mapType;
    private String mapWidth;
    private String mapHeight;
    private String map;
    private String emptyMap;
    private String regionNum;
    private String chargerPos;
    private String adjoinRegion;
    private String areaAdjoin;
    private String leftMaxPoint;
    private String rightMaxPoint;
    private String leftMaxPointTwo;
    private String rightMaxPointTwo;
    private String centerPointTwo;
    /**
     * The lists are serialized with the bean, so MapArea, VirtualWallBean, PointArea and
     * RegionNameBean must be Serializable, as must the list class, or writing a non-null field
     * throws NotSerializableException.
     */
    private List<MapArea> forbiddenArea;
    private List<MapArea> mopForbiddenArea;
    private List<MapArea> cleanArea;
    private List<VirtualWallBean> virtualWall;
    /**
     * A single object, unlike the list-valued area fields around it.
     */
    private PointArea pointArea;
    private List<RegionNameBean> regionNames;

    public String getMapSign() {
        return mapSign;
    }

    public void setMapSign(String mapSign) {
        this.mapSign = mapSign;
    }

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public String getMapType() {
        return mapType;
    }

    public void setMapType(String mapType) {
        this.mapType = mapType;
    }

    public String getMapWidth() {
        return mapWidth;
    }

    public void setMapWidth(String mapWidth) {
        this.mapWidth = mapWidth;
    }

    public String getMapHeight() {
        return mapHeight;
    }

    public void setMapHeight(String mapHeight) {
        this.mapHeight = mapHeight;
    }

    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public String getEmptyMap() {
        return emptyMap;
    }

    public void setEmptyMap(String emptyMap) {
        this.emptyMap = emptyMap;
    }

    public String getRegionNum() {
        return regionNum;
    }

    public void setRegionNum(String regionNum) {
        this.regionNum = regionNum;
    }

    public String getChargerPos() {
        return chargerPos;
    }

    public void setChargerPos(String chargerPos) {
        this.chargerPos = chargerPos;
    }

    public String getAdjoinRegion() {
        return adjoinRegion;
    }

    public void setAdjoinRegion(String adjoinRegion) {
        this.adjoinRegion = adjoinRegion;
    }

    public String getAreaAdjoin() {
        return areaAdjoin;
    }

    public void setAreaAdjoin(String areaAdjoin) {
        this.areaAdjoin = areaAdjoin;
    }

    public String getLeftMaxPoint() {
        return leftMaxPoint;
    }

    public void setLeftMaxPoint(String leftMaxPoint) {
        this.leftMaxPoint = leftMaxPoint;
    }

    public String getRightMaxPoint() {
        return rightMaxPoint;
    }

    public void setRightMaxPoint(String rightMaxPoint) {
        this.rightMaxPoint = rightMaxPoint;
    }

    public String getLeftMaxPointTwo() {
        return leftMaxPointTwo;
    }

    public void setLeftMaxPointTwo(String leftMaxPointTwo) {
        this.leftMaxPointTwo = leftMaxPointTwo;
    }

    public String getRightMaxPointTwo() {
        return rightMaxPointTwo;
    }

    public void setRightMaxPointTwo(String rightMaxPointTwo) {
        this.rightMaxPointTwo = rightMaxPointTwo;
    }

    public String getCenterPointTwo() {
        return centerPointTwo;
    }

    public void setCenterPointTwo(String centerPointTwo) {
        this.centerPointTwo = centerPointTwo;
    }

    /**
     * Returns the stored list itself; changes made through it are seen by this bean and by anyone
     * else holding it.
     */
    public List<MapArea> getForbiddenArea() {
        return forbiddenArea;
    }

    /**
     * Stores the caller's list without copying; null is accepted and kept.
     */
    public void setForbiddenArea(List<MapArea> forbiddenArea) {
        this.forbiddenArea = forbiddenArea;
    }

    public List<MapArea> getMopForbiddenArea() {
        return mopForbiddenArea;
    }

    public void setMopForbiddenArea(List<MapArea> mopForbiddenArea) {
        this.mopForbiddenArea = mopForbiddenArea;
    }

    public List<MapArea> getCleanArea() {
        return cleanArea;
    }

    public void setCleanArea(List<MapArea> cleanArea) {
        this.cleanArea = cleanArea;
    }

    public List<VirtualWallBean> getVirtualWall() {
        return virtualWall;
    }

    public void setVirtualWall(List<VirtualWallBean> virtualWall) {
        this.virtualWall = virtualWall;
    }

    /**
     * Returns the same PointArea instance, so edits through it change this bean.
     */
    public PointArea getPointArea() {
        return pointArea;
    }

    public void setPointArea(PointArea pointArea) {
        this.pointArea = pointArea;
    }

    /**
     * Like the other list getters, returns null when nothing was set.
     */
    public List<RegionNameBean> getRegionNames() {
        return regionNames;
    }

    /**
     * Replaces the whole region name list; no per-item add or remove exists.
     */
    public void setRegionNames(List<RegionNameBean> regionNames) {
        this.regionNames = regionNames;
    }
}
