/*
 * Shows a success message from the language pack in a wrap-content popup below an anchor view as
 * soon as an instance is built. The public popupWindow field lets the caller dismiss it.
 */
package com.dalritro.blap.tool;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalritro.blap.R;

/**
 * 清除缓存后在按钮下方弹出的提示，创建即显示，由调用方关闭 popupWindow
 */
public abstract class PopupWindowClean {
    public PopupWindow popupWindow;

    public PopupWindowClean(Activity activity, View anchor) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_clean, null);
        TextView tvContent = contentView.findViewById(R.id.tv_content);
        tvContent.setText(LanguageParserTool.getInstance().getStringValue("COM_OperateSuccesful"));
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // Showing a window over a finishing Activity can fail, so in that case the popup is built
        // but not shown.
        if (!activity.isFinishing()) {
            popupWindow.showAsDropDown(anchor);
        }
        // This subclass hook runs inside this constructor, before the subclass's own constructor
        // body, so any subclass fields assigned there are still unset when it runs.
        showPopupWindow();
    }

    public abstract void showPopupWindow();
}
