/*
 * A SelectDialog built on a layout that has an input box; callers fill it with setEditext and read
 * it back with getEditext.
 */
package com.dalritro.blap.dialog;

import android.content.Context;
import android.widget.EditText;

import com.dalritro.blap.R;

/**
 * 带输入框的提示框(地图改名)：0 取消，1 确定
 */
public class EditTextDialog extends SelectDialog {
    private EditText etContent;

    public EditTextDialog(Context context, float widthScale) {
        // dialog_edit_text must also contain every id that SelectDialog looks up, because the
        // super constructor binds those views first.
        super(context, widthScale, R.layout.dialog_edit_text);
        etContent = findViewById(R.id.et_content);
    }

    public void setEditext(String text) {
        etContent.setText(text);
        if (text != null) {
            // Moves the cursor to the end of the filled-in text; this is skipped for null, which
            // has no length.
            etContent.setSelection(text.length());
        }
    }

    public String getEditext() {
        return etContent.getText().toString();
    }
}
