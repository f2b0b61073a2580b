/*
 * Declares the binding type for the fragment_main_1 layout, holding its six views as final public
 * fields that the constructor fills once. The static inflate and bind overloads are the entry
 * points: those that take no component fill in DataBindingUtil.getDefaultComponent() and delegate
 * to the overloads that take one. Those in turn hand the layout id to ViewDataBinding and cast the
 * result back to this type, so callers get typed access to the list, its empty-state view and the
 * add button and label.
 */
package com.ixrero.arrows.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixrero.arrows.R;

import org.zenvivo.retorrentlib.ui.customviews.EmptyRecyclerView;

public abstract class FragmentMain1Binding extends ViewDataBinding {

    @NonNull
    public final LinearLayout emptyViewTorrentList;

    @NonNull
    public final LinearLayout fgAddFgLin;

    @NonNull
    public final ImageView fgDownloadAddBtn;

    @NonNull
    public final TextView fgDownloadAddTv0;

    @NonNull
    public final RelativeLayout mainCoordinatorLayout;

    @NonNull
    public final EmptyRecyclerView torrentList;

    /**
     * Subclasses pass in views already found in the inflated tree; they are stored as-is and never
     * reassigned.
     */
    protected FragmentMain1Binding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout emptyViewTorrentList, LinearLayout fgAddFgLin, ImageView fgDownloadAddBtn,
        TextView fgDownloadAddTv0, RelativeLayout mainCoordinatorLayout,
        EmptyRecyclerView torrentList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyViewTorrentList = emptyViewTorrentList;
        this.fgAddFgLin = fgAddFgLin;
        this.fgDownloadAddBtn = fgDownloadAddBtn;
        this.fgDownloadAddTv0 = fgDownloadAddTv0;
        this.mainCoordinatorLayout = mainCoordinatorLayout;
        this.torrentList = torrentList;
    }

    @NonNull
    public static FragmentMain1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the process-wide default component so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMain1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id is fixed here; root and attachToRoot decide whether the inflated tree is
        // added to the given parent.
        return (FragmentMain1Binding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_main_1, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMain1Binding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form ends up inflating with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMain1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attachToRoot false, the returned binding's root is detached and
        // the caller must add it to a container.
        return (FragmentMain1Binding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_main_1, null, false, component);
    }

    public static FragmentMain1Binding bind(@NonNull View view) {
        // Binds to a view that already exists instead of inflating, again using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMain1Binding bind(@NonNull View view, @Nullable Object component) {
        // Passes fragment_main_1 as the expected layout so the runtime builds the binding for that
        // layout around the given view.
        return (FragmentMain1Binding)bind(component, view, R.layout.fragment_main_1);
    }
}
