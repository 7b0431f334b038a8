/*
 * Holds a device's appointment list as plain strings. Both classes are Serializable and do no
 * parsing or checks, so every field keeps whatever text it was given, and the list stays null
 * until it is set.
 */
package com.dalritro.blap.module.deviceinfor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 预约时间，按设备保存（YouRenPreferences.get/setAppointmentTime）：机器上的预约列表，也是机器回复的内容
 */
public class AppointmentTime implements Serializable {
    /**
     * Null when never set, so callers must handle null as well as an empty list.
     */
    private List<Appoint> appointList;

    public List<Appoint> getAppointList() {
        return appointList;
    }

    public void setAppointList(List<Appoint> appointList) {
        this.appointList = appointList;
    }

    /**
     * 一条预约：time "HH:mm"，week 7 位(周一在前，1 为当天清扫)，isOpen "1" 开 "0" 关，mode 清扫模式(组合预约，空为机器当前模式)
     */
    public static class Appoint implements Serializable {
        /**
         * All four fields stay Strings, so an isOpen of "1", for example, must be compared as
         * text, not as a number.
         */
        private String time;
        private String week;
        private String isOpen;
        private String mode;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(String isOpen) {
            this.isOpen = isOpen;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }
    }
}
