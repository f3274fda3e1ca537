/*
 * Shows a landscape cast screen with a grid of cast thumbnails. Tapping one hides the grid and
 * shows that member's description image and an animated GIF in a WebView, and some members also
 * get a looping sound clip. The back, exit and arrow buttons lead to Cast1, to Main, or to a fresh
 * copy of this screen. The field player is shared by the click handler and the lifecycle methods,
 * which release it. MyService is started on create and resume and stopped on pause, on stop and
 * when some members are opened. launchIds must run before any click, because it binds every view
 * field that onClick uses.
 */
package com.brirovik.riocallingmovieapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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

public class Cast2 extends Activity implements View.OnClickListener {

	/**
	 * In-memory coin total that goes up by 10 each time rewardPlayer runs.
	 */
	public int coins;
	private final UnityAdsListener unityAdsListener = new UnityAdsListener();
	
	 FirebaseAnalytics firebaseAnalytics;
	    
		ImageView cast_bg;
		Button backarrow;
		Button cast_exit;
		Button cast_back;
		WebView webview;
		LinearLayout imageset1, imageset2;
		ImageView cast_images, cheeky, daniel, donpedro, lucas, karati, loui;
		
		/**
		 * Inflates the layout, locks landscape, starts the service and binds the views, then logs
		 * one Firebase select_content event for this screen.
		 */
		@SuppressWarnings("deprecation")
		@Override
		public void onCreate(Bundle savedInstanceState) {	
		    super.onCreate(savedInstanceState);
		    setContentView(R.layout.cast1);
		    
		    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		    
		    // Starts the background service each time the screen opens or resumes. The lifecycle
		    // methods below stop it whenever the screen leaves the foreground.
		    this.startService(new Intent(this, MyService.class));
		    launchIds();
			
		
		    firebaseAnalytics = FirebaseAnalytics.getInstance(this);
		    Bundle bundle = new Bundle();
		    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "RioCallingMivieApp");
		    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "cast2");
		    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
		    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
		    
		  
			}

		/**
		 * Handles every tap by view id. Each cast case hides the grid through castImageInvisible,
		 * swaps back and exit visibility, and then fills the WebView and cast_bg with that
		 * member's content.
		 */
		@Override
		public void onClick(View view) {
			
		switch (view.getId())
		{
		
		
		case R.id.back_arrow:
			
			Intent i = new Intent(Cast2.this, Cast1.class);
			startActivity(i);
			finish();
			break;
			
		// Rebuilds this screen to get back to the grid. It first clears the image, blanks the
		// WebView, releases the clip and detaches drawables so the finishing instance lets go of
		// them before the new one starts.
		case R.id.cast_back:
			cast_bg.setImageResource(0);
			webview.loadUrl("about:blank");
			Intent b = new Intent(Cast2.this, Cast2.class);
			if (player != null) {
				player.release();
			}
			
			unbindDrawables(findViewById(R.id.relativelayout));
			startActivity(b);
			finish();
			break;

			
		case R.id.cast_exit:
			Intent k = new Intent(Cast2.this, Main.class);
			startActivity(k);
			finish();
			break;
			
		
		// The ad is shown only when UnityAds reports it ready. The detail view below is built
		// either way, so a missing ad never blocks the content.
		case R.id.cheeky:
			if(UnityAds.isReady()){
		          
		          UnityAds.show(Cast2.this);
		        	
				}
			stopService(new Intent(this, MyService.class));
			
			castImageInvisible();
			cast_back.setVisibility(View.VISIBLE);
			cast_exit.setVisibility(View.INVISIBLE);
			// Blanking the WebView before showing it keeps the previous member's GIF from flashing
			// while the new one loads.
			webview.loadUrl("about:blank");
			webview.setVisibility(View.VISIBLE);
			cast_bg.setImageResource(R.drawable.cheeky_desc);
			
			// The masked screenLayout picks the GIF. LARGE, NORMAL and SMALL all load the _s file,
			// and only other values such as XLARGE or undefined reach the else branch. For
			// example, a phone reporting NORMAL loads cheeky_s.gif.
			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
			        == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			     webview.loadUrl("file:///android_asset/cheeky_s.gif");
			}
			else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
			        == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			    webview.loadUrl("file:///android_asset/cheeky_s.gif");
			}
			
			else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
			        == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			    webview.loadUrl("file:///android_asset/cheeky_s.gif");
			} 
			
			else{
				webview.loadUrl("file:///android_asset/cheeky.gif");
			}
			// A transparent WebView background lets cast_bg's description image show behind the
			// GIF.
			webview.setBackgroundColor(Color.TRANSPARENT);
			// Releasing any earlier clip before creating the next one keeps only one looping clip
			// alive at a time.
			if (player != null) {
				player.release();
			}
			player = MediaPlayer.create(this, R.raw.cheeky);
			player.setLooping(true);
			player.start();
			break;
		
		// Same flow as the other cast cases, but without the ad check.
		case R.id.daniel:
			stopService(new Intent(this, MyService.class));
			castImageInvisible();
			cast_back.setVisibility(View.VISIBLE);
			cast_exit.setVisibility(View.INVISIBLE);
			webview.loadUrl("about:blank");
			webview.setVisibility(View.VISIBLE);
			cast_bg.setImageResource(R.drawable.daniel_desc);
			
			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
			        == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			     webview.loadUrl("file:///android_asset/daniel_s.gif");
			}
			
			else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
			        == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			    webview.loadUrl("file:///android_asset/daniel_s.gif");
			}
			
			else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
			        == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			    webview.loadUrl("file:///android_asset/daniel_s.gif");
			} 
			
			else{
				webview.loadUrl("file:///android_asset/daniel.gif");
			}
			webview.setBackgroundColor(Color.TRANSPARENT);
			if (player != null) {
				player.release();
			}
			player = MediaPlayer.create(this, R.raw.lucas);
			player.setLooping(true);
			player.start();
			break;
			
		case R.id.donpedro:
			if(UnityAds.isReady()){
		          
		          UnityAds.show(Cast2.this);
		        	
				}
			stopService(new Intent(this, MyService.class));
			castImageInvisible();
			cast_back.setVisibility(View.VISIBLE);
			cast_exit.setVisibility(View.INVISIBLE);
			webview.loadUrl("about:blank");
			webview.setVisibility(View.VISIBLE);
			cast_bg.setImageResource(R.drawable.don_pedro_desc);
			
			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
			        == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			     webview.loadUrl("file:///android_asset/donpedro_s.gif");
			}
			
			else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
			        == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			    webview.loadUrl("file:///android_asset/donpedro_s.gif");
			}
			
			else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
			        == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			    webview.loadUrl("file:///android_asset/donpedro_s.gif");
			} 
			else{
				webview.loadUrl("file:///android_asset/donpedro.gif");
			}
			
			webview.setBackgroundColor(Color.TRANSPARENT);
			if (player != null) {
				player.release();
			}
			player = MediaPlayer.create(this, R.raw.donpedro);
			player.setLooping(true);
			player.start();
			break;
			
		// Shows the description and GIF only. It does not stop the service or touch the player, so
		// any earlier clip keeps playing.
		case R.id.karati:
			castImageInvisible();
			cast_back.setVisibility(View.VISIBLE);
			cast_exit.setVisibility(View.INVISIBLE);
			webview.loadUrl("about:blank");
			webview.setVisibility(View.VISIBLE);
			cast_bg.setImageResource(R.drawable.karati_desc);
			
			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
			        == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			     webview.loadUrl("file:///android_asset/karati_s.gif");
			}
			
			else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
			        == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			    webview.loadUrl("file:///android_asset/karati_s.gif");
			}
			
			else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
			        == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			    webview.loadUrl("file:///android_asset/karati_s.gif");
			} 
			
			else{
				webview.loadUrl("file:///android_asset/karati.gif");
			}
			webview.setBackgroundColor(Color.TRANSPARENT);
			break;
		
		case R.id.loui:
			castImageInvisible();
			cast_back.setVisibility(View.VISIBLE);
			cast_exit.setVisibility(View.INVISIBLE);
			webview.loadUrl("about:blank");
			webview.setVisibility(View.VISIBLE);
			cast_bg.setImageResource(R.drawable.louie_desc);
			
			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
			        == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			     webview.loadUrl("file:///android_asset/loui_s.gif");
			}
			
			else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
			        == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			    webview.loadUrl("file:///android_asset/loui_s.gif");
			}
			
			else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
			        == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			    webview.loadUrl("file:///android_asset/loui_s.gif");
			} 
			
			else{
				webview.loadUrl("file:///android_asset/loui.gif");
			}
			webview.setBackgroundColor(Color.TRANSPARENT);
			break;
			
		case R.id.lucas:
			if(UnityAds.isReady()){
		          
		          UnityAds.show(Cast2.this);
		        	
				}
			stopService(new Intent(this, MyService.class));
			castImageInvisible();
			cast_back.setVisibility(View.VISIBLE);
			cast_exit.setVisibility(View.INVISIBLE);
			webview.loadUrl("about:blank");
			// Only this case also clears the WebView's background resource before showing it.
			webview.setBackgroundResource(0);
			webview.setVisibility(View.VISIBLE);
			cast_bg.setImageResource(R.drawable.lucas_desc);
			
			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
			        == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			     webview.loadUrl("file:///android_asset/lucas_s.gif");
			}
			
			else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
			        == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			    webview.loadUrl("file:///android_asset/lucas_s.gif");
			}
			
			else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
			        == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			    webview.loadUrl("file:///android_asset/lucas_s.gif");
			} 
			
			else{
				webview.loadUrl("file:///android_asset/lucas.gif");
			}
			webview.setBackgroundColor(Color.TRANSPARENT);
			if (player != null) {
				player.release();
			}
			player = MediaPlayer.create(this, R.raw.lucas);
			player.setLooping(true);
			player.start();
			break;
		}

		}
		
		
	
		/* Launching the ids */

		@SuppressWarnings("deprecation")
		private void launchIds() {
		
			cast_back = (Button) findViewById(R.id.cast_back);
			cast_back.setVisibility(View.VISIBLE);

			cast_exit = (Button) findViewById(R.id.cast_exit);
			cast_exit.setVisibility(View.VISIBLE);
			

			cast_bg = (ImageView) findViewById(R.id.cast_bg);
			cast_bg.setImageResource(R.drawable.cast_bg);
			

			cast_images = (ImageView) findViewById(R.id.cast_images);

			imageset1 = (LinearLayout) findViewById(R.id.imageset1);
			imageset2 = (LinearLayout) findViewById(R.id.imageset2);

			backarrow = (Button) findViewById(R.id.back_arrow);
			backarrow.setVisibility(View.VISIBLE);
			backarrow.setOnClickListener(this);

			cheeky = (ImageView) findViewById(R.id.cheeky);
			daniel = (ImageView) findViewById(R.id.daniel);
			donpedro = (ImageView) findViewById(R.id.donpedro);
			lucas = (ImageView) findViewById(R.id.lucas);
			karati = (ImageView) findViewById(R.id.karati);
			loui = (ImageView) findViewById(R.id.loui);
			
			webview = (WebView) findViewById(R.id.webview);
			webview.setVisibility(View.INVISIBLE);


			cheeky.setOnClickListener(this);
			daniel.setOnClickListener(this);
			donpedro.setOnClickListener(this);
			lucas.setOnClickListener(this);
			karati.setOnClickListener(this);
			loui.setOnClickListener(this);
			cast_back.setOnClickListener(this);
			cast_exit.setOnClickListener(this);
			
			
		}

		/**
		 * Hides both thumbnail rows and the arrow. It clears every thumbnail image, and turning
		 * off clickability keeps the hidden thumbnails from firing onClick while a detail view is
		 * open.
		 */
		private void castImageInvisible() {
			imageset1.setVisibility(View.INVISIBLE);
			imageset2.setVisibility(View.INVISIBLE);
			backarrow.setVisibility(View.INVISIBLE);

			cheeky.setImageResource(0);
			daniel.setImageResource(0);
			donpedro.setImageResource(0);
			lucas.setImageResource(0);
			karati.setImageResource(0);
			loui.setImageResource(0);
			cast_bg.setImageResource(0);

			cheeky.setClickable(false);
			daniel.setClickable(false);
			donpedro.setClickable(false);
			lucas.setClickable(false);
			karati.setClickable(false);
			loui.setClickable(false);

			// Re-registers the back and exit buttons, which stay the only active controls in the
			// detail view.
			cast_back.setOnClickListener(this);
			cast_exit.setOnClickListener(this);
		}
		
		/**
		 * Called only from UnityAdsListener.onUnityAdsFinish, after a completed ad.
		 */
		private void rewardPlayer() {
	    	
	    	// Add 10 points
	    	coins += 10;
	    	 
	    }
		
		/**
		 * Releases the clip when the user leaves through something like Home, so it stops without
		 * waiting for onDestroy.
		 */
		@Override
		public void onUserLeaveHint()
		{
	    super.onUserLeaveHint();    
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
		 * Walks the view tree depth-first and detaches each background drawable's callback.
		 * Children are visited before removeAllViews so each subtree is detached before it is
		 * dropped. Non-group views are just unhooked.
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
		
		
		/**
		 * Rewards the player only for a completed ad.
		 */
		private class UnityAdsListener implements IUnityAdsListener {

	        /**
	         * Looks up the three thumbnails whose cases show an ad again.
	         */
	        @Override
	        public void onUnityAdsReady(String s) {
	        	 cheeky = (ImageView)findViewById(R.id.cheeky);
	        	 donpedro = (ImageView)findViewById(R.id.donpedro);
	        	 lucas = (ImageView)findViewById(R.id.lucas);
	        }

	        @Override
	        public void onUnityAdsStart(String s) {

	        }

	        @Override
	        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
	        }

	        @Override
	        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
	            // Only a COMPLETED finish adds coins.
	            if (finishState == UnityAds.FinishState.COMPLETED) {
	                // The ad was completed, reward the player
	                rewardPlayer();
	            }
	        }

	    }
		
		/**
		 * Looping clip for the member on display. Once set it stays non-null, which onResume
		 * relies on.
		 */
		MediaPlayer player;
		
		/**
		 * Asks for confirmation in a dialog that cannot be dismissed by tapping outside. Yes stops
		 * the service, detaches drawables, and opens Main before finishing this screen.
		 */
		@Override
		public void onBackPressed() {
			AlertDialog.Builder builder = new AlertDialog.Builder(Cast2.this);
			builder.setCancelable(false);
			builder.setMessage("Do you want to exit ?");
			builder.setPositiveButton("Yes ", new Dialog.OnClickListener() {
								
				public void onClick(DialogInterface dialog, int which) {
					
					try {
						stopService(new Intent(getApplicationContext(), MyService.class));
						unbindDrawables(findViewById(R.id.relativelayout));
						Intent i = new Intent(Cast2.this, Main.class);
						startActivity(i);
						finish();
						
					} catch (Exception e) {
						
					}
				}
						
			});
			// No has no action of its own; the standard dialog button just dismisses it.
			builder.setNegativeButton("No",new Dialog.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		} 
		
		@Override
	    protected void onResume() {
	        super.onResume();
	        // The service is restarted only while no clip has ever been created here. After any
	        // member with sound has been opened, resuming leaves the service stopped.
	        if (player == null) startService(new Intent(this, MyService.class));
	    }
		
		@Override
	    protected void onPause() {
	        super.onPause();
	        // Stopping the service on both pause and stop covers every way of leaving the screen.
	        // It is started again in onCreate and onResume; a finishing screen skips onStop's stop,
	        // which would come after the next screen started it.
	        stopService(new Intent(getApplicationContext(), MyService.class));
	    }
		
		@Override
	    protected void onStop() {
	        super.onStop(); 
			 // A finishing screen skips this stop.
			 if (!isFinishing()) stopService(new Intent(getApplicationContext(), MyService.class));
	       
	    }

}
