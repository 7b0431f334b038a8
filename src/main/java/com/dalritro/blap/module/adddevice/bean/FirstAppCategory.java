/*
 * Holds one category as both list adapters use it. The menu shows its name and compares it for
 * selection, and the refresh broadcast carries its id. Its robots are laid out two per row in the
 * expandable list.
 */
package com.dalritro.blap.module.adddevice.bean;

import java.util.List;

public class FirstAppCategory {
    private String aCaId;
    private String aCaName;
    /**
     * May be null, in which case ExPandableListViewAdapter shows no rows for this category.
     */
    private List<Robot> robot;

    public String getaCaId() {
        return aCaId;
    }

    public void setaCaId(String aCaId) {
        this.aCaId = aCaId;
    }

    public String getaCaName() {
        return aCaName;
    }

    public void setaCaName(String aCaName) {
        this.aCaName = aCaName;
    }

    public List<Robot> getRobot() {
        return robot;
    }

    public void setRobot(List<Robot> robot) {
        this.robot = robot;
    }

    /**
     * One robot entry. The list adapter reads only robotName from it.
     */
    public static class Robot {
        private String robotId;
        private String robotName;
        private String robotModel;

        public String getRobotId() {
            return robotId;
        }

        public void setRobotId(String robotId) {
            this.robotId = robotId;
        }

        public String getRobotName() {
            return robotName;
        }

        public void setRobotName(String robotName) {
            this.robotName = robotName;
        }

        public String getRobotModel() {
            return robotModel;
        }

        public void setRobotModel(String robotModel) {
            this.robotModel = robotModel;
        }
    }
}
