/*
 * Holds app-wide static state and helpers: text constants, tables of drawable ids for crop
 * backgrounds, frames, textures, stickers and collage templates, a colour palette and shared
 * GPUImage filter objects. As the Application subclass, its onCreate runs when the process starts,
 * before any activity, and loads the seven typefaces that screens read straight from the static
 * fields. The progress-dialog helpers share the single static pd field, so showPD has to run
 * before hidePD. The other helpers scale bitmaps, show a plain alert, load and show an
 * interstitial ad, and write a bitmap as a JPEG into the external cache and turn it into a content
 * Uri.
 */
package com.cyvoza.challange;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWeakPixelInclusionFilter;

public class Configs extends Application
{
    public static String MY_SUPPORT_EMAIL_ADDRESS = "support@mydomain.example";
    public static String INSTAGRAM_USERNAME = "example_user";

    /**
     * Only the dialog from the latest showPD call is kept here, and that is the one hidePD
     * dismisses.
     */
    public static AlertDialog pd;
    public static Typeface
            bebasNeue, jaques, comfortaa, hussar, lemonmilk, lobster, springtime;

    public static String SHARING_MESSAGE = "10 Years Challenge #10yearschallenge https://link.example/share";
    public static String PACKAGE_NAME = "com.cyvoza.challange";
    public static String SUPPORT_MAIL_SUBJECT ="Support Request";
    public static String SUPPORT_MESSAGE_BODY ="Write your feedbacks/suggestions below: \n";

    /**
     * These tables are read by index; CropImage uses each index of cropBkgList as a button id and
     * reads the entry back from that id on click.
     */
    public static int[] cropBkgList =
    {
            R.drawable.crop_bkg0, R.drawable.crop_bkg1, R.drawable.crop_bkg2,
            R.drawable.crop_bkg3, R.drawable.crop_bkg4, R.drawable.crop_bkg5,
            R.drawable.crop_bkg6, R.drawable.crop_bkg7
    };

    public static int[] framesList =
    {
            R.drawable.frame0, R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4,
            R.drawable.frame5, R.drawable.frame6, R.drawable.frame7, R.drawable.frame8, R.drawable.frame9, R.drawable.frame10
    };

    public static int[] texturesList =
    {
            R.drawable.texture0, R.drawable.texture1, R.drawable.texture2, R.drawable.texture3, R.drawable.texture4,
            R.drawable.texture5, R.drawable.texture6, R.drawable.texture7, R.drawable.texture8, R.drawable.texture9,
    };

    public static int[] stickersList =
    {
            R.drawable.sticker0, R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3, R.drawable.sticker4,
            R.drawable.sticker5, R.drawable.sticker6, R.drawable.sticker7, R.drawable.sticker8, R.drawable.sticker9,
            R.drawable.sticker10
    };

    /**
     * Colour strings in #RRGGBB hex form.
     */
    public static String[] colorsList =
    {
        "#ED5564", "#fa6e52", "#ffcf55", "#a0d468",
        "#48cfae", "#4fb6e8", "#5d9bec", "#ac92ed",
        "#9684dc", "#ec88c0", "#da4553", "#f6f7fb",
        "#ccd0d9", "#434a54"
    };

