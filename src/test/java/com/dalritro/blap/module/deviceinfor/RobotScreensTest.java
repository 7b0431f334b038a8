/*
 * Exercises the screens around the live maps with the same Host setup: the no-map control screen,
 * the options, firmware updates, cleaning records, schedules, do-not-disturb, consumables and
 * faults, and the window robot. A robot's screen is opened by broadcasting the status-bar tap
 * action with type "2", and message lists through MessageListActivity.launch. Results are checked
 * on screen and by asking the robot over IMSocket for its state, its track or its schedules. Setup
 * waits only for the static robot list to fill, not for a particular name to show.
 */
package com.dalritro.blap.module.deviceinfor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.dialog.UpdateFirmwareDialogActivity;
import com.dalritro.blap.module.devicecontrol.activity.CleanWindowRobotActivity;
import com.dalritro.blap.module.deviceinfor.activity.DisturbTimeActivity;
import com.dalritro.blap.module.deviceinfor.activity.MapDetailActivity;
import com.dalritro.blap.module.deviceinfor.activity.MapGeneralActivity;
import com.dalritro.blap.module.deviceinfor.activity.MateriaActivity;
import com.dalritro.blap.module.deviceinfor.activity.NewAppoinmentListActivity;
import com.dalritro.blap.module.deviceinfor.activity.PlatFormOptionActivity;
import com.dalritro.blap.module.deviceinfor.activity.UpdateModelStateActivity;
import com.dalritro.blap.module.deviceinfor.activity.UpdateVersionActivity;
import com.dalritro.blap.module.deviceinfor.bean.AppointmentTime;
import com.dalritro.blap.module.deviceinfor.bean.MapDetailInfo;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.laser.activity.JAppoinmentListActivity;
import com.dalritro.blap.module.laser.activity.JCombinationAppoinmentListActivity;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.login.activity.GetRobotErrorInfoActivity;
import com.dalritro.blap.module.login.bean.Account;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.module.mycenter.activity.EmptyMapRobotActivity;
import com.dalritro.blap.module.mycenter.activity.MessageListActivity;
import com.dalritro.blap.start.Host;
import com.dalritro.blap.utils.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The robot screens around the map screens, used as the signed-in demo user does, against the
 * stand-in robots R-NOMAP-1 ("Bedroom", no map, charging) and R-WINDOW-1.
 */
@RunWith(RobolectricTestRunner.class)
public class RobotScreensTest {
    private Host host;

    @Before
    public void signedInStart() throws Exception {
        host = new Host();
        host.grantAll();
        host.startServers();
        host.wifi(true, "HomeWiFi", 2437);
        // robotInfoList is static and lives across tests. Clearing it makes the wait below depend
        // on this launch's load.
        DalriTroApplication.robotInfoList.clear();
        YouRenPreferences.saveFirstMessage(host.app, false);
        Account account = new Account();
        account.setAccount("demo@example.com");
        account.setPassWord("123456");
        account.setAccountType("2");
        YouRenPreferences.storeAccount(host.app, account);
        host.launch();
        host.advance(1500);
        until(() -> !DalriTroApplication.robotInfoList.isEmpty());
    }

    @After
    public void stop() {
        IMSocket.disconnect();
        host.stopServers();
    }

    /** Opens a robot as the home list does: through the notification-tap code (type "2"). */
    private Activity openRobot(String deviceId, Class<?> screen) throws Exception {
        // The app's receiver chooses the screen from the robot's device id. shows() then checks it
        // is the expected class.
        Intent intent = new Intent(DalriTroApplication.STATUS_BAR_COVER_CLICK_ACTION);
        intent.setPackage(host.app.getPackageName());
        intent.putExtra("type", "2");
        intent.putExtra("deviceId", deviceId);
        host.app.sendBroadcast(intent);
        return shows(screen);
    }

    private Activity shows(Class<?> screen) throws Exception {
        until(() -> screen.isInstance(host.top()));
        // The failure message is the activity actually on top, so a wrong screen is named in the
        // report.
        assertTrue(String.valueOf(host.top()), screen.isInstance(host.top()));
        return host.top();
    }

    private void tap(String id) throws Exception {
        host.tap(id);
        host.settle(1500);
    }

