/*
 * Robolectric tests, run with native graphics so bitmaps hold real pixels, for the collage path.
 * The path starts at the template grid in Collages and continues to EditCollage, opened with a
 * collageID extra. There each template lays out cells under an overlay, long-pressed cells are
 * filled from the gallery or camera, and Next renders the frame for ImageEditor. Helpers from Jobs
 * start activities, grant permissions, write JPEGs and answer requests as the gallery or camera
 * would.
 */
package com.cyvoza.challange;

import static com.cyvoza.challange.Jobs.app;
import static com.cyvoza.challange.Jobs.grant;
import static com.cyvoza.challange.Jobs.jpeg;
import static com.cyvoza.challange.Jobs.open;
import static com.cyvoza.challange.Jobs.requested;
import static com.cyvoza.challange.Jobs.shown;
import static com.cyvoza.challange.Jobs.started;
import static com.cyvoza.challange.Jobs.takePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Environment;
import android.widget.GridView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {

    /**
     * Opens EditCollage on the given template, using the same extra that the grid sends when an
     * item is tapped.
     */
    private EditCollage collage(int id) {
        return open(EditCollage.class, new Intent(app(), EditCollage.class).putExtra("collageID", id));
    }

    @Test
    public void gridShowsEveryTemplateInColumnsOf120dpAndOpensTheTappedOne() {
        Collages collages = open(Collages.class, new Intent(app(), Collages.class));
        GridView grid = collages.findViewById(R.id.cCollagesGridView);
        assertEquals(16, grid.getAdapter().getCount());
        float density = collages.getResources().getDisplayMetrics().density;
        // The column count is the screen width divided by 120dp in pixels, truncated; a
        // 320-pixel-wide screen at density 1 gives 320 / 120 = 2.67, so 2 columns.
        assertEquals((int) (collages.getResources().getDisplayMetrics().widthPixels / (120 * density)), grid.getNumColumns());

        // Clicking position 5 must send collageID 5, so the grid index maps straight to the
        // template id.
        grid.performItemClick(grid.getChildAt(5), 5, 5);
        assertEquals(5, started(collages, EditCollage.class).getExtras().getInt("collageID"));
        collages.findViewById(R.id.cBackButt).performClick();
        assertTrue(collages.isFinishing());
    }

    @Test
    public void everyTemplateCoversItsFrameWithCellsUnderTheOverlay() {
        for (int id = 0; id < Configs.collagesList.length; id++) {
            EditCollage activity = collage(id);
            RelativeLayout frame = activity.cropLayout;
            assertEquals(640, frame.getLayoutParams().width);
            // The overlay must be the frame's last child so it draws above every cell, and every
            // other child must be a cell.
            assertSame(activity.collageBkgImg, frame.getChildAt(frame.getChildCount() - 1));
            assertEquals(frame.getChildCount() - 1, activity.cellImages.size());
            // There is one flag per pixel of the 640x640 frame, indexed [x][y], and each cell
            // marks the pixels its margins and size cover.
            boolean[][] covered = new boolean[640][640];
            for (TouchImageView cell : activity.cellImages) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cell.getLayoutParams();
                assertTrue("template " + id, params.leftMargin + params.width <= 640 && params.topMargin + params.height <= 640);
                for (int x = params.leftMargin; x < params.leftMargin + params.width; x++) {
                    for (int y = params.topMargin; y < params.topMargin + params.height; y++) {
                        covered[x][y] = true;
                    }
                }
            }
            // Counts the uncovered pixels; thirds of 640 round down, so three 213-pixel cells
            // cover 639 and one line is left.
            int bare = 0;
            for (boolean[] column : covered) {
                for (boolean pixel : column) {
                    bare += pixel ? 0 : 1;
                }
            }
            // A frame split in three leaves its last line of 640 pixels bare.
            assertTrue("template " + id + " leaves " + bare + " pixels bare", bare <= 640);
        }
    }

    @Test
    public void longPressedCellIsFilledFromTheGalleryOnceStorageMayBeRead() throws Exception {
        // Without storage permission, choosing the gallery (item 1) only asks for
        // READ_EXTERNAL_STORAGE, and requested returns null because the permission request was the
        // only one sent.
        EditCollage activity = collage(8);
        activity.cellImages.get(2).performLongClick();
        AlertDialog source = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(source).clickOnItem(1);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(requested(activity));

        // Once storage is granted, the same long press and choice start the picker, and the square
        // image it returns is shown scaled to a 600-pixel width.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.cellImages.get(2).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult request = requested(activity);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().setData(jpeg(new File(app().getCacheDir(), "cell.jpg"), 100, 100)));
        Bitmap filled = shown(activity.cellImages.get(2));
        assertEquals(600, filled.getWidth());
    }

    @Test
    public void longPressedCellIsFilledFromTheCameraTurnedByItsExif() throws Exception {
        grant(Manifest.permission.CAMERA);
        EditCollage activity = collage(8);
        activity.cellImages.get(3).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // A 400x200 photo tagged ROTATE_270 becomes 200x400 when turned, and scaling its long side
        // to 600 gives 300x600.
        takePhoto(activity, 400, 200, ExifInterface.ORIENTATION_ROTATE_270);
        Bitmap filled = shown(activity.cellImages.get(3));
        assertEquals(300, filled.getWidth());
        assertEquals(600, filled.getHeight());
    }

    @Test
    public void cameraPhotoReachesTheCollageRecreatedWhileTheCameraWasOpen() throws Exception {
        grant(Manifest.permission.CAMERA);
        // Built through a controller so the activity can be recreated while the camera request is
        // still open.
        ActivityController<EditCollage> controller = Robolectric.buildActivity(EditCollage.class,
                new Intent(app(), EditCollage.class).putExtra("collageID", 8)).setup();
        controller.get().cellImages.get(0).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = requested(controller.get()).intent;
        // The photo goes to image.jpg in external storage, where the new instance can read it by
        // path; 200x100 then scales to a width of 600.
        jpeg(new File(Environment.getExternalStorageDirectory(), "image.jpg"), 200, 100);
        EditCollage recreated = controller.recreate().get();
        // The result reaches only the recreated instance and carries no data intent, so that
        // instance must find the photo without the old one.
        shadowOf(recreated).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(600, shown(recreated.cellImages.get(0)).getWidth());
    }

    @Test
    public void nextRendersTheFrameAndOpensTheEditor() {
        EditCollage activity = collage(0);
        activity.findViewById(R.id.ecNextButt).performClick();
        started(activity, ImageEditor.class);
        // Next must write the rendered frame, 640 square like the frame, to imagePassed in the
        // app's files directory before starting ImageEditor.
        Bitmap rendered = BitmapFactory.decodeFile(new File(activity.getFilesDir(), "imagePassed").getPath());
        assertEquals(640, rendered.getWidth());
        assertEquals(640, rendered.getHeight());
        activity.findViewById(R.id.ecBackButt).performClick();
        assertTrue(activity.isFinishing());
    }
}
