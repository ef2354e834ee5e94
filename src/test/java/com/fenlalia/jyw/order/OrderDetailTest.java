/*
 * Exercises order-detail screens against the stub backend, signed in as member 10001. The first
 * test confirms receipt of a shipped order through a CommonDialog and checks the server's order
 * status afterwards. Using actionOf, it then checks that the main button's label follows the
 * order's state, including for an order freshly created by placeOrder. The other three open the
 * unpaid, shipped and completed detail screens on an order number the server does not know and
 * expect its 订单不存在 message as a toast, plus a 点击重试 prompt on the shipped screen.
 */
package com.fenlalia.jyw.order;

import static com.fenlalia.jyw.testing.ShopTesting.await;
import static com.fenlalia.jyw.testing.ShopTesting.login;
import static com.fenlalia.jyw.testing.ShopTesting.placeOrder;
import static com.fenlalia.jyw.testing.ShopTesting.post;
import static com.fenlalia.jyw.testing.ShopTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.Button;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.fragment.CommonDialog;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.ui.OrderCompleteDetailActivity;
import com.fenlalia.jyw.ui.OrderDetailActivity;
import com.fenlalia.jyw.ui.TradeSuccessActivity;
import com.fenlalia.jyw.ui.WaitPayDetailActivity;
import com.fenlalia.jyw.ui.WaitTakeDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A shipped order's detail confirms receipt; the order is then complete and the trade-success screen opens; the detail's action follows the order's state. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    @Test
    public void confirmReceiptCompletesTheOrder() throws Exception {
        StubBackend.start();
        login("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderNo", "20261202000002");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The button is pressed only after 确认收货 appears, that is, once the order has loaded.
        boolean shown = await(() -> texts(detail).contains("确认收货"));
        assertTrue(shown);
        // btn_ok on the screen opens a confirmation CommonDialog instead of acting at once.
        detail.findViewById(R.id.btn_ok).performClick();
        DialogFragment[] dialog = new DialogFragment[1];
        // The dialog is taken from the activity's fragments only once its Dialog exists, since
        // finding its button needs the shown dialog; the array carries the match out of the
        // lambda.
        assertTrue(await(() -> detail.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CommonDialog
                && (dialog[0] = (DialogFragment) f).getDialog() != null)));
        // This btn_ok is the dialog's own confirm button, which shares its id with the screen's
        // button.
        dialog[0].getDialog().findViewById(R.id.btn_ok).performClick();
        Intent[] next = new Intent[1];
        assertTrue(await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(TradeSuccessActivity.class.getName(), next[0].getComponent().getClassName());
        // The server is queried directly: after the confirmation it reports orderStatus 14 for
        // this order.
        assertEquals(14, post("order/query-order-detail.queryProductDetail.html", "memberId", "10001", "orderNo", "20261202000002")
                .getJSONObject("orderInfo").getInt("orderStatus"));
        // each state has its own actions: complete buys again, unpaid pays
        assertEquals("再次购买", actionOf(intent));
        // putExtra replaces orderNo on the same intent, so this detail shows the order placeOrder
        // has just created.
        assertEquals("去支付", actionOf(intent.putExtra("orderNo", placeOrder(1002, 1))));
    }

    @Test
    public void anUnpaidOrderTheServerNoLongerKnowsShowsItsMessage() throws Exception {
        StubBackend.start();
        login("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaitPayDetailActivity.class).putExtra("orderNo", "20261299999999");
        // Only set up and not kept, because the toast is the whole check.
        Robolectric.buildActivity(WaitPayDetailActivity.class, intent).setup();
        assertTrue(await(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aShippedOrderTheServerNoLongerKnowsShowsItsMessageAndRetry() throws Exception {
        StubBackend.start();
        login("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaitTakeDetailActivity.class).putExtra("orderNo", "20261299999999");
        WaitTakeDetailActivity detail = Robolectric.buildActivity(WaitTakeDetailActivity.class, intent).setup().get();
        assertTrue(await(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast())));
        // Besides the toast, the shipped screen leaves a retry prompt among its views.
        assertTrue(await(() -> texts(detail).contains("点击重试")));
    }

    /** The completed order's detail opens (its views all bound) and answers the server's message. */
    @Test
    public void aCompletedOrderTheServerNoLongerKnowsShowsItsMessage() throws Exception {
        StubBackend.start();
        login("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCompleteDetailActivity.class).putExtra("orderNo", "20261299999999");
        Robolectric.buildActivity(OrderCompleteDetailActivity.class, intent).setup();
        assertTrue(await(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Opens the order's detail and answers the text of its main action button once the order is shown. */
    private static String actionOf(Intent intent) throws Exception {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        Button action = detail.findViewById(R.id.btn_ok);
        // The order number showing in the screen's text means the order has loaded, so the label
        // read next reflects that order.
        assertTrue(await(() -> texts(detail).contains(intent.getStringExtra("orderNo"))));
        return action.getText().toString();
    }
}