    /** The text of a view, or of the view in the n-th row of the list (id#n). */
    private String text(String id) {
        // For "tv_left#1", this finds row 1 of rv_list and reads the view with id tv_left inside
        // it. The id is resolved by name in the app's package, and getChildAt counts only the rows
        // laid out.
        if (id.contains("#")) {
            ViewGroup list = (ViewGroup) host.find("rv_list");
            View row = list.getChildAt(Integer.parseInt(id.substring(id.indexOf('#') + 1)));
            return ((TextView) row.findViewById(host.app.getResources().getIdentifier(id.substring(0, id.indexOf('#')), "id", host.app.getPackageName()))).getText().toString();
        }
        return ((TextView) host.find(id)).getText().toString();
    }

    private void assertShows(String id, String expected) throws Exception {
        until(() -> expected.equals(text(id)));
        assertEquals(expected, text(id));
    }

    private void until(BooleanSupplier done) throws InterruptedException {
        host.until(done, 10);
    }

    /** Asks the robot itself: its state (98), its map and track (131). */
    private MapDetailInfo ask(String deviceId, String cmd) throws Exception {
        ImRequestValue value = new ImRequestValue();
        value.setTransitCmd(cmd);
        AtomicReference<MapDetailInfo> got = new AtomicReference<>();
        // The control carries only the target id, with no auth code.
        IMSocket.addSendQueue(value, control(deviceId), new ImCallback<ImMessage<MapDetailInfo>>() {
            public void onSuccess(ImMessage<MapDetailInfo> message) {
                got.set(message.getValue());
            }

            public void onError(YRErrorCode errorCode) {
            }
        });
        // This waits with until, without its own limit, and then returns whatever has arrived.
        until(() -> got.get() != null);
        return got.get();
    }

    private static ImMessage.ControlBean control(String deviceId) {
        ImMessage.ControlBean control = new ImMessage.ControlBean();
        control.setTargetId(deviceId);
        return control;
    }

    /** The robot's x, the last point of its track. */
    private int robotX(String deviceId) throws Exception {
        byte[] track = Base64.getDecoder().decode(ask(deviceId, "131").getTrack());
        // The track is x,y byte pairs, so the second-to-last byte is the newest x.
        return track[track.length - 2];
    }

    private AppointmentTime schedules() throws Exception {
        ImRequestValue value = new ImRequestValue();
        // Schedules are read with an op command, not a transit command, and always from R-NOMAP-1.
        value.setOpCmd("getAppointment");
        AtomicReference<AppointmentTime> got = new AtomicReference<>();
        IMSocket.addSendQueue(value, control("R-NOMAP-1"), new ImCallback<ImMessage<AppointmentTime>>() {
            public void onSuccess(ImMessage<AppointmentTime> message) {
                got.set(message.getValue());
            }

            public void onError(YRErrorCode errorCode) {
            }
        });
        until(() -> got.get() != null);
        return got.get();
    }

    /**
     * Leaves the options screen of R-NOMAP-1 on top.
     */
    private void options() throws Exception {
        openRobot("R-NOMAP-1", EmptyMapRobotActivity.class);
        tap("iv_menu");
        shows(PlatFormOptionActivity.class);
    }

    @Test
    public void noMapRobotShowsStateAndSendsStartPauseDriveAndSettings() throws Exception {
        openRobot("R-NOMAP-1", EmptyMapRobotActivity.class);
        assertShows("text_robot_state", "Charging");
        assertTrue(text("text_robot_battery").matches("\\d+%"));
        // charging: the remote control asks to start the robot first
        tap("tv_robot_control");
        // While charging, a 100 ms hold on the right arrow only gives the toast checked below. The
        // robot doesn't move.
        host.hold("view_right", 100);
        assertEquals("Please start the robot", ShadowToast.getTextOfLatestToast());
        tap("image_robot_start");
        assertShows("text_robot_state", "Cleaning");
        assertEquals("1", ask("R-NOMAP-1", "98").getWorkState());
        tap("image_robot_pause");
        assertShows("text_robot_state", "Standby");

        int xBefore = robotX("R-NOMAP-1");
        host.hold("view_right", 1000);
        host.settle(1000);
        // A 1000 ms hold on the right arrow must move the robot exactly 2 along x.
        assertEquals(xBefore + 2, robotX("R-NOMAP-1"));

        tap("image_clean_set");
        tap("ry_clean_fan#0");
        // Fan row 0 maps to the robot's fan value "1".
        assertEquals("1", ask("R-NOMAP-1", "98").getFan());
        // the 15th funDefine character of R-NOMAP-1 is 1: the water level is a slider
        assertEquals(View.VISIBLE, host.find("lt_progess").getVisibility());
    }

