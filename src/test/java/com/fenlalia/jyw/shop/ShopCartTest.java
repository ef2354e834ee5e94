package com.fenlalia.jyw.shop;

import static com.fenlalia.jyw.testing.ShopTesting.addToCart;
import static com.fenlalia.jyw.testing.ShopTesting.await;
import static com.fenlalia.jyw.testing.ShopTesting.emptyCart;
import static com.fenlalia.jyw.testing.ShopTesting.login;
import static com.fenlalia.jyw.testing.ShopTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.CartProduct;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.ui.ShopCartActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J12: the cart lists the member's lines with their promotion, takes the promotion off the total and shows what free shipping still needs. */
@RunWith(RobolectricTestRunner.class)
public class ShopCartTest {

    @Test
    public void cartShowsLinesAndPromotionTotal() throws Exception {
        StubBackend.start();
        emptyCart("10002");
        addToCart("10002", 1001, 2);
        addToCart("10002", 2002, 1);
        login("10002");
        ShopCartActivity cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        boolean shown = await(() -> texts(cart).contains("¥45.00"));
        assertTrue(texts(cart), shown && texts(cart).contains("已节省：¥5.00") && texts(cart).contains("54.00"));
        HeaderViewListAdapter rows = (HeaderViewListAdapter) ((ListView) cart.findViewById(R.id.lv_my_cart)).getAdapter();
        assertEquals(2, rows.getWrappedAdapter().getCount());
        CartProduct first = (CartProduct) rows.getWrappedAdapter().getItem(0);
        assertEquals("对乙酰氨基酚片 0.5g*20片", first.getProductName());
        assertEquals("满50减5", first.getPmtTitle());
    }
}
