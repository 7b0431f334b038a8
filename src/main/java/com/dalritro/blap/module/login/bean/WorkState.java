/*
 * Holds four Strings, a sign and a name for a function and for an order, each stored as given
 * through its setter without checks or copies; the class is not Serializable, so it cannot be put
 * into an Intent as a Serializable extra.
 */
package com.dalritro.blap.module.login.bean;

public class WorkState {
    private String funSign;
    private String funName;
    private String orderSign;
    private String orderName;

    public String getFunSign() {
        return funSign;
    }

    public void setFunSign(String funSign) {
        this.funSign = funSign;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }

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
}
