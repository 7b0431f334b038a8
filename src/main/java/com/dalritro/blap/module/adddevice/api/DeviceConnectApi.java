/*
 * Wraps five POST endpoints behind one shared instance. Each public method puts its parameters in
 * a TreeMap and lets HttpMethodsClient turn the map into the request body. It then calls the
 * matching Api method and applies the client's schedulers to the Observable. The Retrofit proxy is
 * rebuilt whenever the client reports a new main URL, so later calls reach the new server. No
 * request is sent until the caller subscribes.
 */
package com.dalritro.blap.module.adddevice.api;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.module.adddevice.bean.FirstAppCategory;
import com.dalritro.blap.module.adddevice.bean.RobotBean;
import com.dalritro.blap.module.adddevice.bean.RobotResetInfoBean;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.server.HttpMethodsClient;

import java.util.List;
import java.util.TreeMap;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 机型分类、机型信息、复位说明、设备信息接口
 */
public class DeviceConnectApi {
    /**
     * Static and replaced from the refresh callback. Each method reads it at call time, so it
     * picks up the newest base URL.
     */
    private static Api api;
    private HttpMethodsClient client;
    static DeviceConnectApi deviceConnectApi;

    private DeviceConnectApi() {
        client = HttpMethodsClient.getInstance();
        api = client.retrofit.create(Api.class);
        client.addRefreshUrlCallBack(new HttpMethodsClient.RefreshUrlCallBack() {
            @Override
            public void newMainUrl() {
                api = client.retrofit.create(Api.class);
            }
        });
    }

    /**
     * Creates the instance on first use. The constructor is private, so it and its URL-refresh
     * registration run only once while the static field holds the instance.
     */
    public static DeviceConnectApi getInstans() {
        if (deviceConnectApi == null) {
            deviceConnectApi = new DeviceConnectApi();
        }
        return deviceConnectApi;
    }

    /**
     * 一级分类列表
     */
    public Observable<HttpResult<List<FirstAppCategory>>> getFirstAppCategoryList() {
        // Even with no parameters, the body goes through getDefaultRequestBody, so this request is
        // built the same way as the others.
        RequestBody requestBody = client.getDefaultRequestBody(new TreeMap<String, String>());
        return api.getFirstAppCategoryList(requestBody)
                .compose(client.<HttpResult<List<FirstAppCategory>>>applySchedulers());
    }

    /**
     * 分类下有说明书的机型
     */
    public Observable<HttpResult<List<FirstAppCategory>>> getRobotHelpList(String aCaId) {
        // The TreeMap gives the client its keys in sorted order. A null aCaId is stored as a null
        // value, not rejected.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("aCaId", aCaId);
        RequestBody requestBody = client.getDefaultRequestBody(map);
        return api.getRobotHelpList(requestBody)
                .compose(client.<HttpResult<List<FirstAppCategory>>>applySchedulers());
    }

    /**
     * 机型信息（模块、配网方式）
     */
    public Observable<HttpResult<RobotBean>> getRobotGoodInfo(String robotId, String robotModel) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("robotId", robotId);
        map.put("robotModel", robotModel);
        RequestBody requestBody = client.getDefaultRequestBody(map);
        return api.getRobotGoodInfo(requestBody)
                .compose(client.<HttpResult<RobotBean>>applySchedulers());
    }

    /**
     * 设备信息
     */
    public Observable<HttpResult<RobotInfo>> getRobotInfo(String deviceId) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("deviceId", deviceId);
        RequestBody requestBody = client.getDefaultRequestBody(map);
        return api.getRobotInfo(requestBody)
                .compose(client.<HttpResult<RobotInfo>>applySchedulers());
    }

    /**
     * 机型复位说明
     */
    public Observable<HttpResult<RobotResetInfoBean>> getRobotResetInfo(String robotId) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("robotId", robotId);
        RequestBody requestBody = client.getDefaultRequestBody(map);
        return api.getRobotResetInfo(requestBody)
                .compose(client.<HttpResult<RobotResetInfoBean>>applySchedulers());
    }

    /**
     * Each path is relative and resolves against the base URL of the Retrofit instance that
     * created the proxy.
     */
    public interface Api {
        @POST("robot/getFirstAppCategoryList.do")
        Observable<HttpResult<List<FirstAppCategory>>> getFirstAppCategoryList(@Body RequestBody requestBody);

        @POST("robot/getRobotHelpList.do")
        Observable<HttpResult<List<FirstAppCategory>>> getRobotHelpList(@Body RequestBody requestBody);

        @POST("robot/getRobotGoodInfo.do")
        Observable<HttpResult<RobotBean>> getRobotGoodInfo(@Body RequestBody requestBody);

        @POST("robot/getRobotInfo.do")
        Observable<HttpResult<RobotInfo>> getRobotInfo(@Body RequestBody requestBody);

        @POST("robot/getRobotResetInfo.do")
        Observable<HttpResult<RobotResetInfoBean>> getRobotResetInfo(@Body RequestBody requestBody);
    }
}
