/*
 * Checks the mall's browsing screens against StubBackend: the home tab's content, the category
 * tree down to a product list and its price filter, and barcode lookups from ScanActivity. Data
 * arrives after a screen opens, so each check goes through HomeTesting.waitFor and its boolean
 * result is asserted. Started intents are read with nextStarted and opened with launch.
 */
package com.fenlalia.jyw.home;

import static com.fenlalia.jyw.testing.HomeTesting.findText;
import static com.fenlalia.jyw.testing.HomeTesting.launch;
import static com.fenlalia.jyw.testing.HomeTesting.nextStarted;
import static com.fenlalia.jyw.testing.HomeTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.HomeRecommendResp;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.ui.CategoryActivity;
import com.fenlalia.jyw.ui.HomeActivity;
import com.fenlalia.jyw.ui.ProductDetailActivity;
import com.fenlalia.jyw.ui.ProductListActivity;
import com.fenlalia.jyw.ui.ScanActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The mall home tab, the category tree to its product list and its price range, a scanned barcode. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Before
    public void server() throws Exception {
        StubBackend.start();
    }

    @Test
    public void mallHomeTabShowsIconsMessagesAndRecommendations() throws Exception {
        // PAGE_INDEX 2 makes HomeActivity open on the mall home tab.
        Activity home = launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra(HomeActivity.PAGE_INDEX, 2));
        View root = home.getWindow().getDecorView();
        assertTrue(waitFor(() -> findText(root, "自测用药") != null && findText(root, "维生素全场满99减10") != null));
        View v = home.findViewById(R.id.gv_home_classification); // the home tab's list (the first tab has its own lv_advertisement)
        while (!(v instanceof ListView)) v = (View) v.getParent();
        ListView list = (ListView) v;
        assertTrue("recommendations below the header", waitFor(() -> recommended(list) == 6));
    }

    /**
     * Returns the recomList size of the first HomeRecommendResp.ResultBean in the adapter, or 0
     * while there is none, so waitFor keeps polling until there are 6.
     */
    private static int recommended(ListView list) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof HomeRecommendResp.ResultBean) return ((HomeRecommendResp.ResultBean) item).getRecomList().size();
        }
        return 0;
    }

    @Test
    public void aThirdLevelCategoryOpensItsProductList() throws Exception {
        Activity cats = launch(new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class));
        ListView first = cats.findViewById(R.id.lv_category);
        assertTrue(waitFor(() -> first.getAdapter() != null && first.getAdapter().getCount() == 3));
        // Clicks the second first-level entry, passing 1 as both its position and its id.
        first.performItemClick(null, 1, 1); // 营养保健
        View right = cats.findViewById(R.id.fl_right_category);
        assertTrue(waitFor(() -> findText(right, "复合维生素") != null));
        View third = findText(right, "复合维生素");
        while (!(third.getParent() instanceof AdapterView)) third = (View) third.getParent();
        AdapterView<?> grid = (AdapterView<?>) third.getParent();
        grid.performItemClick(third, grid.getPositionForView(third), 0);
        Intent list = nextStarted();
        assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
        // The third-level category's id reaches the product list as the c3 extra.
        assertEquals("211", list.getStringExtra("c3"));
        Activity products = launch(list);
        View root = products.getWindow().getDecorView();
        assertTrue(waitFor(() -> findText(root, "复合维生素片 60片") != null && findText(root, "维生素C咀嚼片 100片") != null));
        // The price fields exist only once the drawer has been shown, hence the wait.
        products.findViewById(R.id.ll_sort).performClick(); // the filter drawer: the price range above the brands
        assertTrue(waitFor(() -> products.findViewById(R.id.et_lowest_price) != null));
        ((EditText) products.findViewById(R.id.et_lowest_price)).setText("20");
        ((EditText) products.findViewById(R.id.et_highest_price)).setText("30");
        // With a 20 to 30 range, only the product priced 25.0 is left.
        products.findViewById(R.id.btn_ok).performClick();
        assertTrue("only the 25.0 product is left", waitFor(() -> findText(root, "复合维生素片 60片") == null && findText(root, "维生素C咀嚼片 100片") != null));
    }

    @Test
    public void aScannedBarcodeOpensItsProduct() throws Exception {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // doSomething takes the scanned text, and a known barcode starts the detail page with its
        // productId.
        scan.doSomething("6902000000025");
        Intent detail = nextStarted();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2002", detail.getStringExtra("productId"));
        scan.doSomething("0000000000000");
        assertTrue(waitFor(() -> "很抱歉，未找到该商品!".equals(ShadowToast.getTextOfLatestToast())));
    }
}
