/*
 * Robolectric tests of how the app starts and routes its users. They cover the launcher intent
 * through the splash to HomeActivity, deep links, push taps, a share code on the clipboard, the
 * splash ad, home icons and the rolling ad, the forced update dialog, and the home tab's
 * share-product panel built by PresenterLaiaVP. Screens are started with launch, and what each one
 * started is read with nextStarted, latest first; nextStartedNow drains queued intents before a
 * click so the next read belongs to that click. serverAnswer calls the mall API directly, either
 * to seed data such as the cart or to compare the UI with the server's own answer.
 */
package com.fenlalia.jyw.home;

import static com.fenlalia.jyw.testing.HomeTesting.findText;
import static com.fenlalia.jyw.testing.HomeTesting.launch;
import static com.fenlalia.jyw.testing.HomeTesting.login;
import static com.fenlalia.jyw.testing.HomeTesting.nextStarted;
import static com.fenlalia.jyw.testing.HomeTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;
import cn.jpush.android.api.JPushInterface;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.ZeroBuyAllProductResp;
import com.fenlalia.jyw.config.AppConfig;
import com.fenlalia.jyw.fragment.HomeLaiaFragment;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.ui.HomeActivity;
import com.fenlalia.jyw.ui.JgPushReceiver;
import com.fenlalia.jyw.ui.ProductDetailActivity;
import com.fenlalia.jyw.ui.ProductListActivity;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.view.presenter.PresenterLaiaVP;
import com.obvevia.ui.SelfDrugDirActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start, deep links and push taps, ad and icon links. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() throws Exception {
        StubBackend.start();
    }

    @Test
    public void splashOpensHomeWithTabsServerContentBadgeAndRevalidatedLogin() throws Exception {
        // The login name is deliberately wrong; the home screen is expected to revalidate the
        // login and store the real one, as checked below.
        login("10001", "key-10001", "stale");
        // Seeds the cart with 3 of product 1001 so the cart badge has a known value; the JSON
        // product list is URL-encoded into the query.
        serverAnswer("shopping160/addCarts.html?memberId=10001&memberKey=key-10001&product=" + Uri.encode("[{\"productId\":1001,\"productCode\":\"P1001\",\"count\":3}]"));
        // The launcher intent opens the splash screen, which starts HomeActivity.
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        Activity screen = launch(home);
        View root = screen.getWindow().getDecorView();
        // The bottom radio group holds five tabs.
        assertEquals(5, ((RadioGroup) screen.findViewById(R.id.rg_group)).getChildCount());
        assertTrue("zero-buy ad products from the server", waitFor(() -> findText(root, "对乙酰氨基酚片") != null));
        TextView messages = screen.findViewById(R.id.tv_count_msg);
        TextView cart = screen.findViewById(R.id.tv_count);
        assertTrue("cart badge", waitFor(() -> "3".equals(cart.getText().toString()) && cart.isShown()));
        // The expected unread count is read from the server; it must be non-zero, or a badge
        // reading 0 would prove nothing.
        String unread = serverAnswer("message/messageCount.html?memberId=10001&memberKey=key-10001&isNewVersion=3").getString("result");
        assertTrue("unread message badge", !"0".equals(unread) && waitFor(() -> unread.equals(messages.getText().toString())));
        assertTrue(waitFor(() -> "13800000001".equals(SharedPrefsUtils.getString2(app, "loginName", ""))));

        // the next launch shows the splash ad Home stored, and a tap opens what it links to
        Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        TextView skip = splash.findViewById(R.id.btn_ad_skip);
        // A valid ad shows a countdown of one digit followed by s.
        assertTrue("the countdown of a valid ad", waitFor(() -> skip.getText().toString().matches("跳过\\ds")));
        splash.findViewById(R.id.ll_show_ad).performClick();
        Intent ad = nextStarted(); // the latest start comes first
        assertEquals(ProductDetailActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("2001", ad.getStringExtra("productId"));
        // The splash had also started HomeActivity, before the ad tap started the detail page.
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void deepLinkAndPushTapOpenTheScreenTheirTypeNames() throws Exception {
        // Link type 1 carries a product id in value.
        String json = "{\"type\":1,\"value\":\"1001\",\"fromMedia\":\"wx\"}";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jywapp://open.example?" + Uri.encode(json)))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // The manifest must resolve a browsable view intent with this scheme to HomeActivity.
        android.content.pm.ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(HomeActivity.class.getName(), target.activityInfo.name);
        // The resolved component is set on the intent before it is launched.
        launch(link.setClassName(app, target.activityInfo.name));
        Intent product = nextStarted();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1001", product.getStringExtra("productId"));

        // With the static isInit false, tapping the push is expected to start HomeActivity, which
        // the next assertion checks.
        HomeActivity.isInit = false;
        Intent tap = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"linkType\":3,\"linkValue\":\"111\",\"name\":\"解热镇痛\"}");
        // The receiver is called directly with a notification-opened intent; its extra links to
        // category 111.
        new JgPushReceiver().onReceive(app, tap);
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // a code copied from a shared page: "jyw:" + Base64 of the URL-encoded SchemeInfo, read when a screen resumes
        String copied = "{\"fromMedia\":\"tv\",\"euid\":\"e-7\"}";
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "jyw:" + Base64.encodeToString(Uri.encode(copied).getBytes(), Base64.NO_WRAP)));
        // Launching home handles both the pending push link and the clipboard code.
        launch(home);
        assertEquals("tv", AppConfig.mLastSavedValue);
        assertEquals("e-7", AppConfig.mSavedToken);
        // The code is cleared from the clipboard once it has been read.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent list = nextStarted();
        assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
        // The push's category id arrives in the list screen's "c3" extra.
        assertEquals("111", list.getStringExtra("c3"));
    }

    @Test
    public void webPageLinkWithoutShareStatusOpensThePage() throws Exception {
        // Link type 4 carries a web page URL and a title.
        String json = "{\"type\":4,\"value\":\"https://m.shop.example/jcodeRuleApp.html\",\"title\":\"J码规则\"}";
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("jywapp://open.example?" + Uri.encode(json))).setClassName(app, HomeActivity.class.getName()));
        Intent page = nextStarted();
        assertEquals(com.fenlalia.jyw.ui.WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.shop.example/jcodeRuleApp.html", page.getStringExtra(com.fenlalia.jyw.ui.WebViewActivity.URL));
    }

    @Test
    public void selfTestIconOnTheMallHomeOpensTheSelfMedicationGuide() throws Exception {
        // Page index 2 opens the mall home tab, whose icon grid is checked below.
        Activity home = launch(new Intent(app, HomeActivity.class).putExtra("page_index", 2));
        GridView icons = home.findViewById(R.id.gv_home_classification);
        assertNotNull(icons);
        assertTrue(waitFor(() -> icons.getAdapter() != null && icons.getAdapter().getCount() == 4));
        // Drains every start queued so far, so the next nextStarted returns only the icon click's
        // start.
        while (nextStartedNow() != null) { }
        // Position 3 is the fourth and last of the four icons; no row view is passed.
        icons.performItemClick(null, 3, 3);
        assertEquals(SelfDrugDirActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void homeRollingAdOpensShareToEarn() throws Exception {
        Activity home = launch(new Intent(app, HomeActivity.class));
        com.jude.rollviewpager.RollPagerView[] roll = new com.jude.rollviewpager.RollPagerView[1];
        // The roll view is stored from inside the lambda and must be shown with at least one page
        // before it is clicked.
        assertTrue(waitFor(() -> (roll[0] = home.findViewById(R.id.roll_view_pager)) != null && roll[0].isShown() && roll[0].getViewPager().getChildCount() > 0));
        while (nextStartedNow() != null) { }
        roll[0].getViewPager().getChildAt(0).performClick();
        assertEquals(com.fenlalia.jyw.ui.ShareMoneyNewActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void belowTheServersMinimumVersionHomeShowsAnUpdateThatCannotBeDismissed() throws Exception {
        // Installs this package again with versionName 0.9, so HomeActivity reads a version below
        // the server's minimum.
        android.content.pm.PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionName = "0.9";
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        HomeActivity home = (HomeActivity) launch(new Intent(app, HomeActivity.class));
        android.support.v4.app.DialogFragment[] update = new android.support.v4.app.DialogFragment[1];
        assertTrue(waitFor(() -> (update[0] = (android.support.v4.app.DialogFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.fenlalia.jyw.fragment.CheckVersionDialog).findFirst().orElse(null)) != null));
        // The dialog cannot be cancelled, and its cancel row is hidden as well.
        assertTrue(!update[0].isCancelable());
        assertEquals(View.GONE, update[0].getDialog().findViewById(R.id.ll_cancel).getVisibility());
    }

    @Test
    public void theSharePanelsAutoPlayEndsWhenHomeCloses() throws Exception {
        // Threads that exist before setup are excluded, so only timers started from here on are
        // counted.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        sharePanel(home.get());
        // the panel's timer, and any that home screens of earlier tests (never destroyed) start meanwhile
        List<Thread> timers = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> !before.contains(t) && t.getName().startsWith("Timer-")).collect(Collectors.toList());
        assertTrue("the panel pages its three products by a timer", !timers.isEmpty());
        // Pausing, stopping and destroying walks the activity through its full teardown.
        home.pause().stop().destroy();
        // anyMatch rather than allMatch, because timers of earlier home screens keep running.
        assertTrue(waitFor(() -> timers.stream().anyMatch(t -> !t.isAlive())));
    }

    @Test
    public void theSharePanelTakesAnEmptyProductList() throws Exception {
        Activity home = launch(new Intent(app, HomeActivity.class));
        View panel = sharePanel(home);
        ViewPager pager = panel.findViewById(R.id.viewpager);
        // Building a presenter over an empty list must leave the pager with no pages rather than
        // fail.
        new PresenterLaiaVP(home, new ArrayList<>(), homeTab(home));
        assertTrue(waitFor(() -> pager.getChildCount() == 0));
        PresenterLaiaVP presenter = new PresenterLaiaVP(home, shareProducts(), homeTab(home));
        assertTrue(waitFor(() -> pager.getChildCount() > 0));
        // Replacing a filled list with an empty one clears the pages again.
        presenter.setViewPagerData(new ArrayList<>());
        assertTrue(waitFor(() -> pager.getChildCount() == 0));
    }

    @Test
    public void theSharePanelsDotsFollowAListOfAnotherSize() throws Exception {
        Activity home = launch(new Intent(app, HomeActivity.class));
        View panel = sharePanel(home);
        List<ZeroBuyAllProductResp.ResultBean.ContentBean> products = shareProducts();
        // Starts with one product and then swaps in all three, so the dots must be rebuilt for a
        // list of a different size.
        PresenterLaiaVP presenter = new PresenterLaiaVP(home, products.subList(0, 1), homeTab(home));
        presenter.setViewPagerData(products);
        ((ViewPager) panel.findViewById(R.id.viewpager)).setCurrentItem(1);
        ViewGroup dots = panel.findViewById(R.id.ll_dot);
        assertTrue(waitFor(() -> dots.getChildCount() == 3));
        int selected = 0;
        // The dot of the shown product is the one disabled, so exactly one is counted.
        for (int i = 0; i < dots.getChildCount(); i++) if (!dots.getChildAt(i).isEnabled()) selected++;
        assertEquals("one dot marks the shown product", 1, selected);
    }

    /** The home tab's share-product panel, once it shows the server's products. */
    private static View sharePanel(Activity home) throws Exception {
        View panel = homeTab(home).getContent();
        assertTrue(waitFor(() -> panel.isShown() && ((ViewPager) panel.findViewById(R.id.viewpager)).getChildCount() > 0));
        return panel;
    }

    private static HomeLaiaFragment homeTab(Activity home) {
        // Returns the first HomeLaiaFragment among the activity's fragments; get() throws if there
        // is none.
        return (HomeLaiaFragment) ((FragmentActivity) home).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeLaiaFragment).findFirst().get();
    }

    /** The share products the home tab asks for (the first catalog's first three). */
    private static List<ZeroBuyAllProductResp.ResultBean.ContentBean> shareProducts() throws Exception {
        // Gson maps the server's JSON into the same response type, so the tests feed the presenter
        // the products the home tab receives.
        return new com.google.gson.Gson().fromJson(serverAnswer("shareProduct/shareProdouctList.html?catalogId=501&type=0&type2=3&page=1&size=3").toString(),
                ZeroBuyAllProductResp.class).getResult().getContent();
    }

    /**
     * Sends a GET under the mall API path and parses the whole body as a JSON object.
     */
    private static org.json.JSONObject serverAnswer(String pathAndQuery) throws Exception {
        javax.net.ssl.HttpsURLConnection c = (javax.net.ssl.HttpsURLConnection)
                new java.net.URL("https://api.shop.example/mall-api-mobile/" + pathAndQuery).openConnection();
        try (java.io.InputStream in = c.getInputStream()) {
            return new org.json.JSONObject(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
        }
    }

    private Intent nextStartedNow() {
        // Removes and returns the most recently started intent, or null once none are left.
        return org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
    }
}
