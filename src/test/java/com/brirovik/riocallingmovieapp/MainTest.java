/*
 * Robolectric tests of Main, the menu, plus two static helpers, next and answerExitDialog, that
 * the other test classes reuse. They check that each menu button starts its section and finishes
 * Main, and that the background colour follows screen size. They also check that Yes in the exit
 * dialog stops MyService, and that a completed rewarded ad adds 10 coins that carry over to a
 * later Main.
 */
package com.brirovik.riocallingmovieapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /** The class name of the next activity that the activity started. */
    static String next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call moves on to the next
        // one. With none left it returns null and getComponent throws NullPointerException.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    /** Presses the back key and answers the exit dialog. */
    static void answerExitDialog(Activity activity, int button) {
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit ?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        // Runs what the click posted to the main looper, so the button's work is done before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachButtonOpensItsSectionAndFinishesMain() {
        int[] buttons = {R.id.cast, R.id.synopsis, R.id.trailer, R.id.music, R.id.gallery, R.id.about, R.id.partners};
        Class<?>[] sections = {Cast1.class, Synopsis.class, Trailor.class, Music.class, Gallery.class, About_us.class, Partners.class};
        for (int i = 0; i < buttons.length; i++) {
            // A new Main is built for each button because each click finishes the Main that was
            // clicked. Setup also starts MyService, which is checked first.
            Main main = Robolectric.buildActivity(Main.class).setup().get();
            assertEquals(MyService.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
            main.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(sections[i].getName(), intent.getComponent().getClassName());
            // Only the synopsis intent is expected to carry FLAG_ACTIVITY_CLEAR_TOP; for the six
            // other buttons the flag must be absent.
            assertEquals(buttons[i] == R.id.synopsis, (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertTrue(main.isFinishing());
        }
    }

    /**
     * w800dp-h444dp is expected to match the size that picks the mainpage_fun background, while
     * the default qualifiers fall back to mainpage_bg.
     */
    @Test
    @Config(qualifiers = "w800dp-h444dp")
    public void listedPixelSizeUsesMainpageFun() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        assertEquals(main.getColor(R.color.mainpage_fun_bg), backgroundOf(main));
    }

    @Test
    public void otherSizeUsesMainpage() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        assertEquals(main.getColor(R.color.mainpage_bg), backgroundOf(main));
    }

    private static int backgroundOf(Main main) {
        ViewGroup content = main.findViewById(android.R.id.content);
        return ((ColorDrawable) content.getChildAt(0).getBackground()).getColor();
    }

    @Test
    public void exitDialogYesStopsServiceAndFinishesNoStays() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        answerExitDialog(main, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());

        answerExitDialog(main, DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
        assertEquals(MyService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void finishedAdAddsTenCoinsSkippedAddsNone() throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // The UnityAds stub is ready once Main has called initialize, and its show reports a
        // COMPLETED finish at once, which should add 10 coins.
        assertTrue(UnityAds.isReady());
        UnityAds.show(main);
        assertEquals(10, main.coins);

        // The listener is read by reflection from Main's private field unityAdsListener to deliver
        // a SKIPPED finish, which the stub never sends. Coins must stay at 10.
        Field field = Main.class.getDeclaredField("unityAdsListener");
        field.setAccessible(true);
        ((IUnityAdsListener) field.get(main)).onUnityAdsFinish("video", UnityAds.FinishState.SKIPPED);
        assertEquals(10, main.coins);
    }

    @Test
    public void coinsFromAnAdInTheGalleryAreKeptForTheNextMain() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.findViewById(R.id.gallery).performClick();
        assertTrue(main.isFinishing());
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        gallery.save_n_share.performClick();
        gallery.save_image.performClick();
        // Saving in Gallery is expected to earn the ad coins; the file is deleted at once because
        // only the count matters. A Main built afterwards must still read 10.
        gallery.image.delete();
        assertEquals(10, Robolectric.buildActivity(Main.class).setup().get().coins);
    }
}
