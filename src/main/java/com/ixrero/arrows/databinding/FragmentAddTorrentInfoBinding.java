/*
 * Declares the abstract binding for fragment_add_torrent_info, which holds one included info
 * binding and one view-model variable. The constructor registers the include with
 * setContainedBinding, so the include is bound as part of this binding instead of on its own. Each
 * concrete variant implements setViewModel. Every static factory ends in
 * ViewDataBinding.inflateInternal or bind with the fragment_add_torrent_info layout id, and the
 * forms without a component pass DataBindingUtil's default component.
 */
package com.ixrero.arrows.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixrero.arrows.R;
import com.ixrero.arrows.mvp.AddTorrentViewModel;

/**
 * Binding for layout fragment_add_torrent_info (three variants): the torrent's info, included as
 * "info".
 */
public abstract class FragmentAddTorrentInfoBinding extends ViewDataBinding {

    @NonNull
    public final AddTorrentInfoBinding info;

    /**
     * Written only by a subclass's setViewModel; getViewModel returns null until one has been set.
     */
    @Bindable
    protected AddTorrentViewModel mViewModel;

    protected FragmentAddTorrentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AddTorrentInfoBinding info) {
        super(_bindingComponent, _root, _localFieldCount);
        this.info = info;
        // Without this registration the include would schedule and run its own passes apart from
        // the parent's.
        setContainedBinding(this.info);
    }

    public abstract void setViewModel(@Nullable AddTorrentViewModel viewModel);

    @Nullable
    public AddTorrentViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentAddTorrentInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentAddTorrentInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because this layout id resolves to one of this type's implementations for
        // the current configuration.
        return (FragmentAddTorrentInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_add_torrent_info, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentAddTorrentInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentAddTorrentInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null root and attachToRoot false the inflated view stays detached, so the caller
        // must add getRoot() to a parent itself.
        return (FragmentAddTorrentInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_add_torrent_info, null, false, component);
    }

    public static FragmentAddTorrentInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAddTorrentInfoBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentAddTorrentInfoBinding)bind(component, view, R.layout.fragment_add_torrent_info);
    }
}
