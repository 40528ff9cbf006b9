/*
 * Builds MainActivity before each test, keeps the Home tab's RecyclerView, and checks that backend
 * content appears and that tapping it starts the right screens. shown() scrolls to a row and polls
 * until a text appears, because rows exist only once on screen and their data arrives
 * asynchronously. listRow() reaches the nested list inside the last row. The tests cover the
 * notice bar, banners, important data and adverts, then the calendar with a chosen day, then the
 * goods strip down to its order form.
 */
package com.galdavel.dinggou.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.galdavel.dinggou.Backend.tapToStart;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.LaunchApp;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.activity.MainActivity;
import com.galdavel.dinggou.activity.WebViewActivity;
import com.galdavel.dinggou.activity.WelfareActivity;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.module.home.ui.activity.CalendarDetailActivity;
import com.galdavel.dinggou.module.order.activity.GoodsImageDetailActivity;
import com.galdavel.dinggou.module.order.activity.HomeAddGoodsOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** The Home tab's content from the backend: banners, adverts, notice bar, important data, calendar, goods strip. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends BackendTest {
    /**
     * Home list of the MainActivity built in showHome; each test gets a new one.
     */
    private RecyclerView mList;

    @Before
    public void showHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Pager position 0 is the Home tab, found by the tag FragmentPagerAdapter gives it.
        mList = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":0")
                .getView().findViewById(R.id.rv_list);
    }

    /** The texts of the home list once it shows a row, waiting until they hold the text. */
    private String shown(int position, String text) {
        Backend.waitFor(() -> {
            // Scrolls again on every poll, so the row is asked for afresh as the list's content
            // changes.
            mList.scrollToPosition(position);
            return LaunchApp.texts(mList).contains(text);
        });
        // Returns the texts of every row on screen, not only the row at position.
        return LaunchApp.texts(mList);
    }

    /** The list inside the last row (follow orders, goods or calendar), which has the home list's id too. */
    private RecyclerView listRow() {
        // The search starts from the row view, because findViewById on mList would match mList
        // itself first. Callers must first scroll to position 7 so that the row exists.
        return mList.getLayoutManager().findViewByPosition(7).findViewById(R.id.rv_list);
    }

    @Test
    public void noticesImportantDataBannersAndAdvertsComeFromTheBackendAndOpenTheirPages() {
        shown(0, "关于国庆假期交易时间调整的公告");
        Intent notice = tapToStart(mList.findViewById(R.id.ts_notice));
        assertEquals(WebViewActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals(sServer.url() + "index/news_info1?id=3001&template=1", notice.getStringExtra("url"));

        // Any string contains the empty string, so this only scrolls to the banner row and lets it
        // bind.
        shown(1, "");
        // The banner view's first child is its pager, whose first page is tapped.
        ViewGroup pager = (ViewGroup) ((ViewGroup) mList.findViewById(R.id.icv_image)).getChildAt(0);
        Intent banner = tapToStart(pager.getChildAt(0));
        // Only the prefix is compared, because the URL ends with the session token.
        assertTrue(banner.getStringExtra("url"), banner.getStringExtra("url").startsWith(sServer.url() + "index/news_info1?id=11264&token="));

        assertTrue(shown(5, "美国9月非农就业人数").contains("前值：14.2万"));
        // Advert setting 1 links to the welfare route, so tapping the advert view must start
        // WelfareActivity.
        assertEquals("app://toWelfare", MyApplication.getApplication().getAdvertSetting(1).getLink());
        View advert = mList.findViewById(R.id.iv_gif);
        assertEquals(View.VISIBLE, advert.getVisibility());
        assertEquals(WelfareActivity.class.getName(), tapToStart(advert).getComponent().getClassName());
    }

    @Test
    public void calendarShowsTheChosenDaysFiguresAndOpensOneInDetail() {
        shown(7, "财经日历");
        mList.findViewById(R.id.rb_cjrl).performClick();
        String texts = shown(7, "中国9月CPI年率");
        // The day strip includes today's date in month/day form.
        assertTrue(texts, texts.contains(LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd"))));
        // the calendar tab asks for the day strip again, then for today's figures: a chosen day's
        // figures landing before those would be replaced by today's
        long until = System.currentTimeMillis() + 1500;
        // Waits a fixed 1.5 seconds of real time, so the day tap below comes after both of the
        // tab's requests.
        Backend.waitFor(() -> System.currentTimeMillis() > until);

        GridView days = mList.findViewById(R.id.gv_day);
        days.performItemClick(days.getChildAt(0), 0, 0);
        // three days ago every figure is out
        Backend.waitFor(() -> {
            mList.scrollToPosition(7);
            String shownTexts = LaunchApp.texts(mList);
            // Both checks are needed: the published figure must be shown and no row may still read
            // as unpublished.
            return shownTexts.contains("公布：25.4万") && !shownTexts.contains("未公布");
        });

        // The first entry of the nested calendar list opens its detail screen, built next from
        // that intent.
        Intent detail = tapToStart(listRow().getChildAt(0));
        assertEquals(CalendarDetailActivity.class.getName(), detail.getComponent().getClassName());
        String shown = LaunchApp.texts(Robolectric.buildActivity(CalendarDetailActivity.class, detail).setup().get()
                .getWindow().getDecorView());
        assertTrue(shown, shown.contains("中国9月CPI年率") && shown.contains("国家统计局"));
    }

    @Test
    public void goodsStripOpensTheGoodsDetailAndItsOrderForm() {
        Backend.logIn("13700000001");
        shown(7, "商城");
        mList.findViewById(R.id.rb_goods_mail).performClick();
        shown(7, "白银条100g");
        Intent goods = tapToStart(listRow().getChildAt(0));
        assertEquals(GoodsImageDetailActivity.class.getName(), goods.getComponent().getClassName());

        GoodsImageDetailActivity detail = Robolectric.buildActivity(GoodsImageDetailActivity.class, goods).setup().get();
        assertTrue(LaunchApp.texts(detail.getWindow().getDecorView()).contains("白银条100g"));
        Intent order = tapToStart(detail.findViewById(R.id.tv_go_trade));
        assertEquals(HomeAddGoodsOrderActivity.class.getName(), order.getComponent().getClassName());
        // The order form receives the chosen goods as a serializable extra under
        // "home_goods_model".
        assertNotNull(order.getSerializableExtra("home_goods_model"));
    }
}
