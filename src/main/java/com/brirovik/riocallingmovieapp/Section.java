/*
 * Base for the screens opened from Main. A subclass passes its layout id to the constructor.
 * onCreate locks landscape, inflates that layout and then calls launch, which subclasses extend
 * after calling super.launch. The Back button and the Yes of the back-key dialog both lead to
 * openMain, which starts Main and finishes this screen.
 */
package com.brirovik.riocallingmovieapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * A section opened from Main (synopsis, trailer, music, partners). Its Back button and the Yes of
 * its exit dialog return by starting a new Main.
 */
public abstract class Section extends Activity implements View.OnClickListener {
    private final int layout;
    Button section_back;

    Section(int layout) {
        this.layout = layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(layout);
        // launch runs after setContentView, so the views it looks up already exist. Every layout
        // given to a subclass needs a view with id section_back, or findViewById returns null and
        // setOnClickListener throws.
        launch();
    }

    void launch() {
        section_back = (Button) findViewById(R.id.section_back);
        section_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.section_back:
                openMain();
                break;
        }
    }

    private void openMain() {
        Intent intent = new Intent(this, Main.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so neither a touch outside nor another back press closes the dialog;
        // only Yes or No does, and No leaves the screen as it was.
        builder.setCancelable(false);
        builder.setMessage("Do you want to exit ?");
        builder.setPositiveButton("Yes ", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                openMain();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
