/*
 * Shows a short "Something went wrong" toast in the stored activity when run;
 * WallpaperBitmapTarget posts it with runOnUiThread after a failed wallpaper set.
 */
package app.gallery;

import android.app.Activity;
import android.widget.Toast;

public class ErrorToastRunnable implements Runnable {
    public final Activity activity;

    @Override
    public void run() {
        Toast.makeText(this.activity, "Something went wrong", Toast.LENGTH_SHORT).show();
    }

    public ErrorToastRunnable(WallpaperBitmapTarget target, Activity activity) {
        this.activity = activity;
    }
}
