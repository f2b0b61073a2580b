/*
 * Exposes the message, status and URL views of the item_trackers_list layout as final fields. The
 * binding comes either from inflate, which builds those views from the layout, or from bind, which
 * wraps an existing view. Overloads without a component pass DataBindingUtil.getDefaultComponent()
 * on to Object-typed overloads, which name R.layout.item_trackers_list.
 */
package org.zenvivo.retorrentlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.zenvivo.retorrentlib.R;

public abstract class ItemTrackersListBinding extends ViewDataBinding {
  @NonNull
  public final TextView message;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView url;

  protected ItemTrackersListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView message, TextView status, TextView url) {
    // The base constructor must run before the three final views are assigned, and they then stay
    // fixed.
    super(_bindingComponent, _root, _localFieldCount);
    this.message = message;
    this.status = status;
    this.url = url;
  }

  @NonNull
  public static ItemTrackersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A given parent lets root supply layout parameters even when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemTrackersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so each inflate path of this class builds an item_trackers_list
    // tree.
    return ViewDataBinding.<ItemTrackersListBinding>inflateInternal(inflater, R.layout.item_trackers_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTrackersListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemTrackersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the tree comes back detached for the caller to add.
    return ViewDataBinding.<ItemTrackersListBinding>inflateInternal(inflater, R.layout.item_trackers_list, null, false, component);
  }

  public static ItemTrackersListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemTrackersListBinding bind(@NonNull View view, @Nullable Object component) {
    // Both bind overloads end in this cast, which narrows the base-class result to this type.
    return (ItemTrackersListBinding)bind(component, view, R.layout.item_trackers_list);
  }
}
