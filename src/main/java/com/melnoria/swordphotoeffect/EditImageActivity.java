/*
 * Lets the user decorate a photo and save the result. onCreate shows the image at Utility.finalurl
 * in ImgEdit and wires a toolbar whose buttons hide the toolbar strip (HSW) and open a panel: the
 * sticker grid, the effect grid, the color-filter grid or the adjust seek bars. A flag per panel
 * lets the back control close whichever one was opened. Stickers and text images become child
 * views of mainFrm, each with a random id kept in stickerviewId so all their control borders can
 * be hidden together. Saving runs SaveImageTask, which snapshots mainFrm on the UI thread, trims
 * its transparent margins, writes a JPEG in the background and then opens ShareActivity with the
 * file path.
 */
package com.melnoria.swordphotoeffect;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.melnoria.swordphotoeffect.stickerview.StickerImageView;
import com.melnoria.swordphotoeffect.stickerview.StickerTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * Most state lives in fields shared by the anonymous listeners set up in onCreate. The static ones
 * belong to the class rather than to one instance, so they keep their last values across instances
 * of this activity.
 */
public class EditImageActivity extends AppCompatActivity {

    ImageView Img_Text, Img_Sword, Img_Effect, Img_Filter, Img_Enhancement;
    RelativeLayout mainFrm,RBrightness;
    /**
     * The photo view. Brightness filters, alpha, Effects calls and the enhance bitmap are all
     * applied to this view.
     */
    static ImageView ImgEdit;
    ImageView ImgEffect,ImgColorEffect;
    int[] Option = {R.drawable.ic_text_style, R.drawable.ic_footer_sticker, R.drawable.ic_footer_filter, R.drawable.ic_footer_overlays, R.drawable.ic_footer_adjust, R.drawable.ic_footer_crop};
    /**
     * onResume adds a text sticker only when this equals 1, and then sets it back to 0.
     */
    public static int REQ_TEXT = 0;
    public static final int REQ_TEXTq = 26;
    /**
     * Holds the random positive id given to the most recent sticker from the sticker grid.
     */
    private int stickerId;
    /**
     * Passed to every text sticker in addtext. Touching one of those stickers hides the control
     * borders of all stickers.
     */
    private DemoStickerView.OnTouchSticker onTouchSticker = new DemoStickerView.OnTouchSticker() {
        @Override
        public void onTouchedSticker() {
            removeBorder();
        }
    };
    /**
     * Ids of every sticker and text view added to mainFrm. The shown code adds ids here but never
     * removes them. removeBorder passes over ids whose views are gone, because findViewById then
     * returns null and fails every instanceof test.
     */
    ArrayList<Integer> stickerviewId = new ArrayList<>();
    /**
     * Rebuilt by the setArraylistFor methods. Click handlers read the static field at click time,
     * so grid positions index whichever list instance is current.
     */
    public static ArrayList<FrameModel> overlayList,EffectList,ColorList;
    StickerImageVieww sticker;
    public static ThemeAdapter themeAdapter;
    public static EffectAdapter effectAdapter;
    public static EffectAdapter colorEffectAdapter;
    ImageView imgBack;
    HorizontalScrollView HSW;
    LinearLayout layoutSave,LAdjust,LBack;
    /**
     * Written on the UI thread in onPreExecute and read in doInBackground, which runs after it.
     */
    Bitmap finalEditedBitmapImage;
    /**
     * Set by saveImage to the written file's path, or to null when writing fails. onPostExecute
     * reads it to choose between the error toast and ShareActivity.
     */
    public static String image_path;
    ProgressDialog dialog;
    /**
     * Records which panel the toolbar opened. LBack checks Fsword, then Foverlay, then Ffilter,
     * then FEnhance, and closes and clears only the first one that is set.
     */
    boolean Fsword=false,Foverlay=false,Ffilter=false,FEnhance;

