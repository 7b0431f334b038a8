/*
 * Robolectric tests that take a signed-in user through adding a robot: choosing a model, the reset
 * guide, the home Wi-Fi page, handing the password over on the robot's access point, and then the
 * success, failure and firmware-upgrade pages. setUp starts the servers, puts the phone on a home
 * network, stores an account and waits until the main screen reports a login. tearDown stops the
 * servers and frees the app's UDP socket. Wi-Fi state is faked through Robolectric shadows:
 * homeWifi sets scan results, robotWifi sets a DHCP gateway from the server's robot address, and
 * handOver fires the registered network callbacks only after that gateway is set. Later tests
 * start single screens with hand-built intents to check which branch each screen takes.
 */
package com.dalritro.blap.module.adddevice;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.adddevice.activity.AddSceneActivity;
import com.dalritro.blap.module.adddevice.activity.ConnectErrorActivity;
import com.dalritro.blap.module.adddevice.activity.ConnectRobotActivity;
import com.dalritro.blap.module.adddevice.activity.ConnectingActivity;
import com.dalritro.blap.module.adddevice.activity.ResetDeviceActivity;
import com.dalritro.blap.module.adddevice.activity.SelectDevicePlatFormActivity;
import com.dalritro.blap.module.adddevice.activity.WIFIloginActivity;
import com.dalritro.blap.module.deviceinfor.activity.DownloadFirmwareActivity;
import com.dalritro.blap.module.login.bean.Account;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.server.bean.ConnectInfo;
import com.dalritro.blap.start.Host;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.CacheManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;

