/*
 * Builds MainActivity, checks that it started RegistrationIntentService, then runs the service's
 * handler directly twice and expects the same non-empty token both times.
 */
package gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import ixrovan.inshortsdpstatus.videostatus.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MainActivity starts the registration, which stores this install's push token. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    @Test
    public void homeStartsTheRegistrationThatStoresAStableToken() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        Intent start = shadowOf(home).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), start.getComponent().getClassName());
        RegistrationIntentService service = Robolectric.buildService(RegistrationIntentService.class, start).create().get();
        // Calling onHandleIntent directly runs it on the test thread, so the token is stored
        // before the next line reads it.
        service.onHandleIntent(start);
        String token = service.getSharedPreferences("gcm", 0).getString("token", "");
        assertTrue(token.length() > 0);
        // A second run must store the same token, not a new one.
        service.onHandleIntent(start);
        assertEquals(token, service.getSharedPreferences("gcm", 0).getString("token", ""));
    }
}
