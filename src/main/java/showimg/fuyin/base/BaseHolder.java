package showimg.fuyin.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {
    public BaseAdapter<T> adapter;

    public BaseHolder(View itemView) {
        super(itemView);
        // This runs before subclass constructor bodies, so fields they assign, such as a listener,
        // are still null inside initViews.
        initViews(itemView);
    }

    public abstract void initViews(View view);

    public abstract void bindItem(T girl, int position);

    public void bindPayloads(T girl, int position, List<Object> payloads) {

    }

    public void bind(T girl, int positon, List<Object> payloads) {
        // Only null selects a full bind. Any non-null list goes to bindPayloads, which does
        // nothing unless overridden.
        if (payloads == null) {
            bindItem(girl, positon);
        } else {
            bindPayloads(girl, positon, payloads);
        }
    }

    public void setAdapter(BaseAdapter<T> adapter) {
        this.adapter = adapter;
    }
}
