/*
 * Feeds an expandable list in which each group is one category from data. Each child row shows up
 * to two robots side by side. Row r covers robots 2r and 2r+1, so getChildrenCount, getChild and
 * getChildView all depend on this pairing, and bindRobot fills or hides each half. A click reports
 * the group position and the robot's index in getRobot(), not the row number.
 */
package com.dalritro.blap.module.adddevice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.listener.OnClickDeviceListener;
import com.dalritro.blap.module.adddevice.bean.FirstAppCategory;

import java.util.List;

/**
 * 说明书列表：每组一个分类，每行两个机器人。点机器人回调 (组, 机器人在该组 getRobot() 中的下标)
 */
public class ExPandableListViewAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<FirstAppCategory> data;
    /**
     * May stay null, in which case robot clicks are ignored.
     */
    private OnClickDeviceListener onClickDeviceListener;

    public ExPandableListViewAdapter(Context context, List<FirstAppCategory> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<FirstAppCategory> data) {
        this.data = data;
        // Stores the given list reference as is and redraws every group.
        notifyDataSetChanged();
    }

    public void setOnClickDeviceListener(OnClickDeviceListener onClickDeviceListener) {
        this.onClickDeviceListener = onClickDeviceListener;
    }

    @Override
    public int getGroupCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Rounds up: 5 robots give (5 + 1) / 2 = 3 rows and 4 give 2. A null robot list gives no rows.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // 两个一行，单数时最后一行只有左边
        return data.get(groupPosition).getRobot() == null ? 0 : (data.get(groupPosition).getRobot().size() + 1) / 2;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns only the left robot of the row, at index childPosition * 2.
        return data.get(groupPosition).getRobot().get(childPosition * 2);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the row index within its group, so ids repeat across groups. For that reason
        // hasStableIds returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_help_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_group_name)).setText(data.get(groupPosition).getaCaName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_help_child, parent, false);
        }
        // The left and right halves take robots 2r and 2r+1. With 5 robots, row 2 binds index 4 on
        // the left and index 5 on the right, and bindRobot hides the right one.
        bindRobot((TextView) convertView.findViewById(R.id.tv_robot_left), groupPosition, childPosition * 2);
        bindRobot((TextView) convertView.findViewById(R.id.tv_robot_right), groupPosition, childPosition * 2 + 1);
        return convertView;
    }

    /**
     * An index past the end hides the view with INVISIBLE, which keeps its space in the row. It
     * also removes the listener so a reused row cannot report a robot it no longer shows.
     */
    private void bindRobot(TextView textView, final int groupPosition, final int index) {
        if (index >= data.get(groupPosition).getRobot().size()) {
            textView.setVisibility(View.INVISIBLE);
            textView.setOnClickListener(null);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(data.get(groupPosition).getRobot().get(index).getRobotName());
        // The listener captures this call's group and index, so a new one replaces it on every
        // bind of a reused view.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickDeviceListener != null) {
                    onClickDeviceListener.onClick(groupPosition, index);
                }
            }
        });
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
