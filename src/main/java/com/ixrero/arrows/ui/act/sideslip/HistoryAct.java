/*
 * Lists the stored browsing history and lets the user wipe it after confirming. initData reads
 * every row from the history helper into a vertical RecyclerView. The clear button opens a confirm
 * dialog. On confirm, all rows are deleted and the adapter is reloaded from a new query, so the
 * list shows the emptied table. The two @BindView fields are filled by HistoryAct_ViewBinding.
 */
package com.ixrero.arrows.ui.act.sideslip;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.db.DBHistoryHelper;
import com.ixrero.arrows.model.BrowserStarInfo;
import com.ixrero.arrows.ui.adapter.HistoryActAdapter;
import com.ixrero.arrows.ui.base.BaseActivity;
import com.kongzue.dialog.v2.SelectDialog;

import java.util.List;

public class HistoryAct extends BaseActivity {
    @BindView(R.id.ac_main_clear_tv)
    TextView mClearTv;
    @BindView(R.id.ac_bookmarks_rv)
    RecyclerView mRv;
    /**
     * Stays null until initData runs, which is why the confirm handler checks it.
     */
    HistoryActAdapter adapter ;

    @Override
    protected int getContentId() {
        return R.layout.ac_bookmarks;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        List<BrowserStarInfo> list = DBHistoryHelper.getInstance().getAllData();
        adapter = new HistoryActAdapter(list,this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(adapter);
    }

    @Override
    public void initView() {
        setTitle("访问历史");
        setBackListenInGeneralTitle();
    }

    @Override
    public void initListen() {
        mClearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception while building or showing the dialog is only printed, so the
                // dialog simply does not appear.
                try {
                    SelectDialog.build(HistoryAct.this,"提示", "是否要清空历史？",
                            "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface baseDialog, int which) {
                                    // Delete must come first so that the reload query below
                                    // returns the cleared data.
                                    DBHistoryHelper.getInstance().deleteAll();
                                    if (adapter!=null){
                                        adapter.reload(DBHistoryHelper.getInstance().getAllData());
                                    }
                                }
                            },
                            "取消",
                            new DialogInterface.OnClickListener() {
                                // Empty handler: choosing cancel leaves the history untouched.
                                @Override
                                public void onClick(DialogInterface baseDialog, int which) {

                                }
                            })
                            .setCanCancel(true)
                            .showDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    @Override
    public void processLogic() {

    }


}
