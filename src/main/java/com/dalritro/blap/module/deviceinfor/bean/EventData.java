/*
 * Describes one event as five strings: a module, an event sign, a status, a reason and a
 * start-time text, each stored as given.
 */
package com.dalritro.blap.module.deviceinfor.bean;

import java.io.Serializable;

public class EventData implements Serializable {
    private String module;
    private String eventSign;
    private String status;
    private String reason;
    /**
     * This is a String, not a date, so any ordering or time arithmetic needs the caller to parse
     * it first.
     */
    private String staTime;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getEventSign() {
        return eventSign;
    }

    public void setEventSign(String eventSign) {
        this.eventSign = eventSign;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getStaTime() {
        return staTime;
    }

    public void setStaTime(String staTime) {
        this.staTime = staTime;
    }
}
