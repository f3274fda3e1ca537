/*
 * Shows a landscape picture viewer that steps through a fixed set of drawable resources and lets
 * the user save, share or set the shown picture as wallpaper. The arrow buttons move two counters,
 * count and i, in step. nextDisplay and previousDisplay set arrow visibility and pass i to
 * changeImageView, which maps it to a drawable. The save/share button only reveals the save and
 * wallpaper buttons, which read the bitmap back from the main ImageView. Leaving goes back to
 * Main, while banner and interstitial ads and a Firebase analytics event run alongside.
 */
package com.brirovik.riocallingmovieapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Gallery extends Activity implements View.OnClickListener {
    /**
     * Replaced by a new instance on each interstitialAd call; displayInterstitial reads whichever
     * one was made last.
     */
    private InterstitialAd interstitial;
    FirebaseAnalytics mFirebaseAnalytics;
    public int coins;
    private final UnityAdsListener unityAdsListener = new UnityAdsListener();
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {
              save_image = (ImageView) findViewById(R.id.save_photo_alb_id);
              set_wallpaper = (ImageView) findViewById(R.id.gallery_wp_id);
        }
        @Override
        public void onUnityAdsStart(String placementId) {
        }
        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                // Only a COMPLETED finish adds coins.
                if (finishState == UnityAds.FinishState.COMPLETED) {
                    rewardPlayer();
                }
        }
    }
    /**
     * Adds 10 to this activity's own coins field only and stores nothing, unlike Main's version,
     * which writes the total to shared preferences.
     */
    private void rewardPlayer() {
        // Give the player their rewards based on the placement
        coins += 10;
    }
    /**
     * Builds a fresh interstitial, starts loading it and shows it from onAdLoaded, so the ad
     * appears whenever loading ends rather than at a fixed point. It is called from the back key,
     * the back button and on reaching the last picture.
     */
    private void interstitialAd(){
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-9834434454039864/6944381036");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });
    }
    /**
     * Needs interstitialAd to have run first, as interstitial is null until then; the isLoaded
     * check keeps show from being called on an ad still loading.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
    }
      /**
       * Walks the view tree depth first, detaching each background drawable's callback and then
       * emptying every ViewGroup once its children are handled. The layout is left with no
       * children, so here it is called only right before the activity leaves.
       */
      public void unbindDrawables(View view)
      {
        if (view.getBackground() != null)
      {
      view.getBackground().setCallback(null);
      }
       if (view instanceof ViewGroup)
      {
      // getChildCount is reread each pass, but children are removed only after the loop, so the
      // count stays fixed while iterating.
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
      {
      unbindDrawables(((ViewGroup) view).getChildAt(i));
      }
      ((ViewGroup) view).removeAllViews();
      }
      }
      
      /**
       * Starts an interstitial load, then asks for confirmation. The dialog cannot be cancelled by
       * the back key or an outside touch, so only Yes or No closes it.
       */
      @Override
      public void onBackPressed() {
          interstitialAd();
          AlertDialog.Builder builder = new AlertDialog.Builder(Gallery.this);
          builder.setCancelable(false);
          builder.setMessage("Do you want to exit ?");
          builder.setPositiveButton("Yes ", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                  // Yes stops MyService, tears down the layout, opens Main and finishes. Any
                  // exception in these steps is swallowed without a message.
                  try{
                      stopService(new Intent(getApplicationContext(), MyService.class));
                      unbindDrawables(findViewById(R.id.relativelayout));
                      Intent intent = new Intent(Gallery.this, Main.class);
                      startActivity(intent);
                      finish();
                  }catch(Exception e){
                      
                  }
              }
          });
          builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                  // No only closes the dialog, which any dialog button does by itself.
                  return;
              }
          });
          final AlertDialog alert = builder.create();
          alert.show();
      }
   
   /**
    * i selects the drawable shown and count drives the arrow rules. Both start at 0 and every
    * arrow press moves them together, so within the buttons' reach they stay equal and between 0
    * and 14.
    */
   int i,count;
   /**
    * Holds the most recently saved file; set by saveImage.
    */
   File image;
   ImageView previous, next, back, main_bg;
   ImageView save_n_share, post, save_image, set_wallpaper;
   /**
    * Sixteen drawable ids indexed like thumbImages in changeImageView: entries 0 and 1 are both
    * gallery_pic1, 14 is gallery_pic15 and 15 is gallery_pic14, the opening picture. Changing one
    * array without the other makes shared pictures differ from shown ones.
    */
   Integer[] galleryImgs = {R.drawable.gallery_pic1, R.drawable.gallery_pic1, R.drawable.gallery_pic2,
           R.drawable.gallery_pic3, R.drawable.gallery_pic4, R.drawable.gallery_pic5, R.drawable.gallery_pic6,
           R.drawable.gallery_pic7, R.drawable.gallery_pic8, R.drawable.gallery_pic9, R.drawable.gallery_pic10,
           R.drawable.gallery_pic11, R.drawable.gallery_pic12, R.drawable.gallery_pic13, R.drawable.gallery_pic15,
           R.drawable.gallery_pic14};
   
   /**
    * setContentView must come before launch, which looks up the views. Landscape is requested on
    * every creation, and the banner ad and the analytics event follow once the views exist.
    */
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.gallery);   
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  
      launch();
      AdView adView = (AdView) this.findViewById(R.id.adView);
      AdRequest adRequest = new AdRequest.Builder().build();
      adView.loadAd(adRequest);
      mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
      Bundle bundle = new Bundle();
      bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "RioCallingMivieApp");
      bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Gallery");
      bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
      mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
   }     
   /**
    * Wires every button to onClick and sets the opening state: counters at 0, picture
    * gallery_pic14 (the same drawable changeImageView shows for index 0), and the previous arrow
    * and both action buttons hidden.
    */
   private void launch() {      
      previous = (ImageView) findViewById(R.id.gallery_left_id);
      next = (ImageView) findViewById(R.id.gallery_right_id);
      back = (ImageView) findViewById(R.id.gallery_bb_id);
      save_n_share = (ImageView) findViewById(R.id.gallery_save_share_id);
      post = (ImageView) findViewById(R.id.gallery_post_id);
      main_bg = (ImageView) findViewById(R.id.main_image_id);
      
      save_image = (ImageView) findViewById(R.id.save_photo_alb_id);
      set_wallpaper = (ImageView) findViewById(R.id.gallery_wp_id);
      next.setOnClickListener(this);
      previous.setOnClickListener(this);
      back.setOnClickListener(this);
      save_n_share.setOnClickListener(this);
      post.setOnClickListener(this);
      save_image.setOnClickListener(this);
      set_wallpaper.setOnClickListener(this);
      i = 0; count = 0;
      previous.setVisibility(View.INVISIBLE);
      main_bg.setImageResource(R.drawable.gallery_pic14);

      save_image.setVisibility(View.INVISIBLE);
      set_wallpaper.setVisibility(View.INVISIBLE);
  }
   
 
   /**
    * Both arrow cases hide the action buttons and show both arrows before the display method hides
    * any arrow the new position forbids. The counter is changed first, so the display method
    * receives the new position.
    */
   public void onClick(View v) {      
       switch (v.getId()) {      
       case R.id.gallery_left_id:                  
           previous.setVisibility(View.VISIBLE);
           next.setVisibility(View.VISIBLE);
           save_image.setVisibility(View.INVISIBLE);
           set_wallpaper.setVisibility(View.INVISIBLE);
           previousDisplay(--count);
           break;

       case R.id.gallery_right_id:            
           save_image.setVisibility(View.INVISIBLE);
           set_wallpaper.setVisibility(View.INVISIBLE);
           previous.setVisibility(View.VISIBLE);
           next.setVisibility(View.VISIBLE);
           nextDisplay(++count);
           break;

       // The on-screen back button loads an interstitial and goes straight to Main, without the
       // exit dialog used by the back key.
       case R.id.gallery_bb_id: 
           interstitialAd();
           Intent intent = new Intent(Gallery.this, Main.class);
           startActivity(intent);               
           finish();               
           break;

       // Only reveals the two action buttons, so saving or setting the wallpaper takes a second
       // tap.
       case R.id.gallery_save_share_id: 
           save_image.setVisibility(View.VISIBLE);
           set_wallpaper.setVisibility(View.VISIBLE);
           break;     

       case R.id.gallery_post_id:
           sendAsPostCard();
           break;


       case R.id.save_photo_alb_id:
           // A Unity ad is shown if one is ready, but saving runs straight after, without waiting
           // for the ad to finish or be completed.
           if (UnityAds.isReady())
               UnityAds.show(Gallery.this);
           saveImage();
           break;

       case R.id.gallery_wp_id:
           if (UnityAds.isReady())
               UnityAds.show(Gallery.this);
           setWallPaper();
           break;

       // Reached for a clicked view whose id matches no case above; it resets the picture but not
       // the counters.
       default:
           main_bg.setImageResource(R.drawable.gallery_pic14);
       }   
   } 

   /**
    * Saves whatever picture is on screen, taking the bitmap from the main ImageView. The cast
    * requires that drawable to be a BitmapDrawable, otherwise a ClassCastException ends the call.
    */
   private void saveImage() {         
       boolean save;
       BitmapDrawable drawable = (BitmapDrawable) main_bg.getDrawable();
       Bitmap bitmap = drawable.getBitmap();

       File file_path = new File("/sdcard/ MR RioCallingWallpapers/");      

       // The code carries on whether the folder already exists or could not be made; a missing
       // folder shows up as a FileNotFoundException below.
       file_path.mkdirs(); 

       // Year, month, day and 24-hour time to the second; two saves within the same second share
       // a name and the second overwrites the first.
       String format = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
       String img = "Picture_" + format + ".png";
       image = new File(file_path, img);   
       FileOutputStream os;
       try {
           os = new FileOutputStream(image);
           // The data is PNG-encoded, as the file name says. The quality value 100 has no effect
           // for PNG.
           bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);

           os.flush();
           os.close();
           // Set true only after the stream is flushed and closed without an exception.
           save = true;   
       } catch (FileNotFoundException e) {
           save = false;
           e.printStackTrace();
       } catch (IOException e) {
           save = false;
           e.printStackTrace();
       }

       // Both outcomes hide the two action buttons again, restoring the state before save/share
       // was tapped.
       if (save){
           Toast.makeText(getApplicationContext(), "Image saved in Mighty Raju Rio Calling Wallpapers ", Toast.LENGTH_LONG).show();
           save_image.setVisibility(View.INVISIBLE);
           set_wallpaper.setVisibility(View.INVISIBLE);
       }
       else{
           Toast.makeText(getApplicationContext(), "Error during image saving", Toast.LENGTH_LONG).show();
           save_image.setVisibility(View.INVISIBLE);
           set_wallpaper.setVisibility(View.INVISIBLE);
       }  
   }

   /**
    * Sets the device wallpaper from the bitmap currently shown, using the same BitmapDrawable cast
    * as saveImage.
    */
   protected void setWallPaper() {
       BitmapDrawable drawable = (BitmapDrawable) main_bg.getDrawable();
       Bitmap bitmap = drawable.getBitmap();

       if (main_bg != null) {
           set_wallpaper.setVisibility(View.VISIBLE);
       }        
       WallpaperManager wpm = WallpaperManager.getInstance(this);
       wpm.getDrawable();  
       try {               
           if (bitmap != null) {
               wpm.setBitmap(bitmap);

           }
           Toast.makeText(this, "This picture has been set as your wallpaper!!!",Toast.LENGTH_LONG).show() ;
           save_image.setVisibility(View.INVISIBLE);
           set_wallpaper.setVisibility(View.INVISIBLE);
       } catch (IOException ioe) {  
           Toast toast1 = Toast.makeText(this, "Error Occured while setting the Image as wallpaper!!! Possible Reasons - Read only File System." ,Toast.LENGTH_LONG);
           toast1.setGravity(Gravity.CENTER, 0, 0);
           toast1.show();
           save_image.setVisibility(View.INVISIBLE);
           set_wallpaper.setVisibility(View.INVISIBLE);
       }   
   }

   /**
    * Builds a send intent carrying a subject, HTML text converted by Html.fromHtml, and the
    * picture as an android.resource URI made from the package name and the drawable id.
    */
   protected void sendAsPostCard() {
       Intent sendIntent = new Intent(Intent.ACTION_SEND);
       sendIntent.setType("image/*");
       sendIntent.putExtra(android.content.Intent.EXTRA_EMAIL,new String[]{" "});
       sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Postcard from the Movie: Mighty Raju Rio Calling ");
       sendIntent.putExtra(android.content.Intent.EXTRA_TEXT,Html.fromHtml(
               " Dear Friend,  <br />   <br />   I am sending this mail to let you know that there is this nice ''Mighty Raju Rio Calling Movie App''..  Please search on Google Play for ''Mighty Raju Rio Calling''" + "Let me know what you think.  <br />  <br />  "));
       // The image shared is picked by count; the opening screen (count 0) shows the entry at index
       // 15. It only matches the picture on screen while count and i are equal.
       sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("android.resource://"+getPackageName()+"/"+galleryImgs[count == 0 ? 15 : count]));
       startActivity(Intent.createChooser(sendIntent, "Please configure an Email Account"));
   }

   /**
    * Receives the already incremented count and always advances i by one. Count 1, the first step
    * from the opening picture, hides previous, making gallery_pic1 the left end. Count 14 hides
    * next and loads an interstitial, making gallery_pic15 the right end.
    */
   protected void nextDisplay(int count2) {
       switch (count2) {
       case 1: previous.setVisibility(View.INVISIBLE);
               changeImageView(++i);
           break;
                
       case 14: previous.setVisibility(View.VISIBLE);
                next.setVisibility(View.GONE);
               changeImageView(++i);
               interstitialAd();
               break;
                
       default : previous.setVisibility(View.VISIBLE);
               changeImageView(++i);
                        
       }
   }

   /**
    * Mirrors nextDisplay with i moved back by one. Landing on count 1 hides previous again, so
    * going back stops at gallery_pic1 rather than returning to the opening picture.
    */
   protected void previousDisplay(int count2) {
       System.out.println("inside previous display");
       switch (count2) {
       case 1: previous.setVisibility(View.INVISIBLE);
               changeImageView(--i);
           break;
                
       case 14: previous.setVisibility(View.VISIBLE);
               next.setVisibility(View.GONE);
               changeImageView(--i);
           break;
                
       default : previous.setVisibility(View.VISIBLE);
               changeImageView(--i);
                        
       }
   }

   /**
    * Indices 1 to 14 pick that entry; 0 or anything outside the range falls back to entry 15. For
    * example, i 0 shows gallery_pic14, i 5 shows gallery_pic5 and i 14 shows gallery_pic15. Entry
    * 0 is never read.
    */
   public void changeImageView(int index){ 
       Integer[] thumbImages={R.drawable.gallery_pic1, R.drawable.gallery_pic1, R.drawable.gallery_pic2,
               R.drawable.gallery_pic3, R.drawable.gallery_pic4, R.drawable.gallery_pic5, R.drawable.gallery_pic6,
               R.drawable.gallery_pic7, R.drawable.gallery_pic8, R.drawable.gallery_pic9, R.drawable.gallery_pic10,
               R.drawable.gallery_pic11, R.drawable.gallery_pic12, R.drawable.gallery_pic13, R.drawable.gallery_pic15,
               R.drawable.gallery_pic14};
       if(index<=14 && index>0){
           main_bg.setImageResource(thumbImages[index]);				
       }else{
           main_bg.setImageResource(thumbImages[15]);
       }
   } 
}
