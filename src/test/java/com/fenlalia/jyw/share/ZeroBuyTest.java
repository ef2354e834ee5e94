/*
 * Opens the zero-buy page as member 10035 and waits for three tabs, with 0元试用 at index 1, and for
 * the grid to hold three products. Tapping the first grid item must open ProductDetailActivity
 * with productId 3001.
 */
package com.fenlalia.jyw.share;

import static com.fenlalia.jyw.testing.ShareTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.GridView;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.testing.ShareTesting;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.ui.ProductDetailActivity;
import com.fenlalia.jyw.ui.ZeroBuyActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The zero-buy page shows the zero-buy catalogs as tabs after its own pick, and all zero-buy products there; a product opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class ZeroBuyTest {

    @Before
    public void start() throws Exception {
        StubBackend.start();
        ShareTesting.signIn(10035);
    }

    @Test
    public void zeroBuyListsItsProductsAndOpensOne() throws Exception {
        ZeroBuyActivity page = Robolectric.buildActivity(ZeroBuyActivity.class).setup().get();
        TabLayout tabs = page.findViewById(R.id.top_tab_tabLayout);
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("0元试用", tabs.getTabAt(1).getText().toString());
        // The grid may not exist yet while the tabs load, so the null check must come before the
        // cast and count.
        waitFor(() -> page.findViewById(R.id.gv_zerobuy) != null && ((GridView) page.findViewById(R.id.gv_zerobuy)).getAdapter().getCount() == 3);
        GridView grid = page.findViewById(R.id.gv_zerobuy);
        // getView builds a fresh row for position 0 outside any layout; clicking its rl_bg
        // exercises the listener the adapter attaches.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.rl_bg).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3001", detail.getStringExtra("productId"));
    }
}
