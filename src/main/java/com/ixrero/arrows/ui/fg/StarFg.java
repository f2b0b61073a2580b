/*
 * Shows the saved collection entries from DBCollectHelper in a vertical list, with a placeholder
 * when the list is empty. processLogic and loadData both read the database and then create or
 * reload the adapter, and setUserVisibleHint reloads whenever the fragment becomes visible.
 * setMode turns on a selection mode in which item taps toggle selection for selectAll, neverAll,
 * cancel and delete; outside it, a tap decodes the entry's file name, looks it up and either posts
 * a download-dialog event or only logs a statistic. The placeholder can offer a search term taken
 * from a preference string.
 */
package com.ixrero.arrows.ui.fg;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.adapter.BtCollectAdapter;
import com.ixrero.arrows.common.utils.BaiduMTJUtils;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.dbHelper.DBCollectHelper;
import com.ixrero.arrows.model.BtCollect;
import com.ixrero.arrows.model.MessageEvent;
import com.ixrero.arrows.ui.act.sideslip.BrowserAct;
import com.ixrero.arrows.ui.base.BaseFragment;

import java.io.File;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class StarFg extends BaseFragment {

    @BindView(R.id.collect_rv)//收藏夹列表
    RecyclerView mCollectRv;
    @BindView(R.id.fg_complete_hint_lin)//收藏夹为空占位图
    LinearLayout mHintLin;
    @BindView(R.id.fg_download_add_tv0)//收藏夹为空占位
    TextView mHintTv0;
    @BindView(R.id.fg_download_add_tv1)//搜索内容
    TextView mHintTv1;

    /**
     * Replaced on each loadData; itemListen and delete index and iterate this list, so it has to
     * match what the adapter shows.
     */
    List<BtCollect> list;
    BtCollectAdapter adapter;
    /**
     * Selection-mode flag, set only through setMode; itemListen uses it to choose between toggling
     * and opening.
     */
    private boolean bIsShow;

    @Override
    protected int getContentId() {
        return R.layout.activity_collect;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        initSearchHint();
    }

    @Override
    public void initListen() {
        // Opens a Baidu mobile search for the hint text, URI-encoding it so spaces and non-ASCII
        // characters survive in the query.
        mHintTv1.setOnClickListener(v -> {
            String s = mHintTv1.getText().toString();
            BrowserAct.startBrowser(getContext(), "https://m.baidu.com/s?from=2001a&bd_page_type=1&word=" + Uri.encode(s), s);
        });
    }

    @Override
    public void processLogic() throws Exception {
        //收藏相关
        list = DBCollectHelper.getInstance().selectCollect();
        // The adapter is created here only for a non-empty list. loadData then creates it if this
        // view of the list has none yet, or reloads it.
        if (list == null || list.size() == 0) {
            mHintLin.setVisibility(View.VISIBLE);
        } else {
            adapter = new BtCollectAdapter(getContext(), list);
            adapter.setItemClickListener(position -> itemListen(position));
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mCollectRv.setItemAnimator(new DefaultItemAnimator());
            mCollectRv.setLayoutManager(layoutManager);
            mCollectRv.setAdapter(adapter);
        }
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && DBCollectHelper.getInstance() != null) {
            loadData();
        }
    }

    /**
     * When search state is off, takes the third comma-separated item of the second "%%%" part:
     * "a%%%x,y,z" yields "z". Too few parts throws, which is caught and printed, leaving the
     * default hint with the term hidden.
     */
    public void initSearchHint() {
        try {
            mHintTv1.setVisibility(View.GONE);
            mHintTv0.setText("收藏夹为空");
            if (!SPUtils.isSearchState()) {
                String search_data_new_list = SPUtils.getData("search_data_new_list", null);
                if (StringUtils.isBlank(search_data_new_list)) {
                    return;
                }
                String[] split = search_data_new_list.split("%%%");
                String[] split1 = split[1].split(",");
                String s = split1[2];
                mHintTv0.setText("暂无收藏");
                mHintTv1.setText(s);
                mHintTv1.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void itemListen(int position) {
        // In selection mode a tap flips the item's flag and redraws the whole list.
        if (bIsShow) {
            if (list.get(position).isSelect()) {
                list.get(position).setSelect(false);
            } else {
                list.get(position).setSelect(true);
            }
            adapter.notifyDataSetChanged();
        } else {
            try {
                String path = list.get(position).getPath();// 文件路径
                File file = new File(path);
                // Escapes each percent sign not followed by two hex digits so URLDecoder does not
                // reject it: "a%zz%41" becomes "a%25zz%41" and then decodes to "a%zzA". A plus
                // sign decodes to a space.
                String urlDecode = file.getName().replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                urlDecode = URLDecoder.decode(urlDecode, "UTF-8");
                String isFTP = DBCollectHelper.getInstance().queryUrl(urlDecode);
                // A null or empty lookup result sends the path down the torrent route, the event
                // carrying "torrent%%%" plus the path; otherwise only a statistics event is
                // recorded.
                if (isFTP == null || "".equals(isFTP)) {
                    BaiduMTJUtils.add(getContext(),"add_resource", "收藏_magnet");
                    EventBus.getDefault().post(new MessageEvent("showDownloadDialog", "torrent" + "%%%" + path));
                } else {
                    BaiduMTJUtils.add(getContext(),"add_resource", "收藏_ftped2k");
                }

            } catch (Exception e) {

            }

        }
    }

    public void loadData() {
        list = DBCollectHelper.getInstance().selectCollect();
        if (list == null || list.size() == 0) {
            mHintLin.setVisibility(View.VISIBLE);
        } else {
            mHintLin.setVisibility(View.GONE);
        }

        // Checks the view rather than the field, so the adapter is built here when processLogic
        // skipped it for an empty list; later calls reload it with the fresh list.
        if (mCollectRv.getAdapter() == null) {
            adapter = new BtCollectAdapter(getContext(), list);
            adapter.setItemClickListener(this::itemListen);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mCollectRv.setItemAnimator(new DefaultItemAnimator());
            mCollectRv.setLayoutManager(layoutManager);
            mCollectRv.setAdapter(adapter);
            Log.e("RecyclerView123" , "4");
        } else {
            adapter.reload(list);
        }
    }





    public void setMode(boolean b) {
        bIsShow = b;
        // The adapter may still be null if no list has been loaded; the flag is kept either way.
        if (adapter != null) adapter.setMode(b);
    }

    public void selectAll() {
        // The catch covers calls made before any adapter exists.
        try {
            adapter.selectAll();
        }catch (Exception e){}
    }

    public void neverAll() {
        try {
            adapter.invertSelection();
        }catch (Exception e){}
    }


    public void delete(){
        // Removes the selected entries from the database by path only; the in-memory list is not
        // changed here, and loadData then rereads it and refreshes the view.
        for (Iterator<BtCollect> ite = list.iterator(); ite.hasNext();){
            BtCollect bt = ite.next();
            if(bt.isSelect()){
                DBCollectHelper.getInstance().deleteByPath(bt.getPath());
            }
        }
        if(list.size()==0){
            mHintLin.setVisibility(View.VISIBLE);
            mCollectRv.setVisibility(View.GONE);
        }
        loadData();

    }

    public void cancel() {
        try {
            adapter.clearSelection();
        }catch (Exception e){}
    }

    public boolean isSelect() {
        return adapter.isSelect();
    }



}
