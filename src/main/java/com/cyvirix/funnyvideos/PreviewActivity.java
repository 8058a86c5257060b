/*
 * Shows one remote image full screen and offers actions on it from a floating menu: download, set
 * as background, set home or lock background, and crop. The URL comes from the "image_url" intent
 * extra and is kept in imageUrl, which each action loads again through Picasso into a target held
 * in a field. The download, background, home and lock actions show the spinner, and the
 * show*Result and showSetBackgroundToast methods hide it. After a crop, onActivityResult asks
 * whether to save, and saveCroppedImage writes the result to external storage. A banner and an
 * interstitial ad are created in onCreate and destroyed in onDestroy.
 */
package com.cyvirix.funnyvideos;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.github.ybq.android.spinkit.SpinKitView;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.gallery.helper.CropTarget;
import app.gallery.WallpaperBitmapTarget;
import app.gallery.WallpaperTarget;
import app.gallery.AppUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class PreviewActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Read once in onCreate from the "image_url" extra; every menu action loads from this same
     * URL.
     */
    public String imageUrl;
    public FloatingActionMenu fabMenu;
    public FloatingActionButton fabDownload, fabSetBackground, fabCrop, fabSetHome, fabSetLock;
    public SpinKitView progressSpinner;
    public ImageView previewImage;

    public InterstitialAd interstitialAd;
    public AdView bannerAd;

    // Picasso holds a Target only weakly: these keep the latest ones until their image is loaded.
    public WallpaperTarget wallpaperTarget;
    public WallpaperBitmapTarget wallpaperBitmapTarget;
    public CropTarget cropTarget;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_preview);

        // initializing fb audience network
        AudienceNetworkAds.initialize(this);

        // The banner is built in code and appended to banner_container; loadAd starts the request
        // and fills the view once an ad arrives.
        bannerAd = new AdView(this, getString(R.string.banner_home_footer), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();


        // One interstitial belongs to the activity; its listener acts only on dismissal, reloading
        // so an ad can be ready again.
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_full_screen));

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                // load interstitial when it is dismissed
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // load interstitial for the first time
        interstitialAd.loadAd();

        interstitialAd.setAdListener(interstitialAdListener);

        previewImage = findViewById(R.id.preview_imageview);
        fabMenu = findViewById(R.id.menu_labels_right);
        fabDownload = findViewById(R.id.fab_download);
        fabSetBackground = findViewById(R.id.fab_set_bg);
        progressSpinner = findViewById(R.id.spin_kit);
        fabCrop = findViewById(R.id.fab_crop);

        fabSetHome = findViewById(R.id.fab_set_home);
        fabSetLock = findViewById(R.id.fab_set_lock);


        Intent intent = getIntent();
        String url = intent.getStringExtra("image_url");
        imageUrl = url;

        fabSetBackground.setOnClickListener(this);
        fabDownload.setOnClickListener(this);
        fabCrop.setOnClickListener(this);
        fabSetHome.setOnClickListener(this);
        fabSetLock.setOnClickListener(this);

        // Separate home and lock options are shown only on API 24 (Android 7.0) and later; older
        // devices get only the combined background action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fabSetHome.setVisibility(View.VISIBLE);
            fabSetLock.setVisibility(View.VISIBLE);
        } else {
            fabSetHome.setVisibility(View.GONE);
            fabSetLock.setVisibility(View.GONE);
        }

        // A count of 0, 5, 10 and so on also shows the spinner until the image is loaded.
        if (AppUtils.clickCount % 5 == 0) {
            progressSpinner.setVisibility(View.VISIBLE);
        }
        // The preview loads only for a non-null, non-empty URL; otherwise the view stays blank and
        // a spinner shown above stays visible.
        if (url != null && (!url.equals(""))) {
            RequestCreator request = Picasso.get().load(url);
            // fit() scales the image to the ImageView's measured size, waiting for layout if
            // needed, so the bitmap is not decoded at full size.
            request.fit();
            // Only success is handled: if the load fails, a visible spinner stays on screen.
            request.into(previewImage, new Callback.EmptyCallback() {
                @Override
                public void onSuccess() {
                    progressSpinner.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped button's id; each action first closes the menu with an
        // animation.
        switch (v.getId()) {
            case R.id.fab_download:
                fabMenu.close(true);
                progressSpinner.setVisibility(View.VISIBLE);

                // Download and background share WallpaperTarget and differ only in its first
                // argument: true here, false for the background case below.
                wallpaperTarget = new WallpaperTarget(true, this, imageUrl);
                Picasso.get().load(imageUrl).into(wallpaperTarget);

                break;
            case R.id.fab_set_bg:
                fabMenu.close(true);
                progressSpinner.setVisibility(View.VISIBLE);

                wallpaperTarget = new WallpaperTarget(false, this, imageUrl);
                Picasso.get().load(imageUrl).into(wallpaperTarget);

                break;
            case R.id.fab_crop:
                fabMenu.close(true);

                try {
                    // Every crop reuses the same tempFile.jpg in internal storage; createNewFile
                    // leaves an existing file in place and just returns false.
                    File file = new File(getFilesDir(), "tempFile.jpg");
                    file.createNewFile();

                    // Unlike the other actions, crop shows no spinner; if the file cannot be
                    // created, the IOException is only printed and no image is loaded.
                    cropTarget = new CropTarget(file, this);
                    Picasso.get().load(imageUrl).into(cropTarget);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.fab_set_home:
                fabMenu.close(true);
                progressSpinner.setVisibility(View.VISIBLE);
                // The second argument is false for the home button and true for the lock button
                // below.
                wallpaperBitmapTarget = new WallpaperBitmapTarget(this, false);
                Picasso.get().load(imageUrl).into(wallpaperBitmapTarget);
                break;

            case R.id.fab_set_lock:
                fabMenu.close(true);
                progressSpinner.setVisibility(View.VISIBLE);
                wallpaperBitmapTarget = new WallpaperBitmapTarget(this, true);
                Picasso.get().load(imageUrl).into(wallpaperBitmapTarget);
                break;
        }
    }

    /**
     * Posts to the UI thread, so it may be called from a background thread; isLockscreen picks the
     * message, and the spinner is hidden either way.
     */
    public void showSetBackgroundToast(boolean isLockscreen) {
        runOnUiThread(new Runnable() {
            public void run() {

                if (isLockscreen) {
                    Toast.makeText(PreviewActivity.this, "Set as Lockscreen background", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(PreviewActivity.this, "Set as Home background", Toast.LENGTH_SHORT).show();
                }
                progressSpinner.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Also posts to the UI thread; success picks the message, and the spinner is hidden in both
     * cases.
     */
    public void showBackgroundResult(boolean success) {
        runOnUiThread(() -> {
            Toast.makeText(PreviewActivity.this, success ? "Background is set" : "Something went wrong! Please try again",
                    Toast.LENGTH_SHORT).show();
            progressSpinner.setVisibility(View.GONE);
        });

    }

    /**
     * Unlike the two methods above, this runs on the calling thread and touches a Toast and a view
     * directly, so it must be called on the main thread.
     */
    public void showDownloadResult(boolean success) {
        Toast.makeText(PreviewActivity.this, success ? "Download Complete" : "Download Failed! Please try again",
                Toast.LENGTH_SHORT).show();
        progressSpinner.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request code 203 are handled; others are ignored.
        if (requestCode == 203) {

            CropImageView.CropResult result = null;

            if (data != null) {
                // The crop result comes back as a parcelable under the "CROP_IMAGE_EXTRA_RESULT"
                // key.
                result = data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
            }

            // On RESULT_OK nothing is written until the user confirms; the cropped image Uri is
            // captured for the Yes button.
            if (resultCode == RESULT_OK) {
                final Uri croppedImageUri = result.getUri();

                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this, R.style.DialogTheme);
                alertBuilder.setTitle("Save Cropped Image");
                alertBuilder.setMessage("Do you want to save your cropped image?");
                // The dialog is passed along so saveCroppedImage can dismiss it after the bitmap
                // has gone to AppUtils.saveBitmap.
                DialogInterface.OnClickListener yesAction = (dialog, which) -> saveCroppedImage(croppedImageUri, dialog, which);

                alertBuilder.setPositiveButton(android.R.string.yes, yesAction);
                alertBuilder.setNegativeButton(android.R.string.no, (dialog, which) -> dialog.dismiss());
                alertBuilder.create().show();
            } else if (resultCode == 204) {
                Exception error = result.getError();
            }
        }
    }

    /**
     * Decodes the cropped image from its content Uri and saves it in a folder named after the app
     * on external storage.
     */
    public void saveCroppedImage(Uri uri, DialogInterface dialog, int which) {

        Bitmap bitmap = null;

        try {
            InputStream inputStream = getContentResolver().openInputStream(uri);
            if (inputStream != null) {
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            }
        } catch (IOException e) {
        }

        // The folder is the external storage root plus the app_name string; mkdir creates only
        // that last level.
        String path = Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString(R.string.app_name);
        File wallpaperDirectory = new File(path);
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdir();
        }
        // The name is everything after the last "/" of imageUrl: for a/b/cat.jpg it is cat.jpg, so
        // the file is Wallpaper_Crop_cat.jpg. With no "/", lastIndexOf gives -1, +1 makes 0, and
        // the whole URL is used.
        String filename = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);

        AppUtils.saveBitmap(this, bitmap, new File(path, "Wallpaper_Crop_" + filename), false);
        dialog.dismiss();
    }

    @Override
    public void onDestroy() {
        // Both ads are released before super.onDestroy(); the null checks cover a field that was
        // never assigned.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }
}
