/*
 * Turns drawer sorting ids into comparators over TorrentInfo. getDrawerGroupItemSorting matches an
 * id against six integer resources. TorrentSorting compares two snapshots by one column and flips
 * the sign for descending order.
 */
package org.zenvivo.retorrentlib.core.utils;

import android.content.Context;
import android.content.res.Resources;

import java.util.Comparator;

import org.zenvivo.retorrentlib.R;
import org.zenvivo.retorrentlib.core.model.data.TorrentInfo;

public class Utils {

    /** How a torrent list is sorted. */
    public static class TorrentSorting implements Comparator<TorrentInfo> {
        public enum SortingColumns { DATE_ADDED, SIZE, PROGRESS }

        public final SortingColumns column;
        public final boolean ascending;

        public TorrentSorting(SortingColumns column, boolean ascending) {
            this.column = column;
            this.ascending = ascending;
        }

        @Override
        public int compare(TorrentInfo a, TorrentInfo b) {
            int result;
            // DATE_ADDED is the default branch, so any column other than SIZE or PROGRESS sorts by
            // dateAdded.
            switch (column) {
                case SIZE:
                    result = Long.compare(a.totalBytes, b.totalBytes);
                    break;
                case PROGRESS:
                    result = Integer.compare(a.progress, b.progress);
                    break;
                default:
                    result = Long.compare(a.dateAdded, b.dateAdded);
                    break;
            }
            // Descending negates the result. Comparing sizes 100 and 200 gives -1 ascending and 1
            // descending, which puts 200 first.
            return ascending ? result : -result;
        }
    }

    /**
     * The sorting for a drawer item, given by the value of its R.integer.drawer_sorting_*_id;
     * null for any other value.
     */
    public static TorrentSorting getDrawerGroupItemSorting(Context context, int sortingId) {
        // Each id is compared with resource values read at call time. The checks run in order and
        // the first match wins.
        Resources res = context.getResources();
        if (sortingId == res.getInteger(R.integer.drawer_sorting_date_added_asc_id)) {
            return new TorrentSorting(TorrentSorting.SortingColumns.DATE_ADDED, true);
        } else if (sortingId == res.getInteger(R.integer.drawer_sorting_date_added_desc_id)) {
            return new TorrentSorting(TorrentSorting.SortingColumns.DATE_ADDED, false);
        } else if (sortingId == res.getInteger(R.integer.drawer_sorting_size_asc_id)) {
            return new TorrentSorting(TorrentSorting.SortingColumns.SIZE, true);
        } else if (sortingId == res.getInteger(R.integer.drawer_sorting_size_desc_id)) {
            return new TorrentSorting(TorrentSorting.SortingColumns.SIZE, false);
        } else if (sortingId == res.getInteger(R.integer.drawer_sorting_progress_asc_id)) {
            return new TorrentSorting(TorrentSorting.SortingColumns.PROGRESS, true);
        } else if (sortingId == res.getInteger(R.integer.drawer_sorting_progress_desc_id)) {
            return new TorrentSorting(TorrentSorting.SortingColumns.PROGRESS, false);
        }
        // An unmatched id yields null, and MainViewModel.setSort ignores null, so passing it there
        // keeps the current sorting.
        return null;
    }
}
