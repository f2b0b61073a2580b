/*
 * Runs the download screen: a two-page pager of LibDownloadFG lists (in progress and completed),
 * kept in step with a MagicIndicator tab bar and two radio buttons, plus a floating action menu.
 * After BaseActivity.requestPermissions runs its callback, that menu opens magnet entry, a
 * .torrent file picker or a scan screen. initView sets up the pager before the tab bar, and the
 * page-change listener forwards every pager event to the tab bar. EventBus messages, handled on
 * the main thread, switch the header icon between menu and delete, open the search page when
 * hosted by MainAct, and show the add-download dialog. Back presses go first to the visible page,
 * then to edWindow.
 */
package com.ixrero.arrows.ui.fg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.DownloadUtils;
import com.ixrero.arrows.common.utils.MemInfoUtils;
import com.ixrero.arrows.common.utils.NetWorkHelper;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.enums.NewFragmentEnum;
import com.ixrero.arrows.model.MessageEvent;
import com.ixrero.arrows.ui.act.MainAct;
import com.ixrero.arrows.ui.act.download.AddMagnetAct;
import com.ixrero.arrows.ui.act.sideslip.ScanAct;
import com.ixrero.arrows.ui.act.sideslip.SearchFg;
import com.ixrero.arrows.ui.base.BaseActivity;
import com.ixrero.arrows.ui.base.BaseFragment;
import com.ixrero.arrows.ui.dialog.MenuDialog;
import com.ixrero.arrows.ui.view.MorePreloadViewPager;
import com.ixrero.arrows.ui.view.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.zenvivo.retorrentlib.ui.filemanager.FileManagerAct;
import org.zenvivo.retorrentlib.ui.filemanager.FileManagerConfig;
import org.zenvivo.retorrentlib.ui.settings.SettingsActivity;

/**
 * Implements MainAct.OnBackListener so the host activity can offer back presses here;
 * onBackPressed returns true when this fragment consumed the press.
 */
public class DownloadFg extends BaseFragment implements MainAct.OnBackListener {

    /**
     * Holds "y" when the free-memory line may be shown; showMemory reloads it from the
     * "is_show_memory" setting each time, falling back to "y".
     */
    String bShowMemory="y";
    /**
     * True only when the hosting activity's simple class name equals MainAct's. It decides whether
     * the list and search bars are shown and whether a showSearchFg event may cast the activity to
     * MainAct.
     */
    private boolean bMainContext = true;

    @BindView(R.id.fg_new_d_vp)
    MorePreloadViewPager mVp; //下载
    @BindView(R.id.fg_new_d_r1)
    RadioButton mR1; //下载中
    @BindView(R.id.fg_new_d_r2)
    RadioButton mR2; //已完成
    @BindView(R.id.fg_new_d_m_v)
    View mMV;
    /**
     * onClick compares this view's tag with "d". The infoItemSelect and re_infoItemSelect events
     * switch the tag between "d" (delete) and "m" (menu), along with the icon.
     */
    @BindView(R.id.fg_new_d_m_iv)
    ImageView mMeunIv;
    @BindView(R.id.fg_download_lin)
    LinearLayout mSearchLin;
    @BindView(R.id.fg_new_d_list)
    LinearLayout mListLin;

    @BindView(R.id.magic_indicator6) MagicIndicator mMagicIndicator;

    @BindView(R.id.fg_new_d_rg)
    RadioGroup mRG;

    @BindView(R.id.fg_new_d_add_iv)
    ImageView mAddIv;

    @BindView(R.id.fg_fb_start)
    FloatingActionButton mScanFb;
    @BindView(R.id.fg_fb_edit)
    FloatingActionButton mFileFb;
    @BindView(R.id.fg_fb_add)
    FloatingActionButton mLinkFb;
    @BindView(R.id.fg_fb_fm)
    FloatingActionMenu mFbFm;

    /**
     * Created once in initVP and reused when the view is rebuilt, so the pager gets the same page
     * instances back.
     */
    private LibDownloadFG mDownloadingFg; //下载
    private LibDownloadFG mCompleteFg; //已完成
    private StarFg mStarFg; //收藏

    @BindView(R.id.fg_new_d_mask_fl)
    FrameLayout mMaskFl;

    /**
     * While this bar is visible, showMemory hides the memory line; changing page hides the bar and
     * shows the memory line again.
     */
    @BindView(R.id.fg_Linear_btn)
    LinearLayout mDeleteLin;
    @BindView(R.id.fg_delete_btn)
    Button mDeleteBtn;
    @BindView(R.id.fg_select_btn)
    Button mSelectBtn;

    @BindView(R.id.ac_main_memory_tv)
    TextView mMemoryTv;

    private static final String TAG_OPEN_FILE_ERROR_DIALOG = "open_file_error_dialog";
    /**
     * onBackPressed dismisses this popup if it is showing and counts that as handling the press.
     */
    PopupWindow edWindow = null;

