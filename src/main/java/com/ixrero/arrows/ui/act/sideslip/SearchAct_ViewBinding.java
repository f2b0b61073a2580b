/*
 * Butter Knife binding for SearchAct. The constructor looks up fourteen views by id in source,
 * checking each type, and writes them into the activity's public fields. unbind clears every one
 * of those fields and the stored target, so the activity no longer holds its views. The two steps
 * pair: one constructor call, then at most one unbind.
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

public class SearchAct_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; kept only until unbind.
   */
  public SearchAct target;

  @UiThread
  public SearchAct_ViewBinding(SearchAct target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // name is used in that error.
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", EditText.class);
    target.mSearchRv = Utils.findRequiredViewAsType(source, R.id.search_rv, "field 'mSearchRv'", RecyclerView.class);
    target.mEveryoneRv = Utils.findRequiredViewAsType(source, R.id.everyone_rv, "field 'mEveryoneRv'", RecyclerView.class);
    target.mStarRv = Utils.findRequiredViewAsType(source, R.id.star_rv, "field 'mStarRv'", RecyclerView.class);
    target.mSearchHintRv = Utils.findRequiredViewAsType(source, R.id.search_hint_rv, "field 'mSearchHintRv'", RecyclerView.class);
    target.mBLin = Utils.findRequiredViewAsType(source, R.id.b_lin, "field 'mBLin'", LinearLayout.class);
    target.mSearchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'mSearchTv'", TextView.class);
    target.mDeleteIv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'mDeleteIv'", ImageView.class);
    target.mSearchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'mSearchIv'", ImageView.class);
    target.mRecordRv = Utils.findRequiredViewAsType(source, R.id.record_rv, "field 'mRecordRv'", RecyclerView.class);
    target.mClearRecordTv = Utils.findRequiredViewAsType(source, R.id.clear_record_tv, "field 'mClearRecordTv'", TextView.class);
    target.mRecordHintTv = Utils.findRequiredViewAsType(source, R.id.record_hint_tv, "field 'mRecordHintTv'", TextView.class);
    target.mStarHintTv = Utils.findRequiredViewAsType(source, R.id.star_hint_tv, "field 'mStarHintTv'", TextView.class);
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAct target = this.target;
    // target is nulled on the first call, so a repeated unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field, in the same order as the constructor, so the activity keeps no view
    // references after unbinding.
    target.mEdit = null;
    target.mSearchRv = null;
    target.mEveryoneRv = null;
    target.mStarRv = null;
    target.mSearchHintRv = null;
    target.mBLin = null;
    target.mSearchTv = null;
    target.mDeleteIv = null;
    target.mSearchIv = null;
    target.mRecordRv = null;
    target.mClearRecordTv = null;
    target.mRecordHintTv = null;
    target.mStarHintTv = null;
    target.mBackIv = null;
  }
}
