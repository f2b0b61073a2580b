/*
 * Concrete binding that copies AddTorrentViewModel state into the add_torrent_info views and
 * writes the name field back. Changes are recorded as bits in mDirtyFlags under the instance lock.
 * executeBindings takes and clears those bits in one step, then refreshes only the view groups
 * whose masks match. onFieldChange reacts to the two registered observables, mutableParams (slot
 * 0) and info (slot 1), while setViewModel and invalidateAll set the other bits. Each refresh
 * re-registers its slot on the current object, and a full rebind attaches the listener that sends
 * typed names back.
 */
package com.ixrero.arrows.databinding;

import android.text.format.Formatter;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixrero.arrows.BR;
import com.ixrero.arrows.R;
import com.ixrero.arrows.mvp.AddTorrentViewModel;

import java.text.DateFormat;
import java.util.Date;

import org.zenvivo.retorrentlib.core.model.data.metainfo.TorrentMetaInfo;

/**
 * Dirty bits: 0x1 viewModel.mutableParams changed, 0x2 viewModel.info changed, 0x4 the view model
 * was replaced, 0x8 a full rebind that also installs the inverse listeners. The masks are 0xd for
 * the params views and 0xe for the torrent's facts.
 */
public class AddTorrentInfoBindingImpl extends AddTorrentInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The views have no binding tags, so all are looked up by id; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // The values 1 to 9 are slots in the array that mapBindings fills. The constructor casts
        // them in the order the base constructor expects.
        sViewsWithIds.put(R.id.name, 1);
        sViewsWithIds.put(R.id.dir_name, 2);
        sViewsWithIds.put(R.id.free_space, 3);
        sViewsWithIds.put(R.id.torrent_size, 4);
        sViewsWithIds.put(R.id.file_count, 5);
        sViewsWithIds.put(R.id.hash_sum, 6);
        sViewsWithIds.put(R.id.creation_date, 7);
        sViewsWithIds.put(R.id.created_by, 8);
        sViewsWithIds.put(R.id.comment, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener nameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mutableParams.name
            AddTorrentViewModel viewModel = mViewModel;
            // With no view model, the text change is dropped. Otherwise the EditText's current
            // text becomes mutableParams' name.
            if (viewModel != null) {
                viewModel.mutableParams.setName(TextViewBindingAdapter.getTextString(name));
            }
        }
    };

    /**
     * Every bit starts set, and the constructor's invalidateAll then narrows the flags to 0x8.
     */
    private long mDirtyFlags = -1L;

    public AddTorrentInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 10-slot array: the root plus the nine ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AddTorrentInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed fields: 0 is viewModel.mutableParams, 1 is viewModel.info.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // The root LinearLayout from slot 0. Its layout tag is cleared, and setRootTag then stores
        // this binding on root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first full rebind, which is what attaches the name listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. 0x8 alone matches both masks, since 0x8 & 0xd
                // = 0x8 and 0x8 & 0xe = 0x8, so it refreshes every view and reinstalls the
                // listener.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit not yet consumed counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. Any other id returns false, telling the caller that this
        // layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((AddTorrentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AddTorrentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 matches both 0xd and 0xe, so a new view model refreshes every text view but does
            // not reinstall the listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Any property of the params (name, dirName, dirPath, storageFreeSpace) or all
                // of them.
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            case 1 :
                // For info, only a whole-object change (BR._all) marks 0x2; that is what
                // ObservableField.set sends. Other field ids fall through.
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
        }
        // Unknown slots, and info changes with any other field id, end up here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step. A change that arrives during
            // binding sets new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AddTorrentViewModel viewModel = mViewModel;

        // 0xd = 0x1 | 0x4 | 0x8: params changed, view model replaced, or full rebind.
        if ((dirtyFlags & 0xdL) != 0) {
            AddTorrentViewModel.Params params = viewModel != null ? viewModel.mutableParams : null;
            // Moves slot 0 to the current params object, so the params of a replaced view model
            // stop being observed.
            updateRegistration(0, params);
            String paramsName = null;
            String paramsDirName = null;
            String paramsFreeSpace = null;
            // With no params, all three views get null text and are cleared.
            if (params != null) {
                paramsName = params.getName();
                paramsDirName = params.getDirName();
                // read viewModel.mutableParams.storageFreeSpace < 0 ? "" : "可用空间：" + size
                paramsFreeSpace = params.getStorageFreeSpace() < 0 ? ""
                        : "可用空间：" + Formatter.formatFileSize(getRoot().getContext(), params.getStorageFreeSpace());
            }
            // TextViewBindingAdapter.setText skips unchanged text, so rewriting name while the
            // user types does not reset the field.
            TextViewBindingAdapter.setText(this.name, paramsName);
            TextViewBindingAdapter.setText(this.dirName, paramsDirName);
            TextViewBindingAdapter.setText(this.freeSpace, paramsFreeSpace);
        }
        // 0xe = 0x2 | 0x4 | 0x8: info replaced, view model replaced, or full rebind.
        if ((dirtyFlags & 0xeL) != 0) {
            ObservableField<TorrentMetaInfo> viewModelInfo = viewModel != null ? viewModel.info : null;
            updateRegistration(1, viewModelInfo);
            // A null view model, null field or null value clears all six views.
            TorrentMetaInfo info = viewModelInfo != null ? viewModelInfo.get() : null;
            String infoTorrentSize = null;
            String infoFileCount = null;
            String infoSha1Hash = null;
            String infoCreationDate = null;
            String infoCreatedBy = null;
            String infoComment = null;
            if (info != null) {
                infoTorrentSize = Formatter.formatFileSize(getRoot().getContext(), info.torrentSize);
                infoFileCount = String.valueOf(info.fileCount);
                infoSha1Hash = info.sha1Hash;
                // A creationDate of 0 shows as empty. Other values are read as epoch milliseconds
                // and formatted in the device's default date-time style.
                infoCreationDate = info.creationDate == 0 ? "" : DateFormat.getDateTimeInstance().format(new Date(info.creationDate));
                infoCreatedBy = info.createdBy;
                infoComment = info.comment;
            }
            TextViewBindingAdapter.setText(this.torrentSize, infoTorrentSize);
            TextViewBindingAdapter.setText(this.fileCount, infoFileCount);
            TextViewBindingAdapter.setText(this.hashSum, infoSha1Hash);
            TextViewBindingAdapter.setText(this.creationDate, infoCreationDate);
            TextViewBindingAdapter.setText(this.createdBy, infoCreatedBy);
            TextViewBindingAdapter.setText(this.comment, infoComment);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Runs only on a full rebind, so the listeners are installed once.
            TextViewBindingAdapter.setTextWatcher(this.name, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, nameandroidTextAttrChanged);
        }
    }
}
