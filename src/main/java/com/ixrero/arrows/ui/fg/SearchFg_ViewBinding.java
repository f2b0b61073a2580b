/*
 * Fills SearchFg's sixteen view fields from an inflated layout by id and clears all of them on
 * unbind. The binding holds the fragment in target until unbind, and a second unbind is refused.
 * The field names passed with each id are only used to describe a failed lookup.
 */
package com.ixrero.arrows.ui.fg;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrero.arrows.R;

public class SearchFg_ViewBinding implements Unbinder {
    public SearchFg target;

    @UiThread
    public SearchFg_ViewBinding(SearchFg target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is absent or the view is
        // not of the given class. So after construction none of these fields is left null without
        // an error.
        target.mEdit = Utils.findRequiredViewAsType(source, R.id.mEdit, "field 'mEdit'", EditText.class);
        target.mSearchRv = Utils.findRequiredViewAsType(source, R.id.mSearchRv, "field 'mSearchRv'", RecyclerView.class);
        target.mHistoryNullTv = Utils.findRequiredViewAsType(source, R.id.mHistoryNullTv, "field 'mHistoryNullTv'", TextView.class);
        target.mEveryoneRv = Utils.findRequiredViewAsType(source, R.id.mEveryoneRv, "field 'mEveryoneRv'", RecyclerView.class);
        target.mSearchHintRv = Utils.findRequiredViewAsType(source, R.id.mSearchHintRv, "field 'mSearchHintRv'", RecyclerView.class);
        target.mBLin = Utils.findRequiredViewAsType(source, R.id.mBLin, "field 'mBLin'", LinearLayout.class);
        target.mSearchTv = Utils.findRequiredViewAsType(source, R.id.mSearchTv, "field 'mSearchTv'", TextView.class);
        target.mDeleteIv = Utils.findRequiredViewAsType(source, R.id.mDeleteIv, "field 'mDeleteIv'", ImageView.class);
        target.mSearchIv = Utils.findRequiredViewAsType(source, R.id.mSearchIv, "field 'mSearchIv'", ImageView.class);
        target.mRecordRv = Utils.findRequiredViewAsType(source, R.id.mRecordRv, "field 'mRecordRv'", RecyclerView.class);
        target.mClearRecordTv = Utils.findRequiredViewAsType(source, R.id.mClearRecordTv, "field 'mClearRecordTv'", TextView.class);
        target.mRecordHintTv = Utils.findRequiredViewAsType(source, R.id.mRecordHintTv, "field 'mRecordHintTv'", TextView.class);
        target.mBackIv = Utils.findRequiredViewAsType(source, R.id.mBackIv, "field 'mBackIv'", ImageView.class);
        target.mStarHintTv = Utils.findRequiredViewAsType(source, R.id.mStarHintTv, "field 'mStarHintTv'", TextView.class);
        target.mStarRv = Utils.findRequiredViewAsType(source, R.id.mStarRv, "field 'mStarRv'", RecyclerView.class);
        target.mNavigationRv = Utils.findRequiredViewAsType(source, R.id.mNavigationRv, "field 'mNavigationRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchFg target = this.target;
        // target doubles as the bound flag. It is nulled before the fields are cleared, so calling
        // unbind twice throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once every view field is cleared, the views can be released while the fragment object
        // lives on. Any later access in SearchFg finds null, which is what the mBLin check in
        // onResume guards against.
        target.mEdit = null;
        target.mSearchRv = null;
        target.mHistoryNullTv = null;
        target.mEveryoneRv = null;
        target.mSearchHintRv = null;
        target.mBLin = null;
        target.mSearchTv = null;
        target.mDeleteIv = null;
        target.mSearchIv = null;
        target.mRecordRv = null;
        target.mClearRecordTv = null;
        target.mRecordHintTv = null;
        target.mBackIv = null;
        target.mStarHintTv = null;
        target.mStarRv = null;
        target.mNavigationRv = null;
    }
}