    @Test
    public void optionsRenameTheRobotEverywhereAndDeleteIt() throws Exception {
        options();
        tap("rl_name");
        host.type("et_content", "Guest room");
        tap("tv_confirm");
        // The new name must show on the options screen, and after going back on the robot screen's
        // title too.
        assertShows("tv_name", "Guest room");
        host.back();
        host.settle(500);
        assertShows("tv_title", "Guest room");

        tap("iv_menu");
        tap("tv_delete");
        tap("tv_confirm");
        // both screens close; home lists what the server has left
        shows(MainActivity.class);
        // describe() gives the screen's content as text, so this waits until the remaining robot
        // is listed and the deleted one is gone.
        until(() -> host.describe().contains("Living room") && !host.describe().contains("Guest room"));
        assertTrue(host.describe().contains("Living room") && !host.describe().contains("Guest room"));
    }

    @Test
    public void firmwarePromptOpensTheUpdateWhichShowsTheRobotsProgress() throws Exception {
        openRobot("R-NOMAP-1", EmptyMapRobotActivity.class);
        // The upgrade prompt comes up by itself when the robot's screen opens.
        assertShows("tv_content", "Robot needs to be upgraded");
        tap("tv_confirm");
        shows(UpdateVersionActivity.class);
        assertShows("text=Main board", "Main board");
        tap("tv_can_update");
        shows(UpdateModelStateActivity.class);
        // The upgrade state screen must reach success. Its confirm button then returns to the
        // version list.
        assertShows("tv_state", "Upgrade succeeded");
        host.tap("tv_sure");
        shows(UpdateVersionActivity.class);
        // Row 0 of the version list must then show the current version as the newest.
        assertShows("tv_version_code#0", "Current version: 1.1.0(Newest version)");
    }

    @Test
    public void firmwareUpdateIsOnlyWhileCharging() throws Exception {
        openRobot("R-NOMAP-1", EmptyMapRobotActivity.class);
        tap("image_robot_start");
        assertShows("text_robot_state", "Cleaning");
        tap("iv_menu");
        tap("rl_update");
        shows(UpdateVersionActivity.class);
        host.settle(1000);
        // The robot is cleaning, not charging, so the update button opens the firmware dialog
        // instead of the upgrade state screen.
        tap("tv_can_update");
        shows(UpdateFirmwareDialogActivity.class);
    }

    @Test
    public void cleaningRecordsOpenTheRecordsMap() throws Exception {
        openRobot("R-GRID-1", MapGeneralActivity.class);
        tap("iv_clean_record");
        tap("rl_record");
        // The row text is built with the app's own DateUtils, so it matches whatever format that
        // produces, followed by the area and the time.
        host.tap("text=" + DateUtils.getTime("1704100680000") + "   35 m²   42 min");
        host.advance(500);
        shows(MapDetailActivity.class);
    }

    @Test
    public void schedulesAreAddedSwitchedAndDeletedOnTheRobot() throws Exception {
        options();
        tap("rl_appointment");
        shows(NewAppoinmentListActivity.class);
        tap("tv_add");
        host.tap("wheel_hour");
        host.tap("week_6");
        // The wheel tap and the day tap give a 10:00 schedule from Monday to Saturday, as the list
        // and the robot's own copy confirm.
        tap("tv_confirm");
        assertShows("tv_week", "Mon Tue Wed Thu Fri Sat");
        AppointmentTime.Appoint appoint = schedules().getAppointList().get(0);
        // The first six characters of the week string are the days shown. Here they are all set,
        // and isOpen "1" means the schedule is on.
        assertEquals("10:00 111111 1", appoint.getTime() + " " + appoint.getWeek().substring(0, 6) + " " + appoint.getIsOpen());
        tap("iv_switch");
        // The switch turns the schedule off on the robot itself, not only on screen.
        assertEquals("0", schedules().getAppointList().get(0).getIsOpen());
        tap("iv_delete");
        tap("tv_confirm");
        // After deleting, the robot holds no schedules.
        assertEquals(0, schedules().getAppointList().size());
    }

