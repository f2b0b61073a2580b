/*
 * Shows torrent download tasks in a RecyclerView, one row per DlItemInfo. Each row combines three
 * sources: the live TorrentInfo stored in the item, the task record looked up through
 * DlTaskHelper, and progress saved in SPUtils. Binding runs setData, which works out the state,
 * speed, size and remaining-time text, then calls setStartPauseUI, setUI and setListen in that
 * order. setUI saves "size_and_progress" plus the task id whenever progress is nonzero, and
 * setStartPauseUI reads that value back for rows that are not running. Selection mode is switched
 * by showCB and filled by showCBCheck, and the selected task ids live in mCBList, which callers
 * read through getmCBList.
 */
package com.ixrero.arrows.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.ixrero.arrows.ApplicationData;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.db.DlTaskHelper;
import com.ixrero.arrows.model.AddTaskInfo;
import com.ixrero.arrows.ui.act.download.DlDetailAct;
import com.ixrero.arrows.ui.dialog.HelpDialog;
import com.ixrero.arrows.ui.view.PlayView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.zenvivo.retorrentlib.core.model.TorrentEngine;
import org.zenvivo.retorrentlib.core.model.data.TorrentInfo;
import org.zenvivo.retorrentlib.core.model.data.TorrentStateCode;

public class DlInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	/**
	 * True while rows show checkboxes in place of the play view and type label; setData reads it
	 * on every bind.
	 */
	private boolean bShowCB = false;
	private List<DlItemInfo> mData;
	private LayoutInflater mInflate;
	private Context context;
	private boolean bChangeP = false;
	private String pStr = "";
	private final HashMap<String, Boolean> mRefreshMap = new HashMap<>();
	
	/**
	 * Ids of selected tasks (AddTaskInfo ids, not positions). add is overridden to refuse an id
	 * already present, so the list works as an ordered set: adding 7 twice leaves one 7, and the
	 * second call returns false.
	 */
	private final List<Integer> mCBList = new ArrayList<Integer>() {
		@Override
		public boolean add(Integer object) {
			if (mCBList.contains(object)) {
				return false;
			} else {
				return super.add(object);
			}
		}
	};
	
	public void changeP(String p) {
		pStr = p;
		bChangeP = true;
		notifyDataSetChanged();
	}
	
	public List<Integer> getmCBList() {
		return mCBList;
	}
	
	/**
	 * With true, selects every row by adding the task id of each item; with false, it only clears
	 * the selection. The rebind lets setUI tick or untick each checkbox from mCBList.
	 */
	public void showCBCheck(boolean b) {
		mCBList.clear();
		if(b) {
			for (DlItemInfo k: mData) {
				AddTaskInfo downloadInfo = DlTaskHelper.getInstance().getDownloadInfoByIdAndState(k.getAddTaskInfoId(), 1);
				mCBList.add(downloadInfo.getId());
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Only switches the mode; the ids in mCBList stay as they were, so reopening selection mode
	 * shows the old ticks unless showCBCheck clears them.
	 */
	public void showCB(boolean b) {
		bShowCB = b;
		notifyDataSetChanged();
	}
	
	/**
	 * Copies into the list held since construction rather than replacing it, so the argument must
	 * be a different list; passing the held list itself would clear it before the copy and leave
	 * no rows.
	 */
	public void reload(List<DlItemInfo> mData) {
		this.mData.clear();
		this.mData.addAll(mData);
		notifyDataSetChanged();
	}
	
	public DlInfoAdapter(List<DlItemInfo> mData, Context context) {
		this.mData = mData;
		this.context = context;
		mInflate = LayoutInflater.from(context);
	}
	
	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_detail, parent, false);
		
		return new ViewHolder(v);
	}
	
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
		ViewHolder vh = (ViewHolder) viewHolder;
		// The holder is marked not recyclable on every bind, so RecyclerView does not hand it to
		// another position while it still holds this row's listeners and captured task.
		vh.setIsRecyclable(false);
		vh.setData(position, mData.get(position));
	}
	
	@Override
	public int getItemCount() {
		return mData.size();
	}
	
	class ViewHolder extends RecyclerView.ViewHolder {
		
		LinearLayout mHelpLin;
		CheckBox checkBox;
		NumberProgressBar progressBar;
		RelativeLayout re;
		TextView nameTv;
		TextView sizeTv;
		TextView speedTv;
		TextView stateTv;
		PlayView downloadIv;
		TextView typeTv;
		View bv;
		
		ViewGroup container;
		
		public ViewHolder(View view) {
			super(view);
			checkBox = view.findViewById(R.id.item_download_cb);
			progressBar = view.findViewById(R.id.item_download_detail_pb);
			re = view.findViewById(R.id.item_download_detail_re);
			
			nameTv = view.findViewById(R.id.item_download_detail_name_tv);
			speedTv = view.findViewById(R.id.item_download_detail_speed_tv);
			sizeTv = view.findViewById(R.id.item_download_detail_size_tv);
			downloadIv = view.findViewById(R.id.item_download_detail_play_iv);
			stateTv = view.findViewById(R.id.item_download_detail_state_tv);
			typeTv = view.findViewById(R.id.item_download_detail_type_tv);
			bv = view.findViewById(R.id.item_download_detail_v);
			mHelpLin = view.findViewById(R.id.fg_dw_help_lin);
			
			container = view.findViewById(R.id.express_ad_container);
			
		}
		
		public void setData(int position, DlItemInfo torrentData) {
			// The last row hides the divider view bv and shows the help link in its place.
			if(position == mData.size()-1) {
				bv.setVisibility(View.GONE);
				mHelpLin.setVisibility(View.VISIBLE);
			} else {
				bv.setVisibility(View.VISIBLE);
				mHelpLin.setVisibility(View.GONE);
			}
			
			// Reset before the state is known, so a stopped row with no saved progress shows 0
			// and no state text.
			progressBar.setReachedBarHeight(4);
			progressBar.setProgress(0);
			stateTv.setText("");


			AddTaskInfo mDownloadInfo = DlTaskHelper.getInstance().getDownloadInfoByIdAndState(torrentData.getAddTaskInfoId(), 1);
			// The task was deleted after this list was read; the next refresh drops its row.
			if (mDownloadInfo == null) return;
			
			// One-element arrays let setUI take these values as parameters that it can also
			// rewrite, as it does with the size text.
			final int[] progressPercent = {0};
			
			final String[] stateTvStr = {""};
			
			final String[] sizeTvStr = {null};
			final String[] residueTimeStr = new String[1];
			
			typeTv.setText("引擎2");
			
			// downloadDataInfo must hold a TorrentInfo here; the click listener in setListen makes
			// the same cast.
			TorrentInfo mTorrentInfo = (TorrentInfo)torrentData.getDownloadDataInfo();
			
			if( mTorrentInfo.progress != 0) {
				progressPercent[0] = mTorrentInfo.progress;
			}
			
			// State codes not listed here leave the state text empty, or "下载完成" that
			// setStartPauseUI shows for a saved 100.
			switch (mTorrentInfo.stateCode) {
				case DOWNLOADING_METADATA:
					stateTvStr[0] = "下载源获取中"+mTorrentInfo.peers+"/"+mTorrentInfo.totalPeers;
					break;
				case UNKNOWN:
					stateTvStr[0] = "等待下载";
					break;
				case DOWNLOADING:
					stateTvStr[0] = "下载中";
					break;
				case ERROR:
					stateTvStr[0] = "失效资源";
					break;
			}
			
			// The speed is kept on the item and shown later by setUI through getSpeed.
			String s = Formatter.formatFileSize(context, mTorrentInfo.downloadSpeed);
			torrentData.setSpeed(s + "/s");

			sizeTvStr[0] = Formatter.formatFileSize(context, mTorrentInfo.totalBytes);

			// Empty when nothing remains or the speed is zero; otherwise begins with "/" so it can
			// follow the size text.
			residueTimeStr[0] = getResidueTimeStr(mTorrentInfo);

			// Running covers both data and metadata download. It decides whether progress comes
			// from the live info or from the saved value, and whether the type label shows.
			boolean run = false;
			if(mTorrentInfo.stateCode == TorrentStateCode.DOWNLOADING
					|| mTorrentInfo.stateCode == TorrentStateCode.DOWNLOADING_METADATA) {
				run = true;
			}
			
			setStartPauseUI(run, torrentData, progressPercent[0], residueTimeStr[0]);
			
			// Outside selection mode, a row that is not running keeps the label visibility chosen
			// by setStartPauseUI, which hides it.
			if(bShowCB) {
				downloadIv.setVisibility(View.GONE);
				typeTv.setVisibility(View.GONE);
				checkBox.setVisibility(View.VISIBLE);
			} else {
				downloadIv.setVisibility(View.VISIBLE);
				if(run == true) {
					typeTv.setVisibility(View.VISIBLE);
				}
				checkBox.setVisibility(View.GONE);
			}
			
			// Runs after setStartPauseUI, so the size text, and a state text from the switch above,
			// replace any text set there.
			setUI(torrentData, mDownloadInfo, progressPercent, stateTvStr, sizeTvStr, residueTimeStr);
			
			setListen(mDownloadInfo, torrentData, position);
			
		}
		
		/**
		 * A checked play view means running; with no info at all it shows as not running.
		 */
		void setPauseButtonState(int taskId, Object mTorrentInfo) {
			TorrentInfo torrentInfo = (TorrentInfo) mTorrentInfo;
			if(torrentInfo == null) {
				downloadIv.setChecked(false);
			} else {
				downloadIv.setChecked(torrentInfo.stateCode == TorrentStateCode.DOWNLOADING
						|| torrentInfo.stateCode == TorrentStateCode.DOWNLOADING_METADATA);
			}
		}
		
		public void setUI(DlItemInfo torrentData, AddTaskInfo mDownloadInfo, int[] progressPercent, String[] stateTvStr, String[] sizeTvStr, String[] residueTimeStr) {
			// Saves "size//progress" for the task, for example size "12 MB" and 45 become "12
			// MB//45". The size is the item's size field, which setStartPauseUI fills from an
			// earlier saved value, not the size formatted in setData.
			if(progressPercent[0] != 0) {
				String key = "size_and_progress"+torrentData.getAddTaskInfoId();
				String values = torrentData.getSize()+"//"+progressPercent[0];
				SPUtils.putData(key, values);
			}
			
			// An empty state string leaves whatever is already there: the cleared text, or the
			// completed text set by setStartPauseUI.
			if(!stateTvStr[0].isEmpty()) {
				stateTv.setText(stateTvStr[0]);
			}
			
			// Blank, "< 1KB" and "0 B" sizes print nothing, so sizeTv then shows only the
			// remaining time, such as "/约5分钟".
			if(StringUtils.isBlank(sizeTvStr[0])) {
				sizeTvStr[0] = "";
			} else if(sizeTvStr[0].equals("< 1KB")) {
				sizeTvStr[0] = "";
			} else if(sizeTvStr[0].equals("0 B")) {
				sizeTvStr[0] = "";
			}
			
			// Ticks the box from mCBList on every bind, so selection survives scrolling and
			// rebinds.
			checkBox.setChecked(mCBList.contains(mDownloadInfo.getId()));
			sizeTv.setText(sizeTvStr[0] + residueTimeStr[0]);
			nameTv.setText(torrentData.getFileName());
			speedTv.setText(torrentData.getSpeed());
		}
		
		/**
		 * A running row takes its progress from the live info. A stopped row restores progress and
		 * size from the saved "size//progress" string, if there is one.
		 */
		public void setStartPauseUI(boolean run, DlItemInfo torrentData, int progressPercent, String residueTimeStr) {
			setPauseButtonState(torrentData.getAddTaskInfoId(), torrentData.getDownloadDataInfo());
			if(run == true) {
				typeTv.setVisibility(View.VISIBLE);
				progressBar.setProgress(progressPercent);
				
			} else {
				typeTv.setVisibility(View.GONE);
				String s = SPUtils.getData("size_and_progress"+torrentData.getAddTaskInfoId());
				if(!StringUtils.isBlank(s)) {
					// "12 MB//100" splits into "12 MB" and "100"; progress 100 shows the completed
					// text.
					String[] split = s.split("//");

					Integer progress = Integer.valueOf(split[1]);
					if(progress == 100) {
						stateTv.setText("下载完成");
					}
					
					progressBar.setProgress(progress);
					String sizeStr = split[0];
					if(sizeStr.equals("0 B")) {
						sizeStr = "";
					}
					sizeTv.setText(sizeStr + residueTimeStr);
					// Copies the saved size back onto the item, so the next setUI saves it again
					// with the new progress.
					torrentData.setSize(split[0]);
				}
				
			}
		}
		
		/**
		 * Listeners are set again on every bind, each capturing this bind's task record and item.
		 */
		public void setListen(AddTaskInfo mDownloadInfo, DlItemInfo torrentData, int position) {

			
			mHelpLin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					new HelpDialog(context).show();
				}
			});
			
			checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The box has already toggled when onClick runs, so isChecked gives the new
					// state.
					if(checkBox.isChecked()) {
						mCBList.add(mDownloadInfo.getId());
					} else {
						// Boxing picks remove(Object), which removes the id by value; remove(int)
						// would treat the id as an index.
						mCBList.remove(Integer.valueOf(mDownloadInfo.getId()));
					}
				}
			});
			
			// In selection mode, a tap anywhere on the row toggles the box and mCBList together,
			// because setChecked from code does not fire the checkbox's click listener. Otherwise
			// it writes "open_detail_type_125" before opening DlDetailAct, with the task
			// serialized in the bundle "b_data".
			re.setOnClickListener(v -> {
                if(checkBox.getVisibility() == View.VISIBLE) {
                    if(checkBox.isChecked()) {
                        checkBox.setChecked(false);
                        mCBList.remove(Integer.valueOf(mDownloadInfo.getId()));
                    } else {
                        checkBox.setChecked(true);
                        mCBList.add(mDownloadInfo.getId());
                    }
                } else {
                    Intent intent = new Intent(context, DlDetailAct.class);
                    SPUtils.putData("open_detail_type_125", "download");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("mAddTaskInfo", mDownloadInfo);
                    intent.putExtra("b_data", bundle);
					intent.putExtra("isShowDeleteBtn", "show");
                    context.startActivity(intent);
                }
            });
			
			downloadIv.setOnClickListener(v -> {
                String torrentHash = mDownloadInfo.getTorrentHash();
                // The state is read from the item when the tap happens, not when the row was
                // bound.
                TorrentInfo mTorrentInfo = (TorrentInfo)torrentData.getDownloadDataInfo();
                // Both branches call the same pauseResumeTorrent with the task's hash, and the
                // engine decides whether to pause or resume. The branch changes only the log text
                // and whether an exception is caught.
                if (mTorrentInfo.stateCode == TorrentStateCode.DOWNLOADING) {
                    Log.e("downloadIv", "下载--->暂停"+mDownloadInfo.getTaskId());
                    TorrentEngine.getInstance(ApplicationData.globalContext).pauseResumeTorrent(torrentHash);
                } else {
                    Log.e("downloadIv", "暂停--->下载" + mDownloadInfo.getTaskId());
                    try {
                        TorrentEngine.getInstance(ApplicationData.globalContext).pauseResumeTorrent(torrentHash);
                    } catch (Exception e) {
						typeTv.setText("引擎2");
						e.printStackTrace();
					}
				}
            });
			
		}
		
		/**
		 * Remaining bytes divided by speed gives seconds. For example, total 10,000,000, received
		 * 4,000,000 and speed 50,000 give 120 s, which secondToTime turns into "/约2分钟".
		 */
		public String getResidueTimeStr(TorrentInfo torrentInfo) {
			long residueTime;
			long residue = torrentInfo.totalBytes - torrentInfo.receivedBytes;
			
			Log.e("residue", residue+"-"+torrentInfo.downloadSpeed);

			if (residue == 0 || torrentInfo.downloadSpeed == 0) {
				residueTime = 0;
				return "";
			} else {
				residueTime = residue / torrentInfo.downloadSpeed;
				
				return secondToTime(residueTime);
			}
		}
		
	}
	
	/**
	 * Splits seconds into days, hours, minutes and seconds, then reports only the largest nonzero
	 * unit, rounded down. For example, 3,725 s is 1 h 2 min 5 s and gives "/约1小时". Any value of
	 * 86,400 or more gives the fixed more-than-a-day text, and a result under one second, such as
	 * 500 bytes at 1,000 per second, gives "/约0秒钟".
	 */
	private String secondToTime(long second) {
		try {
			long days = second / 86400; // 天
			second = second % 86400;
			long hours = second / 3600; // 小时
			second = second % 3600;
			long minutes = second / 60; // 分钟
			second = second % 60;
			long second1 = second; // 秒
			
			String TIME = "";
			
			
			if(0 < days) {
				TIME = "/" +"大于1天";
			}
			else if(0 < hours) {
				TIME = "/约" +hours + "小时";
			}
			else if(0 < minutes) {
				TIME = "/约" +minutes + "分钟";
			}
			else {
				TIME = "/约" +second1 + "秒钟";
			}
			
			
			return TIME;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return "";
	}
	
	/**
	 * Row model. downloadDataInfo is typed as Object, but the adapter casts it to TorrentInfo.
	 * size and speed are display strings filled in while binding.
	 */
	public static class DlItemInfo {
		public Object getDownloadDataInfo() {
			return downloadDataInfo;
		}

		public void setDownloadDataInfo(Object downloadDataInfo) {
			this.downloadDataInfo = downloadDataInfo;
		}

		private Object downloadDataInfo;
		private int addTaskInfoId;
		private String fileName;
		private String size;
		private String speed;
		
		public int getAddTaskInfoId() {
			return addTaskInfoId;
		}
		
		public void setAddTaskInfoId(int addTaskInfo) {
			this.addTaskInfoId = addTaskInfo;
		}
		
		public String getFileName() {
			return fileName;
		}
		
		public void setFileName(String fileName) {
			this.fileName = fileName;
		}
		
		public String getSize() {
			return size;
		}
		
		public void setSize(String size) {
			this.size = size;
		}
		
		public String getSpeed() {
			return speed;
		}
		
		public void setSpeed(String speed) {
			this.speed = speed;
		}
	}
	
}
