/*
 * Gets a photo from the camera or the gallery, chosen by the isCamera extra, and lets the user
 * zoom and move it inside a square area laid over a background, which can be a preset drawable or
 * another picked image. onCreate starts the pick at once; onActivityResult decodes the result,
 * turns camera shots upright from their EXIF tag, scales them to at most 600 px and puts them in
 * the foreground or the background as isBackgroundPick says. Next snapshots the square area,
 * writes it as a JPEG to the private file imagePassed and opens ImageEditor.
 */
package com.cyvoza.challange;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropImage extends AppCompatActivity implements View.OnClickListener
{
    MarshMallowPermission mmp = new MarshMallowPermission(this);
    RelativeLayout topBar, cropLayout;
    TouchImageView imageToBeCropped;
    ImageView cropBkgImg;
    Uri imageURI;
    File file;
    Button nextButt;
    boolean isCamera;
    /**
     * Request codes for onActivityResult; a background pick also uses GALLERY, so isBackgroundPick
     * tells the two gallery results apart.
     */
    int CAMERA = 0, GALLERY = 1;
    boolean isBackgroundPick  = false;

    /**
     * Next is turned off while rendering; turning it on here lets it work again when the user
     * comes back from the editor.
     */
    @Override
    protected void onStart() {
        super.onStart();
        nextButt.setEnabled(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image);
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().hide();

        //INIT
        topBar = findViewById(R.id.ciTopBar);
        cropLayout = findViewById(R.id.ciCropLayout);
        cropBkgImg = findViewById(R.id.ciCropBkgImg);
        nextButt = findViewById(R.id.ciNextCropButt);
        ((TextView)findViewById(R.id.ciTitleTxt)).setTypeface(Configs.lemonmilk);
        ((TextView)findViewById(R.id.ciSelBkgTxt)).setTypeface(Configs.lemonmilk);

        //TOUCH
        imageToBeCropped = findViewById(R.id.ciTakenImage);
        imageToBeCropped.setMinZoom(-1.0f);
        imageToBeCropped.setMaxZoom(3.0f);

        //GET SCREEN SIZE
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        Log.i("log-", "SCREEN'S WIDTH: " + width);
        Log.i("log-", "SCREEN'S HEIGHT: " + height);

        //SET LAYOUT
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
        // The square is as wide as the screen and sits under the top bar, so on a 1080 px wide
        // screen the snapshot is 1080x1080.
        layoutParams.addRule(RelativeLayout.BELOW, topBar.getId());
        cropLayout.setLayoutParams(layoutParams);

        //HANDLE ADD BKG BUTTON CLICK
        findViewById(R.id.ciAddBkgButt).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent i = new Intent();
                i.setType("image/*");
                i.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(i, "Select Image"),  GALLERY);
                // The flag is set after the launch call, but the result only arrives later, so
                // onActivityResult sees it.
                isBackgroundPick = true;
            }
        });


        //DETERMINE WETHER IS CAMERA OR GALLERY
        isCamera = this.getIntent().getExtras().getBoolean("isCamera");
        Log.i("log-", "IS CAMERA: "+isCamera);
        if(isCamera) { //CAMERA API
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full photo to this file through the content Uri, and
            // onActivityResult reads it back by this same path.
            file = new File(Environment.getExternalStorageDirectory(),"image.jpg");
            imageURI = FileProvider.getUriForFile(getApplicationContext(), this.getPackageName()+".provider", file);
            i.putExtra(MediaStore.EXTRA_OUTPUT, imageURI);
            startActivityForResult(i, CAMERA);
        } else { //GALLERY API
            Intent i = new Intent();
            i.setType("image/*");
            i.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(i, "Select Image"),  GALLERY);
            // The first gallery result goes to the movable foreground image.
            isBackgroundPick = false;
        }

        //CREATE BKGs BUTTONS
        for(int i=0; i<Configs.cropBkgList.length; i++)
        {
            LinearLayout layout = findViewById(R.id.ciBkgsLayout);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            // One button per preset background is added to the horizontal strip.
            Button but = new Button(this);
            // 60 dp in pixels, e.g. 180 px at density 3.0.
            int heightB=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,60, getResources().getDisplayMetrics());
            int widthB=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,60, getResources().getDisplayMetrics());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthB, heightB);
            // The left margin is in raw pixels, not dp.
            params.setMargins(10, 0, 0, 0);
            but.setLayoutParams(params);
            // The id is the array index, which onClick uses to pick the drawable; the activity is
            // the listener only for these buttons, the others have their own.
            but.setId(i);
            but.setBackgroundResource(Configs.cropBkgList[i]);
            but.setOnClickListener(this);
            layout.addView(but);
        }

        //HANDLE NEXT BUTTON CLICK
        nextButt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Configs.showPD("Please wait...", CropImage.this);
                // Turning the button off stops a second tap from queuing a second render.
                CropImage.this.nextButt.setEnabled(false);
                // The render runs 1000 ms later on this thread through the Handler's looper.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        renderImageAndPassItToActivity();
                    }
                }, 1000);
            }
        });

        //BACK BUTTON
        findViewById(R.id.ciBackButt).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                CropImage.this.finish();
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        // Button ids run from 0 to cropBkgList.length - 1, so the id indexes the table directly.
        cropBkgImg.setImageResource(Configs.cropBkgList[view.getId()]);
    }

    public void renderImageAndPassItToActivity()
    {
        //TAKE SCREENSHOT
        cropLayout.setDrawingCacheEnabled(true);
        // Captures the square as drawn now, background and zoomed photo together; the bitmap is
        // copied before the cache is turned off, because turning it off drops the cached one.
        Bitmap frameFinalBitmap = Bitmap.createBitmap(cropLayout.getDrawingCache());
        cropLayout.setDrawingCacheEnabled(false);

        //SAVE IMAGE AND OPEN EDITOR
        try
        {
            //Convert to byte array
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            frameFinalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            // MODE_PRIVATE replaces any earlier imagePassed file in the app's own storage.
            try (FileOutputStream fos = openFileOutput("imagePassed", MODE_PRIVATE)) {
                fos.write(byteArray);
            }
            // The dialog is closed before the editor starts; Next stays off until onStart runs
            // again.
            Configs.hidePD();
            startActivity(new Intent(CropImage.this, ImageEditor.class));
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the dialog is closed, Next is turned back on and the user is told.
            Configs.hidePD();
            nextButt.setEnabled(true);
            Configs.simpleAlert("Sorry, the image could not be saved.", this);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
        {
            Bitmap bitmap = null;
            if(requestCode == CAMERA)
            {
                try
                {
                    // Maps the EXIF tag to degrees; normal, flipped and unknown tags leave 0, so
                    // the photo is not turned.
                    int rotate = 0;
                    ExifInterface exif = new ExifInterface(this.file.getPath());
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotate = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotate = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotate = 270;
                            break;
                    }

                    Log.i("log-", "ORIENTATION: " + orientation);

                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotate);

                    Bitmap photo = BitmapFactory.decodeFile(this.file.getPath());
                    // With the rotation matrix, a 4000x3000 shot tagged ROTATE_90 comes out as
                    // 3000x4000.
                    bitmap = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
                } catch (IOException | OutOfMemoryError e) {
                    Log.i("log-", e.getMessage());
                }

            } else if(requestCode == GALLERY) {

                try
                {
                    // Loads the picked image at full size from its content Uri.
                    bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The longest side becomes 600 px, e.g. a 4000x3000 photo turns into 600x450.
            bitmap = Configs.scaleBitmapToMaxSize(600, bitmap);
            // The flag from the last launch decides whether the image fills the background or the
            // movable foreground.
            if(this.isBackgroundPick) {
                cropBkgImg.setImageBitmap(bitmap);
            } else {
               imageToBeCropped.setImageBitmap(bitmap);
            }

        } else if(!this.isBackgroundPick) {
            //NO PHOTO PICKED: CLOSE SCREEN (a cancelled background pick keeps the photo)
            this.finish();
        }
    }
}
