package com.fenlalia.jyw.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import javax.net.ssl.HttpsURLConnection;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Helpers for the cart, checkout, pay and order tests: a logged-in member, polling the looper, posting to the server. */
public final class ShopTesting {
    public static final String API = "https://api.shop.example/mall-api-mobile/";

    private ShopTesting() {
    }

    /**
     * ButterKnife's click guard is static: a click disables all clicks until a runnable posted to
     * the view runs, and a test that ends first leaves every later test's @OnClick dead. Re-arm it.
     */
    public static void rearmClicks() {
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs a seeded member in the way the app keeps a login (its prefs); also re-arms clicks (rearmClicks). */
    public static void login(String memberId) {
        rearmClicks();
        SharedPrefsUtils.putString2(RuntimeEnvironment.getApplication(), "memberId", memberId);
        SharedPrefsUtils.putString2(RuntimeEnvironment.getApplication(), "memberKey", "key-" + memberId);
        SharedPrefsUtils.putString2(RuntimeEnvironment.getApplication(), "loginName", "1380000000" + memberId.charAt(memberId.length() - 1));
    }

    /** Runs the main looper, a frame at a time (layout passes need the clock to move), until the condition holds (at most 30 s). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
                if (condition.getAsBoolean()) return true;
                Thread.sleep(5);
            }
            return condition.getAsBoolean();
        } finally {
            rearmClicks(); // a click on a view that went away never re-arms the guard: leave none disabled for the next test
        }
    }

    /** Every visible text of the screen, one per line. */
    public static String texts(Activity a) {
        StringBuilder b = new StringBuilder();
        collect(a.getWindow().getDecorView(), b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
    }

    /** Posts a form (key, value, key, value...) to the server's real endpoint and answers its JSON. */
    public static JSONObject post(String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpsURLConnection c = (HttpsURLConnection) new URL(path.startsWith("http") ? path : API + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(AccountTesting.withKey(form.toString()).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Empties a member's cart through the server's own remove endpoint. */
    public static void emptyCart(String memberId) throws Exception {
        org.json.JSONArray groups = post("shopping160/getCart.html", "memberId", memberId).getJSONArray("product");
        StringBuilder ids = new StringBuilder();
        for (int g = 0; g < groups.length(); g++) {
            org.json.JSONArray lines = groups.getJSONObject(g).getJSONArray("product");
            for (int i = 0; i < lines.length(); i++) ids.append(lines.getJSONObject(i).get("productId")).append("_,");
        }
        post("shopping160/removeProductCarts.html", "memberId", memberId, "productIds", ids.toString());
    }

    public static void addToCart(String memberId, int productId, int count) throws Exception {
        post("shopping160/addCarts.html", "memberId", memberId, "product", "[{\"productId\":" + productId + ",\"count\":" + count + "}]");
    }

    /** Places an unpaid order of the product for member 10001 (seeded address 1), through the server's cart and submit; answers its number. */
    public static String placeOrder(int productId, int count) throws Exception {
        emptyCart("10001");
        addToCart("10001", productId, count);
        return post("order160/order-submit.html", "memberId", "10001", "addressId", "1").getJSONObject("orderInfo").getString("orderNo");
    }
}
