/*
 * Tests DownloadStartListener. The listener held by the home WebView first requests a permission,
 * and the activity's permission result then decides between two outcomes. On grant the file is
 * queued in DownloadManager with a "Downloading" message; on denial an error message is shown. Two
 * tests call the listener directly, with no activity, to check how the file name and size label
 * are worked out into static HomeFragment fields.
 */
package app.home;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.DownloadListener;

import app.TestSupport;
import app.dialogs.AppSettings;

import com.misarex.stashx.MainActivity;
import com.misarex.stashx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.reset();
        // Slot 1 is stored before each test so TestSupport.start has a slot to show.
        TestSupport.storeSlot(context, 1, "Mail", "https://mail.example.com");
    }

    /** A download asks for the permission, then on grant queues it in DownloadManager and says so. */
    @Test
    public void grantedDownloadIsQueued() {
        MainActivity activity = TestSupport.start().get();
        ShadowActivity.PermissionsRequest request = download(activity);
        // The permission asked for is android.permission.INTERNET. The request code and names are
        // handed back unchanged to onRequestPermissionsResult.
        assertArrayEquals(new String[]{"android.permission.INTERNET"}, request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        TestSupport.idle();
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        ShadowDownloadManager.ShadowRequest queued = shadowOf(shadowOf(manager).getRequest(0));
        // The queued request keeps the original URL with its query string and saves as report.pdf
        // under a Download folder. The message uses the name without extension plus the size
        // label: 5767168 bytes is 5.5 × 1048576, shown as [5.5MB].
        assertEquals("https://files.example.com/get?id=7", queued.getUri().toString());
        assertTrue(queued.getDestination().toString().endsWith("/Download/report.pdf"));
        assertTrue(TestSupport.find(activity.getWindow().getDecorView(), "Downloading \"report\" [5.5MB]"));
    }

    /** A refused permission queues nothing and shows the error. */
    @Test
    public void deniedDownloadShowsError() {
        MainActivity activity = TestSupport.start().get();
        ShadowActivity.PermissionsRequest request = download(activity);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        TestSupport.idle();
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // On denial no request reaches DownloadManager, and the error string from
        // message_download_error appears in the window.
        assertEquals(0, shadowOf(manager).getRequestCount());
        assertTrue(TestSupport.find(activity.getWindow().getDecorView(), activity.getString(R.string.message_download_error)));
    }

    /** The name is the page title, else the content-disposition name, and never leaves Downloads. */
    @Test
    public void namesFile() {
        // resultLauncher is cleared and the listener gets null, so here onDownloadStart runs with
        // no activity behind it. The test reads only the static name and size fields.
        HomeFragment.resultLauncher = null;
        DownloadListener listener = new DownloadStartListener(null);
        // With status empty, the name comes from the content-disposition filename, report.pdf.
        AppSettings.status = "";
        listener.onDownloadStart("https://a.example.com/x", "", "attachment; filename=\"report.pdf\"", "application/pdf", 1);
        assertEquals("report.pdf", HomeFragment.downloadFileName);
        // A non-empty status supplies the base name, and only the part after the last slash is
        // kept. So "Q3/../../Report" gives "Report", plus .pdf, and the ".." segments cannot move
        // the file out of the downloads folder.
        AppSettings.status = "Q3/../../Report";
        listener.onDownloadStart("https://a.example.com/x", "", "attachment; filename=\"report.pdf\"", "application/pdf", 1);
        assertEquals("Report.pdf", HomeFragment.downloadFileName);
    }

    /** The size label keeps one decimal under 10 MB and none from 10 MB on. */
    @Test
    public void labelsSize() {
        HomeFragment.resultLauncher = null;
        AppSettings.status = "";
        DownloadListener listener = new DownloadStartListener(null);
        // 5767168 / 1048576 = 5.5, which is under 10 MB, so one decimal stays. 15 × 1048576 +
        // 300000 is about 15.29 MB, which is at least 10 MB, so the decimal is dropped and the
        // label reads 15MB. The content disposition "a.zip" has no filename= form.
        listener.onDownloadStart("https://a.example.com/x", "", "a.zip", "application/zip", 5767168);
        assertEquals("5.5MB", HomeFragment.downloadSizeLabel);
        listener.onDownloadStart("https://a.example.com/x", "", "a.zip", "application/zip", 15 * 1048576 + 300000);
        assertEquals("15MB", HomeFragment.downloadSizeLabel);
    }

    /**
     * Triggers a download through the listener registered on the fragment's WebView, with an empty
     * status so the name comes from the content disposition. It returns the permission request
     * that followed.
     */
    private static ShadowActivity.PermissionsRequest download(MainActivity activity) {
        HomeFragment fragment = (HomeFragment) activity.getFragmentManager().findFragmentById(R.id.contentFrame);
        AppSettings.status = "";
        shadowOf(fragment.webView).getDownloadListener().onDownloadStart("https://files.example.com/get?id=7", "",
                "attachment; filename=\"report.pdf\"", "application/pdf", 5767168);
        return shadowOf(activity).getLastRequestedPermission();
    }
}
