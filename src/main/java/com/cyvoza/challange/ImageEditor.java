/*
 * Runs a single-screen photo editor: it reads a bitmap from the app-private file "imagePassed",
 * shows it in a square area as wide as the screen, and lays a frame, a texture, stickers, a filter
 * and a movable text field over it. onCreate finds every view, then calls one setup method per
 * tool. Each setup wires a toolbar button that shows its panel below the square area, hiding the
 * other panels through hideAllToolsLayoutBars and hiding the share bar, plus a close button that
 * reverses this. Sharing flattens the square area into one bitmap in
 * renderImageAndPassItToActivity and hands it to the system share chooser.
 */
package com.cyvoza.challange;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import stickerview.StickerImageView;

/**
 * Activity that keeps every layer view and tool panel as a field, so that the tool listeners and
 * the share step all act on the same view instances; all edits live only in these views.
 */
public class ImageEditor extends AppCompatActivity {

    TouchImageView frameImg;
    RelativeLayout cropLayout, framesLayoutBar, stickersLayoutBar,texturesLayoutBar,filtersLayoutBar,textLayoutBar, shareLayout;
    Button shareButt, framesButt, stickersButt, texturesButt, filtersButt, textButt, backButt, settingsButt;
    SeekBar framesOpacitySeekBar;
    FrameLayout stickersArea;
    GPUImageView imageToFilter;
    RelativeLayout toolbarLayout;
    TextView watermarkTxt;

    /**
     * Every sticker added by the stickers tool, in the order it was added; the share handler walks
     * this list to strip and restore each sticker's handles, so a sticker placed in stickersArea
     * without being added here would keep its handles in the shared image.
     */
    List<StickerImageView> sImages = new ArrayList<>();

