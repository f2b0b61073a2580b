/*
 * Builds the row binding for item_torrent_list1 by having mapBindings fill an 11-slot array. Slot
 * 0 is the root LinearLayout, kept in a private field. Slots 1 to 10 are the ids in sViewsWithIds,
 * and they are handed to the superclass in its parameter order. A binding pass does no view work:
 * the dirty flag is set by invalidateAll and cleared by executeBindings.
 */
package com.ixrero.arrows.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixrero.arrows.R;

/**
 * item_torrent_list1 has no variables: the binding only finds the row's views (the root is
 * tagged, the others are found by id); LibDownloadFG's adapter fills them.
 */
public class ItemTorrentList1BindingImpl extends ItemTorrentList1Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each number is the slot the constructor reads. pause at 10 is the highest, which is why
        // mapBindings is asked for 11 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.info, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.status, 3);
        sViewsWithIds.put(R.id.download_counter, 4);
        sViewsWithIds.put(R.id.progress, 5);
        sViewsWithIds.put(R.id.download_upload_speed, 6);
        sViewsWithIds.put(R.id.peers, 7);
        sViewsWithIds.put(R.id.time, 8);
        sViewsWithIds.put(R.id.error, 9);
        sViewsWithIds.put(R.id.pause, 10);
    }
    /**
     * The root is held here rather than passed to the superclass, and its tag is cleared in the
     * constructor.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * All bits set, so the binding reports pending work from construction until the first pass.
     */
    private long mDirtyFlags = -1L;

    public ItemTorrentList1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemTorrentList1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass constructor, so the slots appear out of order:
        // bindings[4], download_counter, comes first, and bindings[1], info, comes fourth.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.ixrero.arrows.ui.view.PlayView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which only clears the flag because there are no variables.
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
        // No variables exist, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, and it makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
