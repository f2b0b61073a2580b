/*
 * Holds integer ids for data-binding properties and variables. There is one constant per name,
 * numbered 0 to 39 with no repeats, and DataBinderMapperImpl.InnerBrLookup maps the same numbers
 * back to these names.
 */
package com.ixrero.arrows;

/**
 * Each value must stay equal to its entry in InnerBrLookup, or convertBrIdToString returns the
 * wrong name, or null, for that id.
 */
public class BR {
  /**
   * Id 0 is the data-binding wildcard: a change notified with it tells bindings to refresh every
   * property, not just one.
   */
  public static final int _all = 0;

  public static final int advancedInfo = 4;

  public static final int autoDownload = 25;

  public static final int comments = 21;

  public static final int detailError = 24;

  public static final int dirName = 38;

  public static final int dirPath = 16;

  public static final int enableSystemManagerButton = 20;

  public static final int filter = 28;

  public static final int ignoreFreeSpace = 15;

  public static final int itemEventHandler = 2;

  public static final int logDhtFilter = 32;

  public static final int logPeerFilter = 12;

  public static final int logPortmapFilter = 31;

  public static final int logSessionFilter = 6;

  public static final int logTorrentFilter = 39;

  public static final int logging = 36;

  public static final int metaInfo = 30;

  public static final int model = 3;

  public static final int name = 34;

  public static final int notDownloadImmediately = 26;

  public static final int optimizeAlignment = 10;

  public static final int pieceSizeIndex = 19;

  public static final int prioritiesChanged = 17;

  public static final int privateTorrent = 8;

  public static final int regexFilter = 13;

  public static final int savePath = 33;

  public static final int seedPathName = 5;

  public static final int sequentialDownload = 18;

  public static final int skipFiles = 9;

  public static final int startAfterAdd = 29;

  public static final int startSeeding = 11;

  public static final int storageFreeSpace = 7;

  public static final int torrent = 23;

  public static final int torrentInfo = 14;

  public static final int trackerUrls = 22;

  public static final int url = 27;

  public static final int viewHolder = 1;

  public static final int viewModel = 35;

  public static final int webSeedUrls = 37;
}
