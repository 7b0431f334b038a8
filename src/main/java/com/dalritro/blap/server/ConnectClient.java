/*
 * Provisions a robot over its hotspot via UDP, and separately pushes firmware to it in chunks.
 * connectRobot starts a worker thread that runs handOver. handOver may join the robot's open
 * hotspot, resends the config message to the DHCP gateway, then rebinds to the default network and
 * waits for the robot's online or fail report. Progress codes reach the callback along the way and
 * the final code once at the end. Provisioning and firmware both use the application's UDP socket
 * through send and receive, and interrupt ends blocked waits by setting a volatile flag and
 * closing that socket.
 */
package com.dalritro.blap.server;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.module.adddevice.bean.RobotNetwork;
import com.dalritro.blap.server.bean.ConnectCallBlack;
import com.dalritro.blap.server.bean.ConnectInfo;
import com.dalritro.blap.server.bean.ConnectResult;
import com.dalritro.blap.server.bean.RobotMsg;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.YRLog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * 热点配网：把家里的 Wi-Fi 交给复位后开着热点的机器人。
 * <p>
 * 协议：UDP，一个数据报一条 UTF-8 JSON。app 用 DalriTroApplication.getUdpSocket()（本地端口 12002）收发，
 * 机器人在自己热点的网关地址（手机从热点 DHCP 拿到的网关）的 ROBOT_PORT 端口收。
 * <pre>
 * app → 机器人   {"cmd":"config","info":{ConnectInfo}}                 每秒一次，最多 SEND_TIMES 次
 * 机器人 → app   {"cmd":"config","result":"0","robot":{RobotMsg}}      result 不是 "0" 时是机器人拒绝的错误码
 * 机器人关热点去连家里的 Wi-Fi，连上后在家里的网络上发到 12002 端口:
 *                {"cmd":"online","robot":{RobotMsg}}                   它的来源地址就是机器人的 IP
 * 连不上时回到热点发: {"cmd":"fail","code":"2020000"}                  2020000 = 密码错误
 * RobotMsg.wifi 是机器人支持的 Wi-Fi 频段："1" 只有 2.4G，带 2/4/5/6 的还支持 5G
 * 固件: app → 机器人 {"cmd":"firmware","index":i,"count":n,"data":"<base64>"}，机器人每包回 {"cmd":"firmware","index":i,"result":"0"}
 * </pre>
 * 回调码：10 开始给机器人发消息，11 机器人已收到（带 RobotMsg），100 机器人上线（带 IP）；
 * 101 扫不到机器人热点，102 机器人没有应答，113 机器人连不上家里的 Wi-Fi，120 机器人收到后一直没上线，125 发不出去。
 */
public class ConnectClient {
    /**
     * The same robot port serves config and firmware datagrams; the host part always comes from
     * ConnectUtil.robotAddress.
     */
    public static final int ROBOT_PORT = 12001;
    /**
     * Attempts per message; each attempt waits 1000 ms, so a silent robot costs about 5 s per
     * config message or firmware chunk.
     */
    private static final int SEND_TIMES = 5;
    /**
     * One overall wait for the online or fail report; receive keeps it bounded even while
     * unrelated datagrams keep arriving.
     */
    private static final int ONLINE_WAIT_MS = 90 * 1000;
    /**
     * Raw bytes per chunk before Base64; 1024 bytes become 1368 Base64 characters in the datagram.
     */
    private static final int FIRMWARE_PACKET = 1024;

    private final Context context;
    private final RobotNetwork network;
    /**
     * Only "0" makes handOver join the hotspot itself, and only below Android 10; any other value
     * skips that step.
     */
    private final String types;
    /**
     * Written by interrupt() on the caller's thread and read by the worker, hence volatile; it is
     * never cleared on this instance.
     */
    private volatile boolean interrupted;

    /**
     * RobotConnectFactory builds clients only when the soft-AP SSID prefix is non-empty, which
     * keeps the startsWith match in joinRobotAp from matching every network.
     */
    ConnectClient(Context context, RobotNetwork network, String types) {
        this.context = context;
        this.network = network;
        this.types = types;
    }

