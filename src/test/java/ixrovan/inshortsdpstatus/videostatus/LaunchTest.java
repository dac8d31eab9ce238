/*
 * Runs the Splash screen against a StubServer that serves a config sheet, then checks what it
 * writes into the ads preferences and whether it hands over to MainActivity. launch serves a
 * folder, builds Splash, keeps its ads preferences and advances the main looper one second;
 * started then waits for the handoff Intent. config writes a tab-separated sheet whose first data
 * row decides the ads, Publish, NewApp, key and update outcomes. Failing configs are detected by
 * their toast and by no activity being started.
 */
package ixrovan.inshortsdpstatus.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Splash loads the config, stores its flags and opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Package the config row must carry for the app to count as published.
     */
    private static final String PACKAGE = "ixrovan.inshortsdpstatus.videostatus";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StubServer server;
    /**
     * Set by launch and read by started and the assertions.
     */
    private Splash splash;
    /**
     * Fetched from the Splash instance itself, so it holds what Splash wrote.
     */
    private SharedPreferences ads;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    private void launch(Path data) throws Exception {
        server = Stub.serve(data);
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
        splash = controller.get();
        ads = splash.getSharedPreferences("ads", Context.MODE_PRIVATE);
        // Advancing one second runs the work Splash posts within that window; network replies may
        // arrive later, which is why the tests also wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** A config sheet with the given first row (ads, Package, key, version). */
    private Path config(String firstRow) throws Exception {
        // Path under the served root where Splash looks for the sheet; the header gives the column
        // order ads, Package, key, version.
        Path sheet = folder.getRoot().toPath().resolve("YOUR_SPREADSHEET_ID/Sheet1.tsv");
        Files.createDirectories(sheet.getParent());
        Files.write(sheet, Arrays.asList("ads\tPackage\tkey\tversion", firstRow));
        // The served root is the temporary folder itself, not the sheet's directory.
        return folder.getRoot().toPath();
    }

    private Intent started() throws Exception {
        // Waits for the asynchronous handoff, then consumes it, so a second call would see the
        // next start.
        Stub.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void sampleConfigIsStoredAndOpensHomeWithTheUpdatePrompt() throws Exception {
        launch(Stub.DATA);
        Intent home = started();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The sample row yields update "1", which MainActivity turns into the update prompt.
        assertEquals("1", home.getStringExtra("update"));
        assertTrue(ads.getBoolean("ads", false));
        assertTrue(ads.getBoolean("Publish", false));
        assertEquals(PACKAGE, ads.getString("NewApp", null));
        assertEquals("sample-key", ads.getString("key", null));
        // The whole response is kept as JSON under json, with one Sheet1 entry for each data row.
        assertEquals(6 - 1, new JSONObject(ads.getString("json", "{}")).getJSONArray("Sheet1").length());
        // Splash finishes itself after starting home.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void otherAdsValueOtherPackageAndOldVersionTurnAdsOffUnpublishAndSkipTheUpdate() throws Exception {
        // ads "true" instead of the sample value turns ads off, a different package sets Publish
        // false and becomes NewApp, and version 4 yields update "0".
        launch(config("true\tcom.example.newer\tk2\t4"));
        Intent home = started();
        assertEquals("0", home.getStringExtra("update"));
        assertFalse(ads.getBoolean("ads", true));
        assertFalse(ads.getBoolean("Publish", true));
        assertEquals("com.example.newer", ads.getString("NewApp", null));
        assertEquals("k2", ads.getString("key", null));
    }

    @Test
    public void nonNumericVersionKeepsTheStoredKeysShowsTheMessageAndOpensNothing() throws Exception {
        // The version five is not a number: the key is saved before that, but the failure shows
        // the network toast and nothing opens.
        launch(config("1\t" + PACKAGE + "\tk3\tfive"));
        // Waits for the key write, then drains the main looper so that the toast posted after the
        // failure is recorded.
        Stub.until(() -> ads.contains("key"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("k3", ads.getString("key", null));
        assertEquals("Exception check yout network", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void configWithoutItsSheetShowsTheMessageAndStays() throws Exception {
        // Only Other.tsv exists, so Sheet1 is missing from the response.
        Path sheet = folder.getRoot().toPath().resolve("YOUR_SPREADSHEET_ID/Other.tsv");
        Files.createDirectories(sheet.getParent());
        Files.write(sheet, Arrays.asList("ads", "1"));
        launch(folder.getRoot().toPath());
        Stub.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Exception check yout network", ShadowToast.getTextOfLatestToast());
        // json is saved even though Sheet1 is missing.
        assertTrue(ads.contains("json"));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkShowsTheNoticeAndRequestsNothing() throws Exception {
        server = Stub.serve(Stub.DATA);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes Splash treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("Check Your Network Connection", ShadowToast.getTextOfLatestToast());
        // Sleeping and then idling gives any stray request time to post back, so the missing json
        // shows that nothing was fetched.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(splash.getSharedPreferences("ads", Context.MODE_PRIVATE).contains("json"));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
