/*
 * Extends the section's launch: once Back is wired, it points the layout's video view at this
 * package's raw trailer resource and starts playback.
 */
package com.brirovik.riocallingmovieapp;

import android.net.Uri;
import android.widget.VideoView;

/** Plays the film's trailer as soon as the screen opens. */
public class Trailor extends Section {
    VideoView trailor_video;

    public Trailor() {
        super(R.layout.trailor);
    }

    @Override
    void launch() {
        super.launch();
        trailor_video = (VideoView) findViewById(R.id.trailor_video);
        trailor_video.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/raw/trailer"));
        trailor_video.start();
    }
}
