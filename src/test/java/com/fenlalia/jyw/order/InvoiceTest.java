/*
 * Opens the finished order's detail against the stub backend as member 10001, follows the invoice
 * link into PDFActivity and saves the document, then checks the saved file on external storage.
 * The detail is waited on until its text shows 查看发票, the save is taken as done once the file name
 * appears on screen, and the file's first bytes are compared with the PDF header.
 */
package com.fenlalia.jyw.order;

import static com.fenlalia.jyw.testing.ShopTesting.await;
import static com.fenlalia.jyw.testing.ShopTesting.login;
import static com.fenlalia.jyw.testing.ShopTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.ui.OrderDetailActivity;
import com.fenlalia.jyw.ui.PDFActivity;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A finished order's invoice opens from its detail, and its PDF is saved as <orderNo>.pdf. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

    @Test
    public void invoicePdfIsSaved() throws Exception {
        StubBackend.start();
        login("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderNo", "20261201000001");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        assertTrue(await(() -> texts(detail).contains("查看发票")));
        // tv_invoice_progress carries the 查看发票 link; tapping it queues the start of PDFActivity.
        detail.findViewById(R.id.tv_invoice_progress).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PDFActivity.class.getName(), open.getComponent().getClassName());
        PDFActivity pdf = Robolectric.buildActivity(PDFActivity.class, open).setup().get();
        pdf.findViewById(R.id.btn_save).performClick();
        assertTrue(await(() -> texts(pdf).contains("20261201000001.pdf")));
        // The file is expected at the root of external storage under the order number.
        File saved = new File(Environment.getExternalStorageDirectory(), "20261201000001.pdf");
        // ISO-8859-1 maps each byte to one char, so the binary file decodes without error and the
        // check is a plain prefix test for the %PDF magic.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }
}
