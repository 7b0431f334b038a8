/*
 * Wraps the server's language, agreement, account, message, sharing and feedback endpoints as
 * static calls. Each call puts its parameters into a TreeMap, turns the map into a request body
 * through the shared HttpMethodsClient, calls the matching method of the Retrofit interface Api
 * and hands the Observable and callback to client.execute. The Api proxy and the client are
 * created lazily on first use, and the proxy is rebuilt whenever the client reports a new main
 * URL. Every public call goes through body() before touching api or client, which is what
 * guarantees both fields are set.
 */
package com.dalritro.blap.module.login.api;

import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.bean.Agreement;
import com.dalritro.blap.module.login.bean.AllData;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.login.bean.RobotHelp;
import com.dalritro.blap.module.login.bean.RobotMessage;
import com.dalritro.blap.module.login.bean.Session;
import com.dalritro.blap.module.login.bean.Version;
import com.dalritro.blap.module.mycenter.bean.MessageBean;
import com.dalritro.blap.module.mycenter.bean.RobotMessageBean;
import com.dalritro.blap.module.mycenter.bean.ShareRobotInfo;
import com.dalritro.blap.server.HttpMethodsClient;
import com.dalritro.blap.sign.DES3edeHelper;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.YouRenSdkUtil;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 账号、消息、分享、反馈等接口。结果在主线程交给 YRResultCallback。
 */
public class LoginApi {
    /**
     * Retrofit proxy for Api, null until the first api() call and replaced by the refresh callback
     * after a URL change.
     */
    private static Api api;
    /**
     * Shared client, assigned in the same first api() call; body() and every execute call depend
     * on it being set there.
     */
    private static HttpMethodsClient client;

    private static Api api() {
        if (api == null) {
            // client must be assigned first because both create and the callback registration
            // below dereference it.
            client = HttpMethodsClient.getInstance();
            api = client.retrofit.create(Api.class);
            // Registered only inside the null check, so repeated api() calls do not register more
            // callbacks.
            client.addRefreshUrlCallBack(new HttpMethodsClient.RefreshUrlCallBack() {
                @Override
                public void newMainUrl() {
                    // Rebuilding from client.retrofit makes later calls use the retrofit instance
                    // the client holds after the URL change.
                    api = client.retrofit.create(Api.class);
                }
            });
        }
        return api;
    }

    /**
     * Called first in every public method: it runs api() for its side effect of setting api and
     * client, so the api.xxx and client.execute that follow never see null fields on the first
     * request.
     */
    private static RequestBody body(TreeMap<String, String> map) {
        api();
        // TreeMap keeps keys in natural string order, so the map reaches getDefaultRequestBody
        // sorted, e.g. languageCode before languageVer.
        return client.getDefaultRequestBody(map);
    }

