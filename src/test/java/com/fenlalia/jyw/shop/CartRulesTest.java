package com.fenlalia.jyw.shop;

import static com.fenlalia.jyw.testing.ShopTesting.addToCart;
import static com.fenlalia.jyw.testing.ShopTesting.emptyCart;
import static com.fenlalia.jyw.testing.ShopTesting.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenlalia.jyw.testing.StubBackend;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The cart's rules: totals count only selected lines, a promotion applies per group once its threshold is reached, counts stay within stock. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CartRulesTest {

    @Before
    public void cart() throws Exception {
        StubBackend.start();
        emptyCart("10002");
        addToCart("10002", 1001, 2); // 25, promotions 61 (满50减5) and 62 (满100减15)
        addToCart("10002", 2002, 1); // 25, promotion 61
    }

    @Test
    public void selectionDecidesTotalsAndPromotion() throws Exception {
        JSONObject all = post("shopping160/getCart.html", "memberId", "10002");
        assertEquals("45.0", all.getString("totalprice"));
        assertTrue(all.getBoolean("isAll"));
        JSONObject one = post("shopping160/isHave.html", "memberId", "10002", "productId", "2002", "productCode", "P2002", "isAll", "false", "isSelect", "false");
        assertEquals("25.0", one.getString("totalprice"));
        assertEquals(0.0, one.getDouble("totalAmt"), 0);
        assertFalse(one.getBoolean("isAll"));
        assertEquals("0.0", post("shopping160/isHave.html", "memberId", "10002", "isAll", "true", "isSelect", "false").getString("totalprice"));
        assertEquals("45.0", post("shopping160/isHave.html", "memberId", "10002", "isAll", "true", "isSelect", "true").getString("totalprice"));
    }

    @Test
    public void countStaysWithinStockAndFreightFollowsTheThreshold() throws Exception {
        JSONObject over = post("shopping160/updateProductCart.html", "memberId", "10002", "productId", "1001", "productCode", "P1001", "count", "121");
        assertEquals(204, over.getInt("code"));
        assertEquals(3, over.getInt("goodsTotalNumber"));
        assertEquals(54, post("shopping160/getShoppingCartPrice.html", "memberId", "10002").getJSONObject("result").getInt("freePostLeftAmount"));
        post("shopping160/updateProductCart.html", "memberId", "10002", "productId", "1001", "productCode", "P1001", "count", "8");
        // 100 + 25 = 125 less 5 (满50减5 on the one group) = 120: free shipping
        assertEquals(0, post("shopping160/getShoppingCartPrice.html", "memberId", "10002").getJSONObject("result").getInt("freePostLeftAmount"));
    }
}
