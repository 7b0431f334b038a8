/*
 * Runs one IM connection on a background thread and matches request lines to replies by seq. send
 * builds each line, registers it in sendMap with a timeout on the main handler and queues it;
 * after login succeeds a send thread writes queued lines, and the read loop passes replies to
 * onReply and sends every other line as a push through a local broadcast back into dispatchNotice.
 * Whichever of the reply path or the timeout first removes a seq from sendMap owns that callback,
 * so a request is answered at most once. connect must run before any push can be broadcast, since
 * it stores the context.
 */
package com.dalritro.blap.module.imsocket;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.adddevice.bean.ImMapBean;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.deviceinfor.bean.MapDetailInfo;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.login.bean.Account;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.utils.YouRenSdkUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * IM 长连接：TCP 连到 im.host:im.port，一行一个 JSON 对象。
 * 请求按 seq 对应回复，回复在主线程交给发送者的回调，超时回调 onError；
 * seq 不属于任何请求的消息是推送，经本地广播 "YRBoadcast"（YRBroadcastReceiver）交给每个 NoticeListening，
 * value 为 JSON 文本。连接状态也以 cmd "-2" 通知：seq -1 已登录，-2 登录失败，-3 连接断开，-4 连不上服务器。
 * 断线或请求超时时 RxBus.HEAD_OVER_TIME 发 true，重新登录后发 false。
 */
public class IMSocket {
    private static final String TAG = "IMSocket";
    // 请求超时
    private static final long TIME_OUT = 15 * 1000;
    // 断线重连间隔
    private static final long RECONNECT_TIME = 3 * 1000;
    /**
     * Limit for Socket.connect, in milliseconds; when it passes, the attempt fails with an
     * IOException and the thread retries after RECONNECT_TIME.
     */
    private static final int CONNECT_TIME_OUT = 10 * 1000;
    /**
     * Code given to onError when no reply arrives within TIME_OUT.
     */
    private static final int ERROR_TIME_OUT = -1;
    /**
     * Code given to onError when result is not a number or the reply does not parse into the
     * callback's type.
     */
    private static final int ERROR_DATA = -2;

    /**
     * Copy-on-write, so listeners may add or remove themselves while dispatchNotice is iterating.
     */
    private static final List<YRPushManager.NoticeListening> noticeList = new CopyOnWriteArrayList<>();
    /**
     * Requests still waiting for a reply, keyed by seq; removing an entry claims the right to
     * answer it.
     */
    private static final Map<String, SendTask> sendMap = new ConcurrentHashMap<>();
    /**
     * Lines not yet written. send fills it from any thread and the send thread drains it, but the
     * send thread runs only while logged in, so requests made offline wait here until their
     * timeout.
     */
    private static final LinkedBlockingDeque<SendTask> sendQueue = new LinkedBlockingDeque<>();
    /**
     * One counter for requests and logins alike, so a login seq never equals a pending request's
     * seq; the first number handed out is "1".
     */
    private static final AtomicInteger seqNum = new AtomicInteger(0);
    private static final Gson gson = new Gson();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by connect; until then postNotice drops every push and state message.
     */
    private static Context context;
    private static ImThread imThread;

    public static void addNoticeLing(YRPushManager.NoticeListening listening) {
        // null and an already registered listener are ignored, so each listener is called once per
        // push.
        if (listening != null && !noticeList.contains(listening)) {
            noticeList.add(listening);
        }
    }

    public static void removeNoticeLing(YRPushManager.NoticeListening listening) {
        noticeList.remove(listening);
    }

    /**
     * 发给机器的指令（transitCmd / opCmd），回复的 value 解析成回调声明的类型
     */
    public static <T> void addSendQueue(ImRequestValue value, ImMessage.ControlBean control, ImCallback<ImMessage<T>> callback) {
        if (control != null) {
            // Records the target so later connection-state messages include one for this device.
            YRPushManager.getInstance().addDeviceId(control.getTargetId());
        }
        send("transit", control, value, callback);
    }

    /**
     * 向服务器取机器最近的地图（机器离线时用）
     */
    public static void addIMSendQueue(ImMapBean imMapBean, ImCallback<ImMessage<ImRequestValue>> callback) {
        send("robotMap", null, imMapBean, callback);
    }

    /**
     * 向服务器取机器最近上报的状态（机器离线时用）
     */
    public static void checkRobotState(ImMapBean imMapBean, ImCallback<ImMessage<MapDetailInfo>> callback) {
        send("robotState", null, imMapBean, callback);
    }

