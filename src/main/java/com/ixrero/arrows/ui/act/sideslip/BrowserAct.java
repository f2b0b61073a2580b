/*
 * An in-app browser screen that hosts a Tencent X5 WebView and switches between a page mode and a
 * search mode. In page mode the address field shows the page title as a hint. Typing in it hides
 * the WebView and shows hint and suggestion lists, and cancelBrow switches back. Enter sends the
 * query through the stored search engine. Link clicks, page downloads and copied text are checked
 * for magnet, thunder and similar links, which go to the download flow instead of the page. Static
 * flags bShow, bRun and mContext record whether an instance is alive and in front, so showBrow can
 * bring it back. The refresh button's tag, "c" while loading and "r" once finished, decides
 * whether a tap stops or reloads.
 */
package com.ixrero.arrows.ui.act.sideslip;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.BrowUtils;
import com.ixrero.arrows.common.utils.CommonUtils;
import com.ixrero.arrows.common.utils.DataParseTools;
import com.ixrero.arrows.common.utils.DownloadHelper;
import com.ixrero.arrows.common.utils.DownloadUtils;
import com.ixrero.arrows.common.utils.NetWorkHelper;
import com.ixrero.arrows.common.utils.PayHelper;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.common.utils.StatusBarUtil;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.db.DBBrowserStarHelper;
import com.ixrero.arrows.db.DBHistoryHelper;
import com.ixrero.arrows.db.DBSearchRecordHelper;
import com.ixrero.arrows.model.EngineData;
import com.ixrero.arrows.model.Result;
import com.ixrero.arrows.mvp.p.PAddTaskUtils;
import com.ixrero.arrows.ui.act.download.AddMagnetAct;
import com.ixrero.arrows.ui.adapter.PopSearchAdapter;
import com.ixrero.arrows.ui.adapter.SearchEveryoneAdapter;
import com.ixrero.arrows.ui.base.BaseActivity;
import com.ixrero.arrows.ui.dialog.AddCustomDialog;
import com.ixrero.arrows.ui.dialog.ItemSelectDialog;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.SelectDialog;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class BrowserAct extends BaseActivity {

    /**
     * Closes the screen outright, clearing the static flags first; the back key instead walks the
     * page history before leaving.
     */
    @BindView(R.id.ac_main_menu_iv)
    TextView mCloseTv;
    @BindView(R.id.ac_search_b_v)
    View mBV;
    @BindView(R.id.ac_search_b_lin)
    LinearLayout mBLin;
    @BindView(R.id.progressBar1)
    ProgressBar mProgressBar;
    /**
     * Not bound from the layout: initView creates the WebView in code and adds it to this
     * container, and destroyWebView empties it again.
     */
    FrameLayout mFl;
    /**
     * Set to null by destroyWebView in onDestroy. Anything that runs after that, such as a queued
     * handler message, must not reach it.
     */
    WebView mWv;
    @BindView(R.id.ac_browser_left_iv)
    ImageView mLeftIv;
    @BindView(R.id.ac_browser_right_iv)
    ImageView mRightIv;
    @BindView(R.id.ac_browser_ref_iv)
    ImageView mRefIv;
    @BindView(R.id.ac_browser_star_iv)
    ImageView mStarIv;
    @BindView(R.id.ac_brow_add_btn)
    ImageView mAddBtn;
    @BindView(R.id.ac_browser_download_iv)
    ImageView mDownloadBtn;

    @BindView(R.id.general_title_ed)
    EditText mEd;
    @BindView(R.id.ac_brow_cancel_tv)
    TextView mCancelBtn;
    @BindView(R.id.ac_brow_engine_lin)
    LinearLayout mEngineLin;
    @BindView(R.id.ac_brow_engine_tv)
    TextView mSearchEngineTv;
    @BindView(R.id.ac_brow_eyone_lin)
    LinearLayout mEveryoneLin;
    @BindView(R.id.ac_new_search_everyone_rv)
    RecyclerView mEveryoneRv;
    @BindView(R.id.ac_brow_ed_re)
    RelativeLayout mEdRe;
    @BindView(R.id.ac_brow_hint_rv)
    RecyclerView mSearchHintRv;
    /**
     * Built lazily by showSearchHintPop on the first non-empty text. The watcher sets it to null
     * when the text is cleared, so the next typing builds a fresh adapter.
     */
    PopSearchAdapter popSearchAdapter;

    //显示爬虫页面内容字段
    String mCurrentHtmlData;
    /**
     * Static, so it is shared across instances; it holds the last clipboard download prompt and is
     * cleared in onDestroy.
     */
    private static SelectDialog dialog = null;
    /**
     * True while this browser is the active flow. Leaving for AddMagnetAct, closing, backing out
     * or onDestroy clears it, and that silences the clipboard prompt and makes showBrow do
     * nothing.
     */
    public static boolean bShow = false;
    private static boolean bRun = false;
    /**
     * Static reference to the live activity. It is only used as an "alive" marker in isRun, and
     * every exit path sets it back to null.
     */
    private static Context mContext = null;
    /**
     * Last query typed or passed in. Tapping the empty address field shows this in place of the
     * URL. Any link navigation in shouldOverrideUrlLoading clears it, so a later tap shows the
     * page URL again.
     */
    private String searchContent;
    /**
     * Kept so onDestroy can unregister the same listener object from the clipboard service.
     */
    private ClipboardManager.OnPrimaryClipChangedListener clipListener;

    /**
     * An instance counts as running only when initData has set bRun and no exit path has yet
     * cleared it together with mContext.
     */
    public static boolean isRun() {
        return bRun && mContext != null;
    }

    @Override
    protected int getContentId() {
        return R.layout.ac_browser;
    }

    /**
     * Marks the browser as running and shown, and keeps the query passed by startBrowser. The
     * "first_open_brow" preference makes the bookmark tip appear only on the first launch.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        bShow = true;
        bRun = true;
        mContext = this;
        searchContent = getIntent().getStringExtra("search_content");
        if (SPUtils.getData("first_open_brow", null) == null) {
            MessageDialog.show(this, "提示", "喜欢的网址可以点击下方按钮进行收藏，避免下次找不到哦");
            SPUtils.putData("first_open_brow", "1");
        }
    }

    /**
     * initView must run before the WebView is touched anywhere else. Starting the refresh icon in
     * the "c" state matches the page load that processLogic begins.
     */
    @Override
    public void initView() {
        mFl = findViewById(R.id.ac_html_wv_fl);
        mWv = new WebView(this);
        mFl.addView(mWv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setWebViwe();
        mRefIv.setImageResource(R.drawable.iv_brow_can);
        mRefIv.setTag("c");
    }

    @Override
    public void initListen() {
        // A tap releases into search mode. It fills the empty field, and that text fires the
        // watcher, which hides the WebView and shows the hint lists.
        mEd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A hidden WebView means search mode is already showing, so the tap is left to
                    // the default handling.
                    if (mWv.getVisibility() == View.GONE) {
                        return false;
                    }
                    mEd.setSelectAllOnFocus(true);
                    mEd.setFocusableInTouchMode(true);
                    mEd.requestFocus();
                    try {
                        // Text already present means the user is editing, so it is left untouched.
                        if (mEd.getText().toString().length() > 0) {
                            return false;
                        }
                        // A remembered query takes precedence: after searching "cats", a tap shows
                        // "cats" with the cursor at the end. Otherwise the current URL is shown
                        // fully selected, so typing replaces it.
                        if (StringUtils.isNotBlank(searchContent)) {
                            mEd.setText(searchContent);
                            mEd.setSelection(mEd.getText().length());
                        } else {
                            mEd.setText(mWv.getUrl());
                            mEd.selectAll();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });
        mEd.addTextChangedListener(textWatcher);
        // Enter is acted on at key-up only, and blank input is ignored. The query is saved to
        // search history and becomes searchContent. The activity is relaunched with the engine URL
        // built from it, then the field is cleared, which hides the hint list.
        mEd.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    String s = mEd.getText().toString();
                    if (StringUtils.isBlank(s)) {
                        return false;
                    }
                    // getCurrentFocus can be null here, and the resulting exception is swallowed
                    // so the search still proceeds.
                    try {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                                getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {
                    }
                    DBSearchRecordHelper.getInstance().insert(s);
                    searchContent = s;
                    startBrowser(BrowserAct.this, SPUtils.getSearchEngineUrl(s), s);
                    mEd.setText("");
                }
            }
            return false;
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEd.setText("");
                cancelBrow();
            }
        });
        mCloseTv.setOnClickListener(v -> {
            bShow = false;
            bRun = false;
            mContext = null;
            finish();
        });
        // Going back starts a new load, so the refresh icon returns to its "c" stop state until
        // onPageFinished sets "r".
        mLeftIv.setOnClickListener(v -> {
            if (mWv.canGoBack()) {
                mWv.goBack();
                mRefIv.setImageResource(R.drawable.iv_brow_can);
                mRefIv.setTag("c");
            } else {
                ToastUtil.showToast(this, "没有可回退内容");
            }
        });
        mEngineLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Engine names come from the stored engine map, with the "add custom engine" label
                // appended last. A choice is matched by its text, so an engine stored under that
                // exact label would open the add dialog instead.
                Map<String, String> engineData = SPUtils.getEngineData();
                Set<String> strings = engineData.keySet();
                List<String> result = new ArrayList<>(strings);
                result.add("添加自定义搜索引擎");
                ItemSelectDialog dialog = new ItemSelectDialog(BrowserAct.this, result, new NetWorkHelper.INetCallBack() {
                    @Override
                    public void onResponse(String result) throws Exception {
                        if (result.equals("添加自定义搜索引擎")) {
                            new AddCustomDialog(BrowserAct.this, new NetWorkHelper.INetCallBack() {
                                @Override
                                public void onResponse(String result) throws Exception {
                                    // The URL is read back from the stored map by the returned
                                    // name, so the dialog must have saved the engine before
                                    // calling back, or a null URL is stored.
                                    SPUtils.setSearchEngine(new EngineData(result, SPUtils.getEngineData().get(result)));
                                    mSearchEngineTv.setText(result);
                                }
                            }).show();
                        } else {
                            String s = engineData.get(result);
                            SPUtils.setSearchEngine(new EngineData(result, s));
                            mSearchEngineTv.setText(result);
                        }
                    }
                });
                dialog.show();
            }
        });
        // Mirrors the back button: going forward is another load, so the refresh control is reset
        // to its stop state.
        mRightIv.setOnClickListener(v -> {
            if (mWv.canGoForward()) {
                mWv.goForward();
                mRefIv.setImageResource(R.drawable.iv_brow_can);
                mRefIv.setTag("c");
            } else {
                ToastUtil.showToast(this, "没有可前进内容");
            }
        });
        // Tag "r" means the page has finished, so a tap reloads and switches to "c". Tag "c" means
        // it is loading, so a tap stops it and offers reload.
        mRefIv.setOnClickListener(v -> {
            if (mRefIv.getTag().equals("r")) {
                mWv.reload();
                mRefIv.setImageResource(R.drawable.iv_brow_can);
                mRefIv.setTag("c");
            } else {
                mWv.stopLoading();
                mRefIv.setTag("r");
                mRefIv.setImageResource(R.drawable.iv_reload);
            }
        });
        // The filled star is set at once. onPageFinished recomputes it from the bookmark table on
        // the next page.
        mStarIv.setOnClickListener(v -> {
            mStarIv.setImageResource(R.drawable.ic_action_star_brow_true_hkd);
            DBBrowserStarHelper.getInstance().insertStar(mWv.getTitle(), mWv.getUrl());
            MessageDialog.show(this, "提示", "加入书签成功");
        });
        mAddBtn.setOnClickListener(v -> {
            List<String> list = new ArrayList<>();
            list.add("新增下载");
            list.add("添加页面为搜索引擎");
            ItemSelectDialog dialog = new ItemSelectDialog(BrowserAct.this, list, new NetWorkHelper.INetCallBack() {
                @Override
                public void onResponse(String result) throws Exception {
                    // bShow is cleared before opening AddMagnetAct so the clipboard listener stays
                    // quiet there. Only initData or onNewIntent sets it again.
                    if (result.equals("新增下载")) {
                        bShow = false;
                        Intent intent = new Intent(BrowserAct.this, AddMagnetAct.class);
                        intent.putExtra("open_s", "borw");
                        startActivity(intent);
                    } else {
                        String url = mWv.getUrl();
                        NetWorkHelper.INetCallBack back = result1 -> {

                        };
                        new AddCustomDialog(BrowserAct.this, url, back).show();
                    }
                }
            });
            dialog.show();
        });
        mDownloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadAct.startBrowser(BrowserAct.this);
            }
        });

        // 剪贴板监听
        final long[] nowtime = {0};
        final ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (mClipboardManager != null) {
            mClipboardManager.addPrimaryClipChangedListener(clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
                @Override
                public void onPrimaryClipChanged() {
                    try {
                        long nowtimemillis = new Date().getTime();
                        final long curTime = nowtimemillis - nowtime[0];
                        nowtime[0] = nowtimemillis;
                        if (curTime < 1000) {
                            return;
                        }
                        // Copies made while the browser is not the active flow are ignored.
                        if (!bShow) {
                            return;
                        }
                        if (mClipboardManager.hasPrimaryClip()) {
                            ClipData clipData = mClipboardManager.getPrimaryClip();
                            ClipData.Item item = clipData.getItemAt(0);
                            if (item == null) {
                                return;
                            }
                            if (item.getText() == null || "".equals(item.getText())) {
                                return;
                            }
                            final String content = item.getText().toString().trim();
                            final String str = CommonUtils.replaceBlank(content);
                            Log.w("Lxh", "content:--->" + content);
                            if (StringUtils.isNotBlank(str)) {
                                // Only text starting with one of these link prefixes goes on to
                                // the download prompt; anything else is dropped silently.
                                if (!(str.startsWith("magnet") || str.startsWith("thunder") || str.startsWith("ftp")
                                        || str.startsWith("xt=urn:btih:") || str.startsWith("wind?:"))) {
                                    return;
                                }
                                PAddTaskUtils.resumeGetCliData(str);
                                SelectDialog selectDialog = SelectDialog.build(BrowserAct.this, "提示", "您复制了一个下载链接，是否进行下载？", "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // On confirm the link is normalised to a magnet URI.
                                        // "xt=urn:btih:ABC" becomes "magnet:?xt=urn:btih:ABC".
                                        // "wind?:ABCx" becomes "magnet:?xt=urn:btih:ABCx" and then
                                        // loses its last character, giving
                                        // "magnet:?xt=urn:btih:ABC". A thunder link is decoded by
                                        // DownloadHelper.
                                        String magnetStr = str;
                                        if (magnetStr.startsWith("xt=urn:btih:")) {
                                            magnetStr = "magnet:?" + magnetStr;
                                        }
                                        if (magnetStr.startsWith("wind?:")) {
                                            magnetStr = magnetStr.replace("wind?:", "magnet:?xt=urn:btih:");
                                            magnetStr = magnetStr.substring(0, magnetStr.length() - 1);
                                            StatService.onEvent(BrowserAct.this, "wind_download", "无", 1);
                                        }
                                        if (magnetStr.startsWith("thunder://")) {
                                            magnetStr = DownloadHelper.getInstance().parserThunderUrl(magnetStr);
                                        }
                                        // Only a result that starts with "magnet" is handed to
                                        // DownloadUtils; other links end here after the prompt.
                                        if (magnetStr.startsWith("magnet")) {
                                            try {
                                                DownloadUtils.showDownloadInfoAdd(BrowserAct.this, DownloadUtils.MAGNET_TYPE, magnetStr);
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                }, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).setCanCancel(true);
                                selectDialog.showDialog();
                                // The prompt is kept in the static field, which onDestroy clears.
                                dialog = selectDialog;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * loadUrl leaves search mode before loading, so the page is visible from the start.
     */
    @Override
    public void processLogic() {
        loadUrl(getIntent().getStringExtra("open_url"));
    }

    /**
     * The engine may have been changed on another screen, so its label is refreshed each time the
     * browser returns to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mSearchEngineTv != null)
            mSearchEngineTv.setText(SPUtils.getSearchEngineName());
    }

    /**
     * The WebView is torn down and the clipboard listener removed. Pending 1001 messages are
     * cancelled because the handler's polling would otherwise call into the nulled WebView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyWebView();
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboardManager != null && clipListener != null) {
            clipboardManager.removePrimaryClipChangedListener(clipListener);
        }
        dialog = null;
        bRun = false;
        mContext = null;
        mHandler.removeMessages(1001);
        bShow = false;
    }

    /**
     * In search mode, back returns to the page. In page mode it walks the WebView history. Only
     * with no history does it clear the static flags and leave.
     */
    @Override
    public void onBackPressed() {
        if (mWv.getVisibility() == View.GONE) {
            mEd.setText("");
            cancelBrow();
            return;
        }
        if (mWv != null && mWv.canGoBack()) {
            mWv.goBack();
        } else {
            bShow = false;
            bRun = false;
            mContext = null;
            super.onBackPressed();
        }
    }

    /**
     * A relaunch reuses this instance, so bShow is set again and the query replaced. A fresh
     * client is built from the new URL before loading it. A blank URL leaves the current page as
     * it is.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bShow = true;
        String open_url = intent.getStringExtra("open_url");
        searchContent = intent.getStringExtra("search_content");
        if (StringUtils.isNotBlank(open_url)) {
            mWv.setWebViewClient(new MyWebViewClient(this, open_url));
            loadUrl(open_url);
        }
    }

    /**
     * Brings the browser back only when an instance is alive and still the active flow; otherwise
     * the call does nothing.
     */
    public static void showBrow(Context context) {
        if (!isRun())
            return;
        if (bShow) {
            startBrowser(context);
        }
    }

    public static void startBrowser(Context context) {
        try {
            Intent intent = new Intent(context, BrowserAct.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * The activity starts only when PayHelper.isThrough calls back. The Result passed to the
     * callback is not looked at, and a failure to start is caught.
     */
    public static void startBrowser(Context context, String url) {
        PayHelper.getInstance().isThrough(context, new NetWorkHelper.ICallBack() {
            @Override
            public void onCallBack(Result result) throws Exception {
                try {
                    Intent intent = new Intent(context, BrowserAct.class);
                    intent.putExtra("open_url", url);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        }, "", "4", "");

    }

    /**
     * Same gate as the two-argument version, but the query also travels in "search_content" so the
     * address field can show it again.
     */
    public static void startBrowser(Context context, String url, String searchContent) {
        PayHelper.getInstance().isThrough(context, new NetWorkHelper.ICallBack() {
            @Override
            public void onCallBack(Result result) throws Exception {
                try {
                    Intent intent = new Intent(context, BrowserAct.class);
                    intent.putExtra("open_url", url);
                    intent.putExtra("search_content", searchContent);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        }, "", "4", "");

    }

    /**
     * JavaScript is enabled and "java_obj" is exposed. The script injected in onPageFinished and
     * by mHandler needs both to copy page HTML into mCurrentHtmlData. The cache, database and
     * geolocation stores live in private app directories.
     */
    public void setWebViwe() {
        WebSettings webSetting = mWv.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setAppCachePath(this.getDir("appcache", 0).getPath());
        webSetting.setDatabasePath(this.getDir("databases", 0).getPath());
        mWv.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", 0).getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        mWv.setWebViewClient(new MyWebViewClient(this, getIntent().getStringExtra("open_url")));
        mWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                try {
                    if (newProgress == 100) {
                        mProgressBar.setVisibility(View.INVISIBLE);
                        mEd.setHint(mWv.getTitle());
                    } else {
                        mProgressBar.setVisibility(View.VISIBLE);
                        mProgressBar.setProgress(newProgress);
                    }
                    String webUrl = mWv.getUrl();
                    if (StringUtils.isNotBlank(webUrl)) {
                        if (!mWv.getUrl().contains("weibo.c")) {
                            BrowUtils.shieldEle(view);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mWv.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String arg0, String arg1, String arg2, String arg3, long arg4) {
                new AlertDialog.Builder(BrowserAct.this)
                        .setTitle("该网页想调起下载，是否允许？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                    intent.setData(Uri.parse(arg0));
                                    startActivity(intent);
                                } catch (Exception e) {
                                }
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                }).show();
            }
        });
    }

    public class MyWebViewClient extends WebViewClient {
        private Context mContext;
        private String mUrl;

        public MyWebViewClient(Context context, String url) {
            mContext = context;
            mUrl = url;
            String stringByRagular = DataParseTools.getStringByRagular("\\.\\w+\\.", mUrl);
            if (StringUtils.isNotBlank(stringByRagular)) {
                mUrl = stringByRagular.replaceAll("\\.", "");
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null) {
                searchContent = "";
                Log.e("HHH", url);
                if (url.startsWith("thunder://")) {
                    url = DownloadHelper.getInstance().parserThunderUrl(url);
                }
                if (url.startsWith("magnet")) {
                    try {
                        DownloadUtils.showDownloadInfoAdd(BrowserAct.this, DownloadUtils.MAGNET_TYPE, url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (url.startsWith("ftp:") || url.startsWith("ed2k:")) {
                    return true;
                } else if (url.startsWith("intent://") || url.startsWith("youku") || url.startsWith("baidu")) {
                    Log.e("Shield", url);
                    return true;
                }
            }
            // Any navigation that gets this far is a new load, so the refresh control is set to
            // its stop state.
            if (mRefIv != null) {
                mRefIv.setImageResource(R.drawable.iv_brow_can);
                mRefIv.setTag("c");
            }
            // Strings CommonUtils.isURL rejects are passed to openUrlApp instead of being loaded
            // in the WebView.
            if (!CommonUtils.isURL(url)) {
                CommonUtils.openUrlApp(BrowserAct.this, url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * The injected script sends the html element's innerHTML, wrapped in '<head>' and
         * '</head>', to java_obj.showSource. The star is reset and then filled only if the URL is
         * bookmarked. Refresh switches to reload. On "weibo.c" pages any earlier poll is cancelled
         * and a new one started.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            view.loadUrl("javascript:window.java_obj.showSource('<head>'+" + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            if (mStarIv != null) {
                mStarIv.setImageResource(R.drawable.ic_action_star_brow_hkd);
            }
            view.getSettings().setJavaScriptEnabled(true);
            if (DBBrowserStarHelper.getInstance().isStar(url)) {
                if (mStarIv != null) {
                    mStarIv.setImageResource(R.drawable.ic_action_star_brow_true_hkd);
                }
            }
            if (mRefIv != null) {
                mRefIv.setTag("r");
                mRefIv.setImageResource(R.drawable.iv_reload);
            }
            addHistory(view, url);
            mHandler.removeMessages(1001);
            String webUrl = mWv.getUrl();
            if (StringUtils.isNotBlank(webUrl) && webUrl.contains("weibo.c")) {
                mHandler.sendEmptyMessage(1001);
            }
            super.onPageFinished(view, url);
        }

        public void addHistory(WebView webView, String url) {
            try {
                String title = webView.getTitle();
                URL dataUrl = new URL(url);
                url = dataUrl.getProtocol() + "://" + dataUrl.getHost();
                if (StringUtils.isNotBlank(title) && StringUtils.isNotBlank(url)) {
                    title = title.trim();
                    if (title.length() > 20) {
                        title = title.substring(0, 20) + "...";
                    }
                    DBHistoryHelper.getInstance().insertStar(title, url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The WebView gets a blank page and empty history, is detached from its container before
     * destroy, and the field is then set to null.
     */
    public void destroyWebView() {
        try {
            if (mWv != null) {
                mWv.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                mWv.clearHistory();
                if (mFl != null) {
                    mFl.removeAllViews();
                }
                mWv.destroy();
                mWv = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing in page mode. Clearing the text first fires the watcher's empty branch, which
     * hides the hint list and drops its adapter. The rest restores the toolbar and WebView and
     * takes focus off the field.
     */
    public void cancelBrow() {
        if (mWv.getVisibility() == View.VISIBLE) {
            return;
        }
        mEd.setText("");
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
        mBLin.setVisibility(View.VISIBLE);
        mBV.setVisibility(View.VISIBLE);
        mWv.setVisibility(View.VISIBLE);
        mCancelBtn.setVisibility(View.GONE);
        mRefIv.setVisibility(View.VISIBLE);
        mEd.clearFocus();
        mEd.setFocusableInTouchMode(false);
        mEveryoneLin.setVisibility(View.GONE);
    }

    /**
     * Leaves search mode first, then loads.
     */
    public void loadUrl(String url) {
        cancelBrow();
        mWv.loadUrl(url);
    }

    /**
     * Any non-empty text switches to search mode, including text the touch handler sets itself.
     * Text that differs from the current URL turns off select-all-on-focus, so a later focus won't
     * select what the user typed.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s == null) {
                return;
            }
            if (mWv.getUrl() == null || !s.toString().equals(mWv.getUrl())) {
                mEd.setSelectAllOnFocus(false);
            }
            // Each change rebuilds the "everyone" list and refreshes the hints, with the WebView
            // and bottom bar hidden. Clearing the text only hides the hints; cancelBrow restores
            // the page.
            if (s.length() > 0) {
                mSearchHintRv.setVisibility(View.VISIBLE);
                mEveryoneLin.setVisibility(View.VISIBLE);
                showSearchHintPop(s.toString());
                adapterEveryone();
                mBLin.setVisibility(View.GONE);
                mBV.setVisibility(View.GONE);
                mWv.setVisibility(View.GONE);
                mCancelBtn.setVisibility(View.VISIBLE);
                mRefIv.setVisibility(View.INVISIBLE);
                mEd.setFocusableInTouchMode(true);
                mEd.requestFocus();
            } else {
                mSearchHintRv.setVisibility(View.GONE);
                popSearchAdapter = null;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            System.out.println("-2-beforeTextChanged-->" + mEd.getText().toString() + "<--");
        }

        @Override
        public void afterTextChanged(Editable s) {
            System.out.println("-3-afterTextChanged-->" + mEd.getText().toString() + "<--");
        }
    };

    /**
     * The adapter is reused while it exists; reload passes it the newest text.
     */
    public void showSearchHintPop(String showData) {
        if (popSearchAdapter == null) {
            popSearchAdapter = new PopSearchAdapter(showData, this, mEd);
            mSearchHintRv.setLayoutManager(new LinearLayoutManager(this));
            mSearchHintRv.setAdapter(popSearchAdapter);
        } else {
            popSearchAdapter.reload(showData);
        }
    }

    /**
     * The stored value is read as "anything%%%a,b,c": only the part after the first "%%%" is split
     * on commas, giving [a, b, c]. A blank preference leaves the list as it was.
     */
    private void adapterEveryone() {
        String search_data_new_list = SPUtils.getData("search_data_new_list", null);
        if (StringUtils.isBlank(search_data_new_list)) {
            return;
        }
        String[] split = StringUtils.substringAfter(search_data_new_list, "%%%").split(",");
        List<String> datas = new ArrayList<>();
        for (String str : split) {
            datas.add(str);
        }
        SearchEveryoneAdapter searchEveryoneAdapter = new SearchEveryoneAdapter(datas, this);
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        mEveryoneRv.setLayoutManager(ms);
        mEveryoneRv.setAdapter(searchEveryoneAdapter);
    }

    public final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
            mCurrentHtmlData = html;
        }
    }

    /**
     * Polls on "weibo.c" pages. Each 1001 message injects the capture script again and tests the
     * captured HTML for "ntop-nav". When it is present, elements are shielded and polling stops;
     * otherwise it retries in 200 ms. Capture is asynchronous, so each test reads HTML from an
     * earlier injection. onPageFinished and onDestroy cancel the loop.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1001) {
                try {
                    mWv.loadUrl("javascript:window.java_obj.showSource('<head>'+" + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                    if (mCurrentHtmlData != null && mCurrentHtmlData.contains("ntop-nav")) {
                        // 屏蔽页面元素
                        BrowUtils.shieldEle(mWv);
                        Log.e("lxy_h", "1");
                        mHandler.removeMessages(1001);
                    } else {
                        Log.e("lxy_h", "0");
                        mHandler.sendEmptyMessageDelayed(1001, 200);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.handleMessage(msg);
        }
    };

}
