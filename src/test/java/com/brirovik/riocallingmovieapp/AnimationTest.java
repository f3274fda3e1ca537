/*
 * Robolectric tests of the splash activity Animation. They check that the launcher intent resolves
 * to it and that 6 s of main-looper time makes it start Main and finish. They also check which
 * frame drawables it picks for given screen qualifiers, and that leaving early stops the timer.
 */
package com.brirovik.riocallingmovieapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The app's start: the manifest's launcher entry runs the splash, which opens Main after 6 s. */
@RunWith(RobolectricTestRunner.class)
public class AnimationTest {

    @Test
    public void launcherRunsSplashThenOpensMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher activity is read from the manifest rather than named, so this test fails if
        // another activity becomes the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals(Animation.class, splash.getClass());
        System.out.println("Launcher activity started: " + splash.getClass().getName());

        // Advances the paused main looper by 6 s so work scheduled on it within that time runs;
        // getNextStartedActivity then returns the intent the splash started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("After 6 s it started: " + next.getComponent().getClassName());
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void smallFramesAt240Dpi() {
        Animation splash = Robolectric.buildActivity(Animation.class).setup().get();
        assertFrames(splash, R.drawable.gg_logo_small, R.drawable.tigris_logo_small);
    }

    @Test
    @Config(qualifiers = "w1067dp-h592dp-ldpi")
    public void largeFramesAt800x444EvenAt120Dpi() {
        Animation splash = Robolectric.buildActivity(Animation.class).setup().get();
        // w1067dp at ldpi (scale 0.75) gives 1067 × 0.75 ≈ 800 px wide and 592 × 0.75 = 444 px
        // high, so the large frames are expected even at the lowest density.
        assertEquals(800, splash.displayMetrics.widthPixels);
        assertEquals(444, splash.displayMetrics.heightPixels);
        assertFrames(splash, R.drawable.gg_logo_large, R.drawable.tigris_logo_large);
    }

    @Test
    public void homeKeyBeforeSixSecondsCancelsTheTimer() {
        ActivityController<Animation> controller = Robolectric.buildActivity(Animation.class).setup();
        // userLeaving delivers onUserLeaveHint, as a Home press would; idling 7 s, past the 6 s
        // delay, then checks that no activity was started and the splash still finishes.
        controller.userLeaving();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertTrue(controller.get().isFinishing());
    }

    private static void assertFrames(Animation splash, int first, int second) {
        assertEquals(first, shadowOf(splash.animation.getFrame(0)).getCreatedFromResId());
        assertEquals(second, shadowOf(splash.animation.getFrame(1)).getCreatedFromResId());
    }
}
