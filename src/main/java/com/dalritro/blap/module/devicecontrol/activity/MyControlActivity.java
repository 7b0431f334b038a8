/*
 * Hosts the panoramic camera fragment and passes it data and input. onCreate stores the robot and
 * the clean area and time in static fields the fragments read, then picks the fragment from the
 * robot's camera module. Key events other than back reach a fragment only after it registers
 * through setKeyDownListener. Back in landscape is forwarded to the fragment as a synthetic key;
 * in portrait it closes the camera page. Window focus changes are forwarded when the fragment
 * implements IOnFocusListenable.
 */
package com.dalritro.blap.module.devicecontrol.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.devicecontrol.bean.ClearDialogBean;
import com.dalritro.blap.module.devicecontrol.fragment.PiPanoFragment;
import com.dalritro.blap.module.devicecontrol.fragment.TutkPiFragment;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.utils.LOGClientManger;
import com.dalritro.blap.widget.IOnFocusListenable;

import java.util.ArrayList;
import java.util.List;

/**
 * 全景摄像头页面：按机器人的摄像头模块显示 TutkPiFragment（"CA_R16_P"）或 PiPanoFragment（其它，如
 * "CA_HI3518_P"）。片段从这里的静态字段读取机器人信息和清扫面积、时间，并通过 setKeyDownListener 接收遥控器按键。
 */
public class MyControlActivity extends AppCompatActivity {

    public static String TAG = "专业测试摄像头视频问题";
    /**
     * These statics are overwritten by each onCreate, so they always hold the values of the most
     * recently created page.
     */
    public static RobotInfo robotInfo;
    public static String strArea;
    public static String strTime;
    /**
     * Created once with the class and not filled here.
     */
    public static List<ClearDialogBean> beanList = new ArrayList<>();
    public static LOGClientManger logClientManger;

    private Fragment mFragment;
    /**
     * Null until a fragment registers. Until then no keys are forwarded and back in landscape does
     * nothing.
     */
    private onFragmentKeyDownListener mKeyDownListener;

    /**
     * 把按键交给片段处理
     */
    public interface onFragmentKeyDownListener {
        void onFragmentKeyDown(KeyEvent event);
    }

    public static void launch(Context context, String deviceId, RobotInfo robotInfo, CharSequence clearArea, CharSequence clearTime) {
        Intent intent = new Intent(context, MyControlActivity.class);
        intent.putExtra("clearArea", clearArea);
        intent.putExtra("clearTime", clearTime);
        Bundle bundle = new Bundle();
        bundle.putSerializable("robotInfo", robotInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page starts in portrait. onBackPressed only treats it as fullscreen when the
        // requested orientation has been changed to landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_my_control);
        DalriTroApplication.getInstance().addEnterActivity(MyControlActivity.this);
        logClientManger = LOGClientManger.getInstance();

        Intent intent = getIntent();
        robotInfo = (RobotInfo) intent.getSerializableExtra("robotInfo");
        CharSequence clearArea = intent.getCharSequenceExtra("clearArea");
        CharSequence clearTime = intent.getCharSequenceExtra("clearTime");
        // Missing extras become "", so fragments never read a null area or time.
        strArea = clearArea == null ? "" : clearArea.toString();
        strTime = clearTime == null ? "" : clearTime.toString();

        // Any other camera value, including null, selects PiPanoFragment. This requires getRobot()
        // and getModules() to be non-null.
        if ("CA_R16_P".equals(robotInfo.getRobot().getModules().getCamera())) {
            mFragment = new TutkPiFragment();
        } else {
            mFragment = new PiPanoFragment();
        }
        getFragmentManager().beginTransaction().replace(R.id.fl_control, mFragment).commit();
    }

    public void setKeyDownListener(onFragmentKeyDownListener listener) {
        mKeyDownListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 返回键在 onBackPressed 里处理，其它按键（方向键、确认键）交给片段
        if (mKeyDownListener != null && event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            // Both down and up events are forwarded, and the event still reaches super, so default
            // handling continues as well.
            mKeyDownListener.onFragmentKeyDown(event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 横屏时返回键只退出全屏（由片段处理）；竖屏时关闭页面，主页已销毁则重新打开主页。
     */
    @Override
    public void onBackPressed() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (mKeyDownListener != null) {
                // Only an ACTION_DOWN back event is sent, with no matching up.
                mKeyDownListener.onFragmentKeyDown(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
            return;
        }
        // If the main page was destroyed it is opened again first, so closing the camera page does
        // not leave the app without it.
        if (YouRenPreferences.getIsDestroyMain(MyControlActivity.this)) {
            MainActivity.launch(MyControlActivity.this);
        }
        // Closing goes through the application's destroyCameraActivity instead of the default back
        // handling.
        DalriTroApplication.getInstance().destroyCameraActivity();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mFragment instanceof IOnFocusListenable) {
            ((IOnFocusListenable) mFragment).onWindowFocusChanged(hasFocus);
        }
    }
}
