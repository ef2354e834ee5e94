/*
 * Files a refund for a paid, unshipped order on ApplicationForRefundActivity, then reads it back
 * on RefundScheduleActivity, both against the stub backend as member 10001. The reason comes from
 * a ConditionListDialog opened by ll_choose. The screen finishing after 确定 is taken as acceptance,
 * and the progress screen must then list both the first stage and the chosen reason.
 */
package com.fenlalia.jyw.order;

import static com.fenlalia.jyw.testing.ShopTesting.await;
import static com.fenlalia.jyw.testing.ShopTesting.login;
import static com.fenlalia.jyw.testing.ShopTesting.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.fragment.ConditionListDialog;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.ui.ApplicationForRefundActivity;
import com.fenlalia.jyw.ui.RefundScheduleActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A paid, unshipped order asks for a refund with a reason (确定 is off until one is chosen); its progress then shows the reason and the first stage. */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    @Test
    public void refundRequestShowsInItsProgress() throws Exception {
        StubBackend.start();
        login("10001");
        Intent apply = new Intent(RuntimeEnvironment.getApplication(), ApplicationForRefundActivity.class).putExtra("orderNo", "20261203000003");
        ApplicationForRefundActivity screen = Robolectric.buildActivity(ApplicationForRefundActivity.class, apply).setup().get();
        View ok = screen.findViewById(R.id.btn_ok);
        assertFalse(ok.isEnabled()); // 确定 waits for a reason: tapped first, it would crash
        screen.findViewById(R.id.ll_choose).performClick();
        // The reason dialog is added under the empty tag, so it is looked up by that tag once
        // shown.
        assertTrue(await(() -> screen.getSupportFragmentManager().findFragmentByTag("") instanceof ConditionListDialog));
        ConditionListDialog reasons = (ConditionListDialog) screen.getSupportFragmentManager().findFragmentByTag("");
        ((ListView) reasons.getDialog().findViewById(R.id.lv_condition)).performItemClick(null, 9, 9); // 不想要了
        // checkedPerformClick fails when the view is not enabled, so this also proves that
        // choosing a reason enabled 确定.
        shadowOf(ok).checkedPerformClick();
        assertTrue(await(screen::isFinishing));
        Intent progress = new Intent(RuntimeEnvironment.getApplication(), RefundScheduleActivity.class)
                .putExtra("orderNo", "20261203000003").putExtra("refundApplyNo", "");
        RefundScheduleActivity schedule = Robolectric.buildActivity(RefundScheduleActivity.class, progress).setup().get();
        boolean shown = await(() -> texts(schedule).contains("提交退款申请"));
        assertTrue(shown);
        // The reason chosen in the dialog is shown next to the first stage.
        assertTrue(texts(schedule).contains("不想要了"));
    }
}
