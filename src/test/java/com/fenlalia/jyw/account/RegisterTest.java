/*
 * Takes one new phone through the three registration screens, building each from the intent the
 * one before it started, then opens HomeActivity. Several steps react to typed text alone: the
 * phone field checks whether the number is taken, a correct code moves on, and two matching
 * passwords finish. The test therefore waits on those results instead of clicking.
 */
package com.fenlalia.jyw.account;

import static com.fenlalia.jyw.testing.AccountTesting.post;
import static com.fenlalia.jyw.testing.AccountTesting.smsCode;
import static com.fenlalia.jyw.testing.AccountTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.ui.HomeActivity;
import com.fenlalia.jyw.ui.Register1Activity;
import com.fenlalia.jyw.ui.Register2Activity;
import com.fenlalia.jyw.ui.RegisterActivity;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Phone (a taken one first) → agreement → SMS code (a wrong one first) → password twice → signed in; the home tab then shows the new member's (empty) share account. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void registersANewPhone() throws Exception {
        StubBackend.start();
        String phone = "13900000221";
        RegisterActivity first = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        EditText phoneField = first.findViewById(R.id.et_register_phone);
        TextView taken = first.findViewById(R.id.tv_error1);
        phoneField.setText("13800000001");
        // 13800000001 already belongs to a backend member, so tv_error1 must show the taken
        // message before a fresh number is tried.
        waitFor(() -> taken.getText().toString().equals("此用户已存在，请使用其他手机号。"));
        phoneField.setText(phone);
        // The register button stays disabled until the new number passes the check. The agreement
        // box is ticked before the tap.
        waitFor(() -> first.findViewById(R.id.btn_register).isEnabled());
        ((CheckBox) first.findViewById(R.id.cb_agress)).setChecked(true);
        first.findViewById(R.id.btn_register).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(Register1Activity.class.getName(), next.getComponent().getClassName());

        Register1Activity code = Robolectric.buildActivity(Register1Activity.class, next).setup().get();
        EditText codeField = code.findViewById(R.id.et_login_auth_code);
        code.findViewById(R.id.bt_send_auth_code).performClick();
        String sent = smsCode(phone);
        codeField.setText("000000");
        // A wrong code only makes tv_error visible; the screen stays, so the right code can be
        // typed into the same field.
        waitFor(() -> code.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE);
        codeField.setText(sent);
        waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);
        Intent last = shadowOf(code).getNextStartedActivity();
        assertEquals(Register2Activity.class.getName(), last.getComponent().getClassName());

        Register2Activity password = Robolectric.buildActivity(Register2Activity.class, last).setup().get();
        ((EditText) password.findViewById(R.id.et_password)).setText("abc12345");
        ((EditText) password.findViewById(R.id.et_new_password)).setText("abc12345");
        // No button is pressed, because typing the same password twice is enough for the screen to
        // register and close.
        waitFor(password::isFinishing);
        assertEquals(phone, SharedPrefsUtils.getString2(RuntimeEnvironment.getApplication(), "loginName", ""));
        assertNotEquals("", SharedPrefsUtils.getString2(RuntimeEnvironment.getApplication(), "memberKey", ""));
        // After registration, registers.html answers 103 for this phone.
        assertEquals(103, post("login-register/registers.html", "loginName=" + phone).getInt("code"));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // tv_balance can be null until the tab's view exists. A new member's balance reads as 0
        // with TextFormatUtils' yen symbol.
        waitFor(() -> {
            TextView balance = home.findViewById(R.id.tv_balance);
            return balance != null && balance.getText().toString().equals(TextFormatUtils.withYenSymbol("0"));
        });
    }
}
