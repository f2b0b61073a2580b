/*
 * When the image viewer closes after paging away from the first image, replaces the shared-element
 * mapping so the return animation uses the image now on screen, under the name of the matching
 * list thumbnail. In every other case the default mapping stays as it is.
 */
package app.core.module.ui.act.convertor;

import android.annotation.TargetApi;
import android.app.SharedElementCallback;
import android.view.View;
import android.widget.ImageView;

import com.ixrero.arrows.ui.act.convertor.ImagePreviewAct;

import java.util.List;
import java.util.Map;

import app.common.transition.TransitionNames;

/**
 * 退出大图浏览时，共享元素换成当前显示的那张图片（翻过页时）
 */
@TargetApi(21)
public class ImagePreviewSharedElementCallback extends SharedElementCallback {

    private final ImagePreviewAct act;

    public ImagePreviewSharedElementCallback(ImagePreviewAct act) {
        this.act = act;
    }

    @Override
    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
        int current = act.currentImagePosition;
        // On entry, or on exit while still on the start image, the method returns without touching
        // the mapping.
        if (!act.isExiting || current == act.startImagePosition) {
            return;
        }
        ImageView view = act.adapter.getPrimaryItem();
        // Both collections are cleared before adding, so the start image's old name is not
        // animated. If there is no primary view, nothing is shared.
        names.clear();
        sharedElements.clear();
        if (view != null) {
            // The name has to match the thumbnail's name in the list. For example, row 3, image 2
            // gives "img_3_2".
            String name = TransitionNames.build(act.startItemPosition, current);
            names.add(name);
            sharedElements.put(name, view);
        }
    }
}
