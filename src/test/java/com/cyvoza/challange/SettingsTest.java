/*
 * Robolectric test that opens Settings and clicks its four buttons in turn. It checks that the
 * support button starts an intent wrapping a mail intent, the Instagram and rate buttons start URI
 * intents built from Configs values, and the back button finishes the activity.
 */
package com.cyvoza.challange;

import static com.cyvoza.challange.Jobs.app;
import static com.cyvoza.challange.Jobs.nextScreen;
import static com.cyvoza.challange.Jobs.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    @Test
    public void eachButtonStartsTheIntentItNames() {
        Settings settings = open(Settings.class, new Intent(app(), Settings.class));
        settings.findViewById(R.id.sSupportButt).performClick();
        // The typed getParcelableExtra overload exists only from API 33, so this test needs
        // Robolectric to run an SDK of 33 or higher.
        Intent mail = nextScreen(settings).getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        // ACTION_SENDTO with a mailto: URI is the form that targets mail apps.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + Configs.MY_SUPPORT_EMAIL_ADDRESS, mail.getDataString());
        assertEquals(Configs.SUPPORT_MAIL_SUBJECT, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(Configs.SUPPORT_MESSAGE_BODY, mail.getStringExtra(Intent.EXTRA_TEXT));

        settings.findViewById(R.id.sInstagramButt).performClick();
        // The URIs are compared as whole strings, so any change to how Settings builds them, such
        // as an added slash, fails these checks.
        assertEquals("https://instagram.com/" + Configs.INSTAGRAM_USERNAME, nextScreen(settings).getDataString());
        settings.findViewById(R.id.sRateButt).performClick();
        assertEquals("market://details?id=" + Configs.PACKAGE_NAME, nextScreen(settings).getDataString());
        settings.findViewById(R.id.sBackButt).performClick();
        // isFinishing turns true once finish() is called, so the back button is expected to close
        // Settings rather than start another screen.
        assertTrue(settings.isFinishing());
    }
}
