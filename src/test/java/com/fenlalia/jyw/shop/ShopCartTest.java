package com.fenlalia.jyw.shop;

import static com.fenlalia.jyw.testing.ShopTesting.addToCart;
import static com.fenlalia.jyw.testing.ShopTesting.await;
import static com.fenlalia.jyw.testing.ShopTesting.emptyCart;
import static com.fenlalia.jyw.testing.ShopTesting.login;
import static com.fenlalia.jyw.testing.ShopTesting.texts;
import static org.junit.Assert.assertTrue;

import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.ui.ShopCartActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J12: the cart shows the member's lines grouped by promotion, with the promotion taken off the total. */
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
        assertTrue(shown);
        assertTrue(texts(cart).contains("满50减5"));
        assertTrue(texts(cart).contains("对乙酰氨基酚片 0.5g*20片"));
        assertTrue(texts(cart).contains("54.00"));
    }
}
