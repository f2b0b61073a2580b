/*
 * Click handler for one image in the grid. It holds that image's index, URL and view, and passes
 * them along with the layout's URL list to the layout's onImageClick.
 */
package app.common.grid;

import android.view.View;

import showimg.fuyin.views.NineGridLayout;
import showimg.fuyin.views.RatioImageView;

/**
 * 宫格中第 index 张图片的点击
 */
public class ImageClickListener implements View.OnClickListener {

    private final NineGridLayout layout;
    private final int index;
    private final String url;
    private final RatioImageView imageView;

    public ImageClickListener(NineGridLayout layout, int index, String url, RatioImageView imageView) {
        this.layout = layout;
        this.index = index;
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        // layout.urls is read when the click happens, not when the listener is built.
        layout.onImageClick(index, url, layout.urls, imageView);
    }
}
