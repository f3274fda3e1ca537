/*
 * Robolectric tests of Gallery. The arrows step through its drawables and hide the buttons at the
 * ends. Saving, setting the wallpaper and sending a postcard each use the picture currently in
 * main_bg. A fresh Gallery is built before each test.
 */
package com.brirovik.riocallingmovieapp;

import static com.brirovik.riocallingmovieapp.MainTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private Gallery gallery;

    @Before
    public void open() {
        gallery = Robolectric.buildActivity(Gallery.class).setup().get();
    }

    private int shown() {
        return shadowOf(gallery.main_bg.getDrawable()).getCreatedFromResId();
    }

    private Bitmap shownBitmap() {
        return ((BitmapDrawable) gallery.main_bg.getDrawable()).getBitmap();
    }

    @Test
    public void arrowsStepThroughThePictures() {
        // Gallery opens on picture 14. One next goes to picture 1, where previous is hidden.
        // Thirteen more clicks (step 2 to 14) land on picture 15, and previous from there gives
        // picture 13, so picture 14 does not sit between 13 and 15 in this order.
        assertEquals(R.drawable.gallery_pic14, shown());
        gallery.next.performClick();
        assertEquals(R.drawable.gallery_pic1, shown());
        assertEquals(View.INVISIBLE, gallery.previous.getVisibility());
        for (int step = 2; step <= 14; step++) {
            gallery.next.performClick();
        }
        assertEquals(R.drawable.gallery_pic15, shown());
        assertEquals(View.GONE, gallery.next.getVisibility());
        gallery.previous.performClick();
        assertEquals(R.drawable.gallery_pic13, shown());
        assertEquals(View.VISIBLE, gallery.next.getVisibility());
    }

    @Test
    public void saveWritesTheShownPictureAndToasts() {
        gallery.save_n_share.performClick();
        gallery.save_image.performClick();
        File saved = gallery.image;
        try {
            // The folder name begins with a space, and the file name must be Picture_ followed by
            // exactly fourteen digits and .png.
            assertEquals("/sdcard/ MR RioCallingWallpapers", saved.getParent());
            assertTrue(saved.getName().matches("Picture_\\d{14}\\.png"));
            assertTrue(shownBitmap().sameAs(BitmapFactory.decodeFile(saved.getPath())));
            assertEquals("Image saved in Mighty Raju Rio Calling Wallpapers ", ShadowToast.getTextOfLatestToast());
        } finally {
            // The file is deleted even when an assert fails, so no picture is left behind for
            // later tests.
            saved.delete();
        }
    }

    @Test
    public void wallpaperGetsTheShownPictureAndToasts() {
        gallery.save_n_share.performClick();
        gallery.set_wallpaper.performClick();
        // Reads the bitmap that the shadow WallpaperManager stored for the home screen
        // (FLAG_SYSTEM) and compares it pixel by pixel with the one shown.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertTrue(shownBitmap().sameAs(wallpaper));
        assertEquals("This picture has been set as your wallpaper!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void postcardOpensAShareChooserWithTheShownPicture() {
        gallery.post.performClick();
        assertEquals(Uri.parse("android.resource://" + gallery.getPackageName() + "/" + R.drawable.gallery_pic14),
                postcardStream());
        gallery.next.performClick();
        gallery.post.performClick();
        assertEquals(Uri.parse("android.resource://" + gallery.getPackageName() + "/" + R.drawable.gallery_pic1),
                postcardStream());
    }

    private Uri postcardStream() {
        // The post button is expected to start a chooser that wraps an ACTION_SEND intent; the
        // subject, trailing space included, must match exactly.
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Postcard from the Movie: Mighty Raju Rio Calling ", send.getStringExtra(Intent.EXTRA_SUBJECT));
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void backOpensMain() {
        gallery.back.performClick();
        assertEquals(Main.class.getName(), next(gallery));
        assertTrue(gallery.isFinishing());
    }
}
