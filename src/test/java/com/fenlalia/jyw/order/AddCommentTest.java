/*
 * Drives the review flow end to end on Robolectric against the stub backend, and checks that
 * leaving the review screen while a photo is being compressed raises no upload dialog. The first
 * test reaches the review screen through evaluateOnDetail and picks a photo by answering the
 * gallery library's image pick request with a PNG written to the cache dir. It waits until
 * hasUploaded sees the upload list filled, submits, and reads the stored review back from the
 * server, then does the same for the appended review. The second test reaches the screen's private
 * picker callback and photo list by reflection.
 */
package com.fenlalia.jyw.order;

import static com.fenlalia.jyw.testing.ShopTesting.await;
import static com.fenlalia.jyw.testing.ShopTesting.login;
import static com.fenlalia.jyw.testing.ShopTesting.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.CommentPhoto;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.ui.AddCommentActivity;
import com.fenlalia.jyw.ui.AddMoreCommentActivity;
import com.fenlalia.jyw.ui.CommentSuccessActivity;
import com.fenlalia.jyw.ui.OrderDetailActivity;
import com.yancy.gallerypick.activity.GalleryActivity;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import java.io.File;
import java.io.FileOutputStream;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A finished order shows 评价: its review with stars, text and a photo picked through GalleryPick and uploaded is stored; then 追加评价 appends to it. */
@RunWith(RobolectricTestRunner.class)
public class AddCommentTest {

    @Test
    public void reviewWithPhotoIsStored() throws Exception {
        // The stub backend is started and member 10001 signed in first; every screen and every
        // post below depends on both.
        StubBackend.start();
        login("10001");
        Intent intent = evaluateOnDetail("评价");
        assertEquals(AddCommentActivity.class.getName(), intent.getComponent().getClassName());
        // The intent the detail screen started is reused as is, so the review screen gets whatever
        // extras the detail put into it.
        AddCommentActivity screen = Robolectric.buildActivity(AddCommentActivity.class, intent).setup().get();
        // The result of await is asserted, so a condition that never turns true fails the test
        // here.
        assertTrue(await(() -> screen.findViewById(R.id.et_content) != null));
        // pick a photo from the album: the app's chooser → GalleryPick's stand-in → the system picker answers a file
        screen.new PicSourceListener().onAlbumSelected();
        // Choosing the album starts the gallery activity; its intent is taken from the
        // application's queue of started activities and used to build that activity below.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "picker";
        picker.activityInfo.name = "Picker";
        // Robolectric's package manager reports no activity for the image ACTION_PICK intent until
        // a resolver is registered for it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*"), picker);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, open).setup().get();
        // A real 40×30 PNG is written to the cache dir so the picked file is an image that can be
        // decoded.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The pick request the gallery started for a result is answered with RESULT_OK and a file
        // Uri for the written photo, as the system picker would answer it.
        shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Submission waits until hasUploaded reports at least one uploaded photo, which the imgUrl
        // length of 1 asserted below relies on.
        assertTrue(await(() -> screen.findViewById(R.id.et_content) != null && hasUploaded(screen)));
        ((EditText) screen.findViewById(R.id.et_content)).setText("很好用");
        screen.findViewById(R.id.rightContainer).performClick();
        // A one-element array lets the lambda keep the intent it polled, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so every poll looks at the next
        // start, and starts of other screens are passed over until CommentSuccessActivity appears.
        assertTrue(await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(CommentSuccessActivity.class.getName())));
        // The order is read back from the server: the first goods entry carries the stored comment
        // text and exactly one image URL.
        JSONArray goods = post("product/orderCommnet.html", "memberId", "10001", "orderNo", "20261201000001").getJSONArray("orderGoods");
        assertEquals("很好用", goods.getJSONObject(0).getJSONObject("comment").getString("commentContent"));
        assertEquals(1, goods.getJSONObject(0).getJSONObject("comment").getJSONArray("imgUrl").length());

        Intent more = evaluateOnDetail("追加评价");
        assertEquals(AddMoreCommentActivity.class.getName(), more.getComponent().getClassName());
        AddMoreCommentActivity append = Robolectric.buildActivity(AddMoreCommentActivity.class, more).setup().get();
        android.view.ViewGroup items = append.findViewById(R.id.ll_comment);
        // The append screen adds its rows to ll_comment only after loading, so the test waits for
        // the first row before typing into it.
        assertTrue(await(() -> items.getChildCount() > 0));
        ((EditText) items.getChildAt(0).findViewById(R.id.et_content)).setText("用了一周,还不错");
        append.findViewById(R.id.rightContainer).performClick();
        // The append screen finishing is taken as the sign the append was accepted; the server
        // then returns the new text under copyCommentContent.
        assertTrue(await(append::isFinishing));
        goods = post("product/orderCommnet.html", "memberId", "10001", "orderNo", "20261201000001").getJSONArray("orderGoods");
        assertEquals("用了一周,还不错", goods.getJSONObject(0).getJSONObject("comment").getString("copyCommentContent"));
    }

    @Test
    public void leavingWhilePhotosAreCompressedUploadsNone() throws Exception {
        StubBackend.start();
        login("10001");
        // The review screen is opened directly with the order number, without going through the
        // detail screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCommentActivity.class).putExtra("orderNo", "20261201000001");
        AddCommentActivity screen = Robolectric.buildActivity(AddCommentActivity.class, intent).setup().get();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // pickerCallback is the screen's private GalleryPick handler; calling onSuccess with one
        // path feeds the photo in as if it had been picked.
        java.lang.reflect.Field callback = AddCommentActivity.class.getDeclaredField("pickerCallback");
        callback.setAccessible(true);
        ((IHandlerCallBack) callback.get(screen)).onSuccess(java.util.Collections.singletonList(photo.getAbsolutePath()));
        // Back is pressed at once, while the chosen photo is still being compressed on a worker
        // thread.
        screen.onBackPressed();
        java.lang.reflect.Field pending = AddCommentActivity.class.getDeclaredField("pendingPhotos");
        pending.setAccessible(true);
        // the worker hands the photos over right after it has written the compressed copy
        assertTrue(await(() -> {
            try {
                // The cast is unchecked because reflection only returns an Object.
                return !photo.getAbsolutePath().equals(((java.util.List<CommentPhoto>) pending.get(screen)).get(0).getPath());
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }));
        // The short sleep gives the worker time to post its hand-over, and idling the main looper
        // then runs whatever it posted, so a dialog opened on the closed screen would be recorded.
        Thread.sleep(100);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull("no upload dialog on the closed screen", ShadowDialog.getLatestDialog());
    }

    /** Opens the finished order's detail, waits for its review button to read the label, taps it: answers the screen it starts. */
    private static Intent evaluateOnDetail(String label) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderNo", "20261201000001");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        android.widget.TextView button = detail.findViewById(R.id.btn_evaluate);
        // Waiting on the label lets the same helper target 评价 before the review and 追加评价 after it.
        assertTrue(await(() -> button.getVisibility() == android.view.View.VISIBLE && label.equals(button.getText().toString())));
        button.performClick();
        // The tap's start is the next one in the queue, provided no earlier start was left unread.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Reads the private uploadedPhotos list by reflection and reports whether it holds anything; a
     * missing field or failed access becomes an AssertionError, failing the test.
     */
    private static boolean hasUploaded(AddCommentActivity screen) {
        try {
            java.lang.reflect.Field f = AddCommentActivity.class.getDeclaredField("uploadedPhotos");
            f.setAccessible(true);
            return !((java.util.List<?>) f.get(screen)).isEmpty();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
