package com.fenlalia.jyw.server;

import static org.junit.Assert.assertEquals;

import com.fenlalia.jyw.testing.StubBackend;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import javax.net.ssl.HttpsURLConnection;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's JVM reaches the stand-in backend over HTTPS under the app's own host names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StubServerTest {

    @Before
    public void startServer() throws Exception {
        StubBackend.start();
    }

    private static JSONObject post(String url, String form) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void checkVersionForcesAnUpdateOnlyBelowTheOldestServedVersion() throws Exception {
        String url = "https://api.shop.example/mall-api-mobile/app/checkVersion.html";
        JSONObject current = post(url, "appType=1&appVersion=1.0");
        assertEquals("0", current.getString("code"));
        assertEquals("1.0", current.getJSONObject("result").getString("lastVersion"));
        assertEquals("N", current.getJSONObject("result").getString("forceUpdate"));
        assertEquals("Y", post(url, "appType=1&appVersion=0.9").getJSONObject("result").getString("forceUpdate"));
    }
}
