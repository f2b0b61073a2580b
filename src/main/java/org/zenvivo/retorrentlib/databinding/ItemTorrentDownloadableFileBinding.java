/*
 * Holds the icon, name, selection check box and size views of the item_torrent_downloadable_file
 * layout. Instances come from inflate, which creates a new view tree from that layout, or from
 * bind, which wraps an existing one. Every overload without a component argument forwards with
 * DataBindingUtil.getDefaultComponent() to an Object-typed overload that names the layout.
 */
package org.zenvivo.retorrentlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.zenvivo.retorrentlib.R;

public abstract class ItemTorrentDownloadableFileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final CheckBox selected;

  @NonNull
  public final TextView size;

  protected ItemTorrentDownloadableFileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, TextView name, CheckBox selected, TextView size) {
    // The super call registers the component, root and local field count with ViewDataBinding; the
    // four final views are assigned after it.
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.name = name;
    this.selected = selected;
    this.size = size;
  }

  @NonNull
  public static ItemTorrentDownloadableFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null, and this overload passes it on unchanged to the
    // four-argument version.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemTorrentDownloadableFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, true attaches the row to root, while false uses root only for layout
    // parameters.
    return ViewDataBinding.<ItemTorrentDownloadableFileBinding>inflateInternal(inflater, R.layout.item_torrent_downloadable_file, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTorrentDownloadableFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemTorrentDownloadableFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and false, the caller receives a detached view tree that it must add to a
    // container.
    return ViewDataBinding.<ItemTorrentDownloadableFileBinding>inflateInternal(inflater, R.layout.item_torrent_downloadable_file, null, false, component);
  }

  public static ItemTorrentDownloadableFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemTorrentDownloadableFileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows ViewDataBinding's result to this class, and the one-argument bind above
    // ends here too.
    return (ItemTorrentDownloadableFileBinding)bind(component, view, R.layout.item_torrent_downloadable_file);
  }
}
