/*
 * Holds one device's camera settings as a Serializable bean: a device id, the camera model and
 * definition as ints, and an audio track flag. Each field has a plain getter and setter and no
 * other logic.
 */
package com.dalritro.blap.module.devicecontrol.bean;

import java.io.Serializable;

public class CameraStateBean implements Serializable {
    private String deviceId;
    private int cameraModel;
    private boolean audioTrack;
    private int definition;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getCameraModel() {
        return cameraModel;
    }

    public void setCameraModel(int cameraModel) {
        this.cameraModel = cameraModel;
    }

    public boolean isAudioTrack() {
        return audioTrack;
    }

    public void setAudioTrack(boolean audioTrack) {
        this.audioTrack = audioTrack;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }
}
