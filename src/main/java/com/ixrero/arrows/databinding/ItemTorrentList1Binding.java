/*
 * Declares the binding type for the item_torrent_list1 row layout, exposing its ten views as final
 * public fields. These cover a torrent's name, status, error, progress bar, peer count, speed,
 * counter, time and the PlayView pause control. The constructor stores the views the subclass
 * found, and the static inflate and bind overloads are the only ways to get an instance. Overloads
 * without a component substitute DataBindingUtil.getDefaultComponent() and delegate to the ones
 * with it, which name this layout's id and cast the result to this type.
 */
package com.ixrero.arrows.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixrero.arrows.R;
import com.ixrero.arrows.ui.view.PlayView;

public abstract class ItemTorrentList1Binding extends ViewDataBinding {

    @NonNull
    public final TextView downloadCounter;

    @NonNull
    public final TextView downloadUploadSpeed;

    @NonNull
    public final TextView error;

    @NonNull
    public final LinearLayout info;

    @NonNull
    public final TextView name;

    @NonNull
    public final PlayView pause;

    @NonNull
    public final TextView peers;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView status;

    @NonNull
    public final TextView time;

    /**
     * The subclass passes in views already located in the row's tree; each field is set once here.
     */
    protected ItemTorrentList1Binding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView downloadCounter, TextView downloadUploadSpeed, TextView error, LinearLayout info,
        TextView name, PlayView pause, TextView peers, ProgressBar progress, TextView status,
        TextView time) {
        super(_bindingComponent, _root, _localFieldCount);
        this.downloadCounter = downloadCounter;
        this.downloadUploadSpeed = downloadUploadSpeed;
        this.error = error;
        this.info = info;
        this.name = name;
        this.pause = pause;
        this.peers = peers;
        this.progress = progress;
        this.status = status;
        this.time = time;
    }

    @NonNull
    public static ItemTorrentList1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and forwards, so this overload behaves like the
        // four-argument one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemTorrentList1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // For list rows the caller usually passes the parent with attachToRoot false and leaves
        // attachment to the list.
        return (ItemTorrentList1Binding)ViewDataBinding.inflateInternal(inflater, R.layout.item_torrent_list1, root, attachToRoot, component);
    }

    @NonNull
    public static ItemTorrentList1Binding inflate(@NonNull LayoutInflater inflater) {
        // Forwards to the two-argument form, which inflates with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemTorrentList1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates detached: a null parent and attachToRoot false, so the caller owns adding the
        // root view.
        return (ItemTorrentList1Binding)ViewDataBinding.inflateInternal(inflater, R.layout.item_torrent_list1, null, false, component);
    }

    public static ItemTorrentList1Binding bind(@NonNull View view) {
        // Wraps an already inflated row view instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTorrentList1Binding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the runtime which binding to create for the given view; the result
        // is cast to this type.
        return (ItemTorrentList1Binding)bind(component, view, R.layout.item_torrent_list1);
    }
}