    /**
     * 在子线程里配网，进度和结果都从子线程回调
     */
    public void connectRobot(final ConnectInfo info, final ConnectCallBlack callBlack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ConnectResult result = new ConnectResult();
                int code = handOver(info, result, callBlack);
                // After interrupt(), the final code is dropped whatever it is, for example 125
                // from the closed socket throwing; codes 10 and 11 may already have been
                // delivered.
                if (!interrupted) {
                    callBlack.receive(code, result);
                }
            }
        }, "ConnectClient").start();
    }

    /**
     * 停止配网：关掉 UDP socket 让等待中的接收返回（下次 getUdpSocket 会重新创建）
     */
    public void interrupt() {
        // The flag is set before the close so the worker, woken by the close, already sees it and
        // suppresses its final callback.
        interrupted = true;
        DatagramSocket socket = DalriTroApplication.getInstance().getUdpSocket();
        if (socket != null) {
            socket.close();
        }
    }

    private int handOver(ConnectInfo info, ConnectResult result, ConnectCallBlack callBlack) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // 10 以上自动配网时 WIFIloginActivity 已经请求并绑定了机器人的热点，手动配网是用户自己连上的
            if ("0".equals(types) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !joinRobotAp(wifiManager)) {
                return 101;
            }
            // Caches the SSID of the network the phone is on at this moment, as getSSID returns it
            // (normally wrapped in quotes).
            CacheManager.getInstance().put("LINER_ROBOT_WIFI_NAME", wifiManager.getConnectionInfo().getSSID());
            // Progress 10 comes only after the hotspot step, so a 101 failure never produces it.
            callBlack.receive(10, result);

            DatagramSocket socket = DalriTroApplication.getInstance().getUdpSocket();
            // Null when there is no DHCP gateway, which ends the run with 125.
            InetAddress robot = ConnectUtil.robotAddress(context);
            if (socket == null || robot == null) {
                return 125;
            }
            JSONObject config = new JSONObject();
            config.put("cmd", "config");
            config.put("info", info);
            JSONObject reply = null;
            // Up to 5 rounds of send, then wait 1000 ms; the loop stops at the first config reply,
            // so the robot may receive the same config more than once.
            for (int i = 0; i < SEND_TIMES && reply == null && !interrupted; i++) {
                send(socket, new InetSocketAddress(robot, ROBOT_PORT), config);
                reply = receive(socket, 1000, "config");
            }
            if (reply == null) {
                return 102;
            }
            // Any other result is returned as the robot's own code; a missing or non-numeric
            // result makes parseInt throw, which the catch turns into 125.
            if (!"0".equals(reply.getString("result"))) {
                return Integer.parseInt(reply.getString("result"));
            }
            // Stored before code 11 so that callback can already read the robot's details from the
            // shared result.
            result.setRobotMsg(reply.getObject("robot", RobotMsg.class));
            callBlack.receive(11, result);

            // 机器人关掉热点去连家里的 Wi-Fi，进程的网络交还给系统（回到家里的 Wi-Fi）；
            // 原来的 socket 绑在机器人的热点上，换一个
            ConnectUtil.bindToDefaultNetwork(context);
            socket.close();
            socket = DalriTroApplication.getInstance().getUdpSocket();
            // Only online or fail messages count; anything else, such as a late config reply, is
            // discarded while the 90 s window runs.
            JSONObject state = receive(socket, ONLINE_WAIT_MS, "online", "fail");
            if (state == null) {
                return 120;
            }
            if ("fail".equals(state.getString("cmd"))) {
                // The robot's code is cached under ROBOT_ERROR_SAVE_CODE, while the callback only
                // receives the generic 113.
                CacheManager.getInstance().put("ROBOT_ERROR_SAVE_CODE", state.getString("code"));
                return 113;
            }
            // The online message may omit the robot object, and then the RobotMsg from the config
            // reply stays in the result.
            if (state.containsKey("robot")) {
                result.setRobotMsg(state.getObject("robot", RobotMsg.class));
            }
            // The "from" field added by receive, i.e. the sender's address on the home network.
            result.setIp(state.getString("from"));
            return 100;
        } catch (Exception e) {
            YRLog.e("ConnectClient", "配网失败 " + e);
            return 125;
        }
    }

    /**
     * 10 以下的自动配网：扫描以 softApWiFiSSID 开头的热点并连上它（开放热点）
     */
    private boolean joinRobotAp(WifiManager wifiManager) throws InterruptedException {
        // Throws ClassCastException unless the context implements ConnectScanInterface; handOver
        // then reports 125.
        ConnectScanInterface scan = (ConnectScanInterface) context;
        // The flag is cleared before startScan so a scan that finished earlier cannot end the wait
        // below.
        scan.resetScanSuccess();
        wifiManager.startScan();
        // Waits at most 30 × 500 ms = 15 s; on timeout it still reads whatever scan results the
        // system currently holds.
        for (int i = 0; i < 30 && !scan.isScanSuccess() && !interrupted; i++) {
            Thread.sleep(500);
        }
        for (ScanResult result : wifiManager.getScanResults()) {
            // The first result with the prefix wins; later matches are not tried even if joining
            // this one fails.
            if (result.SSID != null && result.SSID.startsWith(network.getSoftApWiFiSSID())) {
                WifiConfiguration config = new WifiConfiguration();
                // A plain SSID in WifiConfiguration must be quoted, and getSSID reports a
                // connected SSID quoted too, which is why both comparisons below use config.SSID.
                config.SSID = "\"" + result.SSID + "\"";
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                // addNetwork returns -1 when it cannot add the network; enabling -1 does nothing,
                // and the wait below just times out.
                wifiManager.enableNetwork(wifiManager.addNetwork(config), true);
                // Up to another 15 s for the phone to report this SSID as connected.
                for (int i = 0; i < 30 && !config.SSID.equals(wifiManager.getConnectionInfo().getSSID()) && !interrupted; i++) {
                    Thread.sleep(500);
                }
                // The result is the connection state at the end of the wait, not whether adding or
                // enabling succeeded.
                return config.SSID.equals(wifiManager.getConnectionInfo().getSSID());
            }
        }
        return false;
    }

    /**
     * 手机连着机器人热点时把固件分包发给机器人，每包等它回应。返回 0 成功，否则 102 无应答 / 125 发不出去
     */
    public static int loadFirmware(Context context, byte[] firmware) {
        try {
            DatagramSocket socket = DalriTroApplication.getInstance().getUdpSocket();
            InetAddress robot = ConnectUtil.robotAddress(context);
            if (socket == null || robot == null) {
                return 125;
            }
            // Ceiling division: 2500 bytes gives (2500 + 1023) / 1024 = 3 chunks of 1024, 1024 and
            // 452 bytes; an empty image gives 0 chunks and returns 0 without sending anything.
            int count = (firmware.length + FIRMWARE_PACKET - 1) / FIRMWARE_PACKET;
            for (int i = 0; i < count; i++) {
                JSONObject packet = new JSONObject();
                packet.put("cmd", "firmware");
                packet.put("index", i);
                packet.put("count", count);
                // Math.min stops the last chunk at the end of the array.
                packet.put("data", Base64.encodeToString(Arrays.copyOfRange(firmware, i * FIRMWARE_PACKET,
                        Math.min(firmware.length, (i + 1) * FIRMWARE_PACKET)), Base64.NO_WRAP));
                JSONObject reply = null;
                // A reply for another index, such as a late acknowledgement of the previous chunk,
                // counts as no reply and triggers another send of chunk i, up to 5 sends.
                for (int n = 0; n < SEND_TIMES && (reply == null || reply.getIntValue("index") != i); n++) {
                    send(socket, new InetSocketAddress(robot, ROBOT_PORT), packet);
                    reply = receive(socket, 1000, "firmware");
                }
                // Only a reply carrying this chunk's index moves on; otherwise the upload stops at
                // chunk i.
                if (reply == null || reply.getIntValue("index") != i) {
                    return 102;
                }
                // As with the config reply, a non-"0" result aborts the upload with the robot's
                // code.
                if (!"0".equals(reply.getString("result"))) {
                    return Integer.parseInt(reply.getString("result"));
                }
            }
            return 0;
        } catch (Exception e) {
            YRLog.e("ConnectClient", "固件发送失败 " + e);
            return 125;
        }
    }

    private static void send(DatagramSocket socket, SocketAddress to, JSONObject message) throws IOException {
        byte[] data = message.toJSONString().getBytes(StandardCharsets.UTF_8);
        socket.send(new DatagramPacket(data, data.length, to));
    }

    /**
     * 在 timeoutMs 内等一条 cmd 是其中之一的消息（别的丢掉），"from" 里放上它的来源地址；超时返回 null
     */
    private static JSONObject receive(DatagramSocket socket, int timeoutMs, String... cmds) throws IOException {
        // An absolute deadline, so discarded datagrams don't lengthen the total wait.
        long end = System.currentTimeMillis() + timeoutMs;
        // A datagram longer than 4096 bytes is cut to the buffer size before parsing.
        byte[] buffer = new byte[4096];
        while (System.currentTimeMillis() < end) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            // The remaining time is recomputed on each pass; the 1 ms floor avoids 0, which
            // setSoTimeout treats as waiting forever.
            socket.setSoTimeout((int) Math.max(1, end - System.currentTimeMillis()));
            try {
                socket.receive(packet);
            } catch (SocketTimeoutException e) {
                // A timeout is the normal "nothing arrived" result; other I/O errors, such as a
                // socket closed by interrupt(), propagate to the caller.
                return null;
            }
            // fastjson returns null for empty text, hence the null check; malformed text throws
            // and ends the caller's exchange through its catch.
            JSONObject message = JSON.parseObject(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
            if (message != null && Arrays.asList(cmds).contains(message.getString("cmd"))) {
                // handOver reads this address as the robot's IP.
                message.put("from", packet.getAddress().getHostAddress());
                return message;
            }
        }
        return null;
    }
}
