package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the image cropper library's crop screen. Nobody moves the crop handles here, so it
 * crops the whole frame: it reads the image at the intent's Uri, writes it to a new file and
 * finishes with RESULT_OK, or with 204 and the error when the image can't be read or written.
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crop options in the intent's extras, such as aspect ratio or output Uri, are ignored
        // here, unlike the library's crop screen.
        Uri source = getIntent().getData();
        File cropped = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        CropImage.ActivityResult result;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Not an image: " + source);
            }
            try (FileOutputStream out = new FileOutputStream(cropped)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            result = new CropImage.ActivityResult(Uri.fromFile(cropped), null);
        } catch (IOException e) {
            result = new CropImage.ActivityResult(null, e);
        }
        setResult(result.getError() == null ? RESULT_OK : 204, new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", result));
        finish();
    }
}
