/*
 * Drives one robot command round trip through the IM socket against a local CloudServer, whose
 * HTTP and IM addresses reach the app through system properties set once for the class. The test
 * signs in over HTTP, stores the returned token and user id in the saved account, restarts the IM
 * login, then registers a push listener and queues a start command for R-GRID-1. Replies and
 * pushes land on the main thread, so await keeps idling Robolectric's main looper while it polls
 * an AtomicReference. The listener is removed and the IM service stopped in a finally block, so a
 * failed assert does not leave them running.
 */
package com.dalritro.blap.module.imsocket;

import android.content.Context;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.deviceinfor.bean.MapDetailInfo;
import com.dalritro.blap.module.imsocket.bean.IMValue;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.imsocket.socketService.IMService;
import com.dalritro.blap.module.login.api.RxLoginApi;
import com.dalritro.blap.module.login.bean.Account;
import com.dalritro.blap.module.login.bean.AllData;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicReference;

import standin.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** A robot command through IMSocket against the stand-in, and the robot's state push. */
@RunWith(RobolectricTestRunner.class)
public class IMSocketTest {
    private static CloudServer server;

    @BeforeClass
    public static void startServer() {
        // The ports the server actually listens on are read back through httpPort and imPort
        // below, so nothing here depends on fixed port numbers.
        server = CloudServer.start(0, 0);
        String host = InetAddress.getLoopbackAddress().getHostAddress();
        // These properties are set in @BeforeClass, before the test sends its first request, so
        // the app's HTTP and IM connections go to the loopback server.
        System.setProperty("http.url", "http://" + host + ":" + server.httpPort() + "/");
        System.setProperty("im.host", host);
        System.setProperty("im.port", String.valueOf(server.imPort()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Waits for a result that is handed over on the main thread. */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // Gives up after 500 rounds of about 10 ms each, roughly five seconds, and then returns
        // null, so a missing reply shows up as a failed assert or a NullPointerException in the
        // caller.
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return ref.get();
    }

    @Test
    public void startCommandIsAnsweredAndTheNewStateIsPushed() throws Exception {
        // signed in as LogoActivity does it: the token goes into the stored account, then IM logs in
        final AtomicReference<HttpResult<AllData>> login = new AtomicReference<>();
        RxLoginApi.getInstans().login("demo@example.com", "123456", "1").subscribe(login::set);
        // The login reply must arrive before the token can be copied into the account below.
        AllData data = await(login).getData();
        Context context = RuntimeEnvironment.getApplication();
        Account account = new Account();
        account.setAccount("demo@example.com");
        account.setToken(data.getToken());
        account.setUserId(data.getUserId());
        YouRenPreferences.storeAccount(context, account);
        IMService.re_LoginIm(true);

        final AtomicReference<IMValue> pushed = new AtomicReference<>();
        YRPushManager.NoticeListening listening = message -> {
            // Every push reaches the listener; only one from R-GRID-1 with noteCmd "102" and
            // workState "1" is kept, so unrelated pushes leave the reference null and await keeps
            // waiting.
            IMValue value = new Gson().fromJson(message.getValue(), IMValue.class);
            if (message.getControl() != null && "R-GRID-1".equals(message.getControl().getTargetId())
                    && "102".equals(value.getNoteCmd()) && "1".equals(value.getWorkState())) {
                pushed.set(value);
            }
            return false;
        };
        IMSocket.addNoticeLing(listening);
        // The finally block runs the cleanup even when an assert in sendStartAndCheck fails.
        try {
            sendStartAndCheck(pushed);
        } finally {
            IMSocket.removeNoticeLing(listening);
            IMService.stopService();
        }
    }

    private void sendStartAndCheck(AtomicReference<IMValue> pushed) throws InterruptedException {
        // The start command is transitCmd "100" with start set to "1", addressed through the
        // control bean to the robot and its auth code.
        ImRequestValue start = new ImRequestValue();
        start.setTransitCmd("100");
        start.setStart("1");
        ImMessage.ControlBean control = new ImMessage.ControlBean();
        control.setTargetId("R-GRID-1");
        control.setAuthCode("AUTH-R-GRID-1");
        final AtomicReference<ImMessage<MapDetailInfo>> reply = new AtomicReference<>();
        final AtomicReference<YRErrorCode> error = new AtomicReference<>();
        // The callback's type argument decides the type the reply's value is parsed into, which is
        // why MapDetailInfo is read from it below.
        IMSocket.addSendQueue(start, control, new ImCallback<ImMessage<MapDetailInfo>>() {
            @Override
            public void onSuccess(ImMessage<MapDetailInfo> message) {
                reply.set(message);
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                error.set(errorCode);
            }
        });

        ImMessage<MapDetailInfo> message = await(reply);
        // A reply alone is not enough: onError must also not have fired.
        assertNull(error.get());
        assertNotNull(message);
        // the reply's value comes parsed into the callback's type: the robot now cleans
        assertEquals("1", message.getValue().getWorkState());
        assertEquals("R-GRID-1", message.getControl().getTargetId());
        // The state push is awaited separately because it can arrive after the command's reply.
        IMValue state = await(pushed);
        assertNotNull(state);
    }
}
