package com.ixrero.arrows.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.ApplicationData;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.DownloadUtils;
import com.ixrero.arrows.common.utils.PayHelper;
import com.ixrero.arrows.model.TorrentData;
import com.ixrero.arrows.ui.adapter.PopTorrentInfoAdapter;
import com.ixrero.arrows.ui.base.BaseActivity;
import com.ixrero.arrows.ui.view.LoadDialogView;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.zenvivo.retorrentlib.core.model.TorrentEngine;
import org.zenvivo.retorrentlib.core.model.data.MagnetInfo;
import org.zenvivo.retorrentlib.core.model.data.metainfo.TorrentMetaInfo;

/**
 * Dialog listing a torrent's files for dataPath. It shows a loading view until magnet metadata
 * arrives, then reveals the list and its controls.
 */
public class TorrentInfoDialog extends Dialog {
    Context mContext;
    String dataPath;
    public static final int HTTP_TYPE = 0;
    public static final int FTP_TYPE = 0;
    public static final int MAGNET_TYPE = 0;
    public static final int TORRENT_TYPE = 0;
    private int mType;
    private List<TorrentData> mData;
    private PopTorrentInfoAdapter popTorrentInfoAdapter;

    private RecyclerView mRv;
    private LoadDialogView mLoadView;
    private TextView mTv, mEpTv;
    private Button mBtn;

    public TorrentInfoDialog(@NonNull Context context, String dataPath) {
        super(context, R.style.loadingDialogStyle2);
        this.mContext = context;
        this.dataPath = dataPath;
        // The type is fixed at construction from the URL and decides whether getMagnetInfo fetches
        // anything.
        mType = DownloadUtils.getTypeByUrl(dataPath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_torrent_info);
        mRv = (RecyclerView) findViewById(R.id.dialog_torrent_rv);
        mTv = (TextView) findViewById(R.id.dialog_torrent_select_tv);
        mBtn = (Button) findViewById(R.id.dialog_torrent_download_btn);
        mEpTv = findViewById(R.id.dialog_torrent_ep_tv);
        mLoadView = findViewById(R.id.dialog_torrent_lv);
        // At first only the loading view shows. INVISIBLE keeps the list's layout space, so the
        // dialog does not resize when the list appears.
        mRv.setVisibility(View.INVISIBLE);
        mEpTv.setVisibility(View.GONE);
        mTv.setVisibility(View.GONE);
        mLoadView.setVisibility(View.VISIBLE);
        mEpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownloadUtils.reportUrl(mContext, dataPath);
            }
        });
        mTv.setOnClickListener(v -> {
            // The adapter gets the label shown before the toggle, so the text itself carries the
            // select mode. The label then flips between the two values.
            popTorrentInfoAdapter.selectState(mTv.getText().toString());
            mTv.setText(mTv.getText().toString().equals("全选") ? "反选" : "全选");

        });
        mBtn.setOnClickListener(v -> {
            popTorrentInfoAdapter.getDeselectIndexs();
            mData.size();
            try {
                ((BaseActivity) mContext).requestPermissions(new Runnable() {
                    @Override
                    public void run() {
                        PayHelper.getInstance().isThrough(mContext, result -> {
                                },
                                "您的试用次数已到，快来开通专业版吧", "1", dataPath);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void getMagnetInfo() {
        try {
            if (mType == MAGNET_TYPE) {
                Pair<MagnetInfo, Single<TorrentMetaInfo>> magnetInfoSinglePair = TorrentEngine.getInstance(ApplicationData.globalContext).fetchMagnet(dataPath);
                // Views are revealed only on success. On error nothing changes, so the loading
                // view stays up.
                magnetInfoSinglePair.second.subscribe((Consumer<TorrentMetaInfo>) torrentMetaInfo -> {
                    mRv.setVisibility(View.VISIBLE);
                    mEpTv.setVisibility(View.VISIBLE);
                    mTv.setVisibility(View.VISIBLE);
                    mLoadView.setVisibility(View.GONE);

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Call after onCreate, since mRv is bound there, and before the select label or download
     * button is tapped, as both use the adapter.
     */
    public void initList(List<TorrentData> data) {
        mData = data;
        popTorrentInfoAdapter = new PopTorrentInfoAdapter(data, mContext, dataPath);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRv.setAdapter(popTorrentInfoAdapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumed reach here and close the dialog.
        dismiss();
        return super.onTouchEvent(event);
    }
}
