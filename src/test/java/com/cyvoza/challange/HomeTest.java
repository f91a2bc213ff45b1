/*
 * Robolectric tests for Home, started from the package's launch intent so that the launcher
 * activity and application class are the ones declared for the app. They check that startup fills
 * the Configs fonts and asks for storage. They also check that camera and gallery request
 * permission before opening CropImage, that the other buttons open their screens, and the Configs
 * helpers for alerts, interstitials and bitmap scaling.
 */
package com.cyvoza.challange;

import static com.cyvoza.challange.Jobs.app;
import static com.cyvoza.challange.Jobs.grant;
import static com.cyvoza.challange.Jobs.nextScreen;
import static com.cyvoza.challange.Jobs.open;
import static com.cyvoza.challange.Jobs.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    private Home launch() {
        // getLaunchIntentForPackage resolves the declared launcher activity, so open only gets a
        // Home if Home is that launcher.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return open(Home.class, launcher);
    }

    @Test
    public void startLoadsFontsShowsHomeAndAsksForStorage() {
        Home home = launch();
        // The application object must be a Configs instance, the class whose static fonts Home
        // uses for its title.
        assertTrue(app() instanceof Configs);
        List<Typeface> fonts = Configs.fontsList;
        // Only the last seven fonts of fontsList are checked, and in this order; any entries
        // before them are not constrained.
        assertEquals(Arrays.asList(Configs.bebasNeue, Configs.jaques, Configs.comfortaa, Configs.hussar,
                Configs.lemonmilk, Configs.lobster, Configs.springtime), fonts.subList(fonts.size() - 7, fonts.size()));
        assertNotNull(Configs.lemonmilk);
        TextView title = home.findViewById(R.id.hTitleTxt);
        assertEquals(home.getString(R.string.app_name), title.getText().toString());
        assertEquals(Configs.lemonmilk, title.getTypeface());
        assertNotNull(home.findViewById(R.id.adView));
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void cameraAndGalleryAskForTheirPermissionBeforeOpeningCropImage() {
        Home home = launch();
        home.findViewById(R.id.hCameraButt).performClick();
        // Without camera permission the tap only requests it, and nextScreen skips that request
        // and finds nothing else started.
        assertEquals(Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(nextScreen(home));

        // With both permissions granted, camera and gallery both open CropImage and differ only in
        // the isCamera extra.
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        home.findViewById(R.id.hCameraButt).performClick();
        assertTrue(started(home, CropImage.class).getExtras().getBoolean("isCamera"));
        home.findViewById(R.id.hGalleryButt).performClick();
        assertEquals(false, started(home, CropImage.class).getExtras().getBoolean("isCamera"));
    }

    @Test
    public void collageSettingsAndLinkButtonsOpenTheirScreens() {
        Home home = launch();
        home.findViewById(R.id.hCollageButt).performClick();
        started(home, Collages.class);
        home.findViewById(R.id.hSettingsButt).performClick();
        started(home, Settings.class);
        home.findViewById(R.id.hInstagramButt).performClick();
        // The link button starts a plain ACTION_VIEW on a web address rather than one of the app's
        // screens.
        Intent link = nextScreen(home);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://studio.example/home", link.getDataString());
    }

    @Test
    public void configsHelpersShowAnAlertAndRequestAnInterstitial() {
        Home home = launch();
        Configs.simpleAlert("Saved", home);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(home.getString(R.string.app_name), shadowOf(alert).getTitle().toString());
        assertEquals("Saved", shadowOf(alert).getMessage().toString());
        // Only checks that asking for an interstitial does not throw.
        Configs.showAdMobInterstital(home);
    }

    @Test
    public void scalingKeepsTheRatioWithTheLongSideAtTheMaximum() {
        // 1200x800 halves to 600x400, 100x200 grows to 300x600, and a 50 square grows to a 600
        // square, so smaller bitmaps are scaled up too.
        assertSize(600, 400, Configs.scaleBitmapToMaxSize(600, Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888)));
        assertSize(300, 600, Configs.scaleBitmapToMaxSize(600, Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888)));
        assertSize(600, 600, Configs.scaleBitmapToMaxSize(600, Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)));
    }

    private static void assertSize(int width, int height, Bitmap bitmap) {
        assertEquals(width, bitmap.getWidth());
        assertEquals(height, bitmap.getHeight());
    }
}
