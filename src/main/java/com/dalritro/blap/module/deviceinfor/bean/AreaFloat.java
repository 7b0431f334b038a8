/*
 * Holds a rectangle as four float edges: left, top, right and bottom. The setters store any value
 * as given, so nothing keeps left below right or top below bottom.
 */
package com.dalritro.blap.module.deviceinfor.bean;

import java.io.Serializable;

public class AreaFloat implements Serializable {
    private float leftX;
    private float topY;
    private float rightX;
    private float bottomY;

    public float getLeftX() {
        return leftX;
    }

    public void setLeftX(float leftX) {
        this.leftX = leftX;
    }

    public float getTopY() {
        return topY;
    }

    public void setTopY(float topY) {
        this.topY = topY;
    }

    public float getRightX() {
        return rightX;
    }

    public void setRightX(float rightX) {
        this.rightX = rightX;
    }

    public float getBottomY() {
        return bottomY;
    }

    public void setBottomY(float bottomY) {
        this.bottomY = bottomY;
    }
}
