/*
 * Opens the profile editor with a UserInfoResponse parsed from the backend's own member answer. It
 * then edits the nickname, the birthday and the avatar in turn, and checks each one on screen and
 * again through a query to StubBackend. Screens that the editor starts for a result are built from
 * the intent Robolectric recorded. Their results are handed back with receiveResult.
 */
package com.fenlalia.jyw.account;

import static android.os.Looper.getMainLooper;
import static com.fenlalia.jyw.testing.AccountTesting.newMember;
import static com.fenlalia.jyw.testing.AccountTesting.post;
import static com.fenlalia.jyw.testing.AccountTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.UserInfoResponse;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.ui.UpdateNickNameActivity;
import com.fenlalia.jyw.ui.UpdateUserInfoActivity;
import com.google.gson.Gson;
import java.io.File;
import java.io.FileOutputStream;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Edit the profile: nickname (a too short one first), birthday, avatar upload. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static JSONObject profile(JSONObject member) throws Exception {
        // Posts the member query and returns only its memerAndpank object, from which the test
        // reads realName, birthday and memberLogo.
        return post("member/query-member-msg.queryMemberMsg.html", "memberId=" + member.get("memberId")).getJSONObject("memerAndpank");
    }

    @Test
    public void editsNicknameBirthdayAndAvatar() throws Exception {
        StubBackend.start();
        JSONObject member = newMember("13900000251");
        String answer = post("member/query-member-msg.queryMemberMsg.html", "memberId=" + member.get("memberId")).toString();
        // The editor reads its member from the userInfo extra, so the raw answer is parsed with
        // Gson into UserInfoResponse.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UpdateUserInfoActivity.class)
                .putExtra("userInfo", new Gson().fromJson(answer, UserInfoResponse.class));
        UpdateUserInfoActivity info = Robolectric.buildActivity(UpdateUserInfoActivity.class, open).setup().get();
        ShadowActivity shadow = shadowOf(info);

        info.findViewById(R.id.ll_nick_name).performClick();
        ShadowActivity.IntentForResult forNick = shadow.getNextStartedActivityForResult();
        UpdateNickNameActivity nick = Robolectric.buildActivity(UpdateNickNameActivity.class, forNick.intent).setup().get();
        ((EditText) nick.findViewById(R.id.et_nick_name)).setText("ab");
        nick.findViewById(R.id.rightContainer).performClick();
        shadowOf(getMainLooper()).idle();
        // A two-letter nickname is refused and the nickname screen stays open.
        assertTrue(!nick.isFinishing());
        ((EditText) nick.findViewById(R.id.et_nick_name)).setText("小王同学");
        nick.findViewById(R.id.rightContainer).performClick();
        waitFor(nick::isFinishing);
        // Delivers the nickname screen's result intent to the editor, and the editor then updates
        // tv_nick_name.
        shadow.receiveResult(forNick.intent, Activity.RESULT_OK, shadowOf(nick).getResultIntent());
        assertEquals("小王同学", ((TextView) info.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("小王同学", profile(member).getString("realName"));

        info.findViewById(R.id.ll_birthday).performClick();
        shadowOf(getMainLooper()).idle();
        // Confirms whatever date the picker opened with. Only the shape can be checked: a
        // four-digit year and a one- or two-digit month and day, so both 2000-1-5 and 2000-01-05
        // pass.
        info.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> ((TextView) info.findViewById(R.id.tv_birthday)).getText().length() > 0);
        assertTrue(profile(member).getString("birthday").matches("\\d{4}-\\d{1,2}-\\d{1,2}"));

        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // An 8×8 PNG in the cache directory gives the two picker results a real file to point
            // at.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // ChoosePicListener is an inner class, so it is created on the editor instance. Its album
        // choice starts the first activity for result.
        info.new ChoosePicListener().onAlbumSelected();
        Intent album = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Answering the album pick starts a second screen for result, and its file_path extra
        // names the image to upload.
        Intent clip = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(clip, Activity.RESULT_OK, new Intent().putExtra("file_path", png.getAbsolutePath()));
        // Polls the server until memberLogo ends with the file name. profile throws checked
        // exceptions, so the lambda turns them into AssertionError.
        waitFor(() -> {
            try {
                return profile(member).getString("memberLogo").endsWith("avatar.png");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
