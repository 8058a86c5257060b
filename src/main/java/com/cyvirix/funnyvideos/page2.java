/*
 * Shows a list of images read from the "ctg2" node of a Firebase Realtime Database, with a banner
 * ad and an interstitial ad, and asks for the storage permissions. Loading is driven by
 * connectivity broadcasts: each time the receiver finds the network up, it attaches a
 * Page2DataListener with a fresh empty URL list to dataSource. needsReload is shared by onCreate,
 * the receiver and onResume, and the no-network text is shown only while it is still true.
 * Permission results go through EasyPermissions into the denial callbacks, which can open the
 * settings dialog whose return onActivityResult handles.
 */
package com.cyvirix.funnyvideos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import app.gallery.Page2DataListener;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;
import pub.devrel.easypermissions.helper.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

public class page2 extends AppCompatActivity implements
        EasyPermissions.PermissionCallbacks,
        EasyPermissions.RationaleCallbacks,
        ImageAdapter.OnImageClickListener {
    public DatabaseReference dataSource;
    public RecyclerView mainList;
    public AdView bannerAd;
    public SpinKitView loadingView;
    public TextView noNetText;
    /**
     * True from onCreate until the first broadcast that finds the network up. After that, offline
     * broadcasts leave the UI as it is.
     */
    public boolean needsReload = false;

    public InterstitialAd interstitialAd;
    /**
     * Asked for as a pair. hasPermissions is false unless both are granted.
     */
    public String[] permissions =
            {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Example: the app starts offline, so the sticky broadcast finds needsReload true and shows
     * no_net. The network returns, so no_net is hidden, the spinner is shown, needsReload becomes
     * false and a listener is attached. The network drops again and neither branch runs.
     */
    public BroadcastReceiver connectivityReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (AppUtils.isNetworkAvailable(context)) {
                        noNetText.setVisibility(View.GONE);
                        loadingView.setVisibility(View.VISIBLE);
                        needsReload = false;
                        ArrayList<String> imagesUrl = new ArrayList<>();
                        dataSource.addValueEventListener(new Page2DataListener(page2.this, imagesUrl));
                    } else if (needsReload) {
                        loadingView.setVisibility(View.GONE);
                        noNetText.setVisibility(View.VISIBLE);
                    }
                }
            };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout is inflated with AppTheme.
        setTheme(R.style.AppTheme);
        needsReload = true;
        setContentView(R.layout.activity_page2);

        Toolbar toolbar = findViewById(R.id.toolbar);
        loadingView = findViewById(R.id.spin_kit);
        noNetText = findViewById(R.id.no_net);
        setSupportActionBar(toolbar);
        // The Audience Network SDK is initialized before any ad object in this method is created.
        AudienceNetworkAds.initialize(page2.this);
        bannerAd = new AdView(page2.this, getString(R.string.banner_home_footer), AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();

        interstitialAd = new InterstitialAd(page2.this, getString(R.string.interstitial_full_screen));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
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
        interstitialAd.loadAd();

        // The spinner stays visible until the receiver or the data listener changes it.
        loadingView.setVisibility(View.VISIBLE);
        mainList = findViewById(R.id.main_list);

        dataSource = FirebaseDatabase.getInstance().getReference().child("ctg2");

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        // Registered only after dataSource, loadingView and noNetText are set, because the
        // connectivity broadcast is sticky: registering delivers the current state at once, and
        // onReceive uses all three. That first delivery starts the initial load when online.
        registerReceiver(connectivityReceiver, filter);
    }

    /**
     * Called from ImageAdapter with the tapped image's URL. Increments the shared
     * AppUtils.clickCount, then opens PreviewActivity with the URL under the "image_url" key.
     */
    @Override
    public void onImageClicked(String imageUrl) {
        AppUtils.clickCount++;

        Intent intent = new Intent(this, PreviewActivity.class);
        intent.putExtra("image_url", imageUrl);
        startActivity(intent);

        // Shows the interstitial only if one has finished loading. Otherwise a toast is shown and
        // no ad appears for this click.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            Toast.makeText(page2.this, "Not Loaded.", Toast.LENGTH_SHORT).show();
        }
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
        // Pairs with the registerReceiver call in onCreate. It runs after the ads are destroyed.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Acts only while either storage permission is still missing. Both inner branches can run for
     * the same denial: the settings dialog and a new request.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            // For permanently denied permissions no system prompt can appear, so the user is sent
            // to the settings dialog. Its return is checked in onActivityResult.
            if (EasyPermissions
                    .somePermissionPermanentlyDenied(this, perms)) {
                // Send the user to the app settings screen
                new AppSettingsDialog.Builder(this).setThemeResId(-1).setRationale(getString(R.string.rationale_ask_again)).setTitle(getString(R.string.title_settings_dialog))
                        .setPositiveButton(getString(android.R.string.ok)).setNegativeButton(getString(android.R.string.cancel)).setRequestCode(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE).build().show();
            }

            // Asks again at once through the rationale flow whenever any of the pair is still
            // denied.
            if (EasyPermissions.somePermissionDenied(this, permissions)) {
                requestStoragePermission();
            }
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        // Declining the rationale closes this screen.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks again on every resume while EasyPermissions.hasPermissions reports false for the storage permissions.
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            requestStoragePermission();
        }
        // Shows the offline text only before the first successful load. The spinner's visibility
        // is not changed here.
        if (!AppUtils.isNetworkAvailable(this) && needsReload) {
            noNetText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the request with code 123 and the rationale and button texts from the helper's
     * context. Theme -1 is passed both here and to the settings dialog.
     */
    public final void requestStoragePermission() {
        PermissionHelper helper = PermissionHelper.newInstance(this);
        String rationale = helper.getContext().getString(R.string.rationale_ask);
        String positiveButton = helper.getContext().getString(android.R.string.ok);
        String negativeButton = helper.getContext().getString(android.R.string.cancel);
        EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 123, permissions).setRationale(rationale)
                .setPositiveButtonText(positiveButton).setNegativeButtonText(negativeButton).setTheme(-1).build());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Back from the app settings screen without the permissions: show it again
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            // The settings screen never reports OK, so the permissions themselves are checked:
            // the dialog keeps returning until the user comes back with them granted.
            if (!EasyPermissions.hasPermissions(this, permissions)) {
                // Uses the same request code, so each return from settings comes back to this
                // method.
                new AppSettingsDialog.Builder(this).setThemeResId(-1).setRationale(getString(R.string.rationale_ask_again)).setTitle(getString(R.string.title_settings_dialog))
                        .setPositiveButton(getString(android.R.string.ok)).setNegativeButton(getString(android.R.string.cancel)).setRequestCode(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE).build().show();
            }
        }
    }
}
