/*
 * Base view holder that finds its child views once in the constructor and splits binding by
 * payloads: null means a full bindItem, and anything else goes to bindPayloads, which does nothing
 * unless overridden.
 */
package showimg.fuyin.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {
    public BaseAdapter<T> adapter;

    public BaseHolder(View itemView) {
        super(itemView);
        // initViews runs inside this constructor, before any subclass constructor body or field
        // initializer runs.
        initViews(itemView);
    }

    public abstract void initViews(View view);

    public abstract void bindItem(T item, int position);

    public void bindPayloads(T item, int position, List<Object> payloads) {

    }

    public void bind(T item, int position, List<Object> payloads) {
        if (payloads == null) {
            bindItem(item, position);
        } else {
            bindPayloads(item, position, payloads);
        }
    }

    public void setAdapter(BaseAdapter<T> adapter) {
        this.adapter = adapter;
    }
}
