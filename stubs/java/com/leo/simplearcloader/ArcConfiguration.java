/*
 * Stand-in for the arc-loader library's settings, written from their callers: the text shown
 * beside the loader and its colours; the loader style is accepted, all draw as a spinner.
 */
package com.leo.simplearcloader;

import android.content.Context;

public class ArcConfiguration {
    String text = "";
    int[] colors = new int[0];

    public ArcConfiguration(Context context) {
    }

    public void setLoaderStyle(SimpleArcLoader.STYLE style) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }
}
