/*
 * Robolectric tests of the welfare screen from the first float-menu entry, covering its four pages
 * in order: fuli, notices, rank and servers. They also cover the task web page from the third
 * entry. Each test signs a user in through AppDriver against the stub server and waits with await
 * while replies arrive off the main thread. The server test changes shared stub data and restores
 * it in a finally block.
 */
package com.valnonor.sdk.welfare;

import static com.zalvarex.g277.AppDriver.await;
import static com.zalvarex.g277.AppDriver.js;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;

import com.valnonor.sdk.SDKCenterActivity;
import com.valnonor.sdk.util.Md5Util;
import com.zalvarex.g277.AppDriver;
import com.zalvarex.g277.MainActivity;
import com.zalvarex.g277.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import sdkstub.SdkServerStub;

@RunWith(RobolectricTestRunner.class)
public class WelfareTest {

    @After
    public void tearDown() {
        AppDriver.controller.destroy();
    }

    static WelfareFragment openWelfare(MainActivity game) throws Exception {
        // Entry 0 of the float menu starts the SDK centre, whose first fragment is the welfare
        // fragment.
        return (WelfareFragment) AppDriver.menu(game, 0).getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void radioButtonsAndPagesFollowEachOtherAndBackCloses() throws Exception {
        WelfareFragment welfare = openWelfare(AppDriver.start("wendy"));
        // Button 2 must move the pager to page 2, and page 3 must check button 3. The back view
        // must then finish the centre activity.
        welfare.radioGroup.getChildAt(2).performClick();
        assertEquals(2, welfare.viewPager.getCurrentItem());
        welfare.viewPager.setCurrentItem(3);
        assertEquals(welfare.radioGroup.getChildAt(3).getId(), welfare.radioGroup.getCheckedRadioButtonId());
        welfare.getView().findViewById(R.id.back).performClick();
        assertTrue(welfare.getActivity().isFinishing());
    }

    @Test
    public void fuliShowsTextsAndExpandsVipRowsAndOpensTheClaimPage() throws Exception {
        FuliFragment fuli = (FuliFragment) openWelfare(AppDriver.start("wendy")).fragments.get(0);
        // The VIP layout shows 5 rows collapsed and 7 when expanded, with the toggle reading 收起.
        // The text block toggles its max lines between 3 and 100.
        await(() -> fuli.vipLayout.getChildCount() > 1);
        assertEquals(5, fuli.vipLayout.getChildCount());
        fuli.showLayout.performClick();
        assertEquals(7, fuli.vipLayout.getChildCount());
        assertEquals("收起", fuli.allText.getText().toString());
        fuli.showLayout.performClick();
        assertEquals(5, fuli.vipLayout.getChildCount());

        assertEquals(3, fuli.fuliContent.getMaxLines());
        fuli.fuliShowLayout.performClick();
        assertEquals(100, fuli.fuliContent.getMaxLines());
        fuli.fuliShowLayout.performClick();
        assertEquals(3, fuli.fuliContent.getMaxLines());

        // The claim button must start an activity whose data is the fuli claim page's address.
        fuli.getView().findViewById(R.id.fuli_jump).performClick();
        assertEquals(Uri.parse("http://sdk.example/sdkapicoupon2/fuli/claim"),
                shadowOf(fuli.getActivity()).getNextStartedActivity().getData());
    }

    @Test
    public void noticeTabListsNotices() throws Exception {
        NoticeFragment notice = (NoticeFragment) openWelfare(AppDriver.start("wendy")).fragments.get(1);
        await(() -> notice.items.size() > 0);
        assertEquals("开服公告", notice.items.get(0).title);
    }

    @Test
    public void rankListsReportedRolesHighestLevelFirst() throws Exception {
        MainActivity game = AppDriver.start("rita");
        // A create_role upload template; format fills in the role name, cproleid and level.
        String role = "{\"data\":{\"power\":\"1\",\"currency\":\"0\",\"vip\":\"0\",\"action\":\"create_role\",\"pfid\":\"1\","
                + "\"srvid\":\"2\",\"srvidname\":\"s2\",\"rolename\":\"%s\",\"cproleid\":\"%s\",\"rolelevel\":\"%s\"}}";
        // Two roles at levels 2 and 250 go through the page bridge. await waits until the stub has
        // logged the second one. Only the first and last rank rows are checked, since roles from
        // other tests may also be listed.
        js(game, "upload", String.format(role, "Lowly", "rank-1", "2"));
        js(game, "upload", String.format(role, "Mighty", "rank-2", "250"));
        await(() -> SdkServerStub.requests.toString().contains("Mighty"));
        RankFragment rank = (RankFragment) openWelfare(game).fragments.get(2);
        await(() -> rank.adapter.getCount() >= 2);
        assertEquals("1. Mighty  Lv.250  s2", rank.adapter.getItem(0));
        assertTrue(rank.adapter.getItem(rank.adapter.getCount() - 1).endsWith("Lowly  Lv.2  s2"));
    }

    @Test
    public void serverListPagesEndsAndRefreshes() throws Exception {
        ServerFragment server = (ServerFragment) openWelfare(AppDriver.start("wendy")).fragments.get(3);
        await(() -> server.servers.size() > 0);
        // The first page holds 5 servers; the idle scroll loads page 2 with 3 more, 8 in all. The
        // last one is marked isOver, and its row hides item_server_li1.
        assertEquals(5, server.servers.size());
        AbsListView.OnScrollListener scroll = shadowOf(server.serverList).getOnScrollListener();
        scroll.onScrollStateChanged(server.serverList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(() -> server.servers.size() > 5);
        assertEquals(8, server.servers.size());
        assertTrue(server.allLoaded && server.servers.get(7).isOver);
        assertEquals(View.GONE, server.serverList.getChildAt(7).findViewById(R.id.item_server_li1).getVisibility());

        // The refresh listener is read by reflection from the private mListener field of the
        // SwipeRefreshLayout.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(server.refreshLayout, "mListener");
        // The shared stub value auto is 1 only during this refresh and goes back to 0 in finally.
        // The refresh must reset page to 1, reload 5 servers, show dongText and hide the list.
        SdkServerStub.data.addProperty("auto", 1);
        try {
            refresh.onRefresh();
            assertEquals(1, server.page);
            await(() -> server.servers.size() > 0);
        } finally {
            SdkServerStub.data.addProperty("auto", 0);
        }
        assertEquals(5, server.servers.size());
        assertEquals(View.VISIBLE, server.dongText.getVisibility());
        assertEquals(View.GONE, server.serverList.getVisibility());
    }

    @Test
    public void taskPageIsSignedAndItsLinkStartsTheBox() throws Exception {
        // Entry 2 opens the centre with the task page. Its address must be https and carry
        // username, gameid 277 and a sign. That sign is the MD5 of username, appkey and logintime
        // joined as a query string.
        SDKCenterActivity centre = AppDriver.menu(AppDriver.start("tina"), 2);
        WebView webView = centre.findViewById(R.id.wv);
        Uri url = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        assertEquals("https", url.getScheme());
        assertEquals("tina", url.getQueryParameter("username"));
        assertEquals("277", url.getQueryParameter("gameid"));
        assertEquals(Md5Util.md5("username=tina&appkey=YOUR_APP_KEY&logintime=" + url.getQueryParameter("logintime")),
                url.getQueryParameter("sign"));

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "valnonor://rw?id=1"));
        assertEquals("tina", shadowOf(centre).getNextStartedActivity().getStringExtra("username"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "valnonor://rw?id=1"));
        assertEquals("请升级到最新版盒子参加活动", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://sdk.example/x"));
    }
}
