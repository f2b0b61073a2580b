/*
 * Fills RecommendFg's three view fields from an inflated layout by id and clears them again when
 * unbind is called.
 */
package com.ixrero.arrows.ui.fg;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrero.arrows.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RecommendFg_ViewBinding implements Unbinder {
    public RecommendFg target;

    @UiThread
    public RecommendFg_ViewBinding(RecommendFg target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field when the id is absent or the view
        // has another type, rather than leaving the field null.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
        target.mLin = Utils.findRequiredViewAsType(source, R.id.mLin, "field 'mLin'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendFg target = this.target;
        // The target reference doubles as the bound flag, so a second unbind throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.magicIndicator = null;
        target.mLin = null;
    }
}
