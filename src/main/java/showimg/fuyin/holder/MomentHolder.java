/*
 * Row holder for a Moment: it finds the avatar, name and image grid views, then on each bind fills
 * in the name and a fixed avatar drawable, and passes the grid its listener, row position, spacing
 * and url list.
 */
package showimg.fuyin.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afap.ijkplayer.R;

import app.common.listener.MomentListener;
import app.common.model.Moment;

import showimg.fuyin.base.BaseHolder;
import showimg.fuyin.views.NineGridTestLayout;

public class MomentHolder extends BaseHolder<Moment> {

    public ImageView userIcon;
    public TextView userName;
    public NineGridTestLayout nineGridLayout;

    public MomentListener listener;

    public MomentHolder(View view, MomentListener listener) {
        // super calls initViews first, so listener is still null while the child views are being
        // looked up.
        super(view);
        this.listener = listener;
    }

    @Override
    public void initViews(View view) {
        userIcon = view.findViewById(R.id.user_icon);
        userName = view.findViewById(R.id.user_name);
        nineGridLayout = view.findViewById(R.id.nineTestlayout);
    }

    @Override
    public void bindItem(Moment moment, int position) {
        userName.setText(moment.getUserName());
        // Listener and position are set before the url list, because setUrlList may queue a grid
        // rebuild whose transition names and taps depend on them.
        nineGridLayout.setListener(listener);
        nineGridLayout.setItemPosition(position);
        // A spacing of 15 replaces any XML spacing on every bind.
        nineGridLayout.setSpacing(15);
        nineGridLayout.setUrlList(moment.getImageUrls());
        userIcon.setImageResource(R.drawable.head);
    }
}
