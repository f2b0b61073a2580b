/*
 * Drives MainAct's search tab through searches, suggestions, engine choice, bookmarks, recent
 * sites, hot searches and records. Each test gets a fresh MainAct from startSearchTab. That helper
 * seeds the first-open flag and the cached list, drains stale started activities, switches to the
 * tab and returns SearchFg's view. Every action that would open a page goes through assertGate,
 * which waits for a showing VIPDialog, asserts that no activity started, and dismisses the dialog.
 * row lays a RecyclerView out and returns the item view at an adapter position, while pick chooses
 * an entry of the engine dialog by its text.
 */
package com.ixrero.arrows.ui.act.sideslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.db.DBBrowserStarHelper;
import com.ixrero.arrows.db.DBHistoryHelper;
import com.ixrero.arrows.db.DBSearchRecordHelper;
import com.ixrero.arrows.ui.act.MainAct;
import com.ixrero.arrows.ui.act.welcome.SplashActivity;
import com.ixrero.arrows.ui.dialog.AddCustomDialog;
import com.ixrero.arrows.ui.dialog.CommonDialog;
import com.ixrero.arrows.ui.dialog.ItemSelectDialog;
import com.ixrero.arrows.ui.dialog.VIPDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The search tab: its searches, records and engines, and the gate in front of the browser. */
public class SearchFgTest extends AppTestCase {

    /**
     * This is the MainAct from the latest startSearchTab call, replaced on every call, so checks
     * after a restart use the new one.
     */
    private MainAct main;

    @Test
    public void searchAndEnterGoThroughTheGateWhoseDialogShowsInsteadOfTheBrowser() throws Exception {
        View tab = startSearchTab();
        EditText edit = tab.findViewById(R.id.ac_new_search_top_edit);
        edit.setText("ubuntu");
        tab.findViewById(R.id.ac_new_search_top_tv).performClick();
        assertGate();
        // The search button clears the field and stores no record. The Enter key below keeps its
        // text and stores it as the newest record.
        assertEquals("", edit.getText().toString());
        assertTrue(DBSearchRecordHelper.getInstance().getAllData().isEmpty());

        // Clearing the dialog history means assertGate sees only the dialog the Enter key raises.
        ShadowDialog.reset();
        edit.setText("debian");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertGate();
        assertEquals("debian", DBSearchRecordHelper.getInstance().getAllData().get(0).getRecord_str());
    }

    @Test
    public void typingShowsTheSuggestionRowsEveryTime() throws Exception {
        View tab = startSearchTab();
        EditText edit = tab.findViewById(R.id.ac_new_search_top_edit);
        RecyclerView hints = tab.findViewById(R.id.ac_new_search_hint_rv);
        edit.setText("ubuntu");
        assertEquals(View.VISIBLE, hints.getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.ac_new_search_b_lin).getVisibility());
        // Plain text gives four suggestion rows, with magnet on the first and bt on the fourth.
        assertEquals("magnet", text(row(hints, 0), R.id.item_pop_search_tv2));
        assertEquals("bt", text(row(hints, 3), R.id.item_pop_search_tv2));
        assertEquals(4, hints.getAdapter().getItemCount());

