/*
 * Starts MainActivity under Robolectric and checks that its WebView holds a tel link. It then
 * checks that the WebView client takes over tel URLs and starts an ACTION_CALL intent, and lets
 * other URLs load without starting anything. A subclass that rejects ACTION_CALL shows
 * handleTelLink falling back to ACTION_DIAL.
 */
package poc.srtek.com.webviewpoc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void showsPageAndCallsOnlyTelLinks() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(shadowOf(activity.lWV).getLastLoadData().data.contains("href='tel:5550100199'"));

        var client = shadowOf(activity.lWV).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(activity.lWV, "tel:5550100199"));
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550100199", call.getDataString());

        assertFalse(client.shouldOverrideUrlLoading(activity.lWV, "https://example.com/"));
        // getNextStartedActivity removes each intent it returns, so null means the https URL
        // started nothing new.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A one-element array lets the anonymous subclass hand back the intent it receives.
        Intent[] dial = new Intent[1];
        new MainActivity() {
            @Override
            public void startActivity(Intent intent) {
                // Throwing SecurityException for ACTION_CALL makes the call fail, which drives the
                // dial fallback.
                if (Intent.ACTION_CALL.equals(intent.getAction())) throw new SecurityException();
                dial[0] = intent;
            }
        }.handleTelLink("tel:1");
        assertEquals(Intent.ACTION_DIAL, dial[0].getAction());
    }
}
