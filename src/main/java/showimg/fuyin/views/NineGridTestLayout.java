/*
 * Concrete grid for moment rows: it loads each cell with Glide, showing the head drawable as a
 * placeholder, tags the cell with a transition name built from the row position and cell index,
 * and forwards taps to the MomentListener along with that row position.
 */
package showimg.fuyin.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.afap.ijkplayer.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.common.listener.MomentListener;
import app.common.transition.TransitionNames;

import java.util.List;

public class NineGridTestLayout extends NineGridLayout {
    public int itemPosition;
    public MomentListener listener;
    public Context imageContext;

    public NineGridTestLayout(Context context) {
        this(context, null);
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageContext = context;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void loadImage(final int index, RatioImageView iv, String url) {
        // setTransitionName needs API 21; the name uses whatever itemPosition holds when the
        // rebuild runs, so the position must be set before then.
        if (imageContext != null) {
            RequestBuilder<Drawable> request = Glide.with(imageContext).load(url);
            request.placeholder(imageContext.getResources().getDrawable(R.drawable.head));
            request.into(iv);
            iv.setTransitionName(TransitionNames.build(itemPosition, index));
        }
    }

    @Override
    public void onImageClick(int index, String url, List<String> urlList, ImageView iv) {
        // listener comes from setListener, which MomentHolder calls on every bind before the url
        // list is set.
        listener.onImageClick(itemPosition, index, url, urlList, iv);
    }

    /**
     * 使用itemPosition作为每个item的唯一标识,用于构造每个图片的transitionName
     */
    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public void setListener(MomentListener listener) {
        this.listener = listener;
    }
}
