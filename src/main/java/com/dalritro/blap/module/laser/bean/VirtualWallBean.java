/*
 * One virtual wall segment, with start and end positions as strings (posS, posE) plus an
 * AreaFloat; a list of these makes up LaserRequestValue.virtualWall and is sent as the whole set.
 */
package com.dalritro.blap.module.laser.bean;

import com.dalritro.blap.module.deviceinfor.bean.AreaFloat;
import java.io.Serializable;

public class VirtualWallBean implements Serializable {
    private String posS;
    private String posE;
    private AreaFloat areafloats;

    public String getPosS() {
        return posS;
    }

    public void setPosS(String posS) {
        this.posS = posS;
    }

    public String getPosE() {
        return posE;
    }

    public void setPosE(String posE) {
        this.posE = posE;
    }

    public AreaFloat getAreafloats() {
        return areafloats;
    }

    public void setAreafloats(AreaFloat areafloats) {
        this.areafloats = areafloats;
    }
}