        tab.findViewById(R.id.ac_new_search_delete_iv).performClick();
        assertEquals(View.GONE, hints.getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ac_new_search_b_lin).getVisibility());

        // typing again after clearing brings the suggestions back
        edit.setText("ubuntu.com");
        // Text that looks like a web address gets a fifth row at position 4 for opening it
        // directly.
        assertEquals(View.VISIBLE, hints.getVisibility());
        assertEquals("直接打开网址", text(row(hints, 4), R.id.item_pop_search_tv2));
        // The second row searches with its suffix added, so the stored record becomes the text, a
        // space and that suffix.
        row(hints, 1).findViewById(R.id.item_pop_search_lin).performClick();
        assertGate();
        assertEquals("ubuntu.com 磁力", DBSearchRecordHelper.getInstance().getAllData().get(0).getRecord_str());

        // the back key first leaves the suggestions, then goes to the download tab
        edit.setText("abc");
        SearchFg fg = searchFg();
        // The first back press only clears the field and hides the suggestions, and the second
        // switches to the download tab. Both return true.
        assertTrue(fg.onBackPressed());
        assertEquals("", edit.getText().toString());
        assertEquals(View.GONE, hints.getVisibility());
        assertTrue(fg.onBackPressed());
        assertTrue(main.mDownloadRb.isChecked());
    }

    @Test
    public void enginesAreChosenAddedAndKeptAcrossRestarts() throws Exception {
        View tab = startSearchTab();
        TextView label = tab.findViewById(R.id.ac_new_search_engine_tv);
        // This is the label shown before any engine is picked.
        assertEquals("引擎：微磁力", label.getText().toString());
        pick(tab, "bd磁力");
        assertEquals("引擎：bd磁力", label.getText().toString());
        // The chosen engine's template now has the query in place. For example, ubuntu gives the
        // full URL below, with the query in wd.
        assertEquals("https://m.baidu.com/s?wd=ubuntu magnet xt urn btih&si=tieba.com", SPUtils.getSearchEngineUrl("ubuntu"));

        pick(tab, "添加自定义搜索引擎");
        AddCustomDialog add = (AddCustomDialog) ShadowDialog.getLatestDialog();
        EditText name = add.findViewById(R.id.dialog_add_engine_name_ed);
        EditText url = add.findViewById(R.id.dialog_add_engine_url_ed);
        View ok = add.findViewById(R.id.dialog_add_engine_add_btn);
        // With a URL but no name, the add is refused with a toast.
        url.setText("https://find.example/?q=kd123");
        ok.performClick();
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        name.setText("找找");
        // A URL without kd123 raises an alert, and the add dialog stays open. The linux check
        // below shows that kd123 is where the query goes.
        url.setText("https://find.example/?q=");
        ok.performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(add.isShowing());
        url.setText("https://find.example/?q=kd123");
        // With a name and the marker, the engine is added and selected, and the dialog closes.
        ok.performClick();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isShowing());
        assertEquals("引擎：找找", label.getText().toString());
        assertEquals("https://find.example/?q=linux", SPUtils.getSearchEngineUrl("linux"));

        // a new start of the app keeps both the added engine and the choice
        main.finish();
        View again = startSearchTab();
        assertEquals("引擎：找找", ((TextView) again.findViewById(R.id.ac_new_search_engine_tv)).getText().toString());
        again.findViewById(R.id.ac_new_search_engine_lin).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_type_select_rv);
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void bookmarksOpenThroughTheGateAndAreDeletedAfterConfirmation() throws Exception {
        // The list is expected to start with no other bookmarks. The two inserted here come first,
        // followed by an edit row.
        DBBrowserStarHelper.getInstance().insertStar("开源中国", "https://www.oschina.net/");
        DBBrowserStarHelper.getInstance().insertStar("维基", "https://zh.wikipedia.org/");
        View tab = startSearchTab();
        RecyclerView stars = tab.findViewById(R.id.ac_new_search_star_rv);
        assertEquals(3, stars.getAdapter().getItemCount());
        assertEquals("开源中国", text(row(stars, 0), R.id.item_new_search_name_tv));
        row(stars, 0).performClick();
        assertGate();

        // Tapping the last row, the edit row, shows delete icons on the bookmark rows.
        row(stars, 2).performClick(); // "编辑"
        View delete = row(stars, 1).findViewById(R.id.item_new_search_delete_iv);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        CommonDialog confirm = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认删除？", text(confirm.getWindow().getDecorView(), R.id.dialog_common_tv));
        // The bookmark stays in the database until the confirmation's yes is pressed.
        assertEquals(2, DBBrowserStarHelper.getInstance().getAllData().size());
        confirm.findViewById(R.id.dialog_common_yes_tv).performClick();
        assertEquals(1, DBBrowserStarHelper.getInstance().getAllData().size());
        assertEquals(2, stars.getAdapter().getItemCount());
    }

    @Test
    public void recentSitesShowTheNewestNineAndOpenTheHistoryScreen() throws Exception {
        // Twelve sites are inserted. The list shows ten rows, with the newest site, s12, first
        // and, at position 9, a row that opens the history screen.
        for (int i = 1; i <= 12; i++) {
            DBHistoryHelper.getInstance().insertStar("站点" + i, "https://s" + i + ".example");
        }
        View tab = startSearchTab();
        RecyclerView sites = tab.findViewById(R.id.ac_new_search_rv);
        assertEquals(10, sites.getAdapter().getItemCount());
        assertEquals("站点1... s12.example", text(row(sites, 0), R.id.item_new_search_history_tv));
        row(sites, 9).findViewById(R.id.item_new_search_history_lin).performClick();
        assertEquals(HistoryAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        row(sites, 0).findViewById(R.id.item_new_search_history_lin).performClick();
        assertGate();
    }

    @Test
    public void hotSearchesComeFromTheServerAtStartAndAreSearchable() throws Exception {
        // The server's newsearch.json is set to one site and two hot terms before SplashActivity
        // starts.
        serverData("newsearch.json", "{\"sites\":[{\"website_name\":\"百度\",\"url\":\"https://m.baidu.com/\"}],"
                + "\"hot\":[\"纪录片\",\"公开课\"]}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash stores the result under search_data_new_list in the same site-list%%%terms
        // form that the other tests seed by hand.
        waitFor(() -> SPUtils.getData("search_data_new_list") != null);
        assertTrue(SPUtils.getData("search_data_new_list").endsWith("%%%纪录片,公开课"));
        splash.finish();
        View tab = startSearchTab();
        RecyclerView hot = tab.findViewById(R.id.ac_new_search_everyone_rv);
        assertEquals(2, hot.getAdapter().getItemCount());
        assertEquals("公开课", text(row(hot, 1), R.id.item_search_everyone_tv));
        row(hot, 1).findViewById(R.id.item_search_everyone_tv).performClick();
        assertGate();
    }

    @Test
    public void searchRecordsKeepTheNewestThirtyAndAreDeletedOrCleared() throws Exception {
        // After 32 inserts, both the list and the table hold thirty records, with 词32 first.
        for (int i = 1; i <= 32; i++) {
            DBSearchRecordHelper.getInstance().insert("词" + i);
        }
        View tab = startSearchTab();
        RecyclerView records = tab.findViewById(R.id.ac_new_search_record_rv);
        assertEquals(30, records.getAdapter().getItemCount());
        assertEquals("词32", text(row(records, 0), R.id.item_search_record_tv));
        assertEquals(30, DBSearchRecordHelper.getInstance().getAllData().size());
        row(records, 0).findViewById(R.id.item_search_record_tv).performClick();
        assertGate();

        // The row's icon deletes only that record, and the next newer one, 词31, moves to the top.
        row(records, 0).findViewById(R.id.item_search_record_iv).performClick();
        assertEquals(29, records.getAdapter().getItemCount());
        assertEquals("词31", DBSearchRecordHelper.getInstance().getAllData().get(0).getRecord_str());

        tab.findViewById(R.id.ac_new_search_clear_record_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_yes_tv).performClick();
        assertTrue(DBSearchRecordHelper.getInstance().getAllData().isEmpty());
        assertEquals(0, records.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ac_new_search_hint_record_tv).getVisibility());
    }

    @Test
    public void anEmptyHotListFromTheServerStillShowsTheTab() throws Exception {
        // A trailing separator gives an empty hot list. setData then rereads a value with no
        // separator at all, and the records must still show in both cases.
        SPUtils.putData("search_data_new_list", "[]%%%");
        DBSearchRecordHelper.getInstance().insert("词");
        View tab = startSearchTab();
        RecyclerView records = tab.findViewById(R.id.ac_new_search_record_rv);
        assertEquals(1, records.getAdapter().getItemCount());
        SPUtils.putData("search_data_new_list", "[]"); // no hot list at all
        searchFg().setData();
        assertEquals(1, records.getAdapter().getItemCount());
    }

    // ---- helpers ----

    private View startSearchTab() throws Exception {
        // A cached list with one hot term is stored only when none exists yet, so a test's own
        // seeding is kept.
        SPUtils.putData("one_opne_app", "1");
        if (SPUtils.getData("search_data_new_list") == null) {
            SPUtils.putData("search_data_new_list", "[]%%%热门");
        }
        main = Robolectric.buildActivity(MainAct.class).setup().get();
        // This drains every intent that MainAct started while starting up, so later
        // getNextStartedActivity checks see only what the test triggers.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // a browser left running by an earlier test is brought back by MainAct.onStart
        }
        main.findViewById(R.id.new_main_fg1_rb).performClick();
        // Pending main-thread work is run so that the tab switch completes and SearchFg has a
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        return searchFg().getView();
    }

    private SearchFg searchFg() {
        // The tab is found by type among the attached fragments, and an AssertionError is thrown
        // if none is attached.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchFg) {
                return (SearchFg) f;
            }
        }
        throw new AssertionError("no search tab");
    }

    private void pick(View tab, String item) {
        tab.findViewById(R.id.ac_new_search_engine_lin).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ItemSelectDialog);
        RecyclerView list = dialog.findViewById(R.id.dialog_type_select_rv);
        // Each row of the dialog is itself a TextView and is matched by its text. The dialog must
        // close after the pick, and a missing item fails the test.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView row = (TextView) row(list, i);
            if (row.getText().toString().equals(item)) {
                row.performClick();
                assertFalse(dialog.isShowing());
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** The gate refused (the billing stand-in never pays): its dialog shows and no browser starts. */
    private void assertGate() throws Exception {
        // Both the type and isShowing are checked, because a dismissed VIPDialog from an earlier
        // check can still be the latest dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VIPDialog && ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        // After this dismissal, the next assertGate only passes once a new dialog shows.
        ShadowDialog.getLatestDialog().dismiss();
    }

    static View row(RecyclerView rv, int position) {
        // A height of at most 10000 pixels lets the list size itself to its content. A position
        // outside the laid-out area has no holder and fails.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position);
        }
        return holder.itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
