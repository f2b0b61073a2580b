/*
 * Shows the download records read from DlRecordDBHelper, with a hint layout that appears when
 * there are none. refreshRecords reloads every row on each call. It builds the adapter and layout
 * manager once and afterwards hands the new list to the same adapter. It runs from loadData and
 * whenever the fragment becomes visible to the user.
 */
package com.ixrero.arrows.ui.fg;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.db.DlRecordDBHelper;
import com.ixrero.arrows.model.RecordInfo;
import com.ixrero.arrows.ui.adapter.DlRecordAdapter;
import com.ixrero.arrows.ui.base.BaseFragment;

import java.util.List;

/**
 * 下载记录
 */
public class RecordFg extends BaseFragment {

    @BindView(R.id.mRv)
    public RecyclerView mRv;

    @BindView(R.id.mHintlin)
    public LinearLayout mHintlin;
    public List<RecordInfo> records;
    public boolean loaded = false;
    public DlRecordAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fg_rd;
    }

    @Override
    public void loadData() {
        refreshRecords();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only the hint visibility is set here; the list itself is filled by refreshRecords.
        records = DlRecordDBHelper.getInstance().getAllData();
        if (records == null) {
            return;
        }
        mHintlin.setVisibility(View.GONE);
    }

    @Override
    public void initExtra() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before the views are bound, so the mRv check skips the
        // refresh until they exist.
        if (isVisibleToUser && mRv != null) {
            refreshRecords();
        }
    }


    public void refreshRecords() {
        records = DlRecordDBHelper.getInstance().getAllData();
        // Both a null and an empty result count as no records and show the hint.
        if (records == null || records.size() == 0) {
            mHintlin.setVisibility(View.VISIBLE);
        } else {
            mHintlin.setVisibility(View.GONE);
        }

        // The first call creates the adapter and sets the layout manager; later calls only reload
        // the existing adapter.
        if (adapter == null) {
            adapter = new DlRecordAdapter(records, getContext());
            mRv.setLayoutManager(new LinearLayoutManager(getContext()));
            mRv.setAdapter(adapter);
        } else {
            adapter.reload(records);
        }
    }
}
