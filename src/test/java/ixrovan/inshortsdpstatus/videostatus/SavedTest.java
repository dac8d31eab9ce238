/*
 * Opens the saved-content screens with Robolectric and checks their lists, playback starts, menu
 * actions and confirm-then-delete flows. VideoMainListSet is tested in its history, favourites and
 * category forms, selected by extras and fed by the History preferences; DownloadVideos and
 * DownloadImages read real files that saved writes under DpStatusVideos. row lays out a list and
 * returns one view from a row, and answer clicks a button on the latest confirmation dialog and
 * drains the main looper. AboutActivity and ListApp come last, with ListApp fed by the json config
 * in the ads preferences.
 */
package ixrovan.inshortsdpstatus.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** History and favourites, saved videos and pictures, About and ListApp. */
@RunWith(RobolectricTestRunner.class)
public class SavedTest {
    /**
     * Single-quoted JSON, which org.json accepts; song02 comes first here.
     */
    private static final String HISTORY = "{'data':[{'VideoUrl':'song02','Title':'Two'},{'VideoUrl':'love01','Title':'One'}]}";

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs create through resume, so lists are filled when this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static View row(Activity activity, int position, int id) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition finds only holders that have been laid out, so
        // Stub.layout runs first; position must be within the list.
        Stub.layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Answers the latest "Are you sure?" dialog. */
    private static void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        // Drains the main looper so that the work the click triggers, such as deleting or
        // finishing, is done before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File saved(String name) throws Exception {
        // Three bytes keep the file non-empty, so the listing includes it.
        File file = new File(Environment.getExternalStorageDirectory(), "DpStatusVideos/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        return file;
    }

    @Test
    public void historyListsNewestFirstPlaysARowAndDeleteAllAfterYesEmptiesIt() {
        // The stored History list has love01 first, and the screen shows it reversed, with Two on
        // top.
        RuntimeEnvironment.getApplication().getSharedPreferences("History", 0).edit()
                .putString("History", "[{'VideoUrl':'love01','Title':'One'},{'VideoUrl':'song02','Title':'Two'}]").commit();
        // Cate_id no together with history true selects the history form and its title.
        VideoMainListSet history = open(VideoMainListSet.class, new Intent().putExtra("ListContent", HISTORY).putExtra("Cate_id", "no").putExtra("history", true));
        assertEquals("History", history.getSupportActionBar().getTitle());
        assertEquals("Two", ((TextView) row(history, 0, R.id.title)).getText().toString());
        // Tapping the row plays its VideoUrl, passed as videoid.
        row(history, 0, R.id.card_view2).performClick();
        Intent play = shadowOf(history).getNextStartedActivity();
        assertEquals(MainVideoView.class.getName(), play.getComponent().getClassName());
        assertEquals("song02", play.getStringExtra("videoid"));

        shadowOf(history).clickMenuItem(R.id.rate);
        assertEquals("market://details?id=ixrovan.inshortsdpstatus.videostatus", shadowOf(history).getNextStartedActivity().getDataString());
        shadowOf(history).clickMenuItem(R.id.deleteall);
        // No closes the dialog and leaves the screen open.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(history.isFinishing());
        shadowOf(history).clickMenuItem(R.id.deleteall);
        answer(DialogInterface.BUTTON_POSITIVE);
        // Yes replaces the list with [{'no':'no'}] rather than an empty array, then finishes the
        // screen.
        assertEquals("[{'no':'no'}]", history.getSharedPreferences("History", 0).getString("History", null));
        assertTrue(history.isFinishing());
    }

