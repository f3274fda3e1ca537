/*
 * Shows a landscape about screen that logs an analytics select_content event and loads a banner ad
 * when created. The on-screen back button offers a Unity ad when one is ready and moves to Main in
 * the same tap. The device back key asks for confirmation first. Both exits finish this activity
 * so it does not stay below Main. The nested ad listener adds 10 coins to an in-memory counter
 * when an ad completes.
 */
package com.brirovik.riocallingmovieapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class About_us extends Activity implements View.OnClickListener {
    Button about_us_back;
    /**
     * Starts at 0 for each new instance and lives only in memory, so any total is gone once this
     * activity is finished.
     */
    public int coins;
    FirebaseAnalytics firebaseAnalytics;
    private final UnityAdsListener unityAdsListener = new UnityAdsListener();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape is requested before the layout is set, so the layout is inflated for landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.about_us);
        launch();

        // Runs on every onCreate, so each creation of this screen records one select_content event
        // tagged AboutUs.
        firebaseAnalytics =FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "RiocallingMovieApp");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME,"AboutUs");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void launch() {
        about_us_back = (Button) findViewById(R.id.about_us_back);
        about_us_back.setOnClickListener(this);
    }

    /**
     * Adds a fixed 10 per call: the first completed ad takes coins from 0 to 10, and the second
     * takes it to 20.
     */
    private void rewardPlayer() {
        coins= coins+ 10;

    }
    private class UnityAdsListener implements IUnityAdsListener{

        @Override
        public void onUnityAdsReady(String placementId) {

            // Only looks the back button up again by id; the click listener set in launch stays on
            // that same view.
            about_us_back   = (Button)findViewById(R.id.about_us_back);
        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            // Only a completed ad reaches the reward.
            if (finishState != UnityAds.FinishState.COMPLETED) {

            } else {

                rewardPlayer();
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {

        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.about_us_back:
                // The ad is shown only when Unity reports ready, but Main is started and this
                // activity finished either way, so a tap with no ad ready goes straight to Main.
                if (UnityAds.isReady()) {
                    UnityAds.show(About_us.this);

                }
                Intent intent1 = new Intent(About_us.this,Main.class);
                startActivity(intent1);
                finish();
                break;
        }
    }
    /**
     * Walks the tree depth first and clears each background's callback so the drawable stops
     * calling back into its view. Children are visited before removeAllViews, so the loop index
     * walks a child list that is not shrinking under it.
     */
    public void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }
    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();



    }
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        // With cancelling off, the back key and outside taps do not close the dialog, so the user
        // must pick Yes or No.
        builder1.setCancelable(false);
        builder1.setMessage("Do you want to exit ?");
        builder1.setPositiveButton("Yes ",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Unbinds the layout's drawables before leaving; if any step here throws,
                        // control passes to the catch, which still finishes this activity.
                        try {
                            unbindDrawables(findViewById(R.id.relativelayout));
                            Intent intent = new Intent(About_us.this, Main.class);
                            startActivity(intent);

                            finish();
                        } catch (Exception e) {
                            // Fall back to launching the main screen with the application context
                            Intent intent = new Intent(getApplicationContext(),Main.class);
                            startActivity(intent);
                            finish();
                        }

                    }
                });
        // No only dismisses the dialog and leaves the screen as it was.
        builder1.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }
}
