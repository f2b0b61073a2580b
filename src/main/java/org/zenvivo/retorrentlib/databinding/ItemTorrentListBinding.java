/*
 * Gives typed access to the ten views of the item_torrent_list layout: text views, a progress bar,
 * a pause button, a LinearLayout named info and a plain View named indicatorCurOpenTorrent.
 * Inflate builds these views from the layout, and bind wraps a tree that was already inflated.
 * Each short overload fills in DataBindingUtil.getDefaultComponent() and forwards to an
 * Object-typed overload, which is the only place the layout id appears.
 */
package org.zenvivo.retorrentlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.zenvivo.retorrentlib.R;

public abstract class ItemTorrentListBinding extends ViewDataBinding {
  @NonNull
  public final TextView downloadCounter;

  @NonNull
  public final TextView downloadUploadSpeed;

  @NonNull
  public final TextView error;

  @NonNull
  public final View indicatorCurOpenTorrent;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageButton pause;

  @NonNull
  public final TextView peers;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView status;

  protected ItemTorrentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView downloadCounter, TextView downloadUploadSpeed, TextView error,
      View indicatorCurOpenTorrent, LinearLayout info, TextView name, ImageButton pause,
      TextView peers, ProgressBar progress, TextView status) {
    // ViewDataBinding must be initialised first; the ten final fields are then set in parameter
    // order, so callers of this protected constructor must pass the views in that order.
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadCounter = downloadCounter;
    this.downloadUploadSpeed = downloadUploadSpeed;
    this.error = error;
    this.indicatorCurOpenTorrent = indicatorCurOpenTorrent;
    this.info = info;
    this.name = name;
    this.pause = pause;
    this.peers = peers;
    this.progress = progress;
    this.status = status;
  }

  @NonNull
  public static ItemTorrentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which stays null unless the application has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemTorrentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the row is added to root; with false root only shapes the layout
    // parameters, and attaching is left to the caller.
    return ViewDataBinding.<ItemTorrentListBinding>inflateInternal(inflater, R.layout.item_torrent_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTorrentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemTorrentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return a detached row without parent-derived layout parameters.
    return ViewDataBinding.<ItemTorrentListBinding>inflateInternal(inflater, R.layout.item_torrent_list, null, false, component);
  }

  public static ItemTorrentListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemTorrentListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base-class result to ItemTorrentListBinding, and the one-argument bind
    // also reaches this line.
    return (ItemTorrentListBinding)bind(component, view, R.layout.item_torrent_list);
  }
}
