/*
 * Help-centre menu with two rows routed through this activity's single onClick: the FAQ row opens
 * QuestionListActivity and the feedback row opens FeedSumbitActivity.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.ui.BLToolbar;

/**
 * 帮助中心：常见问题、问题反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    public static void launch(Context context) {
        // No NEW_TASK flag is added here, unlike the other settings launchers, so callers pass an
        // Activity Context.
        context.startActivity(new Intent(context, FeedBackActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BLToolbar tbTool = (BLToolbar) findViewById(R.id.tb_tool);
        initToolbar(tbTool);
        tbTool.setTitle(getStringValue("MA_CT_HelpCenter"));
        ((TextView) findViewById(R.id.text_question)).setText(getStringValue("CT_FAQ"));
        ((TextView) findViewById(R.id.text_feedback)).setText(getStringValue("CT_ProblemFeedback"));
        findViewById(R.id.rl_question).setOnClickListener(this);
        findViewById(R.id.rl_feedback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two rows are registered with this listener, so any view that is not rl_question
        // is the feedback row.
        if (v.getId() == R.id.rl_question) {
            QuestionListActivity.launch(this);
        } else {
            FeedSumbitActivity.launch(this);
        }
    }
}
