/*
 * Exercises the laser robot's live map and its map-list editor through taps on real views. Each
 * outcome is checked by asking the robot over IM for its map list and current map, not by trusting
 * the screen. Every test starts from @Before: servers up, HTTP login, stored account, IM restart,
 * English pack, then robot info and its function list before MapLaserRegionActivity opens. Helpers
 * read private fields through ReflectionHelpers (room labels, track path, edit boxes), so renaming
 * those fields breaks these tests. Waiting is done by letting the host run the app in short settle
 * steps.
 */
package com.dalritro.blap.module.laser;

import android.app.Activity;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.deviceinfor.activity.EditingLaserDemoActivity;
import com.dalritro.blap.module.deviceinfor.activity.NewEditingMapLaserActivity;
import com.dalritro.blap.module.deviceinfor.api.DeviceInforApi;
import com.dalritro.blap.module.deviceinfor.bean.RegionMapBean;
import com.dalritro.blap.module.deviceinfor.bean.RegionMapDate;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImEditMapBean;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.imsocket.socketService.IMService;
import com.dalritro.blap.module.laser.activity.MapLaserRegionActivity;
import com.dalritro.blap.module.laser.bean.RegionNameBean;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.api.RxLoginApi;
import com.dalritro.blap.module.login.bean.Account;
import com.dalritro.blap.module.login.bean.AllData;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.start.Host;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.tool.LanguageSetTool;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.widget.LaserMapView;
import com.dalritro.blap.widget.WipeForbiddenView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The laser robot's live map and its saved-maps editor, used as a signed-in user does, against
 * the stand-in robot R-LASER-1 ("Upstairs": maps "Map 1" with three rooms and "Map 2").
 */
@RunWith(RobolectricTestRunner.class)
public class LaserMapScreensTest {
    /**
     * Runs the app for the tests: starts and stops the servers, taps views by id, finds them, and
     * advances or settles the looper.
     */
    private Host host;

    /** Waits (letting the app run) until a reply was handed over on the main thread. */
    private <T> T await(AtomicReference<T> ref) throws Exception {
        // Gives the app up to 100 settle steps of 50 ms, about five seconds, and returns null if
        // nothing arrived.
        for (int i = 0; i < 100 && ref.get() == null; i++) {
            host.settle(50);
        }
        return ref.get();
    }

    /**
     * Signs in (language pack, account, IM) and opens the laser robot's live map the way a notification
     * tap does (DalriTroApplication: robot info, its function list into CacheManager, then launch).
     */
    @Before
    public void openLaserRobot() throws Exception {
        host = new Host();
        host.grantAll();
        host.startServers();
        final AtomicReference<HttpResult<AllData>> login = new AtomicReference<>();
        RxLoginApi.getInstans().login("demo@example.com", "123456", "1").subscribe(login::set);
        Account account = new Account();
        account.setToken(await(login).getData().getToken());
        // The login reply was already awaited on the line above, so the reference can be read
        // directly here.
        account.setUserId(login.get().getData().getUserId());
        YouRenPreferences.storeAccount(host.app, account);
        YouRenPreferences.saveIsLogin(host.app, true);
        IMService.re_LoginIm(true);
        final AtomicReference<Map<String, String>> pack = new AtomicReference<>();
        // The pack is awaited and installed before the screen launches, so the screen is created
        // with the English pack in place.
        LoginApi.getCompanyLanguagePacketContent("en", "", new YRResultCallback<Map<String, String>>() {
            public void onSuccess(ResultCall<Map<String, String>> result) {
                pack.set(result.getData());
            }

            public void onError(YRErrorCode error) {
            }
        });
        LanguageParserTool.getInstance().setLanguageDate("en", await(pack));
        LanguageSetTool.setLanguage(host.app, "en", "0");
        final AtomicReference<RobotInfo> robot = new AtomicReference<>();
        final AtomicReference<List<GoodFunDate>> functions = new AtomicReference<>();
        DeviceInforApi.getRobotInfo("test", "R-LASER-1", new YRResultCallback<RobotInfo>() {
            public void onSuccess(ResultCall<RobotInfo> result) {
                robot.set(result.getData());
            }

            public void onError(YRErrorCode error) {
            }
        });
        // The function list is keyed by the robot id taken from the robot info, so that reply has
        // to arrive first.
        LoginApi.getGoodFunList(await(robot).getRobot().getRobotId(), new YRResultCallback<List<GoodFunDate>>() {
            public void onSuccess(ResultCall<List<GoodFunDate>> result) {
                functions.set(result.getData());
            }

            public void onError(YRErrorCode error) {
            }
        });
        // Cached before launch, as the notification path does, so the screen finds the robot's
        // functions already in CacheManager.
        CacheManager.getInstance().saveGoodFunDateList(await(functions));
        host.settle(500);
        MapLaserRegionActivity.launch(host.app, robot.get());
        // Three seconds of app time let the screen load the map and its room labels before any
        // test looks at them.
        host.settle(3000);
    }