    ImageView textureImg;
    /**
     * Total texture rotation in degrees, raised by 90 on each tap of the rotate button and never
     * reset or wrapped, so after five taps it is 450, which draws the same as 90.
     */
    float textureRotationDegrees = 0;
    SeekBar texturesOpacitySeekBar;
    EditText theTextTxt;
    SeekBar textOpacitySeekBar;
    /**
     * Starts true to match the text field being visible at launch; the toggle handler flips it
     * before reading it.
     */
    boolean textIsShown = true;
    /**
     * Pixel size of the default display, read once in onCreate; only the width is used, to make
     * the edit area square.
     */
    int screenHeight, screenWidth;
    ImageView originalImage;
    /**
     * Bitmap decoded from the passed file; it feeds both the main filter view and every filter
     * thumbnail, so setupFiltersTool must run after this is set, as it does in onCreate.
     */
    Bitmap originalBm;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.image_editor);

        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        getSupportActionBar().hide();


        watermarkTxt = findViewById(R.id.ieWatermarkTxt);

        watermarkTxt.setTypeface(Configs.lemonmilk);



        cropLayout = findViewById(R.id.ieCropLayout);
        originalImage = findViewById(R.id.ieOriginalImage);

        toolbarLayout = findViewById(R.id.ieToolbarLayout);
        framesButt = findViewById(R.id.ieFramesButt);
        stickersButt = findViewById(R.id.ieStickersButt);
        texturesButt = findViewById(R.id.ieTexturesButt);
        filtersButt = findViewById(R.id.ieFiltersButt);
        textButt = findViewById(R.id.ieTextButt);


        textLayoutBar = findViewById(R.id.ieTextLayoutBar);
        textOpacitySeekBar = findViewById(R.id.ieTextOpacitySeekBar);
        theTextTxt = findViewById(R.id.ieTheTextTxt);
        theTextTxt.setTypeface(Configs.lemonmilk);


        framesLayoutBar = findViewById(R.id.ieFramesLayoutBar);
        framesOpacitySeekBar = findViewById(R.id.ieFramesOpacitySeekBar);
        frameImg = findViewById(R.id.ieFrameImg);


        stickersLayoutBar = findViewById(R.id.ieStickersLayoutBar);
        stickersArea = findViewById(R.id.ieStickersArea);


        texturesLayoutBar = findViewById(R.id.ieTexturesLayoutBar);
        textureImg = findViewById(R.id.ieTextureImg);
        texturesOpacitySeekBar = findViewById(R.id.ieTexturesOpacitySeekBar);

        filtersLayoutBar = findViewById(R.id.ieFiltersLayoutBar);
        imageToFilter = findViewById(R.id.ieGPUimage);
        // CENTER_CROP fills the square view with the bitmap and trims any overflow instead of
        // leaving empty bands.
        imageToFilter.setScaleType(GPUImage.ScaleType.CENTER_CROP);


        shareLayout = findViewById(R.id.ieShareLayout);




        // All five tool panels start hidden; the share bar is left as the layout declares it.
        hideAllToolsLayoutBars();

        // Everything that depends on the loaded bitmap, including sizing the edit area and every
        // tool setup, sits inside this try; if the file cannot be opened or read, the stack trace
        // is printed and no tool is wired, while the share, back and settings buttons below are
        // still set up.
        try {
            Bitmap bm;
            // try-with-resources closes the stream as soon as decoding ends, even if decoding
            // throws.
            try (FileInputStream in = openFileInput("imagePassed")) {
                bm = BitmapFactory.decodeStream(in);
            }
            // Both originalImage and the GPU view get the decoded bitmap; the GPU view shows the
            // live filter, and originalImage is only replaced with filtered pixels at share time.
            originalImage.setImageBitmap(bm);
            originalBm = bm;
            imageToFilter.setImage(originalBm); //FOR THE FILETRS TOOL! -->IMPORTANT!


            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenHeight = metrics.heightPixels;
            screenWidth = metrics.widthPixels;
            Log.i("log-","SCREEN'S WIDTH: "+ screenWidth);
            Log.i("log-","SCREEN'S HEIGHT: "+ screenHeight);


            // The crop area becomes screenWidth by screenWidth pixels, pinned to the top; on a
            // 1080-pixel-wide screen it is 1080 by 1080, and each tool panel is later anchored
            // below it by its id.
            RelativeLayout.LayoutParams imageLP = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
            imageLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            cropLayout.setLayoutParams(imageLP);


            // Each setup wires its own button, panel and list; they share only the fields and
            // hideAllToolsLayoutBars, so none of them needs another to have run first.
            setupFramesTool();
            setupStickersTool();
            setupTexturesTool();
            setupFiltersTool();
            setupTextTool();

        } catch (IOException e) {
            e.printStackTrace();
        }


        shareButt = findViewById(R.id.ieShareButt);
        // The whole share happens within one click: the handles are removed,
        // renderImageAndPassItToActivity captures the layers and launches the chooser, and the
        // handles are restored before the handler returns.
        shareButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The scale, flip, delete and border handles are stripped from every sticker so
                // they are not drawn into the shared image. All but flip, which new stickers never
                // have, are added back after the capture so the user can keep editing.
                for(int i = 0; i<sImages.size(); i++){
                    sImages.get(i).removeView(sImages.get(i).iv_scale);
                    sImages.get(i).removeView(sImages.get(i).iv_flip);
                    sImages.get(i).removeView(sImages.get(i).iv_delete);
                    sImages.get(i).removeView(sImages.get(i).iv_border);
                }


                renderImageAndPassItToActivity();
                for(int i = 0; i<sImages.size(); i++){
                    // addView with no index appends each handle as the newest child of its
                    // sticker.
                    sImages.get(i).addView(sImages.get(i).iv_border);
                    sImages.get(i).addView(sImages.get(i).iv_delete);
                    sImages.get(i).addView(sImages.get(i).iv_scale);
                }

            }
        });

        backButt = findViewById(R.id.ieBackButt);
        backButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(ImageEditor.this);

                // Confirming only calls finish(), so nothing is saved; Cancel passes a null
                // listener, which just dismisses the dialog.
                builder.setMessage("Are you sure you want to exit? You'll lose all changes you've made so far.")
                        .setTitle(R.string.app_name)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                                finish();

                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .setIcon(R.drawable.logo);

                builder.create().show();


            }
        });
        settingsButt = findViewById(R.id.ieSettingsButt);
        settingsButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the settings screen on top of the editor without finishing it.
                startActivity(new Intent(ImageEditor.this, Settings.class));

            }
        });

    }


    @SuppressLint("ClickableViewAccessibility")
    void setupFramesTool(){



        frameImg.setMaxZoom(2);
        framesButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The panel's current params are copied so that its size is kept, while the
                // margins are cleared and the panel is anchored below cropLayout by id;
                // bringToFront lifts it above any sibling views it overlaps.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(framesLayoutBar.getLayoutParams());
                lp.setMargins(0,0,0,0);
                lp.addRule(RelativeLayout.BELOW, cropLayout.getId());
                framesLayoutBar.setLayoutParams(lp);
                framesLayoutBar.bringToFront();
                // hideAllToolsLayoutBars also hides this panel, so it must run before the VISIBLE
                // call below, not after it.
                hideAllToolsLayoutBars();
                framesLayoutBar.setVisibility(View.VISIBLE);
                shareLayout.setVisibility(View.INVISIBLE);

                ((TextView)findViewById(R.id.ieFramesTxt)).setTypeface(Configs.lemonmilk);
            }
        });
        // The row of color swatches is built once, here, not on every tap of the frames button.
        setupColorsForFrames();

        // Closing only hides the panel and brings back the share bar; the chosen frame, tint and
        // opacity stay applied.
        Button closeFramesButt = findViewById(R.id.ieCloseFramesButt);
        closeFramesButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                framesLayoutBar.setVisibility(View.INVISIBLE);
                shareLayout.setVisibility(View.VISIBLE);
            }
        });



        // Adds one 60 dp button per entry in Configs.framesList, each using that frame's drawable
        // as its background; the view id is set to the array index so the click handler can pick
        // out the first entry.
        for(int i = 0; i<Configs.framesList.length; i++){

            // The container is looked up again on each pass; it is the same view every time.
            LinearLayout layout = findViewById(R.id.ieFramesListLayout);
            layout.setOrientation(LinearLayout.HORIZONTAL);

            Button b = new Button(this);
            // applyDimension converts 60 dp to pixels for the current density, so at density 3.0
            // it gives 180 px; the int cast drops any fraction.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,60,getResources().getDisplayMetrics());
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,60,getResources().getDisplayMetrics());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,height);
            // The 10 left margin is in raw pixels, not dp, so the gap looks narrower on denser
            // screens.
            layoutParams.setMargins(10,0,0,0);
            b.setLayoutParams(layoutParams);
            b.setId(i);
            b.setBackgroundResource(Configs.framesList[i]);
            final int index = i;
            b.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ResourceType")
                @Override
                public void onClick(View v) {

                    // The first entry (id 0) clears the frame by setting resource 0, so its
                    // drawable serves only as the picker's thumbnail; any other entry loads its
                    // drawable and sets zoom to 1 so the new frame starts unscaled. A tint set
                    // from the swatches stays on the ImageView and carries over to the new frame.
                    if(v.getId()==0){
                        frameImg.setImageResource(0);
                    }else{

                        frameImg.setImageResource(Configs.framesList[index]);
                        frameImg.setZoom(1);

                    }
                }
            });

            layout.addView(b);
        }