    /**
     * Pages in pager order: index 0 is downloading and index 1 is completed. The menu click and
     * onBackPressed use mVp.getCurrentItem() as an index into this list and cast the result to
     * LibDownloadFG.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected int getContentId() {
        return R.layout.fg_new_download;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered here (once, though a rebuilt view runs this again) and unregistered in
        // onDestroy, so the @Subscribe method gets events for the fragment's whole lifetime and
        // always runs on the main thread.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        // Compares simple class names, not class objects, to decide whether the host is the main
        // activity.
        if (requireActivity().getClass().getSimpleName().equals(MainAct.class.getSimpleName())){
            bMainContext = true;
        }else {
            bMainContext = false;
        }

        // Builds the pager first so that tab clicks set up later have an adapter to page through.
        initVP();

        //是否有搜索按钮
        if (SPUtils.isSearchState()){
            mSearchLin.setVisibility(View.GONE);
        }

        // Both branches build the tab bar; outside MainAct, the list and search bars are also
        // hidden.
        if (bMainContext){
            mListLin.setVisibility(View.VISIBLE);
            initMagicIndicator();
        }else{
            mListLin.setVisibility(View.GONE);
            mSearchLin.setVisibility(View.GONE);

            initMagicIndicator();
        }

    }

    @Override
    public void initListen() {
        mR1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Radio clicks move the pager, and onPageSelected then checks the matching radio
                // button, so both paths end in the same state.
                mVp.setCurrentItem(0);
            }
        });
        mR2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVp.setCurrentItem(1);
            }
        });


        mListLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Broadcasts a "mListLin" event for other subscribers; this class's own subscriber
                // has no branch for it.
                EventBus.getDefault().post(new MessageEvent("mListLin", ""));
            }
        });

        mAddIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), AddMagnetAct.class));
            }
        });

        mMeunIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With tag "d", the current page is asked to confirm deleting its selected
                // torrents; the cast holds because fragmentList contains only LibDownloadFG pages.
                if (v.getTag().equals("d")){
                    ((LibDownloadFG) fragmentList.get(mVp.getCurrentItem())).deleteTorrentsDialog();
                }else{
                    // Passes the current page index to MenuDialog: page 1 gives 1 and page 0 gives
                    // 0.
                    int currentShowFg=0;
                    if (mVp.getCurrentItem()==2){
                        currentShowFg=2;
                    }else if (mVp.getCurrentItem()==1){
                        currentShowFg=1;
                    }

                    // MenuDialog reports back through onResponse, which opens the settings screen;
                    // the response text is ignored.
                    MenuDialog menuDialog=new MenuDialog(getContext(), currentShowFg,new NetWorkHelper.INetCallBack() {
                        @Override
                        public void onResponse(String response) throws Exception {
                            startActivity(new Intent(getContext(), SettingsActivity.class));
                        }
                    });

                    menuDialog.show();
                }
            }
        });


        mSearchLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) getActivity()).requestPermissions(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new MessageEvent("showSearchFg", null));
                    }
                });
            }
        });


        mLinkFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity) getActivity()).requestPermissions(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(getContext(), AddMagnetAct.class));
                        // Closes the floating menu without animation once the magnet screen is
                        // launched.
                        mFbFm.close(false);
                    }
                });

            }
        });

        mFileFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity) getActivity()).requestPermissions(new Runnable() {
                    @Override
                    public void run() {
                        // The picker highlights files of type "torrent", and request code 1017
                        // identifies this pick when the result returns to the fragment.
                        ToastUtil.showToast(getContext(),"请选择种子文件(.torrent)");
                        Intent i = new Intent(getContext(), FileManagerAct.class);
                        FileManagerConfig config = new FileManagerConfig(null,
                                getString(R.string.torrent_file_chooser_title),
                                0);
                        config.highlightFileTypes = Collections.singletonList("torrent");
                        i.putExtra("config", config);
                        startActivityForResult(i, 1017);
                        mFbFm.close(false);
                    }
                });

            }
        });

        mScanFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity) getActivity()).requestPermissions(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(getContext(), ScanAct.class));
                        mFbFm.close(false);
                    }
                });

            }
        });

        // A touch outside the expanded floating menu collapses it.
        mFbFm.setClosedOnTouchOutside(true);

    }

    @Override
    public void processLogic() throws Exception {
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the free-memory text on each resume, so a changed setting or new memory
        // figures show when returning to this screen.
        showMemory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDownloadDialog(final MessageEvent messageEvent) {
        // Events are told apart by message text. For showDownloadDialog, the payload must be
        // "type%%%value". For example, "torrent%%%x" gives type "torrent" and calls with mode 2,
        // while "magnet%%%x" gives mode 1. A payload with no "%%%" or nothing after it yields a
        // one-element array, and split[1] then throws ArrayIndexOutOfBoundsException.
        if (messageEvent.getMessage().equals("showDownloadDialog")) {
            String[] split=messageEvent.getObj().toString().split("%%%");
            String type=split[0];

            final String obj = split[1];

            if (type.startsWith("torrent")){
                DownloadUtils.showDownloadInfoAdd(getContext(),2,obj);
            }else{
                DownloadUtils.showDownloadInfoAdd(getContext(),1,obj);
            }
        }else if (messageEvent.getMessage().equals("showSearchFg")) {
            // Acts only when hosted by MainAct, which is what makes both casts valid; it shows the
            // search fragment and sets radio state 0.
            if (bMainContext){
                ((MainAct) requireActivity()).showFragment(NewFragmentEnum.search);
                ((MainAct) getActivity()).setRbState(0);
            }

        }else if (messageEvent.getMessage().equals("infoItemSelect")) {

            // Selection mode: hides the list button and turns the menu icon into a delete button
            // by setting tag "d".
            mListLin.setVisibility(View.GONE);
            mMeunIv.setImageResource(R.drawable.ic_delete_white_24dp);
            mMeunIv.setTag("d");

        }else if (messageEvent.getMessage().equals("re_infoItemSelect")) {
            //撤销，show 默认界面
            mListLin.setVisibility(View.VISIBLE);
            mMeunIv.setImageResource(R.drawable.ic_d_menu_hkd);
            mMeunIv.setTag("m");

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so no events reach the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Forwards the sort choice only to the downloading page; mDownloadingFg is null until initVP
     * has run.
     */
    public void setSort(int index) {
        mDownloadingFg.setSort(index);
    }

