/*
 * Returned in a list by getRobotMaterialList, and materialId is the id resetRobotMaterial takes.
 * The class has only getters, and leftTime and percent are strings, so callers must parse them
 * before doing any arithmetic.
 */
package com.dalritro.blap.module.deviceinfor.bean;

import java.io.Serializable;

/**
 * 耗材：名称、剩余小时数和剩余百分比
 */
public class RobotMaterial implements Serializable {
    private String materialId;
    private String materialName;
    private String leftTime;
    private String percent;

    public String getMaterialId() {
        return materialId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public String getLeftTime() {
        return leftTime;
    }

    public String getPercent() {
        return percent;
    }
}
