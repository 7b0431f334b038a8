/*
 * Lists the languages enabled in the saved session, works out which row holds the current
 * language, and opens LanguageDialogActivity when a row is tapped. onCreate runs initView, which
 * sets up the tap handler and a bus subscription, and then loadLanguageList, which fills
 * languageList. The static sLastPosition records the selected row. Taps set it, and both loading
 * and a "false" event on the SET_LANGUAGE bus channel reset it to the current language. The
 * subscription is disposed in onDestroy.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.login.bean.Language;
import com.dalritro.blap.module.login.bean.Session;
import com.dalritro.blap.module.mycenter.adapter.LanguageListAdapter;
import com.dalritro.blap.tool.LanguageSetTool;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.YouRenSdkUtil;
import com.dalritro.blap.widget.LoadMoreRecyclerView;
import com.dalritro.blap.widget.RecylerItemClickListener;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 语言列表页
 */
public class LanguageActivity extends BaseActivity {
    String languageCode = "zh-CN";
    String languageName = "中文简体";
    String deviceId;
    int page = 1;
    int pageCount;
    String defaultLanguage;
    LanguageListAdapter languageListAdapter;
    /**
     * Index of the selected row. Because it is static, every instance shares it and it outlives
     * the activity.
     */
    public static int sLastPosition;
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.rv_list)
    LoadMoreRecyclerView mRecyclerView;
    @BindView(R.id.refreshL)
    LinearLayout refreshL;
    @BindView(R.id.keep)
    TextView keep;
    private Dialog mConfirmDialog;
    private SelectDialog mSelectDialog;
    private List<Language> languageList = new ArrayList<>();
    private Context context = null;
    private Disposable disposable;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LanguageActivity.class));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycenter_languagelist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because it creates languageListAdapter, which loadLanguageList
        // attaches and notifies.
        initView();
        loadLanguageList();

    }


    private void initView() {
        initToolbar(tbTool);
        tbTool.setCenterTitle(getStringValue("CT_Languages"));
        // A saved language without a code leaves languageCode at its initial value.
        Language savedLanguage = YouRenPreferences.getLanguage(LanguageActivity.this);
        if (savedLanguage != null && savedLanguage.getLanguageCode() != null) {
            languageCode = YouRenPreferences.getLanguage(LanguageActivity.this).getLanguageCode();
        }
        languageListAdapter = new LanguageListAdapter(LanguageActivity.this, languageList);
        // Row taps are caught by a touch listener on the RecyclerView, and position indexes
        // languageList directly.
        mRecyclerView.addOnItemTouchListener(new RecylerItemClickListener(LanguageActivity.this, new RecylerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                languageCode = languageList.get(position).getLanguageCode();
                sLastPosition = position;
                // isShowText is set before the refresh so that the redrawn rows see it.
                languageListAdapter.isShowText = true;
                languageListAdapter.notifyDataSetChanged();
                LanguageDialogActivity.launch(LanguageActivity.this, "1", languageCode);

            }
        }));
        // Only the payload "false" is acted on; any other string is ignored.
        disposable = RxBus.get().toFlowable(BoLoUtils.SET_LANGUAGE).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                if (s.equals("false")) {
                    String language = YouRenPreferences.getCurrentLanguage();

                    if (languageList.size() > 0) {
                        // The loop has no break, so if two entries share a code the later index
                        // wins. With no match, sLastPosition keeps its old value.
                        for (int i = 0; i < languageList.size(); i++) {
                            if (language.equals(languageList.get(i).getLanguageCode())) {
                                sLastPosition = i;
                            }
                        }
                    }
                    languageListAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    private void loadLanguageList() {
        // Clearing first keeps a retry from the refresh area from appending duplicates.
        languageList.clear();
        Session session = YouRenPreferences.getSession(this);
        // Without system data or a show-language setting, nothing is added and the refresh area is
        // shown below.
        if (session.getSystem() != null && session.getSystem().getShowLanguage() != null) {
            defaultLanguage = session.getSystem().getDefaultLanguage();

            List<Language> data = YouRenSdkUtil.getLanguage(this, session.getSystem().getShowLanguage());
            for (Language item : data) {
                // Each comparison is between two fixed literals, and "34" equals none of them.
                // This test is therefore false, and the else branch adds every item.
                if ("34".equals("4")
                        || "34".equals("10")
                        || "34".equals("25")
                        || "34".equals("30")
                        || "34".equals("31")) {
                    if ("en,fr".contains(item.getLanguageCode())) {
                        languageList.add(item);
                    }
                } else {
                    languageList.add(item);
                }
            }
        }
        String language = YouRenPreferences.getCurrentLanguage();
        if (languageList.size() > 0) {
            for (int i = 0; i < languageList.size(); i++) {
                if (language.equals(languageList.get(i).getLanguageCode())) {
                    sLastPosition = i;
                }
            }
        }
        // The adapter is attached on every load, including retries.
        mRecyclerView.setAdapter(languageListAdapter);
        languageListAdapter.setData(languageList);
        languageListAdapter.notifyDataSetChanged();
        // refreshL serves as the empty state: it is shown when no language qualifies, and tapping
        // it retries the load.
        if (languageList.size() > 0) {
            refreshL.setVisibility(View.GONE);

        } else {
            refreshL.setVisibility(View.VISIBLE);

        }
    }


    @OnClick({R.id.refreshL,R.id.keep})
    public void onClick(View v) {
        // Only refreshL is handled. It hides itself before reloading, and the load shows it again
        // if the list is still empty.
        if (v.getId() == R.id.refreshL) {
            refreshL.setVisibility(View.GONE);
            loadLanguageList();
        }

    }


    private void setLanguage(String languageCode) {
        LanguageSetTool.setLanguage(this, languageCode, "1");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing stops the bus from calling accept on a destroyed activity whose list and
        // adapter it touches.
        if (null != disposable) {
            disposable.dispose();
            disposable = null;
        }
    }
}
