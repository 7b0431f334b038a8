/*
 * Persists the app's settings, login data and per-device robot data in Android SharedPreferences
 * through static save and get pairs. Each pair opens a named preferences file, mostly in private
 * mode, and writes with apply; language packs are written with commit. Objects are stored as JSON
 * text through Gson or fastjson and rebuilt on read. Most object getters serialise a blank default
 * object, so a missing entry decodes to that blank, while a few fall back to empty text, which
 * Gson decodes to null. Per-device data is keyed by device id inside shared files, and
 * session-derived values are cached in static fields.
 */
package com.dalritro.blap.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.dalritro.blap.module.common.bean.DeviceInfo;
import com.dalritro.blap.module.devicecontrol.bean.CameraStateBean;
import com.dalritro.blap.module.deviceinfor.bean.AppointmentTime;
import com.dalritro.blap.module.deviceinfor.bean.DeviceDataInfo;
import com.dalritro.blap.module.deviceinfor.bean.EditiMapData;
import com.dalritro.blap.module.deviceinfor.bean.FirmUpdate;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.imsocket.YRPushManager;
import com.dalritro.blap.module.laser.bean.RegionBitmapBean;
import com.dalritro.blap.module.login.bean.Account;
import com.dalritro.blap.module.login.bean.DataInfoArry;
import com.dalritro.blap.module.login.bean.FunctionArry;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.login.bean.Language;
import com.dalritro.blap.module.login.bean.OssBean;
import com.dalritro.blap.module.login.bean.Session;
import com.dalritro.blap.module.login.bean.User;
import com.dalritro.blap.module.main.bean.FaultNotificationInfo;
import com.dalritro.blap.server.bean.RobotMsg;
import com.dalritro.blap.sign.DES3edeHelper;
import com.dalritro.blap.utils.LOGClientManger;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.utils.YouRenSdkUtil;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SharedPreferences管理数据的类
 */

public class YouRenPreferences {
    /**
     * 常量信息区
     */
    public static final String IMAGE_QUALITY = "";
    public static final String PRODUCT_IMAGE = "?x-oss-process=image/resize,w_256,h_256"; //压缩图片 - 列表
    public static final String PRODUCT_DETAIL_IMAGE = "";
    public static final String REMEMBER_PHONE = "com_amixys_ami_yr_phone";
    public static final String PREFERENCE_APPID = "com_amixys_ami_yrsdk_appid";
    /**
     * Names both the preferences file and the key of the user JSON; the same file also holds the
     * user id under PREFERENCE_USER_ID, which per-user keys elsewhere in this class are built
     * from.
     */
    private static final String PREFERENCE_USER_INFO = "com_amixys_ami_yrb_userInfo";
    /**
     * Names a file shared by the session JSON under "my_session", the Bluetooth IMEI under
     * "ble_imei" and the OSS bean JSON under "my_oss_wifi"; writing one of these keys leaves the
     * others in place.
     */
    private static final String PREFERENCE_SESSION = "com_amixys_ami_dalritro_session";

    private static final String PREFERENCE_USER_ACCOUNT = "com_amixys_ami_yrb_user_account";
    private static final String PREFERENCE_USER_LANGUAGE = "com_amixys_ami_yrb_user_language";
    private static final String PREFERENCE_USER_IS_SET_LANGUAGE = "com_amixys_ami_yrb_user_isSetLanguage";
    private static final String ROBOT_FIRMWARE_UPDATE = "com_amixys_ami_robot_firmware_update"; // 机器固件升级信息存储

    private static final String PREFERENCE_LANGUAGE_INDEX = "com_amixys_ami_dalritro_language_index";
    private static final String PREFERENCE_SYSTEM_LANGUAGE = "com_amixys_ami_dalritro_system_language";
    private static final String PREFERENCE_IS_IN_UPDATE = "com_amixys_ami_yrb_is_in_update";
    private static final String PREFERENCE_IS_DESTROY_MAIN = "com_amixys_ami_yrb_is_destroy_main";
    private static final String PREFERENCE_DEFAULT_ROBOT_DEVICEID = "com_amixys_ami_dalritro_default_robot_deviceId";
    private static final String PREFERENCE_IS_LOGIN = "com_amixys_ami_yrb_is_login";
    private static final String PREFERENCE_IS_LOGIN_JAVA = "com_amixys_ami_yrb_is_login_java";
    private static final String PREFERENCE_USER_ID = "com_amixys_ami_yrb_user_id";

    private static final String PREFERENCE_IS_LOGIN_IN_OTHER = "com_amixys_ami_yrb_is_login_in_other";
    private static final String ROBOT_FAULT_NOTIFICATION = "com_amixys_ami_ROBOT_FAULT_NOTIFICATION";
    public static final String PREFERENCE_WORD_UPDATETIME = "com_amixys_ami_yrb_word_update_time";
    private static final String PREFERENCE_IS_ACCEPT_AGREEMENT = "com_amixys_ami_yrb_is_accept_agreement";
    private static final String CAMERA_PASSWORD = "com_amixys_ami_camera_password";
    private static final String LINK_TYPE = "com_amixys_ami_link_type"; // 连接方式
    private static final String MAP_VIEW_CACHE = "com_amixys_ami_map_view_cache";
    private static final String PREFERENCE_CATCH_LIST = "com_amixys_ami_list"; // 型号列表
    private static final String VERSION_UPDATE = "com_amixys_ami_robot_version_update"; // 系统更新
    /**
     * Prefix joined to a language code to form a language-pack key in the "config" file, e.g. code
     * "en" gives this prefix followed by "en".
     */
    private static final String PREFERENCE_LANGUAGE = "com.amixys.amilanguage_";
    private static final String ROBOT_APPOINTMENT_TIME = "com_amixys_ami_dalritro_appointment_time";
    private static final String ROBOT_DEVICE_INFO = "com_amixys_ami_robot_device_info";
    private static final String MAP_VIEW_ANGLE = "com_amixys_ami_MAP_VIEW_ANGLE";

