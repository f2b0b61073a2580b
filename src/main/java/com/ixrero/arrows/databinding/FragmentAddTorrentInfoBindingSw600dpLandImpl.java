/*
 * Binds a tablet-landscape layout whose root scroll view holds a card with an included
 * add-torrent-info layout, and forwards its one view model into that included binding. The
 * constructor maps three bound views (root, card, included binding) and then invalidates
 * everything so the first frame is bound. Setters and change callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes those bits under the lock and
 * pushes the view model down to the included binding before running that binding's own updates.
 * Bit 0x1 marks an included-binding change, 0x2 a new view model and 0x4 a full invalidation.
 */
package com.ixrero.arrows.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentAddTorrentInfoBindingSw600dpLandImpl extends FragmentAddTorrentInfoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The three slots are bound views 0 (root), 1 (card) and 2 (included binding); the include
        // sits inside view 1 and its binding lands in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(1, 
            new String[] {"add_torrent_info"},
            new int[] {2},
            new int[] {com.ixrero.arrows.R.layout.add_torrent_info});
        // Null means no views are collected by plain id; only tagged views and the include are
        // mapped.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView1;

    public FragmentAddTorrentInfoBindingSw600dpLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a three-slot array in the index order set
        // up in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentAddTorrentInfoBindingSw600dpLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observed field: slot 0 is the included binding, which is why onFieldChange
        // handles only case 0.
        super(bindingComponent, root, 1
            , (com.ixrero.arrows.databinding.AddTorrentInfoBinding) bindings[2]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clearing the tags used during mapping keeps later lookups from mistaking these views for
        // unbound ones.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.cardview.widget.CardView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Without this initial invalidation nothing would be pushed to the included binding until
        // a setter ran.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 replaces any pending bits, but 0x4 falls inside the 0x6 mask, so
                // the next pass still forwards the view model.
                mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated too so that its own views refresh along with this
        // one.
        info.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if this binding has dirty bits or the included binding reports
            // any of its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (info.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.viewModel is the id that setViewModel reports; any other id
        // returns false.
        if (com.ixrero.arrows.BR.viewModel == variableId) {
            setViewModel((com.ixrero.arrows.mvp.AddTorrentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ixrero.arrows.mvp.AddTorrentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets bit 0x2 so that executeBindings passes the new view model to the included
            // binding.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.ixrero.arrows.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        info.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInfo((com.ixrero.arrows.databinding.AddTorrentInfoBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) marks bit 0x1; returning true signals that a rebind is
     * needed, and other field ids are ignored.
     */
    private boolean onChangeInfo(com.ixrero.arrows.databinding.AddTorrentInfoBinding Info, int fieldId) {
        switch (fieldId) {
            case com.ixrero.arrows.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the same lock means a setter that runs during binding
            // sets fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixrero.arrows.mvp.AddTorrentViewModel viewModel = mViewModel;
        // Example: after setViewModel the flags are 0x2, and 0x2 & 0x6 = 0x2, so the model is
        // forwarded; after only an included-binding change the flags are 0x1, and 0x1 & 0x6 = 0,
        // so forwarding is skipped.
        if ((dirtyFlags & 0x6L) != 0) {

            info.setViewModel(viewModel);
        }
        // This runs on every pass, whatever the bits, so the included binding's own pending
        // changes are applied even when the view model is unchanged.
        executeBindingsOn(info);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
