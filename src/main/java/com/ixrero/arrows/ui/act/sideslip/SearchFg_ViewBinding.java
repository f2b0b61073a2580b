/*
 * Binds each of SearchFg's view fields to the view with the matching id when constructed, and sets
 * them all back to null in unbind. The lookups throw if a view is missing or has the wrong type,
 * and unbind may run only once per instance.
 */
package com.ixrero.arrows.ui.act.sideslip;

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
  private SearchFg target;

  /**
   * Each lookup uses the required form, so a layout lacking one of these ids or holding a
   * different view class fails here, with the field name in the message, rather than later with a
   * null field.
   */
  @UiThread
  public SearchFg_ViewBinding(SearchFg target, View source) {
    this.target = target;

    target.mEdit = Utils.findRequiredViewAsType(source, R.id.ac_new_search_top_edit, "field 'mEdit'", EditText.class);
    target.mSearchRv = Utils.findRequiredViewAsType(source, R.id.ac_new_search_rv, "field 'mSearchRv'", RecyclerView.class);
    target.mHistoryNullTv = Utils.findRequiredViewAsType(source, R.id.ac_new_search_hint_history_tv, "field 'mHistoryNullTv'", TextView.class);
    target.mEveryoneRv = Utils.findRequiredViewAsType(source, R.id.ac_new_search_everyone_rv, "field 'mEveryoneRv'", RecyclerView.class);
    target.mSearchHintRv = Utils.findRequiredViewAsType(source, R.id.ac_new_search_hint_rv, "field 'mSearchHintRv'", RecyclerView.class);
    target.mBLin = Utils.findRequiredViewAsType(source, R.id.ac_new_search_b_lin, "field 'mBLin'", LinearLayout.class);
    target.mSearchTv = Utils.findRequiredViewAsType(source, R.id.ac_new_search_top_tv, "field 'mSearchTv'", TextView.class);
    target.mDeleteIv = Utils.findRequiredViewAsType(source, R.id.ac_new_search_delete_iv, "field 'mDeleteIv'", ImageView.class);
    target.mRecordRv = Utils.findRequiredViewAsType(source, R.id.ac_new_search_record_rv, "field 'mRecordRv'", RecyclerView.class);
    target.mClearRecordTv = Utils.findRequiredViewAsType(source, R.id.ac_new_search_clear_record_tv, "field 'mClearRecordTv'", TextView.class);
    target.mRecordHintTv = Utils.findRequiredViewAsType(source, R.id.ac_new_search_hint_record_tv, "field 'mRecordHintTv'", TextView.class);
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.ac_new_search_back_top_iv, "field 'mBackIv'", ImageView.class);
    target.mStarHintTv = Utils.findRequiredViewAsType(source, R.id.ac_new_search_star_hint_tv, "field 'mStarHintTv'", TextView.class);
    target.mStarRv = Utils.findRequiredViewAsType(source, R.id.ac_new_search_star_rv, "field 'mStarRv'", RecyclerView.class);
    target.mSearchEngineLin = Utils.findRequiredViewAsType(source, R.id.ac_new_search_engine_lin, "field 'mSearchEngineLin'", LinearLayout.class);
    target.mSearchEngineTv = Utils.findRequiredViewAsType(source, R.id.ac_new_search_engine_tv, "field 'mSearchEngineTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFg target = this.target;
    // A second call finds target already null and throws, which makes double unbinding an error
    // rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means the binding no longer holds the fragment, and the
    // nulled fields are what SearchFg's onResume check on mBLin relies on.
    this.target = null;

    target.mEdit = null;
    target.mSearchRv = null;
    target.mHistoryNullTv = null;
    target.mEveryoneRv = null;
    target.mSearchHintRv = null;
    target.mBLin = null;
    target.mSearchTv = null;
    target.mDeleteIv = null;
    target.mRecordRv = null;
    target.mClearRecordTv = null;
    target.mRecordHintTv = null;
    target.mBackIv = null;
    target.mStarHintTv = null;
    target.mStarRv = null;
    target.mSearchEngineLin = null;
    target.mSearchEngineTv = null;
  }
}
