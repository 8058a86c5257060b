/*
 * Shares one tap counter across the image pages and holds helpers that the pages and the preview
 * share. These are a connectivity check used by every page's receiver and onResume, a comparison
 * of file paths, and a full-quality JPEG save that reports its outcome to the preview screen. The
 * activity passed to saveBitmap must be a PreviewActivity, or the cast throws ClassCastException.
 */
package app.gallery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyvirix.funnyvideos.PreviewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shared state and helpers of the image pages and the preview.
 */
public class AppUtils {

    /**
     * Image taps on all pages. PreviewActivity also shows the spinner when it is a multiple of 5.
     */
    public static int clickCount = 0;

    /**
     * True when the device has a connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so that case gives
        // false instead of a NullPointerException.
        return info != null && info.isConnected();
    }

    public static boolean isSameFile(File file, File other) {
        // Compares the absolute path strings only, so two paths that reach the same file through
        // links or '..' segments count as different.
        return other.getAbsolutePath().equals(file.getAbsolutePath());
    }

    /**
     * Writes the bitmap to file as JPEG and tells the result through PreviewActivity, which hides
     * the spinner. cached is true for Picasso's bitmap (the download), which its memory cache still
     * holds; a bitmap decoded for this save alone (the crop) is recycled once written.
     */
    public static void saveBitmap(Activity activity, Bitmap bitmap, File file, boolean cached) {
        boolean saved = false;
        if (bitmap != null) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (!cached) {
                bitmap.recycle();
            }
        }
        ((PreviewActivity) activity).showDownloadResult(saved);
    }
}
