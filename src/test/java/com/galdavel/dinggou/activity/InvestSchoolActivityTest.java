/*
 * Opens the investor school with a bare intent and waits until the group names from the server
 * label the tab buttons. It then picks the second group and taps its first item. The tap must
 * start WebViewActivity with a url extra that points at that item's article on the server.
 */
package com.galdavel.dinggou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;

import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.LaunchApp;
import com.galdavel.dinggou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The investor school (Home and My tab: RouteUtil.toInvestSchoolNewActivity, no extras). */
@RunWith(RobolectricTestRunner.class)
public class InvestSchoolActivityTest extends BackendTest {

    @Test
    public void groupsBecomeTabsAndAnItemOpensItsPage() {
        InvestSchoolActivity school = Robolectric.buildActivity(InvestSchoolActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvestSchoolActivity.class)).setup().get();
        RadioButton second = school.findViewById(R.id.rb_middle);
        // The tab labels come from the server, so the test polls for the middle label before it
        // asserts on the left one.
        Backend.waitFor(() -> "新手问答".equals(second.getText().toString()));
        assertEquals("视频学堂", ((RadioButton) school.findViewById(R.id.rb_left)).getText().toString());

        second.performClick();
        ListView items = school.findViewById(R.id.lv_list);
        Backend.waitFor(() -> LaunchApp.texts(items).contains("如何订购商品？"));
        // getChildAt(0) is the first laid-out row, the question matched above, and the click goes
        // to its rl_parent container.
        items.getChildAt(0).findViewById(R.id.rl_parent).performClick();
        Intent page = shadowOf(school).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // startsWith lets the url carry more query parameters after the id.
        assertTrue(page.getStringExtra("url").startsWith(sServer.url() + "index/news_info1?id=4101"));
    }
}
