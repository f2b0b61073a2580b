/*
 * Backs a dialog list of five fixed engine-fallback options, in the order of the constants
 * itemData0 to itemData4. A tap on a row passes that row's own text to INetCallBack.onResponse.
 * The receiver therefore tells the choices apart by comparing the string with these public
 * constants. The texts are both what the user sees and the values matched.
 */
package com.ixrero.arrows.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.NetWorkHelper;

import java.util.ArrayList;
import java.util.List;

public class EngineDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public so a callback can match the string it receives; editing a text changes both the label
     * and the value it must match.
     */
    public static final String itemData0 = "引擎1无法下载 30 秒后";
    public static final String itemData1 = "引擎1无法下载 60 秒后";
    public static final String itemData2 = "引擎1无法下载 5 分钟后";
    public static final String itemData3 = "引擎1无法下载 30 分钟后";
    public static final String itemData4 = "不使用引擎2";

    private List<String> mData;
    private NetWorkHelper.INetCallBack iCallBack;
    private Context mContext;

    public EngineDialogAdapter(Context context, NetWorkHelper.INetCallBack iCallBack) {
        List<String> list = new ArrayList<>();
        list.add(itemData0);
        list.add(itemData1);
        list.add(itemData2);
        list.add(itemData3);
        list.add(itemData4);
        this.mData = list;
        this.iCallBack = iCallBack;
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_select, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder vh = (ViewHolder) viewHolder;
        vh.setData(position);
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

            String typeName = mData.get(position);
            textView.setText(typeName);
            // Every row gets the same grey, reapplied on each bind.
            textView.setTextColor(Color.parseColor("#666666"));

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An exception thrown by the callback is printed and swallowed, so it does not
                    // escape the click handler.
                    try {
                        iCallBack.onResponse(typeName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }
}
