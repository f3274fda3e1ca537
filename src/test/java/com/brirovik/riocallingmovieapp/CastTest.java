/*
 * Robolectric tests of the two cast pages. Tapping a character thumbnail should show its
 * description picture, load its GIF from the assets into the web view and loop its sound. The
 * arrows, back, exit and back-key dialog should each start the expected activity. The helpers next
 * and answerExitDialog come from MainTest.
 */
package com.brirovik.riocallingmovieapp;

import static com.brirovik.riocallingmovieapp.MainTest.answerExitDialog;
import static com.brirovik.riocallingmovieapp.MainTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class CastTest {

    @Before
    public void media() {
        // The shadow player needs media info for a source before it can be prepared. This gives
        // every source 500 ms of length and no preparation delay, so created players can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @Test
    public void cast1CharacterShowsDescriptionGifAndSoundThenNavigates() {
        Cast1 cast = Robolectric.buildActivity(Cast1.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        cast.julie.performClick();
        assertEquals(R.drawable.julie_desc, shadowOf(cast.cast_bg.getDrawable()).getCreatedFromResId());
        assertEquals("file:///android_asset/julie_s.gif", shadowOf(cast.webview).getLastLoadedUrl());
        assertEquals(R.raw.julie, shadowOf(cast.player).getSourceResId());
        assertTrue(cast.player.isPlaying() && cast.player.isLooping());
        // The tap is expected to stop MyService, the background music, so only the character's
        // sound plays.
        assertEquals(MyService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        // After a tap, every thumbnail is expected to have its drawable cleared.
        for (ImageView thumb : new ImageView[] {cast.julie, cast.maria, cast.mightyraju, cast.moby, cast.sandhya, cast.swamy}) {
            assertNull(thumb.getDrawable());
        }
        assertEquals(View.VISIBLE, cast.cast_back.getVisibility());

        // cast_back leads to a fresh Cast1, not to Main.
        cast.cast_back.performClick();
        assertEquals(Cast1.class.getName(), next(cast));
        // Each further case builds a new Cast1, so each button is checked on an activity that has
        // started nothing else yet.
        Cast1 exit = Robolectric.buildActivity(Cast1.class).setup().get();
        exit.cast_exit.performClick();
        assertEquals(Main.class.getName(), next(exit));
        Cast1 forward = Robolectric.buildActivity(Cast1.class).setup().get();
        forward.forwardarrow.performClick();
        assertEquals(Cast2.class.getName(), next(forward));
        Cast1 backKey = Robolectric.buildActivity(Cast1.class).setup().get();
        answerExitDialog(backKey, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Main.class.getName(), next(backKey));
    }

    @Test
    public void cast2CharacterShowsDescriptionGifAndSoundBackArrowOpensCast1() {
        Cast2 cast = Robolectric.buildActivity(Cast2.class).setup().get();
        cast.cheeky.performClick();
        assertEquals(R.drawable.cheeky_desc, shadowOf(cast.cast_bg.getDrawable()).getCreatedFromResId());
        assertEquals("file:///android_asset/cheeky_s.gif", shadowOf(cast.webview).getLastLoadedUrl());
        assertEquals(R.raw.cheeky, shadowOf(cast.player).getSourceResId());
        assertTrue(cast.player.isPlaying() && cast.player.isLooping());

        Cast2 other = Robolectric.buildActivity(Cast2.class).setup().get();
        other.backarrow.performClick();
        assertEquals(Cast1.class.getName(), next(other));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void xlargeScreenLoadsFullGif() {
        Cast1 cast = Robolectric.buildActivity(Cast1.class).setup().get();
        cast.moby.performClick();
        assertEquals("file:///android_asset/moby.gif", shadowOf(cast.webview).getLastLoadedUrl());
    }

    @Test
    public void characterWithoutSoundStartsNoPlayer() {
        Cast2 cast = Robolectric.buildActivity(Cast2.class).setup().get();
        cast.karati.performClick();
        assertEquals("file:///android_asset/karati_s.gif", shadowOf(cast.webview).getLastLoadedUrl());
        // A tap on karati is expected to leave player null, since no sound is set up for that
        // character.
        assertNull(cast.player);
    }
}