    private static final String PREFERENCE_SELECT_AREA = "com_amixys_ami_yr_select_area";
    /**
     * Names a file holding two string entries: the one under this same key (saveHas) and the one
     * under "appointdialog" (saveHasAppoint).
     */
    private static final String PREFERENCE_SELECT_MATER = "com_amixys_ami_mater";
    private static final String PREFERENCE_IS_FIRST = "com_amixys_ami_yr_is_first";
    private static final String PREFERENCE_SELECT_GOOGLE = "com_amixys_ami_google_token";
    private static final String PREFERENCE_UNREAD_COUNT = "com_amixys_ami_unread_count";
    /**
     * Cached lg and sl values taken from the stored session by getLg and getSl, which set them to
     * "0" when the session does not supply them.
     */
    public static String lg, sl;
    private static String PROCESS_CAMERA_HIDE = "com.amixys.amiprocess_camera_hide";
    /**
     * Set to true once a real lg or sl has been read from the session; while false, each getLg or
     * getSl call reloads the session.
     */
    private static boolean isGetSl = false, isGetLg = false; //判断是否取过了
    /**
     * Cache of the session's system time; an empty string means not yet loaded, and storeSession
     * resets it to empty.
     */
    private static String INIT_SYS_TIME = ""; //系统时间
    /**
     * Cache of the time stamp saved with the session; 0 means not yet loaded, and storeSession
     * resets it to 0.
     */
    private static long INIT_TIME_TEMP = 0; //创建时间戳
    private static final String PREFERENCE_WIFI_PASSWORD = "com_amixys_ami_yrb_wifi_password";
    /**
     * Names a file holding both the RobotMsg JSON, under this same key, and the per-user list of
     * recently used robot ids written by saveRobotId.
     */
    private static final String PREFERENCE_ROBOTMSG = "com_amixys_ami_robot_message";
    private static final String PREFERENCE_HAVE_SHARE = "com_amixys_ami_dalritro_have_share";
    private static final String PREFERENCE_ROBOTINFO = "com_amixys_ami_robot_info";
    private static final String PREFERENCE_CAMERA_STATE = "com_amixys_ami_preference_camera_state";
    /**
     * Names a file shared by many unrelated keys: firmware and model names, the FirmUpdate JSON,
     * the network-setup and device types and the location-permission flag.
     */
    private static String FIRMWARE_NAME = "com_amixys_ami_firmware_name";
    private static final String PREFERENCE_DEVICE_FUNCTION = "com_amixys_ami_dalritro_device_function";
    /**
     * Names a file holding one edited-map region list per device, with the device id as key.
     */
    private static final String PREFERENCE_DEVICE_EDITI = "com_amixys_ami_dalritro_device_editi";

    /**
     * 存取相关信息
     */
    public static void saveFirstMessage(Context mContext, boolean isFirst) {
        // The flag is read back by getFirstMessage, which returns true until some value has been
        // saved here.
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_IS_FIRST,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean(PREFERENCE_IS_FIRST, isFirst);
        editor.apply();
    }

