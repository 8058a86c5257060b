/*
 * Picasso target that sets a loaded bitmap as the device wallpaper on a background thread, picking
 * the lock or home screen from the lockScreen flag. Results go back to the activity, which must be
 * a PreviewActivity because it is cast. On an IOException it logs the error and posts an error
 * toast. Failed and preparing loads do nothing.
 */
package app.gallery;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.cyvirix.funnyvideos.PreviewActivity;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;

public final class WallpaperBitmapTarget implements Target {
    public final Activity activity;
    public final boolean lockScreen;

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        new Thread(() -> {
            WallpaperManager instance = WallpaperManager.getInstance(activity);
            try {
                // Screen-selection flags exist only from API 24 (N). Older versions call the
                // single-argument setBitmap and ignore lockScreen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    if (lockScreen) {
                        instance.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                    } else {
                        instance.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                    }

                    ((PreviewActivity) activity).showSetBackgroundToast(lockScreen);
                    return;
                }

                instance.setBitmap(bitmap);
                ((PreviewActivity) activity).showBackgroundResult(true);

            } catch (IOException e) {
                e.printStackTrace();
                // A toast cannot be shown from this worker thread, so it is posted to the UI
                // thread.
                activity.runOnUiThread(new ErrorToastRunnable(this, activity));
            }

        }).start();
    }

    public WallpaperBitmapTarget(Activity activity, boolean lockScreen) {
        this.activity = activity;
        this.lockScreen = lockScreen;
    }

}
