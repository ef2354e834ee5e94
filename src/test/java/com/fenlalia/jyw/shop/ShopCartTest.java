/*
 * Before each test, member 10002's server cart is emptied and given two of product 1001 and one of
 * 2002, then the cart screen is built logged in. The tests check the promotion total, moving a
 * line to its other promotion through ChooseActivityTypeDialog, and deleting a line through
 * DeleteProductForCartDialog. They also check refreshing on an AvatarModel or IndexBean event
 * after a server-side add, and the + button turning off at stock. Rows are read through the
 * wrapped adapter of a HeaderViewListAdapter, and each row view is rebuilt on every lookup.
 */
package com.fenlalia.jyw.shop;

import static com.fenlalia.jyw.testing.ShopTesting.addToCart;
import static com.fenlalia.jyw.testing.ShopTesting.await;
import static com.fenlalia.jyw.testing.ShopTesting.emptyCart;
import static com.fenlalia.jyw.testing.ShopTesting.login;
import static com.fenlalia.jyw.testing.ShopTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.CartProduct;
import com.fenlalia.jyw.event.AvatarModel;
import com.fenlalia.jyw.event.IndexBean;
import com.fenlalia.jyw.fragment.ChooseActivityTypeDialog;
import com.fenlalia.jyw.fragment.DeleteProductForCartDialog;
import com.fenlalia.jyw.testing.ShopTesting;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.ui.HomeActivity;
import com.fenlalia.jyw.ui.ShopCartActivity;
import de.greenrobot.event.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cart lists the member's lines with their promotion, takes the promotion off the total, shows what free shipping still needs and turns a line's + off at its stock; a line in two promotions moves to the other (ChooseActivityTypeDialog). */
@RunWith(RobolectricTestRunner.class)
public class ShopCartTest {

    /**
     * Built in setup; the stock test and the home-tab test build their own screens instead.
     */
    private ShopCartActivity cart;

    @Before
    public void cart() throws Exception {
        StubBackend.start();
        emptyCart("10002");
        addToCart("10002", 1001, 2); // 25, promotions 61 (满50减5) and 62 (满100减15)
        addToCart("10002", 2002, 1); // 25, promotion 61
        // The activity is built last, so that its first load sees both lines and the logged-in
        // member.
        login("10002");
        cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
    }

    @Test
    public void cartShowsLinesAndPromotionTotal() throws Exception {
        // the lines and the free-shipping amount come in two answers
        assertTrue(texts(cart), await(() -> texts(cart).contains("¥45.00") && texts(cart).contains("已节省：¥5.00") && texts(cart).contains("54.00")));
        // The list's adapter is a HeaderViewListAdapter. Its wrapped adapter holds only cart
        // lines, so the count of 2 excludes any header or footer rows.
        HeaderViewListAdapter rows = (HeaderViewListAdapter) ((ListView) cart.findViewById(R.id.lv_my_cart)).getAdapter();
        assertEquals(2, rows.getWrappedAdapter().getCount());
        CartProduct first = (CartProduct) rows.getWrappedAdapter().getItem(0);
        assertEquals("对乙酰氨基酚片 0.5g*20片", first.getProductName());
        assertEquals("满50减5", first.getPmtTitle());
    }

