/*
 * Buffers statistics events in memory and sends them as one batch. addEventData and the snapshot
 * in sumbitStatisticsInfo share the object's lock, while the request itself runs outside it
 * through HttpMethodsClient, and its outcome is only logged.
 */
package com.dalritro.blap.tool;

import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.deviceinfor.bean.EventData;
import com.dalritro.blap.server.HttpMethodsClient;
import com.dalritro.blap.utils.YRLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 打点统计：先收集配网过程中的事件，配网结束时一次提交给服务器
 */
public class BuriedSandTool {
    private static final String TAG = "BuriedSandTool";
    private static BuriedSandTool instance;
    /**
     * Guarded by this; emptied on every submit that finds events.
     */
    private final List<EventData> eventDataList = new ArrayList<>();

    public static synchronized BuriedSandTool getInstance() {
        if (instance == null) {
            instance = new BuriedSandTool();
        }
        return instance;
    }

    public synchronized void addEventData(EventData eventData) {
        eventDataList.add(eventData);
    }

    /**
     * 提交已收集的事件，提交后清空
     */
    public void sumbitStatisticsInfo() {
        List<EventData> events;
        synchronized (this) {
            // With nothing buffered, no request is made.
            if (eventDataList.isEmpty()) {
                return;
            }
            events = new ArrayList<>(eventDataList);
            // Cleared before the request goes out, so events added meanwhile join the next batch,
            // and a failed submit does not put this batch back.
            eventDataList.clear();
        }
        HttpMethodsClient client = HttpMethodsClient.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        // The event list goes in as a JSON string inside the JSON body, so it is encoded twice.
        map.put("eventData", new Gson().toJson(events));
        // Built before retrofit is read on the next line: getDefaultRequestBody refreshes the URL
        // first, so the Api is created against the current base URL.
        RequestBody requestBody = client.getDefaultRequestBody(map);
        client.execute(client.retrofit.create(Api.class).sumbitStatisticsInfo(requestBody), new YRResultCallback<Object>() {
            @Override
            public void onSuccess(ResultCall<Object> result) {
                YRLog.e(TAG, "打点提交成功");
            }

            @Override
            public void onError(YRErrorCode error) {
                YRLog.e(TAG, "打点提交失败");
            }
        });
    }

    /**
     * The path is relative to the Retrofit base URL in use when the Api is created.
     */
    public interface Api {
        /**
         * 提交统计事件
         */
        @POST("common/sumbitStatisticsInfo.do")
        Observable<ResultCall<Object>> sumbitStatisticsInfo(@Body RequestBody requestBody);
    }
}
