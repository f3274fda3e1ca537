/*
 * Drives MyService through create, one start command and destroy with Robolectric. It checks that
 * the service loops bg_music while started and that destroy leaves the player in END, the state
 * after release.
 */
package com.brirovik.riocallingmovieapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {

    @Test
    public void startedPlaysLoopingStoppedReleases() {
        // Gives every source 500 ms of length and no preparation delay, so the shadow player can
        // start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ServiceController<MyService> controller = Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        MyService service = controller.get();
        assertEquals(R.raw.bg_music, shadowOf(service.player).getSourceResId());
        assertTrue(service.player.isPlaying());
        assertTrue(service.player.isLooping());

        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(service.player).getState());
    }
}
