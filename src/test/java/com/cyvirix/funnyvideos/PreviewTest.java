/*
 * Exercises PreviewActivity against a local HTTP server. Each test starts Host's image server on
 * port 0 and reads the chosen port back into the red.png URL. It opens the preview on that URL,
 * taps one action and polls with Host.await for the toast or result that the action produces.
 * Images are judged by their top-left pixel against RED, wallpapers through Robolectric's
 * WallpaperManager shadow, and saved files under Wallpapers in external storage.
 * AppUtils.clickCount is static state that openPreview and the grid tap both bump, so setup resets
 * it, and stub.database is cleared so each test's JSON file stays its own.
 */
package com.cyvirix.funnyvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.gallery.AppUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewTest {
    /**
     * Every image check compares one decoded pixel with this value exactly, so it must match the
     * colour of the served red.png; native graphics mode is what makes those pixels real.
     */
    static final int RED = Color.rgb(211, 47, 47);

    HttpServer server;
    String redUrl;

    @Before
    public void startHost() throws Exception {
        // Port 0 lets the system pick a free port, which keeps these tests clear of the fixed port
        // that StartApp uses.
        server = Host.serveImages(0);
        redUrl = "http://localhost:" + server.getAddress().getPort() + "/red.png";
        Host.startProcess(RuntimeEnvironment.getApplication());
        // clickCount is static and survives from one test to the next in the same run, so each
        // test starts from zero here.
        AppUtils.clickCount = 0;
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("stub.database");
    }

    /**
     * Gives false while nothing or a non-bitmap placeholder is set, so Host.await keeps polling
     * until the loaded image arrives; only pixel (0, 0) is compared.
     */
    static boolean showsRed(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0) == RED;
    }

    PreviewActivity openPreview() {
        // Bumps the count the way a tap on the grid does, so for the next click the preview sees
        // the same value it would after a real tap.
        AppUtils.clickCount++;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class).putExtra("image_url", redUrl);
        return Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
    }

    /** Taps an action, then collects garbage: Picasso holds the action's target only weakly. */
    static void tap(PreviewActivity preview, int action) {
        preview.findViewById(action).performClick();
        System.gc();
    }

    /**
     * The expected names are Wallpaper_ or Wallpaper_Crop_ followed by the served file's name, for
     * example Wallpaper_red.png for red.png.
     */
    static File appFolder(String name) {
        return new File(new File(Environment.getExternalStorageDirectory(), "Wallpapers"), name);
    }

    @Test
    public void tapOnAGridImageOpensItsPreviewWithTheServedImage() throws Exception {
        File database = File.createTempFile("database", ".json");
        Files.write(database.toPath(), ("{\"ctg1\": {\"a\": \"" + redUrl + "\"}}").getBytes());
        System.setProperty("stub.database", database.getPath());
        // visible() attaches the window, so the RecyclerView lays out and creates its row once the
        // data arrives.
        page1 page = Robolectric.buildActivity(page1.class).setup().visible().get();
        RecyclerView list = page.findViewById(R.id.main_list);
        assertTrue(Host.await(() -> list.getChildCount() == 1 && showsRed(list.getChildAt(0).findViewById(R.id.img_list))));

        list.getChildAt(0).performClick();
        // The grid tap itself raised the count from 0 to 1, as openPreview does for the other
        // tests.
        assertEquals(1, AppUtils.clickCount);
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(redUrl, intent.getStringExtra("image_url"));
        // Built from the very intent the page started, so the preview receives the URL extra
        // unchanged.
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().visible().get();
        assertTrue(Host.await(() -> showsRed(preview.previewImage)));
    }

    @Test
    public void everyFifthClickShowsTheSpinnerUntilTheImageIsLoaded() throws Exception {
        // openPreview raises this to 5, making this the fifth click.
        AppUtils.clickCount = 4;
        PreviewActivity preview = openPreview();
        // Checked right after setup, before the image can have arrived.
        assertEquals(View.VISIBLE, preview.progressSpinner.getVisibility());
        assertTrue(Host.await(() -> showsRed(preview.previewImage)));
        // Read only after the image shows red, so this proves the spinner is hidden once loading
        // ends.
        assertEquals(View.GONE, preview.progressSpinner.getVisibility());
    }

    @Test
    public void downloadSavesTheImageOnce() throws Exception {
        PreviewActivity preview = openPreview();
        File saved = appFolder("Wallpaper_red.png");
        tap(preview, R.id.fab_download);
        assertTrue(Host.await(() -> "Download Complete".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(saved.length() > 0);
        assertEquals(View.GONE, preview.progressSpinner.getVisibility());

        // A known modification time lets the last check prove that the second tap did not write
        // the file again.
        assertTrue(saved.setLastModified(1000));
        tap(preview, R.id.fab_download);
        assertTrue(Host.await(() -> "Alread Downloaded".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1000, saved.lastModified());
    }

    @Test
    public void setBackgroundSetsTheWallpaper() throws Exception {
        PreviewActivity preview = openPreview();
        tap(preview, R.id.fab_set_bg);
        assertTrue(Host.await(() -> "Background is set".equals(ShadowToast.getTextOfLatestToast())));
        // wallpaper() reads pixel (0, 0) of the bitmap the shadow stored for the given screen.
        assertEquals(RED, wallpaper(WallpaperManager.FLAG_SYSTEM));
        assertEquals(View.GONE, preview.progressSpinner.getVisibility());
    }

    @Test
    public void setHomeAndSetLockSetOnlyTheirScreen() throws Exception {
        PreviewActivity preview = openPreview();
        tap(preview, R.id.fab_set_home);
        assertTrue(Host.await(() -> "Set as Home background".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(RED, wallpaper(WallpaperManager.FLAG_SYSTEM));
        // No lock bitmap means setting the home background touched only the system flag.
        assertNull(shadowOf(WallpaperManager.getInstance(preview)).getBitmap(WallpaperManager.FLAG_LOCK));

        tap(preview, R.id.fab_set_lock);
        assertTrue(Host.await(() -> "Set as Lockscreen background".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(RED, wallpaper(WallpaperManager.FLAG_LOCK));
    }

    /**
     * getBitmap gives null for a screen that was never set, so calling this first fails with a
     * NullPointerException rather than an assertion.
     */
    static int wallpaper(int which) {
        return shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).getBitmap(which).getPixel(0, 0);
    }

    @Test
    public void cropSavesTheCroppedImageOnYes() throws Exception {
        PreviewActivity preview = openPreview();
        tap(preview, R.id.fab_crop);
        ShadowActivity shadow = shadowOf(preview);
        // Polled because the crop screen is started only after the image has loaded in the
        // background.
        assertTrue(Host.await(() -> shadow.peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        // Before starting the crop, the preview writes the loaded image to tempFile.jpg in its
        // files directory.
        assertTrue(new File(preview.getFilesDir(), "tempFile.jpg").length() > 0);

        ActivityController<CropImageActivity> cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup();
        ShadowActivity cropShadow = shadowOf(cropScreen.get());
        assertEquals(PreviewActivity.RESULT_OK, cropShadow.getResultCode());
        // Robolectric does not pass results between separately built activities, so the crop
        // screen's result is handed to the preview by hand.
        shadow.receiveResult(crop.intent, cropShadow.getResultCode(), cropShadow.getResultIntent());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The file and the toast are checked right after this idle without Host.await, so the save
        // must finish within the main-looper work it runs.
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(appFolder("Wallpaper_Crop_red.png").length() > 0);
        assertEquals("Download Complete", ShadowToast.getTextOfLatestToast());
    }
}