    @Test
    public void choosingAnotherPromotionForALineRegroupsTheCart() throws Exception {
        ListView lines = cart.findViewById(R.id.lv_my_cart);
        assertTrue(texts(cart), await(() -> texts(cart).contains("已节省：¥5.00")));
        android.widget.ListAdapter rows = ((HeaderViewListAdapter) lines.getAdapter()).getWrappedAdapter();
        View first = rows.getView(0, null, lines); // the line of 对乙酰氨基酚片, in promotions 61 and 62
        // Only the line that belongs to two promotions shows the promotion switcher; the 2002
        // line, in one promotion, hides it.
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_promotion_list).getVisibility());
        assertEquals(View.GONE, rows.getView(1, null, lines).findViewById(R.id.ll_promotion_list).getVisibility());
        first.findViewById(R.id.tv_update_activity).performClick();
        DialogFragment[] dialog = new DialogFragment[1];
        await(() -> {
            for (Fragment f : cart.getSupportFragmentManager().getFragments()) if (f instanceof ChooseActivityTypeDialog) dialog[0] = (DialogFragment) f;
            return dialog[0] != null && dialog[0].getDialog() != null;
        });
        ListView offers = dialog[0].getDialog().findViewById(R.id.lv_activity);
        // Row 1 of the dialog's list is the second offer, 满100减15.
        View choice = offers.getAdapter().getView(1, null, offers);
        assertEquals("满100减15", ((android.widget.TextView) choice.findViewById(R.id.tv_title)).getText().toString());
        choice.findViewById(R.id.ll_item).performClick();
        // two groups now, neither reaching its threshold: nothing saved, 50.00 to pay
        assertTrue(texts(cart), await(() -> texts(cart).contains("¥50.00") && !texts(cart).contains("已节省：¥5.00")));
        // After regrouping, row 0 is still the 1001 line, now tagged with promotion 62.
        assertEquals(62, ((CartProduct) ((HeaderViewListAdapter) lines.getAdapter()).getWrappedAdapter().getItem(0)).getPmtId());
    }

    @Test
    public void aProductAddedAfterALineWasDeletedShowsInTheCart() throws Exception {
        ListView lines = cart.findViewById(R.id.lv_my_cart);
        assertTrue(texts(cart), await(() -> texts(cart).contains("已节省：¥5.00")));
        android.widget.ListAdapter rows = ((HeaderViewListAdapter) lines.getAdapter()).getWrappedAdapter();
        // Row 1 is the 2002 line, and a long press on it opens the delete dialog.
        rows.getView(1, null, lines).findViewById(R.id.rl_item).performLongClick();
        DeleteProductForCartDialog[] dialog = new DeleteProductForCartDialog[1];
        // The dialog is shown asynchronously; waiting until getDialog is non-null ensures btn_ok
        // can be found.
        await(() -> {
            for (Fragment f : cart.getSupportFragmentManager().getFragments()) if (f instanceof DeleteProductForCartDialog) dialog[0] = (DeleteProductForCartDialog) f;
            return dialog[0] != null && dialog[0].getDialog() != null;
        });
        dialog[0].getDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(await(() -> ((HeaderViewListAdapter) lines.getAdapter()).getWrappedAdapter().getCount() == 1));
        // another screen adds a product and tells the cart (AvatarModel), as ProductListActivity does
        addToCart("10002", 1002, 1);
        EventBus.getDefault().post(new AvatarModel());
        assertTrue(await(() -> ((HeaderViewListAdapter) lines.getAdapter()).getWrappedAdapter().getCount() == 2));
        android.widget.ListAdapter now = ((HeaderViewListAdapter) lines.getAdapter()).getWrappedAdapter();
        // The new product may land in either row, so no row order is assumed.
        assertTrue(((CartProduct) now.getItem(0)).getProductId() == 1002 || ((CartProduct) now.getItem(1)).getProductId() == 1002);
    }

    /** A fresh view of the cart row of the given product code, or null. */
    private static View line(ListView lines, String productCode) {
        // Matches by product code, not by product id, so two variants of one product are told
        // apart. Callers call this again after each change because the returned view is a new,
        // detached copy.
        android.widget.ListAdapter rows = ((HeaderViewListAdapter) lines.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < rows.getCount(); i++) if (productCode.equals(((CartProduct) rows.getItem(i)).getProductCode())) return rows.getView(i, null, lines);
        return null;
    }

    @Test
    public void aLineAtItsStockCannotBeRaised() throws Exception {
        // Adds seven units of another 1001 variant directly on the server, one below its stock, so
        // a single + tap reaches the limit.
        ShopTesting.post("shopping160/addCarts.html", "memberId", "10002", "product", "[{\"productId\":1001,\"productCode\":\"P1001-10012\",\"count\":7}]"); // 0.5g*40片: 8 in stock
        // A new cart screen is built here because setup's screen loaded before this line existed.
        ListView lines = Robolectric.buildActivity(ShopCartActivity.class).setup().get().findViewById(R.id.lv_my_cart);
        assertTrue(await(() -> lines.getAdapter() != null && line(lines, "P1001-10012") != null));
        View add = line(lines, "P1001-10012").findViewById(R.id.btn_add);
        assertTrue(add.isEnabled());
        add.performClick();
        // Polled because the count change returns from the server before the row shows 8 and turns
        // + off.
        assertTrue("8 of 8: the row's + is off", await(() -> "8".equals(((android.widget.TextView) line(lines, "P1001-10012").findViewById(R.id.tv_count)).getText().toString())
                && !line(lines, "P1001-10012").findViewById(R.id.btn_add).isEnabled()));
    }

    @Test
    public void theCartTabKeepsItsLinesAfterOneIsDeletedAndAnotherAdded() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The cart tab shows the cart inside HomeActivity, so all lookups go through the home
        // activity.
        home.findViewById(R.id.rb_shopcart).performClick();
        assertTrue(await(() -> home.findViewById(R.id.lv_my_cart) != null && ((ListView) home.findViewById(R.id.lv_my_cart)).getAdapter() != null
                && line(home.findViewById(R.id.lv_my_cart), "P2002") != null));
        ListView lines = home.findViewById(R.id.lv_my_cart);
        line(lines, "P2002").findViewById(R.id.rl_item).performLongClick();
        DialogFragment[] dialog = new DialogFragment[1];
        await(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof DeleteProductForCartDialog) dialog[0] = (DialogFragment) f;
            // Here the dialog's content is reached through getView rather than getDialog, and
            // btn_ok is found in that view.
            return dialog[0] != null && dialog[0].getView() != null;
        });
        dialog[0].getView().findViewById(R.id.btn_ok).performClick();
        // Deletion is confirmed by the P2002 row no longer being found.
        assertTrue(await(() -> line(lines, "P2002") == null));
        // another screen adds a line and tells the cart (IndexBean), as the add-to-cart buttons do
        addToCart("10002", 1002, 1);
        EventBus.getDefault().post(new IndexBean());
        // texts(home) serves as the failure message, so a missing P1002 row reports what the tab
        // held.
        assertTrue(texts(home), await(() -> line(lines, "P1002") != null));
    }
}
