/*
 * Checks the free-shipping top-up screen against a freshly started stub server. It seeds member
 * 10002's cart through the server, logs in, then builds the screen and polls until it shows the
 * gap and an offered product. It then clicks join and confirms through the server that the cart
 * grew and the gap closed.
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

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.ui.SpreadPriceActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The top-up screen shows what is missing for free shipping and offers products that close the gap; one goes into the cart. */
@RunWith(RobolectricTestRunner.class)
public class SpreadPriceTest {

    @Test
    public void topUpProductGoesIntoTheCart() throws Exception {
        StubBackend.start();
        // Clearing first makes the item count predictable whatever the seeded cart holds.
        emptyCart("10002");
        addToCart("10002", 1001, 2);
        addToCart("10002", 2002, 1);
        login("10002");
        SpreadPriceActivity screen = Robolectric.buildActivity(SpreadPriceActivity.class).setup().get();
        // goods 50 less the 满50减5 promotion = 45; free shipping from 99
        boolean shown = await(() -> texts(screen).contains("54.00") && texts(screen).contains("复合维生素片 60片"));
        // 99 − 45 = 54; passing texts(screen) as the message prints every visible text when the
        // wait fails.
        assertTrue(texts(screen), shown);
        screen.findViewById(R.id.btn_join).performClick();
        assertTrue(await(() -> {
            try {
                // 2 + 1 seeded items plus the joined one gives 4.
                return post("shopping160/getCart.html", "memberId", "10002").getInt("goodsTotalNumber") == 4;
            } catch (Exception e) {
                // BooleanSupplier cannot throw checked exceptions, so they are rethrown as
                // assertion failures.
                throw new AssertionError(e);
            }
        }));
        assertEquals(0, post("shopping160/getShoppingCartPrice.html", "memberId", "10002").getJSONObject("result").getInt("freePostLeftAmount"));
    }
}
