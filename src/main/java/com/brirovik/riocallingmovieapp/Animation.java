/*
 * Plays a two-logo splash in landscape and then moves to Main. launchGame picks large or small
 * logo frames from the screen size and density. In either variant each frame lasts 3000 ms while a
 * 6000 ms countdown runs alongside. When the countdown ends, the screen hides the image, stops the
 * animation, requests an interstitial ad, starts Main, unbinds the layout's drawables and
 * finishes. Leaving the app early cancels the countdown and finishes instead, and onDestroy
 * repeats the stop, the cancel and the unbind.
 */
package com.brirovik.riocallingmovieapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Animation extends Activity {
    public AnimationDrawable animation;
    ImageView animationimage, cast_view_anim;
    int width, height, margin_left, margin_top;
    CountDownTimer timer_animation;
    int t = 0;
    DisplayMetrics displayMetrics;
    private InterstitialAd interstitial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.animation);
        launchGame();
    }

    private void launchGame() {

        /*Width and height in pixels of the screen*/
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The exact 800 by 444 pixel check comes first, so such a screen gets large frames at any
        // density. Otherwise 120 or 240 dpi selects small frames, and every other density, for
        // example 160 or 320, selects large.
        if (displayMetrics.widthPixels == 800 && displayMetrics.heightPixels == 444) {
            animateCastBheemLarge();
        } else {
            if ((displayMetrics.densityDpi == 120) || (displayMetrics.densityDpi == 240))
                animateCastBheemSmall();
            else
                animateCastBheemLarge();

        }
    }

    public void animateCastBheemLarge() {

        /* Animation code for frame by frame */
        animation = new AnimationDrawable();
        animation.addFrame(getResources().getDrawable(R.drawable.gg_logo_large), 3000);
        animation.addFrame(getResources().getDrawable(R.drawable.tigris_logo_large), 3000);
        cast_view_anim = (ImageView) findViewById(R.id.imageview);
        cast_view_anim.setImageDrawable(animation);
        // Starting is posted to the view's queue rather than called here, so it runs after this
        // setup returns. setOneShot on the next line has therefore already been applied when start
        // runs.
        cast_view_anim.post(new Starter());
        animation.setOneShot(true);


        // The 6000 ms total equals the two 3000 ms frames, so the screen closes as the second
        // frame's time ends. The 3000 ms interval only drives onTick, which does nothing.
        timer_animation = new CountDownTimer(6000, 3000) {
            public void onTick(long millisUntilFinished) {
                // not in use
            }

            public void onFinish() {
                cast_view_anim.setVisibility(View.INVISIBLE);
                animation.stop();
                // The ad is only requested here; it is shown later from its load callback, by
                // which point Main has already been started.
                interstitialAd();
                Intent intent = new Intent(Animation.this, Main.class);
                startActivity(intent);
                unbindDrawables(findViewById(R.id.relativeLayout1));
                finish();

            }
        }.start();
    }

    public void animateCastBheemSmall() {

        /* Declare each frame and the time each frame will show */
        animation = new AnimationDrawable();
        animation.addFrame(getResources().getDrawable(R.drawable.gg_logo_small), 3000);
        animation.addFrame(getResources().getDrawable(R.drawable.tigris_logo_small), 3000);
        cast_view_anim = (ImageView) findViewById(R.id.imageview);
        cast_view_anim.setImageDrawable(animation);
        cast_view_anim.post(new Starter());
        // Unlike the large variant this one loops, but the 6000 ms countdown still ends the screen
        // after one pass over both frames.
        animation.setOneShot(false);    // used to display each image continuously


        timer_animation = new CountDownTimer(6000, 3000) {
            public void onTick(long millisUntilFinished) {
                // not in use
            }

            public void onFinish() {
                cast_view_anim.setVisibility(View.INVISIBLE);
                interstitialAd();
                animation.stop();
                unbindDrawables(findViewById(R.id.relativeLayout1));
                Intent intent = new Intent(Animation.this, Main.class);
                startActivity(intent);
                finish();

            }

        }.start();
    }


    /*Stops the animation and timer and closes the screen when the user leaves*/
    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Finishing here leads to onDestroy, which stops the animation and cancels the timer
        // again; a second stop or cancel has no further effect.
        animation.stop();
        if (timer_animation != null)
            timer_animation.cancel();
        finish();

    }

    /*Helper class whose run starts the animation once the view is ready*/
    class Starter implements Runnable {
        public void run() {
            // Runs on the UI thread through View.post, after the ImageView already holds the
            // drawable.
            animation.start();
        }
    }

    /* Removes drawable callbacks and child views to free memory */
    private void unbindDrawables(View view) {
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

    /*Releasing the resource and removing background and destroying the screen*/
    @Override
    public void onDestroy() {
        super.onDestroy();
        animation.stop();
        if (timer_animation != null)
            timer_animation.cancel();
        // If the countdown already ran its own unbind, the children are gone, so this pass only
        // clears the root background's callback.
        unbindDrawables(findViewById(R.id.relativeLayout1));

    }

    private void interstitialAd() {


        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                displayInterstitial();
            }
        });
    }

    public void displayInterstitial() {
        // Guards the show call; within this class it is reached only from onAdLoaded, right after
        // loading completes.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
