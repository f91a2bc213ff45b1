/*
 * Start screen with a banner ad and a preloaded interstitial. It routes the user to CropImage from
 * the camera or gallery, passing only the boolean extra isCamera. The collage button goes to
 * Collages after the interstitial when one is ready. Settings and a fixed web page are the other
 * exits. The needed permission is checked before each image path, and storage read permission is
 * also requested whenever the screen starts.
 */
package com.cyvoza.challange;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Home extends AppCompatActivity {

    MarshMallowPermission mmp = new MarshMallowPermission(this);

    TextView titleTxt;
    Button cameraButt, galleryButt, collageButt;

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    /**
     * Repeats the storage permission request each time the screen becomes visible, until it is
     * granted.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if(!mmp.checkPermissionForReadExternalStorage()){
            mmp.requestPermissionForReadExternalStorage();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Loaded in onCreate so an ad may be ready by the first collage tap.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        titleTxt = findViewById(R.id.hTitleTxt);
        titleTxt.setTypeface(Configs.lemonmilk);
        titleTxt.setText(getString(R.string.app_name));

        cameraButt = findViewById(R.id.hCameraButt);
        cameraButt.setTypeface(Configs.lemonmilk);


        galleryButt = findViewById(R.id.hGalleryButt);
        galleryButt.setTypeface(Configs.lemonmilk);


        collageButt = findViewById(R.id.hCollageButt);
        collageButt.setTypeface(Configs.lemonmilk);










        cameraButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without camera permission this only requests it; the user must tap again to
                // continue.
                if(!mmp.checkPermissionForCamera()){
                    mmp.requestPermissionForCamera();
                }else {


                    Intent i = new Intent(Home.this, CropImage.class);
                    Bundle b = new Bundle();
                    b.putBoolean("isCamera", true);
                    i.putExtras(b);
                    startActivity(i);


                }
            }
        });



        galleryButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the camera button, but gated on storage read permission and
                // sending isCamera as false.
                if(!mmp.checkPermissionForReadExternalStorage()){
                    mmp.requestPermissionForReadExternalStorage();
                }else {

                    Intent i = new Intent(Home.this, CropImage.class);
                    Bundle b = new Bundle();
                    b.putBoolean("isCamera", false);
                    i.putExtras(b);
                    startActivity(i);




                }
            }
        });



        // When an ad is ready it is shown, and Collages opens only from onAdClosed. Otherwise a
        // new ad is requested for the next tap and Collages opens at once. The listener is set on
        // each tap, after show(), so it is in place before the ad can close.
        collageButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    startActivity(new Intent(Home.this, Collages.class));

                }

                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        startActivity(new Intent(Home.this, Collages.class));
                    }
                });

            }
        });


        Button settingsButt = findViewById(R.id.hSettingsButt);
        settingsButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Home.this, Settings.class);
                startActivity(i);
            }
        });


        // Opens a fixed web page through ACTION_VIEW in whatever app handles the link.
        Button instagramButt = findViewById(R.id.hInstagramButt);
        instagramButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://studio.example/home")));
            }
        });




    }
}
