/*
 * Sends feedback with a photo as member 10035 against the stub backend. The photo comes in through
 * the screen's private onActivityResult, called by reflection with the clip request code and a
 * file_path extra, after which the screen swaps picPath for another path. The test waits for that
 * swap before sending a cancelled album result, the text and the submit tap, and the screen
 * finishing marks the send as complete.
 */
package com.fenlalia.jyw.share;

import static com.fenlalia.jyw.testing.ShareTesting.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.testing.ShareTesting;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.ui.FeedbackActivity;
import com.fenlalia.jyw.utils.PhotoPicker;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Feedback with a photo: the photo is uploaded (multipart), then the text goes with its URL, and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * Runs before each test: backend up and member 10035 signed in.
     */
    @Before
    public void start() throws Exception {
        StubBackend.start();
        ShareTesting.signIn(10035);
    }

    @Test
    public void feedbackWithAPhotoIsSent() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // the clip screen answers the photo picker with the chosen file
        java.lang.reflect.Method result = FeedbackActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        // REQUEST_CLIP with RESULT_OK and a file_path extra is how the clip screen answers; the
        // intent carries nothing else.
        result.invoke(feedback, PhotoPicker.REQUEST_CLIP, Activity.RESULT_OK, new Intent().putExtra("file_path", photo.getAbsolutePath()));
        ((EditText) feedback.findViewById(R.id.ed_feedback)).setText("页面加载有点慢");
        java.lang.reflect.Field path = FeedbackActivity.class.getDeclaredField("picPath");
        path.setAccessible(true);
        // picPath moving away from the original file shows the screen has replaced the picked file
        // with another one, which the submit below sends.
        waitFor(() -> {
            try {
                return !photo.getAbsolutePath().equals(path.get(feedback));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // opening the picker again and cancelling it keeps the photo that is shown
        result.invoke(feedback, PhotoPicker.REQUEST_ALBUM, Activity.RESULT_CANCELED, null);
        assertFalse(((String) path.get(feedback)).isEmpty());
        feedback.findViewById(R.id.btn_feedback_submit).performClick();
        waitFor(feedback::isFinishing);
        // The assertion after waitFor fails the test if the screen never started finishing.
        assertTrue(feedback.isFinishing());
    }
}
