/*
 * Serializable holder for a message's text, its time and a flag for whether a new message exists.
 * All three are plain strings, with no parsing or checks.
 */
package com.dalritro.blap.module.mycenter.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {
    private String msg;
    private String msgTime;
    private String isHadNewMsg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getIsHadNewMsg() {
        return isHadNewMsg;
    }

    public void setIsHadNewMsg(String isHadNewMsg) {
        this.isHadNewMsg = isHadNewMsg;
    }
}
