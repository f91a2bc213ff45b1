/*
 * Shows the collage template picked by the intent's collageID and lets the user fill each of its
 * cells with a photo. onCreate builds touch-image cells at fixed pixel positions inside a
 * 640-pixel crop frame and draws the template image over them. A long press on a cell stores its
 * index in selectedCell and opens a camera-or-gallery dialog. onActivityResult decodes the
 * returned image, rotating camera shots by their EXIF tag, and puts it into that cell. Next
 * renders the framed view to a private JPEG file and opens ImageEditor.
 */
package com.cyvoza.challange;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EditCollage extends AppCompatActivity {

    /**
     * Checks and requests camera and storage permissions before either image source is opened.
     */
    MarshMallowPermission mmp = new MarshMallowPermission(this);

    TextView titleTxt, tipTxt;
    RelativeLayout cropLayout;
    ImageView collageBkgImg;

    /**
     * Index from the intent; it picks both the template image in Configs.collagesList and the cell
     * layout case in onCreate.
     */
    int collageID;
    /**
     * Cells are appended in the order addImageInCollageCell is called, so each list index equals
     * the selCell given for that cell, which onActivityResult relies on.
     */
    List<TouchImageView> cellImages = new ArrayList<>();

    /**
     * Set by a cell's long press and read back in onActivityResult, so it is what links the
     * returned photo to its cell across the external activity.
     */
    int selectedCell;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to
     * choose the decoding path.
     */
    int CAMERA = 0, GALLERY=1;
    Uri imageURI;
    // The camera's fixed file, known before openCamera so that a screen recreated while the
    // camera is open can still read the photo.
    File file = new File(Environment.getExternalStorageDirectory(),"image.jpg");

    private AdView mAdView;

    /**
     * Runs on every focus change and reapplies the crop frame params; the logged size is from the
     * last finished layout pass, not from the params just set.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);


        //CROP FRAME
        RelativeLayout.LayoutParams cropLayoutParams = new RelativeLayout.LayoutParams(640, 640);
        cropLayoutParams.setMargins(0, 40, 0, 0);
        cropLayoutParams.addRule(RelativeLayout.BELOW, tipTxt.getId());
        cropLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        cropLayout.setLayoutParams(cropLayoutParams);
        Log.i("log-", "CROP LAYOUT WIDTH: " + cropLayout.getWidth());
        Log.i("log-", "CROP LAYOUT WIDTH: " + cropLayout.getHeight());


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_collage);
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().hide();

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        cropLayout = findViewById(R.id.ecCropLayout);
        collageBkgImg = findViewById(R.id.ecCollageBkgImg);

        titleTxt = findViewById(R.id.ecTitleTxt);
        titleTxt.setTypeface(Configs.lemonmilk);
        tipTxt = findViewById(R.id.ecTipTxt);


        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        Log.i("log-", "SCREEN'S WIDTH: " + width);
        Log.i("log-", "SCREEN'S HEIGHT: " + height);


        // getExtras() must hold collageID; the value indexes Configs.collagesList.
        collageID = getIntent().getExtras().getInt("collageID");
        collageBkgImg.setImageResource(Configs.collagesList[collageID]);

        // Each case passes width, height, cell index, then left and top margins. Case 2, for
        // example, puts two 320x320 cells at x 0 and 320 and a 640x320 cell at top 320 below them.
        // Then the template is raised above the cells. An ID with no case gets no cells.
        switch (collageID){
            case 0: {

                addImageInCollageCell(320, 640, 0, 0, 0, 0, 0);
                addImageInCollageCell(320, 640, 1, 320, 0, 0, 0);
                collageBkgImg.bringToFront();

                break;
            }
            case 1: {

                addImageInCollageCell(640, 320, 0, 0, 0, 0, 0);
                addImageInCollageCell(640, 320, 1, 0, 320, 0, 0);
                collageBkgImg.bringToFront();

                break;
            }
            case 2: {

                addImageInCollageCell(320, 320, 0, 0, 0, 0, 0);
                addImageInCollageCell(320, 320, 1, 320, 0, 0, 0);
                addImageInCollageCell(640, 320, 2, 0, 320, 0, 0);
                collageBkgImg.bringToFront();



                break;
            }
            case 3: {

                addImageInCollageCell(640, 320, 0, 0, 0, 0, 0);
                addImageInCollageCell(320, 320, 1, 0, 320, 0, 0);
                addImageInCollageCell(320, 320, 2, 320, 320, 0, 0);
                collageBkgImg.bringToFront();



                break;
            }
            case 4: {

                addImageInCollageCell(320, 640, 0, 0, 0, 0, 0);

                addImageInCollageCell(320, 320, 1, 320, 0, 0, 0);

                addImageInCollageCell(320, 320, 2, 320, 320, 0, 0);

                collageBkgImg.bringToFront();



                break;
            }
            case 5: {

                addImageInCollageCell(320, 320, 0, 0, 0, 0, 0);

                addImageInCollageCell(320, 640, 1, 320, 0, 0, 0);

                addImageInCollageCell(320, 320, 2, 0, 320, 0, 0);


                collageBkgImg.bringToFront();



                break;
            }
            case 6: {

                // Three 213-pixel columns at 0, 213 and 426 cover 639 of the 640 pixels.
                addImageInCollageCell(213, 640, 0, 0, 0, 0, 0);

                addImageInCollageCell(213, 640, 1, 213, 0, 0, 0);

                addImageInCollageCell(213, 640, 2, 426, 0, 0, 0);


                collageBkgImg.bringToFront();



                break;
            }
            case 7: {

                addImageInCollageCell(640, 213, 0, 0, 0, 0, 0);

                addImageInCollageCell(640, 213, 1, 0, 213, 0, 0);

                addImageInCollageCell(640, 213, 2, 0, 426, 0, 0);


                collageBkgImg.bringToFront();



                break;
            }
            case 8: {

                addImageInCollageCell(320, 320, 0, 0, 0, 0, 0);

                addImageInCollageCell(320, 320, 1, 320, 0, 0, 0);

                addImageInCollageCell(320, 320, 2, 0, 320, 0, 0);

                addImageInCollageCell(320, 320, 3, 320, 320, 0, 0);

                collageBkgImg.bringToFront();



                break;
            }
            case 9: {

                // Top row is 272 plus 368 and bottom row 368 plus 272, each summing to 640, with
                // the wide cell swapped between rows.
                addImageInCollageCell(272, 320, 0, 0, 0, 0, 0);
                addImageInCollageCell(368, 320, 1, 272, 0, 0, 0);
                addImageInCollageCell(368, 320, 2, 0, 320, 0, 0);
                addImageInCollageCell(272, 320, 3, 368, 320, 0, 0);
                collageBkgImg.bringToFront();


                break;
            }
            case 10: {

                addImageInCollageCell(213, 320, 0, 0, 0, 0, 0);
                addImageInCollageCell(213, 320, 1, 213, 0, 0, 0);
                addImageInCollageCell(213, 320, 2, 426, 0, 0, 0);
                addImageInCollageCell(640, 320, 3, 0, 320, 0, 0);
                collageBkgImg.bringToFront();


                break;
            }
            case 11: {

                addImageInCollageCell(640, 320, 0, 0, 0, 0, 0);
                addImageInCollageCell(213, 320, 1, 0, 320, 0, 0);
                addImageInCollageCell(213, 320, 2, 213, 320, 0, 0);
                addImageInCollageCell(213, 320, 3, 426, 320, 0, 0);
                collageBkgImg.bringToFront();


                break;
            }
            case 12: {

                // Cell 1 sits over the top-left quarter of the full-frame cell 0, and is drawn
                // above it because it is added later.
                addImageInCollageCell(640, 640, 0, 0, 0, 0, 0);
                addImageInCollageCell(320, 320, 1, 0, 0, 0, 0);
                collageBkgImg.bringToFront();


                break;
            }
            case 13: {

                addImageInCollageCell(640, 640, 0, 0, 0, 0, 0);
                addImageInCollageCell(320, 320, 1, 320, 320, 0, 0);
                collageBkgImg.bringToFront();


                break;
            }
            case 14: {

                addImageInCollageCell(640, 640, 0, 0, 0, 0, 0);
                // Cell 1 at the top-left and cell 2 at left 380, so 380 plus 260 reaches the right
                // edge at 640, both over cell 0.
                addImageInCollageCell(260, 320, 1, 0, 0, 0, 0);
                addImageInCollageCell(260, 320, 2, 380, 320, 0, 0);
                collageBkgImg.bringToFront();


                break;
            }
            case 15: {

                // Rows of 380 and 260 add up to 640; cells 2 and 3 lie over the top corners of
                // cell 0, at left 0 and 426.
                addImageInCollageCell(640, 380, 0, 0, 0, 0, 0);
                addImageInCollageCell(640, 260, 1, 0, 380, 0, 0);
                addImageInCollageCell(213, 260, 2, 0, 0, 0, 0);
                addImageInCollageCell(213, 260, 3, 426, 0, 0, 0);
                collageBkgImg.bringToFront();


                break;
            }

        }






        //NEXT BUTTON

        Button nextButt = findViewById(R.id.ecNextButt);
        nextButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renderImageAndPassItToActivity();
            }
        });



        //BACK BUTTON
        Button backButt = findViewById(R.id.ecBackButt);
        // Leaves without rendering, dropping the photos placed so far.
        backButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });


    }



    /**
     * With no layout rules, the margins alone place the cell at left, top inside the frame; every
     * caller passes 0 for right and bottom. Each cell shows the long-press icon until a photo
     * arrives. selCell is final so each listener keeps its own index. Returning false reports the
     * long press as not consumed.
     */
    void addImageInCollageCell(int width, int height, final int selCell, int left, int top, int right, int bottom){
        RelativeLayout.LayoutParams tempLayoutParams = new RelativeLayout.LayoutParams(width, height);
        tempLayoutParams.setMargins(left, top, right, bottom);
        TouchImageView tempImageView = new TouchImageView(this);
        tempImageView.setLayoutParams(tempLayoutParams);
        tempImageView.setImageResource(R.drawable.long_press_icon);
        tempImageView.bringToFront();
        cropLayout.addView(tempImageView,tempLayoutParams);
        cellImages.add(tempImageView);


        tempImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                selectedCell = selCell;
                openAlertForCameraGallery();
                Log.i("log-", "SELECTED CELL: " + selectedCell);
                return false;
            }
        });
    }



    /**
     * Item indices follow the array order: 0 is the camera and 1 the gallery. When a permission is
     * missing, that branch only requests it and opens no source, so the user has to choose again.
     */
    void openAlertForCameraGallery(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("SELECT SOURCE")
                .setIcon(R.drawable.logo)
                .setItems(new CharSequence[]{"Take a picture", "Pick from Gallery"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case 0:
                                //TAKE A PICTURE
                                if(!mmp.checkPermissionForCamera()){
                                    mmp.requestPermissionForCamera();
                                }else {
                                    openCamera();
                                }
                                break;
                            case 1:
                                //CHOOSE FROM GALLERY

                                if(!mmp.checkPermissionForReadExternalStorage()){
                                    mmp.requestPermissionForReadExternalStorage();
                                }else {

                                    openGallery();
                                }

                                break;
                        }
                    }
                })
                .setNegativeButton("Cancel", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }



    /**
     * The camera app writes the full-size photo to the file through a FileProvider URI whose
     * authority is the package name plus ".provider". Each shot reuses the same path, so it
     * replaces the previous one.
     */
    public void openCamera(){
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        file = new File(Environment.getExternalStorageDirectory(),"image.jpg");
        imageURI = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
        i.putExtra(MediaStore.EXTRA_OUTPUT, imageURI);
        startActivityForResult(i, CAMERA);
    }




    /**
     * A chooser over the apps that can return any image type; the picked content URI comes back in
     * data.getData().
     */
    public void openGallery(){
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(i, "Select Image"), GALLERY);
    }



    /**
     * Any result other than RESULT_OK, such as a cancel, leaves the cell as it was.
     */
    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data){
        super.onActivityResult(reqCode, resCode, data);
        if(resCode == RESULT_OK){
            Bitmap b = null;
            if(reqCode== CAMERA){
                try {
                    // A missing tag reads as ORIENTATION_NORMAL. Only the three rotate tags map to
                    // an angle; any other value keeps 0.
                    int orientation = new ExifInterface(file.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
                    int rotationAngle = 0;
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_90) rotationAngle = 90;
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_180) rotationAngle = 180;
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_270) rotationAngle = 270;

                    Log.i("log-", "ORIENTATION: " + orientation);

                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotationAngle);

                    Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                    // The matrix rotates while copying, with filtering on. For example,
                    // ORIENTATION_ROTATE_90 turns a 4000x3000 decode into a 3000x4000 bitmap.
                    b = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                } catch (IOException | OutOfMemoryError e) {
                    Log.i("log-", e.getMessage());
                }

            }else if(reqCode==GALLERY){
                try {
                    // Reads the full picked image from the content resolver by its URI.
                    b = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }



            // Resized through Configs.scaleBitmapToMaxSize with a limit of 600 before display.
            b = Configs.scaleBitmapToMaxSize(600, b);

            // Cases 0 to 3 cover every cell index, since no template in onCreate creates more than
            // four cells.
            switch (selectedCell){
                case 0: {
                    cellImages.get(0).setImageBitmap(b);
                    break;
                }
                case 1: {
                    cellImages.get(1).setImageBitmap(b);
                    break;
                }
                case 2: {
                    cellImages.get(2).setImageBitmap(b);
                    break;
                }
                case 3: {
                    cellImages.get(3).setImageBitmap(b);
                    break;
                }

            }



        }





    }

    /**
     * The drawing cache holds the cells and template as they are drawn in the frame. It is copied
     * with createBitmap before disabling, because disabling the cache discards its bitmap.
     */
    public void renderImageAndPassItToActivity(){

        cropLayout.setDrawingCacheEnabled(true);
        Bitmap tempBitmap = Bitmap.createBitmap(cropLayout.getDrawingCache());
        cropLayout.setDrawingCacheEnabled(false);

        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // JPEG at quality 100. The file "imagePassed" in private app storage is how the image
            // reaches ImageEditor, since the intent carries no extras. Any failure skips starting
            // the next screen and is told to the user.
            tempBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            try (FileOutputStream fos = openFileOutput("imagePassed", Context.MODE_PRIVATE)) {
                fos.write(bos.toByteArray());
            }

            Intent i = new Intent(EditCollage.this, ImageEditor.class);
            startActivity(i);

        }catch (Exception e){
            e.printStackTrace();
            Configs.simpleAlert("Sorry, the image could not be saved.", this);
        }


    }




}
