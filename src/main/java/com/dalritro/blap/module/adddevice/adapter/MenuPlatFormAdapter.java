/*
 * Binds one text item per category and marks the item whose name equals selectName as selected. A
 * tap updates selectName through intSelectName, which redraws every item, and then sends the
 * broadcast.
 */
package com.dalritro.blap.module.adddevice.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.module.adddevice.bean.FirstAppCategory;
import com.dalritro.blap.utils.BoLoUtils;

import java.util.List;

/**
 * 说明书的分类菜单。点一个分类：标为选中，并用 REFRESH_MENU_DEVICE（"aCaId"）让列表页换成该分类的机器人
 */
public class MenuPlatFormAdapter extends RecyclerView.Adapter<MenuPlatFormAdapter.MenuHolder> {
    private Context context;
    private List<FirstAppCategory> data;
    /**
     * Selection is matched by name, not by aCaId, so categories that share a name are highlighted
     * together.
     */
    private String selectName = "";

    public MenuPlatFormAdapter(Context context, List<FirstAppCategory> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<FirstAppCategory> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Can also be called from outside to set the starting highlight. Every call rebinds all items.
     */
    public void intSelectName(String name) {
        selectName = name;
        notifyDataSetChanged();
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuHolder(LayoutInflater.from(context).inflate(R.layout.item_menu_platform, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuHolder holder, int position) {
        final FirstAppCategory category = data.get(position);
        holder.tvName.setText(category.getaCaName());
        // A category with a null name is never shown as selected.
        holder.tvName.setSelected(category.getaCaName() != null && category.getaCaName().equals(selectName));
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intSelectName(category.getaCaName());
                Intent intent = new Intent(BoLoUtils.REFRESH_MENU_DEVICE);
                intent.putExtra("aCaId", category.getaCaId());
                // Sent with Context.sendBroadcast, so any receiver registered for this action gets
                // the id. The highlight has already changed by the time the broadcast goes out.
                context.sendBroadcast(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty menu.
        return data == null ? 0 : data.size();
    }

    static class MenuHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        MenuHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_menu_name);
        }
    }
}