    @Test
    public void deleteAllClearsLikesOnlyInFavouritesAndShareSendsTheBannerWhereStorageIsAllowed() {
        RuntimeEnvironment.getApplication().getSharedPreferences("History", 0).edit()
                .putString("History", "[{'VideoUrl':'love01','Title':'One'}]").putString("Likes", "[{'VideoUrl':'love01','Title':'One'}]").commit();
        // This class has no per-test setup, so the media provider is registered here; storage
        // permission is not granted yet.
        Robolectric.setupContentProvider(Stub.MediaStore.class, "media");
        // A numeric Cate_id makes this a category list, where delete all shows no dialog at all.
        VideoMainListSet category = open(VideoMainListSet.class, new Intent().putExtra("ListContent", "{'data':[{'VideoUrl':'love01','LastId':1}]}").putExtra("Cate_id", "7"));
        shadowOf(category).clickMenuItem(R.id.deleteall);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(category).clickMenuItem(R.id.share);
        // Without storage permission the share is text only.
        assertEquals("text/plain", shadowOf(category).getNextStartedActivity().getType());

        // Granting permission now lets the favourites share attach an image.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoMainListSet likes = open(VideoMainListSet.class, new Intent().putExtra("ListContent", HISTORY).putExtra("Cate_id", "no").putExtra("likes", true));
        assertEquals("Favorites Video", likes.getSupportActionBar().getTitle());
        shadowOf(likes).clickMenuItem(R.id.share);
        Intent share = shadowOf(likes).getNextStartedActivity();
        assertEquals("image/*", share.getType());
        shadowOf(likes).clickMenuItem(R.id.deleteall);
        answer(DialogInterface.BUTTON_POSITIVE);
        // Delete all in favourites clears only Likes, and History keeps its entry.
        assertEquals("[{'no':'no'}]", likes.getSharedPreferences("History", 0).getString("Likes", null));
        assertEquals("[{'VideoUrl':'love01','Title':'One'}]", likes.getSharedPreferences("History", 0).getString("History", null));
    }

    @Test
    public void savedVideosListPlayAndDeleteAfterYes() throws Exception {
        // Only the .mp4 file is listed; the picture beside it is ignored.
        File video = saved("Clip $ 42.mp4");
        saved("picture.jpg");
        DownloadVideos videos = open(DownloadVideos.class, new Intent());
        RecyclerView list = videos.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Clip $ 42.mp4", ((TextView) row(videos, 0, R.id.videotitle)).getText().toString());
        // Tapping the video starts playback with the full path and the file name as extras; the
        // same Intent opens DownloadVideoView below.
        row(videos, 0, R.id.video_view).performClick();
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals(video.toString(), play.getStringExtra("videoid"));
        assertEquals("Clip $ 42.mp4", play.getStringExtra("Name"));
        // The whatsapp_share view on this row opens the delete confirmation; after Yes the file is
        // gone, the list is empty and a toast is shown.
        row(videos, 0, R.id.whatsapp_share).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(video.exists());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("Video Deleted", ShadowToast.getTextOfLatestToast());

        // The player is built from the recorded Intent after the file has been deleted, yet it
        // still shows the name and sets the path.
        DownloadVideoView player = open(DownloadVideoView.class, play);
        assertEquals("Clip $ 42.mp4", ((TextView) player.findViewById(R.id.video_title)).getText().toString());
        assertEquals(video.toString(), shadowOf((VideoView) player.findViewById(R.id.videoview)).getVideoPath());
    }

    @Test
    public void savedImagesListShareAndDeleteAfterYes() throws Exception {
        File image = saved("picture.jpg");
        saved("Clip.mp4");
        DownloadImages images = open(DownloadImages.class, new Intent());
        RecyclerView list = images.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        row(images, 0, R.id.imageshare_share).performClick();
        // Share starts a chooser, and the Intent wrapped in EXTRA_INTENT carries a file Uri for
        // the picture.
        Intent sent = shadowOf(images).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(image), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // On this screen too, whatsapp_share leads to deletion after Yes.
        row(images, 0, R.id.whatsapp_share).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(image.exists());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aboutShowsNameAndVersionAndListAppListsConfigAppsAndLeavesOnBack() {
        AboutActivity about = open(AboutActivity.class, new Intent());
        assertEquals("Dp Status and Video", ((TextView) about.findViewById(R.id.appname)).getText().toString());
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.text)).getText().toString());

        // ListApp reads its app list from the json config stored under ads, and ContentTest.CONFIG
        // supplies three entries.
        RuntimeEnvironment.getApplication().getSharedPreferences("ads", 0).edit().putString("json", ContentTest.CONFIG).commit();
        ListApp apps = open(ListApp.class, new Intent());
        RecyclerView list = apps.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("com.example.quotes", ((TextView) row(apps, 1, R.id.title)).getText().toString());
        row(apps, 1, R.id.card_view2).performClick();
        assertEquals("market://details?id=com.example.quotes", shadowOf(apps).getNextStartedActivity().getDataString());
        // Unlike on the home screen, Back here finishes the activity.
        apps.onBackPressed();
        assertTrue(apps.isFinishing());
    }
}
