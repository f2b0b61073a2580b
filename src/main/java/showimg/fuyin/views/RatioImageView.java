/*
 * An AppCompatImageView with no behaviour of its own; its size and place come from the layout
 * holding it.
 */
package showimg.fuyin.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 宫格中的一张图片（位置和大小由 NineGridLayout 设定）
 */
public class RatioImageView extends AppCompatImageView {

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
