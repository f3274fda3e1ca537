package com.brirovik.riocallingmovieapp;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * Background music for the menu and the cast pages: loops while started, and stops and frees its
 * player when stopped.
 */
public class MyService extends Service {
    MediaPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Made once per service; later starts reuse it, so repeated starts never stack players.
        player = MediaPlayer.create(this, R.raw.bg_music);
        player.setLooping(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        player.start();
        // Lets the system recreate the service if it is killed while started.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        player.stop();
        player.release();
    }
}
