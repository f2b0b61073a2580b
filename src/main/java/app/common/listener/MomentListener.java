/*
 * Callback for a tap on one grid image, giving the row, image index, URL, all URLs and the view.
 */
package app.common.listener;

import android.widget.ImageView;

import java.util.List;

/**
 * 九宫格图片点击（NineGridTestLayout）
 */
public interface MomentListener {

    void onImageClick(int itemPosition, int index, String url, List<String> urlList, ImageView iv);
}