    private InterstitialAd mInterstitialAd;
    private int counter;
    /**
     * photoBitmap keeps the photo as first loaded, so each enhance step starts from it instead of
     * compounding earlier results. new_bm holds the latest enhance output.
     */
    Bitmap new_bm,photoBitmap;
    SeekBar seekbarFilter,seekbarEnhance,seekbarBrightness,seekbarColor,seekbarTemprature,seekbarBlur,seekBarOverlay;
    static HorizontalListView grid_Stiker,grid_Overlay,grid_Effect,grid_ColorEffect;
    /**
     * The last sticker added from the sticker grid. A tap on the frame background hides its
     * controls.
     */
    StickerImageView sticker_Imageview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The fullscreen flags are set before super.onCreate and setContentView, so the window
        // starts without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        // findViews must run before anything below, because every view field and the three adapter
        // lists are assigned there.
        findViews();
        // findViews already built both lists through setOverlayList and setEffectList. These calls
        // replace them with new lists of the same content, so the adapters' positions still match
        // the static fields.
        setArraylistForOverlay();
        setArraylistForEffect();
        //get image here form Utility Class
        ImgEdit.setImageURI(Utility.finalurl);
        // Captured before any adjustment is made. The cast relies on setImageURI having produced a
        // BitmapDrawable.
        photoBitmap = ((BitmapDrawable) ImgEdit.getDrawable()).getBitmap();

        if (isOnline()) {
            showFullAd();
        }

