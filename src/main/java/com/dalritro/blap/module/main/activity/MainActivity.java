/*
 * Home screen with two tabs: a pull-to-refresh list of the signed-in user's robots and a Me tab
 * hosting MyCenterFragment. showTab switches between them and is driven by tab taps, the "tab"
 * Intent extra and the "switch_main_tab" RxBus event. Every onResume reloads the robot list
 * through ConnectApi and hands it to DalriTroApplication as well; when signed out it stores an
 * empty list and shows the sign-in link. Tapping a robot sends the same broadcast as a
 * notification click. A static count of live instances decides the flag saved through
 * saveIsDestroyMain, and onDestroy disposes every subscription held in compositeDisposable.
 */
package com.dalritro.blap.module.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.adddevice.activity.SelectDevicePlatFormActivity;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.deviceinfor.api.ConnectApi;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfoData;
import com.dalritro.blap.module.login.activity.GetDeviceHelpListActivity;
import com.dalritro.blap.module.login.activity.LoginActivity;
import com.dalritro.blap.module.mycenter.fragment.MyCenterFragment;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.CommRecyclerAdapter;
import com.dalritro.blap.utils.CommRecyclerViewHolder;
import com.dalritro.blap.utils.GlideUtils;
import com.dalritro.blap.utils.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * 主页：我的机器人列表（添加机器人、说明书入口）和"我的"页（MyCenterFragment）。
 * Tab "2" is the Me tab (SetActivity opens it after sign-out); any other tab shows the robots.
 */
public class MainActivity extends BaseActivity {
    SwipeRefreshLayout swipeLayout;
    RecyclerView rvRobot;
    TextView tvTitle;
    TextView tvHelp;
    TextView tvLogin;
    TextView nothingMsgTV;
    TextView tvTabRobot;
    TextView tvTabMe;
    View llRobot;
    View flMe;
    CommRecyclerAdapter<RobotInfoData> robotAdapter;
    /**
     * Per-instance holder of the RxBus subscription and each robot-list request; onDestroy
     * disposes it, which stops their callbacks from reaching a destroyed screen.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /** Home screens alive: a sign-in creates the new one before the old one is destroyed. */
    private static int homes;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * The tab goes in the "tab" extra; onCreate reads it on a fresh start, and onNewIntent reads
     * it when the Intent reaches a running instance.
     */
    public static void launchWithTab(Context context, String tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tab", tab);
        context.startActivity(intent);
    }

    /**
     * After a language change: a new task, so every screen is built again in the new language.
     */
    public static void relaunchInNewTask(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TASK works only together with NEW_TASK; the pair removes every activity already in
        // the task before this one starts, so no screen keeps text in the old language.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 机器人页和消息页返回时据此决定是否重新打开主页
        homes++;
        // Counted up here and down in onDestroy. For example, a sign-in starts a new home screen
        // (2 alive); the old screen's onDestroy brings the count to 1 and saves false, and only
        // the last one's destroy saves true.
        YouRenPreferences.saveIsDestroyMain(this, false);
        initView();
        // A missing extra gives null, and showTab treats null like any tab other than "2", so a
        // plain launch opens the robot list.
        showTab(getIntent().getStringExtra("tab"));
        // 登录时服务器带回了未同意的协议
        if (DalriTroApplication.getLogin() && !YouRenPreferences.getIsIsAcceptAgreement(this, YouRenPreferences.getAccount(this).getUserId())) {
            // Runs only for a signed-in user whose id is not yet marked in YouRenPreferences as
            // having accepted the agreement; && stops at a false getLogin(), so the account is
            // read only when someone is signed in.
            DalriTroApplication.getInstance().getAgreement();
        }
    }

