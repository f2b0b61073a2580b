/*
 * Checks that ArticleDetailsAct chooses how to fill its web view from the "details" extra. Markup
 * is loaded as data, a link is loaded as a URL, and the back icon finishes the activity.
 */
package com.ixrero.arrows.ui.act.convertor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixrero.arrows.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** An article from the feeds: inline HTML is shown in the web view; a link is loaded; back closes. */
public class ArticleDetailsActTest extends AppTestCase {

    @Test
    public void showsHtmlOrLink() throws Exception {
        // Inline HTML goes through loadDataWithBaseURL, so the shadow's last data must equal the
        // extra exactly, non-ASCII text included.
        ArticleDetailsAct act = Robolectric.buildActivity(ArticleDetailsAct.class,
                new Intent(context, ArticleDetailsAct.class).putExtra("details", "<p>文章</p>")).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) act.wb_essay.getView();
        assertEquals("<p>文章</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        act.iv_back.performClick();
        assertTrue(act.isFinishing());

        // A second activity gets a link in the same extra, and the shadow records the URL that was
        // passed to loadUrl.
        ArticleDetailsAct link = Robolectric.buildActivity(ArticleDetailsAct.class,
                new Intent(context, ArticleDetailsAct.class).putExtra("details", "http://127.0.0.1:9/a.html")).setup().get();
        assertEquals("http://127.0.0.1:9/a.html", shadowOf((android.webkit.WebView) link.wb_essay.getView()).getLastLoadedUrl());
    }
}