    /**
     * 语言包，本地已是最新版本时服务器返回 508，没有该语言时返回 509
     */
    public static void getCompanyLanguagePacketContent(String languageCode, String languageVer, YRResultCallback<Map<String, String>> callback) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("languageCode", languageCode);
        map.put("languageVer", languageVer);
        RequestBody requestBody = body(map);
        // The callback's type argument matches the payload inside the Observable's ResultCall,
        // here a map of strings.
        client.execute(api.getCompanyLanguagePacketContent(requestBody), callback);
    }

    /**
     * 最新用户协议（未登录）
     */
    public static void getCommonLastAgreement(YRResultCallback<Agreement> callback) {
        // An empty TreeMap still goes through body(), so the request is built by
        // getDefaultRequestBody and api is initialized like any other call.
        RequestBody requestBody = body(new TreeMap<String, String>());
        // Goes to common/getLastAgreement.do, while getLastAgreement below uses the personal/ path
        // with the same empty body.
        client.execute(api.getCommonLastAgreement(requestBody), callback);
    }

    /**
     * 最新用户协议
     */
    public static void getLastAgreement(YRResultCallback<Agreement> callback) {
        RequestBody requestBody = body(new TreeMap<String, String>());
        client.execute(api.getLastAgreement(requestBody), callback);
    }

    /**
     * 机型功能列表
     */
    public static void getGoodFunList(String robotId, YRResultCallback<List<GoodFunDate>> callback) {
        TreeMap<String, String> map = new TreeMap<>();
        // robotId is the only key, so the list returned depends on the robot alone.
        map.put("robotId", robotId);
        RequestBody requestBody = body(map);
        client.execute(api.getGoodFunList(requestBody), callback);
    }

    /**
     * 上传日志
     */
    public static void uploadLog(String log, YRResultCallback<AllData> callback) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("log", log);
        // The whole log travels as one string value in the map.
        RequestBody requestBody = body(map);
        client.execute(api.uploadLog(requestBody), callback);
    }

    /**
     * 初始化软件
     */
    public static void initSoft(YRResultCallback<Session> callback) {
        // Computed first from the current language code, which is read again for languageCode, so
        // both fields describe the same language as long as it does not change between the two
        // reads.
        String languageVer = LanguageParserTool.getInstance().getLanguageVer(YouRenPreferences.getCurrentLanguage());
        TreeMap<String, String> map = new TreeMap<>();
        map.put("appKey", YouRenSdkUtil.APPKEY);
        map.put("channel", YouRenSdkUtil.CHANNEL);
        map.put("deviceId", DalriTroApplication.getImei());
        // The same literal "3" is sent as deviceType by checkNewVersionLogo.
        map.put("deviceType", "3");
        map.put("version", YouRenSdkUtil.VERSION_NAME);
        map.put("languageCode", YouRenPreferences.getCurrentLanguage());
        map.put("languageVer", languageVer);
        map.put("useLanVer", "2.3.3");
        // With a TreeMap the eight keys come out as appKey, channel, deviceId, deviceType,
        // languageCode, languageVer, useLanVer, version, whatever order they were put in.
        RequestBody requestBody = body(map);
        client.execute(api.initSoft(requestBody), callback);
    }

    /**
     * 检测新版本
     */
    public static void checkNewVersionLogo(YRResultCallback<Version> callback) {
        // Sends four of the keys initSoft sends, taken from the same YouRenSdkUtil constants; the
        // Api method called is checkNewVersion.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("deviceType", "3");
        map.put("appKey", YouRenSdkUtil.APPKEY);
        map.put("version", YouRenSdkUtil.VERSION_NAME);
        map.put("channel", YouRenSdkUtil.CHANNEL);
        RequestBody requestBody = body(map);
        client.execute(api.checkNewVersion(requestBody), callback);
    }

    /**
     * 退出登录
     */
    public static void logout(YRResultCallback<Object> callback) {
        RequestBody requestBody = body(new TreeMap<String, String>());
        client.execute(api.logout(requestBody), callback);
    }

    /**
     * 注销账号，账号还有未完成的订单时返回 511
     */
    public static void delAccount(YRResultCallback<Object> callback) {
        RequestBody requestBody = body(new TreeMap<String, String>());
        client.execute(api.delAccount(requestBody), callback);
    }

    /**
     * 发送短信验证码
     */
    public static void sendSMS(String phone, String type, String sendType, YRResultCallback<ResultCall> callback) {
        // checkSMS sends these same three keys plus code, so a check repeats the phone, type and
        // sendType used to send the code.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("phone", phone);
        map.put("type", type);
        map.put("sendType", sendType);
        RequestBody requestBody = body(map);
        client.execute(api.sendSMS(requestBody), callback);
    }

    /**
     * 校验短信验证码
     */
    public static void checkSMS(String phone, String code, String type, String sendType, YRResultCallback<Object> callback) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("type", type);
        map.put("sendType", sendType);
        RequestBody requestBody = body(map);
        client.execute(api.checkSMS(requestBody), callback);
    }

    /**
     * 上传图片，返回 fileId 和 url
     */
    public static void uploadFile(File file, YRResultCallback<AllData> callback) {
        // The params part is built from an empty map so it still passes through
        // getDefaultRequestBody, which also sets client before the file part is made.
        RequestBody params = body(new TreeMap<String, String>());
        // The form field is named "file" and the file's own name is sent as filename; OkHttp reads
        // the content from disk when it writes the body, not here, so the file must still exist
        // when the request is sent.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        // Both parts go to the @Multipart method, where params becomes the part named "params".
        client.execute(api.uploadFile(params, filePart), callback);
    }

    /**
     * 设置头像
     */
    public static void setUserFaceImg(String fileId, YRResultCallback<Object> callback) {
        // Takes a fileId such as the one uploadFile returns.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("fileId", fileId);
        RequestBody requestBody = body(map);
        client.execute(api.setUserFaceImg(requestBody), callback);
    }

    /**
     * 修改昵称
     */
    public static void setUserNickName(String nickName, YRResultCallback<Object> callback) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("nickName", nickName);
        RequestBody requestBody = body(map);
        client.execute(api.setUserNickName(requestBody), callback);
    }

    /**
     * 修改个人资料：性别("1" 男，"2" 女)、地址、生日(yyyy-MM-dd)、国家和国家代码
     */
    public static void setUserInfo(String sex, String address, String birthday, String country, String countryCode, YRResultCallback<Object> callback) {
        // Each argument is put as given; a null argument stays a TreeMap entry, so what is sent
        // for it depends on getDefaultRequestBody.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("sex", sex);
        map.put("address", address);
        map.put("birthday", birthday);
        map.put("country", country);
        map.put("countryCode", countryCode);
        RequestBody requestBody = body(map);
        client.execute(api.setUserInfo(requestBody), callback);
    }

    /**
     * 修改邮箱(邮箱账号的登录名随之改变)
     */
    public static void setUserEmail(String email, YRResultCallback<Object> callback) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("email", email);
        RequestBody requestBody = body(map);
        client.execute(api.setUserEmail(requestBody), callback);
    }

    /**
     * 修改手机号：原号码和已校验的验证码，新号码和它的验证码(手机账号的登录名随之改变)
     */
    public static void changePhone(String phone, String code, String newPhone, String newCode, YRResultCallback<Object> callback) {
        // The TreeMap orders the four keys as code, newCode, newPhone, phone.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("newPhone", newPhone);
        map.put("newCode", newCode);
        RequestBody requestBody = body(map);
        client.execute(api.changePhone(requestBody), callback);
    }

    /**
     * 修改密码，新旧密码像登录那样加密
     */
    public static void changePassWord(String oldPwd, String newPwd, YRResultCallback<Object> callback) {
        TreeMap<String, String> map = new TreeMap<>();
        // Each password is encrypted on its own before it enters the map, so neither plain
        // password is put into the request; encryptType travels alongside as the literal "1".
        map.put("oldPwd", DES3edeHelper.encrypt(oldPwd));
        map.put("newPwd", DES3edeHelper.encrypt(newPwd));
        map.put("encryptType", "1");
        RequestBody requestBody = body(map);
        client.execute(api.changePassWord(requestBody), callback);
    }

    /**
     * 提交意见反馈，fileIds 为逗号分隔的图片 id
     */
    public static void sumbitIdea(String title, String info, String fileIds, YRResultCallback<ResultCall> callback) {
        // title, info and fileIds are sent unchanged; the payload is a ResultCall nested in
        // ResultCall, as declared by Api.sumbitIdea.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("title", title);
        map.put("info", info);
        map.put("fileIds", fileIds);
        RequestBody requestBody = body(map);
        client.execute(api.sumbitIdea(requestBody), callback);
    }

    /**
     * 常见问题列表（分页，qTitle 为搜索词）
     */
    public static void questionsList(String page, String pageSize, String qTitle, YRResultCallback<List<RobotHelp>> callback) {
        // page and pageSize are strings, so callers convert their numbers, e.g. "1" and "20".
        TreeMap<String, String> map = new TreeMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("qTitle", qTitle);
        RequestBody requestBody = body(map);
        client.execute(api.questionsList(requestBody), callback);
    }

    /**
     * 个人中心菜单配置（userMenuTypes）
     */
    public static void getUserMenuConfig(YRResultCallback<AllData> callback) {
        RequestBody requestBody = body(new TreeMap<String, String>());
        client.execute(api.getUserMenuConfig(requestBody), callback);
    }

    /**
     * 未处理的分享数（shareNum）
     */
    public static void getUnAcceptShareNum(YRResultCallback<AllData> callback) {
        RequestBody requestBody = body(new TreeMap<String, String>());
        client.execute(api.getUnAcceptShareNum(requestBody), callback);
    }

    /**
     * 是否有新消息（isHadNewMsg）
     */
    public static void isHadNewMsg(YRResultCallback<AllData> callback) {
        RequestBody requestBody = body(new TreeMap<String, String>());
        client.execute(api.isHadNewMsg(requestBody), callback);
    }

    /**
     * 新消息已知晓
     */
    public static void knownNewMsg(YRResultCallback<Object> callback) {
        RequestBody requestBody = body(new TreeMap<String, String>());
        client.execute(api.knownNewMsg(requestBody), callback);
    }

    /**
     * 推送设置（devicePushMsg、sharePushMsg）
     */
    public static void getPushMsgConfig(YRResultCallback<AllData> callback) {
        RequestBody requestBody = body(new TreeMap<String, String>());
        client.execute(api.getPushMsgConfig(requestBody), callback);
    }

    /**
     * 设备消息推送开关
     */
    public static void isOpenDevicePushMsg(String isOpen, YRResultCallback<Object> callback) {
        // isOpenSharePushMsg below sends the same single isOpen key to a different path.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("isOpen", isOpen);
        RequestBody requestBody = body(map);
        client.execute(api.isOpenDevicePushMsg(requestBody), callback);
    }

    /**
     * 分享消息推送开关
     */
    public static void isOpenSharePushMsg(String isOpen, YRResultCallback<Object> callback) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("isOpen", isOpen);
        RequestBody requestBody = body(map);
        client.execute(api.isOpenSharePushMsg(requestBody), callback);
    }

    /**
     * 最新一条分享消息
     */
    public static void getLastShareMsg(YRResultCallback<MessageBean> callback) {
        RequestBody requestBody = body(new TreeMap<String, String>());
        client.execute(api.getLastShareMsg(requestBody), callback);
    }

    /**
     * 我的机器人（含分享给我的）及各自最新消息
     */
    public static void getMyRobotListWithShareInclueMsg(YRResultCallback<List<RobotMessageBean>> callback) {
        RequestBody requestBody = body(new TreeMap<String, String>());
        client.execute(api.getMyRobotListWithShareInclueMsg(requestBody), callback);
    }

    /**
     * 机器人消息列表（分页）
     */
    public static void getRobotMsgList(String deviceType, String deviceId, String page, String pageSize, YRResultCallback<List<RobotMessage>> callback) {
        // The deviceType and deviceId pair picks the robot; the same pair names it in
        // delRobotAllMsg, shareRobot and getRobotShareUserList.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("deviceType", deviceType);
        map.put("deviceId", deviceId);
        map.put("page", page);
        map.put("pageSize", pageSize);
        RequestBody requestBody = body(map);
        client.execute(api.getRobotMsgList(requestBody), callback);
    }

    /**
     * 分享消息列表（分页）
     */
    public static void getMyShareMsgList(String page, String pageSize, YRResultCallback<List<RobotMessage>> callback) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        RequestBody requestBody = body(map);
        client.execute(api.getMyShareMsgList(requestBody), callback);
    }

    /**
     * 删除一条消息
     */
    public static void delMsg(String msgId, YRResultCallback<Object> callback) {
        TreeMap<String, String> map = new TreeMap<>();
        // msgId is the id carried by a RobotMessage from the list calls; hadReadMsg takes the same
        // key.
        map.put("msgId", msgId);
        RequestBody requestBody = body(map);
        client.execute(api.delMsg(requestBody), callback);
    }

    /**
     * 消息已读
     */
    public static void hadReadMsg(String msgId, YRResultCallback<Object> callback) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("msgId", msgId);
        RequestBody requestBody = body(map);
        client.execute(api.hadReadMsg(requestBody), callback);
    }

    /**
     * 清空一台机器人的消息
     */
    public static void delRobotAllMsg(String deviceId, String deviceType, YRResultCallback<Object> callback) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("deviceId", deviceId);
        map.put("deviceType", deviceType);
        RequestBody requestBody = body(map);
        client.execute(api.delRobotAllMsg(requestBody), callback);
    }

    /**
     * 清空分享消息
     */
    public static void delAllShareMsg(YRResultCallback<Object> callback) {
        RequestBody requestBody = body(new TreeMap<String, String>());
        client.execute(api.delAllShareMsg(requestBody), callback);
    }

    /**
     * 把机器人分享给另一个账号
     */
    public static void shareRobot(String deviceId, String deviceType, String account, YRResultCallback<Object> callback) {
        // account names the receiving account, while deviceId and deviceType name the robot being
        // shared.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("deviceId", deviceId);
        map.put("deviceType", deviceType);
        map.put("account", account);
        RequestBody requestBody = body(map);
        client.execute(api.shareRobot(requestBody), callback);
    }

    /**
     * 一台机器人分享给了哪些账号（state "0" 待接受，"1" 已接受）
     */
    public static void getRobotShareUserList(String deviceId, String deviceType, YRResultCallback<List<ShareRobotInfo>> callback) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("deviceId", deviceId);
        map.put("deviceType", deviceType);
        RequestBody requestBody = body(map);
        client.execute(api.getRobotShareUserList(requestBody), callback);
    }

    /**
     * 别人分享给我的机器人（state "0" 待接受）
     */
    public static void getShareMeRobotList(YRResultCallback<List<ShareRobotInfo>> callback) {
        RequestBody requestBody = body(new TreeMap<String, String>());
        client.execute(api.getShareMeRobotList(requestBody), callback);
    }

    /**
     * 接受（isAccept "1"）或拒绝（"0"）分享
     */
    public static void dealShare(String shareId, String isAccept, YRResultCallback<Object> callback) {
        // isAccept is passed as given; cancelShare sends the same shareId key on its own.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("shareId", shareId);
        map.put("isAccept", isAccept);
        RequestBody requestBody = body(map);
        client.execute(api.dealShare(requestBody), callback);
    }

    /**
     * 取消分享
     */
    public static void cancelShare(String shareId, YRResultCallback<Object> callback) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("shareId", shareId);
        RequestBody requestBody = body(map);
        client.execute(api.cancelShare(requestBody), callback);
    }

    /**
     * Retrofit interface: each path is relative to the base URL of client.retrofit, and each
     * method takes the prepared body and returns an Observable of ResultCall carrying the payload
     * type that the matching static wrapper's callback expects.
     */
    public interface Api {
        @POST("common/getCompanyLanguagePacketContent.do")
        Observable<ResultCall<Map<String, String>>> getCompanyLanguagePacketContent(@Body RequestBody requestBody);

        /**
         * Same Agreement payload as getLastAgreement, but under common/ rather than personal/.
         */
        @POST("common/getLastAgreement.do")
        Observable<ResultCall<Agreement>> getCommonLastAgreement(@Body RequestBody requestBody);

        @POST("personal/getLastAgreement.do")
        Observable<ResultCall<Agreement>> getLastAgreement(@Body RequestBody requestBody);

        @POST("robot/getGoodFunList.do")
        Observable<ResultCall<List<GoodFunDate>>> getGoodFunList(@Body RequestBody requestBody);

        @POST("common/uploadLog.do")
        Observable<ResultCall<AllData>> uploadLog(@Body RequestBody requestBody);

        @POST("common/initSoft.do")
        Observable<ResultCall<Session>> initSoft(@Body RequestBody requestBody);

        @POST("common/checkNewVersion.do")
        Observable<ResultCall<Version>> checkNewVersion(@Body RequestBody requestBody);

        @POST("personal/logout.do")
        Observable<ResultCall<Object>> logout(@Body RequestBody requestBody);

        @POST("personal/delAccount.do")
        Observable<ResultCall<Object>> delAccount(@Body RequestBody requestBody);

        /**
         * The payload is a raw ResultCall, so callers get no type argument for its data.
         */
        @POST("common/sendSMS.do")
        Observable<ResultCall<ResultCall>> sendSMS(@Body RequestBody requestBody);

        @POST("common/checkSMS.do")
        Observable<ResultCall<Object>> checkSMS(@Body RequestBody requestBody);

        @Multipart
        @POST("common/uploadFile.do")
        Observable<ResultCall<AllData>> uploadFile(@Part("params") RequestBody params, @Part MultipartBody.Part file);

        @POST("personal/setUserFaceImg.do")
        Observable<ResultCall<Object>> setUserFaceImg(@Body RequestBody requestBody);

        @POST("personal/setUserNickName.do")
        Observable<ResultCall<Object>> setUserNickName(@Body RequestBody requestBody);

        @POST("personal/setUserInfo.do")
        Observable<ResultCall<Object>> setUserInfo(@Body RequestBody requestBody);

        @POST("personal/setUserEmail.do")
        Observable<ResultCall<Object>> setUserEmail(@Body RequestBody requestBody);

        @POST("personal/changePhone.do")
        Observable<ResultCall<Object>> changePhone(@Body RequestBody requestBody);

        @POST("personal/changePassWord.do")
        Observable<ResultCall<Object>> changePassWord(@Body RequestBody requestBody);

        @POST("personal/sumbitIdea.do")
        Observable<ResultCall<ResultCall>> sumbitIdea(@Body RequestBody requestBody);

        @POST("common/questionsList.do")
        Observable<ResultCall<List<RobotHelp>>> questionsList(@Body RequestBody requestBody);

        @POST("personal/getUserMenuConfig.do")
        Observable<ResultCall<AllData>> getUserMenuConfig(@Body RequestBody requestBody);

        /**
         * Share endpoints live under share/, message endpoints under message/, account settings
         * under personal/.
         */
        @POST("share/getUnAcceptShareNum.do")
        Observable<ResultCall<AllData>> getUnAcceptShareNum(@Body RequestBody requestBody);

        @POST("message/isHadNewMsg.do")
        Observable<ResultCall<AllData>> isHadNewMsg(@Body RequestBody requestBody);

        @POST("message/knownNewMsg.do")
        Observable<ResultCall<Object>> knownNewMsg(@Body RequestBody requestBody);

        @POST("personal/getPushMsgConfig.do")
        Observable<ResultCall<AllData>> getPushMsgConfig(@Body RequestBody requestBody);

        @POST("personal/isOpenDevicePushMsg.do")
        Observable<ResultCall<Object>> isOpenDevicePushMsg(@Body RequestBody requestBody);

        @POST("personal/isOpenSharePushMsg.do")
        Observable<ResultCall<Object>> isOpenSharePushMsg(@Body RequestBody requestBody);

        @POST("message/getLastShareMsg.do")
        Observable<ResultCall<MessageBean>> getLastShareMsg(@Body RequestBody requestBody);

        @POST("message/getMyRobotListWithShareInclueMsg.do")
        Observable<ResultCall<List<RobotMessageBean>>> getMyRobotListWithShareInclueMsg(@Body RequestBody requestBody);

        @POST("message/getRobotMsgList.do")
        Observable<ResultCall<List<RobotMessage>>> getRobotMsgList(@Body RequestBody requestBody);

        @POST("message/getMyShareMsgList.do")
        Observable<ResultCall<List<RobotMessage>>> getMyShareMsgList(@Body RequestBody requestBody);

        @POST("message/delMsg.do")
        Observable<ResultCall<Object>> delMsg(@Body RequestBody requestBody);

        @POST("message/hadReadMsg.do")
        Observable<ResultCall<Object>> hadReadMsg(@Body RequestBody requestBody);

        @POST("message/delRobotAllMsg.do")
        Observable<ResultCall<Object>> delRobotAllMsg(@Body RequestBody requestBody);

        @POST("message/delAllShareMsg.do")
        Observable<ResultCall<Object>> delAllShareMsg(@Body RequestBody requestBody);

        @POST("share/shareRobot.do")
        Observable<ResultCall<Object>> shareRobot(@Body RequestBody requestBody);

        @POST("share/getRobotShareUserList.do")
        Observable<ResultCall<List<ShareRobotInfo>>> getRobotShareUserList(@Body RequestBody requestBody);

        @POST("share/getShareMeRobotList.do")
        Observable<ResultCall<List<ShareRobotInfo>>> getShareMeRobotList(@Body RequestBody requestBody);

        @POST("share/dealShare.do")
        Observable<ResultCall<Object>> dealShare(@Body RequestBody requestBody);

        @POST("share/cancelShare.do")
        Observable<ResultCall<Object>> cancelShare(@Body RequestBody requestBody);
    }
}
