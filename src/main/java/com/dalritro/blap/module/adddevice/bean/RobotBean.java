/*
 * Models a nested reply: robot holds modules, and modules hold a camera string and a RobotNetwork.
 * Reaching the network therefore takes getRobot().getModules().getNetwork(), and any step may
 * return null.
 */
package com.dalritro.blap.module.adddevice.bean;

public class RobotBean {
    private Robot robot;

    public Robot getRobot() {
        return robot;
    }

    public void setRobot(Robot robot) {
        this.robot = robot;
    }

    public static class Robot {
        private Modules modules;

        public Modules getModules() {
            return modules;
        }

        public void setModules(Modules modules) {
            this.modules = modules;
        }
    }

    /**
     * network is a separate Serializable type, but this class and its outer classes are not
     * Serializable.
     */
    public static class Modules {
        private String camera;
        private RobotNetwork network;

        public String getCamera() {
            return camera;
        }

        public void setCamera(String camera) {
            this.camera = camera;
        }

        public RobotNetwork getNetwork() {
            return network;
        }

        public void setNetwork(RobotNetwork network) {
            this.network = network;
        }
    }
}
