/*
 * Generic RecyclerView adapter base over a public items list: subclasses choose view types and
 * build holders, while this class links each new holder back to itself and routes binding to the
 * holder, passing null payloads for a full bind and the payload list for a partial one.
 */
package showimg.fuyin.base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseHolder> {

    public List<T> items;

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = createHolder(parent, viewType);
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        holder.bind(items.get(position), position, null);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position, List<Object> payloads) {
        // An empty payload list counts as none: the two-argument overload passes null, so the
        // holder does a full bindItem.
        if (payloads == null || payloads.size() == 0) {
            onBindViewHolder(holder, position);
        } else {
            holder.bind(items.get(position), position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        // A null items list counts as zero rows.
        return items == null ? 0 : items.size();
    }


    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    public abstract int getViewType(int position);

    public abstract BaseHolder createHolder(ViewGroup parent, int viewType);
}
