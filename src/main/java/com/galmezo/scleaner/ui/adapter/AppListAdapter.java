/*
 * Binds a list of Programe entries to RecyclerView rows, each showing the entry's name and its
 * icon, or a default logo when the icon is null. onCreateViewHolder inflates a row, and MyHolder
 * looks up its image and text views once. onBindViewHolder then sizes the row for the staggered
 * grid and fills those views from the list entry at that position. The constructor keeps the
 * caller's list reference, so changes to that list appear only after the adapter is notified.
 */
package com.galmezo.scleaner.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.byou.scleaner.R;
import com.galmezo.scleaner.entity.Programe;

import java.util.List;

import app.device.info.wifi.WifiAutoConnectManager;
import app.ui.widget.wifi.WifiHelper;
import app.util.debug.DisplayUtil;

import org.lucasr.twowayview.widget.StaggeredGridLayoutManager;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Programe> programeList;
    public Context context;
    public WifiHelper wifiAdmin;
    public WifiAutoConnectManager wifiAutoConnectManager;

    public AppListAdapter(Context context, List<Programe> programeList) {
        this.context = context;
        this.programeList = programeList;
    }


    /**
     * Casts to the twowayview StaggeredGridLayoutManager params, so the RecyclerView must use that
     * layout manager or this throws ClassCastException. The 60dp height is converted to pixels for
     * the device density. The position argument is not used.
     */
    private void setItemSpan(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) params;
        layoutParams.height = DisplayUtil.dpToPx(context, 60.0);
        // Every item spans the full row width
        layoutParams.span = 2;
        itemView.setLayoutParams(layoutParams);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before the list is set.
        if (programeList != null && programeList.size() > 0) {
            return programeList.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        setItemSpan(holder, position);
        // This cast holds because onCreateViewHolder only ever creates MyHolder.
        MyHolder myHolder = (MyHolder) holder;
        myHolder.tv_appname.setText(programeList.get(position).getName());
        // The else branch also matters because a recycled row would otherwise keep the previous
        // entry's background.
        if (programeList.get(position).getIcon() != null) {
            myHolder.iv_applogo.setBackground(programeList.get(position).getIcon());
        } else {
            myHolder.iv_applogo.setBackgroundResource(R.drawable.ic_app_default_logo);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row parent-generated layout params,
        // which setItemSpan casts, while leaving attachment to RecyclerView.
        return new MyHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_list_item, viewGroup, false));
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        public ImageView iv_applogo;
        public TextView tv_appname;

        public MyHolder(View itemView) {
            super(itemView);
            iv_applogo = itemView.findViewById(R.id.iv_applogo);
            tv_appname = itemView.findViewById(R.id.tv_appname);
        }
    }

}
