/*
 * Gives typed access to the views of the add-link dialog layout and to the AddLinkViewModel bound
 * to it. The static inflate and bind methods hand the dialog_add_link layout to the data-binding
 * runtime. That runtime builds a concrete subclass and fills the final view fields through the
 * protected constructor. setViewModel is left to the subclass, which decides how a new view model
 * reaches the views.
 */
package org.zenvivo.retorrentlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.zenvivo.retorrentlib.R;
import org.zenvivo.retorrentlib.ui.addlink.AddLinkViewModel;

public abstract class DialogAddLinkBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton clipboardButton;

  @NonNull
  public final TextInputLayout layoutLink;

  @NonNull
  public final TextInputEditText link;

  /**
   * Holds the bound view model. It stays null until setViewModel is called, so getViewModel can
   * return null.
   */
  @Bindable
  protected AddLinkViewModel mViewModel;

  /**
   * Only a subclass calls this, passing views it has already located in the inflated hierarchy.
   * _localFieldCount tells the base class how many observable fields it will track.
   */
  protected DialogAddLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton clipboardButton, TextInputLayout layoutLink, TextInputEditText link) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clipboardButton = clipboardButton;
    this.layoutLink = layoutLink;
    this.link = link;
  }

  public abstract void setViewModel(@Nullable AddLinkViewModel viewModel);

  @Nullable
  public AddLinkViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogAddLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default binding component, which is null unless one has been set
    // through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static DialogAddLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated views are not
    // added to it.
    return ViewDataBinding.<DialogAddLinkBinding>inflateInternal(inflater, R.layout.dialog_add_link, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAddLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static DialogAddLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the views are built detached and without parent layout
    // parameters.
    return ViewDataBinding.<DialogAddLinkBinding>inflateInternal(inflater, R.layout.dialog_add_link, null, false, component);
  }

  public static DialogAddLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static DialogAddLinkBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches a binding to a view already inflated from dialog_add_link, so the view fields point
    // at that view's children.
    return (DialogAddLinkBinding)bind(component, view, R.layout.dialog_add_link);
  }
}
