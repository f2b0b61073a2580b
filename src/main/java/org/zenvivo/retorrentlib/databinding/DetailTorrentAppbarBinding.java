/*
 * Declares the abstract binding for the torrent detail app bar layout; it exposes the layout's tab
 * layout and toolbar and has no bound variables. The inflate overloads without a component
 * argument pass DataBindingUtil's default component to their deprecated counterparts, which
 * inflate R.layout.detail_torrent_appbar via ViewDataBinding. The bind overloads attach to an
 * already inflated view of that layout instead.
 */
package org.zenvivo.retorrentlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import org.zenvivo.retorrentlib.R;

/**
 * Binding for the detail torrent appbar layout.
 */
public abstract class DetailTorrentAppbarBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Subclasses pass in the views they look up; the fields are final, so they are set only here.
   */
  protected DetailTorrentAppbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static DetailTorrentAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static DetailTorrentAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the result to root only when attachToRoot is true; when not attaching, root can
    // still supply layout params.
    return ViewDataBinding.<DetailTorrentAppbarBinding>inflateInternal(inflater, R.layout.detail_torrent_appbar, root, attachToRoot, component);
  }

  @NonNull
  public static DetailTorrentAppbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static DetailTorrentAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DetailTorrentAppbarBinding>inflateInternal(inflater, R.layout.detail_torrent_appbar, null, false, component);
  }

  public static DetailTorrentAppbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static DetailTorrentAppbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the data binding library returning this layout's binding type for
    // R.layout.detail_torrent_appbar.
    return (DetailTorrentAppbarBinding)bind(component, view, R.layout.detail_torrent_appbar);
  }
}
