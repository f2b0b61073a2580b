/*
 * Implements the log page binding, keeping the switch bar's checked state in sync with
 * viewModel.mutableParams.logging in both directions. Setting the view model, or a change
 * notification from mutableParams, sets bits in mDirtyFlags and requests a rebind. executeBindings
 * then takes and clears the flags under the lock, re-registers the observed mutableParams, reads
 * logging and pushes it to the switch. On the first pass it also installs the inverse listener,
 * which writes user toggles back to mutableParams, while the other views are only looked up by id
 * and exposed as fields.
 */
package org.zenvivo.retorrentlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import org.zenvivo.retorrentlib.BR;
import org.zenvivo.retorrentlib.R;
import org.zenvivo.retorrentlib.ui.log.LogMutableParams;
import org.zenvivo.retorrentlib.ui.log.LogViewModel;

public class ActivityLogBindingImpl extends ActivityLogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view ids to slots in the bindings array that mapBindings fills; slots 0 and 1 are
    // absent here, and the constructor clears the tags of those two views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.coordinator_layout, 2);
    sViewsWithIds.put(R.id.log_list, 3);
    sViewsWithIds.put(R.id.empty_view_log, 4);
    sViewsWithIds.put(R.id.fab_up, 5);
    sViewsWithIds.put(R.id.fab_down, 6);
  }
  // Inverse binding: writes the switch state back to viewModel.mutableParams.logging
  private InverseBindingListener enableLogandroidCheckedAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // The null checks on the view model and mutableParams mean that a toggle with no model
      // attached changes only the view.
      boolean checked = enableLog.isChecked();
      LogViewModel viewModel = mViewModel;
      if (viewModel != null) {
        LogMutableParams viewModelMutableParams = viewModel.mutableParams;
        if (viewModelMutableParams != null) {
          viewModelMutableParams.setLogging(checked);
        }
      }
    }
  };

  public ActivityLogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is the size of the bindings array, covering slots 0 to 6, which the constructor casts into
    // the view fields.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityLogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field: slot 0, where executeBindings registers the observed mutableParams.
    super(bindingComponent, root, 1
        , (RelativeLayout) bindings[2]
        , (TextView) bindings[4]
        , (org.zenvivo.retorrentlib.ui.customviews.SwitchBar) bindings[1]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
        , (org.zenvivo.retorrentlib.ui.customviews.EmptyRecyclerView) bindings[3]
        , (RelativeLayout) bindings[0]
        );
    this.enableLog.setTag(null);
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first executeBindings pushes the model state and installs the
    // switch listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 8L is the full-rebind bit; because executeBindings tests 0xf for the checked value, this
      // one bit also refreshes the switch.
      mDirtyFlags = 8L;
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
    boolean variableSet = true;
    // Returns false for any variable id other than viewModel, which tells the caller the variable
    // does not belong to this layout.
    if (BR.viewModel == variableId) {
      setViewModel((org.zenvivo.retorrentlib.ui.log.LogViewModel) variable);
    }
    else {
      variableSet = false;
    }
            return variableSet;
  }

  public void setViewModel(@Nullable org.zenvivo.retorrentlib.ui.log.LogViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Sets only the viewModel bit; the listener bit 0x8 stays clear, so swapping models does not
      // install the switch listeners again.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId 0 is the slot in which executeBindings registers mutableParams.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelMutableParams((org.zenvivo.retorrentlib.ui.log.LogMutableParams) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelMutableParams(org.zenvivo.retorrentlib.ui.log.LogMutableParams ViewModelMutableParams, int fieldId) {
    // BR._all signals that every property changed and BR.logging that only logging changed; both
    // return true so a rebind is scheduled.
    if (fieldId == BR._all) {
      synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
      return true;
    }
    else if (fieldId == BR.logging) {
      synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are copied and cleared under the lock, so a change that arrives during binding sets
      // fresh bits and causes another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean viewModelMutableParamsLogging = false;
    org.zenvivo.retorrentlib.ui.log.LogViewModel viewModel = mViewModel;
    org.zenvivo.retorrentlib.ui.log.LogMutableParams viewModelMutableParams = null;

    if ((dirtyFlags & 0xfL) != 0) {



      if (viewModel != null) {
        // read viewModel.mutableParams
        viewModelMutableParams = viewModel.mutableParams;
      }
      // Registering null when the model or its params are missing drops the previous observer, so
      // an old mutableParams stops triggering rebinds.
      updateRegistration(0, viewModelMutableParams);


      // With no params, logging stays false and the switch is shown unchecked.
      if (viewModelMutableParams != null) {
        // read viewModel.mutableParams.logging
        viewModelMutableParamsLogging = viewModelMutableParams.isLogging();
      }
    }
    if ((dirtyFlags & 0xfL) != 0) {

      // Every dirty bit falls inside 0xf, so any change rewrites the checked state; for example,
      // flags 0x4 after a logging change pass this test but not the 0x8 test below.
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.enableLog, viewModelMutableParamsLogging);
    }
    if ((dirtyFlags & 0x8L) != 0) {

      // Installs no plain listener, only the inverse one, and does so only on full rebinds because
      // the listener object never changes.
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.enableLog, (android.widget.CompoundButton.OnCheckedChangeListener)null, enableLogandroidCheckedAttrChanged);
    }
  }
  // dirty flags: 0x1 viewModel.mutableParams, 0x2 viewModel,
  // 0x4 viewModel.mutableParams.logging, 0x8 full rebind
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
