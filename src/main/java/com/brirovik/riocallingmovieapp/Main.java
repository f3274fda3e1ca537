/*
 * Runs the app's home screen: it picks a layout from the exact screen size and wires seven buttons
 * that each open another screen and close this one. It also shows a banner ad and logs an
 * analytics event. MyService is started here, and Unity Ads is initialised with a listener that
 * adds ten stored coins for each completed ad. The lifecycle methods start and stop MyService as
 * the screen comes and goes, and the back key asks before closing.
 */
package com.brirovik.riocallingmovieapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class Main extends Activity implements View.OnClickListener {

	/**
	 * Loaded in launch and refreshed by rewardPlayer, which reads the value stored under file and
	 * key "coins" rather than this field.
	 */
	public int coins;
	Button cast, synopsis, trailer, music, gallery, about, partners, shop, mail;
	DisplayMetrics displayMetrics;
	private final UnityAdsListener unityAdsListener = new UnityAdsListener();
	FirebaseAnalytics mFirebaseAnalytics;

	/**
	 * Orientation is requested before displayMetrics sets the layout. The layout must be set
	 * before launch and the ad view lookup, both of which use findViewById.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		displayMetrics();
		launch();
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "RioCallingMivieApp");
		bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Main");
		bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,
				bundle);

	}

	/**
	 * Measures the default display in pixels and uses mainpage_fun only for four exact sizes:
	 * 800x444, 1024x600, 1024x552 and 764x480. Because && binds tighter than ||, each width and
	 * height pair is tested as a unit. For example, 1024x600 gets mainpage_fun, while 1024x768 or
	 * 1280x800 gets mainpage.
	 */
	private void displayMetrics() {
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		if ((displayMetrics.widthPixels == 800 && displayMetrics.heightPixels == 444)
				|| displayMetrics.widthPixels == 1024
				&& displayMetrics.heightPixels == 600
				|| displayMetrics.widthPixels == 1024
				&& displayMetrics.heightPixels == 552
				|| displayMetrics.widthPixels == 764
				&& displayMetrics.heightPixels == 480) {
			setContentView(R.layout.mainpage_fun);
		} else {
			setContentView(R.layout.mainpage);
		}
	}

	/**
	 * Looks up the seven buttons in whichever layout was chosen, so both layouts must define these
	 * ids or setOnClickListener fails on a null view.
	 */
	private void launch() {
		cast = (Button) findViewById(R.id.cast);
		synopsis = (Button) findViewById(R.id.synopsis);
		trailer = (Button) findViewById(R.id.trailer);
		music = (Button) findViewById(R.id.music);
		gallery = (Button) findViewById(R.id.gallery);
		about = (Button) findViewById(R.id.about);
		partners = (Button) findViewById(R.id.partners);

		cast.setOnClickListener(this);
		synopsis.setOnClickListener(this);
		trailer.setOnClickListener(this);
		music.setOnClickListener(this);
		gallery.setOnClickListener(this);
		about.setOnClickListener(this);
		partners.setOnClickListener(this);
		// MyService is started on every creation and resume, and stopped in onPause, and in onStop
		// and onDestroy unless this screen is finishing. It only runs while this screen is in front.
		startService(new Intent(this, MyService.class));
		// Unity Ads is initialised here with this activity's listener. Gallery only calls isReady
		// and show, so completion rewards go to this listener, which stores them for every Main.
		coins = getSharedPreferences("coins", MODE_PRIVATE).getInt("coins", 0);
		// The stored coins are read first, so the field already holds the saved total before any
		// ad can finish.
		UnityAds.initialize(this, "1462719", unityAdsListener);
	}

	/**
	 * Each case opens its screen and finishes this one, so Main is not kept beneath it; only
	 * synopsis also sets FLAG_ACTIVITY_CLEAR_TOP. Ids without a case do nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cast: // if button 1 is clicked
			Intent intent = new Intent(Main.this, Cast1.class);
			startActivity(intent);
			finish();
			break;

		case R.id.synopsis: // if button 2 is clicked
			intent = new Intent(Main.this, Synopsis.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;

		case R.id.trailer: // if button 3 is clicked
			intent = new Intent(Main.this, Trailor.class);
			startActivity(intent);
			finish();
			break;

		case R.id.music: // if button 4 is clicked
			intent = new Intent(Main.this, Music.class);
			startActivity(intent);
			finish();
			break;

		case R.id.gallery: // if button 5 is clicked
			intent = new Intent(Main.this, Gallery.class);
			startActivity(intent);
			finish();
			break;

		case R.id.about:
			intent = new Intent(Main.this, About_us.class);
			startActivity(intent);
			finish();
			break;

		case R.id.partners:
			intent = new Intent(Main.this, Partners.class);
			startActivity(intent);
			finish();
			break;

		}

	}

	/**
	 * Only onUnityAdsFinish acts, and only for the COMPLETED state, so an ad that is skipped or
	 * fails gives nothing.
	 */
	private class UnityAdsListener implements IUnityAdsListener {
		@Override
		public void onUnityAdsReady(String placementId) {
		}

		@Override
		public void onUnityAdsStart(String placementId) {
		}

		@Override
		public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
		}

		@Override
		public void onUnityAdsFinish(String placementId,
				UnityAds.FinishState finishState) {
			if (finishState == UnityAds.FinishState.COMPLETED) {
				rewardPlayer();
			}
		}
	}

	/**
	 * Adds to the stored total rather than to the field; for example, a stored 30 becomes 40. The
	 * new total is written back with apply, which saves in the background, and the field is
	 * updated to match.
	 */
	private void rewardPlayer() {
		// Give the player their rewards based on the placement
		SharedPreferences prefs = getSharedPreferences("coins", MODE_PRIVATE);
		coins = prefs.getInt("coins", 0) + 10;
		prefs.edit().putInt("coins", coins).apply();
	}

	@Override
	public void onUserLeaveHint() {
		super.onUserLeaveHint();
	}

	/**
	 * Same recursive teardown as in Gallery: clears background callbacks depth first, then empties
	 * each ViewGroup.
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

	/**
	 * A confirmation that cannot be cancelled. Yes stops MyService and finishes without opening
	 * another screen, and any exception there is swallowed.
	 */
	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(Main.this);
		builder.setCancelable(false);
		builder.setMessage("Do you want to exit ?");
		builder.setPositiveButton("Yes ", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				try {
					stopService(new Intent(getApplicationContext(),
							MyService.class));
					finish();
				} catch (Exception e) {

				}
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				return;
			}
		});
		final AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Starts MyService each time the screen returns, balancing the stop in onPause.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		startService(new Intent(this, MyService.class));
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopService(new Intent(getApplicationContext(), MyService.class));
	}

	/**
	 * onPause has already asked for a stop by now, so this is a second request, made only when the
	 * screen is not finishing.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (!isFinishing())
			stopService(new Intent(getApplicationContext(), MyService.class));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (!isFinishing())
			stopService(new Intent(getApplicationContext(), MyService.class));
	}

}
