package com.fenlalia.jyw.order;

import static com.fenlalia.jyw.testing.ShopTesting.await;
import static com.fenlalia.jyw.testing.ShopTesting.login;
import static com.fenlalia.jyw.testing.ShopTesting.texts;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.ui.ApplicationForRefundActivity;
import com.fenlalia.jyw.ui.RefundScheduleActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J18: a paid, unshipped order asks for a refund with a reason; its progress then shows the reason and the first stage. */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    @Test
    public void refundRequestShowsInItsProgress() throws Exception {
        StubBackend.start();
        login("10001");
        Intent apply = new Intent(RuntimeEnvironment.getApplication(), ApplicationForRefundActivity.class).putExtra("orderNo", "20261203000003");
        ApplicationForRefundActivity screen = Robolectric.buildActivity(ApplicationForRefundActivity.class, apply).setup().get();
        screen.onItemClick("不想要了");
        screen.findViewById(R.id.btn_ok).performClick();
        assertTrue(await(screen::isFinishing));
        Intent progress = new Intent(RuntimeEnvironment.getApplication(), RefundScheduleActivity.class)
                .putExtra("orderNo", "20261203000003").putExtra("refundApplyNo", "");
        RefundScheduleActivity schedule = Robolectric.buildActivity(RefundScheduleActivity.class, progress).setup().get();
        boolean shown = await(() -> texts(schedule).contains("提交退款申请"));
        assertTrue(shown);
        assertTrue(texts(schedule).contains("不想要了"));
    }
}
