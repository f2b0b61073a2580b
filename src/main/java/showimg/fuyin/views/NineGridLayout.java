/*
 * Lays out up to nine image views in a grid sized from the view's own width, while subclasses load
 * each image and handle taps. Url lists arrive through setUrlList; before the first onLayout they
 * are only stored, and that first layout queues a RebuildTask, after which every non-empty list
 * queues one directly. rebuildGrid clears the children, then either sizes a single image from the
 * one-image attributes or works out rows and columns, sets this view's height and positions each
 * cell by hand. onLayout itself only refreshes the width and cell size.
 */
package showimg.fuyin.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afap.ijkplayer.R;

import app.common.grid.ImageClickListener;
import app.common.grid.RebuildTask;

import java.util.ArrayList;
import java.util.List;

public abstract class NineGridLayout extends ViewGroup {

    /**
     * 宫格图片之间的默认间距
     */
    private static final float DFLT_SPACING = 15f;

    /**
     * 默认的图片宽高比
     */
    private static final float DFLT_IMAGE_RATIO = 1.7f;
    /**
     * 宫格图片之间的间距
     */
    public float spacing = DFLT_SPACING;
    /**
     * 单张图片的高宽比
     */
    public float imageRatio = DFLT_IMAGE_RATIO;
    /**
     * 第一次执行宫格布局
     */
    public boolean firstLayout = true;
    public List<String> urls = new ArrayList<>();
    /**
     * 当仅有一张图片时进行布局的宽高
     */
    public int oneImageWidth, oneImageHeight;
    /**
     * 当多于一张图片时每个小图的宽高
     */
    public int itemSize;
    /**
     * Width from the last onLayout; the cell size is derived from it.
     */
    public int width;
    /**
     * Grid shape set by computeGrid and read by adjustHeight, getPosition and the placement loop.
     */
    public int columns;
    public int rows;
    public Context context;

    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Missing attributes fall back to 15 px spacing and 0 for the single-image size, where 0
        // means the size is worked out later in getRealOneImageSize.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NineGridLayout);
        spacing = ta.getDimension(R.styleable.NineGridLayout_sapcing, DFLT_SPACING);
        oneImageWidth = (int) ta.getDimension(R.styleable.NineGridLayout_oneImageWidth, 0);
        oneImageHeight = (int) ta.getDimension(R.styleable.NineGridLayout_oneImageHeight, 0);
        imageRatio = ta.getFloat(R.styleable.NineGridLayout_image_ratio, DFLT_IMAGE_RATIO);

