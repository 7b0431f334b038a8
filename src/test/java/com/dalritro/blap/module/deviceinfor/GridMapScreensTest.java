/*
 * Drives the grid-map robot's screens end to end through Host, which grants permissions, starts
 * local servers, reports a Wi-Fi connection and launches the app signed in. Each test taps views
 * by id or visible text, waits with until for the robot's answer or push, and then checks the
 * screen. It cross-checks by asking the robot itself over the IMSocket send queue. Maps are judged
 * by counting pixels of one colour in a rendered bitmap, not by view state. Setup runs before each
 * test, and teardown disconnects the socket and stops the servers, so no connection outlives a
 * test.
 */
package com.dalritro.blap.module.deviceinfor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.deviceinfor.activity.MapDetailActivity;
import com.dalritro.blap.module.deviceinfor.activity.MapGeneralActivity;
import com.dalritro.blap.module.deviceinfor.activity.MapVslamActivity;
import com.dalritro.blap.module.deviceinfor.activity.PlatFormOptionActivity;
import com.dalritro.blap.module.deviceinfor.bean.MapDetailInfo;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.laser.activity.JMapDetailActivity;
import com.dalritro.blap.module.login.bean.Account;
import com.dalritro.blap.start.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The grid-map robot's screens used as a signed-in user does, against the stand-in robot R-GRID-1
 * ("Living room", charging at cell 40,54 in a flat of two rooms).
 */
@RunWith(RobolectricTestRunner.class)
public class GridMapScreensTest {
    /**
     * A new Host is made before each test, and teardown stops its servers.
     */
    private Host host;

    /** A signed-in user starts the app and is at home with the robot list. */
    @Before
    public void signedInStart() throws Exception {
        host = new Host();
        // Permissions are granted and the servers started before launch, so the app finds both at
        // startup.
        host.grantAll();
        host.startServers();
        host.wifi(true, "HomeWiFi", 2437);
        // robotInfoList is static and lives across tests. It is cleared so the home list holds
        // only what this launch loads.
        DalriTroApplication.robotInfoList.clear();
        YouRenPreferences.saveFirstMessage(host.app, false);
        Account account = new Account();
        account.setAccount("demo@example.com");
        account.setPassWord("123456");
        account.setAccountType("2");
        // Both preferences are stored before launch, so the app reads them when it starts.
        YouRenPreferences.storeAccount(host.app, account);
        host.launch();
        host.advance(1500);
        // Setup is done once the robot's name shows in the home list. The settle lets the
        // remaining startup replies arrive.
        until(() -> host.shown("text=Living room"));
        host.settle(1000);
    }

    @After
    public void stop() {
        // The socket is disconnected before the servers it talks to are stopped.
        IMSocket.disconnect();
        host.stopServers();
    }

    /**
     * Opens a robot by tapping its name in the home list and checks that the expected screen class
     * is now on top.
     */
    private Activity open(String robotName, Class<?> screen) throws Exception {
        host.tap("text=" + robotName);
        until(() -> screen.isInstance(host.top()));
        // until only waits. This assertion fails the test here if the screen never comes up.
        assertTrue(screen.isInstance(host.top()));
        return host.top();
    }

