/*
 * Stand-in for the toast helper that no registry serves, written from its callers:
 * a_2.a(context, text) shows the text in a short Toast.
 */
package org.a.a;

import android.content.Context;
import android.widget.Toast;

public final class a_2 {
    public static void a(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
