/*
 * Opens MainAct, switches to the "me" tab and clicks each entry, reading from the shadow activity
 * which screen was started. The nickname follows the login state: StorageUtil stores it, and an
 * EventBus Result message makes the tab react. startMeTab stores the MainAct in main, which
 * assertOpens reads, so it has to run first. The second test builds HelpAct, StatementAct and
 * PriAct on their own and checks their titles, the agreement text, that the back icon finishes,
 * and the URL the WebView loaded.
 */
package com.ixrero.arrows.ui.fg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.common.utils.StorageUtil;
import com.ixrero.arrows.model.Result;
import com.ixrero.arrows.ui.act.MainAct;
import com.ixrero.arrows.ui.act.pay.UserInfoAct;
import com.ixrero.arrows.ui.act.sideslip.HelpAct;
import com.ixrero.arrows.ui.act.sideslip.HelpFeedBackAct;
import com.ixrero.arrows.ui.act.sideslip.LoginActivity;
import com.ixrero.arrows.ui.act.sideslip.PriAct;
import com.ixrero.arrows.ui.act.sideslip.ReportAct;
import com.ixrero.arrows.ui.act.sideslip.ShareAct;
import com.ixrero.arrows.ui.act.sideslip.StatementAct;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.zenvivo.retorrentlib.ui.settings.SettingsActivity;

/** The "me" tab's entries, usage help, the service agreement and the privacy page. */
public class MyFgTest extends AppTestCase {

    /**
     * Set by startMeTab; assertOpens reads started activities from it.
     */
    private MainAct main;

    @Test
    public void theEntriesOpenTheirScreensAndTheNameFollowsLogin() throws Exception {
        View tab = startMeTab();
        TextView name = tab.findViewById(R.id.nickname);
        // The label shown while nobody is logged in.
        assertEquals("登录/注册", name.getText().toString());
        assertOpens(tab, R.id.nickname, LoginActivity.class);
        assertOpens(tab, R.id.iv_head_image, LoginActivity.class);
        assertOpens(tab, R.id.layout_my_0_lin, UserInfoAct.class);
        assertOpens(tab, R.id.tv_mine_secret, StatementAct.class);
        assertOpens(tab, R.id.tv_mine_protocol, PriAct.class);
        assertOpens(tab, R.id.tv_more_help, ShareAct.class);
        assertOpens(tab, R.id.tv_more_share, HelpAct.class);
        assertOpens(tab, R.id.layout_hist, SettingsActivity.class);
        assertOpens(tab, R.id.layout_my_1_lin, HelpFeedBackAct.class);
        assertOpens(tab, R.id.tv_more_feedback, ReportAct.class);

        // The name is checked right after the post, so the tab's handler is expected to run on the
        // posting thread and read the stored name "tom".
        StorageUtil.saveLoginStatus(context, true, "tom");
        EventBus.getDefault().post(message("login_success"));
        assertEquals("tom", name.getText().toString());
        // When logged in, the nickname leads to UserInfoAct instead of LoginActivity.
        assertOpens(tab, R.id.nickname, UserInfoAct.class);
        EventBus.getDefault().post(message("login_out"));
        assertEquals("登录/注册", name.getText().toString());
    }

    @Test
    public void helpAgreementAndPrivacyPagesShowTheirContent() throws Exception {
        HelpAct help = Robolectric.buildActivity(HelpAct.class).setup().get();
        assertEquals("使用帮助", ((TextView) help.findViewById(R.id.general_title_tv)).getText().toString());
        // The menu icon acts as back here: clicking it is expected to finish HelpAct.
        help.findViewById(R.id.ac_main_menu_iv).performClick();
        assertTrue(help.isFinishing());

        StatementAct statement = Robolectric.buildActivity(StatementAct.class).setup().get();
        assertTrue(((TextView) statement.findViewById(R.id.statement_tv)).getText().toString().startsWith("欢迎阅读《APP用户服务协议》"));

        PriAct pri = Robolectric.buildActivity(PriAct.class).setup().get();
        assertEquals("隐私政策", ((TextView) pri.findViewById(R.id.general_title_tv)).getText().toString());
        // statement_wv is a container whose first child is the WebView. The shadow reports the
        // last URL loaded, built from the app name and the q value.
        ViewGroup x5 = pri.findViewById(R.id.statement_wv);
        android.webkit.WebView web = (android.webkit.WebView) x5.getChildAt(0);
        assertEquals("http://privacy.example/pri_html/hc.html?n=" + pri.getString(R.string.app_name) + "&q=12345678",
                shadowOf(web).getLastLoadedUrl());
    }

    private View startMeTab() {
        // Stored before MainAct is built, so its setup already sees the value.
        SPUtils.putData("one_opne_app", "1");
        main = Robolectric.buildActivity(MainAct.class).setup().get();
        // Drains every queued started activity, so assertOpens sees only what its own clicks
        // start.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // a browser left running by an earlier test is brought back by MainAct.onStart
        }
        main.findViewById(R.id.new_main_fg2_rb).performClick();
        // Idling runs the fragment switch posted by the radio button, so MyFg is attached and has
        // a view.
        shadowOf(Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFg) {
                return f.getView();
            }
        }
        // Reached only when no attached fragment is a MyFg.
        throw new AssertionError("no me tab");
    }

    private void assertOpens(View tab, int id, Class<?> screen) {
        tab.findViewById(id).performClick();
        // getNextStartedActivity removes what it returns, so each call checks only the screen this
        // click started. If nothing was started, the chained call throws.
        assertEquals(screen.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static Result message(String text) {
        // The tab is only given the message text, so a Result with just the message set is enough
        // to stand for login and logout.
        Result result = new Result();
        result.setMessage(text);
        return result;
    }
}
