/*
 * A focusable drop-down popup with two text items. Each item's tag holds its index, and a click
 * dismisses the popup, then reports the matching MENUITEM and that tag to the listener.
 * setSelection marks which item is currently selected.
 */
package com.dalritro.blap.module.adddevice;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.tool.LanguageParserTool;

/**
 * 配网方式选择弹框：ITEM1 自动，ITEM2 手动。点选后回调并关闭，tag 是选中项的下标
 */
public class PopupMenu extends PopupWindow implements View.OnClickListener {
    private final TextView[] items;
    private OnItemClickListener onItemClickListener;

    public enum MENUITEM {
        ITEM1, ITEM2
    }

    public interface OnItemClickListener {
        void onClick(MENUITEM item, Object tag);
    }

    public PopupMenu(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_menu, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // On older Android versions a popup needs a non-null background to close on a touch
        // outside it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        View view = getContentView();
        items = new TextView[]{view.findViewById(R.id.tv_item1), view.findViewById(R.id.tv_item2)};
        items[0].setText(LanguageParserTool.getInstance().getStringValue("CWF_AutomaticConnection"));
        items[1].setText(LanguageParserTool.getInstance().getStringValue("CWF_ManualConnection"));
        for (int i = 0; i < items.length; i++) {
            // Tag i matches the MENUITEM ordinal i, and onClick relies on this: the second item
            // has tag 1 and maps to ITEM2.
            items[i].setTag(i);
            items[i].setOnClickListener(this);
        }
    }

    /**
     * 标出当前的方式：0 自动，1 手动
     */
    public void setSelection(int index) {
        // An index outside 0..1 leaves both items unselected.
        for (int i = 0; i < items.length; i++) {
            items[i].setSelected(i == index);
        }
    }

    public void showLocation(View anchor) {
        showAsDropDown(anchor);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (onItemClickListener != null) {
            // The same tag is passed twice, once converted to the enum and once as the raw Integer
            // index.
            onItemClickListener.onClick(MENUITEM.values()[(Integer) v.getTag()], v.getTag());
        }
    }
}
