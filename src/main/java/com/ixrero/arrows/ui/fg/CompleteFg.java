/*
 * Lists completed downloads from DlCompleteDBHelper in a RecyclerView, and shows a hint panel when
 * there are none. A search suggestion taken from saved history can appear in that panel. loadData
 * queries the database again and then either creates the adapter or reloads it; initView, onResume
 * and a visible setUserVisibleHint call it, the last two only when mRv is bound. Selection, mode
 * and delete methods work through mAdapter, so they need loadData to have run first.
 */
package com.ixrero.arrows.ui.fg;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.db.DlCompleteDBHelper;
import com.ixrero.arrows.model.CompleteInfo;
import com.ixrero.arrows.ui.act.sideslip.BrowserAct;
import com.ixrero.arrows.ui.adapter.DlCompleteAdapter;
import com.ixrero.arrows.ui.base.BaseFragment;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CompleteFg extends BaseFragment {
    @BindView(R.id.fg_complete_hint_lin)
    LinearLayout mHintLin;
    @BindView(R.id.fg_complete_data_rv)
    RecyclerView mRv;
    @BindView(R.id.fg_download_add_tv0)
    TextView mHintTv0;
    @BindView(R.id.fg_download_add_tv11)
    TextView mHintTv1;

    /**
     * Replaced by a fresh query result each time loadData runs; delete walks this list.
     */
    private List<CompleteInfo> mAllData;
    private DlCompleteAdapter mAdapter;
    boolean bIsShow = false;


    @Override
    protected int getContentId() {

        return R.layout.fg_complete;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mAllData = DlCompleteDBHelper.getInstance().getAllData();
        // On null the hint panel keeps its layout state; loadData sets it again later from the
        // list size.
        if (mAllData == null)
            return;
        mHintLin.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        loadData();
        initSearchHint();
    }

    @Override
    public void initListen() {
        mHintTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = mHintTv1.getText().toString();
                // The hint text is Uri-encoded into the search query and also passed on as the
                // browser title.
                BrowserAct.startBrowser(getContext(), "https://m.baidu.com/s?from=2001a&bd_page_type=1&word=" + Uri.encode(s), s);
            }
        });
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // mRv is null before binding and after unbind, so no reload is tried then.
        if (mRv != null)
            loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view exists, hence the mRv check.
        if (isVisibleToUser) {
            if (mRv != null)
                loadData();
        }
    }


    public void initSearchHint() {
        try {
            // Resets to the default hint first, so blank history or a parse failure leaves the
            // plain message and the hidden button.
            mHintTv1.setVisibility(View.GONE);
            mHintTv0.setText("暂无下载完成任务");
            if (!SPUtils.isSearchState()) {

                String search_data_new_list = SPUtils.getData("search_data_new_list", null);
                if (StringUtils.isBlank(search_data_new_list)) {
                    return;
                }
                // Takes the second "%%%" segment, then its second comma field: "p%%%k,word,z"
                // gives "k,word,z" and then "word". Too few parts throws an index exception, which
                // the catch swallows.
                String s = search_data_new_list.split("%%%")[1].split(",")[1];
                mHintTv0.setText("暂无下载完成任务，点击按钮搜索一下吧");
                mHintTv1.setText(s);
                mHintTv1.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadData() {
        mAllData = DlCompleteDBHelper.getInstance().getAllData();
        if (mAllData == null || mAllData.size() == 0) {

            mHintLin.setVisibility(View.VISIBLE);
        } else {

            mHintLin.setVisibility(View.GONE);
        }
        // The adapter is created with each new view of the list (a rebuilt view has none yet).
        // Later loads pass the fresh list to reload so the RecyclerView keeps the same adapter.
        if (mRv.getAdapter() == null) {
            //初始化适配器
            mAdapter = new DlCompleteAdapter(mAllData, getContext());
            mRv.setLayoutManager(new LinearLayoutManager(getContext()));
            mRv.setAdapter(mAdapter);
        } else {

            // Keeps the same adapter and hands it the newly queried list.
            mAdapter.reload(mAllData);
        }
    }

    /**
     * Like the methods after it, this uses mAdapter, which is null until loadData has run once.
     */
    public void setMode(boolean isShow) {
        bIsShow = isShow;
        mAdapter.setMode(isShow);
    }

    public void cancel() {
        mAdapter.clearSelection();
    }

    public boolean isSelect() {

        return mAdapter.isSelect();
    }

    public int getDataSize() {
        return mAdapter.getDataSize();
    }

    public List<Integer> getTaskId() {
        return mAdapter.getTaskId();
    }

    public void delete() {
        // Removing through the iterator avoids a ConcurrentModificationException while the list is
        // walked.
        Iterator<CompleteInfo> ite = mAllData.iterator();
        while (ite.hasNext()) {
            CompleteInfo completeInfo = ite.next();
            if (completeInfo.isSelect()) {
                ite.remove();
                // Each selected row is deleted from the database one at a time.
                DlCompleteDBHelper.getInstance().delete(completeInfo);
            }
        }
        mAdapter.notifyDataSetChanged();
        // loadData queries the database again, so the list and the hint panel follow what remains
        // stored.
        loadData();
    }

    public void selectAll() {
        mAdapter.selectAll();
    }

    public void neverAll() {
        // Inverts the selection of every row, through the adapter.
        mAdapter.invertSelection();
    }
}
