/*
 * Holds the menu button, publication date and title views of the item_feed_items_list layout, and
 * creates the binding either by inflating that layout or by wrapping an inflated view. The short
 * overloads add DataBindingUtil.getDefaultComponent() and call the Object-typed versions, which
 * pass R.layout.item_feed_items_list to ViewDataBinding.
 */
package org.zenvivo.retorrentlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.zenvivo.retorrentlib.R;

public abstract class ItemFeedItemsListBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton menu;

  @NonNull
  public final TextView pubDate;

  @NonNull
  public final TextView title;

  protected ItemFeedItemsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton menu, TextView pubDate, TextView title) {
    // The super call passes the component, root and local field count to ViewDataBinding before
    // the three final view fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.menu = menu;
    this.pubDate = pubDate;
    this.title = title;
  }

  @NonNull
  public static ItemFeedItemsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Here a parent is given, so the layout parameters of the new row can come from root even when
    // attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemFeedItemsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFeedItemsListBinding>inflateInternal(inflater, R.layout.item_feed_items_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFeedItemsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemFeedItemsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Because the parent is null and attachToRoot is false, the returned root view has no parent,
    // and a caller must add it to a container before it shows.
    return ViewDataBinding.<ItemFeedItemsListBinding>inflateInternal(inflater, R.layout.item_feed_items_list, null, false, component);
  }

  public static ItemFeedItemsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemFeedItemsListBinding bind(@NonNull View view, @Nullable Object component) {
    // Both bind overloads end in this cast, so callers get a typed binding for a view tree that
    // was inflated elsewhere.
    return (ItemFeedItemsListBinding)bind(component, view, R.layout.item_feed_items_list);
  }
}
