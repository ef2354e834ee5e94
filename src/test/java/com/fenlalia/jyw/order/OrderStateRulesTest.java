package com.fenlalia.jyw.order;

import static com.fenlalia.jyw.testing.ShopTesting.placeOrder;
import static com.fenlalia.jyw.testing.ShopTesting.post;
import static org.junit.Assert.assertEquals;

import com.fenlalia.jyw.testing.StubBackend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What each order state allows, and the per-state counts the My tab shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OrderStateRulesTest {

    private static int count(String which) throws Exception {
        return post("order/queryOrderCount.html", "memberId", "10001").getInt(which);
    }

    private static int code(String path, String orderNo) throws Exception {
        return post(path, "memberId", "10001", "orderNo", orderNo, "cancelNotes", "不想要了", "refundReason", "不想要了").getInt("code");
    }

    @Test
    public void unpaidOrderCancelsThenDeletes() throws Exception {
        StubBackend.start();
        int unpaid = count("obligationCount");
        String orderNo = placeOrder(1002, 1);
        assertEquals(unpaid + 1, count("obligationCount"));
        assertEquals(1, code("order/order-confirm.html", orderNo));
        assertEquals(1, code("order/order-delete", orderNo));
        assertEquals(1, code("order/initiateRefund.html", orderNo));
        assertEquals(0, code("order/order-remove.removeorder.html", orderNo));
        assertEquals(unpaid, count("obligationCount"));
        assertEquals(1, code("order/order-remove.removeorder.html", orderNo));
        assertEquals(1, post("order/paPay.html", "memberId", "10001", "orderNo", orderNo).getInt("code"));
        assertEquals(0, code("order/order-delete", orderNo));
        assertEquals(1, code("order/query-order-detail.queryProductDetail.html", orderNo));
    }

    @Test
    public void finishedOrderIsReviewedOnceAndCounted() throws Exception {
        StubBackend.start();
        int toReview = count("noCommentCount");
        String json = "[{\"memberId\":\"10001\",\"orderNo\":\"20261204000004\",\"productId\":\"1001\",\"commentScore\":\"4\",\"commentContent\":\"ok\",\"url\":[]}]";
        assertEquals(0, post("product/insertOrderCommnet.html", "jsonString", json, "isCommentSuperaddition", "N").getInt("code"));
        assertEquals(toReview - 1, count("noCommentCount"));
        assertEquals(1, post("product/insertOrderCommnet.html", "jsonString", json, "isCommentSuperaddition", "N").getInt("code"));
        assertEquals(0, post("product/insertOrderCommnet.html", "jsonString", json, "isCommentSuperaddition", "Y").getInt("code"));
        assertEquals(1, post("product/insertOrderCommnet.html", "jsonString", json, "isCommentSuperaddition", "Y").getInt("code"));
    }
}
