/*
 * Acts as a Picasso load target that saves the loaded image as a full-quality JPEG in the given
 * file and then opens the crop screen on that file's URI. Load failures and the placeholder step
 * do nothing.
 */
package app.gallery.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a loaded bitmap into the given file and opens the crop screen for it. The crop result
 * comes back to the activity's onActivityResult under request code 203.
 */
public final class CropTarget implements Target {
    public final File file;
    public final Activity activity;

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // An IOException returns before the crop screen starts, so no 203 result ever arrives for
        // this load.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent(activity, CropImageActivity.class);
        // The crop screen reads the image from the file just written, not from the bitmap.
        intent.setData(Uri.fromFile(file));
        activity.startActivityForResult(intent, 203);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    public CropTarget(File file, Activity activity) {
        this.file = file;
        this.activity = activity;
    }
}
