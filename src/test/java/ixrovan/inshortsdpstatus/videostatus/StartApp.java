/*
 * Drives the app by hand under Robolectric and asserts nothing: it starts StubServer on the sample
 * data through Stub.serve, builds Splash, advances the main looper by one second, then polls for
 * the activity that Splash starts. Only that first started activity is built, from Splash's own
 * intent, and its decor view is walked to print text. Screens it opens in turn are not followed.
 */
package ixrovan.inshortsdpstatus.videostatus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The start (README): serves the sample data, launches Splash, follows the screens it opens and
 * prints the activity reached and the texts on its screen. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer server = Stub.serve(Stub.DATA);
        Activity activity = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = null;
        // Up to 500 rounds of a real 20 ms sleep followed by an idle, about ten seconds in all.
        // Work on other threads needs real time before what it posts to the main looper can run.
        // The loop ends at the first started activity it sees.
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        // When nothing was started within the wait, Splash stays the activity that is reported and
        // printed.
        if (next != null) {
            // The started class is loaded by name and built with Splash's intent, so its extras
            // reach it.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Reached: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        server.stop();
    }

    /**
     * Prints depth-first with parents before children, so texts come out in view-tree order; a
     * TextView with empty text prints nothing, but its position in the walk is unchanged.
     */
    private static void print(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
