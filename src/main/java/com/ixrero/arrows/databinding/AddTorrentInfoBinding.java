/*
 * Abstract data binding for the add_torrent_info layout. It holds a final reference to each view
 * and the AddTorrentViewModel variable, and its static inflate and bind methods build an instance
 * through ViewDataBinding. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones. A concrete subclass such as
 * AddTorrentInfoBindingImpl fills the views from the view model.
 */
package com.ixrero.arrows.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixrero.arrows.R;
import com.ixrero.arrows.mvp.AddTorrentViewModel;

/**
 * Binding for layout add_torrent_info (included as "info" by fragment_add_torrent_info). Fields
 * follow the view ids.
 */
public abstract class AddTorrentInfoBinding extends ViewDataBinding {

    /**
     * Shows the torrent's comment text; the subclass writes it in executeBindings.
     */
    @NonNull
    public final TextView comment;

    @NonNull
    public final TextView createdBy;

    @NonNull
    public final TextView creationDate;

    @NonNull
    public final TextView dirName;

    @NonNull
    public final TextView fileCount;

    @NonNull
    public final TextView freeSpace;

    @NonNull
    public final TextView hashSum;

    /**
     * The only editable view. Typed text goes back into viewModel.mutableParams through the
     * subclass's inverse listener.
     */
    @NonNull
    public final EditText name;

    @NonNull
    public final TextView torrentSize;

    @Bindable
    protected AddTorrentViewModel mViewModel;

    /**
     * _localFieldCount is the number of observables the subclass watches, 2 in
     * AddTorrentInfoBindingImpl. The subclass passes in the views found by mapBindings.
     */
    protected AddTorrentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView comment, TextView createdBy, TextView creationDate, TextView dirName,
        TextView fileCount, TextView freeSpace, TextView hashSum, EditText name,
        TextView torrentSize) {
        super(_bindingComponent, _root, _localFieldCount);
        this.comment = comment;
        this.createdBy = createdBy;
        this.creationDate = creationDate;
        this.dirName = dirName;
        this.fileCount = fileCount;
        this.freeSpace = freeSpace;
        this.hashSum = hashSum;
        this.name = name;
        this.torrentSize = torrentSize;
    }

    /**
     * Implemented by the subclass, which also marks the bindings dirty and requests a rebind.
     */
    public abstract void setViewModel(@Nullable AddTorrentViewModel viewModel);

    @Nullable
    public AddTorrentViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Inflates add_torrent_info with the default component. root and attachToRoot work as in
     * LayoutInflater.inflate.
     */
    @NonNull
    public static AddTorrentInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AddTorrentInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on inflateInternal building the binding registered for this layout id.
        return (AddTorrentInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.add_torrent_info, root, attachToRoot, component);
    }

    @NonNull
    public static AddTorrentInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AddTorrentInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (AddTorrentInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.add_torrent_info, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static AddTorrentInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AddTorrentInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // Delegates to the protected static ViewDataBinding.bind with this layout id.
        return (AddTorrentInfoBinding)bind(component, view, R.layout.add_torrent_info);
    }
}
