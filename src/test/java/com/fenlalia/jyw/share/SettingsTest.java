/*
 * Lowers the installed package's versionName so that the settings screen's version check treats
 * the server's version as newer. The test then confirms the update dialog and checks the service
 * intent it starts. The dialog appears asynchronously, so the fragment manager is polled before
 * the dialog is looked up. The started intent must target UpdateService and carry the server's apk
 * link as downloadUrl.
 */
package com.fenlalia.jyw.share;

import static com.fenlalia.jyw.testing.ShareTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.DialogFragment;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.fragment.CheckVersionDialog;
import com.fenlalia.jyw.testing.ShareTesting;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.ui.SettingActivity;
import me.shenfan.updateapp.UpdateService;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** On an older version the version check shows the update dialog, and confirming starts the download service with the server's apk. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void start() throws Exception {
        StubBackend.start();
        ShareTesting.signIn(10035);
    }

    @Test
    public void anOlderVersionIsUpdatedFromTheServersLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // "0.9" only needs to compare as older than the server's version. Installing the changed
        // PackageInfo through the shadow package manager makes the activity read it.
        info.versionName = "0.9";
        shadowOf(app.getPackageManager()).installPackage(info);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_version_check).performClick();
        waitFor(() -> settings.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CheckVersionDialog));
        // Repeats the wait's filter; get() cannot fail here because waitFor has already seen a
        // CheckVersionDialog.
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CheckVersionDialog).findFirst().get();
        dialog.getDialog().findViewById(R.id.btn_ok).performClick();
        // lets Butterknife's click debounce re-enable clicks before the test ends (its flag is static)
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // getNextStartedService pops the oldest recorded service intent, so this is the first
        // service started during the test.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        assertEquals("https://api.shop.example/download/shop-1.0.apk", download.getStringExtra("downloadUrl"));
    }
}