    /**
     * 连接并用保存的 token 登录；reLogin 为 true 时先断开已有连接
     */
    public static synchronized void connect(Context ctx, boolean reLogin) {
        // Only the application context is stored, so the static field holds no Activity.
        context = ctx.getApplicationContext();
        // A live thread is reused unless reLogin asks for a fresh login; quit closes its socket so
        // its loop ends, and the new thread starts at once.
        if (imThread != null && imThread.running && imThread.isAlive()) {
            if (!reLogin) {
                return;
            }
            imThread.quit();
        }
        imThread = new ImThread();
        imThread.start();
    }

    public static synchronized void disconnect() {
        // Stops reconnects as well as the current connection; pending requests stay in sendMap and
        // end through their timeouts.
        if (imThread != null) {
            imThread.quit();
            imThread = null;
        }
    }

    private static void send(String cmd, ImMessage.ControlBean control, Object value, ImCallback<?> callback) {
        final SendTask task = new SendTask();
        task.seq = String.valueOf(seqNum.incrementAndGet());
        task.callback = callback;
        // The reply type is fixed here from the callback's declared type, e.g.
        // ImMessage<MapDetailInfo> for checkRobotState.
        task.type = getReplyType(callback);
        JsonObject json = new JsonObject();
        json.addProperty("cmd", cmd);
        json.addProperty("seq", task.seq);
        if (control != null) {
            json.add("control", gson.toJsonTree(control));
        }
        json.add("value", gson.toJsonTree(value));
        // The line is built once, so later changes to control or value do not reach the server.
        task.line = json.toString();
        task.timeOut = new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread; once the seq is removed here, a reply read at the same
                // moment finds no task and is handled as a push instead.
                if (sendMap.remove(task.seq) != null) {
                    // Drops the line if it was never written, so a timed-out request is not sent
                    // later.
                    sendQueue.remove(task);
                    YRLog.e(TAG, "请求超时 seq=" + task.seq);
                    RxBus.get().post(RxBus.HEAD_OVER_TIME, true);
                    if (task.callback != null) {
                        task.callback.onError(new YRErrorCode(ERROR_TIME_OUT, "time out"));
                    }
                }
            }
        };
        // Registered before it is queued, because the send thread skips any seq missing from
        // sendMap.
        sendMap.put(task.seq, task);
        // The clock starts at enqueue, not at write, so time spent offline counts against it.
        handler.postDelayed(task.timeOut, TIME_OUT);
        sendQueue.offer(task);
    }

    /**
     * 回调声明的 ImMessage<T> 类型
     */
    private static Type getReplyType(Object callback) {
        // Walks the callback's class and its superclasses and checks both the implemented
        // interfaces and the generic superclass. This works for anonymous classes and subclasses
        // alike, e.g. new ImCallback<ImMessage<MapDetailInfo>>() {...} yields
        // ImMessage<MapDetailInfo>.
        if (callback != null) {
            for (Class<?> c = callback.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                List<Type> types = new ArrayList<>(Arrays.asList(c.getGenericInterfaces()));
                types.add(c.getGenericSuperclass());
                for (Type type : types) {
                    if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == ImCallback.class) {
                        Type t = ((ParameterizedType) type).getActualTypeArguments()[0];
                        // A type variable such as T from a generic wrapper is skipped, and the
                        // search goes on upward.
                        if (t instanceof ParameterizedType || t instanceof Class) {
                            return t;
                        }
                    }
                }
            }
        }
        // Fallback when no concrete argument is found: the raw ImMessage, so Gson parses value in
        // its untyped form.
        return ImMessage.class;
    }

    @SuppressWarnings("unchecked")
    private static void onReply(final SendTask task, JsonObject json) {
        handler.removeCallbacks(task.timeOut);
        String result = getString(json, "result");
        // A missing result or "0" means success; any other text is an error, e.g. "5" gives code 5
        // and "abc" gives ERROR_DATA.
        if (result != null && !result.equals("0")) {
            int code;
            try {
                code = Integer.parseInt(result);
            } catch (NumberFormatException e) {
                code = ERROR_DATA;
            }
            final YRErrorCode errorCode = new YRErrorCode(code, getString(json, "msg"));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (task.callback != null) {
                        task.callback.onError(errorCode);
                    }
                }
            });
            return;
        }
        Object message;
        try {
            // Parses the whole line, not only value, into the type chosen at send time.
            message = gson.fromJson(json, task.type);
        } catch (Exception e) {
            YRLog.e(TAG, "回复解析失败 " + e);
            message = null;
        }
        final Object reply = message;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (task.callback == null) {
                    return;
                }
                // A parse failure is reported as ERROR_DATA rather than passing null to onSuccess.
                if (reply == null) {
                    task.callback.onError(new YRErrorCode(ERROR_DATA, "data error"));
                } else {
                    ((ImCallback<Object>) task.callback).onSuccess(reply);
                }
            }
        });
    }

    /**
     * 推送经本地广播回到主线程（YRBroadcastReceiver）
     */
    private static void postNotice(JsonObject json) {
        Context ctx = context;
        if (ctx == null) {
            return;
        }
        Intent intent = new Intent(YRBroadcastReceiver.ACTION);
        intent.putExtra(YRBroadcastReceiver.EXTRA_MESSAGE, json.toString());
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
    }

    /**
     * 连接状态：每个已知机器一条 cmd "-2"，没有已知机器时一条不带 control
     */
    private static void postState(String seq) {
        List<String> deviceIds = new ArrayList<>(YRPushManager.getInstance().getDeviceIds());
        if (deviceIds.isEmpty()) {
            // The null entry produces one message without control, so listeners still hear the
            // state when no device is known.
            deviceIds.add(null);
        }
        // Example: with two ids, two broadcasts go out with the same seq, each with its own
        // control.targetId.
        for (String deviceId : deviceIds) {
            JsonObject json = new JsonObject();
            json.addProperty("cmd", "-2");
            json.addProperty("seq", seq);
            if (deviceId != null) {
                JsonObject control = new JsonObject();
                control.addProperty("targetId", deviceId);
                json.add("control", control);
            }
            json.add("value", new JsonObject());
            postNotice(json);
        }
    }

    /**
     * 在主线程把推送交给每个 NoticeListening，value 为 JSON 文本
     */
    static void dispatchNotice(String text) {
        ImMessage<String> message;
        try {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            JsonElement value = json.get("value");
            if (value == null || value.isJsonNull()) {
                value = new JsonObject();
            }
            // value is turned into text: an object or array becomes its JSON text, a primitive its
            // plain text (5 becomes "5"), and a missing or null value becomes "{}".
            json.add("value", new JsonPrimitive(value.isJsonPrimitive() ? value.getAsString() : value.toString()));
            message = gson.fromJson(json, new TypeToken<ImMessage<String>>() {
            }.getType());
        } catch (Exception e) {
            // A line that is not a JSON object, or that does not map onto ImMessage, reaches no
            // listener.
            YRLog.e(TAG, "推送解析失败 " + e);
            return;
        }
        // The listener's return value is not used; every listener gets every push.
        for (YRPushManager.NoticeListening listening : noticeList) {
            listening.onReceive(message);
        }
    }

    private static String getString(JsonObject json, String key) {
        JsonElement element = json.get(key);
        // Returns null for a missing or JSON null member and otherwise the element as text, so a
        // numeric seq 7 reads as "7" and still matches the stored key.
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    /**
     * One request: its seq, the finished line, the reply type, the caller's callback and the
     * timeout runnable. handler.removeCallbacks needs that same runnable instance to cancel the
     * timeout.
     */
    private static class SendTask {
        String seq;
        String line;
        Type type;
        ImCallback<?> callback;
        Runnable timeOut;
    }

    /**
     * 连接线程：连接、登录、读消息，断开后隔 RECONNECT_TIME 重连；登录成功后由发送线程写出请求
     */
    private static class ImThread extends Thread {
        /**
         * Cleared by quit or a failed login; this stops the read loop, any reconnect and the send
         * thread.
         */
        private volatile boolean running = true;
        /**
         * Published before connecting so quit can close a socket that is still connecting.
         */
        private volatile Socket socket;
        private Writer writer;
        private Thread sendThread;
        /**
         * seq of the latest login line; the read loop treats a line with this seq as the login
         * answer.
         */
        private String loginSeq;

        ImThread() {
            super("IMSocket");
            setDaemon(true);
        }

        void quit() {
            // running is cleared first so the read loop, woken by the closed socket, does not
            // reconnect; interrupt ends a reconnect sleep.
            running = false;
            closeSocket();
            interrupt();
        }

        @Override
        public void run() {
            while (running) {
                boolean isLogin = false;
                try {
                    Socket s = new Socket();
                    socket = s;
                    // Catches a quit that came before socket was set, when closeSocket had nothing
                    // to close.
                    if (!running) {
                        break;
                    }
                    s.connect(new InetSocketAddress(YouRenSdkUtil.getIMUrl(), YouRenSdkUtil.getIMPort()), CONNECT_TIME_OUT);
                    writer = new BufferedWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8));
                    BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                    // Login is the first line on every connection, reconnects included, each with
                    // a new seq.
                    writeLine(loginLine());
                    String line;
                    while (running && (line = reader.readLine()) != null) {
                        JsonObject json;
                        try {
                            json = JsonParser.parseString(line).getAsJsonObject();
                        } catch (Exception e) {
                            YRLog.e(TAG, "无效消息 " + line);
                            continue;
                        }
                        String seq = getString(json, "seq");
                        if (loginSeq.equals(seq)) {
                            if ("0".equals(getString(json, "result"))) {
                                // Marks this connection as logged in, so a later drop is reported
                                // as "-3" and not "-4".
                                isLogin = true;
                                postState("-1");
                                RxBus.get().post(RxBus.HEAD_OVER_TIME, false);
                                // Queued requests go out only from here on, so nothing reaches the
                                // server before login.
                                startSend();
                            } else {
                                // token 无效：不再重连，等下次 re_LoginIm
                                running = false;
                                postState("-2");
                            }
                            continue;
                        }
                        SendTask task = seq == null ? null : sendMap.remove(seq);
                        if (task != null) {
                            onReply(task, json);
                        } else if (running) {
                            postNotice(json);
                        }
                    }
                } catch (IOException e) {
                    YRLog.e(TAG, "IM 连接 " + e);
                } catch (Exception e) {
                    // Anything else, such as an IllegalArgumentException from InetSocketAddress
                    // for a port out of range, is logged here and also leads to a retry.
                    YRLog.e(TAG, "IM 地址 " + e);
                }
                closeSocket();
                if (running) {
                    // Not reported after quit or a failed login, since running is false then.
                    postState(isLogin ? "-3" : "-4");
                    RxBus.get().post(RxBus.HEAD_OVER_TIME, true);
                    try {
                        Thread.sleep(RECONNECT_TIME);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
            closeSocket();
        }

        private String loginLine() {
            Account account = YouRenPreferences.getAccount(context);
            String userId = account.getUserId();
            if (userId == null || userId.equals("")) {
                userId = YouRenPreferences.getUserId(context);
            }
            loginSeq = String.valueOf(seqNum.incrementAndGet());
            JsonObject value = new JsonObject();
            value.addProperty("token", account.getToken());
            value.addProperty("userId", userId);
            JsonObject json = new JsonObject();
            json.addProperty("cmd", "login");
            json.addProperty("seq", loginSeq);
            json.add("value", value);
            return json.toString();
        }

        /**
         * A fresh send thread per login; closeSocket interrupts it, which breaks take() or fails
         * the loop check on the thread's own flag.
         */
        private void startSend() {
            sendThread = new Thread("IMSocket-send") {
                @Override
                public void run() {
                    while (running && !isInterrupted()) {
                        SendTask task;
                        try {
                            task = sendQueue.take();
                        } catch (InterruptedException e) {
                            return;
                        }
                        // Skips a task whose seq has already left sendMap, for example one that
                        // timed out while it was being taken.
                        if (!sendMap.containsKey(task.seq)) {
                            continue;
                        }
                        try {
                            writeLine(task.line);
                        } catch (IOException e) {
                            // 连接已断开：留给重连后再发
                            sendQueue.offerFirst(task);
                            return;
                        }
                    }
                }
            };
            sendThread.setDaemon(true);
            sendThread.start();
        }

        /**
         * Synchronized so the login line from the read thread and request lines from the send
         * thread never interleave; flush sends each line at once.
         */
        private synchronized void writeLine(String line) throws IOException {
            writer.write(line);
            writer.write("\n");
            writer.flush();
        }

        private void closeSocket() {
            if (sendThread != null) {
                // This ends the send thread's wait in take(); the field is cleared so the next
                // login starts a new thread.
                sendThread.interrupt();
                sendThread = null;
            }
            Socket s = socket;
            if (s != null) {
                try {
                    // Closing makes a blocked readLine in run throw, which ends the read loop.
                    s.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
