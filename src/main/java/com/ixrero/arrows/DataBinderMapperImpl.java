/*
 * Picks which binding class to create for an inflated layout in this package. getDataBinder turns
 * the resource layout id into a small local code through INTERNAL_LAYOUT_ID_LOOKUP, then reads the
 * root view's tag to choose among per-configuration variants. getLayoutId goes the other way, from
 * a tag string to the resource id, and convertBrIdToString turns a BR id into its name; both read
 * static tables held in the two nested lookup classes. collectDependencies returns the mappers of
 * the libraries whose layouts this one does not cover.
 */
package com.ixrero.arrows;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrero.arrows.databinding.AddTorrentInfoBindingImpl;
import com.ixrero.arrows.databinding.FragmentAddTorrentFilesBindingImpl;
import com.ixrero.arrows.databinding.FragmentAddTorrentInfoBindingImpl;
import com.ixrero.arrows.databinding.FragmentAddTorrentInfoBindingLargeLandNotouchImpl;
import com.ixrero.arrows.databinding.FragmentAddTorrentInfoBindingSw600dpLandImpl;
import com.ixrero.arrows.databinding.FragmentMain1BindingImpl;
import com.ixrero.arrows.databinding.ItemTorrentList1BindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an unknown key, and
   * getDataBinder treats 0 as a layout that is not one of these.
   */
  private static final int LAYOUT_ADDTORRENTINFO = 1;

  private static final int LAYOUT_FRAGMENTADDTORRENTFILES = 2;

  private static final int LAYOUT_FRAGMENTADDTORRENTINFO = 3;

  private static final int LAYOUT_FRAGMENTMAIN1 = 4;

  private static final int LAYOUT_ITEMTORRENTLIST1 = 5;

  /**
   * Maps R.layout ids to the local codes above. It is filled once when the class loads, before any
   * lookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixrero.arrows.R.layout.add_torrent_info, LAYOUT_ADDTORRENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixrero.arrows.R.layout.fragment_add_torrent_files, LAYOUT_FRAGMENTADDTORRENTFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixrero.arrows.R.layout.fragment_add_torrent_info, LAYOUT_FRAGMENTADDTORRENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixrero.arrows.R.layout.fragment_main_1, LAYOUT_FRAGMENTMAIN1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixrero.arrows.R.layout.item_torrent_list1, LAYOUT_ITEMTORRENTLIST1);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag records which resource folder the inflated file came from. Without it the variant
      // cannot be told apart, so a missing tag throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // For R.layout.fragment_add_torrent_info the code is 3, and the tag then decides the
      // variant. A tag of layout-sw600dp-land/fragment_add_torrent_info_0 gives the Sw600dpLand
      // binding, while a tag naming none of the three variants throws IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_ADDTORRENTINFO: {
          if ("layout/add_torrent_info_0".equals(tag)) {
            return new AddTorrentInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_torrent_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDTORRENTFILES: {
          if ("layout/fragment_add_torrent_files_0".equals(tag)) {
            return new FragmentAddTorrentFilesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_torrent_files is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDTORRENTINFO: {
          if ("layout/fragment_add_torrent_info_0".equals(tag)) {
            return new FragmentAddTorrentInfoBindingImpl(component, view);
          }
          if ("layout-sw600dp-land/fragment_add_torrent_info_0".equals(tag)) {
            return new FragmentAddTorrentInfoBindingSw600dpLandImpl(component, view);
          }
          if ("layout-large-land-notouch/fragment_add_torrent_info_0".equals(tag)) {
            return new FragmentAddTorrentInfoBindingLargeLandNotouchImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_torrent_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAIN1: {
          if ("layout/fragment_main_1_0".equals(tag)) {
            return new FragmentMain1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTORRENTLIST1: {
          if ("layout/item_torrent_list1_0".equals(tag)) {
            return new ItemTorrentList1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_torrent_list1 is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only checks that the first root view carries a tag. No branch here builds a binding, so
    // every call that does not throw returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0, the same value returned for an unknown tag, so callers cannot tell the
    // two apart.
    if (tag == null) {
      return 0;
    }
    // Three tags, for the default, sw600dp-land and large-land-notouch folders, all map to
    // R.layout.fragment_add_torrent_info.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id outside 0 to 39, since SparseArray.get gives null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is built fresh on each call, with one new mapper per library: the base adapters,
    // the file picker and the torrent library.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.leon.lfilepickerlibrary.DataBinderMapperImpl());
    result.add(new org.zenvivo.retorrentlib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Reverse of BR: every key here must equal the BR constant of the same name.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(41);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewHolder");
      sKeys.put(2, "itemEventHandler");
      sKeys.put(3, "model");
      sKeys.put(4, "advancedInfo");
      sKeys.put(5, "seedPathName");
      sKeys.put(6, "logSessionFilter");
      sKeys.put(7, "storageFreeSpace");
      sKeys.put(8, "privateTorrent");
      sKeys.put(9, "skipFiles");
      sKeys.put(10, "optimizeAlignment");
      sKeys.put(11, "startSeeding");
      sKeys.put(12, "logPeerFilter");
      sKeys.put(13, "regexFilter");
      sKeys.put(14, "torrentInfo");
      sKeys.put(15, "ignoreFreeSpace");
      sKeys.put(16, "dirPath");
      sKeys.put(17, "prioritiesChanged");
      sKeys.put(18, "sequentialDownload");
      sKeys.put(19, "pieceSizeIndex");
      sKeys.put(20, "enableSystemManagerButton");
      sKeys.put(21, "comments");
      sKeys.put(22, "trackerUrls");
      sKeys.put(23, "torrent");
      sKeys.put(24, "detailError");
      sKeys.put(25, "autoDownload");
      sKeys.put(26, "notDownloadImmediately");
      sKeys.put(27, "url");
      sKeys.put(28, "filter");
      sKeys.put(29, "startAfterAdd");
      sKeys.put(30, "metaInfo");
      sKeys.put(31, "logPortmapFilter");
      sKeys.put(32, "logDhtFilter");
      sKeys.put(33, "savePath");
      sKeys.put(34, "name");
      sKeys.put(35, "viewModel");
      sKeys.put(36, "logging");
      sKeys.put(37, "webSeedUrls");
      sKeys.put(38, "dirName");
      sKeys.put(39, "logTorrentFilter");
    }
  }

  /**
   * Keys are the root-view tags checked in getDataBinder. A tag added there must also be added
   * here so that getLayoutId can resolve it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/add_torrent_info_0", com.ixrero.arrows.R.layout.add_torrent_info);
      sKeys.put("layout/fragment_add_torrent_files_0", com.ixrero.arrows.R.layout.fragment_add_torrent_files);
      sKeys.put("layout/fragment_add_torrent_info_0", com.ixrero.arrows.R.layout.fragment_add_torrent_info);
      sKeys.put("layout-sw600dp-land/fragment_add_torrent_info_0", com.ixrero.arrows.R.layout.fragment_add_torrent_info);
      sKeys.put("layout-large-land-notouch/fragment_add_torrent_info_0", com.ixrero.arrows.R.layout.fragment_add_torrent_info);
      sKeys.put("layout/fragment_main_1_0", com.ixrero.arrows.R.layout.fragment_main_1);
      sKeys.put("layout/item_torrent_list1_0", com.ixrero.arrows.R.layout.item_torrent_list1);
    }
  }
}
