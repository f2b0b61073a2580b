/*
 * Fills RecordFg's two view fields from an inflated layout by id and sets them back to null on
 * unbind.
 */
package com.ixrero.arrows.ui.fg;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrero.arrows.R;

public class RecordFg_ViewBinding implements Unbinder {
    public RecordFg target;

    @UiThread
    public RecordFg_ViewBinding(RecordFg target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view is of
        // another type.
        target.mHintlin = Utils.findRequiredViewAsType(source, R.id.mHintlin, "field 'mHintlin'", LinearLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.mRv, "field 'mRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordFg target = this.target;
        // Nulling target first makes any second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHintlin = null;
        target.mRv = null;
    }
}
