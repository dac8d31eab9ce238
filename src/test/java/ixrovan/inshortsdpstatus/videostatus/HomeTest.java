/*
 * Drives MainActivity through Robolectric and checks what each prompt, tile, drawer entry, search,
 * gesture and Back press starts. Every test builds the activity with home, acts through views or
 * menus, then reads the started Intents in order with next, which consumes each one; screen
 * reduces an Intent to its simple class name. Storage permission and a media content provider are
 * set up before each test so that shares can attach an image. Search tests also start a
 * StubServer, which stopServer shuts down after the test.
 */
package ixrovan.inshortsdpstatus.videostatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.orhanobut.dialogplus.DialogPlus;

import java.nio.file.Path;
import java.time.Duration;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** MainActivity's prompts, tiles, drawer, search, gestures and Back. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Store link MainActivity must open for its own package, shared by the update prompt, the rate
     * tile and the drawer.
     */
    private static final String STORE = "market://details?id=ixrovan.inshortsdpstatus.videostatus";
    /**
     * Gives the failing-server search a fresh empty folder to serve, so every request it makes
     * finds nothing.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set only by search tests and null otherwise, which stopServer checks.
     */
    private StubServer server;

    @Before
    public void grantStorageAndMediaStore() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(Stub.MediaStore.class, "media");
    }

    @After
    public void stopServer() {
        // Stops whichever server the test left running, including the second one the
        // failing-server test starts.
        if (server != null) server.stop();
    }

    private static MainActivity home(Intent intent) {
        // setup drives the activity through create, start and resume, so dialogs and views shown
        // on launch exist when this returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static Intent next(MainActivity home) {
        // Each call removes the oldest recorded start, so successive calls match launches in
        // order; it returns null once none remain.
        return shadowOf(home).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        // The greedy pattern removes everything up to the last dot, e.g.
        // ixrovan.inshortsdpstatus.videostatus.MainTab becomes MainTab.
        return intent.getComponent().getClassName().replaceFirst(".*\\.", "");
    }

    @Test
    public void updatePromptShowsTheMessageYesOpensTheStoreAndNoClosesIt() {
        // update "1" makes MainActivity show the DialogPlus prompt with msg as its text.
        MainActivity home = home(new Intent().putExtra("update", "1").putExtra("msg", "Update now?"));
        DialogPlus dialog = home.updateDialog;
        assertTrue(dialog.isShowing());
        assertEquals("Update now?", ((TextView) dialog.findViewById(R.id.update_msg)).getText().toString());
        dialog.findViewById(R.id.yes_button).performClick();
        assertEquals(STORE, next(home).getDataString());
        dialog.findViewById(R.id.no_button).performClick();
        // Dismissal is checked only after the main looper advances two seconds, so that work the
        // dialog posts on No has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noUpdatePromptWithUpdateZero() {
        MainActivity home = home(new Intent().putExtra("update", "0").putExtra("msg", "Update now?"));
        // With update "0" the prompt's message view is never added to the window, so the lookup
        // finds nothing.
        assertNull(home.getWindow().getDecorView().findViewById(R.id.update_msg));
    }

    @Test
    public void unpublishedAppShowsTheInstallNoticeThatOpensTheNewApp() {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so MainActivity reads Publish false and the NewApp package
        // during setup.
        context.getSharedPreferences("ads", 0).edit().putBoolean("Publish", false).putString("NewApp", "com.example.newer").commit();
        MainActivity home = home(new Intent());
        AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button opens the store page for NewApp, not the one for this app.
        assertEquals("market://details?id=com.example.newer", next(home).getDataString());
    }

    @Test
    public void homeTilesOpenTheirTabsTheStoreAndTheShare() {
        MainActivity home = home(new Intent());
        // With default preferences no install notice appears, so only the clicks below start
        // activities.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // tiles and sets are parallel arrays: dp opens the image set, status the video set and msg
        // the msg set, all in MainTab.
        int[] tiles = {R.id.dp, R.id.status, R.id.msg};
        String[] sets = {"image", "video", "msg"};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            Intent tab = next(home);
            assertEquals("MainTab", screen(tab));
            assertEquals(sets[i], tab.getStringExtra("set"));
        }
        home.findViewById(R.id.rateus).performClick();
        assertEquals(STORE, next(home).getDataString());
        home.findViewById(R.id.share).performClick();
        Intent share = next(home);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=ixrovan.inshortsdpstatus.videostatus"));
        // The stream Uri comes from the media provider registered in grantStorageAndMediaStore.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://media/"));
    }

    @Test
    public void withoutStoragePermissionTheTileAndDrawerShareSendTheTextAlone() {
        // Overrides the grant made before the test, so neither share can attach an image.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity home = home(new Intent());
        home.findViewById(R.id.share).performClick();
        ((NavigationView) home.findViewById(R.id.navigationview)).getMenu().performIdentifierAction(R.id.shareus, 0);
        // The tile share and the drawer share are checked alike, in the order they were clicked.
        for (Intent share : new Intent[] {next(home), next(home)}) {
            assertEquals("text/plain", share.getType());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=ixrovan.inshortsdpstatus.videostatus"));
            assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void drawerOpensSavedListsMailRateShareAndReportsEmptyHistoryAndLikes() {
        MainActivity home = home(new Intent());
        Menu menu = ((NavigationView) home.findViewById(R.id.navigationview)).getMenu();
        menu.performIdentifierAction(R.id.downloadds, 0);
        assertEquals("DownloadVideos", screen(next(home)));
        menu.performIdentifierAction(R.id.downloaddsimage, 0);
        assertEquals("DownloadImages", screen(next(home)));
        menu.performIdentifierAction(R.id.request, 0);
        Intent mail = next(home);
        assertArrayEquals(new String[] {"videorequests@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("InShorts:Video Request", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        menu.performIdentifierAction(R.id.rateus, 0);
        assertEquals(STORE, next(home).getDataString());
        menu.performIdentifierAction(R.id.shareus, 0);
        assertEquals(Intent.ACTION_SEND, next(home).getAction());
        menu.performIdentifierAction(R.id.history, 0);
        // With no stored history, both History and Likes show the same toast instead of opening a
        // list; the final null shows that neither started anything.
        assertEquals("No Video Seen", ShadowToast.getTextOfLatestToast());
        // Clearing the toast record makes the next assertion test the Likes entry rather than the
        // earlier History toast.
        ShadowToast.reset();
        menu.performIdentifierAction(R.id.likes, 0);
        assertEquals("No Video Seen", ShadowToast.getTextOfLatestToast());
        assertNull(next(home));
    }

    private static void search(MainActivity home, String text) {
        // Types into the search view's first child, taken as its text field, and fires the search
        // IME action on it.
        EditText field = (EditText) ((MaterialSearchView) home.findViewById(R.id.search_view)).getChildAt(0);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchStoresTheRecordsAndOpensTheResults() throws Exception {
        // Serves Stub.DATA so that the query has records to match.
        server = Stub.serve(Stub.DATA);
        MainActivity home = home(new Intent());
        search(home, "New Love");
        // The search answers asynchronously, so the test waits until a start is recorded; peek
        // leaves that start for next to take.
        Stub.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent results = next(home);
        assertEquals("MainSearchVideo", screen(results));
        // The query reaches MainSearchVideo lower-cased: New Love becomes new love.
        assertEquals("new love", results.getStringExtra("search"));
        // Matches are saved as a JSON array string under key search in the search preferences; a
        // missing key parses as an empty array.
        JSONArray records = new JSONArray(home.getSharedPreferences("search", 0).getString("search", "[]"));
        assertEquals(1, records.length());
        assertEquals("song01", records.getJSONObject(0).getString("id"));
        assertFalse(home.loadingDialog.isShowing());
    }

    @Test
    public void searchWithoutMatchesSaysNoDataFoundAndAFailingServerSaysSo() throws Exception {
        server = Stub.serve(Stub.DATA);
        MainActivity home = home(new Intent());
        search(home, "nothing like this");
        // Waits for the toast, since the empty answer also arrives asynchronously.
        Stub.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
        server.stop();
        ShadowToast.reset();
        // Restarting on the empty temporary folder makes the request fail, which gives the
        // server-problem toast instead of No Data Found.
        server = Stub.serve(folder.getRoot().toPath());
        search(home, "love");
        Stub.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Some Problem on Server", ShadowToast.getTextOfLatestToast());
        assertFalse(home.loadingDialog.isShowing());
        // Neither the empty result nor the failure opens any screen.
        assertNull(next(home));
    }

    @Test
    public void aQueryPastFiftyCharactersIsEchoed() {
        MainActivity home = home(new Intent());
        EditText field = (EditText) ((MaterialSearchView) home.findViewById(R.id.search_view)).getChildAt(0);
        // Exactly fifty characters produce no echo while fifty-one do, so the echo needs strictly
        // more than fifty.
        String fifty = "12345678901234567890123456789012345678901234567890";
        field.setText(fifty);
        assertNull(ShadowToast.getTextOfLatestToast());
        field.setText(fifty + "1");
        assertEquals(fifty + "1", ShadowToast.getTextOfLatestToast());
    }

    private static void touch(MainActivity home, long down, long at, int action, float x, float y) {
        // Sends a synthetic event straight to dispatchTouchEvent, with down as the gesture start
        // time and at as the event time.
        home.dispatchTouchEvent(MotionEvent.obtain(down, at, action, x, y, 0));
    }

    @Test
    public void swipeRightOpensAboutDoubleTapOpensDpAndBackOpensListApp() {
        MainActivity home = home(new Intent());
        // A 200 pixel move to the right over 100 ms counts as a right swipe, which opens
        // AboutActivity.
        long t = SystemClock.uptimeMillis();
        touch(home, t, t, MotionEvent.ACTION_DOWN, 100, 300);
        touch(home, t, t + 50, MotionEvent.ACTION_MOVE, 200, 300);
        touch(home, t, t + 100, MotionEvent.ACTION_UP, 300, 300);
        assertEquals("AboutActivity", screen(next(home)));

        // Starting a second later keeps these taps out of the swipe's gesture; two taps 100 ms
        // apart at one point form a double tap, which opens MainTab on the image set.
        t = SystemClock.uptimeMillis() + 1000;
        touch(home, t, t, MotionEvent.ACTION_DOWN, 300, 300);
        touch(home, t, t + 10, MotionEvent.ACTION_UP, 300, 300);
        touch(home, t + 100, t + 100, MotionEvent.ACTION_DOWN, 300, 300);
        touch(home, t + 100, t + 110, MotionEvent.ACTION_UP, 300, 300);
        Intent tab = next(home);
        assertEquals("MainTab", screen(tab));
        assertEquals("image", tab.getStringExtra("set"));

        // Back on the home screen starts ListApp and leaves MainActivity running rather than
        // finishing it.
        home.onBackPressed();
        assertEquals("ListApp", screen(next(home)));
        assertFalse(home.isFinishing());
    }
}
