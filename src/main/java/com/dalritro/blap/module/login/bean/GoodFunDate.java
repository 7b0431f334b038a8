/*
 * One entry of the function list getGoodFunList returns for a robot: a function sign and name plus
 * the commands under it in model. Each Model holds a command's sign, name and icon as strings.
 * Both classes are Serializable, so an entry can be serialized together with its commands.
 */
package com.dalritro.blap.module.login.bean;

import java.io.Serializable;
import java.util.List;

public class GoodFunDate implements Serializable {
    private String funSign;
    private String funName;
    private List<Model> model;

    public String getFunSign() {
        return funSign;
    }

    public void setFunSign(String funSign) {
        this.funSign = funSign;
    }

    public String getFunName() {
        return funName;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }

    public List<Model> getModel() {
        return model;
    }

    public void setModel(List<Model> model) {
        this.model = model;
    }

    /**
     * Static, so instances exist without an outer GoodFunDate; it must stay Serializable or
     * serializing a GoodFunDate with a non-empty model list throws NotSerializableException.
     */
    public static class Model implements Serializable {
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
}
