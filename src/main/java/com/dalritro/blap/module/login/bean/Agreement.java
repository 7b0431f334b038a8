/*
 * Serializable result of both agreement requests in LoginApi: the agreement's title, its content
 * and its publish time, all kept as strings as received.
 */
package com.dalritro.blap.module.login.bean;

import java.io.Serializable;

public class Agreement implements Serializable {
    private String agTitle;
    private String agContent;
    private String publishTime;

    public String getAgTitle() {
        return agTitle;
    }

    public void setAgTitle(String agTitle) {
        this.agTitle = agTitle;
    }

    public String getAgContent() {
        return agContent;
    }

    public void setAgContent(String agContent) {
        this.agContent = agContent;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
}