//change alpha of frames
        framesOpacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Progress is divided by 255 to get alpha from 0 to 1, so progress 128 gives about
                // 0.50; the seek bar's max, set outside this method, must be 255 for full opacity,
                // as a max of 100 would top out near 0.39.
                float alphaFactor = (float) progress/255;
                frameImg.setAlpha(alphaFactor);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Adds one 40 dp swatch per string in Configs.colorsList to the frames color row; each string
     * is parsed both here and on tap, so it must be in a form Color.parseColor accepts, such as
     * "#RRGGBB", or building the row throws IllegalArgumentException.
     */
    void setupColorsForFrames(){

        for(int i = 0; i<Configs.colorsList.length; i++) {

            LinearLayout layout = findViewById(R.id.ieFramesColorsLayout);
            layout.setOrientation(LinearLayout.HORIZONTAL);

            Button b = new Button(this);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            layoutParams.setMargins(0, 0, 0, 0);
            b.setLayoutParams(layoutParams);

            b.setBackgroundColor(Color.parseColor(Configs.colorsList[i]));
            final int index = i;
            b.setOnClickListener(new View.OnClickListener() {

                @SuppressLint("ResourceType")
                @Override
                public void onClick(View v) {

                    int color = Color.parseColor(Configs.colorsList[index]);
                    // setColorFilter with a plain color uses SRC_ATOP, so the frame's opaque
                    // pixels take the swatch color while its transparent areas stay clear.
                    frameImg.setColorFilter(color);


                }
            });

            layout.addView(b);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    void setupStickersTool(){

        stickersButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same opening sequence as the frames panel: copy the size, anchor it below
                // cropLayout, hide the other panels, show this one and hide the share bar.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(stickersLayoutBar.getLayoutParams());
                lp.setMargins(0,0,0,0);
                lp.addRule(RelativeLayout.BELOW, cropLayout.getId());
                stickersLayoutBar.setLayoutParams(lp);
                stickersLayoutBar.bringToFront();
                hideAllToolsLayoutBars();
                stickersLayoutBar.setVisibility(View.VISIBLE);
                shareLayout.setVisibility(View.INVISIBLE);

                ((TextView)findViewById(R.id.ieStickerstxt)).setTypeface(Configs.lemonmilk);

            }
        });

        Button closeStickersButt = findViewById(R.id.ieCloseStickersButt);
        closeStickersButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stickersLayoutBar.setVisibility(View.INVISIBLE);
                shareLayout.setVisibility(View.VISIBLE);
            }
        });


        // Unlike frames and textures, no sticker entry stands for an empty choice, so the button
        // with id 0 adds a sticker like the rest.
        for(int i = 0; i<Configs.stickersList.length; i++){

            LinearLayout layout = findViewById(R.id.ieStickersListLayout);
            layout.setOrientation(LinearLayout.HORIZONTAL);

            Button b = new Button(this);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,60,getResources().getDisplayMetrics());
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,60,getResources().getDisplayMetrics());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,height);
            layoutParams.setMargins(10,0,0,0);
            b.setLayoutParams(layoutParams);
            b.setId(i);
            b.setBackgroundResource(Configs.stickersList[i]);
            final int index = i;
            b.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ResourceType")
                @Override
                public void onClick(View v) {

                    // Each tap creates a new sticker, so tapping the same picker button twice
                    // stacks two independent stickers.
                    final StickerImageView sImg = new StickerImageView(ImageEditor.this);
                    sImg.setImageResource(Configs.stickersList[index]);
                    stickersArea.addView(sImg);
                    sImages.add(sImg);
                    sImg.removeView(sImg.iv_flip);

                }
            });



            layout.addView(b);
        }




    }

    @SuppressLint("ClickableViewAccessibility")
    void setupTexturesTool(){

        texturesButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the textures panel with the same steps used for the frames panel.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(texturesLayoutBar.getLayoutParams());
                lp.setMargins(0,0,0,0);
                lp.addRule(RelativeLayout.BELOW, cropLayout.getId());
                texturesLayoutBar.setLayoutParams(lp);
                texturesLayoutBar.bringToFront();
                hideAllToolsLayoutBars();
                texturesLayoutBar.setVisibility(View.VISIBLE);
                shareLayout.setVisibility(View.INVISIBLE);

                ((TextView)findViewById(R.id.ieTexturesTxt)).setTypeface(Configs.lemonmilk);
            }
        });

        Button closeTexturesButt = findViewById(R.id.ieCloseTexturesButt);
        closeTexturesButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                texturesLayoutBar.setVisibility(View.INVISIBLE);
                shareLayout.setVisibility(View.VISIBLE);
            }
        });


        for(int i = 0; i<Configs.texturesList.length; i++){

            LinearLayout layout = findViewById(R.id.ieTexturesListLayout);
            layout.setOrientation(LinearLayout.HORIZONTAL);

            Button b = new Button(this);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,60,getResources().getDisplayMetrics());
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,60,getResources().getDisplayMetrics());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,height);
            layoutParams.setMargins(10,0,0,0);
            b.setLayoutParams(layoutParams);
            b.setId(i);
            b.setBackgroundResource(Configs.texturesList[i]);
            final int index = i;
            b.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ResourceType")
                @Override
                public void onClick(View v) {


                    // As with frames, the first entry clears the texture and the others replace
                    // it; the rotation and alpha stay because they belong to the view, not to the
                    // image.
                    if(v.getId()==0){
                        textureImg.setImageResource(0);
                    }else{

                        textureImg.setImageResource(Configs.texturesList[index]);



                    }


                }
            });

            layout.addView(b);
        }






