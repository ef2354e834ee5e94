/*
 * Opens WebViewActivity on a rule page as member 10035 and feeds links straight to its
 * WebViewClient, checking what each objc: command starts or does. Setup runs before each test, so
 * every test gets a fresh page and web view. follow returns the next started activity intent. It
 * returns null for links that act in place: adding to the cart, claiming a coupon, or loading an
 * ordinary page.
 */
package com.fenlalia.jyw.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.testing.ShareTesting;
import com.fenlalia.jyw.testing.ShopTesting;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.ui.ProductDetailActivity;
import com.fenlalia.jyw.ui.ProductListActivity;
import com.fenlalia.jyw.ui.WebViewActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A web page opens with the member's key, and the page's objc: links run app commands. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private WebViewActivity page;
    private WebView web;

    @Before
    public void start() throws Exception {
        StubBackend.start();
        ShareTesting.signIn(10035);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.URL, "https://m.shop.example/jcodeRuleApp.html").putExtra(WebViewActivity.TITLE, "J码规则");
        page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        web = page.findViewById(R.id.webview);
    }

    /**
     * Calls shouldOverrideUrlLoading directly, as the WebView would on navigation, then pops the
     * next started activity. A null result means the link started none.
     */
    private Intent follow(String link) {
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, link);
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void thePageOpensWithTheMemberKeyAndAProductLinkOpensTheProduct() throws Exception {
        String loaded = shadowOf(web).getLastLoadedUrl();
        // The loaded address is the given URL with memberKey and appType appended; startsWith
        // tolerates any further parameters.
        assertTrue(loaded, loaded.startsWith("https://m.shop.example/jcodeRuleApp.html?memberKey=key-10035&appType=android"));
        assertTrue(ShareTesting.fetch(loaded, null).contains("J码规则"));
        // The link's last segment, 1002, becomes the productId extra.
        Intent detail = follow("objc:////1+/1002");
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", detail.getStringExtra("productId"));
    }

    @Test
    public void aCouponLinkSplitsIdAmountAndThreshold() {
        // From this link, 88 becomes couponId, while 10 and 99 appear as amount and threshold in
        // the couponName text 满99减10.
        Intent list = follow("objc:////5+/88+/10+/99");
        assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("88", list.getStringExtra("couponId"));
        assertEquals("限时促销: 以下商品可以使用满99减10的优惠劵", list.getStringExtra("couponName"));
    }

    @Test
    public void cartAndCouponCommandsCarryAProductAndItsCodeOrACouponAndItsBatch() throws Exception {
        // The cart command starts no activity, so its effect is checked in the server's cart,
        // which is polled because the add request finishes later.
        assertEquals(null, follow("objc:////2+/1002+/P1002"));
        ShareTesting.waitFor(() -> cartHolds1002());
        assertTrue("the server's cart holds the product", cartHolds1002());
        follow("objc:////3+/902+/9002");
        // The coupon claim shows only through its toast, which is polled until the success text
        // appears.
        ShareTesting.waitFor(() -> "亲~领取成功了哦~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("亲~领取成功了哦~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOrdinaryLinkWhoseAddressHoldsObjcOpensAsAPage() {
        // objc appears here only inside the path, not as the scheme, so the link must load in the
        // web view instead of running a command.
        assertEquals(null, follow("https://m.shop.example/objc-guide.html"));
        assertEquals("https://m.shop.example/objc-guide.html", shadowOf(web).getLastLoadedUrl());
    }

    private static boolean cartHolds1002() {
        try {
            // Matches the raw JSON text, so any cart line with productId 1002 counts. Failures
            // become AssertionError to fit the lambda.
            return ShopTesting.post("shopping160/getCart.html", "memberId", "10035").toString().contains("\"productId\":1002");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
