package com.fenlalia.jyw.server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.fenlalia.jyw.App;
import com.fenlalia.jyw.bean.VersionCheckResponse;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.testing.StubBackend;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app reaches the stand-in backend over HTTPS under its own host names, through its own HttpClient. */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {

    private static Object checkVersion(String appVersion) throws Exception {
        final Object[] answer = new Object[1];
        Map<String, String> params = new HashMap<>();
        params.put("appType", "1");
        params.put("appVersion", appVersion);
        App.getInstance().addRequest(HttpClient.request(App.getInstance(),
                "https://api.shop.example/mall-api-mobile/app/checkVersion.html", params, new ResponseCallback() {
                    @Override
                    public void onResult(Object result) {
                        answer[0] = result;
                    }

                    @Override
                    public void onMessage(String message) {
                        answer[0] = message;
                    }
                }, VersionCheckResponse.class), "test");
        for (long end = System.currentTimeMillis() + 30000; answer[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return answer[0];
    }

    @Test
    public void checkVersionForcesAnUpdateOnlyBelowTheOldestServedVersion() throws Exception {
        StubBackend.start();
        VersionCheckResponse current = (VersionCheckResponse) checkVersion("1.0");
        assertEquals("0", current.getCode());
        assertEquals("1.0", current.getResult().getLastVersion());
        assertEquals("N", current.getResult().getForceUpdate());
        assertEquals("Y", ((VersionCheckResponse) checkVersion("0.9")).getResult().getForceUpdate());
    }
}
