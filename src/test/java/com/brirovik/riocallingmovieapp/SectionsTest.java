/*
 * Robolectric tests of the simple screens. About_us, Synopsis, Partners, Trailor and Music each
 * show their picture or media, and each has a Back button that starts Main and finishes. A
 * section's back-key dialog stays open on No and opens Main on Yes.
 */
package com.brirovik.riocallingmovieapp;

import static com.brirovik.riocallingmovieapp.MainTest.answerExitDialog;
import static com.brirovik.riocallingmovieapp.MainTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

    private static void backOpensMain(Activity section, int back) {
        section.findViewById(back).performClick();
        assertEquals(Main.class.getName(), next(section));
        assertTrue(section.isFinishing());
    }

    private static int picture(Activity section, int image) {
        // Returns the drawable resource id behind the ImageView with the given id, so pictures are
        // compared by R.drawable id.
        return shadowOf(((ImageView) section.findViewById(image)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aboutUsBackOpensMain() {
        // About_us uses its own about_us_back id, while the Section subclasses share section_back.
        backOpensMain(Robolectric.buildActivity(About_us.class).setup().get(), R.id.about_us_back);
    }

    @Test
    public void synopsisShowsItsPicture() {
        Synopsis synopsis = Robolectric.buildActivity(Synopsis.class).setup().get();
        assertEquals(R.drawable.synopsis, picture(synopsis, R.id.synopsis_image));
        backOpensMain(synopsis, R.id.section_back);
    }

    @Test
    public void partnersShowsItsPicture() {
        Partners partners = Robolectric.buildActivity(Partners.class).setup().get();
        assertEquals(R.drawable.partners, picture(partners, R.id.partners_image));
        backOpensMain(partners, R.id.section_back);
    }

    @Test
    public void trailorPlaysTheTrailer() {
        Trailor trailor = Robolectric.buildActivity(Trailor.class).setup().get();
        ShadowVideoView video = shadowOf(trailor.trailor_video);
        // The expected URI spells out the package name that Trailor builds with getPackageName.
        assertEquals("android.resource://com.brirovik.riocallingmovieapp/raw/trailer", video.getVideoURIString());
        // The shadow records the last playback call, and START shows that start() was called.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        backOpensMain(trailor, R.id.section_back);
    }

    @Test
    public void musicLoopsTheSongAndReleasesIt() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Music music = Robolectric.buildActivity(Music.class).setup().get();
        assertEquals(R.raw.music, shadowOf(music.player).getSourceResId());
        assertTrue(music.player.isPlaying() && music.player.isLooping());
        backOpensMain(music, R.id.section_back);
        // Calling finish does not drive Robolectric through onDestroy, so onUserLeaveHint is
        // called by hand to reach the release that leaves the player in END.
        music.onUserLeaveHint();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music.player).getState());
    }

    @Test
    public void exitDialogOnASectionNoStaysYesOpensMain() {
        Synopsis synopsis = Robolectric.buildActivity(Synopsis.class).setup().get();
        answerExitDialog(synopsis, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(synopsis.isFinishing());
        // The same Synopsis is reused here, since No left it open.
        answerExitDialog(synopsis, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Main.class.getName(), next(synopsis));
    }
}