    @Test
    public void aScheduleMessageOpensTheScheduleListOfItsRobot() throws Exception {
        // a robot with combination schedules (funDefine bit 13), a radar robot without them
        String[][] robots = {{"R-LASER-1", "Upstairs", "08:30"}, {"R-LASER-2", "Basement", "19:00"}};
        // lists[i] is the screen expected for robots[i].
        Class<?>[] lists = {JCombinationAppoinmentListActivity.class, JAppoinmentListActivity.class};
        for (int i = 0; i < robots.length; i++) {
            MessageListActivity.launch(host.app, "1", robots[i][0], "AUTH-" + robots[i][0], robots[i][1]);
            shows(MessageListActivity.class);
            tap("text=Two schedules overlap at " + robots[i][2]);
            shows(lists[i]);
            // Going back twice leaves the list screen and the message list before the next robot.
            host.back();
            host.back();
        }
    }

    @Test
    public void doNotDisturbTimeIsKeptOnTheRobot() throws Exception {
        options();
        tap("rl_disturb");
        shows(DisturbTimeActivity.class);
        host.tap("wheel_start_hour");
        host.tap("wheel_end_minute");
        // The change is saved here. Reopening the screen then shows what the robot kept, not what
        // was left on screen.
        tap("starding");
        tap("rl_disturb");
        DisturbTimeActivity screen = (DisturbTimeActivity) shows(DisturbTimeActivity.class);
        // The settle lets the robot's answer set the wheels before they are read.
        host.settle(1000);
        assertEquals(1, ((WheelPicker) screen.findViewById(R.id.wheel_start_hour)).getCurrentItemPosition());
        assertEquals(1, ((WheelPicker) screen.findViewById(R.id.wheel_end_minute)).getCurrentItemPosition());
    }

    @Test
    public void consumablesFromTheMessageListAndAFaultsDetail() throws Exception {
        MessageListActivity.launch(host.app, "1", "R-NOMAP-1", "AUTH-R-NOMAP-1", "Bedroom");
        shows(MessageListActivity.class);
        tap("text=Replace the side brush soon");
        shows(MateriaActivity.class);
        // The side brush is row 1 of the list.
        assertShows("tv_left#1", "8 hours left");
        ((ViewGroup) host.find("rv_list")).getChildAt(1).findViewById(R.id.tv_reset).performClick();
        tap("tv_confirm");
        // Resetting and confirming sets the side brush back to 200 hours.
        assertShows("tv_left#1", "200 hours left");
        host.back();
        host.back();

        // the robot bumps into the wall while driven: the fault message opens its detail
        openRobot("R-NOMAP-1", EmptyMapRobotActivity.class);
        tap("image_robot_start");
        tap("image_robot_pause");
        tap("tv_robot_control");
        // Holding back for 60 s drives the robot into the wall, which raises the fault message
        // read below.
        host.hold("view_bottom", 60000);
        MessageListActivity.launch(host.app, "1", "R-NOMAP-1", "AUTH-R-NOMAP-1", "Bedroom");
        shows(MessageListActivity.class);
        tap("text=The robot bumped into an obstacle and is stuck");
        shows(GetRobotErrorInfoActivity.class);
        assertShows("tv_error_msg", "The robot bumped into an obstacle and is stuck");
    }

    @Test
    public void windowRobotStartsAndChangesMode() throws Exception {
        openRobot("R-WINDOW-1", CleanWindowRobotActivity.class);
        assertShows("text_robot_state", "Charging");
        tap("image_robot_start");
        assertShows("text_robot_state", "Cleaning");
        String mode = ask("R-WINDOW-1", "98").getWorkMode();
        tap("tv_mode");
        // The robot must report a different work mode after tv_mode is tapped.
        assertTrue(!mode.equals(ask("R-WINDOW-1", "98").getWorkMode()));
    }
}
