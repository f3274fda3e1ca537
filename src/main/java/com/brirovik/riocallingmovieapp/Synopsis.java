package com.brirovik.riocallingmovieapp;

/** The film's synopsis picture (set in its layout) with a Back button. */
public class Synopsis extends Section {

    public Synopsis() {
        // The layout must hold section_back, which Section.launch looks up.
        super(R.layout.synopsis);
    }
}
