package com.cyvoza.challange;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/** What the tests share: the app as Android joins it, and the inputs a user would give. */
final class Jobs {

    /**
     * Robolectric records requestPermissions as a started activity with this action, and the
     * lookups below skip it.
     */
    private static final String PERMISSION_REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";

    private Jobs() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void grant(String... permissions) {
        // Grants to the application, so activities that are already open see the permission too.
        shadowOf(app()).grantPermissions(permissions);
    }

    /** Starts the activity that the intent names, as Android would after startActivity. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume until it is visible. idle()
        // then runs what those steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The next screen that the given activity asked Android to start, checked to be of that
     * class; the permission requests before it are passed over.
     */
    static Intent started(Activity from, Class<?> type) {
        Intent intent = nextScreen(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The next intent that the activity sent that is not a permission request, or null. */
    static Intent nextScreen(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && PERMISSION_REQUEST.equals(intent.getAction()));
        return intent;
    }

    /** The next request for a result that the activity sent that is not a permission request. */
    static ShadowActivity.IntentForResult requested(Activity from) {
        ShadowActivity.IntentForResult request;
        do {
            request = shadowOf(from).getNextStartedActivityForResult();
        } while (request != null && PERMISSION_REQUEST.equals(request.intent.getAction()));
        return request;
    }

    /**
     * Answers the activity's camera request as the camera does: the photo is written through the
     * content URI it was given, with the EXIF orientation the camera saw.
     */
    static void takePhoto(Activity activity, int width, int height, int orientation) throws IOException {
        ShadowActivity.IntentForResult request = requested(activity);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        // The camera is given a content URI to write into, not a file URI.
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
        assertEquals("content", output.getScheme());
        File photo = new File(app().getCacheDir(), "camera.jpg");
        jpeg(photo, width, height);
        try (OutputStream out = app().getContentResolver().openOutputStream(output)) {
            out.write(Files.readAllBytes(photo.toPath()));
        }
        // The EXIF orientation goes into image.jpg on external storage, the file the content URI
        // is expected to resolve to.
        ExifInterface exif = new ExifInterface(new File(Environment.getExternalStorageDirectory(), "image.jpg").getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        // The data is null because the camera delivers the photo only through EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
    }

    /** The bitmap that the image view shows. */
    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** A JPEG of the given size, filled with one colour, as a gallery or camera would hand back. */
    static Uri jpeg(File file, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returns a file: URI, which callers hand over as picked data.
        return Uri.fromFile(file);
    }
}
