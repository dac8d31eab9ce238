/*
 * Stand-in for the notice-dialog library that no registry serves, written from its callers:
 * an AlertDialog whose title bar takes the top colour and icon, with the title, the message,
 * one button in the button colour and the cancelable flag; b() shows it. The button orientation is
 * accepted but left to AlertDialog.
 */
package com.g.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class c {
    public enum a_2 { VERTICAL, HORIZONTAL }

    private final Context context;
    private int topColourRes;
    private int iconRes;
    private int buttonColour;
    private String title;
    private String message;
    private boolean cancelable = true;
    private String buttonText;
    private View.OnClickListener buttonListener;

    public c(Context context, a_2 orientation) {
        this.context = context;
    }

    public c c(int topColourRes) {
        this.topColourRes = topColourRes;
        return this;
    }

    public c a(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public c f(int buttonColour) {
        this.buttonColour = buttonColour;
        return this;
    }

    public c b(String title) {
        this.title = title;
        return this;
    }

    public c a(String message) {
        this.message = message;
        return this;
    }

    public c a(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public c a(String text, View.OnClickListener listener) {
        this.buttonText = text;
        this.buttonListener = listener;
        return this;
    }

    public AlertDialog b() {
        TextView titleBar = new TextView(context);
        titleBar.setText(title);
        titleBar.setPadding(32, 32, 32, 32);
        titleBar.setBackgroundColor(context.getResources().getColor(topColourRes));
        titleBar.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCustomTitle(titleBar)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(buttonText, null)
                .create();
        dialog.show();
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setTextColor(buttonColour);
        button.setOnClickListener(buttonListener);
        return dialog;
    }
}
