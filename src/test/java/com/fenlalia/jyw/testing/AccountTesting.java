package com.fenlalia.jyw.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import javax.net.ssl.HttpsURLConnection;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Shared helpers of the account tests (login, addresses, coupons, messages...). */
public final class AccountTesting {
    private AccountTesting() {
    }

    /** Runs the main looper until the condition holds (server answers arrive), at most 30 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 10 s; last toast: " + toast());
            Thread.sleep(5);
        }
    }

    /** The code the server's SMS stand-in last sent to the phone (read from its output), waited for; each code is taken once. */
    public static String smsCode(String phone) throws InterruptedException {
        String[] code = new String[1];
        waitFor(() -> (code[0] = StubBackend.takeSmsCode(phone)) != null);
        return code[0];
    }

    /** Signs in as a seeded member the way the app stores a login. */
    public static void signIn(String memberId, String memberKey, String loginName) {
        Context c = RuntimeEnvironment.getApplication();
        SharedPrefsUtils.putString2(c, "memberId", memberId);
        SharedPrefsUtils.putString2(c, "memberKey", memberKey);
        SharedPrefsUtils.putString2(c, "loginName", loginName);
    }

    /** The message view ToastUtils shows (one view, reused while a toast is up: read it, not ShadowToast). */
    private static TextView toastView() {
        try {
            java.lang.reflect.Field f = com.fenlalia.jyw.utils.ToastUtils.class.getDeclaredField("tvContent");
            f.setAccessible(true);
            return (TextView) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the app's last message (ToastUtils). */
    public static String toast() {
        TextView v = toastView();
        return v == null ? "" : v.getText().toString();
    }

    /** Blanks the shown message, so that the next one can be told from it. */
    public static void clearToast() {
        TextView v = toastView();
        if (v != null) v.setText("");
    }

    /** A new member made through the server's own register path (phone checked with the code it sent); answers its login. */
    public static JSONObject newMember(String phone) throws Exception {
        post("baseinfo/sms/sendMsg.html", "mobile=" + phone + "00");
        post("baseinfo/message/checkMsg.html", "mobile=" + phone + "00&code=" + smsCode(phone));
        JSONObject reg = post("login-register/register.Register.html", "loginName=" + phone + "&loginPassword=pass1234&regType=android");
        if (reg.getInt("code") != 0) throw new AssertionError("register " + phone + ": " + reg);
        JSONObject login = post("login-register/login.Login.html", "loginName=" + phone + "&loginPassword=pass1234");
        JSONObject m = login.getJSONObject("member");
        signIn(m.getString("memberId"), m.getString("memberKey"), phone);
        return m;
    }

    /** The form with the key of the member its memberId names added, as the app sends both (the signed-in member's key, else the seeded "key-<memberId>"). */
    public static String withKey(String form) {
        java.util.regex.Matcher id = java.util.regex.Pattern.compile("(?:^|&)memberId=([^&]+)").matcher(form);
        if (!id.find() || form.matches("(^|.*&)memberKey=.*")) return form;
        Context c = RuntimeEnvironment.getApplication();
        boolean signedIn = id.group(1).equals(SharedPrefsUtils.getString2(c, "memberId", ""));
        return form + "&memberKey=" + (signedIn ? SharedPrefsUtils.getString2(c, "memberKey", "") : "key-" + id.group(1));
    }

    /** Posts a form to one of the server's real endpoints, as a second client would. */
    public static JSONObject post(String path, String form) throws Exception {
        form = withKey(form);
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://api.shop.example/mall-api-mobile/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
