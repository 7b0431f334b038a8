/*
 * Tests the message centre, the per-robot and sharing message lists, robot sharing between two
 * accounts, the FAQ search and feedback. Each flow starts from the Me tab or from a
 * notification-click broadcast. setUp clears static state that would leak between tests and loads
 * the English language pack from a test resource, so that text(key) gives the expected strings.
 * signIn goes through LoginActivity and waits for the expected user id. post() calls the same HTTP
 * server directly, as another phone would, to cause a push. The until here fails the test on
 * timeout after printing host.describe().
 */
package com.dalritro.blap.module.mycenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.deviceinfor.activity.DialogActivity;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.login.activity.GetRobotErrorInfoActivity;
import com.dalritro.blap.module.login.activity.LoginActivity;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.sign.DES3edeHelper;
import com.dalritro.blap.start.Host;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.widget.LoadMoreRecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message, sharing, FAQ and feedback jobs from the Me tab and the notification route, against the stand-in
 * cloud; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest {
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        host.grantAll();
        host.startServers();
        // Cleared so that the later robotInfoList.size() == 1 check counts only robots added in
        // this test.
        DalriTroApplication.robotInfoList.clear();
        // statics that survive an earlier test: the fast-click guard's last time (its clock ran further) and
        // ButterKnife's click debounce, when that test ended before the debounce was lifted
        Field lastClick = ActivityUtils.class.getDeclaredField("lastClickTime");
        // Static fields are written through reflection with a null target; a renamed field makes
        // getDeclaredField throw NoSuchFieldException.
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        // the language pack, as the splash would have fetched it
        try (Reader pack = new InputStreamReader(getClass().getClassLoader().getResourceAsStream("standin/language_en.json"), StandardCharsets.UTF_8)) {
            // The anonymous TypeToken subclass keeps Map<String, String> at runtime so that Gson
            // builds string values.
            Map<String, String> texts = new Gson().fromJson(pack, new TypeToken<Map<String, String>>() { }.getType());
            LanguageParserTool.getInstance().setLanguageDate(YouRenPreferences.getCurrentLanguage(), texts);
        }
    }

    @After
    public void tearDown() {
        IMSocket.disconnect();
        host.stopServers();
    }

    private void until(BooleanSupplier done) throws InterruptedException {
        // Unlike a plain wait, a timeout prints Host's description of the screen and then fails
        // the assertion.
        boolean held = host.until(done, 10);
        if (!held) {
            System.out.println(host.describe());
        }
        assertTrue(held);
    }

    private int rows(String list) {
        // Returns -1 when the list is not shown, which keeps an absent list apart from an empty
        // one with 0 rows.
        return host.shown(list) ? ((RecyclerView) host.find(list)).getAdapter().getItemCount() : -1;
    }

    private static String text(String key) {
        return LanguageParserTool.getInstance().getStringValue(key);
    }

    private void signIn(String account, String userId) throws InterruptedException {
        host.start(new Intent(host.app, LoginActivity.class));
        host.type("et_account", account);
        host.type("et_password", "123456");
        host.tap("tv_login");
        until(() -> host.top() instanceof MainActivity && userId.equals(YouRenPreferences.getAccount(host.app).getUserId()));
    }

    private void meRow(String row) throws InterruptedException {
        host.tap("tv_tab_me");
        host.settle(300);
        host.tap(row);
    }

    /** A tap of the notification (DalriTroApplication's receiver). */
    private void notificationTap(String type) {
        Intent click = new Intent(DalriTroApplication.STATUS_BAR_COVER_CLICK_ACTION);
        click.setPackage(host.app.getPackageName());
        click.putExtra("type", type);
        // The device, type and auth code say which robot the click is about; the type picks the
        // screen: "1" opens MessageListActivity and "5" opens ShareRobotActivity in these tests.
        click.putExtra("deviceId", "R-GRID-1");
        click.putExtra("deviceType", "1");
        click.putExtra("authCode", "AUTH-R-GRID-1");
        host.app.sendBroadcast(click);
    }

    /** Scrolls a list to its end, where it asks for the next page. */
    private void scrollToEnd(String list) throws InterruptedException {
        LoadMoreRecyclerView view = (LoadMoreRecyclerView) host.find(list);
        // Jumps to the last row, lets layout run for 300 ms, then reports the scroll as idle,
        // which is when the list checks for a next page.
        view.scrollToPosition(view.getAdapter().getItemCount() - 1);
        host.advance(300);
        view.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void messageCentreFromTheMeTabListsTheSharingRowAndEachRobot() throws Exception {
        signIn("demo@example.com", "u1");
        meRow("rl_news");
        until(() -> host.top() instanceof MessageCenterActivity && host.shown("text=friend@example.com accepted your shared robot Living room"));
        // The sharing row plus nine more rows.
        assertEquals(1 + 9, rows("rv_list"));
        // Lets the list finish binding before a row is tapped by its text.
        host.settle(1000);
        host.tap("text=Living room");
        until(() -> host.top() instanceof MessageListActivity && rows("rv_list") > 0);
        assertEquals("Living room", ((TextView) host.find("tv_center_title")).getText().toString());
    }

    @Test
    public void aRobotsMessagesFromTheNotificationPageMarkReadAndDelete() throws Exception {
        signIn("demo@example.com", "u1");
        notificationTap("1");
        until(() -> host.top() instanceof MessageListActivity && rows("rv_list") > 0);
        assertEquals(10, rows("rv_list"));
        scrollToEnd("rv_list");
        // The next page grows the list from 10 rows to 13.
        until(() -> rows("rv_list") == 12 + 1);

        ((RecyclerView) host.find("rv_list")).scrollToPosition(0);
        host.advance(300);
        host.tap("text=The main brush is stuck");
        until(() -> host.top() instanceof GetRobotErrorInfoActivity);
        host.back();
        host.settle(1500);
        // Coming back reloads the first page of 10, and the opened message is now drawn in
        // login_gray_view.
        assertEquals(10, rows("rv_list"));
        assertEquals(host.app.getResources().getColor(R.color.login_gray_view),
                ((TextView) host.find("text=The main brush is stuck")).getCurrentTextColor());

        // Two iv_delete taps and a confirm remove one row, 10 to 9; tv_all_delete with confirm
        // then empties the list.
        host.tap("iv_delete");
        host.settle(300);
        host.tap("iv_delete");
        host.settle(300);
        host.tap("tv_confirm");
        until(() -> rows("rv_list") == 9);
        host.tap("tv_all_delete");
        host.settle(300);
        host.tap("tv_confirm");
        until(() -> rows("rv_list") == 0);
        assertTrue(host.shown("nothingMsgTV"));
    }

    @Test
    public void shareMessagesOpenTheShareScreenOnTheirTabAndDelete() throws Exception {
        signIn("demo@example.com", "u1");
        // the Me tab learns from the server's menu that sharing is on; the message centre shows its row then
        host.tap("tv_tab_me");
        // Waits for rl_news, since the row depends on the server's menu reaching the Me tab.
        until(() -> host.shown("rl_news"));
        host.tap("rl_news");
        until(() -> host.top() instanceof MessageCenterActivity && host.shown("text=" + text("CT_MSG_SharingMessage")));
        host.settle(1000);
        host.tap("text=" + text("CT_MSG_SharingMessage"));
        until(() -> host.top() instanceof ShareMessageListActivity && rows("rv_list") > 0);
        host.settle(1000);
        host.tap("text=friend@example.com accepted your shared robot Living room");
        until(() -> host.top() instanceof ShareRobotActivity);
        // Opening a sharing message lands on the tv_my_robot tab.
        assertTrue(host.find("tv_my_robot").isSelected());
        // the list behind marks the message read and reloads; its loading dialog would take the back key
        host.settle(1000);
        host.back();
        host.settle(1000);
        // The same double iv_delete and confirm empties this list.
        host.tap("iv_delete");
        host.settle(300);
        host.tap("iv_delete");
        host.settle(300);
        host.tap("tv_confirm");
        until(() -> rows("rv_list") == 0);
        assertTrue(host.shown("nothingMsgTV"));
    }

    @Test
    public void aRobotSharedWithASecondAccountIsAcceptedThereAndJoinsItsRobots() throws Exception {
        signIn("demo@example.com", "u1");
        meRow("rl_share");
        until(() -> host.top() instanceof ShareRobotActivity && host.shown("text=Living room"));
        host.tap("text=Living room");
        until(() -> host.top() instanceof RobotShareUserListActivity);
        host.type("et_account", "friend@example.com");
        host.tap("tv_share");
        // A share that is sent but not yet accepted is listed with CT_WaitForAccept and the
        // friend's account.
        until(() -> host.shown("text=" + text("CT_WaitForAccept")));
        assertEquals("friend@example.com", ((TextView) host.find("text_account")).getText().toString());

        signIn("friend@example.com", "u2");
        notificationTap("5");
        until(() -> host.top() instanceof ShareRobotActivity && host.shown("textAccept"));
        // Type "5" opens the requests tab, tv_share_me, with the owner's request in it.
        assertTrue(host.find("tv_share_me").isSelected());
        assertTrue(host.shown("text=demo@example.com"));
        host.tap("textAccept");
        until(() -> !host.shown("textAccept"));
        host.back();
        // Accepting adds the shared robot to the friend's list, which setUp emptied, so it holds
        // just R-GRID-1.
        until(() -> DalriTroApplication.robotInfoList.size() == 1);
        assertEquals("R-GRID-1", DalriTroApplication.robotInfoList.get(0).getDeviceId());
    }

    /** A call to the stand-in cloud as another phone would make it. */
    private static JsonObject post(String path, JsonObject params) throws Exception {
        // The url is the http.url property plus path plus ".do"; for example "common/login" gives
        // "<http.url>common/login.do". The body is the JSON object sent as UTF-8.
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("http.url") + path + ".do").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(params.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an HTTP error status, which fails the test.
        try (Reader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    @Test
    public void aShareRequestPushedToTheSignedInAccountOpensItsRequests() throws Exception {
        signIn("friend@example.com", "u2");
        host.settle(2000);
        // the owner shares from another phone
        JsonObject login = new JsonObject();
        // Account and password are sent through DES3edeHelper.getDes, and the token is read from
        // data.token of the login reply.
        login.addProperty("account", DES3edeHelper.getDes("demo@example.com"));
        login.addProperty("pwd", DES3edeHelper.getDes("123456"));
        JsonObject share = new JsonObject();
        share.add("token", post("common/login", login).getAsJsonObject("data").get("token"));
        share.addProperty("deviceId", "R-LASER-1");
        share.addProperty("account", "friend@example.com");
        // A result of "0" means the server took the share, which pushes a request to the signed-in
        // friend.
        assertEquals("0", post("share/shareRobot", share).get("result").getAsString());

        until(() -> host.top() instanceof DialogActivity);
        assertEquals("demo@example.com shared the robot Upstairs with you", ((TextView) host.find("tv_content")).getText().toString());
        // tv_sure on the pushed dialog opens the share requests with textAccept shown.
        host.tap("tv_sure");
        until(() -> host.top() instanceof ShareRobotActivity && host.shown("textAccept"));
        assertTrue(host.find("tv_share_me").isSelected());
    }

    @Test
    public void helpCentreLeadsToTheFaqAnswersAndToFeedbackWithAPicture() throws Exception {
        signIn("demo@example.com", "u1");
        meRow("rl_help");
        until(() -> host.top() instanceof FeedBackActivity);
        host.tap("rl_question");
        until(() -> host.top() instanceof QuestionListActivity && rows("rv_list") == 10);
        scrollToEnd("rv_list");
        // One further page brings the list from 10 to 12.
        until(() -> rows("rv_list") == 12);
        // exactly one page of answers: no further page is asked for
        host.type("edit_search", "a");
        until(() -> rows("rv_list") == 10);
        // The toast is reset so that the wait below matches only a toast raised by this scroll.
        ShadowToast.reset();
        scrollToEnd("rv_list");
        until(() -> text("COM_AlreadyDisplayAllData").equals(ShadowToast.getTextOfLatestToast()));
        host.type("edit_search", "share");
        // The filter "share" leaves one question, whose answer page loads a url ending in
        // page/faq-share.
        until(() -> rows("rv_list") == 1);
        host.tap("text=How do I share a robot?");
        until(() -> host.top() instanceof QuestionInfoActivity);
        assertTrue(shadowOf((WebView) host.find("web_view")).getLastLoadedUrl().endsWith("page/faq-share"));
        host.back();
        // Two backs leave the answer and the list, returning to FeedBackActivity.
        host.back();
        host.settle(500);

        host.tap("rl_feedback");
        until(() -> host.top() instanceof FeedSumbitActivity);
        FeedSumbitActivity form = (FeedSumbitActivity) host.top();
        File picture = new File(host.app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // The picker is skipped: its result is delivered directly with REQUEST_CODE_ZHAOPIAN and a
        // file uri.
        form.onActivityResult(FeedSumbitActivity.REQUEST_CODE_ZHAOPIAN, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // rl_1 appears once the picture is attached; tapping it opens ImgActivity.
        until(() -> host.shown("rl_1"));
        host.tap("rl_1");
        until(() -> host.top() instanceof ImgActivity);
        host.back();
        host.settle(300);
        host.type("edittext_title", "The robot stops");
        host.type("edittext_info", "It stops after five minutes.");
        host.tap("tv_sumbit");
        until(form::isFinishing);
        // With one picture attached, the sent file ids equal the first image's id.
        assertEquals(form.imgId1, form.fileIds);
        assertEquals(text("COM_OperateSuccesful"), ShadowToast.getTextOfLatestToast());
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void feedbackWithoutSubjectOrDetailsIsRefusedWithTheCodesMessage() throws Exception {
        host.start(new Intent(host.app, FeedSumbitActivity.class));
        host.tap("tv_sumbit");
        // The subject is checked before the details; details of only spaces count as empty, and
        // the form stays open.
        assertEquals(text("CT_PleaseInputTheProblemSubject"), ShadowToast.getTextOfLatestToast());
        host.settle(300);
        host.type("edittext_title", "The robot stops");
        host.type("edittext_info", "   ");
        host.tap("tv_sumbit");
        assertEquals(text("CT_PleaseInputTheProblemDetails"), ShadowToast.getTextOfLatestToast());
        assertFalse(host.top().isFinishing());
    }

    @Test
    public void sharingWithNoAccountOrAnUnknownOneIsRefused() throws Exception {
        signIn("demo@example.com", "u1");
        // Opens the share list for a robot directly, with its name, device id and type "1".
        RobotShareUserListActivity.launch(host.top(), "Living room", "R-GRID-1", "1");
        until(() -> host.top() instanceof RobotShareUserListActivity && host.shown("nothingMsgTV"));
        host.tap("tv_share");
        assertEquals(text("CT_InputShareAccount"), ShadowToast.getTextOfLatestToast());
        host.type("et_account", "nobody@example.com");
        host.tap("tv_share");
        // An unknown account is refused with the server's own message as the toast, and no row is
        // added.
        until(() -> "No such account".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows("rv_list"));
    }
}