import standin.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new user adds a robot from home, over the stand-in robot's Wi-Fi set-up side; then the rules the
 * steps rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AddRobotTest {
    /**
     * Drives the app under test: it launches screens, taps views, fakes Wi-Fi and advances time.
     */
    private Host host;
    /**
     * Returned by startServers and used only for the robot's address; tearDown stops it through
     * host.
     */
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        // Permissions are granted before launch, so only the test that denies one on purpose
        // reaches a permission message.
        host.grantAll();
        server = host.startServers();
        homeWifi();
        YouRenPreferences.saveFirstMessage(host.app, false);
        Account account = new Account();
        account.setAccount("friend@example.com");             // the seeded user who owns no robot
        account.setPassWord("123456");
        account.setAccountType("2");
        YouRenPreferences.storeAccount(host.app, account);
        host.launch();
        // The login is only known to have finished once MainActivity is on top and the application
        // reports it. until's last argument bounds the wait.
        host.advance(1500);
        host.until(() -> host.top() instanceof MainActivity && DalriTroApplication.getLogin(), 10);
    }

    @After
    public void tearDown() {
        host.stopServers();
        DalriTroApplication.getInstance().getUdpSocket().close();   // port 12002 for the next test's app
    }

    /** The phone on the home network; its scans see that network. */
    private void homeWifi() throws Exception {
        host.wifi(true, "HomeWiFi", 2437);
        WifiManager wifi = (WifiManager) host.app.getSystemService(Context.WIFI_SERVICE);
        // The only scan result is the home network, so the home Wi-Fi page can offer no other
        // name.
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("HomeWiFi", "02:00:00:00:00:01", "", -50, 2437)));
    }

    /** The phone on the robot's access point, whose gateway is the stand-in robot's address (last byte 255: none). */
    private void robotWifi(boolean answering) throws Exception {
        host.wifi(true, "CLEANBOTVAC_1A2B", 2437);
        byte[] robot = InetAddress.getByName(server.robotHost()).getAddress();
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = (robot[0] & 0xff) | (robot[1] & 0xff) << 8 | (robot[2] & 0xff) << 16 | (answering ? robot[3] & 0xff : 255) << 24;
        shadowOf((WifiManager) host.app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
    }

    /** The user types the password, goes on and the phone joins the robot's own access point (the system's dialog). */
    private void handOver(String password, boolean answering) throws Exception {
        host.type("edit_pw", password);
        host.tap("tv_next");
        host.settle(200);
        // The robot's gateway is set after the tap and before the callbacks fire, so the app finds
        // the robot's address once it is told the network is up.
        robotWifi(answering);
        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Iterating over a copy means a callback that registers or unregisters during onAvailable
        // cannot disturb the loop.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            callback.onAvailable(ShadowNetwork.newInstance(7));
        }
        // Only the switch to ConnectingActivity is awaited here; callers wait separately for the
        // page that follows.
        host.until(() -> host.top() instanceof ConnectingActivity, 5);
    }

    private String text(int id) {
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    /**
     * Expected texts come from the same language tool the app uses, so the assertions follow
     * whatever language is loaded.
     */
    private static String lang(String key) {
        return LanguageParserTool.getInstance().getStringValue(key);
    }

    /** From home: chooses the grid model and says the robot is reset. */
    private void toHomeWifiPage() throws Exception {
        host.tap("iv_add");
        host.until(() -> host.shown("text=Grid Cleaner"), 10);
        host.tap("text=Grid Cleaner");
        host.settle(300);
        host.tap("tv_confirm");                     // the location notice
        // The reset text loads after the screen opens, so its length is awaited before it is read.
        host.until(() -> host.top() instanceof ResetDeviceActivity && text(R.id.tv_reset).length() > 0, 10);
        assertTrue(text(R.id.tv_reset).startsWith("Press and hold the reset button"));
        host.tap("tv_how_reset");
        // The home Wi-Fi name is only read once no progress dialog is showing, that is, after the
        // robot's network data has arrived.
        host.until(() -> host.top() instanceof WIFIloginActivity && ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()), 10);   // the robot's network data
        assertEquals("HomeWiFi", text(R.id.textview_wifi));
    }

    /** The grid model handed a wrong home Wi-Fi password: the failure page. */
    private void toFailurePageWithAWrongPassword() throws Exception {
        toHomeWifiPage();
        handOver("wrong-one", true);
        host.until(() -> host.top() instanceof ConnectErrorActivity, 20);
        // Extra time lets the failure page fill in its message and the upgrade button before
        // callers read them.
        host.settle(1000);
    }

    @Test
    public void newUserAddsARobotFromHomeAndSeesItListed() throws Exception {
        toHomeWifiPage();
        handOver("home1234", true);
        host.until(() -> host.top() instanceof AddSceneActivity, 20);
        assertEquals("R-NEW-G100", text(R.id.tv_device_id));

        host.tap("tv_done");
        // The robot list refreshes after the screen returns, so the wait checks the adapter's
        // count as well as the top screen.
        host.until(() -> host.top() instanceof MainActivity
                && ((RecyclerView) host.top().findViewById(R.id.rv_robot)).getAdapter().getItemCount() == 1, 10);
        assertTrue(host.top() instanceof MainActivity);
        assertEquals(1, ((RecyclerView) host.top().findViewById(R.id.rv_robot)).getAdapter().getItemCount());
        host.settle(300);
        // host.find throws when nothing matches, so this line is the check that the new robot's
        // model name is listed.
        host.find("text=Grid Cleaner");
    }

    @Test
    public void wrongPasswordEndsOnTheFailurePageWithItsMessageAndAnUpgradeOffer() throws Exception {
        toFailurePageWithAWrongPassword();
        // The server's rejection yields the localized message followed by its codes in
        // parentheses.
        assertEquals(lang("CWF_WiFiPassWordMayWrongPleaseConfirm") + "(105,2020000)", text(R.id.text_error_message));
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.tv_update).getVisibility());
    }

    @Test
    public void upgradeFromTheFailurePageLoadsTheFirmwareToTheRobot() throws Exception {
        toFailurePageWithAWrongPassword();
        host.tap("tv_update");
        host.tap("tv_confirm");                     // download the Wi-Fi module firmware
        host.until(() -> host.top() instanceof DownloadFirmwareActivity && host.shown("tv_next"), 10);
        host.tap("tv_next");                        // reset the robot and join its access point
        host.until(() -> host.top() instanceof ResetDeviceActivity, 5);
        host.settle(500);
        host.tap("tv_how_reset");
        host.until(() -> host.top() instanceof ConnectRobotActivity && text(R.id.wifi_name_image).length() > 0, 10);
        host.tap("tv_connect_wifi");                // the system's Wi-Fi settings
        host.settle(300);
        robotWifi(true);
        host.back();                                // back from the system's Wi-Fi settings
        // until returns whether the condition held. On a timeout, host.describe() supplies the
        // failure message showing where the app stopped.
        assertTrue(host.describe(), host.until(() -> host.top() instanceof DownloadFirmwareActivity
                && "2".equals(host.top().getIntent().getStringExtra("type")) && host.shown("tv_next"), 15));
        // Type "2" marks the upload step that follows the robot's access point being joined.
        assertEquals(lang("COM_OperateSuccesful"), text(R.id.tv_progress));
    }

    @Test
    public void robotThatDoesNotAnswerEndsOnTheFailurePage() throws Exception {
        toHomeWifiPage();
        handOver("home1234", false);
        host.until(() -> host.top() instanceof ConnectErrorActivity, 25);
        host.settle(300);
        assertEquals(lang("CWF_SendingMessageToRobotFailed") + "(102)", text(R.id.text_error_message));
        // Unlike the wrong-password case, a robot that never answers gets no upgrade offer.
        assertEquals(View.GONE, host.top().findViewById(R.id.tv_update).getVisibility());
    }

    @Test
    public void manualWayGoesOnOnlyOnceThePhoneIsOnTheRobotsAccessPoint() throws Exception {
        ConnectInfo info = new ConnectInfo("HomeWiFi", "", "home1234", "G100");
        info.setRobotId("P-GRID");
        ActivityController<ConnectRobotActivity> controller = Robolectric.buildActivity(ConnectRobotActivity.class,
                new Intent(host.app, ConnectRobotActivity.class).putExtra("CONNECTINFO", info)).setup();
        Activity screen = controller.get();
        TextView robotWifi = screen.findViewById(R.id.wifi_name_image);
        // Polls up to 100 times, running the main looper and then sleeping 50 ms (about 5 s in
        // all), until background work posts the robot's Wi-Fi name.
        for (int i = 0; i < 100 && robotWifi.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Only the name prefix is shown; the SSID that robotWifi joins, CLEANBOTVAC_1A2B, starts
        // with it.
        assertEquals("CLEANBOTVAC_", robotWifi.getText().toString());

        screen.findViewById(R.id.tv_connect_wifi).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        // Returning while still on the home network starts no activity and shows a dialog instead.
        controller.pause().stop().restart().resume();          // back from the settings, still at home
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());          // "not the robot's Wi-Fi"

        controller.pause().stop();
        // The Wi-Fi is switched between stop and restart, so the resume sees the phone on the
        // robot's access point.
        robotWifi(true);
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConnectingActivity.class.getName(), next.getComponent().getClassName());
        // Type "1" is the value this manual path passes to ConnectingActivity.
        assertEquals("1", next.getStringExtra("Type"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tryAgainGoesBackToTheResetGuideOrForAWrongRobotToTheModelList() throws Exception {
        ConnectInfo info = new ConnectInfo("HomeWiFi", "", "home1234", "G100");
        info.setRobotId("P-GRID");
        YouRenPreferences.saveIsGiveLocationPremiss();
        // Each pair is an error number and the expected destination: 0 is the reset guide and 1 is
        // the model list. So 102 goes to reset and 104 to the model list.
        int[][] cases = {{102, 0}, {104, 1}};
        for (int[] c : cases) {
            host.start(new Intent(host.app, ConnectErrorActivity.class).putExtra("ERROR_INT", c[0])
                    .putExtra("ERROR_CODE", "x").putExtra("CONNECTINFO", info));
            host.tap("tv_connect_wifi");
            host.settle(300);
            Class<?> expected = c[1] == 0 ? ResetDeviceActivity.class : SelectDevicePlatFormActivity.class;
            assertEquals(expected, host.top().getClass());
        }
    }

    @Test
    public void resetDoneChecksWifiThenLocationThenPermissionBeforeGoingOn() throws Exception {
        // a robot the server doesn't know: the loading dialog goes away
        Activity unknown = host.start(new Intent(host.app, ResetDeviceActivity.class).putExtra("robotId", "NOPE").putExtra("robotModel", "G100"));
        host.settle(500);
        // With the robot unknown to the server, the loading dialog must still be closed after the
        // reply.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        unknown.finish();

        host.start(new Intent(host.app, ResetDeviceActivity.class).putExtra("robotId", "P-GRID").putExtra("robotModel", "G100"));
        host.settle(500);
        LocationManager location = (LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE);

        // The three taps below fail on different checks, each showing its own message in the
        // dialog's tv_content.
        host.wifi(false, "", 2437);
        host.tap("tv_how_reset");
        assertEquals(lang("CWF_WiFiPermissionsOff"), ((TextView) host.find("tv_content")).getText().toString());
        host.tap("tv_cancel");
        host.settle(100);

        host.wifi(true, "", 2437);                   // joined, but the system gives no name
        shadowOf(location).setLocationEnabled(false);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        host.tap("tv_how_reset");
        assertEquals(lang("CWF_AuthorityOfGPSDoesntOpenIt"), ((TextView) host.find("tv_content")).getText().toString());
        host.tap("tv_cancel");
        host.settle(100);

        // The location providers are still off from the previous step, yet the permission message
        // is expected here.
        host.wifi(true, "", 2437);
        shadowOf(host.app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        host.tap("tv_how_reset");
        assertEquals(lang("CWF_AuthorityOfAPPLocationDoesntOpen"), ((TextView) host.find("tv_content")).getText().toString());
        host.settle(300);
        // A failed check leaves the user on the reset guide.
        assertTrue(host.top() instanceof ResetDeviceActivity);
    }

    @Test
    public void homeWifiPageNeedsANetworkAndNotesALongNameOn5GHz() throws Exception {
        // The name is exactly 32 characters long.
        host.wifi(true, "A-home-network-name-of-32-chars1", 5180);
        host.start(new Intent(host.app, WIFIloginActivity.class).putExtra("robotId", "P-GRID").putExtra("robotModel", "G100"));
        host.settle(1000);
        host.tap("tv_next");
        host.settle(300);
        assertEquals(lang("CWF_WiFiIsNameIsTooLong"), ShadowToast.getTextOfLatestToast());
        assertEquals("110", CacheManager.getInstance().get("ERROR_32_CODE"));      // too long, on 5 GHz

        // With Wi-Fi off, tapping next shows only a toast and leaves the user on the page.
        host.wifi(false, "", 2437);
        host.tap("tv_next");
        host.settle(300);
        assertEquals(lang("CWF_PleaseConnectWiFi"), ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof WIFIloginActivity);
    }
}