    /**
     * Normalised coordinates, so (0.5, 0.5) puts the vignette centre in the middle of the image.
     */
    public static PointF centerPoint = new PointF(0.5f, 0.5f);
    /**
     * Each filter is built once when the class loads, and the same instance is handed to every
     * caller; entry 0 is the plain base filter, which leaves the image unchanged.
     */
    public static GPUImageFilter[] filtersList =
    {
            new GPUImageFilter(),
            new GPUImageContrastFilter(2.0f),
            new GPUImageColorInvertFilter(),
            new GPUImageGrayscaleFilter(),
            new GPUImageVignetteFilter(centerPoint, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f),
            new GPUImageHueFilter(90.0f),
            new GPUImageBrightnessFilter(0.3f),
            new GPUImageSepiaFilter(),
            new GPUImageSharpenFilter(2.0f),
            new GPUImageEmbossFilter(),
            new GPUImagePosterizeFilter(),
            new GPUImageHighlightShadowFilter(1.0f, 1.5f),
            new GPUImageMonochromeFilter(2.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f}),
            new GPUImageCrosshatchFilter(),
            new GPUImageKuwaharaFilter(),
            new GPUImageSketchFilter(),
            new GPUImageToonFilter(),
            new GPUImageBulgeDistortionFilter(),
            new GPUImageHazeFilter(),
            new GPUImageSwirlFilter(),
            new GPUImageWeakPixelInclusionFilter(),
            new GPUImageFalseColorFilter(),
    };

    /**
     * Integer rather than int, so Arrays.asList in Collages yields a List<Integer> of ids instead
     * of a one-element list holding the array.
     */
    public static Integer[] collagesList =
    {
            R.drawable.collage0, R.drawable.collage1, R.drawable.collage2, R.drawable.collage3,
            R.drawable.collage4, R.drawable.collage5, R.drawable.collage6,
            R.drawable.collage7, R.drawable.collage8, R.drawable.collage9, R.drawable.collage10,
            R.drawable.collage11, R.drawable.collage12, R.drawable.collage13, R.drawable.collage14,
            R.drawable.collage15
    };

    /**
     * Filled in onCreate in a fixed order, so an index always picks the same font.
     */
    public static List<Typeface> fontsList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();

        // Loaded once per process; activities read these fields directly, so they have to be set
        // before any screen opens.
        bebasNeue = Typeface.createFromAsset(getAssets(), "font/BebasNeue.otf");
        jaques = Typeface.createFromAsset(getAssets(), "font/CFJacquesParizeau-Regular.ttf");
        comfortaa = Typeface.createFromAsset(getAssets(), "font/Comfortaa_Regular.ttf");
        hussar = Typeface.createFromAsset(getAssets(), "font/HussarGothic.otf");
        lemonmilk = Typeface.createFromAsset(getAssets(), "font/LemonMilk.otf");
        lobster = Typeface.createFromAsset(getAssets(), "font/Lobster_1_4.otf");
        springtime = Typeface.createFromAsset(getAssets(), "font/Springtime_Blues.ttf");

        // The order defines the index: 0 is bebasNeue, 4 is lemonmilk, 6 is springtime.
        fontsList.add(bebasNeue);
        fontsList.add(jaques);
        fontsList.add(comfortaa);
        fontsList.add(hussar);
        fontsList.add(lemonmilk);
        fontsList.add(lobster);
        fontsList.add(springtime);
    }

    /**
     * Builds the dialog from the pd layout with the given message, keeps it in pd and shows it at
     * once; the user can cancel it, and the context must be able to show a window, such as an
     * activity.
     */
    public static void showPD(String message, Context con)
    {
        AlertDialog.Builder b = new AlertDialog.Builder(con);
        View layout = ((LayoutInflater)con.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pd, null);
        ((TextView)layout.findViewById(R.id.pdMessTxt)).setText(message);
        b.setView(layout).setCancelable(true);
        pd = b.create();
        pd.show();
    }

    public static void hidePD()
    {
        pd.dismiss();
    }

    /**
     * Sets the longer side to size and scales the other side by integer division to keep the
     * ratio: 1200x800 with size 600 gives 600x400, a square falls to the else branch and becomes
     * size x size, and smaller images are scaled up, so 300x200 also becomes 600x400. Filtering is
     * off, so pixels are sampled without smoothing.
     */
    public static Bitmap scaleBitmapToMaxSize(int size, Bitmap bmp)
    {
        int outWidth;
        int outHeight;
        int inWidth = bmp.getWidth();
        int inHeight = bmp.getHeight();
        if(inWidth > inHeight){
            outWidth = size;
            outHeight = (inHeight * size) / inWidth;
        } else {
            outHeight = size;
            outWidth = (inWidth * size) / inHeight;
        }
        return Bitmap.createScaledBitmap(bmp, outWidth, outHeight, false);
    }

    public static void simpleAlert(String mess, Context con)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(con);
        builder.setMessage(mess);
        builder.setTitle(R.string.app_name);
        // A null listener means the OK button only closes the dialog.
        builder.setPositiveButton("OK", null);
        builder.setIcon(R.drawable.logo);
        builder.create().show();
    }

    // ADMOB INTERSTITIAL
    public static void showAdMobInterstital(final Context con) {

        // A new ad object is made on each call, so each call sends its own request.
        final InterstitialAd interstitialAd = new InterstitialAd(con);
        interstitialAd.setAdUnitId(con.getString(R.string.ADMOB_INTERSTITIAL_UNIT_ID));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i("log-", "INTERSTITIAL is loaded!");
                // The ad is shown as soon as it loads; the other callbacks only log.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClosed() {
                Log.i("log-", "INTERSTITIAL is closed!");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.i("log-", "INTERSTITIAL failed to load! error code: " + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                Log.i("log-", "INTERSTITIAL left application!");
            }

            @Override
            public void onAdOpened() {
                Log.i("log-", "INTERSTITIAL is opened!");
            }
        });

    }

    /**
     * The name joins the app name and the current time in milliseconds, so calls made in different
     * milliseconds get different files in the images folder.
     */
    public static Uri getImageUri(Context inContext, Bitmap inImage) {
        File file = createCachedJpegFile(inContext, inImage, inContext.getString(R.string.app_name) + System.currentTimeMillis() + ".jpeg", "images");
        return getUriForFile(inContext, file);
    }

    public static Uri getUriForFile(Context con, File file)
    {
        // The authority, package name plus .provider, has to match a FileProvider entry for the
        // app, and the file must lie under a path that provider shares.
        return FileProvider.getUriForFile(con, con.getPackageName()+".provider", file);
    }

    // CREATE A CACHED JPEG IMAGE FILE FOR LATER USE
    public static File createCachedJpegFile(Context con, Bitmap image, String fileName, String child) {
        String path = con.getExternalCacheDir().getAbsolutePath();
        // child is a folder inside the cache directory, such as "images".
        File dir = new File(path, child);
        // The result is not checked: an existing folder is fine, and a failure shows up when the
        // stream is opened.
        dir.mkdirs();
        File file = new File(dir, fileName);
        // An older file with the same name is removed so the new JPEG replaces it.
        if (file.exists()) {
            file.delete();
        }
        // A failed write is passed on to the caller, so no missing or empty file is shared.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Quality is 90 of 100; compress returns false when nothing was written, and that
            // becomes an IOException so it takes the same path as a stream error.
            if (!image.compress(Bitmap.CompressFormat.JPEG, 90, fos)) throw new IOException("JPEG not written: " + file);
            fos.flush();
        }catch (IOException e) {
            // Every IOException is wrapped, so callers get an unchecked exception instead of a
            // file.
            throw new RuntimeException(e);
        }
        return file;
    }

}
