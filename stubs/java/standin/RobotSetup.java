package standin;

import com.dalritro.blap.server.ConnectClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * STAND-IN for the Wi-Fi set-up side of a robot just reset (its own access point), which can't be had here; not a
 * rebuild of it.
 *
 * It answers the app's set-up protocol (ConnectClient: UDP, one JSON per datagram) on a loopback address (host()),
 * port ConnectClient.ROBOT_PORT. "config" is answered at once with the robot's RobotMsg: a new robot of the model the app
 * chose, deviceId "R-NEW-&lt;model&gt;", with its model's device type. A second later it has "tried" the home Wi-Fi it
 * was given: with the seeded home network (HOME_SSID, HOME_PASSWORD) it sends "online" (the app then binds it over
 * HTTP, and from then on the IM stand-in knows it); with a wrong password it sends "fail" with code 2020000, with
 * another network 2010000.
 * "firmware" packets are acknowledged one by one.
 */
public class RobotSetup {
    static final String HOME_SSID = "HomeWiFi";
    static final String HOME_PASSWORD = "home1234";

    private final DatagramSocket socket;
    private final CloudStore store;
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "standin-robot-setup-clock");
        t.setDaemon(true);
        return t;
    });

    private RobotSetup(DatagramSocket socket, CloudStore store) {
        this.socket = socket;
        this.store = store;
    }

    /**
     * Listens on the first loopback address (x.x.x.1, .2, ... .254) whose port ConnectClient.ROBOT_PORT is free, so
     * that stand-ins of several processes on one machine don't meet; host() tells which one: the phone's gateway.
     * No stand-in robot is ever at .255.
     */
    static RobotSetup start(CloudStore store) {
        for (int last = 1; last < 255; last++) {
            try {
                byte[] bytes = InetAddress.getLoopbackAddress().getAddress();
                bytes[bytes.length - 1] = (byte) last;
                InetAddress address = InetAddress.getByAddress(bytes);
                RobotSetup setup = new RobotSetup(new DatagramSocket(new InetSocketAddress(address, ConnectClient.ROBOT_PORT)), store);
                Thread t = new Thread(setup::receiveLoop, "standin-robot-setup");
                t.setDaemon(true);
                t.start();
                return setup;
            } catch (IOException e) {
                // taken by another process: the next address
            }
        }
        throw new IllegalStateException("no loopback address with port " + ConnectClient.ROBOT_PORT + " free");
    }

    String host() {
        return socket.getLocalAddress().getHostAddress();
    }

    void stop() {
        clock.shutdownNow();
        socket.close();
    }

    private void receiveLoop() {
        byte[] buffer = new byte[4096];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
                JsonObject msg = JsonParser.parseString(new String(packet.getData(), 0, packet.getLength(),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                SocketAddress app = packet.getSocketAddress();
                JsonObject reply = new JsonObject();
                reply.addProperty("cmd", CloudStore.str(msg, "cmd"));
                reply.addProperty("result", "0");
                if ("config".equals(CloudStore.str(msg, "cmd"))) {
                    JsonObject info = msg.getAsJsonObject("info");
                    JsonObject robot = robotMsg(CloudStore.str(info, "robotModel"), store.model(CloudStore.str(info, "robotId")));
                    reply.add("robot", robot);
                    clock.schedule(() -> joinHomeWifi(info, robot, app), 1, TimeUnit.SECONDS);
                } else if ("firmware".equals(CloudStore.str(msg, "cmd"))) {
                    reply.add("index", msg.get("index"));
                }
                send(reply, app);
            } catch (Exception e) {
                if (socket.isClosed()) {
                    return;
                }
                e.printStackTrace();
            }
        }
    }

    private void joinHomeWifi(JsonObject info, JsonObject robot, SocketAddress app) {
        JsonObject msg = new JsonObject();
        if (!HOME_SSID.equals(CloudStore.str(info, "apSsid"))) {
            msg.addProperty("cmd", "fail");
            msg.addProperty("code", "2010000");
        } else if (!HOME_PASSWORD.equals(CloudStore.str(info, "apPassword"))) {
            msg.addProperty("cmd", "fail");
            msg.addProperty("code", "2020000");
        } else {
            msg.addProperty("cmd", "online");
            msg.add("robot", robot);
        }
        send(msg, app);
    }

    /** A new robot of that model, with the model's device type (its Wi-Fi module firmware is made for that type). */
    private static JsonObject robotMsg(String robotModel, JsonObject model) {
        String deviceId = "R-NEW-" + robotModel;
        JsonObject robot = new JsonObject();
        robot.addProperty("deviceId", deviceId);
        robot.addProperty("uid", "UID-" + deviceId);
        robot.addProperty("desPassWord", "");
        robot.addProperty("deviceType", CloudStore.str(model.getAsJsonObject("wifiFirmware"), "deviceType"));
        robot.addProperty("wifi", "1");
        robot.addProperty("version", "1.0.0");
        robot.addProperty("udpVersion", "1.0.0");
        return robot;
    }

    private void send(JsonObject msg, SocketAddress to) {
        byte[] data = msg.toString().getBytes(StandardCharsets.UTF_8);
        try {
            socket.send(new DatagramPacket(data, data.length, to));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
