/*
 * Empties member 10001's cart on the server, adds two each of products 1001 and 2002, logs in, and
 * opens the order confirmation screen. Emptying first keeps lines left by other tests out of the
 * totals. Submitting must open PayTypeActivity with the price and an order number. The server must
 * then report that order with status 16 and isPay N.
 */
package com.fenlalia.jyw.shop;

import static com.fenlalia.jyw.testing.ShopTesting.addToCart;
import static com.fenlalia.jyw.testing.ShopTesting.await;
import static com.fenlalia.jyw.testing.ShopTesting.emptyCart;
import static com.fenlalia.jyw.testing.ShopTesting.login;
import static com.fenlalia.jyw.testing.ShopTesting.post;
import static com.fenlalia.jyw.testing.ShopTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.ui.OrdersConfirmationActivity;
import com.fenlalia.jyw.ui.PayTypeActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cart's selection settles with the default address and the best coupon whose threshold it reaches, and submits an unpaid order, then opens pay. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @Test
    public void submitTurnsTheCartIntoAnUnpaidOrder() throws Exception {
        StubBackend.start();
        emptyCart("10001");
        addToCart("10001", 1001, 2);
        addToCart("10001", 2002, 2);
        login("10001");
        OrdersConfirmationActivity screen = Robolectric.buildActivity(OrdersConfirmationActivity.class).setup().get();
        // goods 75, promotion 满50减5, freight 10, coupon 满30减5: 75
        boolean shown = await(() -> texts(screen).contains("王小明") && texts(screen).contains("¥75.00"));
        assertTrue(shown);
        // the held 满100减20 is below its threshold: the screen takes the 满20减5 off
        assertEquals("¥5.00", ((TextView) screen.findViewById(R.id.tv_discount_price)).getText().toString());
        screen.findViewById(R.id.btn_submit).performClick();
        // A one-element array lets the lambda store the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        assertTrue(await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(PayTypeActivity.class.getName(), next[0].getComponent().getClassName());
        // The PRICE extra is the total as a double's string, 75.0, not the screen's ¥75.00 format.
        assertEquals("75.0", next[0].getStringExtra(PayTypeActivity.PRICE));
        JSONObject order = post("order/query-order-detail.queryProductDetail.html", "memberId", "10001", "orderNo", next[0].getStringExtra(PayTypeActivity.ORDER_NO)).getJSONObject("orderInfo");
        assertEquals(16, order.getInt("orderStatus"));
        assertEquals("N", order.getString("isPay"));
    }
}
