/*
 * Opens the share store as member 10031 and checks that its first start also launches the
 * FirstOpenShareMoney intro. It then taps share on a listed product and drives the share sheet
 * that this starts. The sheet is built by hand from the recorded intent, because Robolectric does
 * not launch started activities. The WeChat option must finish the sheet and leave a ShareAction
 * attempt that starts with the platform, the share type and the product link carrying
 * shareMemberId=10031.
 */
package com.fenlalia.jyw.share;

import static com.fenlalia.jyw.testing.ShareTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.testing.ShareTesting;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.ui.FirstOpenShareMoney;
import com.fenlalia.jyw.ui.ShareMoneyNewActivity;
import com.fenlalia.jyw.ui.ShareMoneyNewShareActivity;
import com.umeng.socialize.ShareAction;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The share store shows the server's share products; sharing one to WeChat reaches the Umeng share stand-in with the member's link. */
@RunWith(RobolectricTestRunner.class)
public class ShareToEarnTest {

    @Before
    public void start() throws Exception {
        StubBackend.start();
        ShareTesting.signIn(10031);
    }

    @Test
    public void sharingAProductSendsItsLinkToWeChat() throws Exception {
        ShareMoneyNewActivity store = Robolectric.buildActivity(ShareMoneyNewActivity.class).setup().get();
        // Popping the intro intent here also matters later: the next getNextStartedActivity call
        // then returns the share sheet, not the intro.
        assertEquals(FirstOpenShareMoney.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
        RecyclerView list = store.findViewById(R.id.rlv);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // RecyclerView creates no item views until it is measured and laid out, so without these
        // two calls the lookup of btn_share_money would find nothing. 1080 by 1920 is just a
        // screen-sized area.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewById(R.id.btn_share_money).performClick();
        Intent sheet = shadowOf(store).getNextStartedActivity();
        ShareMoneyNewShareActivity share = Robolectric.buildActivity(ShareMoneyNewShareActivity.class, sheet).setup().get();
        share.findViewById(R.id.ll_share_money_share_wechat).performClick();
        waitFor(share::isFinishing);
        List<String> asked = ShareAction.attempts();
        // Only the latest attempt is checked; the list must not be empty, or get(size - 1) throws.
        String last = asked.get(asked.size() - 1);
        assertTrue(last, last.startsWith("WEIXIN web https://m.shop.example/product/2001.html?shareMemberId=10031"));
    }
}
