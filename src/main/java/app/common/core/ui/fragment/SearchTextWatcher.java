/*
 * Switches the search screen between two panels as the query changes. Any text shows the
 * suggestion list and the clear icon and asks the fragment for suggestions. Empty text brings back
 * the default panel and the search icon. Only onTextChanged does anything; the other two callbacks
 * are empty.
 */
package app.common.core.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixrero.arrows.ui.fg.SearchFg;

/**
 * 搜索输入框：有文字时显示联想列表，清空时回到默认面板
 */
public class SearchTextWatcher implements TextWatcher {

    private final SearchFg fragment;

    public SearchTextWatcher(SearchFg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null) {
            return;
        }
        if (s.length() > 0) {
            fragment.mSearchHintRv.setVisibility(View.VISIBLE);
            fragment.mBLin.setVisibility(View.GONE);
            fragment.mDeleteIv.setVisibility(View.VISIBLE);
            fragment.mSearchIv.setVisibility(View.GONE);
            // Runs on every change, so each keystroke requests suggestions for the full current
            // text.
            fragment.showPopSearch(s.toString());
        } else {
            fragment.mBLin.setVisibility(View.VISIBLE);
            fragment.mDeleteIv.setVisibility(View.GONE);
            fragment.mSearchIv.setVisibility(View.VISIBLE);
            fragment.mSearchHintRv.setVisibility(View.GONE);
            // When the box is cleared, the suggestion adapter is dropped, not just hidden.
            fragment.popAdapter = null;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