//change alpha of textures
        texturesOpacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Same 0 to 255 progress mapping as the frames slider.
                float alphaFactor = (float) progress/255;
                textureImg.setAlpha(alphaFactor);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


//rotate the textures
        Button texturesRotate = findViewById(R.id.ieTexturesRotateButt);
        texturesRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The angle accumulates over taps: 90, 180, 270, 360 and so on.
                textureRotationDegrees+=90;

                //rotate the image by the mentioned degrees
                Animation an = new RotateAnimation(0.0f, textureRotationDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                an.setDuration(0);
                an.setFillAfter(true);
                textureImg.startAnimation(an);

            }
        });


    }

    @SuppressLint("ClickableViewAccessibility")
    void setupFiltersTool(){

        filtersButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the filters panel with the same steps used for the other tool panels.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(filtersLayoutBar.getLayoutParams());
                lp.setMargins(0,0,0,0);
                lp.addRule(RelativeLayout.BELOW, cropLayout.getId());
                filtersLayoutBar.setLayoutParams(lp);
                filtersLayoutBar.bringToFront();
                hideAllToolsLayoutBars();
                filtersLayoutBar.setVisibility(View.VISIBLE);
                shareLayout.setVisibility(View.INVISIBLE);

                ((TextView)findViewById(R.id.ieFiltersTxt)).setTypeface(Configs.lemonmilk);

            }
        });

        Button closeFiltersButt = findViewById(R.id.ieCloseFiltersButt);
        closeFiltersButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                filtersLayoutBar.setVisibility(View.INVISIBLE);
                shareLayout.setVisibility(View.VISIBLE);
            }
        });



        // Each filter gets a 60 dp GPUImageView thumbnail that shows originalBm through that
        // filter, instead of a button with a drawable.
        for(int i = 0; i<Configs.filtersList.length; i++){

            LinearLayout layout = findViewById(R.id.ieFiltersListLayout);
            layout.setOrientation(LinearLayout.HORIZONTAL);

            final GPUImageView b = new GPUImageView(this);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,60,getResources().getDisplayMetrics());
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,60,getResources().getDisplayMetrics());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,height);
            layoutParams.setMargins(10,0,0,0);
            b.setLayoutParams(layoutParams);
            b.setId(i);

            b.setImage(originalBm);  //*** thumb for a filter
            // The same filter reference from Configs.filtersList is passed to this thumbnail and,
            // on tap, to the main view.
            b.setFilter(Configs.filtersList[i]);
            // requestRender asks the GL thread to draw the thumbnail; the drawing happens later,
            // not during this call.
            b.requestRender(); //render the filtered thumbnail

            final int index = i;
            b.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {


                    // Choosing a filter replaces the main view's previous filter rather than
                    // stacking onto it, and requestRender redraws the image.
                    imageToFilter.setFilter(Configs.filtersList[index]);
                    imageToFilter.requestRender();


                }
            });

            layout.addView(b);




        }


    }
    @SuppressLint("ClickableViewAccessibility")
    void setupTextTool(){


        // Returning true consumes every touch, so the EditText's own touch handling never runs;
        // the listener therefore shows the keyboard and requests focus itself on ACTION_DOWN, and
        // drags the field on ACTION_MOVE.
        theTextTxt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if(motionEvent.getAction()== MotionEvent.ACTION_DOWN){
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // SHOW_IMPLICIT is only a request; the system may decline to show the
                    // keyboard.
                    imm.showSoftInput(theTextTxt, InputMethodManager.SHOW_IMPLICIT);
                    theTextTxt.requestFocus();


                } else if (motionEvent.getAction()==MotionEvent.ACTION_MOVE) {
                    Log.i("log-", "MOVE");

                    // Each move builds fresh params with MATCH_PARENT width and no rules, so the
                    // field is placed only by its two margins.
                    RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                    // The field is centred horizontally on the finger and its top sits two field
                    // heights above it, keeping the text above the finger: with rawX 540 and width
                    // 1080, leftMargin is 0; with rawY 800 and height 100, topMargin is 600. Raw
                    // coordinates are screen-based, so any offset of the parent from the screen's
                    // top-left shifts the result.
                    lparams.leftMargin = (int) (motionEvent.getRawX() - view.getWidth() / 2);
                    lparams.topMargin = (int) (motionEvent.getRawY() - view.getHeight() * 2);
                    view.setLayoutParams(lparams);



                }

                return true;
            }
        });


        textButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the text panel with the same steps used for the other tool panels.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(textLayoutBar.getLayoutParams());
                lp.setMargins(0,0,0,0);
                lp.addRule(RelativeLayout.BELOW, cropLayout.getId());
                textLayoutBar.setLayoutParams(lp);
                textLayoutBar.bringToFront();
                hideAllToolsLayoutBars();
                textLayoutBar.setVisibility(View.VISIBLE);
                shareLayout.setVisibility(View.INVISIBLE);

                ((TextView)findViewById(R.id.ieTextTxt)).setTypeface(Configs.lemonmilk);
            }
        });
        // The color swatches are built once, here, not on every tap of the text button.
        setupColorsForText();

        // Closing hides the text panel only; the text field itself stays where it is.
        Button closeTextButt = findViewById(R.id.ieCloseTextButt);
        closeTextButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                textLayoutBar.setVisibility(View.INVISIBLE);
                shareLayout.setVisibility(View.VISIBLE);
            }
        });

        final Button showHideTxtButt = findViewById(R.id.ieShowHideTxtButt);
        showHideTxtButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // INVISIBLE rather than GONE keeps the field's layout slot, so its dragged
                // position survives hiding and showing.
                textIsShown=!textIsShown;
                if(textIsShown)
                {
                    showHideTxtButt.setBackgroundResource(R.drawable.hide_txt_butt);
                    theTextTxt.setVisibility(View.VISIBLE);
                }else{
                    showHideTxtButt.setBackgroundResource(R.drawable.show_txt_butt);
                    theTextTxt.setVisibility(View.INVISIBLE);
                }



            }
        });


        final ListView list = findViewById(R.id.ieFontsListView);
        // Local adapter backed by Configs.fontsList, with one row per typeface; each row is drawn
        // in its own typeface, so the list previews the fonts.
        class ListAdapter extends BaseAdapter {

            private Context context;


            ListAdapter(Context c, List<Typeface> l) {
                context = c;


            }

            @Override
            public int getCount() {
                return Configs.fontsList.size();
            }

            @Override
            public Object getItem(int i) {

                return Configs.fontsList.get(i);
            }

            @Override
            public long getItemId(int i) {
                // The position doubles as the row id.
                return i;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup viewGroup) {

                // A row is inflated only when no recycled view is offered; a reused row just has
                // its typeface swapped. Inflating with a null parent ignores any layout params on
                // the cell's root.
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.cell_font, null);
                }
                ((TextView) convertView.findViewById(R.id.cfFontTxt)).setTypeface(Configs.fontsList.get(position));



                return convertView;
            }

        }
        ListAdapter adapter = new ListAdapter(this, Configs.fontsList);
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Picking a font changes the typeface of the whole text field and leaves its color
                // and alpha unchanged.
                theTextTxt.setTypeface(Configs.fontsList.get(position));


            }
        });


        //change alpha of text
        textOpacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same 0 to 255 progress mapping as the other opacity sliders.
                float alphaFactor = (float) progress/255;
                theTextTxt.setAlpha(alphaFactor);


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Builds the text color row the same way setupColorsForFrames builds the frame row; both read
     * Configs.colorsList, so a swatch at index i gives the same color to a frame or to text.
     */
    void setupColorsForText(){

        for(int i = 0; i<Configs.colorsList.length; i++) {

            LinearLayout layout = findViewById(R.id.ieTextColorsLayout);
            layout.setOrientation(LinearLayout.HORIZONTAL);

            Button b = new Button(this);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            layoutParams.setMargins(0, 0, 0, 0);
            b.setLayoutParams(layoutParams);

            b.setBackgroundColor(Color.parseColor(Configs.colorsList[i]));
            final int index = i;
            b.setOnClickListener(new View.OnClickListener() {

                @SuppressLint("ResourceType")
                @Override
                public void onClick(View v) {

                    int color = Color.parseColor(Configs.colorsList[index]);
                    // Only the text color changes; the slider sets view alpha separately, and the
                    // two combine when drawn.
                    theTextTxt.setTextColor(color);


                }
            });

            layout.addView(b);
        }
    }

    /**
     * Hides all five tool panels with INVISIBLE, which keeps their layout space; shareLayout is
     * left alone, so each caller sets the share bar itself.
     */
    void hideAllToolsLayoutBars(){


        stickersLayoutBar.setVisibility(View.INVISIBLE);
        framesLayoutBar.setVisibility(View.INVISIBLE);
        texturesLayoutBar.setVisibility(View.INVISIBLE);
        filtersLayoutBar.setVisibility(View.INVISIBLE);
        textLayoutBar.setVisibility(View.INVISIBLE);



    }

    /**
     * Flattens the edit area into one bitmap and shares it. A view's drawing cache does not
     * include GL surface content, so the filtered pixels are first read back from the GPU view and
     * put into originalImage, where the capture can draw them.
     */
    void renderImageAndPassItToActivity(){


        //render the image before passing its data to the activity ----------------------------------
        //1.save the data with the gpu filter applied to it
        Bitmap filteredBitmap = imageToFilter.getGPUImage().getBitmapWithFilterApplied();
        originalImage.setImageBitmap(filteredBitmap);
        // The filtered pixels are now shown by originalImage, so the GPU view is hidden for the
        // capture; it is shown again straight after it.
        imageToFilter.setVisibility(View.INVISIBLE);

        // Clearing focus before the capture keeps the text field's cursor and focus highlight out
        // of the image; focus is requested again once the capture is done.
        theTextTxt.clearFocus();

        //2.save the data with the rest of editing layers

        cropLayout.setDrawingCacheEnabled(true);
        // createBitmap copies the cache, which is needed because turning the drawing cache off on
        // the next line can free the cached bitmap.
        Bitmap bitmap = Bitmap.createBitmap(cropLayout.getDrawingCache());
        cropLayout.setDrawingCacheEnabled(false);
        // The GPU view comes back right after the capture, so the live filter preview is shown
        // again.
        imageToFilter.setVisibility(View.VISIBLE);
        theTextTxt.requestFocus();


//start the sharing
        try{

            // Any failure while saving or sharing is logged and told to the user.
            Uri u = Configs.getImageUri(this, bitmap);
            // The image goes in EXTRA_STREAM as the Uri returned by Configs.getImageUri, with
            // Configs.SHARING_MESSAGE as EXTRA_TEXT; the chooser lists apps that handle
            // ACTION_SEND for image/jpeg.
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.setType("image/jpeg");
            i.putExtra(Intent.EXTRA_STREAM, u);
            i.putExtra(Intent.EXTRA_TEXT, Configs.SHARING_MESSAGE);
            startActivity(Intent.createChooser(i, "Share on..."));

        }catch (Exception e){
            e.printStackTrace();
            Configs.simpleAlert("Sorry, the image could not be shared.", this);

        }



    }


}
