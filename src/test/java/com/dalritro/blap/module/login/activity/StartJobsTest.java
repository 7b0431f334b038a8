/*
 * Runs the start-up flows through the real activities: launcher splash, first-run area choice,
 * update offer, sign-in, agreements, an account taken elsewhere, network retry, help manuals and
 * fault details. Each test gets a fresh Host with the servers started and the shared robot list
 * cleared, and teardown disconnects IM before the servers stop. Tests wait on conditions through
 * host.until rather than fixed sleeps, and advance the clock past the splash delay. Outcomes are
 * read back from YouRenPreferences, the top activity, the latest dialog or toast, and the server's
 * replies.
 */
package com.dalritro.blap.module.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.dialog.UpdateDialog;
import com.dalritro.blap.module.common.activity.AccountLoginInOtherActivity;
import com.dalritro.blap.module.common.activity.UserAgreementDialogActivity;
import com.dalritro.blap.module.devicecontrol.activity.CleanWindowRobotActivity;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.deviceinfor.activity.MapGeneralActivity;
import com.dalritro.blap.module.deviceinfor.activity.MapVslamActivity;
import com.dalritro.blap.module.laser.activity.MapLaserRegionActivity;
import com.dalritro.blap.module.login.bean.Account;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.module.mycenter.activity.EmptyMapRobotActivity;
import com.dalritro.blap.start.Host;
import com.dalritro.blap.tool.LanguageParserTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import standin.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start jobs from the launcher, sign-in and help, against the stand-in cloud; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private Host host;
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        host.grantAll();
        server = host.startServers();
        // The robot list is static and outlives a test, so it is cleared; otherwise signIn's "not
        // empty" wait could pass on robots an earlier test loaded.
        DalriTroApplication.robotInfoList.clear();
    }

    @After
    public void tearDown() {
        // IM is disconnected before the servers stop, so the next test's IM login starts from a
        // closed socket.
        IMSocket.disconnect();
        host.stopServers();
    }

    private void until(BooleanSupplier done) throws InterruptedException {
        host.until(done, 10);
    }

    /** Starts from the launcher; the splash waits one second before it begins. */
    private void launch() throws InterruptedException {
        host.launch();
        // Advancing 1.5 s moves the clock past the splash's one-second delay, so its work begins.
        host.advance(1500);
    }

    private void signIn() throws InterruptedException {
        logIn();
        // Reaching MainActivity is not enough; the wait also needs the robot list filled.
        until(() -> host.top() instanceof MainActivity && !DalriTroApplication.robotInfoList.isEmpty());
    }

    @Test
    public void signedInStartGoesThroughTheSplashToHomeWithTheRobots() throws Exception {
        // Clearing the first-run flag skips the area choice, which the first-run test shows is
        // where a fresh install goes.
        YouRenPreferences.saveFirstMessage(host.app, false);
        Account account = new Account();
        account.setAccount("demo@example.com");
        account.setPassWord("123456");
        account.setAccountType("2");
        // A stored account with its password lets the splash sign in by itself, with no login
        // screen.
        YouRenPreferences.storeAccount(host.app, account);
        launch();
        until(() -> host.top() instanceof MainActivity && !DalriTroApplication.robotInfoList.isEmpty());

        Activity main = host.top();
        assertTrue(main instanceof MainActivity);
        assertTrue(YouRenPreferences.getSession(host.app).getSystem() != null);
        // The title must match the language pack's value for its key, which shows the pack was
        // loaded during start-up.
        assertEquals(LanguageParserTool.getInstance().getStringValue("MA_MyRobot"), ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(DalriTroApplication.getLogin());
        assertEquals("u1", YouRenPreferences.getUserInfo(host.app).getUserId());
        // The signed-in home lists all nine robots the server returns for this account.
        assertEquals(9, ((RecyclerView) main.findViewById(R.id.rv_robot)).getAdapter().getItemCount());
    }

    @Test
    public void firstRunChoosesTheAreaAndTheNextStartGoesTheLaterWay() throws Exception {
        launch();
        until(() -> host.top() instanceof SelectAreaActivity);
        host.tap("text=AS");
        assertEquals("AS", YouRenPreferences.getSelectArea(host.app));
        // Choosing an area stores it and clears the first-run flag, so the next start goes the
        // later way.
        assertFalse(YouRenPreferences.getFirstMessage(host.app));

        // The clock is moved on again so the flow continues from the area choice to home.
        host.advance(1500);
        until(() -> host.top() instanceof MainActivity);
        assertTrue(host.top() instanceof MainActivity);
        // No account was stored, so home opens signed out.
        assertFalse(DalriTroApplication.getLogin());
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndSkippingGoesOnUnlessItIsForced() throws Exception {
        YouRenPreferences.saveFirstMessage(host.app, false);
        // The second argument says whether the update is forced; here it is not, so cancelling
        // must continue to home.
        server.offerAppVersion("2.0.0", "false");
        launch();
        until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        // The dialog's text starts with "V" followed by the offered version.
        assertTrue(content.getText().toString().startsWith("V2.0.0"));
        host.tap("tv_cancel");
        until(() -> host.top() instanceof MainActivity);
        assertTrue(host.top() instanceof MainActivity);

        server.offerAppVersion("2.0.0", "true");
        host.restart();
        host.advance(1500);
        // The isShowing check keeps the wait from passing on the dialog left from the first start
        // before the new one shows.
        until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        Activity logo = host.top();
        host.tap("tv_cancel");
        // With a forced update, cancelling finishes the splash instead of going on.
        assertTrue(logo instanceof LogoActivity && logo.isFinishing());
    }

    @Test
    public void tappingARobotOpensTheScreenItsTypeCallsFor() throws Exception {
        signIn();
        // Each row pairs a robot's device id with the activity class its type should open.
        String[][] expected = {{"R-GRID-1", MapGeneralActivity.class.getName()}, {"R-LASER-1", MapLaserRegionActivity.class.getName()},
                {"R-VSLAM-1", MapVslamActivity.class.getName()}, {"R-NOMAP-1", EmptyMapRobotActivity.class.getName()},
                {"R-WINDOW-1", CleanWindowRobotActivity.class.getName()}};
        RecyclerView list = host.top().findViewById(R.id.rv_robot);
        for (String[] robot : expected) {
            int position = 0;
            while (!robot[0].equals(DalriTroApplication.robotInfoList.get(position).getDeviceId())) {
                position++;
            }
            // Scrolling first makes the row get laid out, since findViewHolderForAdapterPosition
            // only returns holders that are bound.
            list.scrollToPosition(position);
            host.settle(200);
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
            Intent opened = null;
            // Polls up to 100 times, idling the main looper and sleeping 50 ms each time;
            // getNextStartedActivity consumes the intent, so each robot is checked against its own
            // launch.
            for (int i = 0; i < 100 && opened == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                opened = shadowOf(host.app).getNextStartedActivity();
                Thread.sleep(50);
            }
            // The device id is the assert message, so a failure names the robot that opened the
            // wrong screen.
            assertEquals(robot[0], robot[1], opened.getComponent().getClassName());
        }
    }

    /**
     * Only types the credentials and taps login; callers wait for what follows.
     */
    private void logIn() {
        host.start(new Intent(host.app, LoginActivity.class));
        host.type("et_account", "demo@example.com");
        host.type("et_password", "123456");
        host.tap("tv_login");
    }

    @Test
    public void signInStoresTheAccountAndOpensHome() throws Exception {
        signIn();
        Account account = YouRenPreferences.getAccount(host.app);
        assertEquals("u1", account.getUserId());
        // The password is stored as typed, next to the token the server returned.
        assertEquals("123456", account.getPassWord());
        assertFalse(account.getToken().isEmpty());
        assertTrue(DalriTroApplication.getLogin());
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void aPublishedAgreementShowsAtSignInAndOverImAndItsAcceptanceIsStored() throws Exception {
        // The agreement is published before sign-in, so the login flow shows it.
        server.publishAgreement("New terms");
        logIn();
        until(() -> host.top() instanceof UserAgreementDialogActivity);
        assertEquals("New terms", ((TextView) host.top().findViewById(R.id.tv_content)).getText().toString());
        // Acceptance is stored per user id and is false until the user confirms.
        assertFalse(YouRenPreferences.getIsIsAcceptAgreement(host.app, "u1"));
        host.tap("tv_sure");
        assertTrue(YouRenPreferences.getIsIsAcceptAgreement(host.app, "u1"));

        host.settle(1500);
        // Publishing again while signed in reaches the app over IM, not through a new sign-in.
        server.publishAgreement("Newer terms");
        until(() -> host.shown("tv_confirm"));           // the notice (IM noteCmd 200)
        host.tap("tv_confirm");
        until(() -> host.top() instanceof UserAgreementDialogActivity);
        assertEquals("Newer terms", ((TextView) host.top().findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void emptyAccountOrPasswordIsRefused() throws Exception {
        // The pack is replaced by a single key, so the refusal toast's text is known exactly.
        LanguageParserTool.getInstance().setLanguageDate(YouRenPreferences.getCurrentLanguage(), Collections.singletonMap("COM_PleaseInput", "Please input"));
        host.start(new Intent(host.app, LoginActivity.class));
        // Only the account is typed, leaving the password empty.
        host.type("et_account", "demo@example.com");
        host.tap("tv_login");
        host.settle(500);
        assertEquals("Please input", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof LoginActivity);
        assertFalse(DalriTroApplication.getLogin());
    }

    /** A second client signs the account in over its own IM socket; waits for the notice. */
    private void signInElsewhere() throws Exception {
        // The second client reuses this client's token, so the server sees the same account sign
        // in again.
        String token = YouRenPreferences.getAccount(host.app).getToken();
        try (Socket other = new Socket("127.0.0.1", server.imPort())) {
            OutputStream out = other.getOutputStream();
            // One newline-terminated JSON login frame carrying the token and user id.
            out.write(("{\"cmd\":\"login\",\"seq\":\"1\",\"value\":{\"token\":\"" + token + "\",\"userId\":\"u1\"}}\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            // The wait runs inside the try, so the second socket stays open until the notice
            // appears and is closed afterwards.
            until(() -> host.top() instanceof AccountLoginInOtherActivity);
        }
    }

    @Test
    public void accountTakenElsewhereOpensItsScreen() throws Exception {
        signIn();
        host.settle(1500);
        signInElsewhere();
        assertTrue(host.top() instanceof AccountLoginInOtherActivity);
        assertFalse(DalriTroApplication.getLogin());
        // Being taken elsewhere also signs the app out and clears the stored password to an empty
        // string.
        assertEquals("", YouRenPreferences.getAccount(host.app).getPassWord());
    }

    @Test
    public void aSignInFromHomeStillGetsTheTakenElsewhereNotice() throws Exception {
        // Home is opened first, so this sign-in starts from a screen already running.
        host.start(new Intent(host.app, MainActivity.class));
        signIn();
        host.settle(1500);
        signInElsewhere();
        assertTrue(host.top() instanceof AccountLoginInOtherActivity);
    }

    @Test
    public void networkFailureShowsTheRetryDialogAndRetryGoesOn() throws Exception {
        // The ports are kept so the server can be restarted on the same ones, where the app still
        // points.
        int httpPort = server.httpPort();
        int imPort = server.imPort();
        host.stopServers();
        YouRenPreferences.saveFirstMessage(host.app, false);
        launch();
        until(() -> ShadowDialog.getLatestDialog() instanceof SelectDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The server is back before retry is tapped, so the retried start-up succeeds.
        server = CloudServer.start(httpPort, imPort);
        try {
            host.tap("tv_confirm");
            until(() -> host.top() instanceof MainActivity);
        } finally {
            server.stop();
        }
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void helpManualsListTheModelsOfACategoryAndOpenTheManual() throws Exception {
        host.start(new Intent(host.app, GetDeviceHelpListActivity.class));
        // The first category lists its models as soon as the screen loads; the window category is
        // then chosen by its text.
        until(() -> host.shown("text=Grid Cleaner"));
        host.tap("text=Window robots");
        until(() -> host.shown("text=Window Cleaner"));
        host.tap("text=Window Cleaner");
        until(() -> host.top() instanceof GetRobotHelpInfoActivity);
        WebView manual = host.top().findViewById(R.id.web_view);
        // The manual's page is picked by the tapped model, so the loaded URL ends with that
        // model's path.
        assertTrue(shadowOf(manual).getLastLoadedUrl().endsWith("page/manual-P-WINDOW"));
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void aLanguageWithNoPackFallsBackToTheDefaultPack() throws Exception {
        // "de" has no pack, so start-up must fall back to the default language, which this server
        // makes "fr".
        YouRenPreferences.saveCurrentLanguage("de");
        launch();
        until(() -> host.top() instanceof SelectAreaActivity);
        assertEquals("fr", YouRenPreferences.getCurrentLanguage());
        assertTrue(LanguageParserTool.getInstance().getStringValue("LG_Area") != null);
    }

    @Test
    public void theFaultDetailShowsTheRecordOfThatFault() throws Exception {
        signIn();
        // Opens the fault detail for R-GRID-1 with its auth code and fault code "E1".
        GetRobotErrorInfoActivity.launch(host.app, "1", "R-GRID-1", "AUTH-R-GRID-1", "E1", "", "");
        // The message loads after the screen opens, so the wait also needs the text to be
        // non-empty.
        until(() -> host.top() instanceof GetRobotErrorInfoActivity
                && ((TextView) host.top().findViewById(R.id.tv_error_msg)).length() > 0);
        assertEquals("The main brush is stuck", ((TextView) host.top().findViewById(R.id.tv_error_msg)).getText().toString());
    }
}
