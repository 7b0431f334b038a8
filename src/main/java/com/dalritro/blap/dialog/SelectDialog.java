/*
 * Base prompt dialog that the other dialogs here extend. The constructor inflates a layout, binds
 * the title, content, two buttons, a divider and a close icon, gives the buttons default labels
 * and sizes the window to a share of the screen width. Every click goes through onClick, which
 * turns the view into an index and passes it to a single listener, or dismisses the dialog when no
 * listener is set. The setters change text and visibility after construction.
 */
package com.dalritro.blap.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.tool.LanguageParserTool;

/**
 * 提示框：标题(默认隐藏)、内容、左右两个按钮和右上角的关闭(默认隐藏)。
 * 点击回调 onClick(which)：0 左边(取消)，1 右边(确定)，2 关闭。单按钮时只剩右边的按钮
 */
public class SelectDialog extends Dialog implements View.OnClickListener {
    protected TextView tvTitle;
    protected TextView tvContent;
    protected TextView tvCancel;
    protected TextView tvConfirm;
    protected ImageView ivClose;
    private View vLine;
    /**
     * While this is null any button simply dismisses the dialog; once it is set, the listener has
     * to call dismiss itself.
     */
    private OnButtonClickListener onButtonClickListener;

    /**
     * @param widthScale 对话框宽度占屏幕宽度的比例
     */
    public SelectDialog(Context context, float widthScale) {
        this(context, widthScale, R.layout.dialog_select);
    }

    /**
     * Subclasses pass their own layout, which must contain every id looked up below, or the
     * setText and setOnClickListener calls fail.
     */
    protected SelectDialog(Context context, float widthScale, int layoutId) {
        super(context, R.style.FrameDialog);
        setContentView(layoutId);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        ivClose = findViewById(R.id.iv_close);
        vLine = findViewById(R.id.v_line);
        tvCancel.setText(LanguageParserTool.getInstance().getStringValue("COM_Cancel"));
        tvConfirm.setText(LanguageParserTool.getInstance().getStringValue("COM_Confirm"));
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        Window window = getWindow();
        if (window != null) {
            // The width is a fraction of the screen width in pixels, for example 1080 px at 0.8
            // gives 864 px; the height wraps the content.
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * widthScale),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        int which;
        if (v == tvCancel) {
            which = 0;
        } else if (v == tvConfirm) {
            which = 1;
        } else {
            // Any view other than the two buttons counts as the close icon, because only these
            // three views have this listener.
            which = 2;
        }
        if (onButtonClickListener != null) {
            onButtonClickListener.onClick(which);
        } else {
            // The listener replaces this default close, so a listener that never calls dismiss
            // leaves the dialog open.
            dismiss();
        }
    }

    public void setinistView(String content) {
        tvContent.setText(content);
    }

    public void setContentGravity(int gravity) {
        tvContent.setGravity(gravity);
    }

    public void setTitleViewText(String title) {
        // Setting a title also makes the title visible.
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
    }

    public void setDissViewText(String text) {
        tvCancel.setText(text);
    }

    public void setRightViewText(String text) {
        tvConfirm.setText(text);
    }

    /**
     * true 时只显示右边的按钮
     */
    public void setSinleButton(boolean isSingle) {
        tvCancel.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        // The divider between the buttons is hidden together with the cancel button, so confirm
        // stands alone.
        vLine.setVisibility(isSingle ? View.GONE : View.VISIBLE);
    }

    public void setCloseVisiblty(boolean isVisible) {
        ivClose.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        void onClick(int which);
    }
}
