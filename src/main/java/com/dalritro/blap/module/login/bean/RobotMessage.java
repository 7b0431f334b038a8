/*
 * One message from getRobotMsgList or getMyShareMsgList: id, type, time, read flag, text and a
 * nested parameter object. Every scalar stays a string as received, isRead and msgTime included.
 * msgId is the value delMsg and hadReadMsg take. Unlike most beans in this package it is not
 * Serializable.
 */
package com.dalritro.blap.module.login.bean;

public class RobotMessage {
    private String msgId;
    private String msgType;
    private String msgTime;
    private String isRead;
    private String msg;
    private MsgParamBean msgParam;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public MsgParamBean getMsgParam() {
        return msgParam;
    }

    public void setMsgParam(MsgParamBean msgParam) {
        this.msgParam = msgParam;
    }

    /**
     * Holds a message's extra parameters; only errorRecodeId is defined, so any other parameter
     * key has no field here.
     */
    public static class MsgParamBean {
        private String errorRecodeId;

        public String getErrorRecodeId() {
            return errorRecodeId;
        }

        public void setErrorRecodeId(String errorRecodeId) {
            this.errorRecodeId = errorRecodeId;
        }
    }
}
