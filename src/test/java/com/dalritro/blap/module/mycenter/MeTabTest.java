/*
 * Drives the Me tab and the profile, settings, language and notification screens it opens, through
 * Robolectric and the Host helper. Host starts its servers before each test and stops them after.
 * Each test goes through start, which stores an account in YouRenPreferences and calls restart.
 * restart finishes every open activity, relaunches the app, waits for MainActivity with the
 * expected login state and opens the Me tab. Changes are checked first in the views and then,
 * after a second restart, in the stored account and user info. The last group checks the cases
 * where the screens refuse or redirect: a blank nickname, open orders, denied permissions and a
 * newer version.
 */
package com.dalritro.blap.module.mycenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.login.activity.LoginActivity;
import com.dalritro.blap.module.login.bean.Account;
import com.dalritro.blap.module.login.bean.User;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.module.mycenter.activity.DealInfoActivity;
import com.dalritro.blap.module.mycenter.activity.HintActivity;
import com.dalritro.blap.module.mycenter.activity.MycenterActivity;
import com.dalritro.blap.module.mycenter.activity.NotificationActivity;
import com.dalritro.blap.module.mycenter.activity.SetActivity;
import com.dalritro.blap.start.Host;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.YouRenSdkUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me tab and the screens it opens, used by a signed-in user against the stand-in cloud; what was changed
 * must come back after the app is started again. Then the rules these jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * Created anew in setUp, so no Host state carries from one test to the next.
     */
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        host.grantAll();
        host.startServers();
        // The first-message flag is stored as false before any launch, so every test starts from
        // the same stored value.
        YouRenPreferences.saveFirstMessage(host.app, false);
    }

    @After
    public void tearDown() {
        // IMSocket is used through static calls, so it is disconnected here; otherwise a
        // connection from this test could outlive the servers stopped on the next line.
        IMSocket.disconnect();
        host.stopServers();
    }

    /**
     * Waits at most 10 (in Host's units) for the condition. The result is ignored here, so a
     * timeout does not fail the test by itself; the assertions that follow catch it.
     */
    private void until(BooleanSupplier done) throws InterruptedException {
        host.until(done, 10);
    }

    /** The app starts anew, signed in with this account (or signed out for null), and shows the Me tab. */
    private void start(String account, String password) throws Exception {
        if (account != null) {
            Account acc = new Account();
            acc.setAccount(account);
            acc.setPassWord(password);
            acc.setAccountType(account.contains("@") ? "2" : "1");
            YouRenPreferences.storeAccount(host.app, acc);
        }
        // A null account skips storing, and restart(false) then waits for getLogin() to be false.
        restart(account != null);
    }

    /** Closes every screen and starts the app again with what it has stored. */
    private void restart(boolean signedIn) throws Exception {
        // host.top() is read again after each finish, so the loop ends only when no activity is
        // left; the 50 ms settle lets each finish be processed before the next read.
        for (Activity a = host.top(); a != null; a = host.top()) {
            a.finish();
            host.settle(50);
        }
        host.launch();
        host.advance(1500);
        // The wait requires both MainActivity and a matching login flag. For example, start(null,
        // null) passes only once getLogin() is false, so a stale signed-in state from earlier in
        // the test cannot satisfy it.
        until(() -> host.top() instanceof MainActivity && DalriTroApplication.getLogin() == signedIn);
        host.tap("tv_tab_me");
        host.settle(1000);
    }

    /**
     * Every tap is followed by a 1500 ms settle, so the next step sees the screen or dialog that
     * the tap opened.
     */
    private void tap(String what) throws InterruptedException {
        host.tap(what);
        host.settle(1500);
    }

    /**
     * Throws ClassCastException if the view behind the id is not a TextView.
     */
    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /**
     * Expected texts are read from the loaded language pack, so the assertions hold whatever the
     * pack's wording is.
     */
    private String lang(String key) {
        return LanguageParserTool.getInstance().getStringValue(key);
    }

    @Test
    public void meTabShowsTheServerMenuAndOpensProfileAndSettings() throws Exception {
        start(null, null);
        tap("head_img");
        // When signed out, tapping the avatar opens a dialog whose tv_content carries
        // LG_LoginOrNot instead of the profile.
        assertEquals(lang("LG_LoginOrNot"), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText());
        ShadowDialog.getLatestDialog().dismiss();

        // Calling start again finishes the signed-out screens and relaunches the app signed in.
        start("demo@example.com", "123456");
        assertEquals("Demo", text("name"));
        assertEquals(View.VISIBLE, host.find("rl_help").getVisibility());
        assertEquals(View.VISIBLE, host.find("rl_share").getVisibility());
        assertEquals(View.GONE, host.top().findViewById(R.id.rl_vip).getVisibility());
        assertEquals(View.VISIBLE, host.find("iv_new_news").getVisibility());
        tap("head_img");
        assertTrue(host.top() instanceof MycenterActivity);
        // Returns to the Me tab so that the next tap reaches its set row.
        host.back();
        tap("set");
        assertTrue(host.top() instanceof SetActivity);
    }

    @Test
    public void avatarFromThePickerIsUploadedSavedAndTheAccountCanBeDeleted() throws Exception {
        start("demo@example.com", "123456");
        tap("head_img");
        Activity profile = host.top();
        tap("rl_name");
        host.tap("tv_photo");
        // Choosing tv_photo starts the document picker for a result, not the camera.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(profile).peekNextStartedActivityForResult().intent.getAction());
        File picture = new File(host.app.getExternalCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes an 8x8 PNG, the smallest picture that the picker and crop steps get.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The first pick answers the document picker; the app then starts the crop request, which
        // is inspected next.
        host.pick(picture);
        // the crop app gets a uri that it can open, not a bare path
        Uri picked = shadowOf(profile).peekNextStartedActivityForResult().intent.getData();
        // read() returns -1 only at end of stream, so >= 0 proves at least one byte of the picked
        // picture can be read through the uri.
        assertTrue(host.app.getContentResolver().openInputStream(picked).read() >= 0);
        Uri cropped = shadowOf(profile).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Creates the folder of the crop output path so that the result can be written there.
        new File(cropped.getPath()).getParentFile().mkdirs();
        // The second pick answers the crop request; the upload follows asynchronously, hence the
        // wait for a server url.
        host.pick(picture);
        until(() -> YouRenPreferences.getUserInfo(host.app).getFaceImg().contains("/file/"));
        String url = YouRenPreferences.getUserInfo(host.app).getFaceImg();
        // get() throws NoSuchElementException if no UPDATE_INFOR broadcast was sent, which fails
        // the test.
        Intent sent = shadowOf(host.app).getBroadcastIntents().stream()
                .filter(i -> BoLoUtils.UPDATE_INFOR.equals(i.getAction())).findFirst().get();
        assertEquals(url, sent.getStringExtra("url"));

        tap("rl_name");
        host.tap("tv_save");
        // The saved name is the url's last path segment; for a url ending in "/file/abc.png" the
        // file is dalriTro/image/abc.png under external storage.
        File saved = new File(Environment.getExternalStorageDirectory(), "dalriTro/image/" + url.substring(url.lastIndexOf('/') + 1));
        until(saved::exists);
        assertTrue(saved.exists());

        tap("rl_delete");
        tap("tv_confirm");
        // Confirming the delete signs out and clears the stored account name to "".
        until(() -> host.top() instanceof LoginActivity);
        assertFalse(DalriTroApplication.getLogin());
        assertEquals("", YouRenPreferences.getAccount(host.app).getAccount());
    }

    @Test
    public void phoneIsChangedInTwoStepsAndSignsInAfterARestart() throws Exception {
        start("13800138000", "123456");
        tap("head_img");
        // The phone change takes two steps. The first confirms the current number, shown in
        // phone_get, with a code; the second does the same for the new number.
        tap("rl_1");
        assertEquals("13800138000", text("phone_get"));
        tap("sendCode");
        host.type("code", "123456");
        tap("login");
        host.type("phone_get", "13900139000");
        tap("sendCode");
        host.type("code", "123456");
        tap("login");
        assertTrue(host.top() instanceof MycenterActivity);
        // Back on the profile, user_phone1 shows the new number and user_phone shows the
        // CT_Account label.
        assertEquals("13900139000", text("user_phone1"));
        assertEquals(lang("CT_Account"), text("user_phone"));

        // restart(true) waits for a signed-in MainActivity, which proves that the stored new
        // number still signs in.
        restart(true);
        assertEquals("13900139000", YouRenPreferences.getAccount(host.app).getAccount());
        assertEquals("13900139000", YouRenPreferences.getUserInfo(host.app).getPhone());
    }

    @Test
    public void nicknameEmailDetailsAndPasswordAreSavedAndComeBackAfterARestart() throws Exception {
        start("demo@example.com", "123456");
        tap("head_img");
        tap("name_rl");
        host.type("et_name", "Demo Two");
        tap("tv_save");
        assertEquals("Demo Two", text("user_name"));
        // In the profile the row id language opens the email form; rl_2 opens the details form and
        // version opens the password form.
        tap("language");
        host.type("et_email", "demo2@example.com");
        tap("tv_save");
        assertEquals("demo2@example.com", text("user_mail1"));
        tap("rl_2");
        tap("sex_she");
        host.type("address_get", "1 Main St");
        tap("ll_county");
        tap("text=France");
        tap("ll_time");
        // button1 accepts the dialog opened by ll_time; only the stored birthday's yyyy-MM-dd
        // shape is checked, so the date picked does not matter.
        tap("button1");
        tap("login");
        tap("version");
        host.type("et_old_password", "123456");
        host.type("et_new_password", "654321");
        tap("tv_save");

        restart(true);
        assertEquals("Demo Two", text("name"));
        User user = YouRenPreferences.getUserInfo(host.app);
        assertEquals("demo2@example.com", user.getEmail());
        // sex_she is stored as "2" and France as the country code "FR".
        assertEquals("2", user.getSex());
        assertEquals("1 Main St", user.getAddress());
        assertEquals("FR", user.getCountryCode());
        assertTrue(user.getBirthday().matches("\\d{4}-\\d\\d-\\d\\d"));
        assertEquals("654321", YouRenPreferences.getAccount(host.app).getPassWord());
    }

    @Test
    public void settingsToggleClearCheckShowPrivacyAreaAndSignOut() throws Exception {
        // External storage is marked mounted so that the settings screen measures and clears the
        // dalriTro/image folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File cache = new File(Environment.getExternalStorageDirectory(), "dalriTro/image/old.jpg");
        cache.getParentFile().mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(cache, "rw")) {
            // 1572864 bytes is 1.5 x 1048576, which the screen shows as "1.5M" in tv_filesize.
            f.setLength(1572864);
        }
        start("demo@example.com", "123456");
        tap("set");
        assertEquals("1.5M", text("tv_filesize"));
        tap("wifi_lode");
        tap("cache");
        // Clearing the cache deletes the file and resets the shown size to "0M".
        assertEquals("0M", text("tv_filesize"));
        assertFalse(cache.exists());
        tap("img_version");
        // With the app's own version, the check only shows the CT_NewestVersion toast; compare
        // aNewerVersionOpensTheHintWithThatVersion.
        assertEquals(lang("CT_NewestVersion"), ShadowToast.getTextOfLatestToast());
        tap("deal");
        assertTrue(host.top() instanceof DealInfoActivity);
        // The agreement text loads asynchronously, so the test waits until tv_content is
        // non-empty.
        until(() -> text("tv_content").length() > 0);
        host.back();
        tap("area");
        tap("text=AS");
        assertEquals("AS", YouRenPreferences.getSelectArea(host.app));

        restart(true);
        tap("set");
        // The wifi_lode toggle made before the restart still shows as selected.
        assertTrue(host.find("wifi_lode").isSelected());
        // In settings the login id signs out; the app returns to MainActivity signed out, with
        // login_resiger visible.
        tap("login");
        until(() -> host.top() instanceof MainActivity);
        assertFalse(DalriTroApplication.getLogin());
        assertEquals(View.VISIBLE, host.find("login_resiger").getVisibility());
    }

    @Test
    public void aLanguageChosenInTheListIsAppliedAndKeptAfterARestart() throws Exception {
        start("demo@example.com", "123456");
        tap("set");
        tap("language");
        RecyclerView list = host.top().findViewById(R.id.rv_list);
        // Child 1 is the second row on screen. Its centre is taken in the list's own coordinates,
        // which is what the list's dispatchTouchEvent expects.
        View french = list.getChildAt(1);
        float x = french.getX() + french.getWidth() / 2f;
        float y = french.getY() + french.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // An UP event 50 ms after the DOWN at the same point makes a tap on that row.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        host.settle(1500);
        tap("tv_sure");
        // Applying the language returns to MainActivity, and the wait lasts until its title has
        // changed to the French text.
        until(() -> host.top() instanceof MainActivity && "Mon robot".equals(((TextView) host.top().findViewById(R.id.tv_title)).getText().toString()));
        assertEquals("Mon robot", text("tv_title"));
        assertEquals("fr", YouRenPreferences.getCurrentLanguage());

        restart(true);
        // After a restart the Me tab label is still in French, so the choice was stored.
        assertEquals("Profil", text("tv_tab_me"));
    }

    @Test
    public void notificationSwitchesAreSavedOnTheServerAndTheFaultFlagLocally() throws Exception {
        start("demo@example.com", "123456");
        // NotificationActivity is opened directly by intent rather than through a Me tab row.
        host.start(new Intent(host.app, NotificationActivity.class));
        host.settle(1500);
        assertTrue(shownOn("iv_notifation"));
        assertTrue(shownOn("iv_share"));
        tap("iv_notifation");
        tap("iv_share");
        // The error switch is saved only in the stored user info, as errorMsg "0".
        tap("iv_error");
        assertEquals("0", YouRenPreferences.getUserInfo(host.app).getErrorMsg());
        host.back();
        // Reopening the screen reloads all three switches and shows each of them off.
        host.start(new Intent(host.app, NotificationActivity.class));
        host.settle(1500);
        assertFalse(shownOn("iv_notifation"));
        assertFalse(shownOn("iv_share"));
        assertFalse(shownOn("iv_error"));
    }

    private boolean shownOn(String id) {
        // getCurrent() picks the layer the drawable is showing now; the casts throw if that layer
        // is not a BitmapDrawable.
        Drawable shown = ((ImageView) host.find(id)).getDrawable().getCurrent();
        // Compares pixels with the me_switch_on bitmap, so the check does not depend on drawable
        // object identity.
        return ((BitmapDrawable) shown).getBitmap().sameAs(((BitmapDrawable) host.app.getDrawable(R.drawable.me_switch_on)).getBitmap());
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void anEmptyNicknameIsRefused() throws Exception {
        start("demo@example.com", "123456");
        tap("head_img");
        tap("name_rl");
        // A lone space counts as empty: the save is refused with a toast and the stored nickname
        // stays "Demo".
        host.type("et_name", " ");
        tap("tv_save");
        assertEquals(lang("CT_PleaseInputNickname"), ShadowToast.getTextOfLatestToast());
        assertEquals("Demo", YouRenPreferences.getUserInfo(host.app).getNickName());
    }

    @Test
    public void anAccountWithOpenOrdersIsNotDeletedAndSaysWhy() throws Exception {
        // For this phone account the server reports open orders, so the delete is refused with a
        // dialog and the user stays signed in on the profile.
        start("13800138000", "123456");
        tap("head_img");
        tap("rl_delete");
        tap("tv_confirm");
        SelectDialog dialog = (SelectDialog) ShadowDialog.getLatestDialog();
        assertEquals(lang("CT_AccountHaveUncompletedOrder"), ((TextView) dialog.findViewById(R.id.tv_content)).getText());
        assertTrue(DalriTroApplication.getLogin());
        assertTrue(host.top() instanceof MycenterActivity);
    }

    @Test
    public void thePictureSheetOpensOnceThePermissionsAreGranted() throws Exception {
        start("demo@example.com", "123456");
        tap("head_img");
        MycenterActivity profile = (MycenterActivity) host.top();
        // storage denied for good: allowing only the camera offers the settings and asks no more
        shadowOf(host.app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap("rl_name");
        Object asked = shadowOf(profile).getLastRequestedPermission();
        // The result is fed in by hand with request code 1: storage denied and camera granted.
        profile.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        host.settle(500);
        // The same last-requested object shows that no new permission request was made after the
        // denial.
        assertSame(asked, shadowOf(profile).getLastRequestedPermission());
        assertEquals(lang("CT_PleaseSetFileStorageCameraPermissions"), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText());
        ShadowDialog.getLatestDialog().dismiss();

        shadowOf(host.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(host.app).denyPermissions(Manifest.permission.CAMERA);
        tap("rl_name");
        shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA);
        // With storage already granted, granting only the camera is enough to open the picture
        // sheet, whose tv_photograph reads CT_TakePicture.
        profile.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        host.settle(500);
        assertEquals(lang("CT_TakePicture"), text("tv_photograph"));
    }

    @Test
    public void aNewerVersionOpensTheHintWithThatVersion() throws Exception {
        start("demo@example.com", "123456");
        tap("set");
        // Setting the static version below the one the server reports makes the check find an
        // update, shown as "1.0.0" in HintActivity.
        YouRenSdkUtil.VERSION_NAME = "0.9.0";
        tap("img_version");
        assertTrue(host.top() instanceof HintActivity);
        assertEquals(lang("CT_FindNewVersion") + ": 1.0.0", text("tv_content"));
    }
}
