package com.dalritro.blap.start;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import standin.CloudServer;

/**
 * The start command: builds nothing itself, but under Robolectric (the app's host here) it starts the stand-in
 * servers, opens the app from its launcher with DalriTroApplication, and walks the steps given in -Dsteps,
 * printing the screen and saving a PNG after each one (in <build dir>/screens).
 *
 * Steps, separated by ';':  tap:ID | tap:ID#N (N-th child of a list) | tap:text=Some text | touch:ID (a finger on the
 * screen where that view is, reaching what lies on top there, e.g. a video picture) | touch:ID@X,Y (at that point of
 * the view, dp from its top-left corner) | drag:ID@X1,Y1>X2,Y2 (down, moves, up) | hold:ID:SECONDS |
 * type:ID=TEXT | back (from another app: back to the app) | home (the phone's home key) | wait:SECONDS | wifi:off |
 * wifi:on:SSID[:MHz] | mobile (on mobile data, no Wi-Fi) | network (the phone joins the network the app
 * asked for) | pick:FILE (answers the app's request to a picker, camera or crop with that picture file) |
 * notification:N (taps the N-th notification printed) | client:ACCOUNT:PASSWORD (another phone signs that account in) |
 * restart (close every screen, start from the launcher) | server:off
 * -Dserver=off starts the app with no server answering; -Dupdate=VERSION[:force] has the server offer that app version;
 * -Dagreement=TEXT[:SECONDS] has it publish a new user agreement, at once or that many seconds (real time) after the start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        Host host = new Host();
        host.grantAll();
        if (!"off".equals(System.getProperty("server"))) {
            CloudServer server = host.startServers();
            String[] update = System.getProperty("update", "").split(":");
            if (!update[0].isEmpty()) {
                server.offerAppVersion(update[0], String.valueOf(update.length > 1 && update[1].equals("force")));
            }
            String[] agreement = System.getProperty("agreement", "").split(":");
            if (agreement.length > 1) {
                CompletableFuture.delayedExecutor(Long.parseLong(agreement[1]), TimeUnit.SECONDS).execute(() -> server.publishAgreement(agreement[0]));
            } else if (!agreement[0].isEmpty()) {
                server.publishAgreement(agreement[0]);
            }
        }
        String wifi = System.getProperty("wifi", "on:HomeWiFi");
        step(host, "wifi:" + wifi);
        File dir = new File(System.getProperty("screens", "target/screens"));
        Activity splash = host.launch();
        host.advance(1500);
        // the first screen: once the splash has gone on, or shows a dialog (at most 30 s on a busy machine)
        host.until(() -> host.top() != splash || host.windows().size() > 1, 30);
        host.settle(1000);
        report(host, dir, 0, "start");
        String steps = System.getProperty("steps", "");
        int n = 1;
        for (String s : steps.split(";")) {
            s = s.trim();
            if (s.isEmpty()) {
                continue;
            }
            step(host, s);
            // a person takes about a second between steps; the app's clock moves on with it
            host.advance(1000);
            host.settle(1000);
            report(host, dir, n++, s);
        }
        host.stopServers();
    }

    private static void step(Host host, String s) throws Exception {
        String[] p = s.split(":", 2);
        String arg = p.length > 1 ? p[1] : "";
        switch (p[0]) {
            case "tap":
                host.tap(arg);
                break;
            case "touch": {
                String[] at = arg.split("[@,]");
                if (at.length == 3) {
                    host.touch(at[0], Float.parseFloat(at[1]), Float.parseFloat(at[2]));
                } else {
                    host.touch(arg);
                }
                break;
            }
            case "drag": {
                String[] at = arg.split("[@,>]");
                host.drag(at[0], Float.parseFloat(at[1]), Float.parseFloat(at[2]), Float.parseFloat(at[3]), Float.parseFloat(at[4]));
                break;
            }
            case "hold": {
                int colon = arg.lastIndexOf(':');
                host.hold(arg.substring(0, colon), (long) (Double.parseDouble(arg.substring(colon + 1)) * 1000));
                break;
            }
            case "type": {
                int eq = arg.indexOf('=');
                host.type(arg.substring(0, eq), arg.substring(eq + 1));
                break;
            }
            case "back":
                host.back();
                break;
            case "home":
                host.home();
                break;
            case "wait": {
                // the app's clock and real time (the robot's) both move on by that much
                long millis = (long) (Double.parseDouble(arg) * 1000);
                host.advance(millis);
                host.settle(millis * 3 / 4);
                break;
            }
            case "wifi": {
                String[] w = arg.split(":");
                host.wifi(w[0].equals("on"), w.length > 1 ? w[1] : "", w.length > 2 ? Integer.parseInt(w[2]) : 2437);
                break;
            }
            case "mobile":
                host.mobile();
                break;
            case "notification":
                host.notification(Integer.parseInt(arg));
                break;
            case "client": {
                int colon = arg.lastIndexOf(':');
                host.client(arg.substring(0, colon), arg.substring(colon + 1));
                break;
            }
            case "pick":
                host.pick(new File(arg));
                break;
            case "restart":
                host.restart();
                host.settle(3000);
                break;
            case "network":
                host.networkAvailable();
                break;
            case "server":
                host.stopServers();
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + s);
        }
    }

    private static void report(Host host, File dir, int n, String step) throws Exception {
        System.out.println("\n## step " + n + ": " + step);
        System.out.print(host.describe());
        File png = new File(dir, String.format("%02d.png", n));
        host.shot(png);
        System.out.println("-- picture: " + png.getPath());
    }
}
