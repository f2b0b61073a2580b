/*
 * Inflates a subclass's layout, binds its ButterKnife fields and then runs every subclass hook in
 * one fixed order once the view exists. It also fires lazyLoad at most once per view, either at
 * creation when already visible or at the first later visible hint, and releases the bindings when
 * the view is destroyed.
 */
package com.ixrero.arrows.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixrero.arrows.common.utils.LogcatHelper;

/**
 * 自定义Fragment基类。子类用其中一组钩子：
 * getContentId/initData/initView/initListen/processLogic（同BaseActivity），
 * getLayoutId/initData/initListener/initExtra/loadData，
 * 或 getLayoutId/onInit/initView/setListeners/lazyLoad（第一次可见时加载）。
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;
    private boolean lazyLoaded = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getContentId wins when nonzero; a subclass must override one of the two, since a layout
        // id of 0 cannot be inflated.
        int layout = getContentId() != 0 ? getContentId() : getLayoutId();
        View view = inflater.inflate(layout, container, false);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // All hooks share one try, so an exception in one skips every hook after it, including
            // the lazy-load check; the exception is logged, not rethrown.
            initData(savedInstanceState);
            onInit(savedInstanceState);
            initView();
            initListen();
            initListener();
            setListeners();
            initExtra();
            loadData();
            processLogic();
            if (getUserVisibleHint()) {
                startLazyLoad();
            }
        } catch (Exception e) {
            LogcatHelper.getInstance().log(e);
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the view exists are ignored here; onViewCreated checks the hint
        // itself once the view is ready.
        if (isVisibleToUser && getView() != null) {
            startLazyLoad();
        }
    }

    private void startLazyLoad() {
        if (lazyLoaded) {
            return;
        }
        // Set before the call, so a lazyLoad that throws is not retried on the next visible hint.
        lazyLoaded = true;
        try {
            lazyLoad();
        } catch (Exception e) {
            LogcatHelper.getInstance().log(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that a recreated view runs lazyLoad again.
        lazyLoaded = false;
        if (unbinder != null) {
            unbinder.unbind();
            // Nulled because a second unbind on the same binding throws.
            unbinder = null;
        }
    }

    public Context getActivityContext() {
        // Returns null while the fragment is not attached to an activity.
        return getActivity();
    }

    @LayoutRes
    protected int getContentId() {
        return 0;
    }

    public int getLayoutId() {
        return 0;
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void onInit(Bundle savedInstanceState) {
    }

    public void initView() {
    }

    public void initListen() {
    }

    public void initListener() {
    }

    public void setListeners() {
    }

    public void initExtra() throws Exception {
    }

    public void loadData() {
    }

    public void processLogic() throws Exception {
    }

    public void lazyLoad() throws Exception {
    }
}
