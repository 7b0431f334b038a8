/*
 * Shows the FAQ list with a search box, pull-to-refresh, paging on scroll and tapping to open a
 * detail screen. Every path that restarts the list sets page to 1 and calls loadQuestionList(),
 * which fills or replaces questionList from LoginApi.questionsList. Scrolling to the end calls
 * loadMoreData(), which appends the next page. The two loaders share page, pageCount, qTitle and
 * questionList, and the adapter holds that same list, so each change is shown through setData plus
 * notifyDataSetChanged. The type field only decides whether the loading dialog appears.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.RobotHelp;
import com.dalritro.blap.module.mycenter.adapter.QuestionListAdapter;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.widget.LoadMoreRecyclerView;
import com.dalritro.blap.widget.RecylerItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题
 */
public class QuestionListActivity extends BaseActivity {

    @BindView(R.id.tb_tool)                 BLToolbar tbTool;
    @BindView(R.id.rv_list)                 LoadMoreRecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)             SwipeRefreshLayout swipeLayout;
    @BindView(R.id.refreshL)                LinearLayout refreshL;
    @BindView(R.id.nothingMsgTV)            TextView nothingMsgTV;
    @BindView(R.id.img_search)              ImageView img_search;
    @BindView(R.id.edit_search)             EditText edit_search;
    @BindView(R.id.img_delete)              ImageView img_delete;

    Dialog dialog;
    String deviceId;
    QuestionListAdapter questionListAdapter;
    private SelectDialog mSelectDialog;
    /**
     * Current page, counted from 1; every restart of the list resets it to 1.
     */
    int page = 1;
    /**
     * Number of pages reported by the last successful response; it stays 0 until the first load
     * succeeds, so until then onLoadMore only shows the all-loaded notice.
     */
    int pageCount;
    /**
     * Shared with the adapter and indexed directly by the item click handler, so it must keep the
     * same order as the rows shown.
     */
    private List<RobotHelp> questionList = new ArrayList<>();
    /**
     * Search text sent with each request; an empty string asks for the unfiltered list.
     */
    String qTitle = "";
    /**
     * "1" lets loadQuestionList() show the loading dialog, and "2" suppresses it.
     */
    String type = "1";

    public static void launch(Context context){
        Intent intent = new Intent(context, QuestionListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView() must run first: loadQuestionList() uses the dialog, the adapter and swipeLayout
        // that it sets up.
        initView();
        loadQuestionList();
    }

    private void initView(){
        initToolbar(tbTool);
        tbTool.setTitle(getStringValue("CT_FAQ"));
        nothingMsgTV.setText(getStringValue("COM_NoRecord"));
        edit_search.setHint(getStringValue("CT_InputSearchingContent"));
        dialog = new LoadDialog(this);
        questionListAdapter = new QuestionListAdapter(this, questionList);
        mRecyclerView.setAdapter(questionListAdapter);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.tv_red));//设置刷新动画的颜色
        edit_search.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        edit_search.setFocusable(true);
        edit_search.setFocusableInTouchMode(true);
        edit_search.requestFocus();
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reset and reload run 1000 ms later, so page and type keep their old values
                // until then, while the load-more footer is finished at once.
                swipeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        type = "1";
                        loadQuestionList();
                    }
                },1000);
                mRecyclerView.setLoadMoreFinish();
            }
        });
        mRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Loads only while pages remain. Example: with pageCount 3, a scroll to the end on
                // page 2 requests page 3, and the next one on page 3 shows the notice.
                if(page < pageCount){
                    page ++;
                    loadMoreData();
                }else {
                    NotificationsUtil.newShow(QuestionListActivity.this, getStringValue("COM_AlreadyDisplayAllData"));
                }
            }
        });

        mRecyclerView.addOnItemTouchListener(new RecylerItemClickListener(this, new RecylerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes questionList itself, which is the list the adapter shows.
                QuestionInfoActivity.launch(QuestionListActivity.this, questionList.get(position).getqUrl());
            }
        }));

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Type "2" marks search-as-you-type, so loadQuestionList() does not pop the loading
                // dialog on every keystroke.
                type = "2";
                // Clearing the box removes the filter and hides the delete icon; any other text
                // becomes the new filter and reloads from page 1.
                if(s.length() == 0){
                    qTitle = "";
                    img_delete.setVisibility(View.GONE);
                }else {
                    img_delete.setVisibility(View.VISIBLE);
                    qTitle = edit_search.getText().toString();
                }
                page = 1;
                loadQuestionList();
                mRecyclerView.setLoadMoreFinish();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is consumed, to hide the keyboard; the text watcher has
                // already started the search, and other actions return false so default handling
                // still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏键盘
                    InputMethodManager manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }

    private void loadQuestionList(){
        // The dialog is shown only when the activity is alive, no pull-to-refresh spinner is
        // running and type is "1"; the request is sent in every case.
        if(!ActivityUtils.isActivityDestroy(this)){
            if(!swipeLayout.isRefreshing())
                if (type.equals("1")){
                    dialog.show();
                }
        }
        // Page size is fixed at 10 here and in loadMoreData(), and the request carries the current
        // page and qTitle.
        LoginApi.questionsList(String.valueOf(page), String.valueOf(10), qTitle, new YRResultCallback<List<RobotHelp>>() {
            @Override
            public void onSuccess(ResultCall<List<RobotHelp>> result) {
                dismissDialog();
                // A first page ends the refresh spinner; any later page ends the load-more footer.
                if(page == 1)
                    swipeLayout.setRefreshing(false);
                else
                    mRecyclerView.setLoadMoreFinish();
                if(result.getResult().equals("0")){
                    // A success with no rows empties the list and shows the empty/retry view
                    // rather than keeping the previous rows.
                    if(result.getData()==null || result.getData().isEmpty()){
                        questionList.clear();
                        questionListAdapter.setData(questionList);
                        questionListAdapter.notifyDataSetChanged();
                        refreshL.setVisibility(View.VISIBLE);

                    }else {
                        refreshL.setVisibility(View.GONE);
                        List<RobotHelp> list = result.getData();
                        int totalCount = result.getPage().getCount();
                        // Total count divided by page size, rounded up. Example: 25 rows at size 10
                        // gives 3 and 20 rows gives 2.
                        pageCount = (totalCount + result.getPage().getPageSize() - 1) / result.getPage().getPageSize();
                        // Page 1 replaces the list; a later page is appended to it.
                        if (page == 1)
                            questionList.clear();

                        questionList.addAll(list);
                        questionListAdapter.setData(questionList);
                        questionListAdapter.notifyDataSetChanged();
                    }
                }else {
                    // A non-"0" result also empties the list, shows the empty view and displays
                    // the server's message.
                    refreshL.setVisibility(View.VISIBLE);
                    questionList.clear();
                    questionListAdapter.setData(questionList);
                    questionListAdapter.notifyDataSetChanged();
                    NotificationsUtil.newShow(QuestionListActivity.this, result.getMsg());
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                // On a failed request only the dialog is closed and the error shown; the current
                // rows and the refresh spinner are left as they are.
                dismissDialog();
                NotificationsUtil.newShow(QuestionListActivity.this, errorCode.getErrorMsg());
            }
        });
    }


    /**
     * Appends page `page`, which onLoadMore has already incremented. If the page does not load,
     * page is stepped back so the same page is requested again.
     */
    private void loadMoreData(){
        // Captures the page this call asked for. A refresh or new search may reset page to 1
        // before the reply arrives; the page == requested checks then keep that reset instead of
        // decrementing it. Example: page 3 is requested, the user searches and page becomes 1, the
        // request fails, and page stays 1.
        final int requested = page;
        LoginApi.questionsList(page+"", "10", qTitle, new YRResultCallback<List<RobotHelp>>() {
            @Override
            public void onSuccess(ResultCall<List<RobotHelp>> result) {
                refreshL.setVisibility(View.GONE);
                mRecyclerView.setLoadMoreFinish();
                // A "0" result without data or page info also counts as a failure and rolls the
                // page back, but a message appears only when the result code itself is not "0".
                if(!"0".equals(result.getResult()) || result.getData() == null || result.getPage() == null){
                    if(page == requested)
                        page--;
                    if(!"0".equals(result.getResult()))
                        NotificationsUtil.newShow(QuestionListActivity.this, result.getMsg());
                    return;
                }
                List<RobotHelp> list = result.getData();
                int totalCount = result.getPage().getCount();
                // Same rounding up as the first-page load, so pageCount follows the latest total.
                pageCount = (totalCount + result.getPage().getPageSize() - 1) / result.getPage().getPageSize();
                questionList.addAll(list);
                questionListAdapter.setData(questionList);
                questionListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                // A failed append shows the empty/retry view and ends whichever loading indicator
                // belongs to the current page.
                refreshL.setVisibility(View.VISIBLE);
                if(page == 1){
                    swipeLayout.setRefreshing(false);
                }else {
                    mRecyclerView.setLoadMoreFinish();
                }
                if(page == requested)
                    page--;
                NotificationsUtil.newShow(QuestionListActivity.this, errorCode.getErrorMsg());
            }
        });
    }

    public void dismissDialog(){
        // dialog is null until initView() runs, hence the check.
        if(dialog != null ){
            dialog.dismiss();
        }
    }

    /**
     * Each branch restarts from page 1; the list is replaced rather than appended.
     */
    @OnClick({R.id.refreshL, R.id.img_search, R.id.img_delete})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.refreshL:
                page = 1;
                // type is set after this call, so this reload shows the dialog only if type was
                // already "1" beforehand.
                loadQuestionList();
                type = "1";
                break;
            case R.id.img_search:
                // Reads the box directly, so the search uses the text as it is now, even if the
                // watcher already loaded it.
                qTitle = edit_search.getText().toString();
                type = "1";
                page = 1;
                loadQuestionList();
                mRecyclerView.setLoadMoreFinish();
                break;
            case R.id.img_delete:
                // Clearing the text fires the text watcher, which already loads page 1 with type
                // "2"; this branch then sets type "1" and loads again.
                edit_search.setText("");
                qTitle = "";
                type = "1";
                page = 1;
                loadQuestionList();
                mRecyclerView.setLoadMoreFinish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog that may still be showing, so it does not outlive the activity's window.
        if(dialog != null){
            dialog.dismiss();
        }
    }

}
