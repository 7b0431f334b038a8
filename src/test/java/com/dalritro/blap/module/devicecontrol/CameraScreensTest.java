package com.dalritro.blap.module.devicecontrol;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.module.devicecontrol.activity.CameraActivity;
import com.dalritro.blap.module.devicecontrol.activity.MyControlActivity;
import com.dalritro.blap.module.devicecontrol.fragment.PiPanoFragment;
import com.dalritro.blap.module.devicecontrol.fragment.TutkPiFragment;
import com.dalritro.blap.start.Host;
import com.dalritro.blap.tool.LanguageParserTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The camera screens, opened as a user does: sign in, open the robot, tap the map screen's camera
 * button. The camera at the other end is the stand-in (stubs/java/com/tutk/IOTC), which sends a
 * 320x240 test card in SD and 640x480 in HD.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraScreensTest {
    private Host host;

    @Before
    public void signIn() throws Exception {
        host = new Host();
        host.grantAll();
        host.startServers();
        host.wifi(true, "HomeWiFi", 2437);
        host.launch();
        waitFor("text=EU");
        host.tap("text=EU");
        waitFor("tv_tab_me");
        host.tap("tv_login");
        waitFor("et_account");
        host.type("et_account", "demo@example.com");
        host.type("et_password", "123456");
        host.tap("tv_login");
        waitFor("text=Living room");
    }

    @After
    public void leave() throws Exception {
        // back closes the camera screen; its teardown stops the camera's threads
        host.back();
        host.settle(500);
        host.stopServers();
    }

    /** Lets the app run until the view is on screen (at most 10 s). */
    private void waitFor(String what) throws Exception {
        for (int i = 0; i < 20; i++) {
            try {
                host.find(what);
                return;
            } catch (IllegalArgumentException e) {
                host.advance(500);
            }
        }
        host.find(what);
    }

    /** Opens the robot's map screen, taps its camera button and waits until the video is live. */
    private Activity openCamera(String robotName) throws Exception {
        RecyclerView robots = (RecyclerView) host.find("rv_robot");
        robots.scrollToPosition(robots.getAdapter().getItemCount() - 1);
        host.settle(500);
        host.tap("text=" + robotName);
        waitFor("tv_camera");
        host.tap("tv_camera");
        for (int i = 0; i < 20 && (host.top().findViewById(R.id.ll_bg) == null
                || host.top().findViewById(R.id.ll_bg).getVisibility() != View.GONE); i++) {
            host.settle(500);
        }
        return host.top();
    }

    /** The picture the panorama player shows (an ImageView in layout_pi), or null. */
    private static Bitmap shownPicture(Activity activity) {
        LinearLayout videoview = activity.findViewById(R.id.layout_pi);
        Drawable drawable = ((ImageView) videoview.getChildAt(0)).getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    @Test
    public void panoramaR16ShowsTheCameraPictureAfterTheFirstFrame() throws Exception {
        Activity activity = openCamera("Panorama camera");
        assertTrue(activity instanceof MyControlActivity);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.fl_control) instanceof TutkPiFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_bg).getVisibility());
        host.settle(1000);
        Bitmap picture = shownPicture(activity);
        assertEquals(320, picture.getWidth());
        assertEquals(240, picture.getHeight());
    }

    @Test
    public void choosingHdSendsTheStreamControlAndChangesTheLabel() throws Exception {
        Activity activity = openCamera("Study camera");
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.fl_control) instanceof PiPanoFragment);
        TextView definition = activity.findViewById(R.id.tv_operation);
        assertEquals(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"), definition.getText().toString());

        host.tap("tv_operation");
        host.settle(500);
        host.tap("tv_hd");
        host.settle(2000);

        assertEquals(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"), definition.getText().toString());
        assertEquals(640, shownPicture(activity).getWidth());
        assertEquals("Study camera", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // the label tapped again before the camera has answered the switch: the stream still comes back
        host.tap("tv_operation");
        host.settle(500);
        host.tap("tv_sd");
        host.tap("tv_operation");
        host.settle(2000);
        assertEquals(320, shownPicture(activity).getWidth());
    }

    @Test
    public void failedPanoramaIcCheckStartsAnotherCheck() throws Exception {
        // the check servers bind PORT + 1, + 2, ...: start them on free ports
        try (ServerSocket free = new ServerSocket(0)) {
            TutkPiFragment.PORT = free.getLocalPort() - 1;
        }
        openCamera("Panorama camera");
        host.settle(500);
        int port = TutkPiFragment.PORT;
        // the stand-in SDK answers each check after 3 s, always with a failure
        host.settle(4000);
        assertTrue(TutkPiFragment.PORT > port);
    }

    @Test
    public void startFromTheCameraScreenComesBackAsWorking() throws Exception {
        Activity activity = openCamera("Panorama camera");
        host.tap("image_robot_start");
        host.settle(3000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_pause).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linear_start).getVisibility());
    }

    @Test
    public void plainCameraDrawsTheFrameOnTheMonitor() throws Exception {
        Activity activity = openCamera("Hall camera");
        assertTrue(activity instanceof CameraActivity);
        host.settle(1000);
        View monitor = activity.findViewById(R.id.monitor);
        Bitmap drawn = Bitmap.createBitmap(monitor.getWidth(), monitor.getHeight(), Bitmap.Config.ARGB_8888);
        monitor.draw(new Canvas(drawn));
        assertNotEquals(Color.BLACK, drawn.getPixel(monitor.getWidth() / 2, monitor.getHeight() / 3));
    }
}
