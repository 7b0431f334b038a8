/*
 * Envelope of one IM line: cmd, seq, optional control and a value whose type T the reader chooses.
 * IMSocket deserializes replies into it with the type from getReplyType, and turns pushes into
 * ImMessage<String> with value as JSON text.
 */
package com.dalritro.blap.module.imsocket.bean;

public class ImMessage<T> {
    private String cmd;
    private String seq;
    private ControlBean control;
    /**
     * With a raw ImMessage type, Gson leaves value in its untyped form, so the callback's declared
     * type argument decides what arrives here.
     */
    private T value;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public ControlBean getControl() {
        return control;
    }

    public void setControl(ControlBean control) {
        this.control = control;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    /**
     * Addressing part of a command; IMSocket serializes it as the control member of each transit
     * request, and builds its own control with only targetId for state messages.
     */
    public static class ControlBean {
        private String targetId;
        private String authCode;
        private String deviceIp;
        private String devicePort;

        public String getTargetId() {
            return targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public String getAuthCode() {
            return authCode;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        public String getDeviceIp() {
            return deviceIp;
        }

        public void setDeviceIp(String deviceIp) {
            this.deviceIp = deviceIp;
        }

        public String getDevicePort() {
            return devicePort;
        }

        public void setDevicePort(String devicePort) {
            this.devicePort = devicePort;
        }
    }
}
