package ixrovan.inshortsdpstatus.videostatus;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the stand-in server on a data folder and points the app's https requests at it. */
final class Stub {
    static final Path DATA = Paths.get("stubs/server/data");

    static StubServer serve(Path data) throws Exception {
        StubServer server = new StubServer(data);
        StubServer.pointHttpsAt(server.start());
        return server;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
