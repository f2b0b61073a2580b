/*
 * Shows a list of image URLs as full-screen pages. Each page is a new ImageView that fills the
 * container, loaded by Glide and closed by a tap. Its transition name is built from the start
 * position and the page's own position. setPrimaryItem records the page now on screen, which the
 * activity can use as the shared element on exit.
 */
package showimg.fuyin.adapter;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

import app.common.transition.TransitionNames;

/**
 * 大图浏览（ImagePreviewAct）：每页一张图片，点一下退出
 */
public class ImagePreviewAdapter extends PagerAdapter {

    private final Activity activity;
    private final List<String> urls;
    /**
     * Index the preview was opened at; every page's transition name uses it together with that
     * page's own position.
     */
    private final int startItemPosition;
    /**
     * Null until the pager first calls setPrimaryItem.
     */
    private ImageView primaryItem;

    public ImagePreviewAdapter(Activity activity, List<String> urls, int startItemPosition) {
        this.activity = activity;
        this.urls = urls;
        this.startItemPosition = startItemPosition;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key is the view itself, because instantiateItem returns the ImageView it adds.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // setTransitionName exists from API 21, so on older devices pages get no transition name.
        if (Build.VERSION.SDK_INT >= 21) {
            imageView.setTransitionName(TransitionNames.build(startItemPosition, position));
        }
        imageView.setOnClickListener(v -> activity.finishAfterTransition());
        Glide.with(activity).load(urls.get(position)).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // The cast holds because instantiateItem only ever returns an ImageView.
        primaryItem = (ImageView) object;
    }

    /**
     * 当前显示的图片（退出时的共享元素）
     */
    public ImageView getPrimaryItem() {
        return primaryItem;
    }
}