    private void tap(String id) throws Exception {
        host.tap(id);
        // The 1500 ms settle lets the robot's reply or push reach the screen before the next step.
        host.settle(1500);
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /** The text the screen shows once the robot has answered or pushed. */
    private void assertShows(String id, String expected) throws Exception {
        until(() -> expected.equals(text(id)));
        assertEquals(expected, text(id));
    }

    private void until(BooleanSupplier done) throws InterruptedException {
        host.until(done, 10);
    }

    /** Pixels of the view, drawn as on screen, that have (nearly) this colour. */
    private static int pixels(View view, int colorId) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int color = view.getResources().getColor(colorId);
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int p = bitmap.getPixel(x, y);
                n += Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
                        + Math.abs(Color.blue(p) - Color.blue(color)) < 40 ? 1 : 0;
            }
        }
        return n;
    }

    /** Asks the robot directly (transitCmd 98 or 131). */
    private MapDetailInfo ask(String cmd) throws Exception {
        // Sends a transit command addressed by target id and auth code and keeps the first value
        // the callback delivers.
        ImRequestValue value = new ImRequestValue();
        value.setTransitCmd(cmd);
        ImMessage.ControlBean control = new ImMessage.ControlBean();
        control.setTargetId("R-GRID-1");
        control.setAuthCode("AUTH-R-GRID-1");
        final AtomicReference<MapDetailInfo> got = new AtomicReference<>();
        IMSocket.addSendQueue(value, control, new ImCallback<ImMessage<MapDetailInfo>>() {
            public void onSuccess(ImMessage<MapDetailInfo> message) {
                got.set(message.getValue());
            }

            // Errors are ignored, so got stays null.
            public void onError(YRErrorCode errorCode) {
            }
        });
        // Polls at most 100 rounds of 50 ms, 5 s of settling. If nothing arrives, it returns null.
        for (int i = 0; i < 100 && got.get() == null; i++) {
            host.settle(50);
        }
        return got.get();
    }

    /** The robot's position, the last (x,y) of its track. */
    private int[] robotPosition() throws Exception {
        byte[] track = Base64.getDecoder().decode(ask("131").getTrack());
        // The track decodes to bytes taken as x,y pairs, so the last two bytes are the newest
        // position.
        return new int[]{track[track.length - 2], track[track.length - 1]};
    }

    /** From the dock (charging) to standby: start, then pause. */
    private void standby() throws Exception {
        // The robot starts on the dock charging. Start and then pause leaves it in Standby, where
        // the drive and settings controls act.
        tap("image_robot_start");
        tap("image_robot_pause");
        assertShows("tv_device_sate", "Standby");
    }

    @Test
    public void liveMapShowsTheRobotsGridMapStateAndBattery() throws Exception {
        Activity activity = open("Living room", MapGeneralActivity.class);
        assertEquals("Living room", text("tv_title"));
        assertShows("tv_device_sate", "Charging");
        assertTrue(text("tv_electricity").matches("\\d+%"));
        View map = activity.findViewById(R.id.view_map);
        // The map arrives after the screen opens, so this waits for floor pixels before checking
        // the colours.
        until(() -> pixels(map, R.color.es_map_empty) > 1000);
        assertTrue(pixels(map, R.color.es_map_empty) > 1000);
        // Obstacles are drawn in the laser obstacle colour.
        assertTrue(pixels(map, R.color.map_laser_obstacle) > 100);
        // docked: the robot is drawn over the charger
        assertTrue(pixels(map, R.color.map_robot) > 20);

        // the connection drops: the reconnect banner
        host.stopServers();
        // With the servers stopped, the lost connection must make the reconnect banner visible.
        View banner = activity.findViewById(R.id.rl_network_error);
        until(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void startPauseEndAndDockShowTheStateTheRobotPushes() throws Exception {
        open("Living room", MapGeneralActivity.class);
        tap("image_robot_start");
        assertShows("tv_device_sate", "Cleaning");
        // Besides the screen text, the robot itself must report work state "1" while cleaning.
        assertEquals("1", ask("98").getWorkState());
        tap("image_robot_pause");
        assertShows("tv_device_sate", "Standby");
        tap("image_robot_start");
        // Start and then end must give Finished, not Standby.
        tap("tv_clean_end");
        assertShows("tv_device_sate", "Finished");
        tap("image_robot_charging");
        // Any of the three docking states is accepted, because which one shows depends on how far
        // the return has got.
        assertTrue(Arrays.asList("Returning to dock", "Charging", "Fully charged").contains(text("tv_device_sate")));
    }

    @Test
    public void dPadDrivesWhileHeldAndStopsOnRelease() throws Exception {
        Activity activity = open("Living room", MapGeneralActivity.class);
        standby();
        tap("tv_control");
        View up = activity.findViewById(R.id.view_top);
        int[] before = robotPosition();
        touch(up, MotionEvent.ACTION_DOWN);
        // A 4500 ms hold covers the sends at 0, 2000 and 4000 ms but ends before a fourth one at
        // 6000 ms.
        host.settle(4500);
        touch(up, MotionEvent.ACTION_UP);
        host.settle(500);
        int[] held = robotPosition();
        // 108 "forward" at 0, 2 and 4 s, two cells each
        assertArrayEquals(new int[]{before[0], before[1] - 6}, held);
        // 2500 ms is longer than the 2 s repeat, so a send still running after release would move
        // the robot here.
        host.settle(2500);
        assertArrayEquals(held, robotPosition());

        // back on the dock the pad only asks to start the robot: it doesn't drive
        tap("image_robot_charging");
        // Thirty seconds of clock time let the robot get back to the dock.
        host.advance(30000);
        assertShows("tv_device_sate", "Charging");
        int[] docked = robotPosition();
        touch(up, MotionEvent.ACTION_DOWN);
        host.settle(2500);
        touch(up, MotionEvent.ACTION_UP);
        host.settle(500);
        assertArrayEquals(docked, robotPosition());
    }

    private static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        // A single event at the view's centre, with meta state 0. It is recycled once dispatched.
        MotionEvent e = MotionEvent.obtain(now, now, action, v.getWidth() / 2f, v.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void cleaningSettingsSendModeAndSuction() throws Exception {
        open("Living room", MapGeneralActivity.class);
        standby();
        tap("image_clean_set");
        RecyclerView modes = (RecyclerView) host.find("ry_clean_mode");
        // The list positions are 0-based, and the robot's values are one higher: mode row 1 gives
        // workMode "2", and fan row 2 gives fan "3".
        modes.getChildAt(1).performClick();
        host.settle(1500);
        RecyclerView fans = (RecyclerView) host.find("ry_clean_fan");
        fans.getChildAt(2).performClick();
        host.settle(1500);
        MapDetailInfo state = ask("98");
        assertEquals("2", state.getWorkMode());
        assertEquals("3", state.getFan());
        TextView edge = modes.getChildAt(1).findViewById(R.id.tv_dialog);
        assertEquals("Edge", edge.getText().toString());
        // The chosen mode must be shown in the theme colour.
        assertEquals(edge.getResources().getColor(R.color.app_theme_color), edge.getCurrentTextColor());
    }

    @Test
    public void rotateTurnsTheMapAndOptionsOpen() throws Exception {
        Activity activity = open("Living room", MapGeneralActivity.class);
        tap("tv_rotation");
        // One tap on rotate turns the map view by exactly 90 degrees.
        assertEquals(90f, activity.findViewById(R.id.view_map).getRotation(), 0f);
        // This uses host.tap without a settle, because until below does the waiting.
        host.tap("iv_clean_record");
        until(() -> host.top() instanceof PlatFormOptionActivity);
        assertTrue(host.top() instanceof PlatFormOptionActivity);
    }

    /** The robot's screen was open (its functions are known), then its cleaning record's notification is tapped. */
    private Activity tapRecordNotification(String robotName, String deviceId, String clearId, Class<?> screen) throws Exception {
        host.tap("text=" + robotName);
        // Opening the robot's screen first lets the app learn its functions before the record
        // notification is handled.
        host.settle(2000);
        Intent intent = new Intent("com_amixys_ami_launch");
        intent.setPackage(host.app.getPackageName());
        // The broadcast carries type "3", the robot's device id and the record id. The app's
        // receiver opens the matching record screen.
        intent.putExtra("type", "3");
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("clearId", clearId);
        host.app.sendBroadcast(intent);
        until(() -> screen.isInstance(host.top()));
        assertTrue(screen.isInstance(host.top()));
        return host.top();
    }

    @Test
    public void gridCleaningRecordOpensWithItsMap() throws Exception {
        Activity activity = tapRecordNotification("Living room", "R-GRID-1", "C1", MapDetailActivity.class);
        // Record C1 reports an area of 35 and a time of 42.
        assertShows("tv_area", "35");
        assertShows("tv_start_time", "42");
        View map = activity.findViewById(R.id.view_map);
        until(() -> pixels(map, R.color.es_map_empty) > 1000);
        assertTrue(pixels(map, R.color.es_map_empty) > 1000);
        // A record's map must show the cleaning track and the charger as well as the floor.
        assertTrue(pixels(map, R.color.map_laser_track) > 50);
        assertTrue(pixels(map, R.color.map_charge) > 20);
        tap("tv_rotation");
        assertEquals(90f, map.getRotation(), 0f);
    }

    @Test
    public void laserCleaningRecordOpensWithItsMap() throws Exception {
        // C2: the seeded record of R-LASER-1, its map in the laser encoding
        Activity activity = tapRecordNotification("Upstairs", "R-LASER-1", "C2", JMapDetailActivity.class);
        View map = activity.findViewById(R.id.view_map);
        until(() -> pixels(map, R.color.map_laser_obstacle) > 100);
        assertTrue(pixels(map, R.color.map_laser_obstacle) > 100);
    }

    @Test
    public void vslamRobotOpensItsLiveMap() throws Exception {
        // The robot named Kitchen opens the vslam live-map screen, which must show the floor once
        // the map arrives.
        Activity activity = open("Kitchen", MapVslamActivity.class);
        assertShows("tv_device_sate", "Charging");
        View map = activity.findViewById(R.id.view_map);
        until(() -> pixels(map, R.color.es_map_empty) > 1000);
        assertTrue(pixels(map, R.color.es_map_empty) > 1000);
    }
}
