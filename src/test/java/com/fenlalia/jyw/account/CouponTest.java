/*
 * Covers coupon activation and the member's coupon list against the StubBackend server. The first
 * test tries a rejected code and then a valid one, confirms the unused count by querying the
 * server directly, and then checks the tab label and the first row of MyDiscountActivity. The
 * second test opens the list, changes the member's mobile number through the server, and expects
 * the unused tab opened afterwards to show the empty panel.
 */
package com.fenlalia.jyw.account;

import static android.os.Looper.getMainLooper;
import static com.fenlalia.jyw.testing.AccountTesting.newMember;
import static com.fenlalia.jyw.testing.AccountTesting.post;
import static com.fenlalia.jyw.testing.AccountTesting.smsCode;
import static com.fenlalia.jyw.testing.AccountTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.MemberCouponMobileDto;
import com.fenlalia.jyw.testing.ShopTesting;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.ui.ActivateDiscountActivity;
import com.fenlalia.jyw.ui.MyDiscountActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Activate a coupon by code (a wrong code first) and see it among my unused coupons. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @Before
    public void server() throws Exception {
        StubBackend.start();
    }

    @Test
    public void activatedCouponIsListedUnused() throws Exception {
        JSONObject member = newMember("13900000271");
        ActivateDiscountActivity activate = Robolectric.buildActivity(ActivateDiscountActivity.class).setup().get();
        ((EditText) activate.findViewById(R.id.et_activation_code)).setText("NOSUCH");
        activate.findViewById(R.id.btn_activate).performClick();
        // A wrong code is answered with a toast. The looper is then idled before the button is
        // clicked again.
        waitFor(() -> "激活码无效".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(getMainLooper()).idle();
        ((EditText) activate.findViewById(R.id.et_activation_code)).setText("WINTER10");
        activate.findViewById(R.id.btn_activate).performClick();
        // waitFor's condition cannot throw checked exceptions, so JSON and network errors are
        // rethrown as AssertionError.
        waitFor(() -> {
            try {
                // The coupon list for useStatus=1 reports notUsedCount, which must become 1 once
                // the activation has reached the server.
                return post("member/coupon/list.html", "useStatus=1&memberId=" + member.get("memberId")).getJSONObject("result").getInt("notUsedCount") == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        MyDiscountActivity mine = Robolectric.buildActivity(MyDiscountActivity.class).setup().get();
        // The unused tab's label carries the count in parentheses.
        waitFor(() -> ((TextView) mine.findViewById(R.id.tv_unused)).getText().toString().equals("未使用(1)"));
        ListView list = mine.findViewById(R.id.lv_discount);
        // Waits for at least one data row beyond the header and footer views.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The first data row sits at index getHeaderViewsCount().
        assertEquals("全场满99减10", ((MemberCouponMobileDto) list.getAdapter().getItem(list.getHeaderViewsCount())).getApplyRuleDesc());
    }

    @Test
    public void aCouponTabOpenedAfterTheLoginEndedElsewhereShowsNone() throws Exception {
        JSONObject member = newMember("13900000272");
        MyDiscountActivity mine = Robolectric.buildActivity(MyDiscountActivity.class).setup().get();
        waitFor(() -> mine.findViewById(R.id.tv_empty) != null && mine.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        // the member moves to a new phone number on another device: the key kept here stops working
        post("baseinfo/sms/sendMsg.html", "mobile=13900000273");
        // The code is read with smsCode only after sendMsg has been posted for the new number.
        post("login-register/changeMobile.html", "memberId=" + member.get("memberId") + "&mobile=13900000273&code=" + smsCode("13900000273"));

        // Called before the tab click, after the earlier clicks in this test.
        ShopTesting.rearmClicks();
        mine.findViewById(R.id.ll_use).performClick();
        // The tab must still show the empty panel after the member's stored key stops working.
        waitFor(() -> mine.findViewById(R.id.tv_empty) != null && mine.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
    }
}
