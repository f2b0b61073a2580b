/*
 * Binds RecordAct's hint layout and RecyclerView fields to views by id, and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view, so the content
 * view must already be set when it runs.
 */
package com.ixrero.arrows.ui.act.sideslip;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrero.arrows.R;

public class RecordAct_ViewBinding implements Unbinder {
    private RecordAct target;

    @UiThread
    public RecordAct_ViewBinding(RecordAct target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecordAct_ViewBinding(RecordAct target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view is not of the given class.
        // The string names the field in that error.
        target.mHintlin = Utils.findRequiredViewAsType(source, R.id.fg_record_hint_lin, "field 'mHintlin'", LinearLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.fg_record_data_rv, "field 'mRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordAct target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHintlin = null;
        target.mRv = null;
    }
}
