/*
 * Wraps the server endpoints for the robot list, the model function list, the Wi-Fi module version
 * and network setup. Each method puts its arguments into a TreeMap, builds a body with
 * HttpMethodsClient.getDefaultRequestBody, and posts it through the Retrofit Api interface with
 * the client's schedulers applied. Query methods return the Observable for the caller to subscribe
 * to, while the two reporting methods subscribe themselves through ignoreResult. One shared
 * instance rebuilds the Retrofit service when the client announces a new main URL.
 */
package com.dalritro.blap.module.deviceinfor.api;

import com.alibaba.fastjson.JSON;
import com.dalritro.blap.HttpResult;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfoData;
import com.dalritro.blap.module.deviceinfor.bean.VersionData;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.server.HttpMethodsClient;
import com.dalritro.blap.server.bean.RobotMsg;

import java.util.List;
import java.util.TreeMap;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 机器人列表、功能列表与配网（绑定、上报）接口
 */
public class ConnectApi {
    /**
     * Static, and replaced by the URL callback, so requests made after a refresh use the new base
     * URL.
     */
    private static Api api;
    private HttpMethodsClient client;
    /**
     * Created on the first getInstans call and reused after that.
     */
    static ConnectApi connectApi;

    private ConnectApi() {
        client = HttpMethodsClient.getInstance();
        api = client.retrofit.create(Api.class);
        // On a main URL change, the service is rebuilt from client.retrofit.
        client.addRefreshUrlCallBack(new HttpMethodsClient.RefreshUrlCallBack() {
            @Override
            public void newMainUrl() {
                api = client.retrofit.create(Api.class);
            }
        });
    }

    public static ConnectApi getInstans() {
        if (connectApi == null) {
            connectApi = new ConnectApi();
        }
        return connectApi;
    }

    /**
     * 机型功能列表
     */
    public Observable<HttpResult<List<GoodFunDate>>> getGoodFunList(String robotId) {
        // TreeMap keeps keys in sorted order, so the body's key order does not depend on the order
        // of the puts.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("robotId", robotId);
        RequestBody requestBody = client.getDefaultRequestBody(map);
        // Nothing is sent until a caller subscribes to the returned Observable.
        return api.getGoodFunList(requestBody)
                .compose(client.<HttpResult<List<GoodFunDate>>>applySchedulers());
    }

    /**
     * 我的机器人列表（分页）
     */
    public Observable<HttpResult<List<RobotInfoData>>> getMyRobotList(String page, String pageSize) {
        TreeMap<String, String> map = new TreeMap<>();
        // Paging values are sent as strings, e.g. "1" and "20".
        map.put("page", page);
        map.put("pageSize", pageSize);
        RequestBody requestBody = client.getDefaultRequestBody(map);
        return api.getMyRobotList(requestBody)
                .compose(client.<HttpResult<List<RobotInfoData>>>applySchedulers());
    }

    /**
     * 主机（Wi-Fi 模块）固件版本
     */
    public Observable<HttpResult<VersionData>> getRobotWifiUpdateInfoList(String robotId, String deviceId, String deviceType) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("robotId", robotId);
        map.put("deviceId", deviceId);
        map.put("deviceType", deviceType);
        RequestBody requestBody = client.getDefaultRequestBody(map);
        return api.getRobotWifiUpdateInfoList(requestBody)
                .compose(client.<HttpResult<VersionData>>applySchedulers());
    }

    /**
     * 绑定机器人，账号还没有默认机器人时设为默认
     */
    public Observable<HttpResult<String>> bindRobotAndSetDefaultIfNot(String apSsid, String deviceId, String robotId, String uid, String desPassWord, String deviceType) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("apSsid", apSsid);
        map.put("deviceId", deviceId);
        map.put("robotId", robotId);
        map.put("uid", uid);
        map.put("desPassWord", desPassWord);
        map.put("deviceType", deviceType);
        RequestBody requestBody = client.getDefaultRequestBody(map);
        return api.bindRobotAndSetDefaultIfNot(requestBody)
                .compose(client.<HttpResult<String>>applySchedulers());
    }

    /**
     * 上报配网结果（status "1" 成功 "0" 失败，connectType "1" 自动 "2" 手动），不关心返回
     */
    public void submitConnectInfo(RobotMsg robotMsg, String types, String robotId, String connectCode, String status, String errorCode, String apSsid, String wifiFrequency, String connectType) {
        TreeMap<String, String> map = new TreeMap<>();
        // deviceId and version are sent only when a RobotMsg is given; the other keys are always
        // put, even with null values, which TreeMap permits.
        if (robotMsg != null) {
            map.put("deviceId", robotMsg.getDeviceId());
            map.put("version", robotMsg.getVersion());
        }
        map.put("types", types);
        map.put("robotId", robotId);
        map.put("connectCode", connectCode);
        map.put("status", status);
        map.put("errorCode", errorCode);
        map.put("apSsid", apSsid);
        map.put("wifiFrequency", wifiFrequency);
        map.put("connectType", connectType);
        RequestBody requestBody = client.getDefaultRequestBody(map);
        // The result is discarded, and a failure only prints a stack trace.
        ignoreResult(api.submitConnectInfo(requestBody));
    }

    /**
     * 上传配网日志，不关心返回
     */
    public void uploadLog(String imei, String appKey, String deviceType, RobotMsg robotMsg) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("imei", imei);
        map.put("appKey", appKey);
        map.put("deviceType", deviceType);
        // The whole RobotMsg is serialized with fastjson and sent under the "log" key.
        map.put("log", JSON.toJSONString(robotMsg));
        RequestBody requestBody = client.getDefaultRequestBody(map);
        ignoreResult(api.uploadLog(requestBody));
    }

    private void ignoreResult(Observable<HttpResult<Object>> observable) {
        // Subscribing here starts the request; the success consumer does nothing with the
        // response.
        observable.compose(client.<HttpResult<Object>>applySchedulers())
                .subscribe(new Consumer<HttpResult<Object>>() {
                    @Override
                    public void accept(HttpResult<Object> result) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Each method posts its body to a path relative to the Retrofit base URL; the service built
     * from this interface is what api holds.
     */
    public interface Api {
        @POST("robot/getGoodFunList.do")
        Observable<HttpResult<List<GoodFunDate>>> getGoodFunList(@Body RequestBody requestBody);

        @POST("robot/getMyRobotList.do")
        Observable<HttpResult<List<RobotInfoData>>> getMyRobotList(@Body RequestBody requestBody);

        @POST("robot/getRobotWifiUpdateInfoList.do")
        Observable<HttpResult<VersionData>> getRobotWifiUpdateInfoList(@Body RequestBody requestBody);

        @POST("robot/bindRobotAndSetDefaultIfNot.do")
        Observable<HttpResult<String>> bindRobotAndSetDefaultIfNot(@Body RequestBody requestBody);

        @POST("robot/submitConnectInfo.do")
        Observable<HttpResult<Object>> submitConnectInfo(@Body RequestBody requestBody);

        @POST("common/uploadLog.do")
        Observable<HttpResult<Object>> uploadLog(@Body RequestBody requestBody);
    }
}