    @After
    public void stop() {
        // Servers are stopped after each test because @Before starts a fresh set every time.
        host.stopServers();
    }

    /** Taps a view and lets the app run (ButterKnife drops a second click until the looper ran). */
    private void tap(String id) throws Exception {
        host.tap(id);
        host.settle(100);
    }

    private List<RegionNameBean> rooms(Activity activity) {
        // Reads the screen's private list of room labels; its order is the order the live map test
        // expects.
        return ReflectionHelpers.getField(activity, "regionNameList");
    }

    /** Taps the middle of a room's label on the map. */
    private void tapRoom(Activity activity, String name) throws Exception {
        LaserMapView map = activity.findViewById(R.id.view_map_Laser);
        // Every room with that name gets a tap; if none matches, no touch is sent and only the
        // settle runs.
        for (RegionNameBean room : rooms(activity)) {
            if (room.getRegionName().equals(name)) {
                float s = map.getScale();
                // Converts map coordinates to view coordinates by shifting by the map offset and
                // scaling about the view's centre. For example, width 1000, scale 2, cx 300 and dx
                // 0 give x = 2 × (300 − 500) + 500 = 100.
                float x = s * (room.getCx() + map.getDx() - map.getWidth() / 2f) + map.getWidth() / 2f;
                float y = s * (room.getCy() + map.getDy() - map.getHeight() / 2f) + map.getHeight() / 2f;
                // A down and an up at the same point, with the same timestamps, make a tap that
                // the map view handles as a room pick.
                for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
                    map.dispatchTouchEvent(e);
                    e.recycle();
                }
            }
        }
        host.settle(200);
    }

    /** The maps as the robot now lists them. */
    private List<RegionMapBean> robotMaps() throws Exception {
        // Queries the robot directly over IM, bypassing the screen, so asserts see what the robot
        // stored.
        ImRequestValue value = new ImRequestValue();
        value.setOpCmd("getRegionMapList");
        final AtomicReference<RegionMapDate> got = new AtomicReference<>();
        IMSocket.addSendQueue(value, control(), new ImCallback<ImMessage<RegionMapDate>>() {
            public void onSuccess(ImMessage<RegionMapDate> message) {
                got.set(message.getValue());
            }

            public void onError(YRErrorCode errorCode) {
            }
        });
        // Throws a NullPointerException if no reply came within the wait.
        return await(got).getRegionMapList();
    }

    /** The map the robot now uses, as it sends it. */
    private ImEditMapBean robotMap() throws Exception {
        ImRequestValue value = new ImRequestValue();
        value.setOpCmd("getRegionMap");
        // The map with isUseMap "1" gives the sign to ask for; if several were marked the last
        // would win, and if none is, no mapSign is set.
        for (RegionMapBean map : robotMaps()) {
            if ("1".equals(map.getIsUseMap())) {
                value.setMapSign(map.getMapSign());
            }
        }
        final AtomicReference<ImEditMapBean> got = new AtomicReference<>();
        IMSocket.addSendQueue(value, control(), new ImCallback<ImMessage<ImEditMapBean>>() {
            public void onSuccess(ImMessage<ImEditMapBean> message) {
                got.set(message.getValue());
            }

            public void onError(YRErrorCode errorCode) {
            }
        });
        return await(got);
    }

    /**
     * Both IM queries address R-LASER-1 with its auth code.
     */
    private static ImMessage.ControlBean control() {
        ImMessage.ControlBean control = new ImMessage.ControlBean();
        control.setTargetId("R-LASER-1");
        control.setAuthCode("AUTH-R-LASER-1");
        return control;
    }

    private static String name(String base64) {
        // Map names come from the robot Base64-encoded and are decoded with the platform's default
        // charset.
        return new String(Base64.decode(base64, Base64.NO_WRAP));
    }

    @Test
    public void liveMapShowsTheRoomsWithTheirNamesInsideThem() {
        Activity activity = host.top();
        assertTrue(activity instanceof MapLaserRegionActivity);
        List<String> names = new ArrayList<>();
        for (RegionNameBean room : rooms(activity)) {
            names.add(room.getRegionName());
            // A label counts as inside its room only if its centre lies strictly between the
            // room's left and right and its top and bottom bounds.
            assertTrue(room.getRegionName(), room.getCx() > room.getL() && room.getCx() < room.getR());
            assertTrue(room.getRegionName(), room.getCy() > room.getT() && room.getCy() < room.getB());
        }
        assertEquals("[Living room, Bedroom, Kitchen]", names.toString());
    }

    @Test
    public void cleaningOneRoomSendsThatRoom() throws Exception {
        Activity activity = host.top();
        // The room pick is made after ll_map_select is tapped, and the start button then sends
        // that choice.
        tap("ll_map_select");
        tapRoom(activity, "Bedroom");
        tap("image_robot_start");
        host.settle(1500);
        List<String> cleanNums = new ArrayList<>();
        for (RegionNameBean room : robotMap().getRegionNames()) {
            cleanNums.add(room.getCleanNum());
        }
        // One cleanNum per room in the robot's list: only the second, Bedroom in the order the
        // screen shows, is marked "1".
        assertEquals("[0, 1, 0]", cleanNums.toString());
        assertEquals("Cleaning", ((TextView) host.find("tv_device_state")).getText().toString());
    }

    @Test
    public void cleaningShowsTheRobotMovingAtTheEndOfItsGrowingTrack() throws Exception {
        LaserMapView map = (LaserMapView) host.find("view_map_Laser");
        tap("image_robot_start");
        float[] before = new float[2], after = new float[2];
        float length = 0;
        // Two rounds, each filling its array with the track's end point: the first into before,
        // the second into after.
        for (float[] at : new float[][]{before, after}) {
            // the map and the robot's state are asked again every 5 s while it cleans
            host.advance(5000);
            host.settle(1500);
            // The drawn track is the map view's private path; its length must grow each round,
            // starting from zero.
            PathMeasure track = new PathMeasure(ReflectionHelpers.<Path>getField(map, "pathTrackSum"), false);
            assertTrue(track.getLength() > length);
            length = track.getLength();
            // The point at the full length is the track's end, and the robot's bitmap must sit
            // within half a pixel of it.
            track.getPosTan(length, at, null);
            assertEquals(at[0], (float) ReflectionHelpers.getField(map, "robotBitmapX"), 0.5f);
            assertEquals(at[1], (float) ReflectionHelpers.getField(map, "robotBitmapY"), 0.5f);
        }
        // The end point has to move between the two rounds, showing the robot advances rather than
        // just being redrawn.
        assertTrue(before[0] != after[0] || before[1] != after[1]);
    }

    @Test
    public void noGoZoneAndVirtualWallAreSavedAndComeBack() throws Exception {
        Activity activity = host.top();
        tap("tv_forbidden");
        tap("tv_forbidden");
        tap("tv_forbidden_line");
        // After these taps the list holds the no-go zone first and the virtual wall second, which
        // the indices below rely on.
        List<WipeForbiddenView> boxes = ReflectionHelpers.getField(activity, "boxViews");
        String zone = boxes.get(0).getMapcoordinate();
        String wall = boxes.get(1).getMapcoordinate();
        tap("tv_forbidden_save");
        host.settle(1500);

        ImEditMapBean map = robotMap();
        assertEquals(zone, map.getForbiddenArea().get(0).getArea());
        // The robot keeps a wall as separate start and end points, joined here with ";" to match
        // the box's coordinate string.
        assertEquals(wall, map.getVirtualWall().get(0).getPosS() + ";" + map.getVirtualWall().get(0).getPosE());
        // editing again starts from the saved zone and wall
        tap("tv_forbidden");
        // The boxes list was taken before the save, so these checks hold only if the activity
        // refills that same list when editing starts again.
        assertEquals(2, boxes.size());
        assertEquals(zone, boxes.get(0).getMapcoordinate());
        assertEquals(wall, boxes.get(1).getMapcoordinate());
    }

    @Test
    public void mapSettingsListRenameApplyDeleteAndAdd() throws Exception {
        tap("tv_map_set");
        host.settle(3000);
        // On a first visit the map settings open NewEditingMapLaserActivity, which starts with
        // both maps in the list.
        assertTrue(host.top() instanceof NewEditingMapLaserActivity);
        ViewGroup list = (ViewGroup) host.find("rv_list");
        assertEquals(2, list.getChildCount());
        assertEquals("Map 1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_map_name)).getText().toString());

        // Renaming goes through a dialog: its et_content field takes the new name and tv_confirm
        // sends it.
        list.getChildAt(0).findViewById(R.id.rt_edit_name).performClick();
        host.type("et_content", "Home");
        host.tap("tv_confirm");
        host.settle(1000);
        assertEquals("Home", name(robotMaps().get(0).getMapName()));

        // The sign of the second map is taken before applying it, so the robot's current map can
        // be compared with it afterwards.
        String second = robotMaps().get(1).getMapSign();
        list.getChildAt(1).findViewById(R.id.tv_use).performClick();
        host.tap("tv_confirm");
        host.settle(1000);
        assertEquals(second, robotMap().getMapSign());

        // "Home" moved to row 1 with the swap: delete it
        list.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        host.tap("tv_confirm");
        host.settle(1000);
        assertEquals(1, robotMaps().size());

        // save the map in use and add a new one: the robot then uses an empty new map
        tap("tv_newAdd");
        host.tap("tv_confirm");
        host.settle(1000);
        assertEquals(2, robotMaps().size());
        // After the add, the robot lists two maps again and reports the map in use as empty.
        assertEquals("1", robotMap().getEmptyMap());
    }

    @Test
    public void mapSettingsAgainAfterAnEditShowsEachMapOnce() throws Exception {
        // the first visit loads every map; the next ones start from the list they cached
        for (int i = 0; i < 2; i++) {
            tap("tv_map_set");
            host.settle(3000);
            host.back();
            host.settle(500);
        }
        // a saved no-go zone makes the map in use newer than the editor's cached copy
        tap("tv_forbidden");
        tap("tv_forbidden");
        tap("tv_forbidden_save");
        host.settle(1000);
        tap("tv_map_set");
        host.settle(3000);
        // On this later visit the settings open EditingLaserDemoActivity instead of the
        // first-visit screen.
        assertTrue(host.top() instanceof EditingLaserDemoActivity);
        ViewGroup list = (ViewGroup) host.find("rv_list");
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row counts as loaded once its progress view is GONE; otherwise " (updating)" is
            // appended, so a row stuck refreshing shows in the failed assert.
            boolean loaded = list.getChildAt(i).findViewById(R.id.tv_progress).getVisibility() == android.view.View.GONE;
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_map_name)).getText() + (loaded ? "" : " (updating)"));
        }
        // Each map appears exactly once and loaded: a duplicate row or a row still updating would
        // change this string.
        assertEquals("[Map 1, Map 2]", rows.toString());
    }
}
