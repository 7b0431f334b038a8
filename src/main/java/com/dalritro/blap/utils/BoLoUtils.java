/*
 * Holds public static string keys that other code uses as action names, plus a static Intent slot,
 * alongside a few unrelated helpers: uploading a crash log when a preference allows it, dividing
 * with BigDecimal rounding into a float, pulling a file name out of a header value, and detecting
 * a navigation bar view in an activity's window. None of the fields is final, so any code can
 * reassign them, and the helpers here neither read nor write them.
 */
package com.dalritro.blap.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.AllData;

import java.math.BigDecimal;

public class BoLoUtils {
    public static  String CLICK_SERVICE_MENU = "com.amixys.amiclick_service_menu"; //监听点击底部旋转动画

    public static  String REFRESH_MENU_DEVICE = "com.amixys.amirefresh_menu_device";

    public static String CLEAN_RECORD_DELETE = "com_amixys_ami_clean_record_delete";     //清除保养记录

    public static String FEED_DELETE = "com_amixys_ami_feedDelete";     //删除反馈

    public static String MATERIAL_LIST = "com_amixys_ami_materialList";   //刷新耗材列表

    public static String CAMERA_CLOSE = "com_amixys_ami_camera_close_4135";       //关闭摄像头

    public static String REFRESH_CURRENT_FRAGMENT = "com_amixys_ami_refresh_current_fragment";

    public static String SET_CURRENT_ROBOT = "com_amixys_ami_set_current_robot";

    public static String SET_CURRENT_ROBOT_MAIN = "com_amixys_ami_set_current_robot_main";

    public static String SET_ROBOT_WIFI = "com_amixys_ami_set_robot_wifi";

    public static String SET_OPEN_REGION = "com_amixys_ami_set_open_region";  //开始清扫禁区

    public static String SET_OPEN_CARPET = "com_amixys_ami_SET_OPEN_CARPET";   //地毯提升

    public static String  DALRITRO_STATE_ERROR = "com_amixys_ami_DALRITRO_STATE_ERROR";  //向前端发出机器报警电机合集

    public static String FINISH = "com_amixys_ami_finsh";       //忘记密码 发送 退出

    public static String FINISH_PASSWORD = "com_amixys_ami_finshPassword";  //修改密码 发送 退出

    public static String  DEVICE_NO_BIN = "com_amixys_ami_device_no_bin";

    public static String MESSAGE_DELETE = "com_amixys_ami_messageDelete";                //删除消息

    public static String SHAREMESSAGE_DELETE = "com_amixys_ami_share_messageDelete";     //删除分享消息

    public static String ERROR_DELETE = "com_amixys_ami_errorDelete";                    //删除故障

    public static String UPDATE_INFOR = "com_amixys_ami_updateInfor";

    public static String UPDATE_INFOR_NAME = "com_amixys_ami_updateInforName";    //更改个人信息

    public static String SENT_LOGIN = "com_amixys_ami_login";
    public static String SENT_OUT = "com_amixys_ami_out";
    public static   String NEW_PHONE = "com_amixys_ami_newPhone";
    public static  String NEW_EMAIL= "com_amixys_ami_newEmail";
    public static  String SENT_MYCONTRY_FINISH = "com_amixys_ami_mycontry_finish";     //主页--加号跳回我的国家

    public static  String SET_LANGUAGE = "com_amixys_ami_set_language";     //更改语言

    public static  String SENT_CHECK_NEW_VERSION = "com_amixys_ami_checkNewVersion";   //检查新版本

    public static  String SCID = "com_amixys_ami_scId";

    public static  String UPDATE_VERSION_CODE = "com_amixys_ami_update_version_code";   //更新新版本号

    public static  String UPDATE_VERSION_PERCENT = "com_amixys_ami_update_version_percent";   //更新新版本进度条

    public static String UPDATE_CLEAR_AREA = "com_amixys_ami_update_clear_area";

    public static String VOICE_PACKAGE_UPDATE = "com_amixys_ami_voice_package_update";

    public static String LOGO_UPDATE = "com_amixys_ami_bl_logo_update";

    public static String NEWS_MINE = "com_amixys_ami_news_mine";

    public static String WORK_STATE_NOTICE = "com_amixys_ami_WORK_STATE_NOTICE";   //工作状态设置

    public static String KEYU_CAMERA_STATE_NOTICE = "com_amixys_ami_keyu_camera_state_notice";  //可遇摄像头success设置

    public static String CAMERA_IOT_DATA = "com_amixys_ami_camera_iot_data";

    public static String DELETE_MY_ROBOT = "com_amixys_ami_delete_my_robot";    //删除设备

    public static String SET_ROBOT_CONNECT = "com_amixys_ami_set_robot_connect";    //设备重连

    public static String SHARE_ROBOT_NOTION = "com_amixys_ami_share_robot_notion";    //分享设备

    public static String UPDATA_MY_DEFAULT_ROBOT = "com_amixys_ami_update_my_default_Robot";    //设置默认设备

    public static String UPDATA_DEVICE_NAME = "com_amixys_ami_update_device_name";    //修改设备名称

