/*
 * Plain bean for one selectable order, holding its order sign, display name and icon string with
 * getters and setters and no logic. MyControlActivity keeps a static list of these.
 */
package com.dalritro.blap.module.devicecontrol.bean;

public class ClearDialogBean {
    private String orderSign;
    private String orderName;
    private String orderIcon;

    public String getOrderSign() {
        return orderSign;
    }

    public void setOrderSign(String orderSign) {
        this.orderSign = orderSign;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderIcon() {
        return orderIcon;
    }

    public void setOrderIcon(String orderIcon) {
        this.orderIcon = orderIcon;
    }
}
