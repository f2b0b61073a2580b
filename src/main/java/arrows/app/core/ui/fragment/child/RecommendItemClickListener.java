/*
 * Opens the text detail page for the tapped recommend item, passing its content, avatar and user
 * name as string extras keyed "content", "head" and "name".
 */
package arrows.app.core.ui.fragment.child;

import android.content.Intent;
import android.view.View;

import com.ixrero.arrows.model.BtRecommend;
import com.ixrero.arrows.ui.act.sideslip.TextDetailAct;
import com.ixrero.arrows.ui.adapter.BRVAHAdapter;
import com.ixrero.arrows.ui.fg.son.SonReCommendFg;

/**
 * 推荐条目点击：打开文字详情
 */
public class RecommendItemClickListener implements BRVAHAdapter.ItemClickListener {

    private final SonReCommendFg fragment;

    public RecommendItemClickListener(SonReCommendFg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, int position) {
        // The position indexes the adapter's recommends list directly, so it must be a data index;
        // a position out of range throws.
        BtRecommend item = SonReCommendFg.getAdapter(fragment).recommends.get(position);
        Intent intent = new Intent(fragment.getActivity(), TextDetailAct.class);
        intent.putExtra("content", item.getContent());
        intent.putExtra("head", item.getHeadimg());
        intent.putExtra("name", item.getUsername());
        fragment.startActivity(intent);
    }
}
