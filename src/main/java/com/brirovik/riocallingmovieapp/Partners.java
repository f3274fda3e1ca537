package com.brirovik.riocallingmovieapp;

/** The partners picture (set in its layout) with a Back button. */
public class Partners extends Section {

    public Partners() {
        // Section.onCreate shows this layout; its section_back button returns to Main.
        super(R.layout.partners);
    }
}
