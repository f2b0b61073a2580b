/*
 * Gives typed access to the create-torrent dialog's views and to the CreateTorrentViewModel bound
 * to them. Those views are text inputs, text input layouts, file and folder chooser buttons, check
 * boxes, a spinner and a progress bar. The static inflate and bind methods hand the
 * dialog_create_torrent layout to the data-binding runtime. That runtime builds a concrete
 * subclass and passes the located views to the protected constructor; the subclass also supplies
 * setViewModel.
 */
package org.zenvivo.retorrentlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.zenvivo.retorrentlib.R;
import org.zenvivo.retorrentlib.ui.createtorrent.CreateTorrentViewModel;

public abstract class DialogCreateTorrentBinding extends ViewDataBinding {
  /**
   * The view fields are final and set once in the constructor, so they always refer to the views
   * of a single inflated hierarchy.
   */
  @NonNull
  public final TextInputEditText comments;

  @NonNull
  public final ProgressBar creatingProgress;

  @NonNull
  public final ImageButton fileChooserButton;

  @NonNull
  public final TextInputEditText fileOrDirPath;

  @NonNull
  public final ImageButton folderChooserButton;

  @NonNull
  public final TextInputLayout layoutComments;

  @NonNull
  public final TextInputLayout layoutFileOrDirPath;

  @NonNull
  public final TextInputLayout layoutSkipFiles;

  @NonNull
  public final TextInputLayout layoutTrackerUrls;

  @NonNull
  public final TextInputLayout layoutWebSeedUrls;

  @NonNull
  public final CheckBox optimizeAlignment;

  @NonNull
  public final Spinner piecesSize;

  @NonNull
  public final CheckBox privateTorrent;

  @NonNull
  public final TextInputEditText skipFiles;

  @NonNull
  public final CheckBox startSeeding;

  @NonNull
  public final TextInputEditText trackerUrls;

  @NonNull
  public final TextInputEditText webSeedUrls;

  /**
   * Bound view model, null until setViewModel is called, which is why getViewModel is nullable.
   */
  @Bindable
  protected CreateTorrentViewModel mViewModel;

  /**
   * Views arrive in the alphabetical order of the field names, from comments to webSeedUrls. A
   * subclass must keep exactly this order, because several parameters share a type and a swapped
   * pair would still compile.
   */
  protected DialogCreateTorrentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText comments, ProgressBar creatingProgress, ImageButton fileChooserButton,
      TextInputEditText fileOrDirPath, ImageButton folderChooserButton,
      TextInputLayout layoutComments, TextInputLayout layoutFileOrDirPath,
      TextInputLayout layoutSkipFiles, TextInputLayout layoutTrackerUrls,
      TextInputLayout layoutWebSeedUrls, CheckBox optimizeAlignment, Spinner piecesSize,
      CheckBox privateTorrent, TextInputEditText skipFiles, CheckBox startSeeding,
      TextInputEditText trackerUrls, TextInputEditText webSeedUrls) {
    // _localFieldCount sizes the base class's table of observed fields before any view field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.comments = comments;
    this.creatingProgress = creatingProgress;
    this.fileChooserButton = fileChooserButton;
    this.fileOrDirPath = fileOrDirPath;
    this.folderChooserButton = folderChooserButton;
    this.layoutComments = layoutComments;
    this.layoutFileOrDirPath = layoutFileOrDirPath;
    this.layoutSkipFiles = layoutSkipFiles;
    this.layoutTrackerUrls = layoutTrackerUrls;
    this.layoutWebSeedUrls = layoutWebSeedUrls;
    this.optimizeAlignment = optimizeAlignment;
    this.piecesSize = piecesSize;
    this.privateTorrent = privateTorrent;
    this.skipFiles = skipFiles;
    this.startSeeding = startSeeding;
    this.trackerUrls = trackerUrls;
    this.webSeedUrls = webSeedUrls;
  }

  /**
   * The concrete subclass decides how storing a new view model turns into view updates.
   */
  public abstract void setViewModel(@Nullable CreateTorrentViewModel viewModel);

  @Nullable
  public CreateTorrentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogCreateTorrentBinding inflate(@NonNull LayoutInflater inflater,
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
  public static DialogCreateTorrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated views are not
    // added to it.
    return ViewDataBinding.<DialogCreateTorrentBinding>inflateInternal(inflater, R.layout.dialog_create_torrent, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCreateTorrentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form but with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static DialogCreateTorrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the views are built detached and without parent layout
    // parameters.
    return ViewDataBinding.<DialogCreateTorrentBinding>inflateInternal(inflater, R.layout.dialog_create_torrent, null, false, component);
  }

  public static DialogCreateTorrentBinding bind(@NonNull View view) {
    // For a view that is already inflated, such as one set with setContentView, this attaches a
    // binding instead of inflating again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static DialogCreateTorrentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from dialog_create_torrent for the returned fields to point
    // at its children.
    return (DialogCreateTorrentBinding)bind(component, view, R.layout.dialog_create_torrent);
  }
}
