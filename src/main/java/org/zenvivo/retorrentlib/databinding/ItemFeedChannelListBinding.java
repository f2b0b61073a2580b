/*
 * Gives typed access to the five views of the item_feed_channel_list layout and offers static ways
 * to get an instance: inflate builds a new view tree from that layout, and bind wraps a tree that
 * already exists. Each overload without a component argument forwards to its Object-typed twin
 * with DataBindingUtil.getDefaultComponent(), so only those twins name the layout id.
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

public abstract class ItemFeedChannelListBinding extends ViewDataBinding {
  @NonNull
  public final TextView error;

  @NonNull
  public final View indicatorCurOpenFeed;

  @NonNull
  public final TextView lastUpdate;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView url;

  protected ItemFeedChannelListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView error, View indicatorCurOpenFeed, TextView lastUpdate, TextView name, TextView url) {
    // The base constructor must run first, and because the fields are final the views passed in
    // stay fixed for the life of the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.error = error;
    this.indicatorCurOpenFeed = indicatorCurOpenFeed;
    this.lastUpdate = lastUpdate;
    this.name = name;
    this.url = url;
  }

  @NonNull
  public static ItemFeedChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent() returns null unless the application has set a default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemFeedChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, attachToRoot true adds the new row to root, while false uses root
    // only for layout parameters and leaves attaching to the caller.
    return ViewDataBinding.<ItemFeedChannelListBinding>inflateInternal(inflater, R.layout.item_feed_channel_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFeedChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemFeedChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFeedChannelListBinding>inflateInternal(inflater, R.layout.item_feed_channel_list, null, false, component);
  }

  public static ItemFeedChannelListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemFeedChannelListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base-class result to this type, and the one-argument bind also ends
    // here.
    return (ItemFeedChannelListBinding)bind(component, view, R.layout.item_feed_channel_list);
  }
}
