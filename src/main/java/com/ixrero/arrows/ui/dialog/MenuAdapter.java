/*
 * Supplies the rows of the download menu and runs the chosen action. The constructor fixes the row
 * list once: when currentShowFg is 0 it adds pause-all and start-all ahead of the
 * download-settings row, otherwise only the settings row. A tap on the start or pause row drives
 * the torrent engine singleton and then notifies the callback. The settings row only notifies the
 * callback, leaving the handling to the dialog that owns the adapter.
 */
package com.ixrero.arrows.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.ApplicationData;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.NetWorkHelper;

import java.util.ArrayList;
import java.util.List;

import org.zenvivo.retorrentlib.core.model.TorrentEngine;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> mData;
    private boolean bShowEdit;
    private String mType = "add";
    private NetWorkHelper.INetCallBack iCallBack;
    private Context mContext;
    public MenuAdapter(Context context, int currentShowFg, NetWorkHelper.INetCallBack callBack) {
        List<String> listData = new ArrayList<>();
        // Example: currentShowFg 0 gives three rows, and any other value gives one.
        if (currentShowFg==0) {
            listData.add("全部暂停");
            listData.add("全部开始");
        }
        listData.add("下载设置");
        mData = listData;
        iCallBack = callBack;
        mContext = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_select, parent, false);
        // Every row uses the same layout, and viewType is not consulted.
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder)holder;
        viewHolder.setData(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        public ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.item_type_select_tv);
        }

        public void setData(int position) {
            // The label text itself selects the action in onClick, so the switch cases must match
            // the strings added in the constructor exactly.
            String typeName = mData.get(position);
            textView.setText(typeName);
            // A new listener is set on each bind, so a recycled holder acts on its current row's
            // label.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (typeName){
                        case "全部开始":
                            // The engine call comes before the callback. If it throws, the
                            // callback does not run, the exception is swallowed, and the owning
                            // dialog is not told.
                            try {
                                TorrentEngine.getInstance(ApplicationData.globalContext).resumeAll();
                                iCallBack.onResponse("全部开始");
                            }catch (Exception e){
                                e.getStackTrace();
                            }
                            break;
                        case "全部暂停":
                            try {
                                TorrentEngine.getInstance(ApplicationData.globalContext).pauseAll();
                                // This row reports the same result string as the start-all row.
                                // MenuDialog only checks for the settings string, so either engine
                                // row just closes it.
                                iCallBack.onResponse("全部开始");
                            }catch (Exception e){
                                e.getStackTrace();
                            }
                            break;
                        case "下载设置":
                            try {
                                iCallBack.onResponse("下载设置");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            });
        }
    }
}
