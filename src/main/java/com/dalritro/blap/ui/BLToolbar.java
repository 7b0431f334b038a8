/*
 * A Toolbar that shows its title in its own single-line, 18sp TextView, centered as a child view.
 * The overridden setTitle sends text there instead of to the standard title.
 */
package com.dalritro.blap.ui;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.dalritro.blap.R;

/**
 * 标题居中的 Toolbar，setTitle 和 setCenterTitle 都把文字放在中间
 */
public class BLToolbar extends Toolbar {
    private TextView mCenterTitle;

    public BLToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCenterTitle = new TextView(context);
        // The id lets layouts and code find the centered title by R.id.tv_center_title.
        mCenterTitle.setId(R.id.tv_center_title);
        mCenterTitle.setSingleLine();
        mCenterTitle.setTextColor(getResources().getColor(R.color.black_word));
        mCenterTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(mCenterTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setCenterTitle(String title) {
        mCenterTitle.setText(title);
    }

    /**
     * Because super is not called, the stock left-aligned title never shows next to the centered
     * one.
     */
    @Override
    public void setTitle(CharSequence title) {
        // 构造时父类可能先调用 setTitle，这时中间的标题还没创建
        if (mCenterTitle != null) {
            mCenterTitle.setText(title);
        }
    }
}
