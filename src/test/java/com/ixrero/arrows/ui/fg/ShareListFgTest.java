/*
 * Serves 27 shares, of which only ids 1 and 2 belong to the current user, then hosts ShareListFg.
 * It checks that the all list pages by 20, loads the rest at the bottom, and asks for a page once
 * when loadMore repeats. It then reports another user's share, switches to mine and deletes one
 * after confirming, checking the served file afterwards.
 */
package com.ixrero.arrows.ui.fg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.ui.act.sideslip.ReportShareLinkAct;
import com.ixrero.arrows.ui.fg.son.FeedTestSupport;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 网站分享: all shares and mine, the next page at the bottom, delete one of mine, report another's. */
public class ShareListFgTest extends AppTestCase {

    @Test
    public void allMineLoadMoreDeleteAndReport() throws Exception {
        // The value of getSingleValue is used as the current user's id, so shares 1 and 2 count as
        // mine.
        String me = SPUtils.getSingleValue();
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= 27; i++) {
            json.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"userId\":\"")
                    .append(i <= 2 ? me : "other").append("\",\"username\":\"用户").append(i)
                    .append("\",\"webUrl\":\"http://127.0.0.1:9/s").append(i).append("\",\"createtime\":\"")
                    .append(1700000000000L + i * 1000L).append("\"}");
        }
        serverData("webshares.json", json.append("]").toString());

        ShareListFg fragment = new ShareListFg();
        AppCompatActivity host = FeedTestSupport.host(fragment);
        ShareAllListFg all = fragment.allFragment;
        // A first page of 20 out of 27 leaves a next page.
        waitFor(() -> all.dataList.size() == 20);
        assertEquals("27", all.dataList.get(0).getId());
        assertTrue(all.hasNextPage);

        RecyclerView list = all.recyclerView;
        // Scrolling to the last loaded row and then dragging reaches the bottom, which loads the
        // remaining 7 to make 27.
        list.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idle();
        FeedTestSupport.drag(list, 500, 300);
        waitFor(() -> all.dataList.size() == 27);
        assertFalse(all.hasNextPage);

        // scrolling on at the bottom while the next page is on its way asks for it once
        all.refreshData();
        waitFor(() -> all.hasNextPage);
        all.loadMore();
        all.loadMore();
        // refreshData reloads page 1; two quick loadMore calls move pageIndex only to 2, since the
        // second comes while the first is in flight.
        assertEquals(2, all.pageIndex);
        waitFor(() -> all.dataList.size() == 27 && all.loadingDialog == null);

        // another user's share: its action is the report screen
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 is share 27, owned by "other", so its action button starts the report screen.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_text).performClick();
        Intent report = shadowOf(host).getNextStartedActivity();
        assertEquals(ReportShareLinkAct.class.getName(), report.getComponent().getClassName());

        // mine: two, one deleted after confirming
        fragment.tvShareMe.performClick();
        ShareAllListFg mine = fragment.meFragment;
        waitFor(() -> mine.dataList != null && mine.dataList.size() == 2);
        // Mine are listed newest first, so row 0 is share 2; the final check expects its url "s2"
        // to be gone from the served file.
        mine.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_text).performClick();
        // Confirming in the common dialog carries out the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_yes_tv).performClick();
        waitFor(() -> mine.dataList.size() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(serverData("webshares.json").contains("\"s2\""));
    }
}
