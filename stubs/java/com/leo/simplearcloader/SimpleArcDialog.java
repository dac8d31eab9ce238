/*
 * Stand-in for the arc-loader library's dialog, written from its callers: a Dialog that shows a
 * turning SimpleArcLoader in the configuration's first colour beside its text.
 */
package com.leo.simplearcloader;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SimpleArcDialog extends Dialog {
    private final SimpleArcLoader loader;
    private final TextView text;

    public SimpleArcDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(32, 32, 32, 32);
        loader = new SimpleArcLoader(context);
        text = new TextView(context);
        layout.addView(loader);
        layout.addView(text);
        setContentView(layout);
        loader.start();
    }

    public void setConfiguration(ArcConfiguration configuration) {
        text.setText(configuration.text);
        if (configuration.colors.length > 0) {
            loader.getIndeterminateDrawable().setColorFilter(configuration.colors[0], PorterDuff.Mode.SRC_IN);
        }
    }
}
