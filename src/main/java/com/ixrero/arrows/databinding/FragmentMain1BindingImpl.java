/*
 * Fills the superclass view fields from the array that mapBindings builds, where slot 0 is the
 * tagged root and slots 1 to 5 come from the id table. Because nothing is bound, the dirty flag
 * only tracks whether a pass is scheduled. invalidateAll sets it, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package com.ixrero.arrows.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixrero.arrows.R;

/**
 * fragment_main_1 has no variables: the binding only finds its views (the root is tagged, the
 * others are found by id).
 */
public class FragmentMain1BindingImpl extends FragmentMain1Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.torrent_list, 1);
        sViewsWithIds.put(R.id.empty_view_torrent_list, 2);
        sViewsWithIds.put(R.id.fg_download_add_tv0, 3);
        sViewsWithIds.put(R.id.fg_add_fg_lin, 4);
        sViewsWithIds.put(R.id.fg_download_add_btn, 5);
    }

    /**
     * -1L has every bit set, so a pass counts as pending from construction; invalidateAll then
     * narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentMain1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the array size: the root at 0 plus the five ids mapped to 1 through 5, so a new
        // id needs a new slot and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentMain1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so there is nothing to observe. The casts follow the superclass
        // parameter order, not slot order: bindings[2] comes first and bindings[0], the root,
        // fifth.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (org.zenvivo.retorrentlib.ui.customviews.EmptyRecyclerView) bindings[1]
            );
        // The root's tag was read by mapBindings and is cleared before setRootTag stores this
        // binding on the root view.
        this.mainCoordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids exist, so every id is rejected, and false tells the caller the value was
        // not stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, clearing the flag is what turns hasPendingBindings false.
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