    private void initView() {
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        rvRobot = (RecyclerView) findViewById(R.id.rv_robot);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvHelp = (TextView) findViewById(R.id.tv_help);
        tvLogin = (TextView) findViewById(R.id.tv_login);
        nothingMsgTV = (TextView) findViewById(R.id.nothingMsgTV);
        tvTabRobot = (TextView) findViewById(R.id.tv_tab_robot);
        tvTabMe = (TextView) findViewById(R.id.tv_tab_me);
        llRobot = findViewById(R.id.ll_robot);
        flMe = findViewById(R.id.fl_me);
        ImageView ivAdd = (ImageView) findViewById(R.id.iv_add);

        // Every label is set once from a getStringValue key at creation, so the screen has to be
        // rebuilt, as relaunchInNewTask does, before it shows a new language.
        tvTitle.setText(getStringValue("MA_MyRobot"));
        tvTabRobot.setText(getStringValue("MA_MyRobot"));
        tvTabMe.setText(getStringValue("CT_Profile"));
        tvHelp.setText(getStringValue("CT_InstructionManual"));
        tvLogin.setText(getStringValue("LG_Login") + "/" + getStringValue("LG_Register"));
        nothingMsgTV.setText(getStringValue("COM_NoRecord"));

        rvRobot.setLayoutManager(new LinearLayoutManager(this));
        robotAdapter = new CommRecyclerAdapter<RobotInfoData>(this) {
            @Override
            public void convert(CommRecyclerViewHolder holder, RobotInfoData data) {
                GlideUtils.displayCustomQualityImage(data.getRobotImg(), (ImageView) holder.getView(R.id.image_robot_img), 100);
                // The device name wins when set; null or empty falls back to the robot name, e.g.
                // a deviceName of "" shows getRobotName().
                if (data.getDeviceName() != null && !data.getDeviceName().isEmpty()) {
                    holder.setText(R.id.text_robot_name, data.getDeviceName());
                } else {
                    holder.setText(R.id.text_robot_name, data.getRobotName());
                }
            }

            @Override
            public int getItemViewType(int position) {
                return R.layout.item_main_robot;
            }
        };
        rvRobot.setAdapter(robotAdapter);
        robotAdapter.setOnclickViewId(R.id.carview);
        robotAdapter.setOnItemClick(new CommRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row's data is looked up by position at tap time, so it follows whatever list
                // setData last gave the adapter.
                openRobot(robotAdapter.getData(position).getDeviceId());
            }
        });
        swipeLayout.setColorSchemeResources(R.color.app_theme_color);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMyRobotList();
            }
        });
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DalriTroApplication.getLogin()) {
                    SelectDevicePlatFormActivity.launch(MainActivity.this, "1", false);
                } else {
                    LoginActivity.launch(MainActivity.this);
                }
            }
        });
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.launch(MainActivity.this);
            }
        });
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetDeviceHelpListActivity.launch(MainActivity.this);
            }
        });
        tvTabRobot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab("0");
            }
        });
        tvTabMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab("2");
            }
        });
        // After the activity is recreated, the FragmentManager restores MyCenterFragment into
        // fl_me by itself; adding one only when none is there avoids two stacked copies.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_me) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_me, MyCenterFragment.newInstance()).commit();
        }
        // 切换用户的通知栏点击（DalriTroApplication）回到第一页
        compositeDisposable.add(RxBus.get().toFlowable("switch_main_tab").subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // The posted String is treated as a tab value exactly like the "tab" extra.
                showTab(s);
            }
        }));
    }

    /**
     * 打开机器人：走通知栏点击的同一条路（DalriTroApplication 的 onClickReceiver，type "2"），
     * 按窗宝、无地图、激光、视觉、普通地图选择页面。
     */
    private void openRobot(String deviceId) {
        // setPackage limits the broadcast to receivers in this app; the "type" and "deviceId"
        // extras are what that receiver needs to find the robot.
        Intent intent = new Intent(DalriTroApplication.STATUS_BAR_COVER_CLICK_ACTION);
        intent.setPackage(getPackageName());
        intent.putExtra("type", "2");
        intent.putExtra("deviceId", deviceId);
        sendBroadcast(intent);
    }

    private void showTab(String tab) {
        // Only "2" opens Me; null, "0" or any other value shows the robot list, and the tab
        // highlights follow through setSelected.
        boolean isMe = "2".equals(tab);
        llRobot.setVisibility(isMe ? View.GONE : View.VISIBLE);
        flMe.setVisibility(isMe ? View.VISIBLE : View.GONE);
        tvTabRobot.setSelected(!isMe);
        tvTabMe.setSelected(isMe);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest Intent; an Intent without "tab"
        // leaves the current tab as it is.
        setIntent(intent);
        if (intent.getStringExtra("tab") != null) {
            showTab(intent.getStringExtra("tab"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back, so robots added or removed elsewhere appear
        // without a manual pull.
        getMyRobotList();
    }

    /**
     * 用户的机器人列表，同时存入 DalriTroApplication.robotInfoList（推送和通知栏点击按它找机器人）
     */
    private void getMyRobotList() {
        if (!DalriTroApplication.getLogin()) {
            // When signed out, the shared list is replaced with an empty one so no robot from the
            // last account can be matched, and the sign-in link is shown instead of the "no
            // record" text.
            DalriTroApplication.getInstance().addRobotInfoList(new ArrayList<RobotInfoData>());
            robotAdapter.clearDate();
            swipeLayout.setRefreshing(false);
            tvLogin.setVisibility(View.VISIBLE);
            nothingMsgTV.setVisibility(View.GONE);
            return;
        }
        tvLogin.setVisibility(View.GONE);
        swipeLayout.setRefreshing(true);
        compositeDisposable.add(ConnectApi.getInstans().getMyRobotList("1", "30").subscribe(result -> {
            // The response may arrive after the screen was destroyed; its views are then left
            // untouched.
            if (ActivityUtils.isActivityDestroy(MainActivity.this)) {
                return;
            }
            swipeLayout.setRefreshing(false);
            if (result.isResultOk()) {
                ArrayList<RobotInfoData> list = new ArrayList<>();
                // Null data counts as an empty list, so both the shared list and the adapter are
                // cleared and "no record" becomes visible.
                if (result.getData() != null) {
                    list.addAll(result.getData());
                }
                // The same list object goes to the application and to the adapter.
                DalriTroApplication.getInstance().addRobotInfoList(list);
                robotAdapter.setData(list);
                nothingMsgTV.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            } else {
                // On a failed result the old rows stay and only the server message is shown.
                Toast.makeText(MainActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }, throwable -> {
            throwable.printStackTrace();
            // A thrown error only stops the spinner when the screen is still alive; the list keeps
            // its old rows.
            if (!ActivityUtils.isActivityDestroy(MainActivity.this)) {
                swipeLayout.setRefreshing(false);
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pre-decrement, so the saved flag is true only when this was the last live home screen: 1
        // to 0 saves true, 2 to 1 saves false.
        YouRenPreferences.saveIsDestroyMain(this, --homes == 0);
        compositeDisposable.dispose();
    }
}
