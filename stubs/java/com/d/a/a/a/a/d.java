/*
 * Stand-in for the colour helper of the styled-notice library that no registry serves, written
 * from its callers: d.a("F44336") turns a hex colour without '#' into a colour int.
 */
package com.d.a.a.a.a;

import android.graphics.Color;

public final class d {
    public static int a(String hex) {
        return Color.parseColor("#" + hex);
    }
}
