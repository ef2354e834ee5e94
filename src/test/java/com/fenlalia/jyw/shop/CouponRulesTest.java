package com.fenlalia.jyw.shop;

import static com.fenlalia.jyw.testing.ShopTesting.addToCart;
import static com.fenlalia.jyw.testing.ShopTesting.emptyCart;
import static com.fenlalia.jyw.testing.ShopTesting.post;
import static org.junit.Assert.assertEquals;

import com.fenlalia.jyw.testing.StubBackend;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Coupons at checkout: usable only from their threshold, taken off the fee once, given back when the order is cancelled. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CouponRulesTest {

    @Test
    public void couponThresholdUseAndReturn() throws Exception {
        StubBackend.start();
        emptyCart("10001");
        addToCart("10001", 2001, 1); // 88: below 满100减20
        assertEquals(100, post("order160/order-submit.html", "memberId", "10001", "addressId", "1", "memberCouponId", "11").getInt("code"));
        addToCart("10001", 2002, 1); // 113
        JSONArray usable = post("member/coupon/order/usablelist.html", "memberId", "10001", "checkPrice", "true").getJSONArray("result");
        JSONObject best = usable.getJSONObject(0).getString("isOptimal").equals("Y") ? usable.getJSONObject(0) : usable.getJSONObject(1);
        assertEquals(11, best.getInt("memberCouponId"));
        JSONObject order = post("order160/order-submit.html", "memberId", "10001", "addressId", "1", "memberCouponId", "11").getJSONObject("orderInfo");
        assertEquals("93.0", order.getString("orderFee")); // 113 + free shipping - 20
        addToCart("10001", 2001, 2);
        assertEquals(100, post("order160/order-submit.html", "memberId", "10001", "addressId", "1", "memberCouponId", "11").getInt("code"));
        post("order/order-remove.removeorder.html", "memberId", "10001", "orderNo", order.getString("orderNo"), "cancelNotes", "不想要了");
        assertEquals(0, post("order160/order-submit.html", "memberId", "10001", "addressId", "1", "memberCouponId", "11").getInt("code"));
    }
}
