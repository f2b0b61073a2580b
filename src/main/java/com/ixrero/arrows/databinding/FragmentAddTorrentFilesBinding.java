/*
 * Abstract data binding for fragment_add_torrent_files, exposing its RecyclerView and the
 * AddTorrentViewModel variable. Static inflate and bind methods build an instance of the concrete
 * class through ViewDataBinding. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which give the layout id to
 * inflateInternal or bind.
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
import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.mvp.AddTorrentViewModel;

/**
 * Binding for layout fragment_add_torrent_files: the list of the torrent's files.
 */
public abstract class FragmentAddTorrentFilesBinding extends ViewDataBinding {

    /**
     * The RecyclerView with id file_list. No binding code here sets its adapter, so the holder of
     * the binding must set it.
     */
    @NonNull
    public final RecyclerView fileList;

    @Bindable
    protected AddTorrentViewModel mViewModel;

    /**
     * _localFieldCount is the number of observed fields. The subclass passes 0 because it watches
     * none.
     */
    protected FragmentAddTorrentFilesBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView fileList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fileList = fileList;
    }

    public abstract void setViewModel(@Nullable AddTorrentViewModel viewModel);

    @Nullable
    public AddTorrentViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentAddTorrentFilesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates with the default component. root and attachToRoot work as in
        // LayoutInflater.inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentAddTorrentFilesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on inflateInternal building the binding registered for this layout id.
        return (FragmentAddTorrentFilesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_add_torrent_files, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentAddTorrentFilesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentAddTorrentFilesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (FragmentAddTorrentFilesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_add_torrent_files, null, false, component);
    }

    public static FragmentAddTorrentFilesBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAddTorrentFilesBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentAddTorrentFilesBinding)bind(component, view, R.layout.fragment_add_torrent_files);
    }
}
