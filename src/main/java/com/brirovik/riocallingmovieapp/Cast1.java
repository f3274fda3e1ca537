/*
 * Shows a landscape cast gallery of six character thumbnails, with links to Cast2 and Main.
 * Tapping a thumbnail hides and disables the grid and shows that character's description image. It
 * also plays an animated asset GIF in a transparent WebView. For four of the characters, the tap
 * stops MyService and loops a sound clip through the shared player field. Three characters first
 * show a Unity ad when one is ready. Back releases the clip, unbinds the layout and starts a fresh
 * Cast1 to restore the grid.
 */
package com.brirovik.riocallingmovieapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class Cast1 extends Activity implements View.OnClickListener {
    Button forwardarrow, cast_back, cast_exit;
    /**
     * Holds at most one clip: each clip-playing case releases the previous player before creating
     * a new one. Back, onUserLeaveHint and onDestroy release it too. Because it stays non-null
     * after release, it also tells onResume that a clip was created in this instance.
     */
    MediaPlayer player;
    ImageView julie, maria, mightyraju, moby, sandhya, swamy, cast_images, cast_bg;
    LinearLayout imageset3, imageset4;
    WebView webview;
    FirebaseAnalytics firebaseAnalytics;
    /**
     * In-memory and starting at 0 per instance, so the fresh Cast1 that the back button starts
     * begins again at 0.
     */
    public int coins;

    private final UnityAdsListener unityAdsListener = new UnityAdsListener();
    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String placementId) {
            // Refills the maria, mightyraju and swamy thumbnails but leaves their clickable flag
            // alone. If this runs while a detail is open, those three images reappear without
            // responding to taps.
            maria.setImageResource(R.drawable.maria);
            mightyraju.setImageResource(R.drawable.mightyraju);
            swamy.setImageResource(R.drawable.swamy);
        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            // A skipped or errored show adds nothing; only COMPLETED reaches rewardPlayer, taking
            // coins from 0 to 10 on the first full view.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cast2);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // MyService is started here and on resume, and stopped when the page pauses, stops
        // without finishing, or a julie, maria, mightyraju or moby detail is opened.
        startService(new Intent(Cast1.this, MyService.class));
        launchIds();
        firebaseAnalytics =FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "RioCallingMivieApp");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME,"Cast1");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

    }

    @Override
    public void onClick(View view) {
        // Each thumbnail case can run once per instance, because castImageInvisible disables the
        // whole grid. After that only back and exit lead anywhere.
        switch (view.getId()) {
            case R.id.forward_arrow:
                Intent forward = new Intent(Cast1.this, Cast2.class);
                startActivity(forward);
                finish();
                break;
            case R.id.cast_back:
                // Clears the description image and the GIF page and releases any clip before
                // unbinding. It then starts a new Cast1 rather than restoring views, since
                // castImageInvisible has emptied the thumbnails and turned off their clicks.
                cast_bg.setImageResource(0);
                webview.loadUrl("about:blank");
                if (player != null) {
                    player.release();
                }
                unbindDrawables(findViewById(R.id.relativelayout));
                Intent intent = new Intent(Cast1.this, Cast1.class);
                startActivity(intent);
                finish();
                break;
            case R.id.cast_exit:
                // Leaves MyService to onPause, which stops it as this page goes away.
                Intent exitIntent = new Intent(Cast1.this, Main.class);
                startActivity(exitIntent);
                finish();
                break;
            case R.id.julie:
                // Stopped before the clip is created. From here on player is non-null, so onResume
                // will not start the service again for this instance.
                stopService(new Intent(Cast1.this, MyService.class));
                castImageInvisible();
                cast_back.setVisibility(View.VISIBLE);
                cast_exit.setVisibility(View.INVISIBLE);
                // Loading about:blank first empties whatever page the WebView held before the GIF
                // URL is loaded.
                webview.loadUrl("about:blank");
                webview.setVisibility(View.VISIBLE);
                cast_bg.setImageResource(R.drawable.julie_desc);

                // The masked screenLayout gives the size class. LARGE, NORMAL and SMALL all load
                // julie_s.gif, so only XLARGE or UNDEFINED reach julie.gif; a LARGE tablet, for
                // example, still gets the _s file.
                if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    webview.loadUrl("file:///android_asset/julie_s.gif");
                } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
                    webview.loadUrl("file:///android_asset/julie_s.gif");
                } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_SMALL) {
                    webview.loadUrl("file:///android_asset/julie_s.gif");
                } else {
                    webview.loadUrl("file:///android_asset/julie.gif");
                }

                // Transparent so the julie_desc image on cast_bg shows around and behind the GIF.
                webview.setBackgroundColor(Color.TRANSPARENT);

                // Releases any earlier clip before the field is reassigned, so the old player's
                // resources are not left with no reference to free them.
                if (player != null) {
                    player.release();
                }

                player = MediaPlayer.create(this, R.raw.julie);
                // Loops until the player is released by back, by leaving the app, or by onDestroy.
                player.setLooping(true);
                player.start();
                break;
            case R.id.maria:
                // The detail below is built in the same call whether or not an ad was shown.
                if (UnityAds.isReady()) {
                    UnityAds.show(Cast1.this);

                }
                stopService(new Intent(Cast1.this, MyService.class));
                castImageInvisible();
                cast_back.setVisibility(View.VISIBLE);
                cast_exit.setVisibility(View.INVISIBLE);
                webview.loadUrl("about:blank");
                webview.setVisibility(View.VISIBLE);
                cast_bg.setImageResource(R.drawable.maria_desc);

                // Same size rule as julie: only XLARGE or UNDEFINED screens get maria.gif; every
                // other class gets maria_s.gif.
                if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    webview.loadUrl("file:///android_asset/maria_s.gif");
                } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
                    webview.loadUrl("file:///android_asset/maria_s.gif");
                } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_SMALL) {
                    webview.loadUrl("file:///android_asset/maria_s.gif");
                } else {
                    webview.loadUrl("file:///android_asset/maria.gif");
                }

                webview.setBackgroundColor(Color.TRANSPARENT);

                if (player != null) {
                    player.release();
                }

                player = MediaPlayer.create(this, R.raw.maria);
                player.setLooping(true);
                player.start();
                break;
            case R.id.mightyraju:
                // Same ad-then-detail order as maria, using mr_desc, the raju GIFs and the mr
                // clip.
                if (UnityAds.isReady()) {
                    UnityAds.show(Cast1.this);

                }
                stopService(new Intent(Cast1.this, MyService.class));
                castImageInvisible();
                cast_back.setVisibility(View.VISIBLE);
                cast_exit.setVisibility(View.INVISIBLE);
                webview.loadUrl("about:blank");
                webview.setVisibility(View.VISIBLE);
                cast_bg.setImageResource(R.drawable.mr_desc);

                if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    webview.loadUrl("file:///android_asset/raju_s.gif");
                } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
                    webview.loadUrl("file:///android_asset/raju_s.gif");
                } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_SMALL) {
                    webview.loadUrl("file:///android_asset/raju_s.gif");
                } else {
                    webview.loadUrl("file:///android_asset/raju.gif");
                }

                webview.setBackgroundColor(Color.TRANSPARENT);

                if (player != null) {
                    player.release();
                }

                player = MediaPlayer.create(this, R.raw.mr);
                player.setLooping(true);
                player.start();
                break;
            case R.id.moby:
                stopService(new Intent(Cast1.this, MyService.class));
                castImageInvisible();
                cast_back.setVisibility(View.VISIBLE);
                cast_exit.setVisibility(View.INVISIBLE);
                webview.loadUrl("about:blank");
                webview.setVisibility(View.VISIBLE);
                cast_bg.setImageResource(R.drawable.moby_desc);

                // Same size rule: only XLARGE or UNDEFINED screens get moby.gif.
                if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    webview.loadUrl("file:///android_asset/moby_s.gif");
                } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
                    webview.loadUrl("file:///android_asset/moby_s.gif");
                } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_SMALL) {
                    webview.loadUrl("file:///android_asset/moby_s.gif");
                } else {
                    webview.loadUrl("file:///android_asset/moby.gif");
                }

                webview.setBackgroundColor(Color.TRANSPARENT);

                if (player != null) {
                    player.release();
                }

                player = MediaPlayer.create(this, R.raw.moby);
                player.setLooping(true);
                player.start();
                break;
            case R.id.sandhya:
                // Sandhya stops no service and creates no clip. Since only one detail opens per
                // instance, player is still null, and onResume keeps starting MyService while this
                // detail is shown.
                castImageInvisible();
                cast_back.setVisibility(View.VISIBLE);
                cast_exit.setVisibility(View.INVISIBLE);
                webview.loadUrl("about:blank");
                webview.setVisibility(View.VISIBLE);
                cast_bg.setImageResource(R.drawable.sandhya_desc);

                if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    webview.loadUrl("file:///android_asset/sandhya_s.gif");
                } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
                    webview.loadUrl("file:///android_asset/sandhya_s.gif");
                } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_SMALL) {
                    webview.loadUrl("file:///android_asset/sandhya_s.gif");
                } else {
                    webview.loadUrl("file:///android_asset/sandhya.gif");
                }

                webview.setBackgroundColor(Color.TRANSPARENT);
                break;
            case R.id.swamy:
                // Shows an ad when ready like maria, but, like sandhya, leaves MyService running
                // and creates no clip.
                if (UnityAds.isReady()) {
                    UnityAds.show(Cast1.this);

                }
                castImageInvisible();
                cast_back.setVisibility(View.VISIBLE);
                cast_exit.setVisibility(View.INVISIBLE);
                webview.loadUrl("about:blank");
                webview.setVisibility(View.VISIBLE);
                cast_bg.setImageResource(R.drawable.swamy_desc);

                // Same size rule: only XLARGE or UNDEFINED screens get swamy.gif.
                if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    webview.loadUrl("file:///android_asset/swamy_s.gif");
                } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
                    webview.loadUrl("file:///android_asset/swamy_s.gif");
                } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_SMALL) {
                    webview.loadUrl("file:///android_asset/swamy_s.gif");
                } else {
                    webview.loadUrl("file:///android_asset/swamy.gif");
                }

                webview.setBackgroundColor(Color.TRANSPARENT);

                break;
            default:
                break;

        }
    }

    /**
     * Puts the page in its grid state: back hidden, exit and forward visible, the WebView hidden,
     * and every thumbnail given its image with this activity as listener. It must run after
     * setContentView, because each lookup searches the inflated layout.
     */
    private void launchIds() {

        cast_back = (Button) findViewById(R.id.cast_back);
        cast_back.setVisibility(View.INVISIBLE);
        cast_exit = (Button) findViewById(R.id.cast_exit);
        cast_exit.setVisibility(View.VISIBLE);
        cast_bg = (ImageView) findViewById(R.id.cast_bg);
        cast_bg.setImageResource(R.drawable.cast_bg);

        cast_images = (ImageView) findViewById(R.id.cast_images);

        imageset3 = (LinearLayout) findViewById(R.id.imageset3);
        imageset4 = (LinearLayout) findViewById(R.id.imageset4);

        forwardarrow = (Button) findViewById(R.id.forward_arrow);
        forwardarrow.setVisibility(View.VISIBLE);
        forwardarrow.setOnClickListener(this);

        julie = (ImageView) findViewById(R.id.julie);
        maria = (ImageView) findViewById(R.id.maria);
        mightyraju = (ImageView) findViewById(R.id.mightyraju);
        moby = (ImageView) findViewById(R.id.moby);
        sandhya = (ImageView) findViewById(R.id.sandhya);
        swamy = (ImageView) findViewById(R.id.swamy);


        julie.setImageResource(R.drawable.julie);
        maria.setImageResource(R.drawable.maria);
        mightyraju.setImageResource(R.drawable.mightyraju);
        moby.setImageResource(R.drawable.moby);
        sandhya.setImageResource(R.drawable.sandhya);
        swamy.setImageResource(R.drawable.swamy);

        // Stays hidden until a character is chosen; each detail case makes it visible.
        webview = (WebView) findViewById(R.id.webview);
        webview.setVisibility(View.INVISIBLE);

        julie.setOnClickListener(this);
        maria.setOnClickListener(this);
        mightyraju.setOnClickListener(this);
        moby.setOnClickListener(this);
        sandhya.setOnClickListener(this);
        swamy.setOnClickListener(this);

        cast_back.setOnClickListener(this);
        cast_exit.setOnClickListener(this);



    }

    /**
     * Clears every thumbnail and the background image and turns off thumbnail clicks, so a detail
     * can only be left by back or exit. Setting the back and exit listeners again replaces them
     * with the same listener.
     */
    private void castImageInvisible() {
        forwardarrow.setVisibility(View.INVISIBLE);

        julie.setImageResource(0);
        maria.setImageResource(0);
        mightyraju.setImageResource(0);
        moby.setImageResource(0);
        sandhya.setImageResource(0);
        swamy.setImageResource(0);
        cast_bg.setImageResource(0);

        julie.setClickable(false);
        maria.setClickable(false);
        mightyraju.setClickable(false);
        moby.setClickable(false);
        sandhya.setClickable(false);
        swamy.setClickable(false);

        cast_back.setOnClickListener(this);
        cast_exit.setOnClickListener(this);


    }

    /**
     * Adds a fixed 10 per completed ad; two completed ads take coins from 0 to 20.
     */
    private void rewardPlayer() {
        coins= coins+ 10;

    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Release leaves player non-null, so on return the onResume check still sees a clip and
        // does not start MyService.
        if (player != null) {
            player.release();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }

    }

    /**
     * Depth first: each background drops its callback to the view, and children are visited before
     * removeAllViews, so the loop walks an unchanged child list.
     */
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

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so only Yes or No closes the dialog.
        builder.setCancelable(false);
        builder.setMessage("Do you want to exit ?");
        builder.setPositiveButton("Yes ",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Any exception is caught and ignored, so the dialog closes and this page
                        // stays open.
                        try {
                            stopService(new Intent(getApplicationContext(), MyService.class));
                            unbindDrawables(findViewById(R.id.relativelayout));
                            Intent intent = new Intent(Cast1.this, Main.class);
                            startActivity(intent);

                            finish();
                        } catch (Exception e) {
                        }

                    }
                });
        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // player stays null until one of the four clip cases runs. Until then each resume starts
        // the service; after that it is never started from here again in this instance.
        if (player == null)
            startService(new Intent(this, MyService.class));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopped in both onPause and onStop; stopping a service that has already stopped does
        // nothing. A finishing page skips onStop's stop, which would come after the next page
        // started the service.
        stopService(new Intent(getApplicationContext(), MyService.class));
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!isFinishing())
            stopService(new Intent(getApplicationContext(), MyService.class));

    }


}