    public static String UPDATA_APPOINTMENT_TIME = "com_amixys_ami_update_appointment_time";    //修改全局预约

    public static String JAPPOINMENT = "com_amixys_ami_jAppoinmetDelete";  //删除单个预约

    public static String ERROR_RECORD_DELETE = "com_amixys_ami_clean_record_delete";     //清除故障记录

    //地图相关Action
    public static String MAP_ROOM_VIEW_ON_TOUCH = "com_amixys_ami_map_room_view_on_touch";

    public static String MAP_INTENT_TARGET = "com_amixys_ami_map_intent_target";

    public static String MAP_EDITINGMAP_FINISH = "com_amixys_ami_map_editingmap_finish";

    public static String MAP_ROOM_VIEW_SELECT_POSITION = "com_amixys_ami_map_room_view_select_position";

    public static String MAP_VIEW_SELECT_FORBIDDEN = "com_amixys_ami_map_view_select_forbidden";

    public static String MAP_VIEW_SELECT_WIPEFORBIDDEN = "com_amixys_ami_map_view_select_forbidden";

    public static String MAP_VIEW_DELETE_FORBIDDEN = "com_amixys_ami_map_view_delete_forbidden";

    public static String MAP_VIEW_DELETE_WIPEFORBIDDEN = "com_amixys_ami_map_view_delete_forbidden";

    public static String MAP_VIEW_DELETE_FORBIDDEN_LINE = "com_amixys_ami_map_view_delete_forbidden_line";

    public static String MAP_VIEW_SELECT_PARTITION = "com_amixys_ami_map_view_select_partition";

    public static String MAP_VIEW_DELETE_PARTITION = "com_amixys_ami_map_view_delete_partition";

    public static String REFRESH_MAP="com_amixys_ami_refresh_map";

    /**
     * A shared static Intent that starts as null; nothing in this class reads or writes it, so
     * what it holds and for how long depends on callers.
     */
    public static Intent data = null;

    public static void submitErrorMsg(String log) {
        final String lg= YouRenPreferences.getLg();
        // The upload happens only when YouRenPreferences.getLg() returns exactly "1", and a null
        // return throws NullPointerException at equals. The result comes back only through the
        // callback: success writes a log line and onError does nothing, so the caller of
        // submitErrorMsg never learns the outcome.
        if(lg.equals("1")){
            LoginApi.uploadLog(log, new YRResultCallback<AllData>() {

                @Override
                public void onSuccess(ResultCall<AllData> data) {
                    YRLog.e("崩溃日志上传成功","崩溃日志上传成功");

                }

                @Override
                public void onError(YRErrorCode code) {

                }
            });
        }

    }


    /**
     * Same BigDecimal division as PixTool.div but narrowed to float: div(10, 4, 1) gives 2.5 and
     * div(1, 3, 3) gives 0.333. A negative scale throws IllegalArgumentException and a zero
     * divisor throws ArithmeticException.
     */
    public static  float div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        } else {
            BigDecimal b1 = new BigDecimal(Double.toString(v1));
            BigDecimal b2 = new BigDecimal(Double.toString(v2));
            return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).floatValue();
        }
    }
    /** * 从头中获取filename */
    public static String getAttachmentFileName(String header) {
        int index = -1;
        // lastIndexOf gives -1 when there is no '=' and 0 when '=' is the first character; both
        // cases return an empty string. A null header throws NullPointerException.
        if ((index = header.lastIndexOf("=")) < 1) {
            return "";
        }
        String filename = "";
        // Everything after the last '=' is kept, then double quotes, LF and CR are removed: a
        // header ending in filename="report.pdf" followed by CR LF yields report.pdf, and a value
        // such as a=b=c.txt keeps only c.txt.
        filename = header.substring(index + 1).replaceAll("\"", "")
                .replaceAll("\n", "").replaceAll("\r", "");
        System.out.println("[" + filename + "]");
        return filename;
    }

    /**
     * 是否有导航栏
     * @param activity
     * @return
     */
    public static boolean checkDeviceHasNavigationBar(Activity activity) {
        // Only the direct children of the decor view are checked, each by the resource entry name
        // of its id, and the first child named navigationBarBackground returns true. A decor view
        // with no children, or with none matching, gives false.
        final ViewGroup parentView = (ViewGroup) activity.getWindow().getDecorView();
        if (parentView != null && parentView.getChildCount() > 0) {
            for (int i = 0; i < parentView.getChildCount(); i ++) {
                parentView.getChildAt(i).getContext().getPackageName();
                // Views without an id report View.NO_ID, and skipping them keeps getResourceEntryName from
                // throwing Resources.NotFoundException.
                if (parentView.getChildAt(i).getId() != View.NO_ID
                        && "navigationBarBackground".equals(activity.getResources().getResourceEntryName(parentView.getChildAt(i).getId()))) {
                    YRLog.e("是否有返回键","true");
                    return true;
                }
            }
        }
        YRLog.e("是否有返回键","false");
        return false;
    }
}
