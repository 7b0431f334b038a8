/*
 * Shows a list of RobotHelp entries, one item_question row each, with only the question title
 * bound into every row. The adapter registers no click handling.
 */
package com.dalritro.blap.module.mycenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.module.login.bean.RobotHelp;

import java.util.List;

/**
 * 常见问题列表：每行一个问题标题，点击由 QuestionListActivity 打开问题详情
 */
public class QuestionListAdapter extends RecyclerView.Adapter<QuestionListAdapter.QuestionHolder> {
    private Context context;
    private List<RobotHelp> questionList;

    public QuestionListAdapter(Context context, List<RobotHelp> questionList) {
        this.context = context;
        this.questionList = questionList;
    }

    public void setData(List<RobotHelp> questionList) {
        // Only replaces the reference; the caller must notify the adapter for rows to redraw.
        this.questionList = questionList;
    }

    @Override
    public QuestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_question, parent, false);
        return new QuestionHolder(view);
    }

    @Override
    public void onBindViewHolder(QuestionHolder holder, int position) {
        holder.tvTitle.setText(questionList.get(position).getqTitle());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return questionList == null ? 0 : questionList.size();
    }

    static class QuestionHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        QuestionHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused when the row is rebound.
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
