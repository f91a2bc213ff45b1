/*
 * Robolectric tests for CropImage, which opens with an isCamera extra that decides whether it
 * first requests a camera photo or a gallery image. Each test answers that request through Jobs or
 * the pick helper. It then checks the image shown for cropping, the background chosen from the
 * presets or the gallery, and that Next renders a screen-wide square to imagePassed and opens
 * ImageEditor.
 */
package com.cyvoza.challange;

import static com.cyvoza.challange.Jobs.app;
import static com.cyvoza.challange.Jobs.jpeg;
import static com.cyvoza.challange.Jobs.open;
import static com.cyvoza.challange.Jobs.requested;
import static com.cyvoza.challange.Jobs.shown;
import static com.cyvoza.challange.Jobs.started;
import static com.cyvoza.challange.Jobs.takePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageTest {

    private CropImage crop(boolean isCamera) {
        return open(CropImage.class, new Intent(app(), CropImage.class).putExtra("isCamera", isCamera));
    }

    /** Answers the screen's last request with the picked image, as the gallery would. */
    private static void pick(Activity activity, Uri image) {
        ShadowActivity.IntentForResult request = requested(activity);
        // The gallery request is wrapped in a chooser, so the GET_CONTENT intent is read from
        // EXTRA_INTENT, while the result is sent back against the chooser intent itself.
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(image));
    }

    @Test
    public void cameraPhotoIsTurnedByItsExifAndScaled() throws Exception {
        CropImage activity = crop(true);
        // The camera writes its photo, 300 wide and 150 high and turned a quarter, where it was told.
        takePhoto(activity, 300, 150, ExifInterface.ORIENTATION_ROTATE_90);
        Bitmap shown = shown(activity.imageToBeCropped);
        // A 300x150 photo turned a quarter becomes 150x300, and scaling its long side to 600
        // doubles it to 300x600.
        assertEquals(300, shown.getWidth());
        assertEquals(600, shown.getHeight());
    }

    @Test
    public void galleryImageIsScaledAndNoPickClosesTheScreen() throws Exception {
        // Robolectric's MediaStore hands back a square bitmap of its own for any picked image.
        CropImage activity = crop(false);
        pick(activity, jpeg(new File(app().getCacheDir(), "photo.jpg"), 100, 100));
        assertEquals(600, shown(activity.imageToBeCropped).getWidth());
        assertFalse(activity.isFinishing());

        CropImage cancelled = crop(false);
        ShadowActivity.IntentForResult request = requested(cancelled);
        // Cancelling the first pick leaves nothing to crop, so the screen is expected to finish.
        shadowOf(cancelled).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void backgroundsComeFromThePresetsOrTheGalleryOrStayWhenNoneIsPicked() throws Exception {
        CropImage activity = crop(false);
        pick(activity, jpeg(new File(app().getCacheDir(), "photo.jpg"), 100, 100));
        Bitmap photo = shown(activity.imageToBeCropped);
        LinearLayout presets = activity.findViewById(R.id.ciBkgsLayout);
        assertEquals(Configs.cropBkgList.length, presets.getChildCount());
        presets.getChildAt(3).performClick();
        // There is one preset button per cropBkgList entry, in order, and the fourth sets a
        // drawable created from the resource at index 3.
        assertEquals(Configs.cropBkgList[3], shadowOf(activity.cropBkgImg.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.ciAddBkgButt).performClick();
        pick(activity, jpeg(new File(app().getCacheDir(), "background.jpg"), 100, 100));
        assertEquals(600, shown(activity.cropBkgImg).getWidth());
        // The gallery background is scaled to 600 like the photo, and the photo's bitmap stays the
        // same object, so a background result must never replace the photo.
        assertSame(photo, shown(activity.imageToBeCropped));

        // Backing out of the background picker keeps the photo being cropped.
        activity.findViewById(R.id.ciAddBkgButt).performClick();
        // Unlike a cancelled first pick, a cancelled background pick must leave the screen open.
        shadowOf(activity).receiveResult(requested(activity).intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void nextRendersTheSquareAndOpensTheEditor() throws Exception {
        CropImage activity = crop(false);
        pick(activity, jpeg(new File(app().getCacheDir(), "photo.jpg"), 100, 100));
        activity.findViewById(R.id.ciNextCropButt).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // While the render runs, a progress dialog is shown and Next is disabled, so a second tap
        // cannot start a second render.
        assertFalse(activity.nextButt.isEnabled());

        // Advancing the main looper one second lets posted and delayed work run, after which the
        // editor has been started and the dialog dismissed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        started(activity, ImageEditor.class);
        assertFalse(progress.isShowing());
        Bitmap rendered = BitmapFactory.decodeStream(activity.openFileInput("imagePassed"));
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The rendered square is as wide and as high as the screen in pixels, not the 600 pixels
        // of the displayed bitmap.
        assertEquals(width, rendered.getWidth());
        assertEquals(width, rendered.getHeight());
    }
}
