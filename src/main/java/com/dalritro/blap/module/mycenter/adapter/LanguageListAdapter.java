/*
 * Binds each Language to an item_language row, showing its name in that language itself. Two rules
 * choose the tick: a position match when isShowText is set, otherwise a match of the language code
 * against the current language stored in preferences.
 */
package com.dalritro.blap.module.mycenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.login.bean.Language;
import com.dalritro.blap.module.mycenter.activity.LanguageActivity;

import java.util.List;
import java.util.Locale;

/**
 * 语言列表：每行显示语言自己的名称；当前语言(点过之后是 LanguageActivity.sLastPosition 那一行)打勾
 */
public class LanguageListAdapter extends RecyclerView.Adapter<LanguageListAdapter.LanguageHolder> {
    /**
     * Set from outside; it chooses which of the two tick rules onBindViewHolder uses.
     */
    public boolean isShowText;
    private Context context;
    private List<Language> languageList;

    public LanguageListAdapter(Context context, List<Language> languageList) {
        this.context = context;
        this.languageList = languageList;
    }

    public void setData(List<Language> languageList) {
        // Only swaps the reference; the caller must notify the adapter before rows redraw.
        this.languageList = languageList;
    }

    @Override
    public LanguageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_language, parent, false);
        return new LanguageHolder(view);
    }

    @Override
    public void onBindViewHolder(LanguageHolder holder, int position) {
        String code = languageList.get(position).getLanguageCode();
        // For example, code "de" yields a Locale whose display name in itself is "Deutsch".
        Locale locale = new Locale(code);
        holder.tvName.setText(locale.getDisplayName(locale));
        boolean checked = isShowText ? position == LanguageActivity.sLastPosition
                : code.equals(YouRenPreferences.getCurrentLanguage());
        // INVISIBLE keeps the tick's space, so names line up whether ticked or not.
        holder.ivSelect.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return languageList == null ? 0 : languageList.size();
    }

    static class LanguageHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivSelect;

        LanguageHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivSelect = itemView.findViewById(R.id.iv_select);
        }
    }
}
