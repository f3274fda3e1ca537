package com.brirovik.riocallingmovieapp;

import android.media.MediaPlayer;

/** Loops the film's song while the screen is open; the player is freed when the user leaves. */
public class Music extends Section {
    MediaPlayer player;

    public Music() {
        super(R.layout.music);
    }

    @Override
    void launch() {
        super.launch();
        // launch runs from Section.onCreate after the layout is set, so the song starts as the
        // screen opens.
        player = MediaPlayer.create(this, R.raw.music);
        player.setLooping(true);
        player.start();
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        // The home key releases the player here, before onDestroy.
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
}
