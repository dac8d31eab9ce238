/*
 * Stand-in for the styled-notice library that no registry serves, written from its callers:
 * c.a(context).a(text).a(durationMs).c(frame).b(colour).d(animation).n() shows the text as a
 * Toast tinted with the colour, long when the duration passes two seconds. The frame and
 * animation styles are accepted but not drawn: the notice uses the system's toast frame and motion.
 */
package com.d.a.a.a;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Toast;

public final class c {
    private final Context context;
    private String text = "";
    private int duration;
    private int colour;

    private c(Context context) {
        this.context = context;
    }

    public static c a(Context context) {
        return new c(context);
    }

    public c a(String text) {
        this.text = text;
        return this;
    }

    public c a(int duration) {
        this.duration = duration;
        return this;
    }

    public c c(int frame) {
        return this;
    }

    public c b(int colour) {
        this.colour = colour;
        return this;
    }

    public c d(int animation) {
        return this;
    }

    public void n() {
        Toast toast = Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        View view = toast.getView();
        if (view != null && view.getBackground() != null) {
            view.getBackground().setColorFilter(colour, PorterDuff.Mode.SRC_IN);
        }
        toast.show();
    }
}
