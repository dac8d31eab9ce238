/*
 * Supplies the app tests' shared setup. serve loads a data folder into a StubServer, starts it and
 * sends this JVM's https URLs to it. MediaStore is a ContentProvider that accepts image saves.
 * layout and until drive the Robolectric main looper: one forces a 480 px square layout, the other
 * polls a condition. serve has to run before the first https URL is made in the JVM, because URL
 * caches a protocol's handler once it is looked up. The test owns the returned server and must
 * stop it.
 */
package ixrovan.inshortsdpstatus.videostatus;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;

import java.io.File;
import java.io.IOException;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the stand-in server on a data folder and points the app's https requests at it. */
final class Stub {
    /**
     * Relative, so it resolves against the folder the test JVM is started in.
     */
    static final Path DATA = Paths.get("stubs/server/data");

    static StubServer serve(Path data) throws Exception {
        StubServer server = new StubServer(data);
        // start() picks a free port, so its address is handed on here. Calling serve again moves
        // all https traffic to the newest server, because the handler rereads the setting on each
        // request.
        StubServer.pointHttpsAt(server.start());
        return server;
    }

    /**
     * The device's media store, which Robolectric lacks: each inserted image is a file. Without the
     * storage permission it refuses to write the image, so the insert gives null, as on a device.
     */
    public static final class MediaStore extends ContentProvider {
        /**
         * Ids start at 1 and are counted per provider instance, never reset or reused.
         */
        private int count;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Always gives a uri, even without the storage permission, and stores nothing from the
            // values: the first insert ends in /1, the next in /2. The permission is tested only
            // when openFile is called.
            return ContentUris.withAppendedId(uri, ++count);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Checked on every open, so a test can grant or withhold WRITE_EXTERNAL_STORAGE before
            // a save to choose the path the app takes. Without the permission the caller gets this
            // SecurityException.
            if (getContext().checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("no storage permission");
            }
            try {
                // Each open makes a new temp file, so bytes written through a uri are not found by
                // opening that uri again.
                File file = File.createTempFile("media", ".jpg");
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);
            } catch (IOException e) {
                // Wrapped because openFile may only declare FileNotFoundException.
                throw new java.io.FileNotFoundException(e.getMessage());
            }
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports one row updated without storing anything.
            return 1;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Callers get a null cursor, so nothing inserted can be queried back.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }

    /** Measures and lays the view out on a small screen, so a list binds its visible rows. */
    static void layout(View view) {
        // EXACTLY makes the view 480 by 480 px whatever its layout params say, so a list creates
        // only the rows that fit.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 480);
        // Runs what measuring and layout posted to the main looper before the caller inspects the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round, so one that already holds costs no sleep.
        // 500 rounds of 20 ms bound the wait at about ten seconds. Time running out raises no
        // error, so callers must check the condition again themselves.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs work posted after the final check or during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
