/*
 * Shows a list of option strings, one text row each, and hands the tapped row's text to an
 * INetCallBack through its onResponse method.
 */
package com.ixrero.arrows.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.NetWorkHelper;

import java.util.List;

/**
 * 选项列表：点击一行时把该行文字交给回调
 */
public class ItemSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> mData;
    /**
     * Receives the chosen text; its exceptions are caught in the click handler, so a failing
     * handler does not crash the tap.
     */
    private NetWorkHelper.INetCallBack iCallBack;
    private Context mContext;

    public ItemSelectAdapter(Context context, List<String> data, NetWorkHelper.INetCallBack callBack) {
        mContext = context;
        mData = data;
        iCallBack = callBack;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_select, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null; an empty list simply shows no rows.
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.item_type_select_tv);
        }

        /**
         * The listener is set again on each bind because rows are recycled; typeName is captured
         * per bind, so a reused row reports its current text.
         */
        public void setData(int position) {
            String typeName = mData.get(position);
            textView.setText(typeName);
            textView.setOnClickListener(view -> {
                try {
                    // Catching here keeps a failure inside the handler from leaving the click
                    // listener; the trace is only printed.
                    iCallBack.onResponse(typeName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }
}
