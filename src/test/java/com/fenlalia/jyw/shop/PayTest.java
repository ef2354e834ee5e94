/*
 * Each pay call places a fresh order for two of product 2002 as member 10001, opens
 * PayTypeActivity at 55.0, and taps a payment row. Before the tap it sets ShadowPayTask's
 * resultStatus for the Alipay answer. pay returns the activity intent started afterwards, or null
 * when only a dialog fragment appeared, and hands the screen back through a one-element array. For
 * every status, including 9000, pay asserts that the server still reports the order unpaid. The
 * WeChat test builds WXPayEntryActivity by hand from the returned intent to deliver its answer.
 */
package com.fenlalia.jyw.shop;

import static com.fenlalia.jyw.testing.ShopTesting.await;
import static com.fenlalia.jyw.testing.ShopTesting.login;
import static com.fenlalia.jyw.testing.ShopTesting.placeOrder;
import static com.fenlalia.jyw.testing.ShopTesting.post;
import static com.fenlalia.jyw.testing.ShopTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.support.v4.app.Fragment;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.fragment.PaymentFailedDialog;
import com.fenlalia.jyw.testing.ShadowPayTask;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.ui.PaySuccessActivity;
import com.fenlalia.jyw.ui.PayTypeActivity;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.wxapi.WXPayEntryActivity;
import com.xrecyclerview.XRecyclerView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Paying an order with Alipay; the result status decides the screen (9000 paid, 8000/6004 unconfirmed, 6002/4000 failed). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPayTask.class)
public class PayTest {

    /** Opens pay for a new order, picks Alipay with the stand-in answering the status, and answers the screen started (or null). */
    private Intent payWithAlipay(String status, PayTypeActivity[] screen) throws Exception {
        return pay(0, status, screen);
    }

    /**
     * position selects the row in lv_pay_type: the callers use 0 for Alipay and 1 for the WeChat
     * path, which answers through WXPayEntryActivity.
     */
    private Intent pay(int position, String status, PayTypeActivity[] screen) throws Exception {
        StubBackend.start();
        login("10001");
        String orderNo = placeOrder(2002, 2);
        // resultStatus is static, so it must be set before the tap and keeps its value into later
        // pay calls until it is set again.
        ShadowPayTask.resultStatus = status;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayTypeActivity.class)
                .putExtra(PayTypeActivity.ORDER_NO, orderNo).putExtra(PayTypeActivity.PRICE, "55.0");
        PayTypeActivity pay = screen[0] = Robolectric.buildActivity(PayTypeActivity.class, intent).setup().get();
        ListView list = pay.findViewById(R.id.lv_pay_type);
        assertTrue(await(() -> texts(pay).contains("支付宝支付") && texts(pay).contains("壹钱包支付")));
        // getChildAt(position) is null until the list has built its rows; the text wait above runs
        // first so those rows exist.
        list.performItemClick(list.getChildAt(position), position, position);
        Intent[] next = new Intent[1];
        await(() -> {
            // Each poll advances the main looper by 100 ms so that posted callbacks from the
            // answer run. The wait ends on either a started activity or a shown fragment, which
            // covers both outcomes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                    || pay.getSupportFragmentManager().getFragments().size() > 0;
        });
        assertEquals("N", post("order/order-status", "orderNo", orderNo).getJSONObject("orderInfo").getString("isPay"));
        // next[0] stays null when only a fragment appeared, which is what the failed-answer test
        // expects.
        return next[0];
    }

    /** WeChat's stand-in answers unpaid through the app's entry activity: no event, the pay screen stays, the price is kept; a paid answer (set here) reaches PayTypeActivity's event. */
    @Test
    public void weChatAnswerReachesTheEntryActivity() throws Exception {
        PayTypeActivity[] screen = new PayTypeActivity[1];
        Intent answer = pay(1, "4000", screen);
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // With the 4000 answer, the entry activity must finish as soon as it is set up.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get().isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        // No further activity may start after the unpaid answer, and the saved PRICE must remain
        // 55.0.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("55.0", SharedPrefsUtils.getString2(screen[0], PayTypeActivity.PRICE, ""));
        // Adding errcode 0 to the same intent turns it into a paid answer. After idling,
        // PaySuccessActivity must open with payState true.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer.putExtra("_wxapi_baseresp_errcode", 0)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("payState", false));
    }

    @Test
    public void unpaidAnswerShowsThePaymentFailedDialog() throws Exception {
        PayTypeActivity[] screen = new PayTypeActivity[1];
        // 4000 starts no activity, so pay returns null and the first fragment must be the failed
        // dialog.
        assertNull(payWithAlipay("4000", screen));
        Fragment shown = screen[0].getSupportFragmentManager().getFragments().get(0);
        assertTrue(shown instanceof PaymentFailedDialog);
    }

    /** 9000 is paid; 8000 waits for the server's confirmation: both open the result screen, which shows which. */
    @Test
    public void paidAndUnconfirmedAnswersOpenTheResultScreen() throws Exception {
        Intent paid = payWithAlipay("9000", new PayTypeActivity[1]);
        assertEquals(PaySuccessActivity.class.getName(), paid.getComponent().getClassName());
        assertTrue(paid.getBooleanExtra("payState", false));
        // The second pay call places another order, so the 9000 and 8000 answers are checked
        // against separate orders.
        Intent unconfirmed = payWithAlipay("8000", new PayTypeActivity[1]);
        assertEquals(PaySuccessActivity.class.getName(), unconfirmed.getComponent().getClassName());
        assertFalse(unconfirmed.getBooleanExtra("payState", true));
    }

    /** The result screen's product grid comes whole: scrolled to its end it keeps its rows and loads nothing more. */
    @Test
    public void theResultScreensProductsStayWhenScrolledToTheEnd() throws Exception {
        Intent paid = payWithAlipay("9000", new PayTypeActivity[1]);
        PaySuccessActivity result = Robolectric.buildActivity(PaySuccessActivity.class, paid).setup().get();
        XRecyclerView grid = result.findViewById(R.id.recyclerView);
        assertTrue(await(() -> grid.getAdapter() != null && grid.getChildCount() > 1));
        RecyclerView.Adapter<?> shown = grid.getAdapter();
        // Scrolling 10,000 px goes far past the grid's end. A further load would show the 正在加载...
        // footer or could swap the adapter, and both are checked.
        grid.smoothScrollBy(0, 10_000);
        assertTrue(await(() -> grid.getScrollState() == RecyclerView.SCROLL_STATE_IDLE));
        assertFalse(texts(result).contains("正在加载..."));
        assertSame(shown, grid.getAdapter());
    }
}
