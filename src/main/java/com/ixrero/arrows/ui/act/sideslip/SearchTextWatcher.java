/*
 * Switches SearchAct's search screen between a suggestion mode and a default mode as the query
 * text changes, acting only in onTextChanged and ignoring the before and after callbacks.
 */
package com.ixrero.arrows.ui.act.sideslip;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 搜索输入框：有文字时显示联想列表，清空时回到默认面板
 */
public class SearchTextWatcher implements TextWatcher {

    /**
     * SearchAct's fields are read directly, so its views must be bound before this watcher is
     * attached.
     */
    private final SearchAct act;

    public SearchTextWatcher(SearchAct act) {
        this.act = act;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null) {
            return;
        }
        // Any non-empty text, even one character, also asks the activity for suggestions on the
        // full current text.
        if (s.length() > 0) {
            act.mSearchHintRv.setVisibility(View.VISIBLE);
            act.mBLin.setVisibility(View.GONE);
            act.mDeleteIv.setVisibility(View.VISIBLE);
            act.mSearchIv.setVisibility(View.GONE);
            act.showSearchHintPop(s.toString());
        } else {
            act.mBLin.setVisibility(View.VISIBLE);
            act.mDeleteIv.setVisibility(View.GONE);
            act.mSearchIv.setVisibility(View.VISIBLE);
            act.mSearchHintRv.setVisibility(View.GONE);
            act.popAdapter = null;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
