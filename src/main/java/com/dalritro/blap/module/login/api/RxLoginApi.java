/*
 * Builds and sends the login module's four POST requests. Each public method fills a key-sorted
 * parameter map and turns it into a body through the shared HttpMethodsClient. It then calls the
 * matching Retrofit method and composes the client's scheduler transformer onto the returned
 * Observable. One lazily created instance owns the Api proxy, and its constructor registers a
 * callback that rebuilds the proxy whenever the client reports a new main URL.
 */
package com.dalritro.blap.module.login.api;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.login.bean.AllData;
import com.dalritro.blap.module.login.bean.Session;
import com.dalritro.blap.module.login.bean.User;
import com.dalritro.blap.module.login.bean.Version;
import com.dalritro.blap.server.HttpMethodsClient;
import com.dalritro.blap.sign.DES3edeHelper;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.YouRenSdkUtil;

import io.reactivex.Observable;

import java.util.TreeMap;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class RxLoginApi {
    /**
     * This field is static and is reassigned by the refresh callback, so each request method uses
     * whichever proxy is current when it is called. An Observable that was already built keeps the
     * proxy it was created from.
     */
    private static Api api;
    private HttpMethodsClient client;
    static RxLoginApi rxLoginApi;

    private RxLoginApi() {
        client = HttpMethodsClient.getInstance();
        api = client.retrofit.create(Api.class);
        // Without this callback, the proxy would keep using the Retrofit instance that existed
        // when the singleton was first built.
        client.addRefreshUrlCallBack(new HttpMethodsClient.RefreshUrlCallBack() {
            @Override
            public void newMainUrl() {
                api = client.retrofit.create(Api.class);
            }
        });
    }

    /**
     * The first call creates the instance, and with it the Api proxy and the refresh callback.
     * Later calls return that same instance.
     */
    public static RxLoginApi getInstans() {
        if (rxLoginApi == null) {
            rxLoginApi = new RxLoginApi();
        }
        return rxLoginApi;
    }

    public Observable<HttpResult<Session>> initSoft() {
        // When the language parser has no languageVer entry, an empty string is sent instead, so
        // the key is always present in the map.
        String languageVer = LanguageParserTool.getInstance().getStringValue("languageVer") != null ? LanguageParserTool.getInstance().getStringValue("languageVer") : "";
        TreeMap<String, String> map = new TreeMap<>();
        map.put("appKey", YouRenSdkUtil.APPKEY);
        map.put("channel", YouRenSdkUtil.CHANNEL);
        map.put("deviceId", DalriTroApplication.getImei());
        map.put("deviceType", "3");
        map.put("version", YouRenSdkUtil.VERSION_NAME);
        map.put("languageCode", YouRenPreferences.getCurrentLanguage());
        map.put("languageVer", languageVer);
        map.put("useLanVer", "2.3.3");
        // The TreeMap keeps the parameters ordered by key before the client turns them into the
        // body.
        RequestBody requestBody = client.getDefaultRequestBody(map);
        return api.initSoft(requestBody)
        .compose(client.<HttpResult<Session>>applySchedulers());
    }

    public Observable<HttpResult<Version>> checkNewVersion() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("deviceType", "3");
        map.put("appKey", YouRenSdkUtil.APPKEY);
        map.put("version", YouRenSdkUtil.VERSION_NAME);
        map.put("channel", YouRenSdkUtil.CHANNEL);
        RequestBody requestBody = client.getDefaultRequestBody(map);
        return api.checkNewVersion(requestBody)
        .compose(client.<HttpResult<Version>>applySchedulers());
    }


    /**
     * Both the account and the password go through DES3edeHelper.getDes before they are put in the
     * map. They are sent alongside fixed isReturnNew and encryptType values and the caller's
     * loginType.
     */
    public Observable<HttpResult<AllData>> login(String account, String pwd, String loginType) {
        String code = null;
        String acc = null;
        try {
            code = DES3edeHelper.getDes(pwd);
            acc = DES3edeHelper.getDes(account);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TreeMap<String, String> map = new TreeMap<>();
        map.put("account", acc);
        map.put("pwd", code);
        map.put("isReturnNew", "1");
        map.put("encryptType", "1");
        map.put("loginType",loginType);
        RequestBody requestBody = client.getDefaultRequestBody(map);
        return api.login(requestBody)
        .compose(client.<HttpResult<AllData>>applySchedulers());
    }

    /**
     * This request sends no parameters of its own: the body is whatever the client's default
     * builder produces from an empty map.
     */
    public Observable<HttpResult<User>> getUserInfo( ) {
        TreeMap<String, String> map = new TreeMap<>();
        RequestBody requestBody = client.getDefaultRequestBody(map);
        return api.getUserInfo(requestBody)
        .compose(client.<HttpResult<User>>applySchedulers());
    }


    /**
     * Each method's path is resolved against the base URL of the Retrofit instance that created
     * the proxy. Each method takes a prebuilt body and emits a typed HttpResult.
     */
    public interface Api {
        /**
         * 初始化软件
         */
        @POST("common/initSoft.do")
        Observable<HttpResult<Session>> initSoft(@Body RequestBody requestBody);

        /**
         * 检测新版本
         */
        @POST("common/checkNewVersion.do")
        Observable<HttpResult<Version>> checkNewVersion(@Body RequestBody requestBody);

        /**
         * 登录
         */
        @POST("common/login.do")
        Observable<HttpResult<AllData>> login(@Body RequestBody requestBody);

        /**
         * 获取用户信息
         */
        @POST("personal/getUserInfo.do")
        Observable<HttpResult<User>> getUserInfo(@Body RequestBody requestBody);
    }

}
