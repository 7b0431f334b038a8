/*
 * Drives the personal-center screen: it shows either the saved user's nickname and round avatar or
 * a login/register link, and shows or hides menu rows according to a server menu configuration.
 * When it creates its view, it binds the views, fills localized labels and the login state,
 * subscribes to an RxBus event, and registers two receivers on the host activity for avatar and
 * nickname updates; only then does it request the menu config. A new-message badge is refreshed
 * through LoginApi from initView, from onResume and from each bus event, but only while logged in.
 * Taps open other screens, and the profile and message rows prompt for login through a
 * SelectDialog when logged out. onDestroy releases the bindings, the dialog, the subscription and
 * both receivers.
 */
package com.dalritro.blap.module.mycenter.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.activity.LoginActivity;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.AllData;
import com.dalritro.blap.module.login.bean.User;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.module.mycenter.activity.FeedBackActivity;
import com.dalritro.blap.module.mycenter.activity.MessageCenterActivity;
import com.dalritro.blap.module.mycenter.activity.MycenterActivity;
import com.dalritro.blap.module.mycenter.activity.SetActivity;
import com.dalritro.blap.module.mycenter.activity.ShareRobotActivity;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.YRLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class MyCenterFragment extends Fragment {

    @BindView(R.id.set)
    ImageView set;
    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.head_img)
    ImageView head_img;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.login_resiger)
    TextView login_resiger;

    @BindView(R.id.area)
    RelativeLayout area;

    @BindView(R.id.customNumber)
    TextView customNumber;
    @BindView(R.id.custom)
    TextView custom;
    @BindView(R.id.view)
    View view;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroy, which clears the bound
     * view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.customNumber1)
    TextView customNumber1;
    @BindView(R.id.vip)
    TextView vip;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.rl_help)
    RelativeLayout rl_help;
    @BindView(R.id.help)
    TextView help;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.shop)
    TextView shop;
    @BindView(R.id.text_share)
    TextView text_share;
    @BindView(R.id.text_news)
    TextView text_news;
    @BindView(R.id.iv_new_failure)
    ImageView iv_new_failure;
    @BindView(R.id.rl_share)
    RelativeLayout rl_share;
    @BindView(R.id.rl_vip)
    RelativeLayout rl_vip;
    @BindView(R.id.rl_news)
    RelativeLayout rl_news;
    @BindView(R.id.view_share)
    View viewShare;
    @BindView(R.id.view_news)
    View view_news;
    String version;
    /**
     * Recomputed on each onResume as isResumed() && getUserVisibleHint(), so it stays null until
     * the first resume.
     */
    Boolean isVisibleToUser;
    /**
     * Created and registered in initBroBroadCast, then unregistered through getActivity() in
     * onDestroy, so the host activity must still be attached at that point.
     */
    UpdateBroadCast updateBroadCast;
    UpdateBroadCast2 updateBroadCast2;
    public boolean isShowMarket = false;
    @BindView(R.id.iv_new_news)
    ImageView iv_new_news;
    /**
     * Holds the RxBus subscription made in initView, and onDestroy disposes it. RxJava disposes
     * anything added to a composite after it has been disposed.
     */
    private CompositeDisposable refreshNews = new CompositeDisposable();
    /**
     * Holds only the most recent login prompt, because mycenterInfo and launchMsg each build a new
     * dialog into this field; onDestroy can therefore dismiss only the last one.
     */
    private SelectDialog mSelectDialog;

    /**
     * Creates the fragment without an arguments bundle, because it needs no input.
     */
    public static MyCenterFragment newInstance(){
        return new MyCenterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false keeps the inflater from attaching the view, since the fragment manager
        // attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_mycenter, container, false);

        // Binding must happen before initView, because every later step writes to the bound view
        // fields.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initBroBroadCast(getActivity());
        // Runs last because the request completes asynchronously and its callbacks toggle rows
        // that must already be bound.
        getData();
        return view;
    }

    /**
     * Each label is looked up by key in LanguageParserTool, so the displayed text follows the
     * parser's current language rather than string resources.
     */
    private void initView() {
        text_share.setText(LanguageParserTool.getInstance().getStringValue("CT_SharedRobot"));
        shop.setText(LanguageParserTool.getInstance().getStringValue("Ma_MyOnlineMall"));
        vip.setText(LanguageParserTool.getInstance().getStringValue("MA_CT_VIPCenter"));
        help.setText(LanguageParserTool.getInstance().getStringValue("MA_CT_HelpCenter"));
        text_news.setText(LanguageParserTool.getInstance().getStringValue("CT_MSG_MessageCenter"));
        // The two localized words are joined with "/" into the single link that is shown while
        // logged out.
        login_resiger.setText(LanguageParserTool.getInstance().getStringValue("LG_Login")+ "/" + LanguageParserTool.getInstance().getStringValue("LG_Register"));
        // The nickname and the login link are mutually exclusive: the logged-in branch shows name
        // and hides the link, and the other branch does the reverse. An empty saved nickname
        // leaves whatever text the layout holds.
        if (DalriTroApplication.getLogin()){
            isHadNewMsg();
            User userInfo = YouRenPreferences.getUserInfo(getActivity());
            //用户昵称
            if (userInfo.getNickName()!=null&&!userInfo.getNickName().isEmpty()){
                name.setText(userInfo.getNickName());
            }
            //用户图像
            if (userInfo.getFaceImg()!=null&&!userInfo.getFaceImg().isEmpty()){
                // Glide decodes the avatar as a bitmap and shows login_tx while loading and on
                // failure. DiskCacheStrategy.SOURCE caches the downloaded source data, and the
                // overridden setResource wraps each result in a circular drawable instead of
                // setting the square bitmap.
                Glide.with(this)
                        .load(userInfo.getFaceImg())
                        .asBitmap()
                        .placeholder(R.drawable.login_tx)
                        .error(R.drawable.login_tx)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .centerCrop()
                        .into(new BitmapImageViewTarget(head_img) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                head_img.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }
            login_resiger.setVisibility(View.GONE);
            name.setVisibility(View.VISIBLE);
        }else {
            login_resiger.setVisibility(View.VISIBLE);
            name.setVisibility(View.GONE);
        }
        // Any string posted under BoLoUtils.NEWS_MINE triggers a badge refresh, and its content is
        // ignored. The login check is repeated here because the login state can change after
        // subscribing.
        refreshNews.add(RxBus.get().toFlowable(BoLoUtils.NEWS_MINE).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (DalriTroApplication.getLogin()) {
                    isHadNewMsg();
                    YRLog.e("可见可见","可见可见");
                }
            }
        }));
    }

    /**
     * Each row is shown when the comma-free check data.contains finds its keyword in
     * userMenuTypes, so a value such as "msgCenter,help" shows the news and help rows and hides
     * the shop, VIP and share rows. A null or empty value hides all of them. The body is wrapped
     * in try/catch, so any exception is only printed.
     */
    private void getData() {
        LoginApi.getUserMenuConfig(new YRResultCallback<AllData>() {
            @Override
            public void onSuccess(ResultCall<AllData> call) {
                String data = call.getData().getUserMenuTypes();
                try{
                    // The response can arrive after the host activity has gone, so the view
                    // updates are skipped when it is destroyed.
                    if (!ActivityUtils.isActivityDestroy(getActivity())) {
                        //消息
                        if (data!=null&&!data.isEmpty()){
                            if (data.contains("msgCenter")){
                                rl_news.setVisibility(View.VISIBLE);
                                view_news.setVisibility(View.VISIBLE);
                            }else {
                                rl_news.setVisibility(View.GONE);
                                view_news.setVisibility(View.GONE);
                            }
                        }else {
                            rl_news.setVisibility(View.GONE);
                            view_news.setVisibility(View.GONE);
                        }
                        //帮助
                        if (rl_help!=null&&view2!=null){
                            if (data!=null&&!data.isEmpty()){
                                if (data.contains("help")){
                                    rl_help.setVisibility(View.VISIBLE);
                                    view2.setVisibility(View.VISIBLE);
                                }else {
                                    rl_help.setVisibility(View.GONE);
                                    view2.setVisibility(View.GONE);
                                }
                            }else {
                                rl_help.setVisibility(View.GONE);
                                view2.setVisibility(View.GONE);
                            }
                        }
                        //商城
                        if (area!=null&&view!=null){
                            if (data!=null&&!data.isEmpty()){
                                if (data.contains("shop")){
                                    area.setVisibility(View.VISIBLE);
                                    view.setVisibility(View.VISIBLE);
                                }else {
                                    area.setVisibility(View.GONE);
                                    view.setVisibility(View.GONE);
                                }
                            }else {
                                area.setVisibility(View.GONE);
                                view.setVisibility(View.GONE);
                            }
                        }
                        //VIP
                        if (rl_vip!=null&&view1!=null){
                            if (data!=null&&!data.isEmpty()){
                                if (data.contains("member")){
                                    rl_vip.setVisibility(View.VISIBLE);
                                    view1.setVisibility(View.VISIBLE);
                                }else {
                                    rl_vip.setVisibility(View.GONE);
                                    view1.setVisibility(View.GONE);
                                }
                            }else {
                                rl_vip.setVisibility(View.GONE);
                                view1.setVisibility(View.GONE);
                            }
                        }
                        //分享
                        if (rl_share!=null&&viewShare!=null){
                            if (data!=null&&!data.isEmpty()){
                                // The share row needs both the keyword and a logged-in user. Every
                                // branch writes saveIsHaveShare, so the stored flag always matches
                                // the row's visibility from the latest response.
                                if (data.contains("shareRobot")&& DalriTroApplication.getLogin()){
                                    YouRenPreferences.saveIsHaveShare(true);
                                    rl_share.setVisibility(View.VISIBLE);
                                    viewShare.setVisibility(View.VISIBLE);
                                }else {
                                    YouRenPreferences.saveIsHaveShare(false);
                                    rl_share.setVisibility(View.GONE);
                                    viewShare.setVisibility(View.GONE);
                                }
                            }else {
                                YouRenPreferences.saveIsHaveShare(false);
                                rl_share.setVisibility(View.GONE);
                                viewShare.setVisibility(View.GONE);
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(YRErrorCode code) {
                // On failure, help, VIP, shop and share rows are hidden. The news row and the
                // stored share flag keep their previous state.
                try{
                    if (!ActivityUtils.isActivityDestroy(getActivity())) {
                        rl_help.setVisibility(View.GONE);
                        view2.setVisibility(View.GONE);
                        rl_vip.setVisibility(View.GONE);
                        view1.setVisibility(View.GONE);
                        area.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                        rl_share.setVisibility(View.GONE);
                        viewShare.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // getUserVisibleHint is included because a resumed fragment inside a pager can still be
        // off-screen.
        isVisibleToUser = isResumed() && getUserVisibleHint();
        // The badge is queried again on every resume while logged in, in addition to the initView
        // and bus-triggered queries.
        if (DalriTroApplication.getLogin()) {
            YRLog.e("可见可见","可见可见");
            isHadNewMsg();
        }
    }

    @OnClick({R.id.set, R.id.rl_news,R.id.rl_help,R.id.head_img,R.id.area,R.id.rl_share,R.id.login_resiger,R.id.rl_vip})
    public void onClick(View view) {
        // The shop row does not open a separate screen; it asks MainActivity to switch to its
        // "shop" tab.
        switch (view.getId()) {
            case R.id.set:
                SetActivity.launch(getActivity());
                break;
            case R.id.area:
                MainActivity.launchWithTab(getActivity(),"shop");
                break;
            case R.id.rl_news:
                // isNotFastClick filters rapid repeat taps. The row is then made unclickable until
                // launchMsg restores it, either in a network callback or right away when logged
                // out, which blocks duplicate requests.
                if (ActivityUtils.isNotFastClick()) {
                    rl_news.setClickable(false);
                    launchMsg();
                }
                break;
            case R.id.rl_help:
                FeedBackActivity.launch(getActivity());
                break;
            case R.id.head_img:
                mycenterInfo();
                break;
            case R.id.rl_share:
                ShareRobotActivity.launch(getActivity());
                break;
            case R.id.login_resiger:
                LoginActivity.launch(getActivity());
                break;
        }
    }
    /**
     * A logged-in user goes to the profile screen. Otherwise a yes/no login prompt appears: button
     * index 0 only dismisses it, index 1 dismisses it and opens LoginActivity, and any other index
     * is ignored.
     */
    private void mycenterInfo() {
        if (DalriTroApplication.getLogin()) {
            MycenterActivity.launch(getActivity());
        }else {
            mSelectDialog = new SelectDialog(getActivity(), 0.8f);
            mSelectDialog.show();
            mSelectDialog.setinistView(LanguageParserTool.getInstance().getStringValue("LG_LoginOrNot"));
            mSelectDialog.setDissViewText(LanguageParserTool.getInstance().getStringValue("COM_No"));
            mSelectDialog.setRightViewText(LanguageParserTool.getInstance().getStringValue("COM_Yes"));
            mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
                @Override
                public void onClick(int i) {
                    switch (i){
                        case 0:
                            mSelectDialog.dismiss();
                            break;
                        case 1:
                            mSelectDialog.dismiss();
                            LoginActivity.launch(getActivity());
                            break;
                    }
                }
            });
        }
    }


    /**
     * Unbinding happens here rather than in onDestroyView, so network callbacks that arrive later
     * find null view fields, which is why they null-check. Disposing refreshNews stops the bus
     * from calling into the released views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        if (mSelectDialog!=null){
            mSelectDialog.dismiss();
        }
        refreshNews.dispose();
        getActivity().unregisterReceiver(updateBroadCast2);
        getActivity().unregisterReceiver(updateBroadCast);

    }


    /**
     * The receivers are registered on the host activity, not a view, so they keep receiving until
     * onDestroy unregisters them. Each one listens for a single action.
     */
    private void initBroBroadCast(Activity activity) {
        updateBroadCast = new UpdateBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BoLoUtils.UPDATE_INFOR);
        activity.registerReceiver(updateBroadCast, intentFilter);

        updateBroadCast2 = new UpdateBroadCast2();
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction(BoLoUtils.UPDATE_INFOR_NAME);
        activity.registerReceiver(updateBroadCast2, intentFilter2);
    }

    /**
     * shareNum must be decimal integer text: "3" shows the iv_new_failure badge, "0" or a negative
     * value hides it, and a null or empty value hides it as well.
     */
    private void getShareNumber() {
        if (!ActivityUtils.isActivityDestroy(getActivity())) {
            LoginApi.getUnAcceptShareNum(new YRResultCallback<AllData>() {
                @Override
                public void onSuccess(ResultCall<AllData> call) {
                    if (call.getData().getShareNum()!=null&&(!call.getData().getShareNum().isEmpty())){
                        String num = call.getData().getShareNum();
                        if (iv_new_failure!=null){
                            if (Integer.parseInt(num)>0){
                                iv_new_failure.setVisibility(View.VISIBLE);
                            }else {
                                iv_new_failure.setVisibility(View.GONE);
                            }
                        }
                    }else {
                        if (iv_new_failure!=null){
                            iv_new_failure.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onError(YRErrorCode code) {
                    if (!ActivityUtils.isActivityDestroy(getActivity())) {
                        if (iv_new_failure!=null){
                            iv_new_failure.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    public class UpdateBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the avatar from the "url" extra into the same circular drawable as initView,
            // but without a placeholder, error image or explicit disk-cache setting.
            String url = intent.getStringExtra("url");
            Glide.with(getActivity())
                    .load(url)
                    .asBitmap()
                    .centerCrop()
                    .into(new BitmapImageViewTarget(head_img) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            head_img.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }

    }

    public class UpdateBroadCast2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When the "name" extra is absent, the value is null and TextView shows it as empty
            // text.
            String nickName = intent.getStringExtra("name");
            name.setText(nickName);
        }
    }
    /**
     * The badge is shown only when isHadNewMsg is exactly "1". Any other value, null, empty or a
     * request error hides it. The request is not made at all once the host activity is destroyed.
     */
    private void isHadNewMsg(){
        if (!ActivityUtils.isActivityDestroy(getActivity())) {
            LoginApi.isHadNewMsg(new YRResultCallback<AllData>() {
                @Override
                public void onSuccess(ResultCall<AllData> call) {
                    if (call.getData().getIsHadNewMsg()!=null&&(!call.getData().getIsHadNewMsg().isEmpty())){
                        String hadNewMsg = call.getData().getIsHadNewMsg();
                        if (iv_new_news!=null){
                            if (hadNewMsg.equals("1")){
                                iv_new_news.setVisibility(View.VISIBLE);
                            }else {
                                iv_new_news.setVisibility(View.GONE);
                            }
                        }
                    }else {
                        if (iv_new_news!=null){
                            iv_new_news.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onError(YRErrorCode code) {
                    if (!ActivityUtils.isActivityDestroy(getActivity())) {
                        if (iv_new_news!=null){
                            iv_new_news.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * While logged in, the server is first told that the new messages are known, and only a
     * successful reply opens MessageCenterActivity; on failure the error text is shown instead.
     * Both callbacks make the row clickable again, but return early if onDestroy has already
     * cleared it.
     */
    private void launchMsg(){
        if (DalriTroApplication.getLogin()){
            LoginApi.knownNewMsg(new YRResultCallback() {
                @Override
                public void onSuccess(ResultCall call) {
                    if (rl_news == null) {
                        return;
                    }
                    rl_news.setClickable(true);
                    MessageCenterActivity.launch(getActivity());
                }

                @Override
                public void onError(YRErrorCode code) {
                    if (rl_news == null) {
                        return;
                    }
                    rl_news.setClickable(true);
                    NotificationsUtil.newShow(getActivity(),code.getErrorMsg());
                }
            });
        }else {
            // The row is re-enabled immediately here, because no network callback will do it on
            // this path.
            rl_news.setClickable(true);
            mSelectDialog = new SelectDialog(getActivity(), 0.8f);
            mSelectDialog.show();
            mSelectDialog.setinistView(LanguageParserTool.getInstance().getStringValue("LG_LoginOrNot"));
            mSelectDialog.setDissViewText(LanguageParserTool.getInstance().getStringValue("COM_No"));
            mSelectDialog.setRightViewText(LanguageParserTool.getInstance().getStringValue("COM_Yes"));
            mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
                @Override
                public void onClick(int i) {
                    switch (i) {
                        case 0:
                            mSelectDialog.dismiss();
                            break;
                        case 1:
                            mSelectDialog.dismiss();
                            LoginActivity.launch(getActivity());
                            break;
                        // Indexes other than 0 and 1 leave the dialog open.
                        default:
                            break;
                    }
                }
            });
        }
    }

}
