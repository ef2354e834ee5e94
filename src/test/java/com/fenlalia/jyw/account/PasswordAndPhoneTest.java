/*
 * Drives the password-reset and bound-phone screens under Robolectric against StubBackend. It
 * checks each outcome in SharedPrefsUtils and by posting straight to the backend's login endpoint.
 * Each flow first gets one bad input, either mismatched passwords or a wrong SMS code, and the
 * test checks the message before the right input is typed. The AccountTesting helpers supply
 * members, the codes the backend sent and the latest toast.
 */
package com.fenlalia.jyw.account;

import static android.os.Looper.getMainLooper;
import static com.fenlalia.jyw.testing.AccountTesting.clearToast;
import static com.fenlalia.jyw.testing.AccountTesting.newMember;
import static com.fenlalia.jyw.testing.AccountTesting.post;
import static com.fenlalia.jyw.testing.AccountTesting.smsCode;
import static com.fenlalia.jyw.testing.AccountTesting.toast;
import static com.fenlalia.jyw.testing.AccountTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.ui.ChangePhoneActivity;
import com.fenlalia.jyw.ui.ChangePhoneCheckActivity;
import com.fenlalia.jyw.ui.ChangePhoneOldCheckActivity;
import com.fenlalia.jyw.ui.FindPasswordActivity;
import com.fenlalia.jyw.ui.LoginActivity;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Forgotten password (mismatched passwords first) and change of the bound phone (a wrong code first). */
@RunWith(RobolectricTestRunner.class)
public class PasswordAndPhoneTest {

    @Before
    public void server() throws Exception {
        // Runs before every test, so each test calls start again; the tests use separate phone
        // numbers for the members they create.
        StubBackend.start();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Work that a click posts to the main looper, such as a toast or a started screen, only
        // happens once the looper is idled. Assertions made right after the click would otherwise
        // read stale state.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void forgottenPasswordIsReplacedAndSignsIn() throws Exception {
        newMember("13900000231");
        SharedPrefsUtils.removeValue(org.robolectric.RuntimeEnvironment.getApplication(), "memberId");
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        type(find, R.id.et_register_phone, "13900000231");
        click(find, R.id.bt_send_auth_code);
        waitFor(() -> toast().equals("验证码发送成功"));
        type(find, R.id.et_auth_code, smsCode("13900000231"));
        type(find, R.id.et_new_password, "newpass99");
        type(find, R.id.et_new_passwords, "newpass98");
        // Removes the earlier send toast, so the next assertion can only see a toast that the
        // mismatch produced.
        clearToast();
        click(find, R.id.btn_find_password_next);
        // Read at once and not through waitFor, so the mismatch message has to appear during the
        // click's looper idle.
        assertEquals("再次输入的密码不一致", toast());
        type(find, R.id.et_new_passwords, "newpass99");
        click(find, R.id.btn_find_password_next);
        waitFor(find::isFinishing);
        assertEquals("13900000231", SharedPrefsUtils.getString2(find, "loginName", ""));
        // The new password signs in with 0. pass1234, which the test expects newMember to have
        // set, now gets 100.
        assertEquals(0, post("login-register/login.Login.html", "loginName=13900000231&loginPassword=newpass99").getInt("code"));
        assertEquals(100, post("login-register/login.Login.html", "loginName=13900000231&loginPassword=pass1234").getInt("code"));
    }

    @Test
    public void aPasswordChangesOnlyAfterThePhoneCheckButIsSetFreely() throws Exception {
        // With a memberId but no memberKey, the change gets 102, and the next line shows member
        // 10003's old password still signs in.
        assertEquals(102, post("login-register/pass.Passchange.html", "memberId=10003&loginPassword=taken999").getInt("code"));
        assertEquals(0, post("login-register/login.Login.html", "loginName=13800000003&loginPassword=abc123456").getInt("code"));
        post("baseinfo/sms/sendMsg.html", "mobile=1390000023201");
        org.json.JSONObject m = post("login-register/login.Login.html", "loginName=13900000232&code=" + smsCode("13900000232")).getJSONObject("member");
        // The memberId and memberKey come from the SMS-only login above. With the key sent along,
        // the change sets a password for a member who had none, and the login after it proves the
        // password was stored.
        assertEquals(0, post("login-register/pass.Passchange.html", "memberId=" + m.get("memberId") + "&memberKey=" + m.get("memberKey") + "&loginPassword=first123").getInt("code"));
        assertEquals(0, post("login-register/login.Login.html", "loginName=13900000232&loginPassword=first123").getInt("code"));
    }

    @Test
    public void boundPhoneChangesAfterBothChecks() throws Exception {
        newMember("13900000241");
        ChangePhoneOldCheckActivity old = Robolectric.buildActivity(ChangePhoneOldCheckActivity.class).setup().get();
        click(old, R.id.bt_send_auth_code);
        type(old, R.id.et_auth_code, smsCode("13900000241"));
        click(old, R.id.bt_change_phone_next);
        // The next screen starts only after the backend answers, so the test polls instead of
        // reading at once.
        waitFor(() -> shadowOf(old).peekNextStartedActivity() != null);
        assertEquals(ChangePhoneActivity.class.getName(), shadowOf(old).getNextStartedActivity().getComponent().getClassName());

        ChangePhoneActivity enter = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        type(enter, R.id.et_new_phone, "13900000242");
        // No waitFor here, because entering the new phone starts the check screen within the
        // click's looper idle.
        click(enter, R.id.bt_change_phone_next);
        Intent next = shadowOf(enter).getNextStartedActivity();
        // The started intent is passed on so that the check screen gets the new number it must
        // verify.
        ChangePhoneCheckActivity check = Robolectric.buildActivity(ChangePhoneCheckActivity.class, next).setup().get();
        String sent = smsCode("13900000242"); // this screen sends the code as it opens
        type(check, R.id.et_auth_code, "111111");
        clearToast();
        click(check, R.id.bt_change_phone_next);
        waitFor(() -> toast().equals("验证码错误"));
        type(check, R.id.et_auth_code, sent);
        click(check, R.id.bt_change_phone_next);
        waitFor(check::isFinishing);
        // A successful change closes the screen, opens LoginActivity and empties the stored
        // memberKey.
        assertEquals(LoginActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SharedPrefsUtils.getString2(check, "memberKey", ""));
        // The password is the same, but only the new phone signs in now: the old number gets 100
        // and the new one gets 0.
        assertEquals(100, post("login-register/login.Login.html", "loginName=13900000241&loginPassword=pass1234").getInt("code"));
        assertTrue(post("login-register/login.Login.html", "loginName=13900000242&loginPassword=pass1234").getInt("code") == 0);
    }
}
