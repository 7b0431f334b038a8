/*
 * Holds six strings: three named for reset content (GIF, image, explanation) and three for linking
 * (robot image, state image, explanation). It has no logic beyond getters and setters, so any
 * field may be null. It is Serializable, so the whole object can be passed in an Intent or Bundle.
 */
package com.dalritro.blap.module.adddevice.bean;

import java.io.Serializable;

public class RobotResetInfoBean implements Serializable {
    private String linkRobotImg;
    private String linkStateImg;
    private String resetGif;
    private String resetImg;
    private String resetExplain;
    private String linkExplain;

    public String getLinkRobotImg() {
        return linkRobotImg;
    }

    public void setLinkRobotImg(String linkRobotImg) {
        this.linkRobotImg = linkRobotImg;
    }

    public String getLinkStateImg() {
        return linkStateImg;
    }

    public void setLinkStateImg(String linkStateImg) {
        this.linkStateImg = linkStateImg;
    }

    public String getResetGif() {
        return resetGif;
    }

    public void setResetGif(String resetGif) {
        this.resetGif = resetGif;
    }

    public String getResetImg() {
        return resetImg;
    }

    public void setResetImg(String resetImg) {
        this.resetImg = resetImg;
    }

    public String getResetExplain() {
        return resetExplain;
    }

    public void setResetExplain(String resetExplain) {
        this.resetExplain = resetExplain;
    }

    public String getLinkExplain() {
        return linkExplain;
    }

    public void setLinkExplain(String linkExplain) {
        this.linkExplain = linkExplain;
    }
}
