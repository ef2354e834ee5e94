/*
 * Runs the collections and footprint screens for a seeded member who is signed in before every
 * test. Rows are counted and fetched through the adapter, with header and footer views excluded.
 * Each test enters edit mode, ticks the first data row's checkbox on a freshly built row view,
 * deletes, and waits for the list to reload from the server.
 */
package com.fenlalia.jyw.account;

import static android.os.Looper.getMainLooper;
import static com.fenlalia.jyw.testing.AccountTesting.post;
import static com.fenlalia.jyw.testing.AccountTesting.signIn;
import static com.fenlalia.jyw.testing.AccountTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.CollectProduct;
import com.fenlalia.jyw.bean.HistoryProduct;
import com.fenlalia.jyw.fragment.CommonDialog;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.ui.MyCollectActivity;
import com.fenlalia.jyw.ui.MyFootPintActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The collections and the browse history product detail recorded (seeded for member 10003): list, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {

    @Before
    public void member() throws Exception {
        StubBackend.start();
        signIn("10003", "key-10003", "13800000003");
    }

    private static int rows(ListView list) {
        ListAdapter a = list.getAdapter();
        // Header and footer views are not data rows. For example, an adapter count of 4 with one
        // header and one footer gives 2. A null adapter counts as 0, so waitFor can poll before
        // the first load.
        return a == null ? 0 : a.getCount() - ((ListView) list).getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static Object item(ListView list, int i) {
        // Shifted past the headers, so item(list, 0) is the first data row.
        return list.getAdapter().getItem(i + list.getHeaderViewsCount());
    }

    @Test
    public void collectionsListNewestFirstAndDeleteTheSelected() throws Exception {
        MyCollectActivity screen = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_pint);
        waitFor(() -> rows(list) == 2);
        // Newest first: product 1002 is listed ahead of 1001.
        assertEquals(1002, ((CollectProduct) item(list, 0)).getProductId());
        screen.findViewById(R.id.tv_edit).performClick();
        // Lets edit mode take effect before the row's checkbox is built and clicked.
        shadowOf(getMainLooper()).idle();
        // The position getHeaderViewsCount() is the first data row.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.cb_select_state).performClick();
        screen.findViewById(R.id.btn_delete).performClick();
        waitFor(() -> rows(list) == 1);
        assertEquals(1001, ((CollectProduct) item(list, 0)).getProductId());
        // The server confirms that only one collection remains.
        assertEquals(1, post("product/getProductCollection.html", "memberId=10003&page=1&size=10").getJSONArray("result").length());
    }

    @Test
    public void footprintsByDayAndDeleteOne() throws Exception {
        MyFootPintActivity screen = Robolectric.buildActivity(MyFootPintActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_pint);
        waitFor(() -> rows(list) == 3);
        HistoryProduct newest = (HistoryProduct) item(list, 0);
        // Browse times read as month-day: the newest is 12-12, and the last of the three rows is
        // 12-10.
        assertEquals("12-12", newest.getBrowseTime());
        assertEquals(1001, newest.getProductId());
        assertEquals("12-10", ((HistoryProduct) item(list, 2)).getBrowseTime());
        screen.findViewById(R.id.tv_edit).performClick();
        shadowOf(getMainLooper()).idle();
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.cb_select_state).performClick();
        screen.findViewById(R.id.btn_delete).performClick();
        waitFor(() -> rows(list) == 2);
        // With the newest footprint deleted, product 1002 moves up to row 0.
        assertEquals(1002, ((HistoryProduct) item(list, 0)).getProductId());
    }

    @Test
    public void longPressDeletesOnlyThatFootprint() throws Exception {
        MyFootPintActivity screen = Robolectric.buildActivity(MyFootPintActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_pint);
        waitFor(() -> rows(list) == 3);
        screen.findViewById(R.id.tv_edit).performClick();
        shadowOf(getMainLooper()).idle();
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.cb_select_state).performClick();
        // Long-presses the third data row while the first row is still ticked.
        list.getOnItemLongClickListener().onItemLongClick(list, null, list.getHeaderViewsCount() + 2, 0);
        shadowOf(getMainLooper()).idle();
        CommonDialog dialog = null;
        // Keeps the last CommonDialog among the fragments; dialog stays null if there is none.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof CommonDialog) dialog = (CommonDialog) f;
        dialog.getDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> rows(list) == 2);
        // Row 0 is still 1001, so only the long-pressed footprint was deleted and the ticked one
        // was kept.
        assertEquals(1001, ((HistoryProduct) item(list, 0)).getProductId());
    }
}
