/*
 * Checks the rules the screens rely on, apart from any screen: which saved files StatusFiles lists
 * and which ids it derives, how SwipeGestureListener maps flings and taps and rewrites touch
 * actions, and at which rows each list adapter shows its banner. The gesture tests feed events
 * straight to the listener and record the callbacks in Recorder. The adapter test binds every row
 * of a detached adapter and reads the visibility of the banner view, once with the ads preference
 * on and once with it off.
 */
package ixrovan.inshortsdpstatus.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the jobs rest on: saved-file listing, gestures and the banner cadence of each adapter. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * Collects file names only, so order and parent paths don't affect the comparison.
     */
    private static Set<String> names(List<File> files) {
        Set<String> names = new HashSet<>();
        for (File file : files) names.add(file.getName());
        return names;
    }

    @Test
    public void savedFilesAreNonEmptyLowerCaseMp4OrJpgAndIdsComeFromTheDollarSplit() throws Exception {
        StatusFiles files = new StatusFiles();
        // Before the folder exists, both lists and the id array are empty instead of failing.
        assertTrue(files.getVideoFiles().isEmpty());
        assertTrue(files.getImageFiles().isEmpty());
        assertEquals(0, files.getVideoListJson().length());

        File folder = new File(Environment.getExternalStorageDirectory(), "DpStatusVideos");
        folder.mkdirs();
        // Each file is one byte, so the name alone decides: lower-case .mp4 counts as a video and
        // lower-case .jpg as an image, while .MP4, .JPG, .jpeg and a trailing extra extension are
        // left out.
        for (String name : Arrays.asList("Clip $ 42.mp4", "a $ b $ c.mp4", "plain.mp4", "UPPER.MP4", "x.mp4.txt", "dot.",
                "pic.jpg", "pic.jpeg", "PIC.JPG")) {
            Files.write(new File(folder, name).toPath(), new byte[] {1});
        }
        // Zero-length files are skipped even when their extension is valid.
        new File(folder, "empty.mp4").createNewFile();
        new File(folder, "empty.jpg").createNewFile();
        assertEquals(new HashSet<>(Arrays.asList("Clip $ 42.mp4", "a $ b $ c.mp4", "plain.mp4")), names(files.getVideoFiles()));
        assertEquals(new HashSet<>(Arrays.asList("pic.jpg")), names(files.getImageFiles()));
        JSONArray ids = files.getVideoListJson();
        Set<String> idSet = new HashSet<>();
        for (int i = 0; i < ids.length(); i++) idSet.add(ids.getJSONObject(i).getString("Id"));
        // The id is the second piece of the name split on $, without spaces or extension: Clip $
        // 42.mp4 gives 42 and a $ b $ c.mp4 gives b; plain.mp4 has no $ and adds no entry.
        assertEquals(new HashSet<>(Arrays.asList("42", "b")), idSet);
    }

    /**
     * Records every direction passed to onSwipe, in order, and counts double taps.
     */
    private static final class Recorder implements SwipeGestureListener.SwipeCallback {
        final List<Integer> swipes = new ArrayList<>();
        int doubleTaps;

        @Override
        public void onSwipe(int direction) {
            swipes.add(direction);
        }

        @Override
        public void onDoubleTapped() {
            doubleTaps++;
        }
    }

    private static MotionEvent at(float x, float y) {
        // Builds a move event at a point; the fling tests use it only for its coordinates.
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0);
    }

    @Test
    public void flingsGiveDirectionsWithinTheDistanceAndVelocityLimits() {
        Recorder recorder = new Recorder();
        SwipeGestureListener swipe = new SwipeGestureListener(Robolectric.buildActivity(Activity.class).setup().get(), recorder);
        // Directions as recorded: right to left gives 3, left to right 4, upward 1 and downward 2.
        // Positions decide, not the velocity sign, since the left-to-right fling passes -500.
        assertTrue(swipe.onFling(at(300, 300), at(100, 300), 500, 0));
        assertTrue(swipe.onFling(at(100, 300), at(300, 300), -500, 0));
        assertTrue(swipe.onFling(at(300, 300), at(300, 100), 0, 500));
        assertTrue(swipe.onFling(at(300, 100), at(300, 300), 0, 500));
        // On a diagonal with equal 200 pixel spans the horizontal reading wins and gives 4; with
        // 150 across and 200 down the vertical reading gives 2.
        assertTrue(swipe.onFling(at(100, 100), at(300, 300), 500, 500));
        assertTrue(swipe.onFling(at(100, 100), at(250, 300), 50, 500));
        assertEquals(Arrays.asList(3, 4, 1, 2, 4, 2), recorder.swipes);

        // Rejected flings return false and record nothing: 400 or 360 pixels is too far, 100
        // pixels too short and a velocity of 100 too slow, while 200 pixels at 500 passed above.
        assertFalse(swipe.onFling(at(0, 0), at(400, 0), 500, 0));
        assertFalse(swipe.onFling(at(100, 0), at(100, 360), 0, 500));
        assertFalse(swipe.onFling(at(100, 0), at(200, 0), 500, 0));
        assertFalse(swipe.onFling(at(100, 0), at(300, 0), 100, 0));
        assertEquals(6, recorder.swipes.size());

        // A double tap is consumed and reported once, wherever it lands.
        assertTrue(swipe.onDoubleTap(at(0, 0)));
        assertEquals(1, recorder.doubleTaps);
    }

    @Test
    public void handledTouchesAreCancelledAndTapsRestored() {
        Recorder recorder = new Recorder();
        SwipeGestureListener swipe = new SwipeGestureListener(Robolectric.buildActivity(Activity.class).setup().get(), recorder);
        // onSingleTapConfirmed changes the event's action to -13 in place, and handleTouch then
        // turns such a marked event into ACTION_UP.
        MotionEvent marked = at(10, 10);
        swipe.onSingleTapConfirmed(marked);
        assertEquals(-13, marked.getAction());
        swipe.handleTouch(marked);
        assertEquals(MotionEvent.ACTION_UP, marked.getAction());

        // After onSingleTapUp, the next event through handleTouch becomes ACTION_DOWN; the change
        // applies only once, so a later move passes through unchanged.
        MotionEvent after = at(10, 10);
        swipe.onSingleTapUp(after);
        swipe.handleTouch(after);
        assertEquals(MotionEvent.ACTION_DOWN, after.getAction());
        MotionEvent later = at(10, 10);
        swipe.handleTouch(later);
        assertEquals(MotionEvent.ACTION_MOVE, later.getAction());

        // Two down and up pairs 100 ms apart through handleTouch form a double tap: the callback
        // fires once and the second down is rewritten to ACTION_CANCEL.
        long t = SystemClock.uptimeMillis();
        swipe.handleTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        swipe.handleTouch(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, 10, 0));
        MotionEvent second = MotionEvent.obtain(t + 100, t + 100, MotionEvent.ACTION_DOWN, 10, 10, 0);
        swipe.handleTouch(second);
        assertEquals(1, recorder.doubleTaps);
        assertEquals(MotionEvent.ACTION_CANCEL, second.getAction());
    }

    /** The positions whose banner is shown when each of count rows is bound in turn. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static List<Integer> banners(RecyclerView.Adapter adapter, int count) {
        // A detached parent is enough to inflate row views, so no RecyclerView is needed.
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        List<Integer> shown = new ArrayList<>();
        for (int position = 0; position < count; position++) {
            // A fresh holder for each position, created with that position's view type as
            // RecyclerView would create it.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
            if (holder.itemView.findViewById(R.id.adView).getVisibility() == View.VISIBLE) shown.add(position);
        }
        return shown;
    }

    private static JSONArray rows(int count, String... keysAndValues) throws Exception {
        JSONArray rows = new JSONArray();
        // Each value gets the row index appended, e.g. rows(3, "msg", "m") gives msg values m0, m1
        // and m2; keysAndValues must have an even length.
        for (int i = 0; i < count; i++) {
            JSONObject row = new JSONObject();
            for (int k = 0; k < keysAndValues.length; k += 2) row.put(keysAndValues[k], keysAndValues[k + 1] + i);
            rows.put(row);
        }
        return rows;
    }

    @Test
    public void eachAdapterAsksForBannersOnItsCadenceOnlyWhenAdsAreOn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        InterstitialAd ad = new InterstitialAd(context);
        JSONArray videos = new JSONArray();
        // Each video row is a four-item array, and seventeen rows leave room for two banner slots.
        for (int i = 0; i < 17; i++) videos.put(new JSONArray(Arrays.asList("v" + i, "title " + i, "0", "30")));
        ArrayList<File> images = new ArrayList<>();
        for (int i = 0; i < 17; i++) images.add(new File("/saved/" + i + ".jpg"));
        for (boolean ads : new boolean[] {true, false}) {
            // Written synchronously before the adapters are built and bound, so every adapter sees
            // the current flag.
            context.getSharedPreferences("ads", 0).edit().putBoolean("ads", ads).commit();
            List<Integer> none = new ArrayList<>();
            // With ads on, the message, single video and saved image adapters show banners at
            // positions 7 and 15 of 17, every eighth row; with ads off no banner is visible.
            assertEquals(ads ? Arrays.asList(7, 15) : none, banners(new MessageAdapter(rows(17, "msg", "m"), ad), 17));
            assertEquals(ads ? Arrays.asList(7, 15) : none, banners(new SingleVideoAdapter(videos, ad), 17));
            assertEquals(ads ? Arrays.asList(7, 15) : none, banners(new DownloadImageAdapter(images), 17));
            // Playlist rows show banners at 6 and 12 of 17.
            assertEquals(ads ? Arrays.asList(6, 12) : none,
                    banners(new PlaylistVideoAdapter(rows(17, "id", "v", "title", "t", "imageurl", "https://img.example.com/"), "p", ad), 17));
            // Image rows need 26 positions to reach two banners, at 12 and 25, thirteen apart.
            assertEquals(ads ? Arrays.asList(12, 25) : none, banners(new ImageAdapter(rows(26, "thumb_image", "https://i/", "image", "https://i/"), ad), 26));
        }
    }
}
