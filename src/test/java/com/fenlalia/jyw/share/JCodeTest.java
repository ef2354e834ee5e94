/*
 * Activates card J100001 with its password as member 10033 on JCodeHomeActivity against the stub
 * backend, then asks the server for that member's active cards and expects that card first. The
 * emptied code field is taken as the sign that the activation was answered.
 */
package com.fenlalia.jyw.share;

import static com.fenlalia.jyw.testing.ShareTesting.post;
import static com.fenlalia.jyw.testing.ShareTesting.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.testing.ShareTesting;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.ui.JCodeHomeActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A member activates a J-code card on the J-code centre; the server then lists it as active. */
@RunWith(RobolectricTestRunner.class)
public class JCodeTest {

    @Before
    public void start() throws Exception {
        StubBackend.start();
        ShareTesting.signIn(10033);
    }

    @Test
    public void activatingACardListsItAsActive() throws Exception {
        JCodeHomeActivity home = Robolectric.buildActivity(JCodeHomeActivity.class).setup().get();
        ((EditText) home.findViewById(R.id.et_jcode)).setText("J100001");
        ((EditText) home.findViewById(R.id.et_password)).setText("111111");
        home.findViewById(R.id.btn_active).performClick();
        waitFor(() -> ((EditText) home.findViewById(R.id.et_jcode)).getText().length() == 0);
        // The query string is sent as is: cardStatus=A selects active cards, first page of 10.
        JSONObject cards = post("memberJAccount/myJCardList.html", "memberId=10033&cardStatus=A&page=1&size=10");
        // The card appears as the first entry of the result's content array.
        assertEquals("J100001", cards.getJSONObject("result").getJSONArray("content").getJSONObject(0).getString("cardId"));
    }
}
