package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * STAND-IN for the product's cloud server, which can't be had here; not a rebuild of it.
 *
 * start(httpPort, imPort) starts, on the loopback address, the HTTP API the app's Api classes call
 * (HttpApi, data in CloudStore) and the IM socket server (ImServer) with its simulated robots,
 * and a reset robot's Wi-Fi set-up side (RobotSetup on robotHost(), port ConnectClient.ROBOT_PORT).
 * Port 0 takes a free port. It sets nothing in the app: the caller sets the system properties
 * http.url (http://<loopback>:<httpPort()>/), im.host and im.port.
 */
public class CloudServer {
    private final HttpServer http;
    private final ImServer im;
    private final CloudStore store;
    private final RobotSetup robotSetup;

    private CloudServer(HttpServer http, ImServer im, CloudStore store) {
        this.http = http;
        this.im = im;
        this.store = store;
        this.robotSetup = RobotSetup.start(store);
    }

    public static CloudServer start(int httpPort, int imPort) {
        CloudStore store = new CloudStore();
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", new HttpApi(store));
        http.start();
        return new CloudServer(http, ImServer.start(imPort, store), store);
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int imPort() {
        return im.port();
    }

    /** The loopback address the robot's Wi-Fi set-up side listens on: the gateway of the robot's access point. */
    public String robotHost() {
        return robotSetup.host();
    }

    /** Offers a new app version at the next version check; isForce "true" makes the update forced. */
    public void offerAppVersion(String systemVersion, String isForce) {
        store.seed("version").addProperty("systemVersion", systemVersion);
        store.seed("version").addProperty("isForce", isForce);
    }

    /** Publishes a new user agreement with this text: the login answer carries it; signed-in accounts get IM noteCmd 200. */
    public void publishAgreement(String agContent) {
        store.publishAgreement(agContent);
    }

    public void stop() {
        http.stop(0);
        im.stop();
        robotSetup.stop();
    }
}
