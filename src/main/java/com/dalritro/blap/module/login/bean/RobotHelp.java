/*
 * One entry of questionsList: a question title and its URL. Unlike most beans here it is not
 * Serializable.
 */
package com.dalritro.blap.module.login.bean;

public class RobotHelp {
    private String qTitle;
    private String qUrl;

    public String getqUrl() {
        return qUrl;
    }

    public void setqUrl(String qUrl) {
        this.qUrl = qUrl;
    }

    public String getqTitle() {
        return qTitle;
    }

    public void setqTitle(String qTitle) {
        this.qTitle = qTitle;
    }
}
