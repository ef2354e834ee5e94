/*
 * Robolectric tests of the promotion product page, run with StubBackend started and member 10002
 * logged in before each test. The first test reaches the page for promotion 701 through a plain
 * host activity, joins one listed product so the threshold text turns to met, and then drives the
 * redemption dialog. It checks the page's subtotal and the cart total the server reports. The
 * second test empties the cart, adds two of product 1001, and opens the same page from the cart
 * line's promotion tag. Each text that only appears after loading is polled with waitFor.
 */
package com.fenlalia.jyw.home;

import static com.fenlalia.jyw.testing.HomeTesting.findText;
import static com.fenlalia.jyw.testing.HomeTesting.launch;
import static com.fenlalia.jyw.testing.HomeTesting.login;
import static com.fenlalia.jyw.testing.HomeTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.fragment.RedemptionListDialog;
import com.fenlalia.jyw.testing.ShopTesting;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.ui.ProductParticipateActivity;
import com.fenlalia.jyw.ui.ShopCartActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A promotion's product list; buying into it reaches the threshold, and a redemption product is then chosen. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    @Before
    public void server() throws Exception {
        StubBackend.start();
        login("10002", "key-10002", "13800000002");
    }

    @Test
    public void joiningAPromotionProductUnlocksTheRedemption() throws Exception {
        // The bare activity only serves as the context whose started intent is captured; the
        // promotion page itself is launched from that intent below.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ProductParticipateActivity.goProductParticipateActivityForPmtId(host, "701", 23, "2001", "P2001", "满59元可加价换购");
        Activity page = launch(shadowOf(host).getNextStartedActivity());
        View root = page.getWindow().getDecorView();
        TextView reduce = page.findViewById(R.id.tv_reduce);
        // 59.00 still to buy equals the whole threshold named in the activity text, so none of the
        // promotion's products are in the cart yet.
        assertTrue("threshold: " + reduce.getText(), waitFor(() -> reduce.getText().toString().equals("再购59.00元可换购")));
        assertTrue("the promotion's products", waitFor(() -> findText(root, "复合维生素片 60片") != null));
        assertEquals("满59元可加价换购", ((TextView) page.findViewById(R.id.tv_activity_content)).getText().toString());
        // This product shows elsewhere in the shop, so its absence here shows the list is limited
        // to the promotion's own products.
        assertTrue("only the promotion's products", findText(root, "血压计") == null);
        View row = findText(root, "复合维生素片 60片");
        while (row.findViewById(R.id.btn_join) == null) row = (View) row.getParent();
        row.findViewById(R.id.btn_join).performClick();
        TextView redemption = page.findViewById(R.id.btn_redemption);
        // Joining meets the threshold, so both the threshold text and the redemption button's
        // label change; both are polled together.
        assertTrue(waitFor(() -> "已满足换购条件".equals(reduce.getText().toString()) && "查看换购".equals(redemption.getText().toString())));

        // the redemption list: the out-of-stock offer cannot be ticked; tick the other and submit it; the page then shows it chosen at its promotion price
        assertTrue(redemption.isShown());
        redemption.performClick();
        // A one-element array lets the polling lambda store the dialog fragment it finds.
        DialogFragment[] dialog = new DialogFragment[1];
        waitFor(() -> {
            for (Fragment f : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
                if (f instanceof RedemptionListDialog) dialog[0] = (DialogFragment) f;
            }
            // The fragment can be attached before its Dialog exists, so the wait also requires
            // getDialog() to be non-null before its window is used.
            return dialog[0] != null && dialog[0].getDialog() != null;
        });
        View sheet = dialog[0].getDialog().getWindow().getDecorView();
        ListView offers = sheet.findViewById(R.id.lv_activity);
        // Exactly two offers are expected: row 0 is out of stock and row 1 can be ticked.
        assertTrue(waitFor(() -> offers.getChildCount() == 2));
        assertFalse("out of stock", offers.getChildAt(0).findViewById(R.id.cb_select_state).isEnabled());
        offers.getChildAt(1).findViewById(R.id.cb_select_state).performClick();
        // After one tick the sheet's counter reads 1/2.
        assertEquals("已换购1/2件", ((TextView) sheet.findViewById(R.id.tv_redemption_count)).getText().toString());
        sheet.findViewById(R.id.btn_jiesuan).performClick();
        TextView subtotal = page.findViewById(R.id.tv_total_price);
        // After the submit the button's label changes and the page subtotal shows the redeemed
        // item's 5.00.
        assertTrue("after the submit: " + redemption.getText() + " " + subtotal.getText(),
                waitFor(() -> "重新换购".equals(redemption.getText().toString()) && "小计：¥5.00".equals(subtotal.getText().toString())));
        // the cart holds both, selected: the product at its price, the redeemed one at the promotion's
        assertEquals("93.0", ShopTesting.post("shopping160/getCart.html", "memberId", "10002").getString("totalprice"));
    }

    @Test
    public void aCartLinesReductionTagOpensItsPageWithThresholdAndSubtotal() throws Exception {
        // Emptying first keeps the cart at exactly the one line that the adapter count below
        // expects.
        ShopTesting.emptyCart("10002");
        ShopTesting.addToCart("10002", 1001, 2); // 25.00 under 满50减5 (pmtId 61)
        ShopCartActivity cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        ListView lines = cart.findViewById(R.id.lv_my_cart);
        // A ListView with headers wraps its adapter in HeaderViewListAdapter, so the wrapped
        // adapter is counted to leave the header rows out.
        assertTrue(waitFor(() -> lines.getAdapter() != null && ((HeaderViewListAdapter) lines.getAdapter()).getWrappedAdapter().getCount() == 1));
        ((HeaderViewListAdapter) lines.getAdapter()).getWrappedAdapter().getView(0, null, lines).findViewById(R.id.ll_promotion).performClick();
        Activity page = launch(shadowOf(cart).getNextStartedActivity());
        TextView reduce = page.findViewById(R.id.tv_reduce);
        // Two of product 1001 at 12.5 make 25.00, so 25.00 is still missing to reach 50 and get 5
        // off.
        assertTrue("threshold: " + reduce.getText(), waitFor(() -> "再购25.00元可减5元".equals(reduce.getText().toString())));
        assertEquals("满50减5", ((TextView) page.findViewById(R.id.tv_activity_content)).getText().toString());
        // The subtotal is the same 2 × 12.5 = 25.00 that is already in the cart.
        assertEquals("小计：¥25.00", ((TextView) page.findViewById(R.id.tv_total_price)).getText().toString());
    }
}
