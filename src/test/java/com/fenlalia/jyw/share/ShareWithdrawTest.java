/*
 * Opens the cash-out screen with 35.5 withdrawable, binds an Alipay account through the bind
 * screen it starts, then checks the amount limit and submits 10. The bind form is reached by child
 * position under the content view rather than by id. After the submit shows a fragment, the server
 * is queried directly. It must report 35.5 - 10 = 25.5 remaining, and the bound account must be
 * the member's first account.
 */
package com.fenlalia.jyw.share;

import static com.fenlalia.jyw.testing.ShareTesting.post;
import static com.fenlalia.jyw.testing.ShareTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.testing.ShareTesting;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.ui.ShareMoneyBindAccountActivity;
import com.fenlalia.jyw.ui.ShareMoneyChangeCashActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A member binds an Alipay account and withdraws part of the commission (not more than is withdrawable); the server lowers the balance and keeps the account. */
@RunWith(RobolectricTestRunner.class)
public class ShareWithdrawTest {

    @Before
    public void start() throws Exception {
        StubBackend.start();
        ShareTesting.signIn(10031);
    }

    @Test
    public void withdrawingLowersTheAvailableBalance() throws Exception {
        // The withdrawable amount travels as a string extra, and typed amounts are compared
        // against it.
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ShareMoneyChangeCashActivity.class).putExtra("changeCashCount", "35.5");
        ShareMoneyChangeCashActivity cash = Robolectric.buildActivity(ShareMoneyChangeCashActivity.class, open).setup().get();
        cash.findViewById(R.id.tv_share_money_change_cash_alipay_bind).performClick();
        Intent bind = shadowOf(cash).getNextStartedActivity();
        ShareMoneyBindAccountActivity binder = Robolectric.buildActivity(ShareMoneyBindAccountActivity.class, bind).setup().get();
        // Positions 1, 2 and 3 assume the layout order of account field, name field and submit
        // button. A reordered layout breaks these lookups.
        ViewGroup form = (ViewGroup) ((ViewGroup) binder.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText("pay@example.com");
        ((EditText) form.getChildAt(2)).setText("张三");
        ((Button) form.getChildAt(3)).performClick();
        // above the withdrawable 35.5 the screen refuses the amount
        ((EditText) cash.findViewById(R.id.ed_share_money_count)).setText("35.51");
        // 35.51 is one cent over 35.5, the smallest refused excess; both the message and the
        // disabled button are checked.
        assertEquals("金额已超过可提现金额", ((TextView) cash.findViewById(R.id.tv_share_money_yue)).getText().toString());
        assertFalse(cash.findViewById(R.id.bt_share_money_change_cash_ok).isClickable());
        ((EditText) cash.findViewById(R.id.ed_share_money_count)).setText("10");
        assertTrue(cash.findViewById(R.id.bt_share_money_change_cash_ok).isClickable());
        cash.findViewById(R.id.bt_share_money_change_cash_ok).performClick();
        // A fragment appearing signals that the submit's answer has returned, so the server checks
        // below must come after it.
        waitFor(() -> cash.getSupportFragmentManager().getFragments().size() > 0);
        JSONObject account = post("memberAcount2/myAcountInfo.html", "memberId=10031&type=0").getJSONObject("result");
        assertEquals(25.5, account.getDouble("remainingFree"), 0.001);
        JSONObject bound = post("memberAcount/acountInfo.html", "memberId=10031").getJSONArray("result").getJSONObject(0);
        assertEquals("pay@example.com", bound.getString("memberAcount"));
    }
}
