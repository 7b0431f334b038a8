/*
 * Builds the app's single OkHttp and Retrofit stack and runs calls through RxJava. Every request
 * passes the cookie interceptor. getDefaultRequestBody re-reads the server URL before building
 * each body, swapping retrofit and notifying listeners on a change, so an Api created from
 * retrofit after the body is built targets the current URL. execute subscribes on the io
 * scheduler, delivers on the main thread and maps server results and transport errors to
 * YRResultCallback.
 */
package com.dalritro.blap.server;

import android.text.TextUtils;

import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.bean.Account;
import com.dalritro.blap.tool.LanguageParserTool;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.dalritro.blap.utils.YouRenSdkUtil;

/**
 * Retrofit 客户端：请求体为 JSON（带公共参数），会话 cookie 放在请求头。
 * 服务器地址（YouRenSdkUtil.getUrl）变化时重建 retrofit 并通知 RefreshUrlCallBack。
 */
public class HttpMethodsClient {
    /**
     * Seconds, applied separately to connect, read and write.
     */
    private static final int DEFAULT_TIMEOUT = 15;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /** 网络异常（无服务器应答）时给回调的错误码 */
    public static final int ERROR_NETWORK = -1;

    /**
     * Created lazily under getInstance's lock.
     */
    private static HttpMethodsClient instance;

    /**
     * Replaced whenever refreshUrl sees a new URL; a reference held from before keeps the old base
     * URL.
     */
    public Retrofit retrofit;
    private String baseUrl;
    /**
     * Shared by every Retrofit built here, so the timeouts and the cookie interceptor survive URL
     * changes.
     */
    private final OkHttpClient okHttpClient;
    /**
     * Listeners are only ever added; registering the same one twice notifies it twice.
     */
    private final List<RefreshUrlCallBack> refreshUrlCallBacks = new ArrayList<>();

    private HttpMethodsClient() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder builder = chain.request().newBuilder();
                        String sessionId = DalriTroApplication.getSessionId();
                        // An empty value, or a bare "JSESSIONID=" with no id, sends no Cookie
                        // header at all.
                        if (!TextUtils.isEmpty(sessionId) && !sessionId.equals("JSESSIONID=")) {
                            // header() replaces any Cookie the request already carried.
                            builder.header("Cookie", sessionId);
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();
        // The starting URL; later changes are picked up by refreshUrl when a body is built.
        buildRetrofit(YouRenSdkUtil.getUrl("HttpMethodsClient", "域名"));
    }

    public static synchronized HttpMethodsClient getInstance() {
        if (instance == null) {
            instance = new HttpMethodsClient();
        }
        return instance;
    }

    private void buildRetrofit(String url) {
        baseUrl = url;
        // Retrofit rejects a base URL whose path does not end in '/', so such a configured URL
        // throws here.
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * 地址设置变了就换新的 retrofit，各 Api 随之重建
     */
    private synchronized void refreshUrl() {
        String url = YouRenSdkUtil.getUrl("HttpMethodsClient", "域名");
        // String comparison, so only a real change rebuilds; listeners run on the calling thread
        // after the new retrofit is in place.
        if (!url.equals(baseUrl)) {
            buildRetrofit(url);
            for (RefreshUrlCallBack callBack : refreshUrlCallBacks) {
                callBack.newMainUrl();
            }
        }
    }

    public void addRefreshUrlCallBack(RefreshUrlCallBack callBack) {
        refreshUrlCallBacks.add(callBack);
    }

    /**
     * 请求体：参数加上公共参数（appKey、deviceId、languageCode、token、timestamp），调用方给的值优先
     */
    public RequestBody getDefaultRequestBody(TreeMap<String, String> map) {
        refreshUrl();
        // Copied so the caller's map is left untouched; a TreeMap keeps keys sorted, so Gson
        // writes them in alphabetical order.
        TreeMap<String, String> params = new TreeMap<>(map);
        putDefault(params, "appKey", YouRenSdkUtil.APPKEY);
        putDefault(params, "deviceId", DalriTroApplication.getImei());
        putDefault(params, "languageCode", YouRenPreferences.getCurrentLanguage());
        Account account = YouRenPreferences.getAccount(DalriTroApplication.getInstance());
        // No account or no token still sends the key, with an empty value.
        putDefault(params, "token", account != null && account.getToken() != null ? account.getToken() : "");
        // Milliseconds since the epoch when the body is built, not when it is sent.
        putDefault(params, "timestamp", String.valueOf(System.currentTimeMillis()));
        return RequestBody.create(JSON, new Gson().toJson(params));
    }

    private static void putDefault(TreeMap<String, String> params, String key, String value) {
        // A key the caller supplied wins even if its value is null or empty.
        if (!params.containsKey(key)) {
            params.put(key, value);
        }
    }

    /**
     * io 线程请求，主线程回结果
     */
    public <T> ObservableTransformer<T, T> applySchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 把应答交给回调：result "0" → onSuccess；失败应答 → onError(code, msg)；网络异常 → onError(ERROR_NETWORK)
     */
    public <T> void execute(Observable<ResultCall<T>> observable, final YRResultCallback<T> callback) {
        observable.compose(this.<ResultCall<T>>applySchedulers())
                .subscribe(new Consumer<ResultCall<T>>() {
                    @Override
                    public void accept(ResultCall<T> resultCall) throws Exception {
                        if ("0".equals(resultCall.getResult())) {
                            callback.onSuccess(resultCall);
                        } else {
                            int code;
                            try {
                                // Example: code "1001" gives onError(1001, msg); a null or
                                // non-numeric code gives ERROR_NETWORK, the same code as a
                                // transport failure.
                                code = Integer.parseInt(resultCall.getCode());
                            } catch (NumberFormatException e) {
                                code = ERROR_NETWORK;
                            }
                            callback.onError(new YRErrorCode(code, resultCall.getMsg()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure, including HTTP error statuses, timeouts and an exception
                        // thrown by the success consumer, reaches the callback as ERROR_NETWORK;
                        // the text is null if the language pack lacks the key.
                        throwable.printStackTrace();
                        callback.onError(new YRErrorCode(ERROR_NETWORK,
                                LanguageParserTool.getInstance().getStringValue("COM_NetworkTimedOut")));
                    }
                });
    }

    public interface RefreshUrlCallBack {
        void newMainUrl();
    }
}
