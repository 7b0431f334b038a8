package com.dalritro.blap.tool.p2pcamera;

import com.tutk.IOTC.Camera;

/**
 * 摄像头对象：一台机器人的 P2P 摄像头。连接、通道、视频、声音和 IO 控制都由 Camera 提供；
 * CameraActivity 和 PiPanoFragment 用设备 id 作为 uid，账号 "admin"。
 */
public class IOTCamera extends Camera {

    public IOTCamera(String name, String uid, String acc, String pwd) {
    }
}
