/*
 * Extends ImRequestValue with the laser-map command fields; the class has only setters, and a
 * sender fills just the fields its opCmd uses while every other field stays null.
 */
package com.dalritro.blap.module.laser.bean;

import com.dalritro.blap.module.deviceinfor.bean.MapArea;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;

import java.util.List;

/**
 * 激光地图界面发给机器的指令内容（在 ImRequestValue 之外的字段）
 * opCmd regionClean：regionClean 区域号(从1开始) "1,3"，cleanNum 清扫次数
 * opCmd zoneClean：cleanArea 划区 "l,t;r,b"，cleanNum
 * opCmd spotClean：pointArea 定点区域
 * opCmd setForbidden：mapSign，forbiddenArea 禁区，mopForbiddenArea 禁拖区，virtualWall 虚拟墙（整体替换）
 * opCmd splitRegion：mapSign，splitRegion 区域号，splitLine 分割线 "x1,y1;x2,y2"
 * opCmd mergeRegion：mapSign，mergeRegion 两个相邻区域号 "1,2"
 * opCmd renameRegion：mapSign，renameRegion 区域号，regionName 名称（UTF-8 的 Base64）
 * 坐标都是地图像素
 */
public class LaserRequestValue extends ImRequestValue {
    private String regionClean;
    /**
     * One String shared by regionClean and zoneClean, for example "2" for two passes, rather than
     * a separate count per command.
     */
    private String cleanNum;
    /**
     * A list, so one zoneClean can carry several areas at once.
     */
    private List<MapArea> cleanArea;
    private PointArea pointArea;
    /**
     * setForbidden replaces forbidden areas, mop-forbidden areas and virtual walls together, so a
     * caller changing one kind should still send the current lists of the other two.
     */
    private List<MapArea> forbiddenArea;
    private List<MapArea> mopForbiddenArea;
    private List<VirtualWallBean> virtualWall;
    /**
     * The number of the single region being cut, for example "3", kept as a String like the other
     * region numbers.
     */
    private String splitRegion;
    /**
     * Two points joined by ';': "10,20;80,20" is a horizontal line at y=20 from x=10 to x=80.
     */
    private String splitLine;
    private String mergeRegion;
    private String renameRegion;
    private String regionName;

    public void setRegionClean(String regionClean) {
        this.regionClean = regionClean;
    }

    public void setCleanNum(String cleanNum) {
        this.cleanNum = cleanNum;
    }

    public void setCleanArea(List<MapArea> cleanArea) {
        this.cleanArea = cleanArea;
    }

    public void setPointArea(PointArea pointArea) {
        this.pointArea = pointArea;
    }

    public void setForbiddenArea(List<MapArea> forbiddenArea) {
        this.forbiddenArea = forbiddenArea;
    }

    public void setMopForbiddenArea(List<MapArea> mopForbiddenArea) {
        this.mopForbiddenArea = mopForbiddenArea;
    }

    public void setVirtualWall(List<VirtualWallBean> virtualWall) {
        this.virtualWall = virtualWall;
    }

    public void setSplitRegion(String splitRegion) {
        this.splitRegion = splitRegion;
    }

    public void setSplitLine(String splitLine) {
        this.splitLine = splitLine;
    }

    public void setMergeRegion(String mergeRegion) {
        this.mergeRegion = mergeRegion;
    }

    public void setRenameRegion(String renameRegion) {
        this.renameRegion = renameRegion;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
