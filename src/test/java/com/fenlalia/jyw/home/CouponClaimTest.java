package com.fenlalia.jyw.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenlalia.jyw.testing.StubBackend;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import javax.net.ssl.HttpsURLConnection;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job J9's coupons: a member claims a coupon once; a batch runs out; claimed coupons move from "to claim" to "held". */
@RunWith(RobolectricTestRunner.class)
public class CouponClaimTest {

    private static JSONObject post(String path, String form) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://api.shop.example/mall-api-mobile/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void aCouponIsClaimedOncePerMemberUntilTheBatchRunsOut() throws Exception {
        StubBackend.start();
        String usable = "product/coupon/usablelist.html";
        JSONObject before = post(usable, "productId=1001_P1001&obtainPlatform=android&memberId=10001").getJSONObject("result");
        assertEquals(2, before.getJSONArray("productCouponMobileDto").length());
        assertEquals(0, post("member/coupon/obtain.html", "memberId=10001&couponId=501&batchId=5001&obtainPlatform=android").getInt("code"));
        assertEquals(1, post("member/coupon/obtain.html", "memberId=10001&couponId=501&batchId=5001&obtainPlatform=android").getInt("code"));
        JSONObject after = post(usable, "productId=1001_P1001&obtainPlatform=android&memberId=10001").getJSONObject("result");
        assertEquals(1, after.getJSONArray("productCouponMobileDto").length());
        assertTrue(after.getJSONArray("memberOrderUsableCouponMobileDto").toString().contains("\"couponId\":501"));
        // coupon 502 has one left: the first member takes it, the second finds it gone
        assertEquals(0, post("member/coupon/obtain.html", "memberId=10001&couponId=502&batchId=5002&obtainPlatform=android").getInt("code"));
        assertEquals("优惠券已领完", post("member/coupon/obtain.html", "memberId=10002&couponId=502&batchId=5002&obtainPlatform=android").getString("msg"));
    }
}
