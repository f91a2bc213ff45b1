/*
 * Robolectric tests for ImageEditor, each starting from a 200-pixel blue JPEG written to
 * imagePassed. The tests open each tool bar in turn and check that only that bar is shown and the
 * share row is hidden. They then check frames, stickers, textures, GPUImage filters and text, the
 * flattened JPEG handed to the share chooser, and the confirm dialog on back. Helpers match
 * drawables to resource ids, so each Configs list must keep the same order as the buttons built
 * from it.
 */
package com.cyvoza.challange;

import static com.cyvoza.challange.Jobs.app;
import static com.cyvoza.challange.Jobs.idle;
import static com.cyvoza.challange.Jobs.nextScreen;
import static com.cyvoza.challange.Jobs.open;
import static com.cyvoza.challange.Jobs.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import stickerview.StickerImageView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditorTest {

    private ImageEditor editor;

    @Before
    public void openWithAPassedImage() throws Exception {
        // The editor loads its image from imagePassed when it opens, so the file has to be written
        // before open is called.
        Bitmap passed = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        passed.eraseColor(Color.BLUE);
        try (FileOutputStream out = app().openFileOutput("imagePassed", 0)) {
            passed.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        editor = open(ImageEditor.class, new Intent(app(), ImageEditor.class));
    }

    private <T extends View> T view(int id) {
        return editor.findViewById(id);
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
    }

    private void assertOnlyBarShown(RelativeLayout bar) {
        for (RelativeLayout each : new RelativeLayout[]{editor.framesLayoutBar, editor.stickersLayoutBar,
                editor.texturesLayoutBar, editor.filtersLayoutBar, editor.textLayoutBar}) {
            // The chosen bar must be VISIBLE and every other bar INVISIBLE rather than GONE.
            assertEquals(each == bar ? View.VISIBLE : View.INVISIBLE, each.getVisibility());
        }
        // While any bar is open, the share row stays hidden.
        assertEquals(View.INVISIBLE, editor.shareLayout.getVisibility());
    }

    /** One button a resource: the one at index shows it on the image, the first clears it. */
    private static void assertChoosesThenClears(LinearLayout buttons, int[] resources, int index, ImageView image) {
        assertEquals(resources.length, buttons.getChildCount());
        buttons.getChildAt(index).performClick();
        // getCreatedFromResId ties the drawable to its resource, so the button at index i must set
        // resources[i].
        assertEquals(resources[index], shadowOf(image.getDrawable()).getCreatedFromResId());
        // The first button of each list clears the image instead of setting a resource.
        buttons.getChildAt(0).performClick();
        assertNull(image.getDrawable());
    }

    /** A sticker as the editor offers it: scale, delete and border handles, and no flip. */
    private static void assertHandlesButFlip(StickerImageView sticker) {
        // The flip handle is detached from the sticker, while the scale, delete and border handles
        // stay its children.
        assertNull(sticker.iv_flip.getParent());
        assertSame(sticker, sticker.iv_scale.getParent());
        assertSame(sticker, sticker.iv_delete.getParent());
        assertSame(sticker, sticker.iv_border.getParent());
    }

    @Test
    public void framesAreChosenClearedTintedFadedAndClosed() {
        click(R.id.ieFramesButt);
        // A second tap on the frames button still leaves the bar shown, so the button opens the
        // bar rather than toggling it.
        click(R.id.ieFramesButt);
        assertOnlyBarShown(editor.framesLayoutBar);
        assertChoosesThenClears(view(R.id.ieFramesListLayout), Configs.framesList, 4, editor.frameImg);

        LinearLayout colors = view(R.id.ieFramesColorsLayout);
        assertEquals(Configs.colorsList.length, colors.getChildCount());
        colors.getChildAt(2).performClick();
        assertNotNull(editor.frameImg.getColorFilter());
        ((SeekBar) view(R.id.ieFramesOpacitySeekBar)).setProgress(51);
        // Opacity is progress over 255, so 51 / 255 = 0.2.
        assertEquals(0.2f, editor.frameImg.getAlpha(), 0.001f);

        click(R.id.ieCloseFramesButt);
        assertEquals(View.INVISIBLE, editor.framesLayoutBar.getVisibility());
        // Closing a bar brings back the share row.
        assertEquals(View.VISIBLE, editor.shareLayout.getVisibility());
    }

    @Test
    public void eachStickerTapAddsAStickerWithoutItsFlipHandle() {
        click(R.id.ieStickersButt);
        assertOnlyBarShown(editor.stickersLayoutBar);
        LinearLayout stickers = view(R.id.ieStickersListLayout);
        assertEquals(Configs.stickersList.length, stickers.getChildCount());
        stickers.getChildAt(1).performClick();
        stickers.getChildAt(2).performClick();
        // Each tap adds another sticker without replacing the last, so two taps leave two
        // children.
        assertEquals(2, editor.stickersArea.getChildCount());
        assertHandlesButFlip((StickerImageView) editor.stickersArea.getChildAt(1));
    }

    @Test
    public void texturesAreChosenClearedFadedAndTurnedBy90Degrees() {
        click(R.id.ieTexturesButt);
        assertOnlyBarShown(editor.texturesLayoutBar);
        assertChoosesThenClears(view(R.id.ieTexturesListLayout), Configs.texturesList, 5, editor.textureImg);
        ((SeekBar) view(R.id.ieTexturesOpacitySeekBar)).setProgress(255);
        // Progress 255 gives full opacity, alpha 1.
        assertEquals(1f, editor.textureImg.getAlpha(), 0.001f);
        click(R.id.ieTexturesRotateButt);
        click(R.id.ieTexturesRotateButt);
        // Each tap adds 90 degrees to textureRotationDegrees and starts an animation on the
        // texture, so two taps give 180.
        assertEquals(180f, editor.textureRotationDegrees, 0f);
        assertNotNull(editor.textureImg.getAnimation());
    }

    @Test
    public void eachFilterHasAThumbnailThatSetsItOnTheMainImage() throws Exception {
        click(R.id.ieFiltersButt);
        assertOnlyBarShown(editor.filtersLayoutBar);
        LinearLayout thumbnails = view(R.id.ieFiltersListLayout);
        assertEquals(Configs.filtersList.length, thumbnails.getChildCount());
        thumbnails.getChildAt(3).performClick();
        // GPUImage keeps its filter in a private field, read here by reflection, so this check
        // depends on that field's name.
        Field filter = GPUImage.class.getDeclaredField("filter");
        filter.setAccessible(true);
        // The applied filter must be the very instance from Configs.filtersList, not an equal one.
        assertSame(Configs.filtersList[3], filter.get(editor.imageToFilter.getGPUImage()));
    }

    @Test
    public void textIsTypedDraggedStyledFadedAndHidden() {
        click(R.id.ieTextButt);
        click(R.id.ieTextButt);
        assertOnlyBarShown(editor.textLayoutBar);
        editor.theTextTxt.setText("Ten years");
        assertEquals("Ten years", editor.theTextTxt.getText().toString());
        long now = SystemClock.uptimeMillis();
        // A move to x 150 centres the text on that point, so its left margin becomes 150 minus
        // half its width.
        editor.theTextTxt.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 150, 300, 0));
        assertEquals(150 - editor.theTextTxt.getWidth() / 2,
                ((RelativeLayout.LayoutParams) editor.theTextTxt.getLayoutParams()).leftMargin);

        ListView fonts = view(R.id.ieFontsListView);
        fonts.performItemClick(null, 5, 5);
        // Item 5 of the font list applies the typeface at index 5 of Configs.fontsList.
        assertSame(Configs.fontsList.get(5), editor.theTextTxt.getTypeface());
        LinearLayout colors = view(R.id.ieTextColorsLayout);
        assertEquals(Configs.colorsList.length, colors.getChildCount());
        colors.getChildAt(0).performClick();
        // Colour buttons follow Configs.colorsList, whose strings are parsed as colours.
        assertEquals(Color.parseColor(Configs.colorsList[0]), editor.theTextTxt.getCurrentTextColor());
        ((SeekBar) view(R.id.ieTextOpacitySeekBar)).setProgress(0);
        assertEquals(0f, editor.theTextTxt.getAlpha(), 0f);

        // The show-hide button toggles between INVISIBLE and VISIBLE.
        click(R.id.ieShowHideTxtButt);
        assertEquals(View.INVISIBLE, editor.theTextTxt.getVisibility());
        click(R.id.ieShowHideTxtButt);
        assertEquals(View.VISIBLE, editor.theTextTxt.getVisibility());
    }

    @Test
    public void shareFlattensTheLayersIntoACachedJpegForTheChooserAndEditingGoesOn() throws Exception {
        click(R.id.ieStickersButt);
        ((LinearLayout) view(R.id.ieStickersListLayout)).getChildAt(0).performClick();
        // Runs pending main-thread work, so the new sticker is in place before Share flattens the
        // layers.
        idle();
        click(R.id.ieShareButt);

        Intent chooser = nextScreen(editor);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND that carries SHARING_MESSAGE as text and the image as a
        // content URI.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Configs.SHARING_MESSAGE, share.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals("content", stream.getScheme());
        // The shared file sits in an images folder of the external cache and is exposed through a
        // content URI rather than a file URI.
        assertEquals(new File(editor.getExternalCacheDir(), "images"), new File(stream.getPath()).getParentFile());
        try (InputStream in = editor.getContentResolver().openInputStream(stream)) {
            Bitmap shared = BitmapFactory.decodeStream(in);
            assertEquals(editor.screenWidth, shared.getWidth());
            // The flattened image is a square as wide as the screen in pixels.
            assertEquals(editor.screenWidth, shared.getHeight());
            // The sticker's delete handle sits in its top left corner; the shared image shows the
            // blue photo there.
            int corner = shared.getPixel(5, 5);
            // Blue outweighing red at (5, 5) shows that the sticker's handles were left out of the
            // flattened image.
            assertTrue(Color.blue(corner) > Color.red(corner));
        }

        // Back from the chooser, the sticker keeps its handles and the filters show again.
        assertHandlesButFlip((StickerImageView) editor.stickersArea.getChildAt(0));
        assertEquals(View.VISIBLE, editor.imageToFilter.getVisibility());
    }

    @Test
    public void backAsksFirstAndSettingsOpens() {
        click(R.id.ieBackButt);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button keeps the editor open, and only the positive one finishes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(editor.isFinishing());
        click(R.id.ieBackButt);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(editor.isFinishing());

        click(R.id.ieSettingsButt);
        started(editor, Settings.class);
    }
}
