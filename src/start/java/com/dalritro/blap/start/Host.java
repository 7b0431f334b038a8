package com.dalritro.blap.start;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dalritro.blap.sign.DES3edeHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.CloudServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the Android host's part for the app under Robolectric, and no more: it starts the stand-in servers on
 * loopback and points the app's server setting at them, starts the launcher activity, starts the activities and
 * services the app asks for (Robolectric itself starts none), stops the screens they cover and brings them back,
 * drops finished ones, runs the main looper and the app's background work, sets the phone's network, and reports what
 * is on the screen, with the toasts and notifications.
 */
public class Host {
    public final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Service> services = new ArrayList<>();
    // covered screens are paused, and stopped too unless what covers them floats (a dialog activity)
    private final List<Activity> paused = new ArrayList<>();
    private final List<Activity> stopped = new ArrayList<>();
    // what the phone shows instead of the app (another app, the home screen), or null
    private String outside;
    private static final String HOME = "the phone's home screen";
    private CloudServer server;
    private int toastsSeen;
    private final List<Notification> notifications = new ArrayList<>();

    /** Starts the stand-in cloud (HTTP and IM) on free loopback ports and points the app's setting at it. */
    public CloudServer startServers() {
        server = CloudServer.start(0, 0);
        String loopback = InetAddress.getLoopbackAddress().getHostAddress();
        System.setProperty("http.url", "http://" + loopback + ":" + server.httpPort() + "/");
        System.setProperty("im.host", loopback);
        System.setProperty("im.port", String.valueOf(server.imPort()));
        return server;
    }

