package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static standin.SimRobot.str;

/**
 * STAND-IN for the product's IM server, which can't be had here; not a rebuild of it.
 *
 * A TCP server on the loopback address, one JSON object per line (CONVENTIONS.md "IM"). A client
 * logs in with the token that the HTTP login gave (CloudStore.userIdForToken); a second login of
 * the same user takes the account: the older connection gets cmd "4135" and is closed. "transit"
 * goes to the SimRobot of control.targetId when the user is bound to it (CloudStore.usersOfRobot);
 * "robotState" and "robotMap" answer the robot's last state and grid map for value.deviceId. The
 * reply carries the request's seq and result "0", or an error number and msg. The robots tick once
 * a second; their pushes (seq "0") go to every logged-in user of the robot, and to the cloud
 * (CloudStore.robotReported: cleaning records and robot messages); a sharing or agreement notice goes to the user it
 * names.
 */
public class ImServer {
    private final ServerSocket serverSocket;
    private final CloudStore store;
    private final Map<String, SimRobot> robots = new ConcurrentHashMap<>();
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "standin-robots");
        t.setDaemon(true);
        return t;
    });

    private ImServer(ServerSocket serverSocket, CloudStore store) {
        this.serverSocket = serverSocket;
        this.store = store;
    }

    public static ImServer start(int port, CloudStore store) {
        ServerSocket socket;
        try {
            socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ImServer server = new ImServer(socket, store);
        store.onUserNotice(server::pushUserNotice);
        Thread accept = new Thread(server::acceptLoop, "standin-im");
        accept.setDaemon(true);
        accept.start();
        server.clock.scheduleAtFixedRate(server::tick, 1, 1, TimeUnit.SECONDS);
        return server;
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public void stop() {
        clock.shutdownNow();
        try {
            serverSocket.close();
        } catch (IOException ignored) {
            // closing
        }
        for (Client client : clients) {
            client.close();
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Client client = new Client(serverSocket.accept());
                clients.add(client);
                Thread t = new Thread(client::readLoop, "standin-im-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void tick() {
        for (SimRobot robot : robots.values()) {
            robot.tick();
            sendPushes(robot);
        }
    }

    /** A notice for one user (sharing, agreement) goes to the user it names, if online. */
    private void pushUserNotice(JsonObject notice) {
        push(str(notice, "deviceId"), notice, Collections.singletonList(str(notice, "userId")));
    }

    /** A push about the robot to each of these users that is logged in. */
    private void push(String deviceId, JsonObject value, List<String> users) {
        JsonObject push = new JsonObject();
        push.addProperty("cmd", "push");
        push.addProperty("seq", "0");
        push.add("control", control(deviceId));
        push.add("value", value);
        for (Client client : clients) {
            if (client.userId != null && users.contains(client.userId)) {
                client.send(push);
            }
        }
    }

    /** The robot of a seeded or bound device, made on first use. */
    private SimRobot robot(String deviceId) {
        if (deviceId == null) {
            return null;
        }
        return robots.computeIfAbsent(deviceId, id -> {
            JsonObject seed = store.robotSeed(id);
            return seed == null ? null : new SimRobot(id, seed, store);
        });
    }

    private void sendPushes(SimRobot robot) {
        List<JsonObject> pushes = robot.takePushes();
        if (pushes.isEmpty()) {
            return;
        }
        List<String> users = store.usersOfRobot(robot.deviceId);
        for (int i = 0; i < pushes.size(); i++) {
            JsonObject value = pushes.get(i);
            JsonObject notice = store.robotReported(robot.deviceId, value);
            if (notice != null) {
                // the cloud's notice of it goes out next
                pushes.add(i + 1, notice);
            }
            push(robot.deviceId, value, users);
        }
    }

    private static JsonObject control(String deviceId) {
        JsonObject control = new JsonObject();
        control.addProperty("targetId", deviceId);
        return control;
    }

    private class Client {
        private final Socket socket;
        private final Writer writer;
        private volatile String userId;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        void readLoop() {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    JsonObject request;
                    try {
                        request = JsonParser.parseString(line).getAsJsonObject();
                    } catch (RuntimeException e) {
                        continue;
                    }
                    handle(request);
                }
            } catch (IOException e) {
                // the app went away
            } finally {
                close();
            }
        }

        private void handle(JsonObject request) {
            String cmd = str(request, "cmd");
            String seq = str(request, "seq");
            JsonObject value = request.has("value") && request.get("value").isJsonObject() ? request.getAsJsonObject("value") : new JsonObject();
            if ("login".equals(cmd)) {
                String user = store.userIdForToken(str(value, "token"));
                if (user == null) {
                    reply(cmd, seq, null, null, "1002", "token invalid");
                    return;
                }
                for (Client other : clients) {
                    if (other != this && user.equals(other.userId)) {
                        JsonObject taken = new JsonObject();
                        taken.addProperty("cmd", "4135");
                        taken.addProperty("seq", "0");
                        taken.add("value", new JsonObject());
                        other.send(taken);
                        other.close();
                    }
                }
                userId = user;
                JsonObject answer = new JsonObject();
                answer.addProperty("userId", user);
                reply(cmd, seq, null, answer, "0", "");
                return;
            }
            if (userId == null) {
                reply(cmd, seq, null, null, "1002", "not logged in");
                return;
            }
            String deviceId = "transit".equals(cmd) ? str(request.getAsJsonObject("control"), "targetId") : str(value, "deviceId");
            SimRobot robot = robot(deviceId);
            if (robot == null || !store.usersOfRobot(deviceId).contains(userId)) {
                reply(cmd, seq, deviceId, null, "1", "no such robot");
                return;
            }
            try {
                if ("transit".equals(cmd)) {
                    reply(cmd, seq, deviceId, robot.transit(value), "0", "");
                } else if ("robotState".equals(cmd)) {
                    reply(cmd, seq, deviceId, robot.state(), "0", "");
                } else if ("robotMap".equals(cmd)) {
                    reply(cmd, seq, deviceId, robot.gridMap(), "0", "");
                } else {
                    reply(cmd, seq, deviceId, null, "1", "unknown cmd");
                }
            } catch (SimRobot.Refused e) {
                reply(cmd, seq, deviceId, null, "1", e.getMessage());
            }
            sendPushes(robot);
        }

        private void reply(String cmd, String seq, String deviceId, JsonObject value, String result, String msg) {
            JsonObject answer = new JsonObject();
            answer.addProperty("cmd", cmd);
            answer.addProperty("seq", seq);
            answer.addProperty("result", result);
            answer.addProperty("msg", msg);
            if (deviceId != null) {
                answer.add("control", control(deviceId));
            }
            answer.add("value", value == null ? new JsonObject() : value);
            send(answer);
        }

        synchronized void send(JsonObject message) {
            try {
                writer.write(message.toString());
                writer.write("\n");
                writer.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            clients.remove(this);
            userId = null;
            try {
                socket.close();
            } catch (IOException ignored) {
                // closed
            }
        }
    }
}
