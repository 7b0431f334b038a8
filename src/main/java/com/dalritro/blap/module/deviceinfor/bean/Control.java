/*
 * Carries one target id string, stored and returned unchanged.
 */
package com.dalritro.blap.module.deviceinfor.bean;

public class Control {
    private String targetId;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
