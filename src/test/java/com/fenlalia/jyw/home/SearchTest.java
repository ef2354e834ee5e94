/*
 * Tests of product search at two levels: Robolectric runs of HistoryRecordActivity and
 * ProductListActivity, and direct HTTPS form posts to the search endpoint. The UI tests type into
 * the keyword box, click search, read the intent nextStarted returns, launch it, and poll the
 * rendered views with findText or shown. Search history is checked by launching the search screen
 * again, so it must outlast the activity that recorded it. The endpoint tests reduce each JSON
 * answer to its product ids, joined by commas, and compare the order for combinations of category,
 * brand, price range, sort and page.
 */
package com.fenlalia.jyw.home;

import static com.fenlalia.jyw.testing.HomeTesting.findText;
import static com.fenlalia.jyw.testing.HomeTesting.launch;
import static com.fenlalia.jyw.testing.HomeTesting.nextStarted;
import static com.fenlalia.jyw.testing.HomeTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.ui.HistoryRecordActivity;
import com.fenlalia.jyw.ui.ProductListActivity;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import javax.net.ssl.HttpsURLConnection;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search from the history screen to the result list; the search's filters, sort and paging. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void server() throws Exception {
        StubBackend.start();
    }

    @Test
    public void aSearchIsRememberedAndListsWhatMatches() throws Exception {
        // The same intent is reused later, so a second launch checks what a fresh screen reads
        // back.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HistoryRecordActivity.class);
        Activity search = launch(open);
        // The hot words come from the server; waiting for them ensures the screen has loaded
        // before typing.
        assertTrue("hot words", waitFor(() -> findText(search.getWindow().getDecorView(), "血压计") != null));
        ((EditText) search.findViewById(R.id.et_keyword)).setText("布洛芬");
        search.findViewById(R.id.tv_search).performClick();
        // The typed keyword travels to the result list in the "k" extra.
        Intent list = nextStarted();
        assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("布洛芬", list.getStringExtra("k"));
        Activity results = launch(list);
        View root = results.getWindow().getDecorView();
        assertTrue(waitFor(() -> findText(root, "布洛芬缓释胶囊 0.3g*20粒") != null));
        Activity again = launch(open);
        assertTrue("kept in the history", waitFor(() -> findText(again.findViewById(R.id.lv_history), "布洛芬") != null));
    }

    @Test
    public void aLongPressOnAHistoryRowDeletesIt() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HistoryRecordActivity.class);
        // This first search only creates the history entry; its result intent is never launched.
        Activity first = launch(open);
        ((EditText) first.findViewById(R.id.et_keyword)).setText("阿莫西林");
        first.findViewById(R.id.tv_search).performClick();
        Activity search = launch(open);
        ListView history = search.findViewById(R.id.lv_history);
        assertTrue(waitFor(() -> findText(history, "阿莫西林") != null));
        // row 0 is the hot-keyword header
        history.getOnItemLongClickListener().onItemLongClick(history, history.getChildAt(1), 1, 1);
        // The placeholder text shows once the only entry is removed.
        assertTrue(waitFor(() -> findText(history, "阿莫西林") == null && findText(history, "暂无历史搜索记录") != null));
        Activity again = launch(open);
        // A fresh screen also shows the placeholder, so the deletion reached the stored history
        // and not only the shown list.
        assertTrue("gone from the stored history", waitFor(() -> findText(again.findViewById(R.id.lv_history), "暂无历史搜索记录") != null));
    }

    @Test
    public void aShownSuggestionStillSearchesAfterATypedWordHasNone() throws Exception {
        Activity search = launch(new Intent(RuntimeEnvironment.getApplication(), HistoryRecordActivity.class));
        EditText box = search.findViewById(R.id.et_keyword);
        ListView suggestions = search.findViewById(R.id.lv_key_word);
        box.setText("布洛芬");
        assertTrue(waitFor(() -> suggestions.isShown() && findText(suggestions, "布洛芬缓释胶囊") != null));
        // The private keyWordList field is read by reflection so the test can tell when the
        // activity has handled the answer for a new word.
        java.lang.reflect.Field answer = HistoryRecordActivity.class.getDeclaredField("keyWordList");
        answer.setAccessible(true);
        // Keeps the reference of the list held for the first word; a different object later means
        // a newer answer arrived.
        Object shown = answer.get(search);
        box.setText("布洛芬颗粒"); // nothing matches: the shown suggestions stay
        assertTrue(waitFor(() -> get(answer, search) != shown));
        // Clicking the first row must still search the suggestion shown for the earlier word, not
        // the word now typed.
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        Intent list = nextStarted();
        assertNotNull(list);
        assertEquals("布洛芬缓释胶囊 0.3g*20粒", list.getStringExtra("k"));
    }

    /**
     * Wraps Field.get for use inside a lambda, which cannot throw the checked
     * IllegalAccessException; that exception becomes an AssertionError so the test fails.
     */
    private static Object get(java.lang.reflect.Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void thePriceSortTurnsAscendingThenDescending() throws Exception {
        // Category 111's list, the same three products the endpoint test below uses.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class).putExtra(ProductListActivity.CATEGORY_ID, "111");
        Activity list = launch(open);
        View products = list.findViewById(R.id.lv_product);
        assertTrue(waitFor(() -> shown(products).contains("阿莫西林胶囊")));
        list.findViewById(R.id.ll_price).performClick();
        // The (?s) flag lets . cross the newlines that shown puts between texts, so only the
        // relative order of the three names is checked.
        assertTrue("cheapest first", waitFor(() -> shown(products).matches("(?s).*对乙酰氨基酚片.*阿莫西林胶囊.*布洛芬缓释胶囊.*")));
        // A second click on the same price header reverses the sort.
        list.findViewById(R.id.ll_price).performClick();
        assertTrue("dearest first", waitFor(() -> shown(products).matches("(?s).*布洛芬缓释胶囊.*阿莫西林胶囊.*对乙酰氨基酚片.*")));
    }

    /** The texts a list shows, top to bottom. */
    private static String shown(View v) {
        // A TextView, including its subclasses such as buttons and edit boxes, contributes its
        // text and a newline. A group contributes its children in index order, and any other view
        // contributes nothing.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(shown(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    /**
     * setDoOutput makes this a POST. The form string is sent as given, in UTF-8, and only the
     * "result" object of the JSON reply is returned.
     */
    private static JSONObject search(String form) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://api.shop.example/search-api-mobile/search/wapsearch").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("result");
        }
    }

    private static String ids(JSONObject result) throws Exception {
        JSONArray list = result.getJSONArray("list");
        StringBuilder s = new StringBuilder();
        // An empty list yields the empty string, which the page-3 check relies on.
        for (int i = 0; i < list.length(); i++) s.append(i > 0 ? "," : "").append(list.getJSONObject(i).getString("productId"));
        return s.toString();
    }

    @Test
    public void categoryBrandPriceSortAndPagesCombine() throws Exception {
        // category 111 holds 1001 (brand 1, 12.5), 1002 (brand 2, 18.8), 1004 (brand 1, 16.0)
        assertEquals("1002,1004,1001", ids(search("c3=111&orderNum=2&orderBy=2&pageNum=1&pageSize=20")));
        // Brand 1 holds 1001 and 1004, so a page size of 1 gives two pages.
        JSONObject brand1 = search("c3=111&b=1&orderNum=1&orderBy=1&pageNum=1&pageSize=1");
        assertEquals("1001", ids(brand1));
        assertEquals(2, brand1.getInt("totalPages"));
        assertEquals("the brand panel still offers both brands", 2, brand1.getJSONArray("brandList").length());
        assertEquals("1004", ids(search("c3=111&b=1&orderNum=1&orderBy=1&pageNum=2&pageSize=1")));
        // Asking for page 3 past the last page gives an empty list, not an error.
        assertEquals("", ids(search("c3=111&b=1&orderNum=1&orderBy=1&pageNum=3&pageSize=1")));
        // The 15 to 20 price range drops 1001 at 12.5, and orderBy=1 turns the price sort around
        // to 16.0 before 18.8.
        assertEquals("1004,1002", ids(search("c3=111&minPrice=15&maxPrice=20&orderNum=2&orderBy=1&pageNum=1&pageSize=20")));
        // b takes a comma-separated list of brands, here combined with a keyword instead of a
        // category.
        assertEquals("2001,2002", ids(search("k=维生素&b=2,3&orderNum=5&pageNum=1&pageSize=20")));
    }
}
