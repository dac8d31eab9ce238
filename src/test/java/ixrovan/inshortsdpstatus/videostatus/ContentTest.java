/*
 * Drives the screens end to end under Robolectric against a StubServer started from Stub.DATA,
 * with the app config stored in the "ads" preferences before each test. Small helpers open a
 * screen, read the intent of the next screen started, wait for a list to fill and lay it out, and
 * fetch a view inside one row. Each test follows one user path from a tab or screen to the next
 * and checks the extras passed, the stored preferences and the toasts shown.
 */
package ixrovan.inshortsdpstatus.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The tabs, DP, messages, video status, the player and search results. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    /**
     * Five rows in one "Sheet1" array: two carry "video", which the video tab shows, and three
     * carry "Package", which ListApp lists; org.json accepts the single quotes.
     */
    static final String CONFIG = "{'Sheet1':[{'ads':'1','Package':'ixrovan.inshortsdpstatus.videostatus','key':'k','version':'5'},"
            + "{'video':'Love Status'},{'video':'Sad Status'},{'Package':'com.example.quotes'},{'Package':'com.example.wallpapers'}]}";
    /**
     * Sheet id that the DP tab's love button passes on as "Sheet"; the message sheet below plays
     * the same part for the messages tab.
     */
    private static final String DP_SHEET = "1RFN17YtFxc2Vs9JuR2V3ESIQXcJceNRo3aFZAdFexT8";
    private static final String MSG_SHEET = "1DjrOnFY4ayyAWyhjd2csseHMok_5Z_F74cGRYeXhTqA";
    private StubServer server;

    @Before
    public void serveAndStoreTheConfig() throws Exception {
        // The server starts before any screen opens and is stopped after each test, so the next
        // test can start its own.
        server = Stub.serve(Stub.DATA);
        RuntimeEnvironment.getApplication().getSharedPreferences("ads", 0).edit().putString("json", CONFIG).commit();
        // Storage permission is granted so DpImageShare can write into DpStatusVideos.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the screen through create, start and resume, so its views and click
        // listeners are in place.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent next(Activity activity) {
        // Each call takes the next recorded start, so calls must follow the order in which the
        // screens were started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The list once its adapter holds at least count rows, laid out. */
    private static RecyclerView list(Activity activity, int count) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Rows arrive through network callbacks, so the helper waits on the adapter count rather
        // than a fixed delay.
        Stub.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        // Laying out creates the view holders that row needs; without it,
        // findViewHolderForAdapterPosition returns null.
        Stub.layout(list);
        return list;
    }

    private static View row(RecyclerView list, int position, int id) {
        // Only rows laid out on screen have a holder, so a far row needs a scroll and a layout
        // first.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static MainTab tab(String set) {
        return open(MainTab.class, new Intent().putExtra("set", set));
    }

    /** The started screen's intent, checked against its class. */
    private static Intent started(Activity from, Class<?> screen) {
        Intent intent = next(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void mainTabOpensOnTheTabThatSetNames() {
        // A null "set" must land on the first tab, like an unknown one.
        String[] sets = {"image", "video", "msg", null};
        int[] tabs = {0, 1, 2, 0};
        for (int i = 0; i < sets.length; i++) {
            assertEquals(tabs[i], ((ViewPager) tab(sets[i]).findViewById(R.id.pager)).getCurrentItem());
        }
    }

    @Test
    public void dpCategoryListsTheSheetsPicturesAndAPictureOpensTheShareScreen() throws Exception {
        MainTab tab = tab("image");
        // The love button is expected to open DpListActivity with the DP sheet and its "Sheet1"
        // array.
        tab.findViewById(R.id.love).performClick();
        Intent category = started(tab, DpListActivity.class);
        assertEquals("Sheet1", category.getStringExtra("namestate"));
        assertEquals(DP_SHEET, category.getStringExtra("Sheet"));
        DpListActivity pictures = open(DpListActivity.class, category);
        // Waiting for three rows covers the request to the stub server.
        RecyclerView list = list(pictures, 3);
        assertEquals(3, list.getAdapter().getItemCount());
        // The second picture's row must open DpImageShare with the same address as both full image
        // and thumbnail.
        row(list, 1, R.id.mainlini).performClick();
        Intent picture = started(pictures, DpImageShare.class);
        assertEquals("https://images.example.com/dp/love2.png", picture.getStringExtra("image"));
        assertEquals("https://images.example.com/dp/love2.png", picture.getStringExtra("imagethum"));
    }

    @Test
    public void unknownDpCategorySaysSomeProblemOnServer() throws Exception {
        open(DpListActivity.class, new Intent().putExtra("namestate", "Sheet1").putExtra("Sheet", "1A7I2i7fDeMZm3djDE_CUu_zbo2IW5Q1g2FlO_snx2VM"));
        // Both failure paths in DpListActivity end with the same server-problem text, so the test
        // only waits for a toast.
        Stub.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Some Problem on Server", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dpPictureIsShownSavedAsJpgWhereSavedImagesFindItAndShared() throws Exception {
        String image = "https://images.example.com/dp/love1.png";
        DpImageShare share = open(DpImageShare.class, new Intent().putExtra("imagethum", image).putExtra("image", image));
        ImageView view = share.findViewById(R.id.image_pic);
        // The placeholder drawable is kept so that the wait ends once the fetched picture replaces
        // it.
        Drawable placeholder = view.getDrawable();
        Stub.until(() -> view.getDrawable() != placeholder);
        share.findViewById(R.id.ImageDownload).performClick();
        // love1.png becomes love1.jpg, following DpImageShare's naming.
        File saved = new File(Environment.getExternalStorageDirectory(), "DpStatusVideos/love1.jpg");
        assertTrue(saved.length() > 0);
        // The saved file must also appear in the list the saved-images screen shows.
        assertTrue(new StatusFiles().getImageFiles().contains(saved));
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.ImageShare).performClick();
        // The chooser wraps the share intent under EXTRA_INTENT, so the stream is read from the
        // inner intent.
        Intent sent = next(share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(saved), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void messageCategoryListsMessagesWithoutWrittenBreaksAndAMessageIsShownCopiedAndShared() throws Exception {
        MainTab tab = tab("msg");
        tab.findViewById(R.id.love).performClick();
        Intent category = started(tab, TextDisplay.class);
        assertEquals("Sheet1", category.getStringExtra("category"));
        assertEquals(MSG_SHEET, category.getStringExtra("Sheet"));
        TextDisplay messages = open(TextDisplay.class, category);
        RecyclerView list = list(messages, 3);
        // The first two rows are compared as exact strings, so any extra characters left in the
        // text fail them.
        assertEquals("Love is patient,love is kind.", ((TextView) row(list, 0, R.id.minatext)).getText().toString());
        assertEquals("You are my today and all of my tomorrows.", ((TextView) row(list, 1, R.id.minatext)).getText().toString());
        // TextDisplay also caches the three messages in the "list" preferences under "TextRoma".
        assertEquals(3, new JSONArray(messages.getSharedPreferences("list", 0).getString("TextRoma", "[]")).length());
        row(list, 0, R.id.main_msg).performClick();
        Intent message = started(messages, FullMsgDisplay.class);
        assertEquals("Love is patient,love is kind.", message.getStringExtra("msg"));

        FullMsgDisplay full = open(FullMsgDisplay.class, message);
        assertEquals("Love is patient,love is kind.", ((TextView) full.findViewById(R.id.maintext)).getText().toString());
        // Copy and share are both checked against the same text the row passed on.
        full.findViewById(R.id.copytext).performClick();
        ClipboardManager clipboard = (ClipboardManager) full.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Love is patient,love is kind.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        full.findViewById(R.id.sharetext).performClick();
        Intent sent = next(full).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Love is patient,love is kind.", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void videoStatusListsConfigVideosAndPagesTheSheetTwelveRowsAtATime() throws Exception {
        // With the config removed, the video tab must build an empty list instead of failing.
        RuntimeEnvironment.getApplication().getSharedPreferences("ads", 0).edit().remove("json").commit();
        assertEquals(0, ((RecyclerView) tab("video").findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        RuntimeEnvironment.getApplication().getSharedPreferences("ads", 0).edit().putString("json", CONFIG).commit();
        MainTab tab = tab("video");
        RecyclerView categories = tab.findViewById(R.id.recyclerView);
        Stub.layout(categories);
        // Only the two config rows carrying "video" become tiles.
        assertEquals(2, categories.getAdapter().getItemCount());
        View name = row(categories, 0, R.id.title);
        // The hidden picture must leave the title the tile's full width.
        assertEquals(((View) name.getParent()).getWidth(), name.getWidth());
        row(categories, 0, R.id.card_view2).performClick();
        Intent category = started(tab, VideoListMain.class);
        assertEquals("Love Status", category.getStringExtra("namestate"));

        VideoListMain videos = open(VideoListMain.class, category);
        // The first page yields eleven rows, which are also cached under the category name.
        RecyclerView list = list(videos, 11);
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals(11, new JSONArray(videos.getSharedPreferences("list", 0).getString("Love Status", "[]")).length());
        // Scrolling to the end and back by one pixel is expected to have requested the next page,
        // moving the offset to 24.
        list.scrollBy(0, 100000);
        list.scrollBy(0, -1);
        assertEquals(24, videos.getOffset$videostatus());
        // The second page brings the total to fifteen and clears hasMore, and the unchanged offset
        // shows that no third page was requested.
        list = list(videos, 15);
        assertEquals(15, list.getAdapter().getItemCount());
        assertFalse(videos.getHasMore$videostatus());
        assertEquals(24, videos.getOffset$videostatus());

        // Back at the top, the first row's picture opens the player with the row's id, title and
        // range.
        list.scrollToPosition(0);
        Stub.layout(list);
        row(list, 0, R.id.main_image).performClick();
        Intent play = started(videos, MainVideoView.class);
        assertEquals("love01", play.getStringExtra("videoid"));
        assertEquals("Love status 1", play.getStringExtra("Title"));
        assertEquals("1", play.getStringExtra("start"));
        assertEquals("31", play.getStringExtra("endt"));
    }

    @Test
    public void playerPlaysTheRangeAndAddsToHistoryAndLikesThatHomeListsNewestFirst() throws Exception {
        // The first visit passes a range, which must reach the embed address as start and end.
        MainVideoView first = open(MainVideoView.class, new Intent().putExtra("videoid", "love01").putExtra("Title", "One").putExtra("start", "1").putExtra("endt", "31"));
        assertTrue(shadowOf((WebView) first.findViewById(R.id.youtubevideo)).getLastLoadedUrl().endsWith("/embed/love01?autoplay=1&start=1&end=31"));
        // The second visit has no range and is the one added to Likes.
        MainVideoView second = open(MainVideoView.class, new Intent().putExtra("videoid", "song02").putExtra("Title", "Two"));
        second.findViewById(R.id.fevrate).performClick();
        // History keeps visits oldest first and the placeholder is gone, so it holds exactly the
        // two videos.
        JSONArray history = new JSONArray(second.getSharedPreferences("History", 0).getString("History", null));
        assertEquals(2, history.length());
        assertEquals("love01", history.getJSONObject(0).getString("VideoUrl"));
        assertEquals("Two", history.getJSONObject(1).getString("Title"));
        assertEquals(1, new JSONArray(second.getSharedPreferences("History", 0).getString("Likes", null)).length());

        MainActivity home = open(MainActivity.class, new Intent());
        ((NavigationView) home.findViewById(R.id.navigationview)).getMenu().performIdentifierAction(R.id.history, 0);
        Intent shown = started(home, VideoMainListSet.class);
        assertTrue(shown.getBooleanExtra("history", false));
        JSONArray newestFirst = new JSONObject(shown.getStringExtra("ListContent")).getJSONArray("data");
        assertEquals("song02", newestFirst.getJSONObject(0).getString("VideoUrl"));
        assertEquals("love01", newestFirst.getJSONObject(1).getString("VideoUrl"));
        ((NavigationView) home.findViewById(R.id.navigationview)).getMenu().performIdentifierAction(R.id.likes, 0);
        shown = started(home, VideoMainListSet.class);
        assertTrue(shown.getBooleanExtra("likes", false));
        assertEquals(1, new JSONObject(shown.getStringExtra("ListContent")).getJSONArray("data").length());
    }

    @Test
    public void searchResultsListTheStoredRecordsAndARowPlaysIt() throws Exception {
        // Search results are stored in advance, because MainSearchVideo reads them without any
        // request.
        RuntimeEnvironment.getApplication().getSharedPreferences("search", 0).edit()
                .putString("search", "[{'id':'song01','title':'New love song','imageurl':'https://img.youtube.com/vi/song01/mqdefault.jpg'},"
                        + "{'id':'song04','title':'New year status','imageurl':'https://img.youtube.com/vi/song04/mqdefault.jpg'}]").commit();
        MainSearchVideo results = open(MainSearchVideo.class, new Intent().putExtra("search", "new"));
        // The search text becomes the screen title.
        assertEquals("new", results.getSupportActionBar().getTitle());
        RecyclerView list = list(results, 2);
        assertEquals("New year status", ((TextView) row(list, 1, R.id.title)).getText().toString());
        // Tapping the second row must open the player for that record's id and title.
        row(list, 1, R.id.card_view2).performClick();
        Intent play = started(results, MainVideoView.class);
        assertEquals("song04", play.getStringExtra("videoid"));
        assertEquals("New year status", play.getStringExtra("Title"));
    }
}