        ta.recycle();
        // urls is still empty at this point, so the view starts out GONE.
        attachContext(context);
    }

    public final void attachContext(Context context) {
        this.context = context;

        if (sizeOf(urls) == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        width = r - l;
        // Three cells and two gaps fill the width: for width 1080 and spacing 15, itemSize is
        // (1080 - 30) / 3 = 350.
        itemSize = (int) ((width - spacing * 2) / 3);
        // Only the first layout queues a rebuild, which picks up any list stored by setUrlList
        // before the width was known; later rebuilds come from setUrlList.
        if (firstLayout) {
            scheduleRebuild();
            firstLayout = false;
        }
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    /**
     * @param urlList 要显示的图片的url集合
     */
    public void setUrlList(List<String> urlList) {
        // Null or empty input hides the grid and empties the stored urls, so a rebuild still
        // posted for an earlier list finds nothing to show.
        if (sizeOf(urlList) == 0) {
            urls.clear();
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        urls.clear();
        urls.addAll(urlList);

        // Before the first layout the width is unknown, so the list is only stored and onLayout
        // queues the rebuild.
        if (firstLayout) {
            return;
        }
        scheduleRebuild();
    }

    public void scheduleRebuild() {
        // Posting defers the rebuild to the view's message queue rather than running it inside the
        // caller.
        post(new RebuildTask(this));
    }

    public final void rebuildGrid() {
        // Old cells are dropped first, so every rebuild starts from an empty group.
        removeAllViews();
        final int size = sizeOf(urls);
        if (size > 0) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
            return;
        }
        if (size == 1) {
            String url = urls.get(0);
            RatioImageView iv = createImageView(0, url);
            // With no XML size, the image takes one cell's width and its height follows the ratio:
            // itemSize 350 and ratio 1.7 give 350 by 595.
            getRealOneImageSize();
            iv.layout(0, 0, oneImageWidth, oneImageHeight);
            addView(iv);
            // This view's height is set to the single image's height, so the view must already
            // have layout params from a parent.
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = oneImageHeight;
            setLayoutParams(layoutParams);
            loadImage(0, iv, url);
        } else {
            computeGrid(size);
            adjustHeight();
            // The rows * columns bound caps placement at nine, since computeGrid never goes beyond
            // three by three.
            for (int i = 0; i < size && i < rows * columns; i++) {
                String url = urls.get(i);
                RatioImageView iv = createImageView(i, url);
                placeImage(iv, i, url);
            }
        }
    }

    public abstract void loadImage(int index, RatioImageView imageView, String url);

    /**
     * Each size is filled only while it is still 0, so once set from itemSize it stays for later
     * rebuilds even if the width changes.
     */
    private void getRealOneImageSize() {
        if (oneImageWidth == 0) {
            oneImageWidth = itemSize;
        }

        if (oneImageHeight == 0) {
            oneImageHeight = (int) (oneImageWidth * imageRatio);
        }
    }

    /**
     * 根据宫格布局的高度调整View本身的高度
     */
    public final void adjustHeight() {
        int len = itemSize;
        ViewGroup.LayoutParams params = getLayoutParams();
        // For 5 images (2 rows), itemSize 350 and spacing 15, the height is 350 * 2 + 15 = 715.
        params.height = (int) (len * rows + spacing * (rows - 1));
        setLayoutParams(params);
    }

    public final RatioImageView createImageView(int i, String url) {
        RatioImageView iv = new RatioImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setOnClickListener(new ImageClickListener(this, i, url, iv));
        iv.setOnLongClickListener(null);
        return iv;
    }

    public abstract void onImageClick(int index, String url, List<String> urlList, ImageView iv);

    public final void placeImage(RatioImageView iv, int i, String url) {
        // Cells are always a third of the width, so the 2 by 2 grid for four images covers only
        // two thirds of it.
        int singleWidth = (int) ((width - spacing * 2) / 3);
        int singleHeight = singleWidth;
        int[] position = getPosition(i);
        // Index 4 in a three-column grid sits at row 1, column 1: left and top are (350 + 15) * 1
        // = 365, and right and bottom are 715.
        int left = (int) ((singleWidth + spacing) * position[1]);
        int top = (int) ((singleHeight + spacing) * position[0]);
        int right = left + singleWidth;
        int bottom = top + singleHeight;
        iv.layout(left, top, right, bottom);
        addView(iv);
        loadImage(i, iv, url);
    }

    /**
     * 根据图片的个数及索引值计算图片所在的行列数
     */
    public final int[] getPosition(int num) {
        final int[] position = new int[2];
        // The scan gives the same result as num / columns and num % columns; an index past rows *
        // columns leaves {0, 0}.
        for (int i = 0; i < rows; i++) {
            boolean breakX = false;
            for (int j = 0; j < columns; j++) {
                if (i * columns + j == num) {
                    position[0] = i;
                    position[1] = j;
                    breakX = true;
                    break;
                }
            }
            if (breakX) {
                break;
            }
        }
        return position;
    }

    /**
     * 根据图片的张数确定行列数
     */
    public final void computeGrid(int length) {
        // One to three images make one row, 4 a 2 by 2 grid, 5 to 6 two rows of three, and 7 or
        // more three rows of three; rebuildGrid places only the first nine (a tap still passes
        // every url).
        if (length <= 3) {
            rows = 1;
            columns = length;
        } else if (length <= 6) {
            rows = 2;
            columns = 3;
            if (length == 4) {
                columns = 2;
            }
        } else {
            columns = 3;
            rows = 3;
        }
    }

    /**
     * A null list counts as empty.
     */
    public final int sizeOf(List<String> urls) {
        return urls == null ? 0 : urls.size();
    }
}
