/*
 * Seeds texts.json with a regard entry, opens the about screen and waits until its text view shows
 * that entry, then checks the title bar label.
 */
package com.ixrero.arrows.ui.act.sideslip;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 关于: shows the text the server gives. */
public class RegardActTest extends AppTestCase {

    @Test
    public void showsServerText() throws Exception {
        serverData("texts.json", "{\"regard\":\"这是关于本应用的说明\"}");
        RegardAct act = Robolectric.buildActivity(RegardAct.class).setup().get();
        TextView text = act.findViewById(R.id.regard_tv);
        // The text arrives from the server after setup, so it is waited for rather than read at
        // once.
        waitFor(() -> "这是关于本应用的说明".equals(text.getText().toString()));
        assertEquals("关于", ((TextView) act.findViewById(R.id.general_title_tv)).getText().toString());
    }
}
