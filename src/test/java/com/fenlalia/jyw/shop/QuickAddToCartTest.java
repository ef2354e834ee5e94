/*
 * Empties member 10002's cart, opens the cart screen, and waits for the hot-product grid, seen
 * through a known product name and the btn_join view, before tapping join. With a logged-in
 * member, the server cart must then hold exactly one unit. With memberId cleared to an empty
 * string, the same tap must start LoginActivity instead.
 */
package com.fenlalia.jyw.shop;

import static com.fenlalia.jyw.testing.ShopTesting.await;
import static com.fenlalia.jyw.testing.ShopTesting.emptyCart;
import static com.fenlalia.jyw.testing.ShopTesting.login;
import static com.fenlalia.jyw.testing.ShopTesting.post;
import static com.fenlalia.jyw.testing.ShopTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.ui.LoginActivity;
import com.fenlalia.jyw.ui.ShopCartActivity;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The empty cart's hot-product grid adds a product with one tap; without a login the tap asks for one. */
@RunWith(RobolectricTestRunner.class)
public class QuickAddToCartTest {

    /**
     * The callers set the login state before calling this: the first test logs in, the second
     * clears memberId. The activity is built here, after that state is set.
     */
    private ShopCartActivity emptyCartScreen() throws Exception {
        StubBackend.start();
        emptyCart("10002");
        ShopCartActivity cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        assertTrue(await(() -> texts(cart).contains("对乙酰氨基酚片 0.5g*20片") && cart.findViewById(R.id.btn_join) != null));
        return cart;
    }

    @Test
    public void joinAddsTheHotProductToTheCart() throws Exception {
        login("10002");
        ShopCartActivity cart = emptyCartScreen();
        cart.findViewById(R.id.btn_join).performClick();
        assertTrue(await(() -> {
            try {
                // goodsTotalNumber 1 means exactly one unit was added; the server is polled
                // because the add finishes after the click.
                return post("shopping160/getCart.html", "memberId", "10002").getInt("goodsTotalNumber") == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
    }

    @Test
    public void joinWithoutLoginAsksForIt() throws Exception {
        SharedPrefsUtils.putString2(RuntimeEnvironment.getApplication(), "memberId", "");
        ShopCartActivity cart = emptyCartScreen();
        cart.findViewById(R.id.btn_join).performClick();
        // The login screen is started by the click itself, so no wait is needed before reading it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
