/*
 * Shared result that handOver fills in: robotMsg from the config reply, replaced if the online
 * message has one, and ip from the online sender.
 */
package com.dalritro.blap.server.bean;

public class ConnectResult {
    private String ip;
    private RobotMsg robotMsg;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public RobotMsg getRobotMsg() {
        return robotMsg;
    }

    public void setRobotMsg(RobotMsg robotMsg) {
        this.robotMsg = robotMsg;
    }
}