    public void stopServers() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * Another phone signs that account in, as the app does: the HTTP login, then the IM login with its token (which
     * takes the account from the IM connection signed in before).
     */
    public void client(String account, String password) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("http.url") + "common/login.do").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        JsonObject body = new JsonObject();
        body.addProperty("account", DES3edeHelper.getDes(account));
        body.addProperty("pwd", DES3edeHelper.getDes(password));
        body.addProperty("loginType", "1");
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        JsonObject answer;
        try (InputStream in = http.getInputStream()) {
            answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        if (!answer.has("data") || !answer.get("data").isJsonObject()) {
            throw new IllegalArgumentException("the other phone's sign-in failed: " + answer);
        }
        JsonObject data = answer.getAsJsonObject("data");
        JsonObject login = new JsonObject();
        login.addProperty("cmd", "login");
        login.addProperty("seq", "1");
        login.add("value", data);
        try (Socket im = new Socket(System.getProperty("im.host"), Integer.parseInt(System.getProperty("im.port")))) {
            im.getOutputStream().write((login + "\n").getBytes(StandardCharsets.UTF_8));
            System.out.println("[host] the other phone's IM login: "
                    + new BufferedReader(new InputStreamReader(im.getInputStream(), StandardCharsets.UTF_8)).readLine());
        }
    }

    /** Grants what the manifest asks for, as a user who allows every prompt would; the phone's storage is mounted. */
    public void grantAll() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
    }

    /** Closes every screen and starts the app again from its launcher (the process and its statics stay). */
    public Activity restart() throws InterruptedException {
        closeFrom(0);
        outside = null;
        settle(200);
        return launch();
    }

    /** Starts the manifest's launcher activity as the home screen would. */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(intent);
    }

    /**
     * Starts an activity as the system would, with the task rules the app relies on: a CLEAR_TASK start closes every
     * screen; a singleTask activity, or a CLEAR_TOP start, closes the screens above an open instance of it, which then
     * gets the intent (onNewIntent) unless a plain CLEAR_TOP start recreates it.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Activity start(Intent intent) {
        try {
            Class cls = Class.forName(intent.getComponent().getClassName());
            int launchMode = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
            boolean singleTask = launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
            int flags = intent.getFlags();
            if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                closeFrom(0);
            } else if (singleTask || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                for (int i = stack.size() - 1; i >= 0; i--) {
                    ActivityController<? extends Activity> c = stack.get(i);
                    if (c.get().getClass() == cls && !c.get().isFinishing()) {
                        if (singleTask || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                            closeFrom(i + 1);
                            c.newIntent(intent);
                            outside = null;
                            uncover(c);
                            return c.get();
                        }
                        closeFrom(i);
                        break;
                    }
                }
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            if (top() != null) {
                cover(controller(top()), false);
            }
            stack.add(controller);
            controller.setup();
            outside = null;
            // once the new screen shows, the ones it hides are stopped
            if (!controller.get().isFinishing() && !controller.get().getWindow().isFloating()) {
                coverAll(controller);
            }
            return controller.get();
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Finishes and destroys the screens from {@code from} up. */
    private void closeFrom(int from) {
        for (int i = stack.size() - 1; i >= from; i--) {
            ActivityController<? extends Activity> c = stack.remove(i);
            if (!c.get().isDestroyed()) {
                c.get().finish();
                destroy(c);
            }
        }
    }

    private void destroy(ActivityController<? extends Activity> c) {
        cover(c, true);
        paused.remove(c.get());
        stopped.remove(c.get());
        c.destroy();
    }

    /** Pauses a screen that another covers, and stops it when it can no longer be seen. */
    private void cover(ActivityController<? extends Activity> c, boolean stop) {
        if (!paused.contains(c.get())) {
            c.pause();
            paused.add(c.get());
        }
        if (stop && !stopped.contains(c.get())) {
            c.stop();
            stopped.add(c.get());
        }
    }

    /** Stops every screen but {@code except} (the one shown now, or null when the app is out of sight). */
    private void coverAll(ActivityController<? extends Activity> except) {
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            if (c != except && !c.get().isDestroyed()) {
                cover(c, true);
            }
        }
    }

    /** Brings a covered screen back: a stopped one through onRestart and onStart, then onResume. */
    private void uncover(ActivityController<? extends Activity> c) {
        if (stopped.remove(c.get())) {
            c.restart();
        }
        if (paused.remove(c.get())) {
            c.resume();
        }
    }

    private ActivityController<? extends Activity> controller(Activity a) {
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get() == a) {
                return c;
            }
        }
        throw new IllegalStateException("not on the stack: " + a);
    }

    /** The screen on top, or null when every activity has finished. */
    public Activity top() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return null;
    }

    /**
     * Runs the app for about {@code millis} of real time: the main looper's due work, the activities and services it
     * starts, and the finished activities' teardown, while its background threads (network, sockets) go on.
     */
    public void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            loop(0);
            boolean changed = follow();
            if (!changed) {
                Thread.sleep(20);
            }
        } while (System.currentTimeMillis() < end);
        loop(0);
        follow();
    }

    /** Lets the app run (real time) until done holds, at most that many seconds; whether it holds. */
    public boolean until(BooleanSupplier done, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10 && !done.getAsBoolean(); i++) {
            settle(100);
        }
        return done.getAsBoolean();
    }

    /** Moves the app's clock on (its timers and delayed posts run) while real time passes for its threads. */
    public void advance(long millis) throws InterruptedException {
        long step = 100;
        for (long t = 0; t < millis; t += step) {
            loop(step);
            follow();
            Thread.sleep(step / 4);
        }
        settle(100);
    }

    private boolean follow() {
        boolean changed = false;
        ShadowApplication shadowApp = shadowOf(app);
        List<Intent> started;
        while (!(started = started()).isEmpty()) {
            changed = true;
            for (Intent next : started) {
                ComponentName component = next.getComponent();
                if (component == null || !component.getPackageName().equals(app.getPackageName())) {
                    System.out.println("[host] outside the app: " + next);
                    // the system's permission prompt is a dialog over the screen; another app takes the screen
                    if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                        outside = next.toString();
                        coverAll(null);
                    }
                    continue;
                }
                start(next);
            }
        }
        Intent next;
        while ((next = shadowApp.getNextStartedService()) != null) {
            changed = true;
            startService(next);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                destroy(c);
                stack.remove(i);
                changed = true;
            }
        }
        Activity top = top();
        if (top != null && outside == null) {
            uncover(controller(top));
        }
        return changed;
    }

    /**
     * Runs the main looper's due work, or that much of the app's time, and then calls onAnimationEnd of the views whose
     * animation has run, as the system's drawing does (Robolectric runs the animation only): a SwipeRefreshLayout
     * pulled far enough refreshes then.
     */
    private void loop(long millis) {
        List<View> animating = new ArrayList<>();
        for (View w : windows()) {
            animating(w, animating);
        }
        if (millis == 0) {
            shadowOf(Looper.getMainLooper()).idle();
        } else {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        }
        for (View v : animating) {
            if (v.getAnimation() == null || v.getAnimation().hasEnded()) {
                ReflectionHelpers.callInstanceMethod(v, "onAnimationEnd");
            }
        }
    }

    private static void animating(View v, List<View> out) {
        if (v.getAnimation() != null && !v.getAnimation().hasEnded()) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                animating(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The activities started since the last look, in the order they were started (Robolectric hands them newest first). */
    private List<Intent> started() {
        List<Intent> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(0, next);
        }
        return started;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void startService(Intent intent) {
        try {
            Class cls = Class.forName(intent.getComponent().getClassName());
            for (Service s : services) {
                if (s.getClass() == cls) {
                    s.onStartCommand(intent, 0, services.size());
                    return;
                }
            }
            Service service = (Service) Robolectric.buildService(cls, intent).create().startCommand(0, 1).get();
            services.add(service);
        } catch (ClassNotFoundException e) {
            System.out.println("[host] no such service: " + intent);
        }
    }

    /** The windows on screen, bottom first: the activity, then dialogs and pop-ups; none while the app is out of sight. */
    @SuppressWarnings("unchecked")
    public List<View> windows() {
        if (outside != null) {
            return new ArrayList<>();
        }
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            // the screens under the top one are covered by it, and so are their dialogs (they share its token) and
            // pop-ups (their token is its window's)
            List<Object> covered = new ArrayList<>();
            Activity top = top();
            for (ActivityController<? extends Activity> c : stack) {
                if (c.get() != top && c.get().getWindow() != null && c.get().getWindow().peekDecorView() != null) {
                    covered.add(c.get().getWindow().peekDecorView());
                    covered.add(c.get().getWindow().getAttributes().token);
                    covered.add(c.get().getWindow().peekDecorView().getWindowToken());
                }
            }
            List<View> result = new ArrayList<>();
            for (View v : (List<View>) views.get(instance)) {
                IBinder token = ((WindowManager.LayoutParams) v.getLayoutParams()).token;
                if (v.isShown() && !covered.contains(v) && (token == null || !covered.contains(token))) {
                    result.add(v);
                }
            }
            // a screen's own window lies under its dialogs and pop-ups, even when they were shown before it was
            result.sort(Comparator.comparing(v -> ((WindowManager.LayoutParams) v.getLayoutParams()).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION));
            return result;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether a view (by id name or "text=...") is on screen. */
    public boolean shown(String what) {
        try {
            find(what);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Finds a view by its id name (or by "text=..." for its text), in the top-most window that has it. */
    public View find(String what) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = find(windows.get(i), what);
            if (v != null) {
                return v;
            }
        }
        throw new IllegalArgumentException("no view '" + what + "' on screen");
    }

    private View find(View v, String what) {
        if (!v.isShown()) {
            return null;
        }
        if (what.startsWith("text=")) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(what.substring(5))) {
                return v;
            }
        } else if (v.getId() != View.NO_ID && what.equals(idName(v))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = find(g.getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps a view: "id", "id#n" (the n-th child of a list), or "text=...". A row of a list gets the touch through its
     * window, as a finger would (lists listen to touches); another view with a text finds its clickable parent.
     */
    public void tap(String what) {
        View v = target(what);
        for (View p = v; p.getParent() instanceof View; p = (View) p.getParent()) {
            if (p.getParent() instanceof RecyclerView || p.getParent() instanceof AdapterView) {
                if (p.getParent() instanceof RecyclerView) {
                    showWhole((RecyclerView) p.getParent(), p);
                }
                finger(v);
                return;
            }
        }
        View clickable = v;
        while (clickable != null && !clickable.isClickable() && clickable.getParent() instanceof View) {
            clickable = (View) clickable.getParent();
        }
        if (clickable != null && clickable.isClickable()) {
            clickable.performClick();
        } else {
            hold(v, 50);
        }
    }

    /** Touches the screen where a view is, as a finger would: the touch goes to whatever is on top there. */
    public void touch(String what) {
        finger(target(what));
    }

    /** Touches the screen at a point of a view, in dp from its top-left corner. */
    public void touch(String what, float x, float y) {
        drag(what, x, y, x, y);
    }

    /** Puts a finger down at one point of a view (dp from its top-left corner), moves it to another and lifts it. */
    public void drag(String what, float x1, float y1, float x2, float y2) {
        View v = target(what);
        float dp = v.getResources().getDisplayMetrics().density;
        finger(v, x1 * dp, y1 * dp, x2 * dp, y2 * dp);
    }

    private void finger(View v) {
        finger(v, v.getWidth() / 2f, v.getHeight() / 2f, v.getWidth() / 2f, v.getHeight() / 2f);
    }

    /** A finger on the view's window from one point of the view (px) to another, moving a step each frame. */
    private void finger(View v, float x1, float y1, float x2, float y2) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View root = v.getRootView();
        long down = SystemClock.uptimeMillis();
        touch(root, down, MotionEvent.ACTION_DOWN, at[0] + x1, at[1] + y1);
        for (int i = 1; (x1 != x2 || y1 != y2) && i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            touch(root, down, MotionEvent.ACTION_MOVE, at[0] + x1 + (x2 - x1) * i / 10, at[1] + y1 + (y2 - y1) * i / 10);
        }
        touch(root, down, MotionEvent.ACTION_UP, at[0] + x2, at[1] + y2);
    }

    /** Scrolls a list row that the list cuts off to the top of the list, where the whole row shows. */
    private void showWhole(RecyclerView rv, View row) {
        if (row.getTop() >= 0 && row.getBottom() <= rv.getHeight()) {
            return;
        }
        int position = rv.getChildAdapterPosition(row);
        if (position >= 0 && rv.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) rv.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            relayout(rv);
        }
    }

    private void relayout(RecyclerView rv) {
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
    }

    /** Presses a view and keeps it pressed for {@code millis} of the app's time (the D-pad sends while held). */
    public void hold(String what, long millis) throws InterruptedException {
        View v = target(what);
        long down = SystemClock.uptimeMillis();
        touch(v, down, MotionEvent.ACTION_DOWN);
        advance(millis);
        touch(v, down, MotionEvent.ACTION_UP);
    }

    private void hold(View v, long millis) {
        long down = SystemClock.uptimeMillis();
        touch(v, down, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        touch(v, down, MotionEvent.ACTION_UP);
    }

    private void touch(View v, long down, int action) {
        touch(v, down, action, v.getWidth() / 2f, v.getHeight() / 2f);
    }

    private void touch(View v, long down, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private View target(String what) {
        int hash = what.indexOf('#');
        if (hash > 0) {
            ViewGroup list = (ViewGroup) find(what.substring(0, hash));
            int n = Integer.parseInt(what.substring(hash + 1));
            if (list instanceof RecyclerView) {
                // rows below the screen are scrolled into view first, as a finger would
                RecyclerView rv = (RecyclerView) list;
                rv.scrollToPosition(n);
                relayout(rv);
                RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(n);
                if (holder == null) {
                    throw new IllegalArgumentException("no row " + n + " in " + what.substring(0, hash));
                }
                return holder.itemView;
            }
            return list.getChildAt(n);
        }
        return find(what);
    }

    public void type(String what, String text) {
        View v = find(what);
        if (!(v instanceof EditText)) {
            throw new IllegalArgumentException(what + " is not a text field");
        }
        EditText edit = (EditText) v;
        edit.requestFocus();
        edit.setText(text);
    }

    /**
     * Presses the back key: the key goes to the top window (a dialog, or the screen's own onKeyDown); from another app
     * (the system's settings) it returns to the app.
     */
    public void back() {
        if (outside == HOME) {
            return;
        }
        if (outside != null) {
            outside = null;
            follow();
            return;
        }
        List<View> windows = windows();
        if (windows.isEmpty()) {
            return;
        }
        View window = windows.get(windows.size() - 1);
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Sets the phone's Wi-Fi: off, or on and joined to {@code ssid}, which a scan also finds; the network's gateway
     * (a robot's access point) is the stand-in robot's set-up address on this machine.
     */
    public void wifi(boolean on, String ssid, int frequency) throws Exception {
        network(on, ssid, frequency, false);
    }

    /** The phone on mobile data: Wi-Fi off, the mobile network the active one. */
    public void mobile() throws Exception {
        network(false, "", 2437, true);
    }

    private void network(boolean on, String ssid, int frequency, boolean mobile) throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        wifi.setWifiEnabled(on);
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (on) {
            shadowOf(info).setSSID(ssid);
            shadowOf(info).setBSSID("02:00:00:00:00:01");
            shadowOf(info).setFrequency(frequency);
            shadowOf(info).setNetworkId(1);
            byte[] gateway = (server != null ? InetAddress.getByName(server.robotHost()) : InetAddress.getLoopbackAddress()).getAddress();
            DhcpInfo dhcp = new DhcpInfo();
            // the platform keeps the address little-endian
            dhcp.gateway = (gateway[3] & 0xff) << 24 | (gateway[2] & 0xff) << 16 | (gateway[1] & 0xff) << 8 | (gateway[0] & 0xff);
            dhcp.ipAddress = dhcp.gateway;
            shadowOf(wifi).setDhcpInfo(dhcp);
            shadowOf(wifi).setScanResults(Collections.singletonList(
                    ShadowScanResult.newInstance(ssid, "02:00:00:00:00:01", "", -50, frequency)));
            shadowOf(cm).setActiveNetworkInfo(networkInfo(ConnectivityManager.TYPE_WIFI, "WIFI"));
        } else {
            shadowOf(cm).setActiveNetworkInfo(!mobile ? null : networkInfo(ConnectivityManager.TYPE_MOBILE, "MOBILE"));
        }
        shadowOf(wifi).setConnectionInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
    }

    /** A connected network as a phone reports it, with its type name. */
    private static NetworkInfo networkInfo(int type, String typeName) {
        NetworkInfo net = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(net, "mTypeName", typeName);
        return net;
    }

    /**
     * Answers the app's latest request to another app (a picture picker, the camera, a crop) with {@code file}:
     * written to the request's output uri if it names one, else handed back as the result's data; the app comes back.
     */
    public void pick(File file) throws Exception {
        Activity top = top();
        ShadowActivity.IntentForResult request = null;
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(top).getNextStartedActivityForResult()) != null) {
            ComponentName component = next.intent.getComponent();
            if (component == null || !component.getPackageName().equals(app.getPackageName())) {
                request = next;
            }
        }
        if (request == null) {
            throw new IllegalStateException("the app asked no other app for anything");
        }
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Intent result = new Intent();
        if (output != null) {
            try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
                out.write(Files.readAllBytes(file.toPath()));
            }
        } else {
            result.setData(Uri.fromFile(file));
        }
        // back from the other app: the screen restarts and has the result before it resumes
        outside = null;
        if (stopped.remove(top)) {
            controller(top).restart();
        }
        shadowOf(top).callOnActivityResult(request.requestCode, Activity.RESULT_OK, result);
        follow();
    }

    /** Presses the phone's home key: the app goes to the background, its screens stopped. */
    public void home() {
        outside = HOME;
        coverAll(null);
    }

    /** The system's answer to the app's network request (the user picked the offered network): onAvailable. */
    public void networkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            callback.onAvailable(ShadowNetwork.newInstance(7));
        }
    }

    /** The screen as text: the activity, then each window's shown views with id, type and text. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        Activity top = top();
        out.append("== screen: ").append(top == null ? "(none: the app has closed)" : top.getClass().getName());
        out.append(outside == null ? "" : " (stopped; on screen: " + outside + ")").append('\n');
        for (View w : windows()) {
            out.append("-- window ").append(w.getClass().getSimpleName()).append('\n');
            describe(w, 1, out);
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (int i = toastsSeen; i < toasts.size(); i++) {
            out.append("-- toast: ").append(text(toasts.get(i))).append('\n');
        }
        toastsSeen = toasts.size();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (!notifications.contains(n)) {
                notifications.add(n);
                out.append("-- notification ").append(notifications.size()).append(": ")
                        .append(n.extras.getCharSequence(Notification.EXTRA_TITLE)).append(": ")
                        .append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
            }
        }
        return out.toString();
    }

    /** A toast's text (Robolectric keeps it in the toast's shadow, with no getter). */
    private static String text(Toast toast) {
        return ReflectionHelpers.getField(shadowOf(toast), "text");
    }

    /** Taps the n-th notification the app posted (as describe numbered them): its content intent is sent. */
    public void notification(int n) throws Exception {
        notifications.get(n - 1).contentIntent.send();
    }

    private void describe(View v, int depth, StringBuilder out) {
        if (!v.isShown()) {
            return;
        }
        String id = v.getId() == View.NO_ID ? null : idName(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString().trim() : "";
        if (id != null || !text.isEmpty()) {
            for (int i = 0; i < depth; i++) {
                out.append("  ");
            }
            out.append(v.getClass().getSimpleName());
            if (id != null) {
                out.append(" #").append(id);
            }
            if (!text.isEmpty()) {
                out.append(" \"").append(text.replace('\n', ' ')).append('"');
            }
            if (v.isSelected()) {
                out.append(" [selected]");
            }
            if (!v.isEnabled()) {
                out.append(" [disabled]");
            }
            out.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                describe(g.getChildAt(i), depth + 1, out);
            }
        }
    }

    private String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /** Saves the screen as a PNG: the activity's window, with dialogs and pop-ups drawn over it in the middle. */
    public void shot(File file) throws Exception {
        List<View> windows = windows();
        if (windows.isEmpty()) {
            return;
        }
        View base = windows.get(0);
        int width = Math.max(1, base.getWidth());
        int height = Math.max(1, base.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View w : windows) {
            canvas.save();
            if (w != base) {
                canvas.drawColor(0x66000000);
                canvas.translate((width - w.getWidth()) / 2f, (height - w.getHeight()) / 2f);
            }
            w.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
