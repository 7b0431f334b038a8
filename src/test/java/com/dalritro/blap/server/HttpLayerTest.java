/*
 * Checks the app's HTTP layer against a local CloudServer. The server is started once for the
 * class, and its HTTP and IM addresses are published as system properties. Each test then starts a
 * real call and collects the result in an AtomicReference. The results are handed over on the main
 * thread, so await pumps Robolectric's main looper until the result appears. The last test skips
 * the server and goes through YouRenPreferences and SharedPreferences to check how the account is
 * stored.
 */
package com.dalritro.blap.server;

import android.content.Context;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.api.RxLoginApi;
import com.dalritro.blap.module.login.bean.Account;
import com.dalritro.blap.module.login.bean.AllData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.functions.Consumer;
import standin.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The HTTP layer against the stand-in cloud: sign-in, an error answer, the stored account's 3DES. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {
    /**
     * The same name is used both as the preferences file and as the key inside it, as the reads
     * and writes below show.
     */
    private static final String ACCOUNT_PREF = "com_amixys_ami_yrb_user_account";
    private static CloudServer server;

    @BeforeClass
    public static void startServer() {
        // Both ports are passed as 0, so the real ports are read back through httpPort and imPort.
        server = CloudServer.start(0, 0);
        String host = InetAddress.getLoopbackAddress().getHostAddress();
        // Set in @BeforeClass so the addresses are in place before any test makes its first call.
        System.setProperty("http.url", "http://" + host + ":" + server.httpPort() + "/");
        System.setProperty("im.host", host);
        System.setProperty("im.port", String.valueOf(server.imPort()));
    }

    @AfterClass
    public static void stopServer() {
        // Runs once, after every test in the class has finished.
        server.stop();
    }

    /** Waits for a result that is handed over on the main thread. */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 seconds in all. If nothing arrives it returns null,
        // and the caller's assertNotNull reports the timeout.
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            // Runs the tasks queued on Robolectric's main looper. The callback posted there, and
            // so ref.set, only runs this way.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return ref.get();
    }

    @Test
    public void signInWithTheSeededAccount() throws Exception {
        final AtomicReference<HttpResult<AllData>> answer = new AtomicReference<>();
        // These credentials must match the account the server is seeded with, which answers as
        // user "u1".
        RxLoginApi.getInstans().login("demo@example.com", "123456", "1")
                .subscribe(new Consumer<HttpResult<AllData>>() {
                    @Override
                    public void accept(HttpResult<AllData> result) {
                        answer.set(result);
                    }
                });
        HttpResult<AllData> result = await(answer);
        assertNotNull(result);
        assertTrue(result.isResultOk());
        assertEquals("u1", result.getData().getUserId());
        assertFalse(result.getData().getToken().isEmpty());
    }

    @Test
    public void failureAnswerReachesOnError() throws Exception {
        final AtomicReference<YRErrorCode> error = new AtomicReference<>();
        // no one is signed in on this device, so the server answers 1002 (sign in again)
        LoginApi.getUserMenuConfig(new YRResultCallback<AllData>() {
            @Override
            public void onSuccess(ResultCall<AllData> result) {
            }

            @Override
            public void onError(YRErrorCode e) {
                error.set(e);
            }
        });
        YRErrorCode e = await(error);
        assertNotNull(e);
        assertEquals(1002, e.getErrorCode());
        assertFalse(e.getErrorMsg().isEmpty());
    }

    @Test
    public void storedAccountIsEncryptedAndGarbageReadsAsNoAccount() {
        Context context = RuntimeEnvironment.getApplication();
        Account account = new Account();
        account.setAccount("demo@example.com");
        account.setPassWord("123456");
        YouRenPreferences.storeAccount(context, account);
        // Reads the raw saved text directly, without going through YouRenPreferences.
        String stored = context.getSharedPreferences(ACCOUNT_PREF, Context.MODE_PRIVATE).getString(ACCOUNT_PREF, "");
        // The raw text must not contain the account name in plain form.
        assertFalse(stored.contains("demo"));
        // Reading back through YouRenPreferences decrypts the value, so the password survives the
        // round trip.
        assertEquals("123456", YouRenPreferences.getAccount(context).getPassWord());

        // not 3DES text: decryption fails and the account reads as empty
        context.getSharedPreferences(ACCOUNT_PREF, Context.MODE_PRIVATE).edit()
                .putString(ACCOUNT_PREF, "bm90IGEgY2lwaGVy").commit();
        // getAccount still returns an Account object, not null, so getAccount() on it can be
        // called directly.
        assertEquals("", YouRenPreferences.getAccount(context).getAccount());
    }
}
