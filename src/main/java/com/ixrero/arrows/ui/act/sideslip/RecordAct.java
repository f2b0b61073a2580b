/*
 * Shows the download history kept by DlRecordDBHelper in a list, with a hint layout shown when
 * there are no records. initData reads the records once to hide the hint, and initView then calls
 * loadData to fill the RecyclerView. The title's right-side "清空" action asks for confirmation,
 * deletes every record and calls loadData again. mAllData and mAdapter are shared by these steps,
 * and the adapter is created only on the first loadData and reused after that.
 */
package com.ixrero.arrows.ui.act.sideslip;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.DialogUtils;
import com.ixrero.arrows.db.DlRecordDBHelper;
import com.ixrero.arrows.model.RecordInfo;
import com.ixrero.arrows.ui.adapter.DlRecordAdapter;
import com.ixrero.arrows.ui.base.BaseActivity;
import com.ixrero.arrows.ui.dialog.CommonDialog;

import java.util.List;

/**
 * 下载记录
 */
public class RecordAct extends BaseActivity {
    @BindView(R.id.fg_record_hint_lin)
    LinearLayout mHintlin;
    @BindView(R.id.fg_record_data_rv)
    RecyclerView mRv;

    private List<RecordInfo> mAllData;
    private DlRecordAdapter mAdapter;

    @Override
    protected int getContentId() {
        return R.layout.fg_history;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A null result returns early and leaves the hint as the layout sets it. Any non-null list
        // hides the hint here, even an empty one, and loadData then shows it again for the empty
        // case.
        mAllData = DlRecordDBHelper.getInstance().getAllData();
        if (mAllData == null) {
            return;
        }
        mHintlin.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        setTitle("下载历史");
        setBackListenInGeneralTitle();

        // loadData relies on mHintlin and mRv already being bound.
        loadData();
    }

    @Override
    public void initListen() {
        setRight("清空", new Runnable() {
            @Override
            public void run() {

                DialogUtils.getCommonDialog(RecordAct.this, "是否全部清空下载历史？", "确定", new CommonDialog.ICommonListen() {
                    @Override
                    public void onClick() {
                        // Because the delete runs first, loadData reads a null or empty list and
                        // shows the hint.
                        DlRecordDBHelper.getInstance().deleteAll();
                        loadData();
                    }
                });

            }
        });
    }

    @Override
    public void processLogic() {

    }

    /**
     * Re-reads all records on every call, so the screen always reflects the current database
     * contents.
     */
    public void loadData() {
        mAllData = DlRecordDBHelper.getInstance().getAllData();
        if (mAllData == null || mAllData.size() == 0) {
            mHintlin.setVisibility(View.VISIBLE);
        } else {
            mHintlin.setVisibility(View.GONE);
        }

        // The first call creates the adapter and layout manager. Later calls pass the fresh list
        // to the same adapter through reload.
        if (mAdapter == null) {
            mAdapter = new DlRecordAdapter(mAllData, this);
            mRv.setLayoutManager( new LinearLayoutManager(this));
            mRv.setAdapter(mAdapter);
        } else {
            mAdapter.reload(mAllData);
        }

    }
}
