/*
 * Supplies a RecyclerView with a single row kind: every position reports view type 0, and
 * createHolder inflates the moment item layout into a MomentHolder that receives the shared
 * listener.
 */
package showimg.fuyin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.afap.ijkplayer.R;

import app.common.listener.MomentListener;
import app.common.model.Moment;

import showimg.fuyin.base.BaseAdapter;
import showimg.fuyin.base.BaseHolder;
import showimg.fuyin.holder.MomentHolder;

public class HomeIndexAdapter extends BaseAdapter<Moment> {
    public Context context;
    public MomentListener listener;

    @Override
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        BaseHolder<Moment> holder = null;
        if (viewType == 0) {
            // The public context and listener fields are read here, so both must be assigned
            // before the list first creates holders; the inflated view is left unattached because
            // RecyclerView attaches it itself.
            holder =
                    new MomentHolder(LayoutInflater.from(context).inflate(R.layout.item_wechat_moment, parent, false), listener);
        }
        return holder;
    }
}
