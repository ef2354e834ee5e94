/*
 * Exercises LoginActivity's quick-login fragment and the logout in SettingActivity against
 * StubBackend, then checks the stored SharedPrefsUtils values. The main looper is idled between
 * steps so that toasts and dialogs posted by a click exist before the next step.
 */
package com.fenlalia.jyw.account;

import static android.os.Looper.getMainLooper;
import static com.fenlalia.jyw.testing.AccountTesting.clearToast;
import static com.fenlalia.jyw.testing.AccountTesting.signIn;
import static com.fenlalia.jyw.testing.AccountTesting.smsCode;
import static com.fenlalia.jyw.testing.AccountTesting.toast;
import static com.fenlalia.jyw.testing.AccountTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.ui.LoginActivity;
import com.fenlalia.jyw.ui.SettingActivity;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** SMS login (a wrong code first; a new phone gets an account without password), the WeChat stand-in, logout from Settings. */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginAndLogoutTest {

    @Before
    public void server() throws Exception {
        StubBackend.start();
    }

    @Test
    public void smsCodeSignsInANewPhoneWithoutPassword() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The quick-login form lives in the ft_login_fast fragment, so its views are looked up
        // from that fragment's view and not from the activity.
        View fast = activity.getSupportFragmentManager().findFragmentById(R.id.ft_login_fast).getView();
        ((EditText) fast.findViewById(R.id.et_login_phone)).setText("13900000211");
        // Cleared first, so the wait below can only be met by the toast from this send.
        clearToast();
        fast.findViewById(R.id.bt_send_auth_code).performClick();
        waitFor(() -> toast().equals("验证码发送成功"));
        String sent = smsCode("13900000211");
        shadowOf(getMainLooper()).idle();
        ((EditText) fast.findViewById(R.id.et_login_auth_code)).setText("000001");
        fast.findViewById(R.id.btn_login).performClick();
        waitFor(() -> toast().equals("验证码错误"));
        shadowOf(getMainLooper()).idle();
        ((EditText) fast.findViewById(R.id.et_login_auth_code)).setText(sent);
        fast.findViewById(R.id.btn_login).performClick();
        waitFor(activity::isFinishing);
        assertEquals("13900000211", SharedPrefsUtils.getString2(activity, "loginName", ""));
        // A phone without an account is signed in by SMS alone, and settingPasswordShow is stored
        // as Y.
        assertEquals("Y", SharedPrefsUtils.getString2(activity, "settingPasswordShow", ""));
    }

    @Test
    public void weChatSignInGoesOnlyAsFarAsTheAbsentSdk() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View fast = activity.getSupportFragmentManager().findFragmentById(R.id.ft_login_fast).getView();
        fast.findViewById(R.id.iv_login_weixin).performClick();
        shadowOf(getMainLooper()).idle();
        boolean asked = false;
        // Scans Robolectric's captured log; asked ORs over every entry, so one message containing
        // sendReq is enough.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) asked |= item.msg.contains("sendReq");
        assertTrue(asked);
        // No memberId is stored, so the sign-in goes no further than that request.
        assertEquals("", SharedPrefsUtils.getString2(activity, "memberId", ""));
    }

    @Test
    public void logoutFromSettingsForgetsTheMember() throws Exception {
        signIn("10002", "key-10002", "13800000002");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.button).performClick();
        shadowOf(getMainLooper()).idle();
        List<android.support.v4.app.Fragment> shown = settings.getSupportFragmentManager().getFragments();
        // The confirmation is taken to be the fragment added last, and its OK button confirms the
        // logout.
        shown.get(shown.size() - 1).getView().findViewById(R.id.btn_ok).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("", SharedPrefsUtils.getString2(RuntimeEnvironment.getApplication(), "memberKey", ""));
        // Logout empties memberKey but keeps loginPhone, and it opens LoginActivity.
        assertEquals("13800000002", SharedPrefsUtils.getString2(RuntimeEnvironment.getApplication(), "loginPhone", ""));
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
