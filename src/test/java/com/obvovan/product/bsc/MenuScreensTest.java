/*
 * Opens each screen the home menu leads to, with a saved model and country 1, and checks what its
 * rows and buttons start: web pages with URL and track extras, browser intents and the barcode
 * scanner. The WebView test drives the page's client callbacks by hand for PDF downloads and the
 * file picker. The barcode test feeds a rendered Data Matrix frame to the camera preview through
 * showToCamera. It then checks scanned URLs against the domain list the core fetches.
 */
package com.obvovan.product.bsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvovan.product.bsc.activity.BarcodeActivity;
import com.obvovan.product.bsc.activity.BarcodeEnterActivity;
import com.obvovan.product.bsc.activity.ConsumablesActivity;
import com.obvovan.product.bsc.activity.DeviceFirmwareActivity;
import com.obvovan.product.bsc.activity.PresserActivity;
import com.obvovan.product.bsc.activity.SetupActivity;
import com.obvovan.product.bsc.activity.TroubleshootingActivity;
import com.obvovan.product.bsc.activity.WebViewActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.Host;

/**
 * The screens the home menu opens, each started as the menu starts it, with the saved model and
 * country.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MenuScreensTest {

    @BeforeClass
    public static void servers() throws Exception {
        // Runs once, so the servers and the app core outlive single tests; the barcode test
        // depends on this when it clears the cached domains.
        Host.start();
    }

    @Before
    public void pastGate() {
        // Country 1 is set before every test, which is why the links below carry c=GB and the
        // content URLs gengo=en and country=GB.
        Host.pastStartGate(1);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static AppCore core() {
        return ((App) app()).getAppCore();
    }

    private static Intent tapAndFollow(RecyclerView list, String row) {
        // The intent returned is the one this tap started, provided nothing else started an
        // activity since the last read.
        Host.tapRow(list, row);
        return Host.nextStarted();
    }

    @Test
    public void setupRowsOpenTheirVideoPages() {
        Host.chooseModel("/1/10/100/", 1001);
        SetupActivity setup = Host.launch(SetupActivity.class);
        // The row opens WebViewActivity with the model name in the URL and a track extra naming
        // the page.
        Intent page = tapAndFollow(setup.findViewById(R.id.act_setup_list), "Advanced operation video");
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://support.vendor.example/video/advanced?m=SM-100", page.getStringExtra("url"));
        assertEquals("AdvancedVideo", page.getStringExtra("track"));
    }

    @Test
    public void aDisabledSetupRowLeavesNoGreyOnTheEnabledRowThatReusesIt() {
        Host.chooseModel("/3/30/300/", 3001);
        SetupActivity setup = Host.launch(SetupActivity.class);
        RecyclerView list = setup.findViewById(R.id.act_setup_list);
        // PR-300 has no setup video, so its first row is disabled and its second enabled.
        TextView fresh = Host.rebound(list.getAdapter(), list, 1).findViewById(R.id.lr_simple_text);
        // Binds position 0, the disabled row, then position 1 on the same row; position 1 must get
        // the fresh row's colour back.
        TextView reused = Host.rebound(list.getAdapter(), list, 0, 1).findViewById(R.id.lr_simple_text);
        assertEquals(fresh.getCurrentTextColor(), reused.getCurrentTextColor());
        assertTrue(fresh.getCurrentTextColor() != app().getColor(R.color.disabled_color));
    }

    @Test
    public void troubleshootingRowsOpenTheBrowserWithPlaceholdersFilled() {
        Host.chooseModel("/1/10/100/", 1001);
        TroubleshootingActivity screen = Host.launch(TroubleshootingActivity.class);
        // Troubleshooting uses the consumables list id for its rows.
        Intent errors = tapAndFollow(screen.findViewById(R.id.act_consumables_list), "Error messages");
        assertEquals(Intent.ACTION_VIEW, errors.getAction());
        // The row's link has its placeholders replaced with the model name and country code.
        assertEquals("https://support.vendor.example/errors?m=SM-100&c=GB", errors.getDataString());
        Intent faq = tapAndFollow(screen.findViewById(R.id.act_consumables_list), "Troubleshooting");
        // The FAQ row also carries its category number in the link.
        assertEquals("https://support.vendor.example/faq?m=SM-100&c=GB&cat=30", faq.getDataString());
    }

    @Test
    public void webViewLoadsThePageAndDownloadsPdfLinks() {
        // The screen is started with the extras the menu passes: title, url and track.
        Intent intent = new Intent(app(), WebViewActivity.class);
        intent.putExtra("title", "Manuals");
        intent.putExtra("url", "https://support.vendor.example/manual?m=SM-100");
        intent.putExtra("track", "Manuals");
        WebViewActivity screen = Host.launch(intent);
        WebView web = screen.findViewById(R.id.act_webview);
        // The WebView loads the url extra as given, and the title extra becomes the activity
        // title.
        assertEquals("https://support.vendor.example/manual?m=SM-100", shadowOf(web).getLastLoadedUrl());
        assertEquals("Manuals", screen.getTitle().toString());

        // No app shows PDFs here, so a PDF link is downloaded instead of opened.
        shadowOf(app()).checkActivities(true);
        // With activity checks on, Robolectric fails any start that no activity resolves.
        // Returning true keeps the WebView from loading the link itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://support.vendor.example/docs/guide.pdf"));
        DownloadManager downloads = (DownloadManager) app().getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        // Exactly one download request was queued, for the PDF's address.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(Uri.parse("https://support.vendor.example/docs/guide.pdf"), shadowOf(shadowOf(downloads).getRequest(0)).getUri());

        // The completion broadcast is answered with a toast once the main looper runs.
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Host.idle(100);
        assertEquals("Download complete", ShadowToast.getTextOfLatestToast());

        // A page's file input opens the image picker, and the picked image goes back to the page.
        shadowOf(app()).checkActivities(false);
        // An array holder lets the lambda store the callback's URIs, since a lambda captures only
        // effectively final locals.
        Uri[][] chosen = new Uri[1][];
        // Returning true means the screen takes over the chooser and starts its own picker.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> chosen[0] = uris, null));
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        // Delivers a picked image as RESULT_OK with its URI as data; the screen hands it to the
        // stored callback as the single element.
        shadowOf(screen).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().setData(Uri.parse("content://images/1")));
        assertEquals(Uri.parse("content://images/1"), chosen[0][0]);
    }

    @Test
    public void firmwareScreenOpensTheUpdatePageAndItsFaq() {
        Host.chooseModel("/3/30/300/", 3001);
        DeviceFirmwareActivity screen = Host.launch(DeviceFirmwareActivity.class);
        screen.findViewById(R.id.act_firm_update).performClick();
        // The update button opens the model's firmware page as an intent data URI.
        assertEquals("https://support.vendor.example/firmware?m=PR-300", Host.nextStarted().getDataString());
        TextView faq = screen.findViewById(R.id.act_inf_faq);
        ((Spanned) faq.getText()).getSpans(0, faq.length(), ClickableSpan.class)[0].onClick(faq);
        assertEquals("https://support.vendor.example/firmware/faq?m=PR-300", Host.nextStarted().getDataString());
    }

    @Test
    public void printerConsumablesFollowTheGenuineCheck() {
        Host.chooseModel("/3/30/300/", 3001);
        // The list is read only after the check reports allowed, as the Authenticate row below
        // depends on.
        core().ensureGenuineChecked();
        Host.waitFor(() -> core().isGenuineAllowed(false));
        // Camera permission is granted before launch; the Authenticate row leads to the camera
        // scanner.
        shadowOf(app()).grantPermissions(android.Manifest.permission.CAMERA);
        ConsumablesActivity screen = Host.launch(ConsumablesActivity.class);
        RecyclerView list = screen.findViewById(R.id.act_consumables_list);
        Intent buy = tapAndFollow(list, "Buy online");
        // Buy online builds a page under the host's content base with language, country, model and
        // site parameters.
        assertEquals(Host.contentUrl() + "index.aspx?gengo=en&country=GB&model=PR-300&site=OS", buy.getStringExtra("url"));
        Intent parts = tapAndFollow(list, "Part number");
        assertEquals("https://support.vendor.example/parts?m=PR-300", parts.getStringExtra("url"));
        Intent authenticate = tapAndFollow(list, "Authenticate");
        assertEquals(BarcodeActivity.class.getName(), authenticate.getComponent().getClassName());
        // The auth extra is set, the same flag the camera part of the barcode test launches with.
        assertTrue(authenticate.getBooleanExtra("auth", false));
    }

    @Test
    public void sewingConsumablesListPresserFeetThatOpenTheirPages() {
        Host.chooseModel("/1/10/100/", 1001);
        ConsumablesActivity screen = Host.launch(ConsumablesActivity.class);
        // Waits for the consumables rows to be laid out, since the tap needs a child with that
        // title.
        Host.waitFor(() -> ((RecyclerView) screen.findViewById(R.id.act_consumables_list)).getChildCount() > 0);
        Intent feet = tapAndFollow(screen.findViewById(R.id.act_consumables_list), "Included presser feet");
        // The returned intent is launched by hand because tapAndFollow only reads it.
        PresserActivity presser = Host.launch(feet);
        RecyclerView list = presser.findViewById(R.id.rv_PresserList);
        // The list is read only when both of its rows are laid out.
        Host.waitFor(() -> list.getChildCount() == 2);
        // The first foot must be the text right after the heading, so the order on screen is
        // checked, not just presence.
        assertEquals("Zigzag foot", Host.texts(presser).get(Host.texts(presser).indexOf("Select a presser foot") + 1));
        Intent page = tapAndFollow(list, "Buttonhole foot");
        // The foot's page is built from the content base, the language and the foot's page name.
        assertEquals(Host.contentUrl() + "presser/en/P02.html", page.getStringExtra("url"));
        assertEquals("Presser", page.getStringExtra("track"));
    }

    @Test
    public void typedOrScannedCodesOpenTheAuthenticatePage() throws Exception {
        // A default CameraInfo faces the back, so the screen finds a back camera at index 0.
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        BarcodeEnterActivity enter = Host.launch(BarcodeEnterActivity.class);
        ((EditText) enter.findViewById(R.id.act_be_auth_enter_edit)).setText("AB12CD");
        // The typed code is appended to the authentication base, and the page is tracked as
        // Authenticate.
        enter.findViewById(R.id.act_be_auth_submit).performClick();
        Intent typed = Host.nextStarted();
        assertEquals("http://vendor.example/id/AB12CD", typed.getStringExtra("url"));
        assertEquals("Authenticate", typed.getStringExtra("track"));

        Intent authenticate = new Intent(app(), BarcodeActivity.class);
        authenticate.putExtra("auth", true);
        BarcodeActivity camera = Host.launch(authenticate);
        // The preview delivers a frame holding this URL as a Data Matrix code, so the scan opens
        // the page.
        android.hardware.Camera preview = showToCamera(camera, "http://vendor.example/id/EF34GH");
        Intent scannedCode = Host.nextStarted();
        assertEquals("http://vendor.example/id/EF34GH", scannedCode.getStringExtra("url"));
        assertEquals("Authenticate", scannedCode.getStringExtra("track"));
        // A frame without a code is passed over without holding up the screen.
        android.hardware.Camera.Size size = preview.getParameters().getPreviewSize();
        long start = System.nanoTime();
        // An all-zero buffer the size of one YUV 4:2:0 frame; handling a frame with no code must
        // take under 200 ms.
        shadowOf(preview).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        assertTrue((System.nanoTime() - start) / 1_000_000 < 200);

        Intent scanner = new Intent(app(), BarcodeActivity.class);
        // Launched without the auth extra; scans here are tracked as Barcode, not Authenticate.
        BarcodeActivity barcode = Host.launch(scanner);
        // Before the domains are fetched, none is known and no page opens. The core outlives a
        // test, so the list an earlier one fetched is dropped.
        java.lang.reflect.Field fetched = AppCore.class.getDeclaredField("safetyDomains");
        fetched.setAccessible(true);
        // Clearing the field by reflection makes getSafetyDomains(true) report no list.
        fetched.set(core(), null);
        assertNull(core().getSafetyDomains(true));
        // A scan before any list is known starts nothing.
        barcode.onBarcodeScanned("https://support.vendor.example/manual/SM-100");
        assertNull(shadowOf(app()).getNextStartedActivity());
        // The call with false is the one after which the vendor domain matches.
        core().getSafetyDomains(false);
        // Each of these three starts nothing: another host, a host that only begins with the known
        // name, and one whose dot is a letter. So matching is neither a prefix test nor an
        // unescaped pattern.
        barcode.onBarcodeScanned("https://www.other.example/manual");
        barcode.onBarcodeScanned("https://support.vendor.example.other.example/manual");
        barcode.onBarcodeScanned("https://supportxvendor.example/manual");
        assertNull(shadowOf(app()).getNextStartedActivity());
        // The URL rejected earlier now opens in the web screen with track Barcode.
        barcode.onBarcodeScanned("https://support.vendor.example/manual/SM-100");
        Intent scanned = Host.nextStarted();
        assertEquals("https://support.vendor.example/manual/SM-100", scanned.getStringExtra("url"));
        assertEquals("Barcode", scanned.getStringExtra("track"));
    }

    /**
     * Points the camera at a Data Matrix code of text: the preview starts, focus succeeds, and
     * the next frame holds the code.
     */
    private static android.hardware.Camera showToCamera(BarcodeActivity activity, String text) throws Exception {
        android.view.SurfaceView view = activity.findViewById(R.id.act_barcode_surface_view);
        // The host's holder has no surface; the preview gets one as on a phone.
        android.view.Surface surface = new android.view.Surface(new android.graphics.SurfaceTexture(0));
        // The proxy returns the made surface for getSurface and forwards every other call to the
        // view's real holder.
        android.view.SurfaceHolder holder = (android.view.SurfaceHolder) java.lang.reflect.Proxy.newProxyInstance(
                MenuScreensTest.class.getClassLoader(), new Class<?>[] {android.view.SurfaceHolder.class},
                (proxy, method, args) -> "getSurface".equals(method.getName()) ? surface : method.invoke(view.getHolder(), args));
        // Each registered callback is told the surface changed to 640x480, as when a real surface
        // gets its size.
        for (android.view.SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceChanged(holder, android.graphics.PixelFormat.RGBA_8888, 640, 480);
        }
        // The camera is reached through the private cameraManager field and its camera field,
        // because the shadow calls need that exact instance.
        java.lang.reflect.Field managerField = BarcodeActivity.class.getDeclaredField("cameraManager");
        managerField.setAccessible(true);
        Object manager = managerField.get(activity);
        java.lang.reflect.Field cameraField = manager.getClass().getDeclaredField("camera");
        cameraField.setAccessible(true);
        android.hardware.Camera camera = (android.hardware.Camera) cameraField.get(manager);
        // Focus is reported as succeeded only after the camera asked for it, so a focus callback
        // is registered.
        Host.waitFor(() -> shadowOf(camera).hasRequestedAutoFocus());
        shadowOf(camera).invokeAutoFocusCallback(true, camera);

        android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
        com.google.zxing.common.BitMatrix code = new com.google.zxing.datamatrix.DataMatrixWriter()
                .encode(text, com.google.zxing.BarcodeFormat.DATA_MATRIX, 0, 0);
        // Leaves room for the code plus four blank modules on each side. For a 480-pixel short
        // side and a code 16 modules high, 480 / 24 gives 20 pixels per module.
        int scale = Math.min(size.width, size.height) / (code.getHeight() + 8);
        // YUV 4:2:0 layout: width times height luminance bytes, then half that again for colour;
        // 640x480 gives 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Only the luminance plane is set to white; the colour bytes stay zero.
        java.util.Arrays.fill(frame, 0, size.width * size.height, (byte) 255);
        for (int y = 0; y < code.getHeight() * scale; y++) {
            for (int x = 0; x < code.getWidth() * scale; x++) {
                if (code.get(x / scale, y / scale)) {
                    // Dark modules become black pixels, offset by the four-module margin on both
                    // axes; each module covers scale by scale pixels.
                    frame[(y + 4 * scale) * size.width + x + 4 * scale] = 0;
                }
            }
        }
        // The frame goes to the preview callback, and the camera is returned so the caller can
        // send further frames.
        shadowOf(camera).invokePreviewCallback(frame);
        return camera;
    }
}
