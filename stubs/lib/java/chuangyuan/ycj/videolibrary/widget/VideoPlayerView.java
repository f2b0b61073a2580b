// Plain stand-in for yjPlay's VideoPlayerView (lets the app's code run, nothing more): a preview image with a play button; it plays nothing.
package chuangyuan.ycj.videolibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class VideoPlayerView extends FrameLayout {

    private ImageView previewImage;
    private ImageView playButton;

    public VideoPlayerView(Context context) {
        super(context);
        init(context);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        previewImage = new ImageView(context);
        previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(previewImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public ImageView getPreviewImage() {
        return previewImage;
    }

    public void setOnPlayClickListener(View.OnClickListener onClickListener) {
        playButton.setOnClickListener(onClickListener);
    }

    /** Full screen in portrait for a tall video; there is no full-screen mode here, so nothing changes. */
    public void setWGh(boolean verticalFullScreen) {
    }

    /** Shows the play button while stopped and hides it while "playing" (used by ExoUserPlayer). */
    public void showPlayButton(boolean show) {
        playButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
