/*
 * Sends robot and cleaning-record requests to the server. Each public method copies its arguments
 * into a TreeMap, turns that map into a request body through body(), and passes the Observable
 * from the matching Api method to client.execute along with the caller's callback. The Retrofit
 * proxy and the client are static and shared by every method. body() creates both on its first
 * call and rebuilds the proxy when the client reports a new main URL, so body() must run before
 * anything reads api or client.
 */
package com.dalritro.blap.module.deviceinfor.api;

import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.deviceinfor.bean.MapDetailInfo;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.deviceinfor.bean.RobotMaterial;
import com.dalritro.blap.module.deviceinfor.bean.VersionData;
import com.dalritro.blap.server.HttpMethodsClient;
import com.dalritro.blap.utils.YRLog;

import java.util.List;
import java.util.TreeMap;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 设备信息与清扫记录接口。结果在主线程交给 YRResultCallback。
 */
public class DeviceInforApi {
    /**
     * Retrofit proxy for Api. It is null until the first body() call and is replaced each time
     * newMainUrl fires.
     */
    private static Api api;
    private static HttpMethodsClient client;

    /**
     * Besides building the request body, this is the one place that initializes api and client.
     * Because api is never null after the first call, the refresh callback is registered only
     * once, not on every request.
     */
    private static RequestBody body(TreeMap<String, String> map) {
        if (api == null) {
            client = HttpMethodsClient.getInstance();
            api = client.retrofit.create(Api.class);
            client.addRefreshUrlCallBack(new HttpMethodsClient.RefreshUrlCallBack() {
                @Override
                public void newMainUrl() {
                    // Rebuilds the proxy from the Retrofit instance the client holds at this
                    // moment, so later requests use that instance instead of the one the old proxy
                    // was created from.
                    api = client.retrofit.create(Api.class);
                }
            });
        }
        return client.getDefaultRequestBody(map);
    }

    /**
     * 设备信息，logTag 标明调用处（写日志用）
     */
    public static void getRobotInfo(String logTag, String deviceId, YRResultCallback<RobotInfo> callback) {
        // A null deviceId or logTag shows up as the text null in this log line.
        YRLog.e("getRobotInfo", logTag + " deviceId=" + deviceId);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("deviceId", deviceId);
        // body() has to run before client is read on the next line, because on the first request
        // of the app client stays null until body() assigns it.
        RequestBody requestBody = body(map);
        client.execute(api.getRobotInfo(requestBody), callback);
    }

    /**
     * 一次清扫的记录（地图、轨迹、面积、时长）
     */
    public static void getRobotClearRecordInfo(String clearId, YRResultCallback<MapDetailInfo> callback) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("clearId", clearId);
        RequestBody requestBody = body(map);
        client.execute(api.getRobotClearRecordInfo(requestBody), callback);
    }

    /**
     * 机器改名
     */
    public static void setDeviceName(String deviceId, String deviceName, YRResultCallback<Object> callback) {
        // deviceId sorts before deviceName ('I' before 'N'), so the TreeMap order here matches the
        // insertion order.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("deviceId", deviceId);
        map.put("deviceName", deviceName);
        RequestBody requestBody = body(map);
        client.execute(api.setDeviceName(requestBody), callback);
    }

    /**
     * 删除(解绑)我的机器
     */
    public static void delMyRobot(String deviceId, YRResultCallback<Object> callback) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("deviceId", deviceId);
        RequestBody requestBody = body(map);
        client.execute(api.delMyRobot(requestBody), callback);
    }

    /**
     * 清扫记录列表（分页，新的在前）
     */
    public static void getRobotClearRecordList(String deviceId, String page, String pageSize, YRResultCallback<List<MapDetailInfo>> callback) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("deviceId", deviceId);
        // page and pageSize go through as strings with no checks. For example, page "1" and
        // pageSize "10" give a body built from the sorted keys deviceId, page, pageSize.
        map.put("page", page);
        map.put("pageSize", pageSize);
        RequestBody requestBody = body(map);
        client.execute(api.getRobotClearRecordList(requestBody), callback);
    }

    /**
     * 机器各模块的固件版本(机器上的和最新的)
     */
    public static void getRobotUpdateInfoList(String robotId, String deviceId, YRResultCallback<List<VersionData>> callback) {
        // robotId is inserted first, but the TreeMap hands the keys to body() in the order
        // deviceId, robotId.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("robotId", robotId);
        map.put("deviceId", deviceId);
        RequestBody requestBody = body(map);
        client.execute(api.getRobotUpdateInfoList(requestBody), callback);
    }

    /**
     * 耗材列表
     */
    public static void getRobotMaterialList(String deviceId, YRResultCallback<List<RobotMaterial>> callback) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("deviceId", deviceId);
        RequestBody requestBody = body(map);
        client.execute(api.getRobotMaterialList(requestBody), callback);
    }

    /**
     * 耗材已更换，重新计时
     */
    public static void resetRobotMaterial(String deviceId, String materialId, YRResultCallback<Object> callback) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("deviceId", deviceId);
        map.put("materialId", materialId);
        RequestBody requestBody = body(map);
        client.execute(api.resetRobotMaterial(requestBody), callback);
    }

    /**
     * Retrofit service. Each method POSTs the given body to a path relative to the base URL of the
     * Retrofit instance that created the proxy, and emits the parsed ResultCall wrapper. Object is
     * used where no typed payload is declared.
     */
    public interface Api {
        @POST("robot/getRobotInfo.do")
        Observable<ResultCall<RobotInfo>> getRobotInfo(@Body RequestBody requestBody);

        @POST("robot/getRobotClearRecordInfo.do")
        Observable<ResultCall<MapDetailInfo>> getRobotClearRecordInfo(@Body RequestBody requestBody);

        @POST("robot/setDeviceName.do")
        Observable<ResultCall<Object>> setDeviceName(@Body RequestBody requestBody);

        @POST("robot/delMyRobot.do")
        Observable<ResultCall<Object>> delMyRobot(@Body RequestBody requestBody);

        @POST("robot/getRobotClearRecordList.do")
        Observable<ResultCall<List<MapDetailInfo>>> getRobotClearRecordList(@Body RequestBody requestBody);

        @POST("robot/getRobotUpdateInfoList.do")
        Observable<ResultCall<List<VersionData>>> getRobotUpdateInfoList(@Body RequestBody requestBody);

        @POST("robot/getRobotMaterialList.do")
        Observable<ResultCall<List<RobotMaterial>>> getRobotMaterialList(@Body RequestBody requestBody);

        @POST("robot/resetRobotMaterial.do")
        Observable<ResultCall<Object>> resetRobotMaterial(@Body RequestBody requestBody);
    }
}