    public void showMemory() {

        bShowMemory= SPUtils.getData("is_show_memory","y");
        // Shows the line only when the setting is "y" and the delete bar is gone. The text reads
        // "手机剩余内存：" + available + "/共" + total, using the two strings returned by MemInfoUtils.
        if (bShowMemory.equals("y") && mDeleteLin.getVisibility()==View.GONE){
            String tolal=MemInfoUtils.getSysTotalSize(getContext());
            String available=MemInfoUtils.getSystemAvailableSize(getContext());

            mMemoryTv.setText("手机剩余内存："+available+"/共"+tolal);
            mMemoryTv.setVisibility(View.VISIBLE);
        }else{
            mMemoryTv.setVisibility(View.GONE);
        }

    }



    private void initMagicIndicator() {
        final List<String> mDataList;
        mDataList = new ArrayList<>();
        mDataList.add("下载中");
        mDataList.add("已完成");

        // Tab bar background colour.
        mMagicIndicator.setBackgroundColor(Color.parseColor("#20aae1"));//顶部导航栏颜色
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Two tabs, matching the two pager pages.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                // Each tab shows its title from mDataList and jumps the pager to its own index
                // when clicked.
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(20);
                simplePagerTitleView.setNormalColor(Color.parseColor("#ffffff"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));//选中哪一个，该标签的颜色变化
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mVp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 12dp width rather than the title
                // width; the line is 6dp high with 3dp rounded corners.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 6));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 12));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // Accelerating start and decelerating end make the underline stretch and then
                // catch up while sliding between tabs.
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(Color.parseColor("#ffffff"));//底部下划线颜色
                return linePagerIndicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
    }

    public void initVP() {

        // Pages are created only on the first call; later calls after a view rebuild reuse them.
        if (mDownloadingFg==null){
            mDownloadingFg = new LibDownloadFG();
            mDownloadingFg.setmFgType(1);
            mCompleteFg = new LibDownloadFG();
            mCompleteFg.setmFgType(2);

            mStarFg = new StarFg();
        }

        //添加到集合（视图重建时先清空，页面仍是这两个）
        fragmentList.clear();
        fragmentList.add(mDownloadingFg);
        fragmentList.add(mCompleteFg);
        // Uses the child fragment manager, so the pages belong to this fragment.
        // FragmentPagerAdapter asks getItem only for positions the manager does not already hold.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        mVp.setAdapter(adapter);
        // The listener keeps the tab bar, the radio buttons and the delete bar in step with paging
        // by swipe or by code.
        mVp.setOnPageChangeListener(new MyPageChangeListener());
    }

    @Override
    public boolean onBackPressed() {
        // The visible page gets the first chance to consume the press, then the popup. Any
        // exception is printed and the press is reported as not handled.
        try {
            if (((LibDownloadFG) fragmentList.get(mVp.getCurrentItem())).onBackPressed()) {
                return true;
            }
            if (edWindow!=null && edWindow.isShowing()){
                edWindow.dismiss();
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Connects MorePreloadViewPager events to the MagicIndicator, which has no direct link to the
     * pager.
     */
    public class MyPageChangeListener implements MorePreloadViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int arg0) {
            //点击按钮切换，选中不同的按钮
            mMagicIndicator.onPageSelected(arg0);
            // Leaving a page ends its delete mode: the delete bar is hidden and the memory line is
            // shown again.
            if (mDeleteLin.getVisibility()==View.VISIBLE){
                mDeleteLin.setVisibility(View.GONE);
                showMemory();
            }

            if (arg0 == 0) {
                mR1.setChecked(true);
            } else if (arg0 == 1) {
                mR2.setChecked(true);
            }

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            //手滑动改变，跟预点击按钮联动，系统setCurrentItem相当于点击mR1和mR2
            mMagicIndicator.onPageScrolled(arg0, arg1, arg2);

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            //下面那条白线跟随 和 ViewPager 滚动
            mMagicIndicator.onPageScrollStateChanged(arg0);
        }
    }

}
