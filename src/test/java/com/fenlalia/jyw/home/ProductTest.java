/*
 * Exercises ProductDetailActivity against StubBackend as member 10001. It covers the page's
 * content and collect state, the SKU dialog's stock and order-limit messages, adding to the cart
 * by spec or combination, and claiming coupons. order and combination open a dialog and first
 * detach its global-layout listener. Results are checked on the backend with ShopTesting and
 * AccountTesting posts, and call wraps those posts for waitFor lambdas.
 */
package com.fenlalia.jyw.home;

import static com.fenlalia.jyw.testing.HomeTesting.findText;
import static com.fenlalia.jyw.testing.HomeTesting.login;
import static com.fenlalia.jyw.testing.HomeTesting.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.ui.ProductDetailActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The product page, its collect button, the SKU dialog's stock and order-limit check, and the coupon dialog's claim. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {

    @Before
    public void server() throws Exception {
        StubBackend.start();
        login("10001", "key-10001", "13800000001");
    }

    private static Activity open(String productId) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("productId", productId);
        Activity a = Robolectric.buildActivity(ProductDetailActivity.class, i).setup().get();
        // skuResponse is private, so reflection is used to wait until it is set. The button and
        // the price text alone would not show that the SKU data has arrived.
        java.lang.reflect.Field sku = ProductDetailActivity.class.getDeclaredField("skuResponse");
        sku.setAccessible(true);
        assertTrue(waitFor(() -> a.findViewById(R.id.btn_add_shop_cart).isShown() && findText(a.getWindow().getDecorView(), "原价¥") != null && get(sku, a) != null));
        return a;
    }

    /**
     * Turns the checked IllegalAccessException into AssertionError so that get can sit inside a
     * waitFor lambda.
     */
    private static Object get(java.lang.reflect.Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void productPageShowsTheServersProductAndKeepsTheCollection() throws Exception {
        Activity page = open("1001");
        View root = page.getWindow().getDecorView();
        assertNotNull(findText(root, "对乙酰氨基酚片 0.5g*20片"));
        assertNotNull(findText(root, "¥12.50"));
        assertNotNull(findText(root, "全部评价（3）"));
        assertNotNull(findText(root, "满59元可加价换购"));
        TextView collect = page.findViewById(R.id.tv_collect);
        page.findViewById(R.id.ll_collect).performClick();
        assertTrue(waitFor(() -> "已收藏".equals(collect.getText().toString())));
        // A freshly opened page can only learn the collect state from the server.
        TextView again = open("1001").findViewById(R.id.tv_collect);
        assertTrue("the server keeps it", "已收藏".equals(again.getText().toString()));
    }

    /** Opens the SKU dialog, picks a spec (when given), types a count and confirms; answers the dialog. */
    private static Dialog order(Activity page, String spec, int count) throws Exception {
        page.findViewById(R.id.btn_add_shop_cart).performClick();
        // Takes the dialog Robolectric recorded last to be the SKU dialog that the tap opened.
        Dialog d = ShadowDialog.getLatestDialog();
        // its keyboard watcher sets layout params on every layout: a frame loop the test's clock would never leave
        java.lang.reflect.Field watcher = d.getClass().getDeclaredField("keyboardListener");
        watcher.setAccessible(true);
        d.findViewById(R.id.ll_root).getViewTreeObserver().removeOnGlobalLayoutListener((android.view.ViewTreeObserver.OnGlobalLayoutListener) watcher.get(d));
        // A null spec keeps the dialog's default choice.
        if (spec != null) {
            assertTrue(waitFor(() -> findText(d.getWindow().getDecorView(), spec) != null));
            findText(d.getWindow().getDecorView(), spec).performClick();
        }
        ((EditText) d.findViewById(R.id.ed_count)).setText(String.valueOf(count));
        d.findViewById(R.id.btn_ok).performClick();
        // Returned after OK so the caller can check whether the dialog stayed open and what
        // message it shows.
        return d;
    }

    @Test
    public void theChosenSkusOwnStockLimitsTheCount() throws Exception {
        Activity page = open("1001");
        Dialog d = order(page, "0.5g*40片", 10);
        TextView msg = d.findViewById(R.id.tv_stock_msg);
        // With 10 asked for, the 40-pill spec's stock caps the count at 8 and the dialog stays
        // open. The 20-pill spec has 120 in stock, so the same count closes its dialog.
        assertTrue(waitFor(() -> "最多只能购买8件".equals(msg.getText().toString())));
        assertTrue(d.isShowing());
        d.dismiss();
        Dialog ok = order(page, "0.5g*20片", 10);
        assertTrue("120 in stock: the order goes on", waitFor(() -> !ok.isShowing()));
    }

    @Test
    public void aCountTypedAsZeroOrdersOne() throws Exception {
        order(open("1001"), "0.5g*20片", 0);
        // A typed 0 ends up as 1 in the cart's goodsTotalNumber.
        assertTrue(waitFor(() -> call(() -> com.fenlalia.jyw.testing.ShopTesting.post("shopping160/getCart.html", "memberId", "10001").getInt("goodsTotalNumber")) == 1));
    }

    @Test
    public void theChosenSpecsRowAddsToTheCartFromItsDialog() throws Exception {
        Activity page = open("1001");
        Dialog d = order(page, "0.5g*20片", 2);
        assertTrue(waitFor(() -> !d.isShowing() && page.findViewById(R.id.ll_sku_value).isShown()));
        page.findViewById(R.id.ll_sku_value).performClick();
        // The spec row shows d again, so its layout listener is detached once more before the
        // dialog's own add-to-cart is tapped.
        java.lang.reflect.Field watcher = d.getClass().getDeclaredField("keyboardListener");
        watcher.setAccessible(true);
        d.findViewById(R.id.ll_root).getViewTreeObserver().removeOnGlobalLayoutListener((android.view.ViewTreeObserver.OnGlobalLayoutListener) watcher.get(d));
        assertTrue(waitFor(() -> d.findViewById(R.id.btn_add_shop_cart).isShown()));
        d.findViewById(R.id.btn_add_shop_cart).performClick();
        // 4 is the 2 from the first order plus the 2 this add is expected to bring.
        assertTrue(waitFor(() -> call(() -> com.fenlalia.jyw.testing.ShopTesting.post("shopping160/getCart.html", "memberId", "10001").getInt("goodsTotalNumber")) == 4));
    }

    /** The member's cart lines on the server, as "productId/productCode" each. */
    private static java.util.List<String> cartLines() throws Exception {
        // Flattens the cart answer's groups, each with its own product array, into one list.
        java.util.List<String> lines = new java.util.ArrayList<>();
        org.json.JSONArray groups = com.fenlalia.jyw.testing.ShopTesting.post("shopping160/getCart.html", "memberId", "10001").getJSONArray("product");
        for (int g = 0; g < groups.length(); g++) {
            org.json.JSONArray products = groups.getJSONObject(g).getJSONArray("product");
            for (int i = 0; i < products.length(); i++) lines.add(products.getJSONObject(i).get("productId") + "/" + products.getJSONObject(i).get("productCode"));
        }
        return lines;
    }

    @Test
    public void twoSpecsOfOneProductStayTwoCartLines() throws Exception {
        Activity page = open("1001");
        Dialog big = order(page, "0.5g*40片", 1);
        assertTrue(waitFor(() -> !big.isShowing()));
        Dialog small = order(page, "0.5g*20片", 2);
        assertTrue(waitFor(() -> !small.isShowing()));
        assertTrue(waitFor(() -> call(ProductTest::cartLines).size() == 2));
        // The two specs stay as separate lines, told apart by productCode.
        assertTrue(cartLines().containsAll(java.util.Arrays.asList("1001/P1001-10012", "1001/P1001-10011")));
    }

    /** Taps the page's add-to-cart, which opens the combination dialog, and picks the combination's value; answers the dialog. */
    private static Dialog combination(Activity page, String value) throws Exception {
        java.lang.reflect.Field combinations = ProductDetailActivity.class.getDeclaredField("zuheList");
        combinations.setAccessible(true);
        assertTrue(waitFor(() -> get(combinations, page) != null));
        page.findViewById(R.id.btn_add_shop_cart).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The combination dialog keeps its listener under globalLayoutListener, not
        // keyboardListener.
        java.lang.reflect.Field watcher = d.getClass().getDeclaredField("globalLayoutListener"); // the same frame loop as the SKU dialog's
        watcher.setAccessible(true);
        d.findViewById(R.id.ll_root).getViewTreeObserver().removeOnGlobalLayoutListener((android.view.ViewTreeObserver.OnGlobalLayoutListener) watcher.get(d));
        assertTrue(waitFor(() -> com.fenlalia.jyw.testing.ShareTesting.findText(d.getWindow().getDecorView(), value) != null));
        com.fenlalia.jyw.testing.ShareTesting.findText(d.getWindow().getDecorView(), value).performClick();
        return d;
    }

    @Test
    public void aCombinationChosenOnTheProductPageReachesTheCart() throws Exception {
        combination(open("2001"), "维C咀嚼片");
        // On product 2001, picking the value starts product 2002's page.
        Intent other = com.fenlalia.jyw.testing.HomeTesting.nextStarted();
        assertTrue("the chosen product's page", other != null && "2002".equals(other.getStringExtra("productId")));
        Dialog d = combination(open("2002"), "维C咀嚼片");
        d.findViewById(R.id.btn_add_shop_cart).performClick();
        assertTrue(waitFor(() -> call(ProductTest::cartLines).contains("2002/P2002")));
    }

    /**
     * Lets code that throws checked exceptions run inside waitFor lambdas by failing the test with
     * AssertionError instead.
     */
    private static <T> T call(java.util.concurrent.Callable<T> c) {
        try {
            return c.call();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The row of the coupon dialog's list whose rule is the given text. */
    private static View couponRow(Dialog d, String rule) {
        View v = findText(d.getWindow().getDecorView(), rule);
        while (v != null && v.findViewById(R.id.tv_use_discount) == null) v = (View) v.getParent();
        return v;
    }

    @Test
    public void aCouponClaimedOnTheProductPageIsTheMembersUntilTheBatchRunsOut() throws Exception {
        Activity page = open("1001");
        assertTrue(waitFor(() -> page.findViewById(R.id.ll_discount).isShown()));
        page.findViewById(R.id.ll_discount).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && couponRow(ShadowDialog.getLatestDialog(), "满30减5,感冒用药可用") != null));
        Dialog d = ShadowDialog.getLatestDialog();
        couponRow(d, "满30减5,感冒用药可用").findViewById(R.id.tv_use_discount).performClick();
        assertTrue("claimed: the stamp instead of 立即领取", waitFor(() -> couponRow(d, "满30减5,感冒用药可用").findViewById(R.id.iv_discount_state).isShown()
                && !couponRow(d, "满30减5,感冒用药可用").findViewById(R.id.tv_use_discount).isShown()));
        // The claim is checked on the server as well: member 10001's coupons must include couponId
        // 501.
        String held = com.fenlalia.jyw.testing.AccountTesting.post("member/coupon/list.html", "memberId=10001").getJSONObject("result").getJSONArray("memberCouponMobileDto").toString();
        assertTrue(held, held.contains("\"couponId\":501"));
        // coupon 502 has one left: another member takes it first
        com.fenlalia.jyw.testing.AccountTesting.post("member/coupon/obtain.html", "memberId=10002&couponId=502&batchId=5002&obtainPlatform=android");
        // The row still shows its claim button, but the batch is already empty, so the tap ends in
        // the run-out toast.
        couponRow(d, "满199减20,全场可用").findViewById(R.id.tv_use_discount).performClick();
        assertTrue(waitFor(() -> "优惠券已领完".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void anOrderAboveTheProductsOrderLimitIsStopped() throws Exception {
        Activity page = open("1002");
        Dialog d = order(page, "0.3g*20粒", 6);
        TextView msg = d.findViewById(R.id.tv_stock_msg);
        // Product 1002 caps orders at 5, so asking for 6 shows the limit and keeps the dialog
        // open.
        assertTrue(waitFor(() -> "最多只能购买5件".equals(msg.getText().toString())));
        assertTrue(d.isShowing());
    }
}
