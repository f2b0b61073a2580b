/*
 * Binds ReportAct's link field, reason field and submit button by view id, and clears them on
 * unbind. The one-argument constructor searches the activity window's decor view, so the content
 * view must be set before binding. Each lookup throws if its view is missing or has the wrong
 * type.
 */
package com.ixrero.arrows.ui.act.sideslip;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrero.arrows.R;

public class ReportAct_ViewBinding implements Unbinder {
    private ReportAct target;

    @UiThread
    public ReportAct_ViewBinding(ReportAct target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReportAct_ViewBinding(ReportAct target, View source) {
        this.target = target;

        target.mLinkEd = Utils.findRequiredViewAsType(source, R.id.problem_et, "field 'mLinkEd'", TextView.class);
        target.mCauseEd = Utils.findRequiredViewAsType(source, R.id.relation_et, "field 'mCauseEd'", TextView.class);
        // The view with id commit_tv must be a Button, or the type check in findRequiredViewAsType
        // fails.
        target.mCommitBtn = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'mCommitBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportAct target = this.target;
        // A second unbind throws, because the first one nulls target before clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLinkEd = null;
        target.mCauseEd = null;
        target.mCommitBtn = null;
    }
}
