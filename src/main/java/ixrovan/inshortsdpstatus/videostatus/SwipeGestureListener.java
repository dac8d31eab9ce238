/*
 * Turns raw touch events into swipe and double-tap callbacks and rewrites each event's action so
 * that the activity sees only what the gestures leave over. handleTouch feeds each event to a
 * GestureDetector built on this listener, whose callbacks report swipes, double taps and taps. It
 * then edits the event in place, based on the detector's answer and the pendingTap flag. In mode
 * 2, a confirmed single tap is dispatched back to the activity with a marker action, which
 * handleTouch turns into ACTION_UP on its second pass.
 */
package ixrovan.inshortsdpstatus.videostatus;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * Distances are the absolute x or y gaps between a fling's first and last events; a fling
     * counts only if the gap on the chosen axis exceeds the minimum and neither gap exceeds the
     * maximum.
     */
    private int minSwipeDistance = 100;
    private int maxSwipeDistance = 350;
    /**
     * Compared against the absolute per-axis fling velocity that the detector reports.
     */
    private int minSwipeVelocity = 100;

    private Activity activity;
    private GestureDetector detector;

    private SwipeCallback callback;

    // 1: every event passed on is cancelled, 2: taps are passed through to the activity
    private int gestureMode = 2;
    private boolean enabled = true;

    private boolean pendingTap = false;

    interface SwipeCallback {
        void onSwipe(int direction);
        void onDoubleTapped();
    }

    public SwipeGestureListener(Activity activity, SwipeCallback callback) {
        this.activity = activity;
        this.detector = new GestureDetector(activity, this);
        this.callback = callback;
    }

    public void handleTouch(MotionEvent event) {
        if (!enabled) {
            return;
        }

        // Runs before any rewrite, so the detector sees each event with the action it arrived
        // with.
        boolean gestureHandled = detector.onTouchEvent(event);

        if (gestureMode == 1) {
            event.setAction(MotionEvent.ACTION_CANCEL);
        } else if (gestureMode == 2) {
            // Any event the detector consumes is cancelled, including each event inside a double
            // tap, because onDoubleTapEvent returns true.
            if (event.getAction() == -13) {
                // Tap re-dispatched from onSingleTapConfirmed
                event.setAction(MotionEvent.ACTION_UP);
            } else if (gestureHandled) {
                // This event should be cancelled
                event.setAction(MotionEvent.ACTION_CANCEL);
            } else if (pendingTap) {
                // Only an unconsumed event arriving after onSingleTapUp is rewritten, and this is
                // the only place the flag is cleared.
                event.setAction(MotionEvent.ACTION_DOWN);
                pendingTap = false;
            }
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        callback.onDoubleTapped();
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float distanceX = Math.abs(e1.getX() - e2.getX());
        float distanceY = Math.abs(e1.getY() - e2.getY());

        // A 400 px move on either axis returns false here before any callback fires.
        if (distanceX > maxSwipeDistance || distanceY > maxSwipeDistance) {
            return false;
        }

        velocityX = Math.abs(velocityX);
        velocityY = Math.abs(velocityY);
        boolean gestureHandled = false;

        // Directions: 1 up, 2 down, 3 left, 4 right
        if (velocityX > this.minSwipeVelocity && distanceX > this.minSwipeDistance) {
            // Moving from x=500 to x=300 at 800 px/s gives distanceX 200 and a left swipe (3); the
            // horizontal axis is tested first, so it wins when both axes qualify.
            if (e1.getX() > e2.getX()) {
                callback.onSwipe(3);
                gestureHandled = true;
            } else {
                callback.onSwipe(4);
                gestureHandled = true;
            }
        } else if (velocityY > this.minSwipeVelocity && distanceY > this.minSwipeDistance) {
            if (e1.getY() > e2.getY()) {
                callback.onSwipe(1);
                gestureHandled = true;
            } else {
                callback.onSwipe(2);
                gestureHandled = true;
            }
        }

        return gestureHandled;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        if (gestureMode == 2) {
            // Mark the event so handleTouch turns it into an ACTION_UP for the activity
            event.setAction(-13);
            activity.dispatchTouchEvent(event);
        }

        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // We could be getting a tap - remember it so the next event can be restored
        pendingTap = true;
        return false;
    }
}
