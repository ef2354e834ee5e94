package com.fenlalia.jyw.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Shared helpers of the share-to-earn, J-code, web, settings and guide tests. */
public final class ShareTesting {
    private ShareTesting() {
    }

    /** Runs the main looper until the condition holds (server answers arrive), at most 30 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 10 s");
            Thread.sleep(5);
        }
    }

    /** Signs in as a seeded member the way the app stores a login. */
    public static void signIn(long memberId) {
        Context c = RuntimeEnvironment.getApplication();
        SharedPrefsUtils.putString2(c, "memberId", String.valueOf(memberId));
        SharedPrefsUtils.putString2(c, "memberKey", "key-" + memberId);
        SharedPrefsUtils.putString2(c, "loginName", "138000" + String.format("%05d", memberId));
    }

    /** A visible TextView under the root showing exactly this text, or null. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Posts a form to one of the server's real endpoints (a full URL, or a path under /mall-api-mobile/). */
    public static JSONObject post(String url, String form) throws Exception {
        return new JSONObject(fetch(url, form));
    }

    public static String fetch(String url, String form) throws Exception {
        if (!url.startsWith("http")) url = "https://api.shop.example/mall-api-mobile/" + url;
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(AccountTesting.withKey(form).getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