        Img_Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(EditImageActivity.this,TextActivity.class);
                startActivity(i);
            }
        });

        // The progress is remapped with integer division before it is used as contrast. Values 0
        // to 4 and 6 to 9 give 1, and 5 gives 0. For 10 and up, progress/10 is multiplied by 9 and
        // 1 is added, so 12 gives 10 and 25 gives 19. The contrast passed on is that result minus
        // 1.
        seekbarEnhance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress <= 5) {
                    progress = 1 - progress / 5;
                }
                else {
                    progress = 1 + ( progress / 10 ) * 9;
                }
                // Brightness is read from the brightness seek bar minus 255. At its initial value
                // of 125 that gives -130. So enhance progress 12 with the default brightness calls
                // changeBitmapContrastBrightness(photoBitmap, 9, -130).
                new_bm=changeBitmapContrastBrightness(photoBitmap, progress-1, seekbarBrightness.getProgress()-255);
                ImgEdit.setImageBitmap(new_bm);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBarOverlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
               // The progress is used directly as ImageView.setAlpha(int) image alpha, which runs
               // from 0 (invisible) to 255 (opaque).
               ImgEdit.setAlpha(progress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Rebuilds overlayList and gives the sticker grid a fresh adapter. The item-click listener
        // set in setOverlayList stays attached, because setAdapter does not replace it.
        Img_Sword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOnline()) {
                    showFullAd();
                }
                setArraylistForOverlay();
                HSW.setVisibility(View.GONE);
                Fsword=true;
                grid_Stiker.setVisibility(View.VISIBLE);
                themeAdapter = new ThemeAdapter(EditImageActivity.this, overlayList);
                grid_Stiker.setAdapter(themeAdapter);
            }
        });
        Img_Effect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setArraylistForOverlay();
                HSW.setVisibility(View.GONE);
                Foverlay=true;
                grid_Stiker.setVisibility(View.GONE);
                grid_Effect.setVisibility(View.VISIBLE);
                effectAdapter = new EffectAdapter(EditImageActivity.this, EffectList);
                grid_Effect.setAdapter(effectAdapter);
            }
        });
        // Shows the color-filter grid with a new adapter over ColorList. The effect listener from
        // setColorEffectList still handles its taps.
        Img_Filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HSW.setVisibility(View.GONE);
                Ffilter=true;
                seekbarBrightness.setVisibility(View.GONE);
                grid_Stiker.setVisibility(View.GONE);
                grid_Effect.setVisibility(View.GONE);
                grid_ColorEffect.setVisibility(View.VISIBLE);
                colorEffectAdapter = new EffectAdapter(EditImageActivity.this, ColorList);
                grid_ColorEffect.setAdapter(colorEffectAdapter);
            }
        });
        // Unlike the other panels, this one leaves HSW visible and shows the adjust row with the
        // enhance seek bar.
        Img_Enhancement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seekbarBrightness.setVisibility(View.GONE);
                HSW.setVisibility(View.VISIBLE);
                grid_Stiker.setVisibility(View.GONE);
                grid_Effect.setVisibility(View.GONE);
                FEnhance=true;
                LAdjust.setVisibility(View.VISIBLE);
                seekbarEnhance.setVisibility(View.VISIBLE);
            }
        });
        mainFrm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeBorder();
                if (sticker_Imageview != null){
                    sticker_Imageview.setControlItemsHidden(true);
                }

            }
        });

        // This replaces the listener set in setEffectList, which ran earlier inside findViews. An
        // effect tap therefore loads the effect into ImgEffect and fades ImgEdit to alpha 50 of
        // 255, rather than replacing the photo. It also shows the overlay seek bar so the fade can
        // be tuned.
        grid_Effect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ImgEffect.setImageResource(EffectList.get(position).thumbId);
                ImgEdit.setAlpha(50);
                seekbarBrightness.setVisibility(View.GONE);
                seekBarOverlay.setVisibility(View.VISIBLE);
            }
        });

        // Every seek bar is hidden first, whichever panel is open. Then only the first set flag is
        // handled. If two flags were set, a second press is needed to close the other panel.
        LBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                seekBarOverlay.setVisibility(View.GONE);
                seekbarBrightness.setVisibility(View.GONE);
                seekbarBlur.setVisibility(View.GONE);
                seekbarFilter.setVisibility(View.GONE);
                seekbarEnhance.setVisibility(View.GONE);
                seekbarTemprature.setVisibility(View.GONE);
                seekbarColor.setVisibility(View.GONE);
                if(Fsword==true){
                grid_Stiker.setVisibility(View.GONE);
                HSW.setVisibility(View.VISIBLE);
                Fsword=false;
                }
                else if (Foverlay==true){
                    grid_Effect.setVisibility(View.GONE);
                    HSW.setVisibility(View.VISIBLE);
                    Foverlay=false;
                }
                else if(Ffilter==true){
                    grid_ColorEffect.setVisibility(View.GONE);
                    HSW.setVisibility(View.VISIBLE);
                    Ffilter=false;
                }
                else if(FEnhance==true){
                    LAdjust.setVisibility(View.GONE);
                    HSW.setVisibility(View.VISIBLE);
                    FEnhance=false;
                }
            }
        });

        // The progress is set before the listener below is attached, so this initial value applies
        // no color filter.
        seekbarBrightness.setProgress(125);
        seekbarBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each change replaces ImgEdit's current color filter with a new brightness
                // filter.
                ImgEdit.setColorFilter(setBrightness(progress));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        RBrightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seekbarBrightness.setVisibility(View.VISIBLE);
            }
        });


        layoutSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new SaveImageTask(EditImageActivity.this).execute();

            }
        });
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which counts as offline.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Each call creates and loads a new interstitial. onAdLoaded shows it as soon as it arrives,
     * and the other callbacks only log.
     */
    private void showFullAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                showInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.i("Ads", "onAdFailedToLoad");

            }

            @Override
            public void onAdOpened() {
                Log.i("Ads", "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.i("Ads", "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                Log.i("Ads", "onAdClosed");
            }
        });
    }

    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    /**
     * Reached from onResume when REQ_TEXT is 1. It reads the rendered text bitmap and tag left in
     * TextActivity's static fields. If a view already carries that tag, the edited text replaces
     * it instead of adding a duplicate.
     */
    private void addtext(){
        // A re-edited text replaces the sticker that carries its tag.
        View edited = mainFrm.findViewWithTag(TextActivity.finalTag);
        if (edited != null) {
            mainFrm.removeView(edited);
        }
        sticker = new StickerImageVieww(this, onTouchSticker);
        sticker.setImageBitmap(TextActivity.finalBitmapText);
        sticker.setTag(TextActivity.finalTag);
        Random r = new Random();
        int textId = r.nextInt();
        // textId - textId*2 equals -textId, so -7 becomes 7. For Integer.MIN_VALUE the negation
        // overflows and the id stays negative.
        if(textId < 0){
            textId = textId-textId*2;
        }
        sticker.setId(textId);
        // The id is recorded so that removeBorder can find this view again.
        stickerviewId.add(textId);
        sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StickerImageVieww) v).setControlItemsHidden(false);
            }
        });
        // A long press reopens TextActivity with this sticker's tag. That tag is what lets the
        // removal at the top of addtext find and replace it later.
        sticker.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent i = new Intent(EditImageActivity.this, TextActivity.class);
                i.putExtra("tag", (String) v.getTag());
                startActivity(i);
                return true;
            }
        });
        mainFrm.addView(sticker);
    }

    /**
     * For each recorded id, this looks up the view in mainFrm and hides the controls of whichever
     * of the three sticker types it is.
     */
    private void removeBorder() {
        for (int i = 0; i < stickerviewId.size(); i++) {
            View v = mainFrm.findViewById(stickerviewId.get(i));
            if (v instanceof StickerImageVieww) {
                ((StickerImageVieww) v).setControlItemsHidden(true);
            }
            if (v instanceof StickerTextView) {
                ((StickerTextView) v).setControlItemsHidden(true);
            }
            if (v instanceof StickerImageView) {
                ((StickerImageView) v).setControlItemsHidden(true);
            }
        }
    }

    /**
     * Looks up every view and builds the three grids and their adapters. It must run before any
     * listener in onCreate is attached, since those listeners use these fields.
     */
    private void findViews() {
        dialog = new ProgressDialog(this);
        Img_Text = (ImageView) findViewById(R.id.Img_Text);
        Img_Sword = (ImageView) findViewById(R.id.Img_Sword);
        Img_Effect = (ImageView) findViewById(R.id.Img_Effect);
        Img_Filter = (ImageView) findViewById(R.id.Img_Filter);
        Img_Enhancement = (ImageView) findViewById(R.id.Img_Enhancement);
        LBack = (LinearLayout) findViewById(R.id.Lback);
        LAdjust = (LinearLayout) findViewById(R.id.LAdjust);
        layoutSave = (LinearLayout) findViewById(R.id.layoutSave);
        ImgEdit = (ImageView) findViewById(R.id.ImgEdit);

        seekBarOverlay = (SeekBar) findViewById(R.id.seekbarOverlay);
        seekbarFilter = (SeekBar) findViewById(R.id.seekbarFilter);
        seekbarBrightness = (SeekBar) findViewById(R.id.seekbarBrightness);
        seekbarBlur = (SeekBar) findViewById(R.id.seekbarBlur);
        seekbarColor = (SeekBar) findViewById(R.id.seekbarColor);
        seekbarEnhance = (SeekBar) findViewById(R.id.seekbarEnhance);
        seekbarTemprature = (SeekBar) findViewById(R.id.seekbarTemprature);

        mainFrm = (RelativeLayout) findViewById(R.id.RImageEdit);
        grid_Stiker = (HorizontalListView) findViewById(R.id.grid_Stiker);
        grid_Overlay = (HorizontalListView) findViewById(R.id.grid_Overlay);
        grid_Effect = (HorizontalListView) findViewById(R.id.grid_Effect);
        grid_ColorEffect = (HorizontalListView) findViewById(R.id.grid_ColorEffect);
        HSW = (HorizontalScrollView) findViewById(R.id.HSW);
        ImgEffect = (ImageView) findViewById(R.id.ImgEffect);
        ImgColorEffect = (ImageView) findViewById(R.id.ImgColorEffect);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        // Tints the back icon white.
        imgBack.setColorFilter(Color.WHITE);
        RBrightness= (RelativeLayout) findViewById(R.id.RBrightness);

        setOverlayList();
        setEffectList();
        setColorEffectList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // REQ_TEXT is reset after use so that a later resume does not add the same text again.
        if (REQ_TEXT == 1) {
            addtext();
            REQ_TEXT = 0;
        }

    }

    /**
     * Holds 15 sticker entries, each created with the same drawable for both FrameModel arguments.
     * getFrmId of the tapped entry is what gets placed on the photo.
     */
    private void setArraylistForOverlay() {
        overlayList = new ArrayList<FrameModel>();
        overlayList.add(new FrameModel(R.drawable.o_1, R.drawable.o_1));
        overlayList.add(new FrameModel(R.drawable.o_2, R.drawable.o_2));
        overlayList.add(new FrameModel(R.drawable.o_3, R.drawable.o_3));
        overlayList.add(new FrameModel(R.drawable.o_4, R.drawable.o_4));
        overlayList.add(new FrameModel(R.drawable.o_5, R.drawable.o_5));
        overlayList.add(new FrameModel(R.drawable.o_6, R.drawable.o_6));
        overlayList.add(new FrameModel(R.drawable.o_7, R.drawable.o_7));
        overlayList.add(new FrameModel(R.drawable.o_8, R.drawable.o_8));
        overlayList.add(new FrameModel(R.drawable.o_9, R.drawable.o_9));
        overlayList.add(new FrameModel(R.drawable.o_10, R.drawable.o_10));
        overlayList.add(new FrameModel(R.drawable.o_11, R.drawable.o_11));
        overlayList.add(new FrameModel(R.drawable.o_12, R.drawable.o_12));
        overlayList.add(new FrameModel(R.drawable.o_13, R.drawable.o_13));
        overlayList.add(new FrameModel(R.drawable.o_14, R.drawable.o_14));
        overlayList.add(new FrameModel(R.drawable.o_15, R.drawable.o_15));

    }

    /**
     * A tap on the sticker grid first hides all borders. It then stacks a new StickerImageView
     * with a random positive id on mainFrm and hides every seek bar.
     */
    private void setOverlayList() {
        setArraylistForOverlay();
        themeAdapter = new ThemeAdapter(EditImageActivity.this, overlayList);
        grid_Stiker.setAdapter(themeAdapter);
        grid_Stiker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                removeBorder();

                sticker_Imageview = new StickerImageView(EditImageActivity.this);
                Random r = new Random();
                stickerId = r.nextInt();
                if (stickerId < 0) {
                    // This negation turns a negative random id positive, except for
                    // Integer.MIN_VALUE, which stays negative.
                    stickerId = stickerId - stickerId * 2;
                }

                sticker_Imageview.setId(stickerId);
                stickerviewId.add(stickerId);
                sticker_Imageview.setImageResource(overlayList.get(position).getFrmId());
                mainFrm.addView(sticker_Imageview);
                seekBarOverlay.setVisibility(View.GONE);
                seekbarBrightness.setVisibility(View.GONE);
                seekbarBlur.setVisibility(View.GONE);
                seekbarFilter.setVisibility(View.GONE);
                seekbarEnhance.setVisibility(View.GONE);
                seekbarTemprature.setVisibility(View.GONE);
                seekbarColor.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Holds 23 entries. Positions 19 to 22 all use effect_20.
     */
    private void setArraylistForEffect() {
        EffectList = new ArrayList<FrameModel>();
        EffectList.add(new FrameModel(R.drawable.effect_1, R.drawable.effect_1));
        EffectList.add(new FrameModel(R.drawable.effect_2, R.drawable.effect_2));
        EffectList.add(new FrameModel(R.drawable.effect_3, R.drawable.effect_3));
        EffectList.add(new FrameModel(R.drawable.effect_4, R.drawable.effect_4));
        EffectList.add(new FrameModel(R.drawable.effect_5, R.drawable.effect_5));
        EffectList.add(new FrameModel(R.drawable.effect_6, R.drawable.effect_6));
        EffectList.add(new FrameModel(R.drawable.effect_7, R.drawable.effect_7));
        EffectList.add(new FrameModel(R.drawable.effect_8, R.drawable.effect_8));
        EffectList.add(new FrameModel(R.drawable.effect_9, R.drawable.effect_9));
        EffectList.add(new FrameModel(R.drawable.effect_10, R.drawable.effect_10));
        EffectList.add(new FrameModel(R.drawable.effect_11, R.drawable.effect_11));
        EffectList.add(new FrameModel(R.drawable.effect_12, R.drawable.effect_12));
        EffectList.add(new FrameModel(R.drawable.effect_13, R.drawable.effect_13));
        EffectList.add(new FrameModel(R.drawable.effect_14, R.drawable.effect_14));
        EffectList.add(new FrameModel(R.drawable.effect_15, R.drawable.effect_15));
        EffectList.add(new FrameModel(R.drawable.effect_16, R.drawable.effect_16));
        EffectList.add(new FrameModel(R.drawable.effect_17, R.drawable.effect_17));
        EffectList.add(new FrameModel(R.drawable.effect_18, R.drawable.effect_18));
        EffectList.add(new FrameModel(R.drawable.effect_19, R.drawable.effect_19));
        EffectList.add(new FrameModel(R.drawable.effect_20, R.drawable.effect_20));
        EffectList.add(new FrameModel(R.drawable.effect_20, R.drawable.effect_20));
        EffectList.add(new FrameModel(R.drawable.effect_20, R.drawable.effect_20));
        EffectList.add(new FrameModel(R.drawable.effect_20, R.drawable.effect_20));
    }

    /**
     * The item listener set here is replaced by the one onCreate attaches to grid_Effect
     * afterward.
     */
    private void setEffectList() {
        setArraylistForEffect();
        effectAdapter = new EffectAdapter(EditImageActivity.this, EffectList);
        grid_Effect.setAdapter(effectAdapter);
        grid_Effect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                removeBorder();
                ImgEdit.setImageResource(EffectList.get(position).getFrmId());
            }
        });
    }
    /**
     * Holds 19 entries, so grid positions run from 0 to 18.
     */
    private void setArraylistForColorEffect() {
        ColorList = new ArrayList<FrameModel>();
        ColorList.add(new FrameModel(R.drawable.f_00, R.drawable.f_00));
        ColorList.add(new FrameModel(R.drawable.f_01, R.drawable.f_02));
        ColorList.add(new FrameModel(R.drawable.f_03, R.drawable.f_03));
        ColorList.add(new FrameModel(R.drawable.f_04, R.drawable.f_04));
        ColorList.add(new FrameModel(R.drawable.f_05, R.drawable.f_05));
        ColorList.add(new FrameModel(R.drawable.f_06, R.drawable.f_06));
        ColorList.add(new FrameModel(R.drawable.f_07, R.drawable.f_07));
        ColorList.add(new FrameModel(R.drawable.f_08, R.drawable.f_08));
        ColorList.add(new FrameModel(R.drawable.f_09, R.drawable.f_09));
        ColorList.add(new FrameModel(R.drawable.f_10, R.drawable.f_10));
        ColorList.add(new FrameModel(R.drawable.f_11, R.drawable.f_11));
        ColorList.add(new FrameModel(R.drawable.f_12, R.drawable.f_12));
        ColorList.add(new FrameModel(R.drawable.f_13, R.drawable.f_13));
        ColorList.add(new FrameModel(R.drawable.f_14, R.drawable.f_14));
        ColorList.add(new FrameModel(R.drawable.f_15, R.drawable.f_15));
        ColorList.add(new FrameModel(R.drawable.f_16, R.drawable.f_16));
        ColorList.add(new FrameModel(R.drawable.f_17, R.drawable.f_17));
        ColorList.add(new FrameModel(R.drawable.f_18, R.drawable.f_18));
        ColorList.add(new FrameModel(R.drawable.f_19, R.drawable.f_19));
    }
    /**
     * The tapped position chooses the Effects method applied to ImgEdit. Position 0 calls
     * applyEffectNone, and position n calls applyEffectn. The filter seek bar is then shown for
     * any position.
     */
    private void setColorEffectList() {
        setArraylistForColorEffect();
        colorEffectAdapter = new EffectAdapter(EditImageActivity.this, ColorList);
        grid_ColorEffect.setAdapter(colorEffectAdapter);
        grid_ColorEffect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                removeBorder();
                if (position==0){
                    Effects.applyEffectNone(ImgEdit);
                }
                else if (position==1){
                    Effects.applyEffect1(ImgEdit);
                }
                else if (position==2){
                    Effects.applyEffect2(ImgEdit);
                }
                else if (position==3){
                    Effects.applyEffect3(ImgEdit);
                }
                else if (position==4){
                    Effects.applyEffect4(ImgEdit);
                }
                else if (position==5){
                    Effects.applyEffect5(ImgEdit);
                }
                else if (position==6){
                    Effects.applyEffect6(ImgEdit);
                }
                else if (position==7){
                    Effects.applyEffect7(ImgEdit);
                }
                else if (position==8){
                    Effects.applyEffect8(ImgEdit);
                }
                else if (position==9){
                    Effects.applyEffect9(ImgEdit);
                }
                else if (position==10){
                    Effects.applyEffect10(ImgEdit);
                }
                else if (position==11){
                    Effects.applyEffect11(ImgEdit);
                }
                else if (position==12){
                    Effects.applyEffect12(ImgEdit);
                }
                else if (position==13){
                    Effects.applyEffect13(ImgEdit);
                }
                else if (position==14){
                    Effects.applyEffect14(ImgEdit);
                }
                else if (position==15){
                    Effects.applyEffect15(ImgEdit);
                }else if (position==16){
                    Effects.applyEffect16(ImgEdit);
                }
                else if (position==17){
                    Effects.applyEffect17(ImgEdit);
                }
                else if (position==18){
                    Effects.applyEffect18(ImgEdit);
                }
                else if (position==19){
                    Effects.applyEffect19(ImgEdit);
                }
                else if (position==20){
                    Effects.applyEffect20(ImgEdit);
                }
                else if (position==21){
                    Effects.applyEffect21(ImgEdit);
                }
                else if (position==22){
                    Effects.applyEffect22(ImgEdit);
                }
                seekbarFilter.setVisibility(View.VISIBLE);
            }
        });
    }
    //set brightness filter
    public static PorterDuffColorFilter setBrightness(int progress) {
        PorterDuffColorFilter filter;
        if (progress >= 100) {
            int value = (progress - 100) * 255 / 100;
            filter = new PorterDuffColorFilter(Color.argb(value, 255, 255, 255), PorterDuff.Mode.SRC_OVER);
        } else {
            int value = (100 - progress) * 255 / 100;
            filter = new PorterDuffColorFilter(Color.argb(value, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        }
        return filter;
    }

    /**
     * The matrix multiplies R, G and B by contrast, adds brightness in channel units and leaves
     * alpha unchanged. ColorMatrix clamps results to 0 to 255. With contrast 9 and brightness
     * -130, a channel of 20 becomes 50 and a channel of 100 clamps to 255.
     */
    public static Bitmap changeBitmapContrastBrightness(Bitmap bmp, float contrast, float brightness)
    {
        ColorMatrix cm = new ColorMatrix( new float[]
                {
                        contrast, 0, 0, 0, brightness,
                        0, contrast, 0, 0, brightness,
                        0, 0, contrast, 0, brightness,
                        0, 0, 0, 1, 0
                });

        // The result is drawn into a new bitmap of the same size and config, so bmp itself is
        // never modified.
        Bitmap ret = Bitmap.createBitmap( bmp.getWidth(), bmp.getHeight(), bmp.getConfig() );

        Canvas canvas = new Canvas( ret );

        Paint paint = new Paint();
        paint.setColorFilter( new ColorMatrixColorFilter(cm) );
        canvas.drawBitmap( bmp, 0, 0, paint );

        return ret;
    }


    /**
     * Writes the frame captured in onPreExecute to storage. This runs on the background thread of
     * SaveImageTask.
     */
    private void saveFinalImage() {
        saveImage(finalEditedBitmapImage);
    }

    /**
     * Renders the whole edit frame (photo plus stickers) through the view drawing cache, then
     * crops it to the bounding box of its non-transparent pixels. It is called from
     * SaveImageTask.onPreExecute, so the views are drawn on the UI thread.
     */
    private Bitmap getMainFrameBitmapForSave() {
        mainFrm.setDrawingCacheEnabled(true);
        // The cache is copied because disabling the drawing cache below releases the cached
        // bitmap.
        Bitmap bmp = Bitmap.createBitmap(mainFrm.getDrawingCache());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Bitmap.setConfig exists only from API 19 (KitKat) on.
            bmp.setConfig(Bitmap.Config.ARGB_8888);
        }
        mainFrm.setDrawingCacheEnabled(false);

        int imgHeight = bmp.getHeight();
        int imgWidth  = bmp.getWidth();
        // smallX and smallY stay 0 and largeX and largeY stay the last index. left and top become
        // the first column and row holding a drawn pixel. right and bottom become the distance
        // from the last such column and row to the far edge.
        int smallX=0,smallY=0, largeX=imgWidth-1, largeY=imgHeight-1;
        // Trim the transparent margins around the drawn content
        int left=imgWidth, right=imgWidth, top=imgHeight, bottom=imgHeight;

        for(int i=0;i<imgWidth;i++)
        {
            for(int j=0;j<imgHeight;j++)
            {
                // Only pixels whose whole ARGB value is 0 count as margin. Every pixel is read
                // once through getPixel, so the cost grows with width times height.
                if(bmp.getPixel(i, j) != Color.TRANSPARENT)
                {
                    if(i-smallX < left)
                        left = i-smallX;
                    if(largeX-i < right )
                        right = largeX-i;
                    if(j-smallY < top )
                        top = j-smallY;
                    if(largeY-j < bottom )
                        bottom = largeY-j;
                }
            }
        }
        Log.d("Trimed bitmap", "left:"+left + " right:"+right + " top:"+top + " bottom:"+bottom);
        // For a 100-pixel-wide bitmap with drawn columns 10 to 89, left and right are both 10,
        // giving a crop width of 80. If every pixel is transparent, left and right stay at
        // imgWidth, the width goes negative and createBitmap throws.
        return Bitmap.createBitmap(bmp, left, top, imgWidth - left - right, imgHeight - top - bottom);
    }

    private void saveImage(Bitmap bitmap) {
        File filepath = Environment.getExternalStorageDirectory();

        // The output goes under Utility.Edit_Folder_name on external storage. mkdirs leaves an
        // existing folder as it is.
        File dir = new File(filepath.getAbsolutePath() + "/" + Utility.Edit_Folder_name);
        dir.mkdirs();

        // The file name has one-second resolution in the default locale. A second save within the
        // same second writes to the same file.
        String ts = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = ts + ".jpg";

        File file = new File(dir, fileName);

        // image_path is assigned before the write and cleared if compressing or writing throws.
        image_path = filepath.getAbsolutePath() + "/" + Utility.Edit_Folder_name + "/" + fileName;

        // Try-with-resources closes the stream whether or not compression or writing fails. JPEG
        // stores no alpha, so transparent pixels are written without transparency.
        try (OutputStream output = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            output.flush();
            // Asks the media scanner to index the new file so it appears to other apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception clears the path set above, and onPostExecute then reports "Image Not
            // Saved".
            image_path = null;
        }
    }

    //Save Image in AsyncTask
    public class SaveImageTask extends AsyncTask<Void, Void, Void>{

        /**
         * Used only to show the failure toast.
         */
        Context context;

        public SaveImageTask(Context context) {
            this.context = context;
        }

        /**
         * Runs on the UI thread before doInBackground. The dialog is shown, but the capture and
         * trim that follow run synchronously here, so heavy pixel scanning happens on this thread.
         */
        protected void onPreExecute() {
            super.onPreExecute();

            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage("Please Wait...");
            dialog.show();
            finalEditedBitmapImage = getMainFrameBitmapForSave();
        }


        @Override
        protected Void doInBackground(Void... params) {

            saveFinalImage();

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            dialog.dismiss();
            if (image_path == null) {
                Toast.makeText(context, "Image Not Saved", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(EditImageActivity.this, ShareActivity.class);
            intent.putExtra("image_path", image_path);
            startActivity(intent);
        }
    }
}
