/*
 * Keeps the add-link dialog's text field and clipboard button in step with AddLinkViewModel in
 * both directions. setViewModel, invalidateAll and the observable callbacks reached through
 * onFieldChange record changes as bits in mDirtyFlags, and each then requests a rebind.
 * executeBindings later takes and clears those bits under the object lock and pushes only the
 * affected values into the views. Text typed into the link field travels back through
 * linkandroidTextAttrChanged into viewModel.link, whose change in turn marks the text for
 * rebinding.
 */
package org.zenvivo.retorrentlib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import org.zenvivo.retorrentlib.BR;
import org.zenvivo.retorrentlib.R;
import org.zenvivo.retorrentlib.ui.addlink.AddLinkViewModel;

public class DialogAddLinkBindingImpl extends DialogAddLinkBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Index 3 of the bindings array is filled by matching R.id.layout_link. Indices 0 to 2 are
        // the root, the link field and the clipboard button, whose tags the constructor clears.
        sViewsWithIds.put(R.id.layout_link, 3);
    }
    /**
     * Root RelativeLayout at index 0, kept so its tag can be cleared.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener linkandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the link text changes in the view and copies the current text into
        // viewModel.link. It does nothing if no view model or link field is set, so text typed
        // before setViewModel is not stored.
        @Override
        public void onChange() {
            // Inverse of viewModel.link.get()
            //         is viewModel.link.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(link);
            // viewModel.link
            androidx.databinding.ObservableField<java.lang.String> viewModelLink = null;
            // viewModel
            AddLinkViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.link != null
            boolean viewModelLinkJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelLink = viewModel.link;


                viewModelLinkJavaLangObjectNull = (viewModelLink) != (null);
                if (viewModelLinkJavaLangObjectNull) {
                    viewModelLink.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Bit meanings are 0x1 for a link change, 0x2 for a showClipboardButton change, 0x4 for a
     * replaced view model and 0x8 for a full invalidation. The starting value of -1 is overwritten
     * with 0x8 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public DialogAddLinkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Locates 4 views: index 0 is the root, 1 the link field, 2 the clipboard button and 3 the
        // layout found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogAddLinkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are tracked: slot 0 is viewModel.link and slot 1 is
        // viewModel.showClipboardButton, matching the updateRegistration ids and the onFieldChange
        // cases.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            );
        // Clears the tags the binding runtime used to locate these views.
        this.clipboardButton.setTag(null);
        this.link.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first full bind, which sets the initial values and attaches the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone already selects every binding step.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only viewModel is recognized; returning false for any other id tells the caller the
        // variable was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((AddLinkViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AddLinkViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in both masks 0xd and 0xe, so a new view model refreshes the link text
            // and the button visibility but does not reattach the text watcher.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLink((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelShowClipboardButton((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLink(androidx.databinding.ObservableField<java.lang.String> ViewModelLink, int fieldId) {
        // Only a whole-object change marks the link dirty. Any other field id returns false and
        // requests no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowClipboardButton(androidx.databinding.ObservableBoolean ViewModelShowClipboardButton, int fieldId) {
        // Same rule as for the link, but this case sets bit 0x2, which feeds the visibility step.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags together under the lock means a change that arrives
        // during binding sets fresh bits that the next pass will handle.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelLink = null;
        int viewModelShowClipboardButtonViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelShowClipboardButton = null;
        boolean viewModelShowClipboardButtonGet = false;
        java.lang.String viewModelLinkGet = null;
        AddLinkViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1|0x4|0x8, so the link text is read again when the link changed, the view
            // model was replaced or everything was invalidated.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.link
                        viewModelLink = viewModel.link;
                    }
                    // Moves the listener for slot 0 to the current observable; a null view model
                    // passes null and stops listening to the previous one.
                    updateRegistration(0, viewModelLink);


                    if (viewModelLink != null) {
                        // read viewModel.link.get()
                        viewModelLinkGet = viewModelLink.get();
                    }
            }
            // 0xe is 0x2|0x4|0x8, the same trigger set as for the link but with the clipboard bit.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showClipboardButton
                        viewModelShowClipboardButton = viewModel.showClipboardButton;
                    }
                    updateRegistration(1, viewModelShowClipboardButton);


                    if (viewModelShowClipboardButton != null) {
                        // read viewModel.showClipboardButton.get()
                        viewModelShowClipboardButtonGet = viewModelShowClipboardButton.get();
                    }
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelShowClipboardButtonGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read viewModel.showClipboardButton.get() ? View.VISIBLE : View.GONE
                    viewModelShowClipboardButtonViewVISIBLEViewGONE = ((viewModelShowClipboardButtonGet) ? (View.VISIBLE) : (View.GONE));
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.clipboardButton.setVisibility(viewModelShowClipboardButtonViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.link, viewModelLinkGet);
        }
        // Runs only on a full invalidation, so the watcher is attached at the first bind rather
        // than on every text update.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.link, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, linkandroidTextAttrChanged);
        }
    }
}
