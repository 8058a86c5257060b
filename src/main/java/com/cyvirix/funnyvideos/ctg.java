/*
 * Category menu screen with a banner ad and one shared interstitial. Each of the four buttons
 * starts its own activity, page1 to page4, then shows the interstitial if it has finished loading,
 * or a short "Not Loaded yet." toast if not. The interstitial listener reloads the ad each time it
 * is dismissed, so a later tap can show another one. Both ads are destroyed in onDestroy.
 */
package com.cyvirix.funnyvideos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class ctg extends AppCompatActivity {

    public Button btnCategory1;
    public Button btnCategory2;
    public Button btnCategory3;
    public Button btnCategory4;

    public InterstitialAd interstitialAd;
    public AdView bannerAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ctg);

        // initializing fb audience network
        AudienceNetworkAds.initialize(this);

        // configure ads container
        bannerAd = new AdView(this, getString(R.string.banner_home_footer), AdSize.BANNER_HEIGHT_50);
        // The banner is appended to banner_container before loading, so it fills in place once an
        // ad arrives.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();


        // A single interstitial serves all four buttons; each handler checks isAdLoaded before
        // calling show.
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


        btnCategory1 = findViewById(R.id.btn1);
        btnCategory1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target screen starts before the ad check, so navigation happens whether or
                // not an ad is ready; only the ad or the toast depends on isAdLoaded.
                Intent i = new Intent(ctg.this, page1.class);
                startActivity(i);
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Toast.makeText(ctg.this, "Not Loaded yet.", Toast.LENGTH_SHORT).show();
                }

            }
        });


        // Same pattern as the first button, opening page2.
        btnCategory2 = findViewById(R.id.btn2);
        btnCategory2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ctg.this, page2.class);
                startActivity(i);
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Toast.makeText(ctg.this, "Not Loaded yet.", Toast.LENGTH_SHORT).show();
                }

            }
        });


        // Same pattern, opening page3.
        btnCategory3 = findViewById(R.id.btn3);
        btnCategory3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ctg.this, page3.class);
                startActivity(i);
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Toast.makeText(ctg.this, "Not Loaded yet.", Toast.LENGTH_SHORT).show();
                }

            }
        });


        // Same pattern, opening page4.
        btnCategory4 = findViewById(R.id.btn4);
        btnCategory4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ctg.this, page4.class);
                startActivity(i);
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Toast.makeText(ctg.this, "Not Loaded yet.", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    @Override
    public void onDestroy() {
        // Releases both ads before super.onDestroy(); a field is null only if onCreate never
        // assigned it.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

}
