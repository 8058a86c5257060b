/*
 * Picasso target that either saves a loaded bitmap into an app-named folder on external storage or
 * sets it as the home wallpaper, as chosen by saveToDisk. Saving first checks the folder for a
 * file with the same name and shows a toast instead of writing when one exists. Setting runs on a
 * new thread and reports success or failure to the activity, which is cast to PreviewActivity.
 * Failed and preparing loads do nothing.
 */
package app.gallery;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import com.cyvirix.funnyvideos.PreviewActivity;
import com.cyvirix.funnyvideos.R;

import util.text.StringUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WallpaperTarget implements Target {
    public final Activity activity;
    public final String imageUrl;
    public final boolean saveToDisk;

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

        if (this.saveToDisk) {
            AtomicBoolean foundFlag = new AtomicBoolean(false);
            String dirPath = Environment.getExternalStorageDirectory().toString() + "/"
                    + activity.getResources().getString(R.string.app_name);
            File file = new File(dirPath);
            if (!file.exists()) file.mkdir();
            // The name is the text after the last slash, so for .../img/cat.jpg the file becomes
            // Wallpaper_cat.jpg. A URL with no slash gives -1 + 1 = 0 and uses the whole string.
            String fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
            File newFile = new File(dirPath, StringUtils.concatStrings("Wallpaper_", fileName));
            File[] files = file.listFiles();
            // listFiles returns null when the path is not a readable directory; then nothing is
            // saved and no toast is shown.
            if (files == null) {
                return;
            }
            ArrayList fileList = new ArrayList<>(Arrays.asList(files));

            // Up to API 23 (M) it compares absolute paths in a loop. Newer versions use
            // AppUtils.isSameFile through a stream and stop at the first match.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                Iterator iterator = fileList.iterator();

                while (iterator.hasNext()) {
                    File existingFile = (File) iterator.next();
                    if (existingFile.getAbsolutePath().equals(newFile.getAbsolutePath())) {
                        foundFlag.set(true);
                        break;
                    }
                }
            } else {
                fileList.stream()
                        .filter((existingFile) -> AppUtils.isSameFile(newFile, (File) existingFile))
                        .findFirst()
                        .ifPresent(new FoundFlagConsumer(foundFlag));
            }

            if (!foundFlag.get()) {
                // Only a name with no match in the folder is written.
                AppUtils.saveBitmap(activity, bitmap, newFile, true);
                return;
            }


            Toast.makeText(activity, "Alread Downloaded", Toast.LENGTH_SHORT).show();
        } else {
            Thread thread = new Thread(() -> {
                WallpaperManager instance = WallpaperManager.getInstance(activity);
                try {
                    instance.setBitmap(bitmap);
                    ((PreviewActivity) activity).showBackgroundResult(true);
                } catch (IOException e) {
                    e.printStackTrace();
                    ((PreviewActivity) activity).showBackgroundResult(false);
                }
            });

            thread.start();
        }

    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    public WallpaperTarget(boolean saveToDisk, Activity activity, String imageUrl) {
        this.saveToDisk = saveToDisk;
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

}
