/*
 * Drives WebViewActivity through Robolectric against the shared test server from BackendTest,
 * opening it with a "url" extra and inspecting its WebView through ShadowWebView. One test checks
 * how the WebView client splits links between the WebView and an outside ACTION_VIEW intent, and
 * how the "jianyi" JavaScript bridge appends a token only to pages on the test server. The other
 * starts with no active network, checks the retry panel, then restores the network and clicks
 * refresh.
 */
package com.galdavel.dinggou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

/** The web page screen (RouteUtil.toWebViewActivity, extra url): links, the page bridge and the retry. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends BackendTest {

    /**
     * Runs the activity through setup to the resumed, visible state, so its first load attempt has
     * already happened when this returns.
     */
    private static WebViewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void linksToOtherSitesLeaveTheAppWithoutTheToken() throws Exception {
        // Logs in so that a session token exists for the bridge check at the end.
        Backend.logIn("13900000901");
        String page = sServer.url() + "index/news_info1?id=11264";
        WebViewActivity activity = open(page);
        WebView web = activity.findViewById(R.id.wv_web);
        ShadowWebView shadow = shadowOf(web);
        // Compatibility mode lets a secure page still load some insecure parts.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.getSettings().getMixedContentMode());

        // a link on the same site stays in the page; one to another site opens in the browser
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, sServer.url() + "index/news_info1?id=3001"));
        // The client returned true, yet the link is the shadow's last loaded URL, so the client
        // loaded it into the same WebView and started no activity.
        assertEquals(sServer.url() + "index/news_info1?id=3001", shadow.getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://outside.example/a"));
        // getNextStartedActivity removes the intent it returns, so each check reads only what the
        // call just before it started.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://outside.example/a", browser.getDataString());

        // the page's bridge routes by URL: the session token goes to the app's own server only
        Object bridge = shadow.getJavascriptInterface("jianyi");
        // The bridge's class is not visible to the test, so directByUrl is found and called by
        // reflection.
        Method directByUrl = bridge.getClass().getMethod("directByUrl", String.class);
        directByUrl.setAccessible(true);
        directByUrl.invoke(bridge, "http://outside.example/b");
        assertEquals("http://outside.example/b", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        directByUrl.invoke(bridge, page);
        String own = shadowOf(activity).getNextStartedActivity().getStringExtra("url");
        // The own-site page already has a query, so the token is joined with "&token=", and the
        // length check rejects an empty token.
        assertTrue(own, own.startsWith(page + "&token=") && own.length() > (page + "&token=").length());
    }

    @Test
    public void refreshLoadsThePageOnceTheNetworkIsBack() {
        // The active network is saved here so it can be restored before the refresh click.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        String page = sServer.url() + "index/news_info1?id=3001";
        WebViewActivity activity = open(page);
        View retry = activity.findViewById(R.id.ll_inviation_refresh);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // With no network the page is never handed to the WebView.
        assertNull(shadowOf((WebView) activity.findViewById(R.id.wv_web)).getLastLoadedUrl());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // After the network returns, refresh hides the retry panel and loads the original page
        // address.
        activity.findViewById(R.id.btn_refresh).performClick();
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(page, shadowOf((WebView) activity.findViewById(R.id.wv_web)).getLastLoadedUrl());
    }
}