    /**
     * Stores any string under the file's own key; getHas returns "0" until something has been
     * saved.
     */
    public static void saveHas(Context mContext, String isFirst) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_SELECT_MATER,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(PREFERENCE_SELECT_MATER, isFirst);
        editor.apply();
    }

    public static String getHas(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_SELECT_MATER,
                Context.MODE_PRIVATE);
        return sp.getString(PREFERENCE_SELECT_MATER, "0");
    }

    /**
     * Uses the key "appointdialog" inside the same file as saveHas, so the two values sit side by
     * side; getHasAppoint returns "0" until this has been called.
     */
    public static void saveHasAppoint(Context mContext, String name) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_SELECT_MATER,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("appointdialog", name);
        editor.apply();
    }

    public static String getHasAppoint(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_SELECT_MATER,
                Context.MODE_PRIVATE);
        return sp.getString("appointdialog", "0");
    }

    //保存google token
    public static void saveGooleToken(Context mContext, String token) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_SELECT_GOOGLE,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(PREFERENCE_SELECT_GOOGLE, token);
        editor.apply();
    }

    /**
     * Returns the literal "Android" when no token has been stored, so a missing token does not
     * show up as an empty or null string.
     */
    public static String getGooleToken(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_SELECT_GOOGLE,
                Context.MODE_PRIVATE);
        return sp.getString(PREFERENCE_SELECT_GOOGLE, "Android");
    }

    /**
     * 取出相关信息
     */
    public static boolean getFirstMessage(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_IS_FIRST,
                Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install reads as first use until saveFirstMessage stores
        // false.
        return sp.getBoolean(PREFERENCE_IS_FIRST, true);
    }


    /**
     * 选择地区相关
     */
    public static void saveSelectArea(Context mContext, String area) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_SELECT_AREA,
                Context.MODE_PRIVATE);
        // YouRenSdkUtil.BL_AREA is set to an empty string each time a new area is stored, so code
        // reading that field sees it blank until something sets it again.
        YouRenSdkUtil.BL_AREA = "";
        Editor editor = sp.edit();
        editor.putString(PREFERENCE_SELECT_AREA, area);
        editor.apply();
    }

    /**
     * 取出相关信息
     */
    public static String getSelectArea(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_SELECT_AREA,
                Context.MODE_PRIVATE);
        // Returns "*" when no area has been chosen yet.
        return sp.getString(PREFERENCE_SELECT_AREA, "*");
    }

    /**
     * 用户登录相关信息
     */
    //存储账号
    public static void storeAccount(Context mContext, Account accountInfo) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(accountInfo);
        // YouRenSdkUtil.ACCOUNT is updated before encryption, so it holds the new account even if
        // the steps below fail.
        YouRenSdkUtil.ACCOUNT = accountInfo.getAccount();
        // If encryption throws, the exception is only printed and the unencrypted Gson JSON is
        // what gets stored; getAccount parses stored text containing "account" without decrypting.
        try {
            jsonStr = DES3edeHelper.encrypt(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_USER_ACCOUNT,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(PREFERENCE_USER_ACCOUNT, jsonStr);
        editor.apply();
    }

    //取出账号
    public static Account getAccount(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_USER_ACCOUNT,
                Context.MODE_PRIVATE);
        // With no stored entry, getString below yields the Gson JSON of this blank account, and
        // that text passes through the same checks as a stored value.
        Account defValue = new Account();
        defValue.setAccount("");
        defValue.setPassWord("");
        Gson gson = new Gson();
        String defaultValue = gson.toJson(defValue);
        String jobStr = sp.getString(PREFERENCE_USER_ACCOUNT, defaultValue);
        // Stored text containing "account" is parsed as plain JSON. Other text holding the
        // encryption-failure marker returns the blank default at once. Anything else is treated as
        // ciphertext and decrypted with a helper built from the bytes of YouRenSdkUtil.SIGNKEY.
        if (!jobStr.contains("account")) {
            if (!jobStr.contains("加密失败")) {
                String signkey = YouRenSdkUtil.SIGNKEY;
                DES3edeHelper des3 = new DES3edeHelper(signkey.getBytes());
                jobStr = des3.decrypt(jobStr);
            } else {
                return defValue;
            }
        }
        //解密失败时返回空账号
        if (jobStr.equals("解密失败")) {
            Account accountInfo = new Account();
            accountInfo.setPassWord("");
            accountInfo.setAccount("");
            return accountInfo;
        }
        // Reached with either plain or decrypted JSON; Gson builds the Account from it.
        return gson.fromJson(jobStr, Account.class);
    }

    //取出用户信息
    public static User getUserInfo(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_USER_INFO,
                Context.MODE_PRIVATE);
        // Blank default with empty nick name and face image; when nothing is stored, this object's
        // JSON is parsed, so callers get a non-null User for a missing entry.
        User infoBean = new User();
        infoBean.setNickName("");
        infoBean.setFaceImg("");
        Gson gson = new Gson();
        String defaultValue = gson.toJson(infoBean);
        String jobStr = sp.getString(PREFERENCE_USER_INFO, defaultValue);
        return gson.fromJson(jobStr, User.class);
    }

    // 获取用户id
    public static String getUserId(Context context) {
        // Reads the id that storeUserInfo writes next to the user JSON, giving "" until then; the
        // robot-id list and share-flag keys are built from this value, so they change when the
        // user changes.
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_USER_INFO,
                Context.MODE_PRIVATE);
        return sp.getString(PREFERENCE_USER_ID, "");
    }

    //存储用户信息
    public static void storeUserInfo(Context mContext, User infoBean) {
        Gson gson = new Gson();
        String jobStr = gson.toJson(infoBean);
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_USER_INFO,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(PREFERENCE_USER_INFO, jobStr);
        // The id is kept as its own key so getUserId can read it without parsing the whole User
        // JSON.
        editor.putString(PREFERENCE_USER_ID, infoBean.getUserId());
        editor.apply();
    }

    //清除账号密码
    public static void cleanAccount(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_USER_ACCOUNT,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        // clear() empties the whole account file; in this class that file only ever holds the
        // account entry.
        editor.clear();
        editor.apply();
    }

    //消息通知app key和机器DeviceId
    public static void storeRobotMsg(Context mContext, RobotMsg robotMsg) {
        // Serialised with fastjson; getRobotMsg reads it back with fastjson as well.
        String jobStr = JSON.toJSONString(robotMsg);
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_ROBOTMSG,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(PREFERENCE_ROBOTMSG, jobStr);
        editor.apply();
        // apply() has already put the new value into the in-memory preferences, so a reread of it
        // during this refresh sees it; afterwards RxBus subscribers receive the RobotMsg object
        // itself.
        YRPushManager.getInstance().refreshRobotMsg();
        // 通知推送服务更新了机器
        RxBus.get().post(robotMsg);
    }

    //消息通知app key和机器DeviceId
    public static RobotMsg getRobotMsg(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_ROBOTMSG,
                Context.MODE_PRIVATE);
        // Default is a RobotMsg with empty app key and device id; it is encoded with Gson but,
        // like stored values, parsed with fastjson.
        RobotMsg robotMsg = new RobotMsg();
        robotMsg.setAppKey("");
        robotMsg.setDeviceId("");
        Gson gson = new Gson();
        String defaultValue = gson.toJson(robotMsg);
        String jobStr = sp.getString(PREFERENCE_ROBOTMSG, defaultValue);
        return JSON.parseObject(jobStr, RobotMsg.class);
    }

    //获取session
    public static Session getSession(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_SESSION,
                Context.MODE_PRIVATE);
        String jobStr = sp.getString("my_session", "");
        Gson gson = new Gson();
        // Returns null when no session has been stored, because Gson decodes empty text to null;
        // getLg and getSl check for that case.
        return gson.fromJson(jobStr, Session.class);
    }

    //保存session
    public static void storeSession(Context mContext, Session infoBean) {
        // Clears both static caches so getSysTimes and getTimesTamp read from this new session
        // next time, then stamps the session with the current time in milliseconds before saving
        // it.
        INIT_SYS_TIME = "";
        INIT_TIME_TEMP = 0;
        infoBean.setTimesTamp(System.currentTimeMillis());
        Gson gson = new Gson();
        String jobStr = gson.toJson(infoBean);
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_SESSION,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("my_session", jobStr);
        editor.apply();
    }

    /**
     * 查询创建时间戳
     */
    public static long getTimesTamp() {
        // Loads the stamp from the stored session only while the cache holds 0, so a stamp of 0 is
        // reread on every call; a session is expected to have been stored before this runs.
        if (INIT_TIME_TEMP == 0) {
            SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_SESSION,
                    Context.MODE_PRIVATE);
            String jobStr = sp.getString("my_session", "");
            Gson gson = new Gson();
            Session session = gson.fromJson(jobStr, Session.class);
            INIT_TIME_TEMP = session.getTimesTamp();
        }

        return INIT_TIME_TEMP;
    }

    /**
     * 查询系统时间
     */
    public static String getSysTimes() {
        //系统时间
        if (INIT_SYS_TIME.equals("")) {
            // The value is cached only when the session's soft part carries a non-empty system
            // time; otherwise "" is returned and the next call tries the session again.
            Session bean = getSession(DalriTroApplication.getInstance());
            if (bean.getSoft() != null && !TextUtils.isEmpty(bean.getSoft().getSysTime())) {
                INIT_SYS_TIME = bean.getSoft().getSysTime();
            }
        }
        return INIT_SYS_TIME;
    }

    /**
     * 获取用户选择的语言
     */
    //存储当前使用的语言
    public static void storeLanguage(Context mContext, Language languageInfo) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(languageInfo);
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_USER_LANGUAGE,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(PREFERENCE_USER_LANGUAGE, jsonStr);
        editor.apply();
    }

    //取出当前使用的语言
    public static Language getLanguage(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_USER_LANGUAGE,
                Context.MODE_PRIVATE);
        // When nothing is stored, the returned Language carries the code "meiyoushezhi", which is
        // how a missing choice reaches callers.
        Language language = new Language();
        language.setLanguageCode("meiyoushezhi");
        Gson gson = new Gson();
        String defaultValue = gson.toJson(language);
        String jobStr = sp.getString(PREFERENCE_USER_LANGUAGE, defaultValue);
        language = gson.fromJson(jobStr, Language.class);
        YRLog.e("取出保存的语言标识", language.getLanguageCode());
        return language;
    }

    //保存用户是否选择了语言
    public static void saveIsSetLanguage(Context mContext, boolean isSetLanguage) {
        // This file also holds the "isNowSetlanguage" flag written by saveIsNowSetLanguage; both
        // flags read as false until saved.
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_USER_IS_SET_LANGUAGE,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean(PREFERENCE_USER_IS_SET_LANGUAGE, isSetLanguage);
        editor.apply();
    }

    //判断用户是否选择了语言
    public static boolean getIsSetLanguage(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_USER_IS_SET_LANGUAGE,
                Context.MODE_PRIVATE);
        return sp.getBoolean(PREFERENCE_USER_IS_SET_LANGUAGE, false);
    }

    //保存当前手机语言是否是用户选择的语言
    public static void saveIsNowSetLanguage(Context mContext, boolean isSetLanguage) {
        // Same file as saveIsSetLanguage but under the separate key "isNowSetlanguage", so the two
        // flags are stored and read independently.
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_USER_IS_SET_LANGUAGE,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean("isNowSetlanguage", isSetLanguage);
        editor.apply();
    }

    //判断当前手机语言是否是用户选择的语言
    public static boolean getIsNowSetLanguage(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_USER_IS_SET_LANGUAGE,
                Context.MODE_PRIVATE);
        return sp.getBoolean("isNowSetlanguage", false);
    }

    //保存当前使用的语言标识
    public static void saveCurrentLanguage(String language) {
        YRLog.e("保存的语言标识currentLanguage=", language);
        // Opened with MODE_MULTI_PROCESS, like the camera-hide file and the language-pack "config"
        // file; getCurrentLanguage returns "en" until a value is saved.
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_LANGUAGE_INDEX,
                Context.MODE_MULTI_PROCESS);
        Editor editor = sp.edit();
        editor.putString("currentLanguage", language);
        editor.apply();
    }

    //获取当前使用的语言标识
    public static String getCurrentLanguage() {
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_LANGUAGE_INDEX,
                Context.MODE_MULTI_PROCESS);
        return sp.getString("currentLanguage", "en");
    }

    //保存当前系统语言
    public static void saveSystemLanguage(String language) {
        // Kept apart from the user's chosen language; getSystemLanguage returns "" until this has
        // been called.
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_SYSTEM_LANGUAGE,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("system_Language", language);
        editor.apply();
    }

    //获取保存的系统语言
    public static String getSystemLanguage() {
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_SYSTEM_LANGUAGE,
                Context.MODE_PRIVATE);
        String language = sp.getString("system_Language", "");
        YRLog.e("获取到的系统语言systemLanguage=", language + "");
        return language;
    }

    /**
     * 判断APP是否是登录状态
     */
    //保存登录状态
    public static void saveIsLogin(Context context, boolean isLogin) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_IS_LOGIN,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean(PREFERENCE_IS_LOGIN, isLogin);
        editor.apply();
        // The static login flag in DalriTroApplication is kept in step with the stored value. Code
        // that reads mIsLogin does not have to hit preferences.
        DalriTroApplication.mIsLogin = isLogin;
    }

    /**
     * 判断APP是否是登录状态
     *
     * @return 是否是登录状态
     */
    //获取登录状态
    public static boolean getIsLogin(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_IS_LOGIN,
                Context.MODE_PRIVATE);
        return sp.getBoolean(PREFERENCE_IS_LOGIN, false);
    }

    //保存登录状态
    public static void saveIsLoginJava(Context context, boolean isLogin) {
        // A separate flag in its own file; saveIsLogin and saveIsLoginJava never update each
        // other, and only saveIsLogin mirrors its value into DalriTroApplication.mIsLogin.
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_IS_LOGIN_JAVA,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean(PREFERENCE_IS_LOGIN_JAVA, isLogin);
        editor.apply();
    }

    /**
     * 判断APP是否是登录状态
     *
     * @return 是否是登录状态
     */
    //获取登录状态
    public static boolean getIsLoginJava(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_IS_LOGIN_JAVA,
                Context.MODE_PRIVATE);
        return sp.getBoolean(PREFERENCE_IS_LOGIN_JAVA, false);
    }

    /**
     * 判断APP是否已经进入更新界面
     *
     * @param status 是否在更新界面
     *               保存更新状态
     */
    public static void saveIsInUpdate(Context context, boolean status) {
        // Stored flag that getIsInUpdate reads back, false until set.
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_IS_IN_UPDATE,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean(PREFERENCE_IS_IN_UPDATE, status);
        editor.apply();
    }

    /**
     * 判断APP是否已经进入更新界面
     *
     * @return 是否在更新界面
     */
    //获取更新状态
    public static boolean getIsInUpdate(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_IS_IN_UPDATE,
                Context.MODE_PRIVATE);
        return sp.getBoolean(PREFERENCE_IS_IN_UPDATE, false);
    }

    /**
     * 主界面是否已销毁
     *
     * @param status 主界面是否已销毁
     */
    public static void saveIsDestroyMain(Context context, boolean status) {
        // Stored flag that getIsDestroyMain reads back, false until set.
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_IS_DESTROY_MAIN,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean(PREFERENCE_IS_DESTROY_MAIN, status);
        editor.apply();
    }

    /**
     * 主界面是否已销毁
     *
     * @return 主界面是否已销毁
     */
    public static boolean getIsDestroyMain(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_IS_DESTROY_MAIN,
                Context.MODE_PRIVATE);
        return sp.getBoolean(PREFERENCE_IS_DESTROY_MAIN, false);
    }

    /**
     * 存取设备的imei
     */
    // 保存蓝牙信息(imei号)
    public static void saveImei(Context context, String imei) {
        // Stored in the session file under "ble_imei"; storeSession only writes "my_session"
        // through the editor, so a new session leaves this value in place.
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_SESSION,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("ble_imei", imei);
        editor.apply();
    }

    // 获取IMEI
    public static String getImei(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_SESSION,
                Context.MODE_PRIVATE);
        // Returns a fixed literal when no IMEI has been saved, not an empty string.
        return sp.getString("ble_imei", "9DDDF85AFF0A87974");
    }


    /**
     * 存取默认机器CODE
     */
    //保存
    public static void saveDefaultRobotDeviceId(Context mContext, String device_id) {
        // Kept in its own file under "ble_default_robot_deviceId"; getDefaultRobotDeviceId returns
        // "" until this is called.
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_DEFAULT_ROBOT_DEVICEID,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("ble_default_robot_deviceId", device_id);
        editor.apply();
    }

    //获取
    public static String getDefaultRobotDeviceId(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_DEFAULT_ROBOT_DEVICEID,
                Context.MODE_PRIVATE);
        return sp.getString("ble_default_robot_deviceId", "");
    }

    /**
     * 其他手机登录当前账号判断
     */
    //保存登录状态
    public static void saveIsLoginInOther(Context context, boolean isLogin) {
        // Stored under "login_in_other" and read by getIsLoginInOther, false until set.
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_IS_LOGIN_IN_OTHER,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean("login_in_other", isLogin);
        editor.apply();
    }


    /**
     * 其他手机登录当前账号判断
     *
     * @return 是否是登录状态
     */
    public static boolean getIsLoginInOther(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_IS_LOGIN_IN_OTHER,
                Context.MODE_PRIVATE);
        return sp.getBoolean("login_in_other", false);
    }

    /**
     * 机器故障信息
     */
    // 取出全部机器故障数据
    public static FaultNotificationInfo getRobotFaultNotification(Context context, String mDeviceId) {
        // The device id is the key, so each device has one entry; returns null for a device with
        // no entry because Gson decodes "" to null.
        SharedPreferences sp = context.getSharedPreferences(ROBOT_FAULT_NOTIFICATION,
                Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String jobStr = sp.getString(mDeviceId, "");
        return gson.fromJson(jobStr, FaultNotificationInfo.class);
    }

    // 保存全部机器故障数据
    public static void setRobotFaultNotification(Context context, FaultNotificationInfo arryBean, String mDeviceId) {
        Gson gson = new Gson();
        // Overwrites any earlier entry for the same device id with the new JSON.
        String jobStr = gson.toJson(arryBean);
        SharedPreferences sp = context.getSharedPreferences(ROBOT_FAULT_NOTIFICATION,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(mDeviceId, jobStr);
        editor.apply();
    }

    /**
     * 预约时间字符串
     */
    // 取出预约时间字符串
    public static AppointmentTime getAppointmentTime(Context context, String mDeviceId) {
        // Keyed by device id like the fault data; returns null for a device with nothing stored.
        SharedPreferences sp = context.getSharedPreferences(ROBOT_APPOINTMENT_TIME,
                Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String jobStr = sp.getString(mDeviceId, "");
        return gson.fromJson(jobStr, AppointmentTime.class);
    }

    // 存储预约时间字符串
    public static void setAppointmentTime(Context context, AppointmentTime arryBean, String mDeviceId) {
        Gson gson = new Gson();
        String jobStr = gson.toJson(arryBean);
        SharedPreferences sp = context.getSharedPreferences(ROBOT_APPOINTMENT_TIME,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(mDeviceId, jobStr);
        editor.apply();
    }

    // 存取机器局域网ip和端口号
    public static void storeDeviceInfo(Context context, String url, String port, String mDeviceId) {
        // Builds a DeviceInfo from the given address and port and stores its JSON under the device
        // id, replacing any earlier entry for that device.
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceIp(url);
        deviceInfo.setDevicePort(port);
        Gson gson = new Gson();
        String jobStr = gson.toJson(deviceInfo);
        YRLog.e("保存机器内网IP和端口号", jobStr);
        SharedPreferences sp = context.getSharedPreferences(ROBOT_DEVICE_INFO,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(mDeviceId, jobStr);
        editor.apply();
    }

    // 从本地存储中取出机器局域网ip和端口号
    public static DeviceInfo getDeviceInfo(Context context, String mDeviceId) {
        SharedPreferences sp = context.getSharedPreferences(ROBOT_DEVICE_INFO,
                Context.MODE_PRIVATE);
        // Default with empty ip and port, so an unknown device yields a non-null object whose
        // fields are empty strings.
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceIp("");
        deviceInfo.setDevicePort("");
        Gson gson = new Gson();
        String defaultValue = gson.toJson(deviceInfo);
        String jobStr = sp.getString(mDeviceId, defaultValue);
        YRLog.e("取出机器内网IP和端口号", jobStr);
        return gson.fromJson(jobStr, DeviceInfo.class);
    }

    // 存取机器固件升级信息
    public static void setFirmwareUpdate(Context context, String deviceId, String updateString) {
        // Stores the text exactly as given, keyed by device id; getFirmwareUpdate returns "" for a
        // device with no entry.
        SharedPreferences sp = context.getSharedPreferences(ROBOT_FIRMWARE_UPDATE,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(deviceId, updateString);
        editor.apply();
    }

    // 存取机器固件升级信息
    public static String getFirmwareUpdate(Context context, String deviceId) {
        SharedPreferences sp = context.getSharedPreferences(ROBOT_FIRMWARE_UPDATE,
                Context.MODE_PRIVATE);
        return sp.getString(deviceId, "");
    }


    // 保存系统版本
    public static void storeVersion(String Version) {
        // MODE_PRIVATE read through the application instance is the static constant
        // Context.MODE_PRIVATE, so this opens the file the same way as the other methods;
        // getVersion returns "" until saved.
        SharedPreferences pre = DalriTroApplication.getInstance().getSharedPreferences(VERSION_UPDATE, DalriTroApplication.getInstance().MODE_PRIVATE);
        Editor editor = pre.edit();
        editor.putString("systemversion", Version);
        editor.apply();

    }

    // 取出系统版本
    public static String getVersion() {
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(VERSION_UPDATE, DalriTroApplication.getInstance().MODE_PRIVATE);
        return sp.getString("systemversion", "");
    }

    //保存是否确认了服务协议
    public static void saveIsAcceptAgreement(Context context, String deviceId, boolean isAccept) {
        // One boolean per device id, in the same file as the "publishTime" and "publishTimeAgreee"
        // strings; getIsIsAcceptAgreement returns false for an unknown device.
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_IS_ACCEPT_AGREEMENT,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean(deviceId, isAccept);
        editor.apply();
    }

    //获取是否确认了服务协议
    public static boolean getIsIsAcceptAgreement(Context context, String deviceId) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_IS_ACCEPT_AGREEMENT,
                Context.MODE_PRIVATE);
        return sp.getBoolean(deviceId, false);
    }

    //保存摄像头状态
    public static void saveCameraState(Context mContext, String deviceId, String displayId, int cameraModel, boolean isAudioTrack, int definition) {
        // Each display id gets its own preferences file, named by appending the display id to the
        // camera-state prefix; e.g. display "7" uses the prefix followed by "7".
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_CAMERA_STATE + displayId,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("deviceId", deviceId);
        // A camera model of 4 is saved as 0, so getCameraState never returns 4 for a state stored
        // here; any other value is kept as given.
        if (cameraModel == 4) {
            editor.putInt("cameraModel", 0);
        } else {
            editor.putInt("cameraModel", cameraModel);
        }
        editor.putBoolean("isAudioTrack", isAudioTrack);
        editor.putInt("definition", definition);
        editor.apply();
    }

    //获取摄像头状态
    public static CameraStateBean getCameraState(Context context, String displayId) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_CAMERA_STATE + displayId,
                Context.MODE_PRIVATE);
        CameraStateBean cameraStateBean = new CameraStateBean();
        cameraStateBean.setDeviceId(sp.getString("deviceId", ""));
        cameraStateBean.setCameraModel(sp.getInt("cameraModel", 0));
        cameraStateBean.setAudioTrack(sp.getBoolean("isAudioTrack", false));
        // Definition defaults to -1 when never saved, while device id, camera model and audio
        // track default to "", 0 and false.
        cameraStateBean.setDefinition(sp.getInt("definition", -1));
        return cameraStateBean;
    }

    /**
     * Moves the given robot id to the front of the current user's recent-id list and keeps at most
     * six ids. Example: stored "A,B,C" with id "B" gives "B,A,C"; id "C" gives "C,A,B"; a new id
     * "D" gives "D,A,B,C"; with nothing stored, the id is saved alone.
     */
    public static void saveRobotId(Context mContext, String device_id) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_ROBOTMSG, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        String codeIds = getRobotIds(mContext);
        String setString = "";
        String newString = "";
        YRLog.e("将要保存的robotId=", device_id);
        // With an empty list the id is saved unchanged; otherwise it is cut out of the old text
        // and placed in front, followed by a comma.
        if (!codeIds.equals("")) {
            if (codeIds.contains(device_id)) {
                String codeTemp = "";
                // The branches remove "id," from the start or middle, ",id" from the end, or the
                // bare id when it is the whole list; e.g. stored "A" with id "A" gives "A,".
                if (codeIds.contains(device_id + ",")) {
                    codeTemp = codeTemp + device_id + ",";
                    newString = codeIds.replace(device_id + ",", "");
                } else if (codeIds.contains("," + device_id)) {
                    codeTemp = codeTemp + device_id + ",";
                    newString = codeIds.replace("," + device_id, "");
                } else {
                    codeTemp = codeTemp + device_id + ",";
                    newString = codeIds.replace(device_id, "");
                }
                setString = setString + codeTemp + newString;
            } else {
                setString = setString + device_id + "," + codeIds;
            }
            device_id = setString;
        }
        // String.split drops trailing empty strings, so the trailing comma in a case like "A,"
        // adds no blank entry and just "A" is kept.
        List<String> list = Arrays.asList(device_id.split(","));
        String robotIdsStr = "";
        // Rejoins the ids with commas; the loop breaks after index 5, so with seven ids only the
        // first six are saved.
        for (int i = 0; i < list.size(); i++) {
            YRLog.e("处理后的111 list.get(i)=", list.get(i) + "");
            if (i == 0) {
                robotIdsStr = list.get(i);
            } else if (i == 5) { //最多保存6条
                robotIdsStr += "," + list.get(i);
                break;
            } else {
                robotIdsStr += "," + list.get(i);
                YRLog.e("处理后的的111robotIdStr=", robotIdsStr + "");
            }
        }
        YRLog.e("处理后的的robotIdStr=", robotIdsStr + "");
        // Key is a fixed prefix followed by the current user id, so each user has a separate list
        // in the robot-message file and a change of user shows a different list.
        editor.putString("b6bc108d840f40708b7a91615d941cb7" + getUserId(mContext), robotIdsStr);
        editor.apply();
    }

    public static String getRobotIds(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_ROBOTMSG, Context.MODE_PRIVATE);
        String def = "";
        // Reads the same per-user key that saveRobotId writes, returning "" when the current user
        // has no list yet.
        String robotIds = sp.getString("b6bc108d840f40708b7a91615d941cb7" + getUserId(mContext), def);
        YRLog.e("取出保存的robotIds=", robotIds + "");
        return robotIds;
    }

    //获取lg，在启动的时候通过session接口返回lg
    public static String getLg() {
        // Reloads from the session while no lg has been cached or lg is empty. Without a session
        // or an lg value, it returns "0" and isGetLg stays false, so the next call tries again.
        if (!isGetLg || TextUtils.isEmpty(lg)) {
            Session bean = getSession(DalriTroApplication.getInstance());
            if (bean != null && bean.getSoft().getLg() != null) {
                isGetLg = true;
                lg = bean.getSoft().getLg();
            } else {
                lg = "0";
            }
        }

        return lg;
    }

    //获取sl，在启动的时候通过session接口返回sl
    public static String getSl() {
        // Same loading rule as getLg, applied to sl and isGetSl: a missing session or value gives
        // "0" and another attempt on the next call.
        if (!isGetSl || TextUtils.isEmpty(sl)) {
            Session bean = getSession(DalriTroApplication.getInstance());
            if (bean != null && bean.getSoft().getSl() != null) {
                isGetSl = true;
                sl = bean.getSoft().getSl();
            } else {
                sl = "0";
            }
        }
        return sl;
    }

    // 保存机器设备支持的功能
    public static void saveDeviceFunction(List<GoodFunDate> goodFunDateList, String mDeviceId) {
        // The list is wrapped in a FunctionArry so Gson writes one JSON object per device id, and
        // getDeviceFunction unwraps it the same way.
        FunctionArry arryBean = new FunctionArry();
        arryBean.setGoodFunDateList(goodFunDateList);
        Gson gson = new Gson();
        String jobStr = gson.toJson(arryBean);
        YRLog.e("保存设备配置的功能", jobStr);
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_DEVICE_FUNCTION,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(mDeviceId, jobStr);
        editor.apply();
    }

    // 获取机器设备支持的功能
    public static List<GoodFunDate> getDeviceFunction(String mDeviceId) {
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_DEVICE_FUNCTION, Context.MODE_PRIVATE);
        // Default is an empty list, so a device with no stored functions yields an empty list
        // instead of null.
        List<GoodFunDate> goodFunDateList = new ArrayList<>();
        FunctionArry arryBean = new FunctionArry();
        arryBean.setGoodFunDateList(goodFunDateList);
        Gson gson = new Gson();
        String defaultValue = gson.toJson(arryBean);
        String jobStr = sp.getString(mDeviceId, defaultValue);
        YRLog.e("取出设备配置的功能", jobStr);
        arryBean = gson.fromJson(jobStr, FunctionArry.class);
        return arryBean.getGoodFunDateList();
    }

    // 获取固件名字
    public static String getFirmwareName() {
        // Returns "*" until saveFirmwareName runs; getModelName uses the same "*" default for its
        // own key in this file.
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(FIRMWARE_NAME, DalriTroApplication.getInstance().MODE_PRIVATE);
        return sp.getString("firmwarename", "*");
    }

    // 存储固件名字
    public static void saveFirmwareName(String firmwareName) {
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(FIRMWARE_NAME,
                DalriTroApplication.getInstance().MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("firmwarename", firmwareName);
        editor.apply();
    }

    // 获取型号名字
    public static String getModelName() {
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(FIRMWARE_NAME,
                DalriTroApplication.getInstance().MODE_PRIVATE);
        return sp.getString("modelname", "*");
    }

    // 存储型号名字
    public static void saveModelName(String modelName) {
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(FIRMWARE_NAME,
                DalriTroApplication.getInstance().MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("modelname", modelName);
        editor.apply();
    }

    // 更新包相关信息
    public static void saveFimUpdate(FirmUpdate firmUpdate) {
        // Stored under "firmwareUpdate" in the shared firmware-name file, replacing any earlier
        // update info.
        Gson gson = new Gson();
        String jobStr = gson.toJson(firmUpdate);
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(FIRMWARE_NAME,
                DalriTroApplication.getInstance().MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("firmwareUpdate", jobStr);
        editor.apply();
    }

    // 获取更新包相关信息
    public static FirmUpdate getFimUpdate() {
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(FIRMWARE_NAME,
                DalriTroApplication.getInstance().MODE_PRIVATE);
        // With nothing stored, the JSON of a blank FirmUpdate is parsed, so the result is
        // non-null; its ip is then written to the log.
        FirmUpdate arryBean = new FirmUpdate();
        Gson gson = new Gson();
        String defaultValue = gson.toJson(arryBean);
        String jobStr = sp.getString("firmwareUpdate", defaultValue);
        arryBean = gson.fromJson(jobStr, FirmUpdate.class);
        YRLog.e("取出保存的扫地机ip", arryBean.getIp());
        return arryBean;
    }

    /**
     * 相关项目记忆
     */
    //设置相机部分隐藏
    public static void saveCameraHide(Context mContext, boolean isHide) {
        // Uses MODE_MULTI_PROCESS like the current-language file; getCameraHide returns false
        // until a value is saved.
        SharedPreferences sp = mContext.getSharedPreferences(PROCESS_CAMERA_HIDE,
                mContext.MODE_MULTI_PROCESS);
        Editor editor = sp.edit();
        editor.putBoolean("bl_camera", isHide);
        editor.apply();
    }

    /**
     * 获取相机部分隐藏
     */
    public static boolean getCameraHide(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(PROCESS_CAMERA_HIDE,
                mContext.MODE_MULTI_PROCESS);
        return sp.getBoolean("bl_camera", false);
    }

    // 保存地图旋转角度
    public static void saveMapRotate(Context context, String deviceId, String mapId, int mapRotate) {
        // Nothing is saved when the device id is null or empty or the map id is null. The key is
        // the device id followed by the map id, e.g. "d1" and "m2" give "d1m2".
        if (deviceId == null || deviceId.equals("")) {
            return;
        }
        if (mapId == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(MAP_VIEW_ANGLE,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt(deviceId + mapId, mapRotate);
        editor.apply();
    }

    // 获取地图旋转角度
    public static int getMapRotate(Context context, String deviceId, String mapId) {
        SharedPreferences sp = context.getSharedPreferences(MAP_VIEW_ANGLE,
                Context.MODE_PRIVATE);
        // Builds the same concatenated key as saveMapRotate and returns 0 when no angle was saved
        // for that pair.
        return sp.getInt(deviceId + mapId, 0);
    }

    // 保存wifi密码
    public static void saveWifiInfo(Context mContext, String password, String ssid) {
        // Nothing is saved for a null or empty password or a null ssid; otherwise the password is
        // stored with the ssid as its key, replacing an earlier one for that network.
        if (password == null || password.equals("")) {
            return;
        }

        if (ssid == null) {
            return;
        }
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_WIFI_PASSWORD,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(ssid, password);
        editor.apply();
    }

    // 获取wifi信息
    public static String getWifiInfo(Context mContext, String ssid) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_WIFI_PASSWORD,
                Context.MODE_PRIVATE);
        // Returns "" for a network whose password was never saved.
        return sp.getString(ssid, "");
    }

    //保存获取最新机器信息
    public static void saveRobotInfo(RobotInfo robotInfo) {
        // Written with fastjson; the push-manager refresh and the RxBus post follow the same order
        // as in storeRobotMsg, with the RobotInfo object as the posted event.
        String jobStr = JSON.toJSONString(robotInfo);
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_ROBOTINFO,
                DalriTroApplication.getInstance().MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(PREFERENCE_ROBOTINFO, jobStr);
        editor.apply();
        YRPushManager.getInstance().refreshRobotMsg();
        // 通知推送服务更新了机器
        RxBus.get().post(robotInfo);
    }

    //获取最新机器信息
    public static RobotInfo getRobotInfo() {
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_ROBOTINFO,
                DalriTroApplication.getInstance().MODE_PRIVATE);
        // Default is a RobotInfo with an empty device id, encoded with Gson and parsed with
        // fastjson, so a missing entry still gives a non-null object.
        RobotInfo robotInfo = new RobotInfo();
        robotInfo.setDeviceId("");
        Gson gson = new Gson();
        String defaultValue = gson.toJson(robotInfo);
        String jobStr = sp.getString(PREFERENCE_ROBOTINFO, defaultValue);
        return JSON.parseObject(jobStr, RobotInfo.class);
    }

    /**
     * OSS 证书
     */
    // 获取OSS
    public static OssBean getOssBean() {
        YRLog.e("取出OSS", "取出OSS");
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_SESSION,
                Context.MODE_PRIVATE);
        // Returns null when no OSS bean has been stored, since Gson decodes "" to null.
        String jobStr = sp.getString("my_oss_wifi", "");
        Gson gson = new Gson();
        return gson.fromJson(jobStr, OssBean.class);
    }

    // 存储OSS
    public static void storeOssBean(OssBean infoBean) {
        YRLog.e("保存OSS", "保存OSS");
        Gson gson = new Gson();
        String ossStr = gson.toJson(infoBean);
        // Saved in the session file under "my_oss_wifi", beside the session JSON and the IMEI.
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_SESSION,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("my_oss_wifi", ossStr);
        editor.apply();
    }

    /**
     * 语言包
     */
    public static void putLanguageData(String languageCode, Map<String, String> map) {
        String sp_name = PREFERENCE_LANGUAGE + languageCode;
        Iterator<Map.Entry<String, String>> entries = map.entrySet().iterator();
        JSONArray objArr = new JSONArray();

        // All entries go into one JSONObject, which is wrapped in a one-element JSONArray;
        // getLanguageData reads every object in that array. An entry whose put throws
        // JSONException is skipped and the rest are still stored.
        JSONObject obj = new JSONObject();
        while (entries.hasNext()) {
            Map.Entry<String, String> entry = entries.next();
            try {
                obj.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                continue;
            }
        }
        objArr.put(obj);
        SharedPreferences preferences = DalriTroApplication.getInstance().getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
        // commit() writes synchronously, unlike the apply() calls elsewhere, so the pack has been
        // written to disk when this method returns.
        preferences.edit().putString(sp_name, objArr.toString()).commit();

    }

    public static Map<String, String> getLanguageData(String languageCode) {
        String sp_name = PREFERENCE_LANGUAGE + languageCode;
        Map<String, String> map = new HashMap<String, String>();
        SharedPreferences preferences = DalriTroApplication.getInstance().getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
        String str = preferences.getString(sp_name, "");
        // An unknown code yields "", and new JSONArray("") throws JSONException, so an empty map
        // is returned; if parsing fails partway, the pairs read before the failure stay in the
        // map.
        try {
            JSONArray objArr = new JSONArray(str);
            for (int i = 0; i < objArr.length(); i++) {
                JSONObject obj = objArr.getJSONObject(i);
                JSONArray keyArr = obj.names();
                // names() is null for an object with no keys, so such an object adds nothing.
                if (keyArr == null) {
                    continue;
                }
                for (int j = 0; j < keyArr.length(); j++) {
                    String key = keyArr.getString(j);
                    String value = obj.getString(key);
                    map.put(key, value);
                }
            }
        } catch (JSONException e) {
        }
        return map;
    }

    /**
     * 获取配网类型
     */
    public static String getPeiWangDeviceType() {
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(FIRMWARE_NAME,
                DalriTroApplication.getInstance().MODE_PRIVATE);
        // Returns "1" until savePeiWangType stores a value; the value sits in the shared
        // firmware-name file.
        return sp.getString("peiWangDeviceType", "1");
    }

    /**
     * 存储配网设备类型
     */
    public static void savePeiWangType(String mUseScene) {
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(FIRMWARE_NAME,
                DalriTroApplication.getInstance().MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("peiWangDeviceType", mUseScene);
        editor.apply();
    }

    /**
     * 获取设备类型
     */
    public static String getDeviceType() {
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(FIRMWARE_NAME,
                DalriTroApplication.getInstance().MODE_PRIVATE);
        // Returns "1" until saveDeviceType stores a value, under the "deviceType" key of the
        // shared firmware-name file.
        return sp.getString("deviceType", "1");
    }

    /**
     * 存储设备类型
     */
    public static void saveDeviceType(String deviceType) {
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(FIRMWARE_NAME,
                DalriTroApplication.getInstance().MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("deviceType", deviceType);
        editor.apply();
    }

    // 取出链接方式
    public static String getLinkType() {
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(LINK_TYPE, DalriTroApplication.getInstance().MODE_PRIVATE);
        // Returns "0" until saveLinkType stores a value.
        return sp.getString("LinkType", "0");
    }

    // 保存链接方式
    public static void saveLinkType(String linkType) {
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(LINK_TYPE, DalriTroApplication.getInstance().MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("LinkType", linkType);
        editor.apply();
    }

    // 根据地图id存储地图
    public static void saveMapCacheBitmap(Bitmap bitmap, String id) {
        // Nothing is stored for a null or recycled bitmap or a null id; otherwise the bitmap is
        // compressed to JPEG at quality 25, Base64-encoded and stored under the map id.
        if (bitmap != null && !bitmap.isRecycled()) {
            if (id != null) {
                try {
                    SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(MAP_VIEW_CACHE, DalriTroApplication.getInstance().MODE_PRIVATE);
                    Editor editor = sp.edit();
                    ByteArrayOutputStream bao = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 25, bao);
                    editor.putString(id, Base64.encodeToString(bao.toByteArray(), Base64.DEFAULT));
                    editor.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    // 根据地图id获取地图
    public static Bitmap getMapCacheBitmap(String id) {
        // A null or empty id returns null. An id with no entry yields "", which decodes to zero
        // bytes, and BitmapFactory returns null for that, so callers must handle null.
        if (id == null || id.equals("")) {
            return null;
        }

        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(MAP_VIEW_CACHE,
                DalriTroApplication.getInstance().MODE_PRIVATE);
        String mapStr = sp.getString(id, "");
        Bitmap map = null;
        try {
            byte[] bytes = Base64.decode(mapStr, Base64.DEFAULT);
            map = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    // 存取型号列表
    public static void saveRobotList(List<DeviceDataInfo> deviceDataInfoList, String mUseScene) {
        // The list is wrapped in a DataInfoArry and stored with the scene value as key, so each
        // scene keeps its own model list.
        DataInfoArry arryBean = new DataInfoArry();
        arryBean.setDeviceDataInfoList(deviceDataInfoList);
        Gson gson = new Gson();
        String jobStr = gson.toJson(arryBean);
        YRLog.e("保存设备配置的功能", jobStr);
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_CATCH_LIST,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(mUseScene, jobStr);
        editor.apply();
    }

    // 获取型号列表
    public static List<DeviceDataInfo> getRobotList(String mUseScene) {
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_CATCH_LIST,
                Context.MODE_PRIVATE);
        // Default is an empty list, so an unknown scene yields an empty list rather than null.
        List<DeviceDataInfo> deviceDataInfoList = new ArrayList<>();
        DataInfoArry arryBean = new DataInfoArry();
        arryBean.setDeviceDataInfoList(deviceDataInfoList);
        Gson gson = new Gson();
        String defaultValue = gson.toJson(arryBean);
        String jobStr = sp.getString(mUseScene, defaultValue);
        DataInfoArry bean = gson.fromJson(jobStr, DataInfoArry.class);
        return bean.getDeviceDataInfoList();
    }

    public static String getDevicePushMsg(String userId) {
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_UNREAD_COUNT,
                Context.MODE_PRIVATE);
        // Key is the user id followed by "devicePushMsg", giving each user a separate setting;
        // returns "1" when the user has saved nothing.
        String savePushMsg = sp.getString(userId + "devicePushMsg", "1");
        YRLog.e("是否关闭通知提醒 devicePushMsg=", savePushMsg + "    userId=" + userId);
        return savePushMsg;
    }

    public static void saveDevicePushMsg(String message, String userId) {
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_UNREAD_COUNT,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(userId + "devicePushMsg", message);
        YRLog.e("是否关闭通知提醒   保存  devicePushMsg=", message + "    userId=" + userId);
        editor.apply();
    }

    public static String getSharePushMsg(String userId) {
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_UNREAD_COUNT,
                Context.MODE_PRIVATE);
        // Key is the user id followed by "sharePushMsg", separate from the device setting in the
        // same file; returns "1" when nothing is saved.
        String savePushMsg = sp.getString(userId + "sharePushMsg", "1");
        YRLog.e("是否关闭通知提醒 sharePushMsg=", savePushMsg + "    userId=" + userId);
        return savePushMsg;
    }

    public static void saveSharePushMsg(String message, String userId) {
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_UNREAD_COUNT,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(userId + "sharePushMsg", message);
        YRLog.e("是否关闭通知提醒   保存  sharePushMsg=", message + "    userId=" + userId);
        editor.apply();
    }

    public static void saveEditiMapData(List<RegionBitmapBean> regionBitmapBeans, String deviceId) {
        // Records the device id and the saved JSON under one log tag through LOGClientManger,
        // then, after the preferences write, asks it to upload that tag's entries asynchronously.
        LOGClientManger manger = LOGClientManger.getInstance();
        String startLog = "保存编辑地图的数据";
        manger.saveByTag(startLog, "==编辑地图列表 获取地图数据===");
        manger.saveByTag(startLog, "==deviceId===" + deviceId);
        // 保存编辑过的地图
        EditiMapData arryBean = new EditiMapData();
        arryBean.setRegionBitmapBeanList(regionBitmapBeans);
        Gson gson = new Gson();
        String jobStr = gson.toJson(arryBean);
        YRLog.e("保存编辑地图的数据", jobStr);
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_DEVICE_EDITI, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(deviceId, jobStr);
        editor.apply();
        manger.saveByTag(startLog, "==newFunStr===" + jobStr);
        manger.asyncUploadByTag(startLog);
    }

    /**
     * 取出已经编辑过的地图数据
     *
     * @return 编辑地图的数据
     */
    public static List<RegionBitmapBean> getEditiMapData(String deviceId) {
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_DEVICE_EDITI,
                Context.MODE_PRIVATE);
        LOGClientManger manger = LOGClientManger.getInstance();
        String startLog = "取出编辑地图的数据";
        manger.saveByTag(startLog, "==编辑地图列表 获取地图数据===");
        manger.saveByTag(startLog, "==deviceId===" + deviceId);

        // Default is an empty region list, so a device with no edited map yields an empty list;
        // the read and the JSON found are logged under their own tag and uploaded asynchronously.
        List<RegionBitmapBean> regionBitmapBeanList = new ArrayList<>();
        EditiMapData arryBean = new EditiMapData();
        arryBean.setRegionBitmapBeanList(regionBitmapBeanList);
        Gson gson = new Gson();
        String defaultValue = gson.toJson(arryBean);
        String jobStr = sp.getString(deviceId, defaultValue);
        YRLog.e("取出编辑地图列表的地图数据", jobStr);
        EditiMapData bean = gson.fromJson(jobStr, EditiMapData.class);
        List<RegionBitmapBean> regionBitmapBeans = bean.getRegionBitmapBeanList();
        manger.saveByTag(startLog, "==jobStr===" + jobStr);
        manger.asyncUploadByTag(startLog);
        return regionBitmapBeans;
    }

    //保存协议发布时间
    public static void saveAgreementPublishTime(String UpdateTime) {
        // Stored under "publishTime" in the agreement file, beside the per-device acceptance
        // flags; getAgreementPublishTime returns "" until saved.
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_IS_ACCEPT_AGREEMENT,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("publishTime", UpdateTime);
        editor.apply();
    }

    //获取协议发布时间
    public static String getAgreementPublishTime() {
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_IS_ACCEPT_AGREEMENT,
                Context.MODE_PRIVATE);
        return sp.getString("publishTime", "");
    }

    //保存发布时间
    public static void savePublishTime(String UpdateTime) {
        // Uses the separate key "publishTimeAgreee" in the same file, so this time and the
        // agreement publish time are kept apart; getPublishTime returns "" until saved.
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_IS_ACCEPT_AGREEMENT,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("publishTimeAgreee", UpdateTime);
        editor.apply();
    }

    //获取发布时间
    public static String getPublishTime() {
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_IS_ACCEPT_AGREEMENT,
                Context.MODE_PRIVATE);
        return sp.getString("publishTimeAgreee", "");
    }

    //获取是否已授予定位权限
    public static String getIsGiveLocationPremiss() {
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(FIRMWARE_NAME,
                DalriTroApplication.getInstance().MODE_PRIVATE);
        // Returns "0" until saveIsGiveLocationPremiss runs; that method only writes "1", so this
        // class offers no way to set the flag back.
        return sp.getString("isGivePremiss", "0");
    }

    //保存已授予定位权限
    public static void saveIsGiveLocationPremiss() {
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(FIRMWARE_NAME,
                DalriTroApplication.getInstance().MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("isGivePremiss", "1");
        editor.apply();
    }

    //获取当前用户是否有分享
    public static boolean getIsHaveShare() {
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_HAVE_SHARE,
                Context.MODE_PRIVATE);
        // Keyed by the current user id, so each user has their own flag; returns false when none
        // was saved for that user.
        return sp.getBoolean(getUserId(DalriTroApplication.getInstance()), false);
    }

    //保存当前用户是否有分享
    public static void saveIsHaveShare(boolean isHaveShare) {
        SharedPreferences sp = DalriTroApplication.getInstance().getSharedPreferences(PREFERENCE_HAVE_SHARE,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean(getUserId(DalriTroApplication.getInstance()), isHaveShare);
        editor.apply();
    }

}
