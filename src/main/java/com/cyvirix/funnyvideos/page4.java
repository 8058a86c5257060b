/*
 * Activity showing the fourth image category as a grid. onCreate sets up the toolbar, the banner
 * and interstitial ads, and the database reference for the ctg4 node, then registers a receiver
 * for connectivity changes. That receiver, not onCreate, starts the load by attaching a
 * Page4DataListener once a network is available. Storage read and write permissions are requested
 * on each resume while missing, with EasyPermissions handling the rationale and settings dialogs.
 * Tapping an image opens PreviewActivity and shows the interstitial if one is loaded.
 */
package com.cyvirix.funnyvideos;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import app.gallery.AppUtils;
import app.gallery.ImageAdapter;
import app.gallery.Page4DataListener;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;
import pub.devrel.easypermissions.helper.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnImageClickListener because ImageAdapter casts this activity to it for tap
 * callbacks.
 */
public class page4 extends AppCompatActivity implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks, ImageAdapter.OnImageClickListener {

    /**
     * Its adapter and layout manager are set by Page4DataListener, not here.
     */
    public RecyclerView mainList;
    /**
     * Spinner shown while loading. It is hidden by the listener's callbacks, or when the device is
     * offline before any load.
     */
    public SpinKitView loadingView;

    public TextView noNetView;

    public InterstitialAd interstitialAd;

    public DatabaseReference dataSource;

    /**
     * True from onCreate until the first connected broadcast starts a load. While it is true,
     * losing connectivity shows the no-network view.
     */
    public boolean needsReload = false;

    public AdView bannerAd;
    /**
     * Both permissions are checked together in onResume and onPermissionsDenied, and the same array
     * is passed to requestStoragePermissions.
     */
    public String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    /**
     * Requests both storage permissions under request code 123, with the R.string.rationale_ask text
     * and the platform OK and Cancel labels.
     */
    public final void requestStoragePermissions() {
        PermissionHelper helper = PermissionHelper.newInstance(this);
        String rationale = helper.getContext().getString(R.string.rationale_ask);
        String ok = helper.getContext().getString(android.R.string.ok);
        String cancel = helper.getContext().getString(android.R.string.cancel);
        EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 123, storagePermissions).setRationale(rationale)
                .setPositiveButtonText(ok).setNegativeButtonText(cancel).setTheme(-1).build());
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Nothing is done when both permissions are already held, even if this callback reports a
        // denial.
        if (EasyPermissions.hasPermissions(this, this.storagePermissions)) {
            return;
        }
        // A permanent denial can only be undone in system settings. The dialog therefore opens
        // them under DEFAULT_SETTINGS_REQ_CODE, which onActivityResult checks.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setThemeResId(-1).setRationale(getString(R.string.rationale_ask_again)).setTitle(getString(R.string.title_settings_dialog)).setPositiveButton(getString(android.R.string.ok)).setNegativeButton(getString(android.R.string.cancel)).setRequestCode(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE).build().show();
        }
        // This also runs after the settings dialog is shown, so a denied permission is requested
        // again right away.
        if (EasyPermissions.somePermissionDenied(this, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            requestStoragePermissions();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Back from the settings screen without the permissions: show the settings dialog again
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE && !EasyPermissions.hasPermissions(this, this.storagePermissions)) {
            new AppSettingsDialog.Builder(this).setThemeResId(-1).setRationale(getString(R.string.rationale_ask_again)).setTitle(getString(R.string.title_settings_dialog)).setPositiveButton(getString(android.R.string.ok)).setNegativeButton(getString(android.R.string.cancel)).setRequestCode(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE).build().show();
        }
    }

    @Override
    public void onImageClicked(String imageUrl) {
        // Counts taps in the static AppUtils.clickCount field.
        AppUtils.clickCount++;
        Intent intent = new Intent(this, PreviewActivity.class);
        intent.putExtra("image_url", imageUrl);
        startActivity(intent);
        // The preview opens either way. The ad is shown only if it is already loaded; otherwise a
        // toast says so.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            Toast.makeText(this, "Not Loaded.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {
        // Declining the rationale closes this page.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is set before setContentView so the inflated views use it.
        setTheme(R.style.AppTheme);

        needsReload = true;

        setContentView(R.layout.activity_page4);

        Toolbar toolbar = this.findViewById(R.id.toolbar);

        loadingView = this.findViewById(R.id.spin_kit);
        noNetView = this.findViewById(R.id.no_net);

        setSupportActionBar(toolbar);

        // The Audience Network SDK is initialized before the banner and interstitial are created.
        AudienceNetworkAds.initialize(this);

        bannerAd = new AdView(this, getString(R.string.banner_home_footer), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();

        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_full_screen));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Loads the next interstitial as soon as one is dismissed, so a later tap can show
                // it. onError does not retry.
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        interstitialAd.setAdListener(interstitialAdListener);
        // First interstitial load. isAdLoaded in onImageClicked stays false until it finishes.
        interstitialAd.loadAd();

        loadingView.setVisibility(View.VISIBLE);

        mainList = this.findViewById(R.id.main_list);

        // Only the reference is made here. No listener is attached until the receiver reports a
        // connection.
        dataSource = FirebaseDatabase.getInstance().getReference().child("ctg4");

        //broadcast receiver for internet connection monitor
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // CONNECTIVITY_ACTION is a sticky broadcast, so registering normally triggers onReceive at
        // once with the current state, which starts the first load. The receiver is unregistered
        // in onDestroy.
        registerReceiver(connectivityReceiver, intentFilter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main_drawer, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        unregisterReceiver(connectivityReceiver);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the permission dialog or from settings asks
        // again while either permission is missing.
        if (!EasyPermissions.hasPermissions(this, this.storagePermissions)) {
            requestStoragePermissions();
        }
        // If the device is offline before any load has started, the no-network view is shown. Once
        // a load has started, the grid stays.
        if (!AppUtils.isNetworkAvailable(this))
            if (needsReload)
                noNetView.setVisibility(View.VISIBLE);
    }

    /**
     * Reacts to the connectivity and Wi-Fi state broadcasts registered in onCreate.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppUtils.isNetworkAvailable(context)) {

                noNetView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);

                // Cleared before the listener is attached, so a later offline broadcast leaves the
                // grid and spinner alone.
                needsReload = false;

                final ArrayList imageUrls = new ArrayList();

                // Each connected broadcast attaches a further listener with its own fresh list.
                // None is removed in this class.
                dataSource.addValueEventListener(new Page4DataListener(page4.this, imageUrls));

            } else {
                if (needsReload) {
                    loadingView.setVisibility(View.GONE);
                    noNetView.setVisibility(View.VISIBLE);
                }
            }
        }

    };

}
