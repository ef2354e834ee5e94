package com.fenlalia.jyw.home;

import static com.fenlalia.jyw.testing.HomeTesting.findText;
import static com.fenlalia.jyw.testing.HomeTesting.login;
import static com.fenlalia.jyw.testing.HomeTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.ui.ProductParticipateActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job J10: a promotion's product list; buying into it reaches the redemption threshold. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    @Before
    public void server() throws Exception {
        StubBackend.start();
        login("10002", "key-10002", "13800000002");
    }

    @Test
    public void joiningAPromotionProductUnlocksTheRedemption() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ProductParticipateActivity.class).putExtra("pmtId", "701")
                .putExtra("pmtType", 6).putExtra("productID", "2001").putExtra("productCode", "P2001").putExtra("pmtName", "满59元换购");
        Activity page = Robolectric.buildActivity(ProductParticipateActivity.class, open).setup().get();
        View root = page.getWindow().getDecorView();
        TextView reduce = page.findViewById(R.id.tv_reduce);
        assertTrue("threshold: " + reduce.getText(), waitFor(() -> reduce.getText().toString().equals("再购59.00元可换购")));
        assertTrue("the promotion's products", waitFor(() -> findText(root, "复合维生素片 60片") != null));
        assertEquals("满59元可加价换购", ((TextView) page.findViewById(R.id.tv_activity_content)).getText().toString());
        assertTrue("only the promotion's products", findText(root, "血压计") == null);
        View row = findText(root, "复合维生素片 60片");
        while (row.findViewById(R.id.btn_join) == null) row = (View) row.getParent();
        row.findViewById(R.id.btn_join).performClick();
        TextView redemption = page.findViewById(R.id.btn_redemption);
        assertTrue(waitFor(() -> "已满足换购条件".equals(reduce.getText().toString()) && "查看换购".equals(redemption.getText().toString())));
    }
}
