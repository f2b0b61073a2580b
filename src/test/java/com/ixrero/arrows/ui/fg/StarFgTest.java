/*
 * The first test inserts one favourite, hosts StarFg and checks its row. A plain tap is caught as
 * a posted MessageEvent, then selection mode selects the row and delete empties both the list and
 * the table. The second test expects the empty list to show a suggestion taken from the stored
 * search terms.
 */
package com.ixrero.arrows.ui.fg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.TaskTestCase;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.dbHelper.DBCollectHelper;
import com.ixrero.arrows.model.BtCollect;
import com.ixrero.arrows.model.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Favourites: listed, a tap adds the download again, selected ones are removed. */
public class StarFgTest extends TaskTestCase {

    public static class Catcher {
        public MessageEvent event;

        @Subscribe
        public void on(MessageEvent e) {
            event = e;
        }
    }

    @Test
    public void listsOpensAndRemovesFavourites() {
        BtCollect star = new BtCollect();
        star.setPath("/sdcard/arrows/download/torrent/film.torrent");
        star.setRemark("电影");
        // The trailing space is kept, and the row is expected to show the time exactly as stored.
        star.setTime("2024-05-01 10:00:00 ");
        DBCollectHelper.getInstance().insertOrUpdate(star);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StarFg fg = new StarFg();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fg).commitNow();
        RecyclerView rv = fg.getView().findViewById(R.id.collect_rv);
        layout(rv);
        View row = rv.getChildAt(0);
        assertEquals("电影", ((TextView) row.findViewById(R.id.file_remark_tv)).getText().toString());
        assertEquals("2024-05-01 10:00:00 ", ((TextView) row.findViewById(R.id.file_create_time_tv)).getText().toString());

        Catcher catcher = new Catcher();
        EventBus.getDefault().register(catcher);
        // finally unregisters even if the click throws, so the catcher doesn't stay on the shared
        // default bus for later tests.
        try {
            row.performClick();
        } finally {
            EventBus.getDefault().unregister(catcher);
        }
        assertEquals("showDownloadDialog", catcher.event.getMessage());
        // The event's object is "torrent", then "%%%", then the stored path.
        assertEquals("torrent%%%/sdcard/arrows/download/torrent/film.torrent", catcher.event.getObj());

        // Selection mode turns a row click into selecting that row.
        fg.setMode(true);
        layout(rv);
        rv.getChildAt(0).performClick();
        assertTrue(fg.isSelect());
        fg.delete();
        layout(rv);
        assertEquals(0, rv.getChildCount());
        // Once the last favourite is deleted, the empty hint shows and the table is empty.
        assertEquals(View.VISIBLE, fg.getView().findViewById(R.id.fg_complete_hint_lin).getVisibility());
        assertTrue(DBCollectHelper.getInstance().selectCollect().isEmpty());
    }

    @Test
    public void emptyListShowsSearchSuggestion() {
        // With the terms 热词1,热词2,热词3, the suggestion is expected to show 热词3, the last of them.
        SPUtils.putData("search_data_new_list", "[]%%%热词1,热词2,热词3");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StarFg fg = new StarFg();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fg).commitNow();
        TextView suggestion = fg.getView().findViewById(R.id.fg_download_add_tv1);
        assertEquals(View.VISIBLE, suggestion.getVisibility());
        assertEquals("热词3", suggestion.getText().toString());
    }
}
