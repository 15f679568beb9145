/*
 * Lets the user type text and style it with a color, a font, a gradient or pattern fill, opacity
 * and a shadow, then hands it back as a trimmed bitmap. Each picker writes a style field and calls
 * displayPreviewText, which applies every field again to the preview TextView TV_Text. Typed text
 * reaches TV_Text only when iv_done commits the edit box. text_done then renders the text frame
 * into the static finalBitmapText, appends a TextDetails with the style to
 * Constant.mTextDetailArray, sets finalTag and finishes with RESULT_OK. When the screen starts
 * with a "tag" extra, matching stored details fill the style fields first.
 */
package com.melnoria.swordphotoeffect;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.UUID;

public class TextActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, shared state: each done press replaces it, and nothing in this class clears it.
     */
    public static Bitmap finalBitmapText;
    /** Tag of the text in finalBitmapText, under which its TextDetails is stored. */
    public static String finalTag;
    /**
     * The tag from the starting intent. When it is non-empty, it selects the stored TextDetails to
     * load and becomes the tag of the new details on done.
     */
    String tag_edited;
    public static String etData;
    public TextView TV_Text;
    private CardView CV_TEXT;
    private FrameLayout mainFrame1;
    private LinearLayout ll_txt_preview;
    public EditText text_preview;
    private ImageView iv_done;
    private ImageView text_pattern;
    SeekBar seekbar_opacity;
    SeekBar Seekbar_shadow;
    GridView text_grid;
    /**
     * The last tab button selected by the keyboard, color, shadow or style handler, kept so the
     * next one can deselect it. The design and pattern buttons leave it unchanged.
     */
    View previous_view;
    /**
     * Shadow offset in pixels, used for both x and y. Seekbar progress is copied in as it is, so
     * progress 5 moves the shadow 5 px right and 5 px down.
     */
    float distance = 1;
    /**
     * Index into Constant.font_list, set from the tag of the tapped font cell.
     */
    int font_index = 0;
    /**
     * Alpha from 0 to 1 applied to the whole preview view.
     */
    float opacity = 1;
    /**
     * Selects the fill in displayPreviewText. "color" uses txt_added_color, while "gradient" and
     * "pattern" tile a bitmap shader over the glyphs. Only the gradient and pattern grids change
     * it, and stored details do not set it.
     */
    String fillMode = "color";
    GridView grid_color;
    GridView grid_shadow_color;
    GridView text_pattern_grid;
    GridView grid_text_gradient;
    private GridView grid_text_pattern;
    ShadowColorGridAdapter shadow_color_adapter;
    ColorGridAdapter color_adapter;
    InputMethodManager imm;
    /**
     * Starting content of the edit box. When an existing tag is edited, the stored text replaces
     * it.
     */
    String text = "";
    private String committedText;
    private Bitmap bitmap;
    private FrameLayout FLText;

    int txt_added_color = Color.WHITE;
    int font_pattern = 0;
    int font_gradient = 0;
    /**
     * The default shadow is white with zero alpha, so no shadow shows until a color is picked from
     * the shadow grid.
     */
    int txt_added_shadow_color = Color.argb(0, Color.red(Color.WHITE), Color.green(Color.WHITE), Color.blue(Color.WHITE));

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_text);

        grid_text_gradient = (GridView) findViewById(R.id.grid_text_gradient);
        iv_done = (ImageView) findViewById(R.id.iv_done);
        iv_done.setOnClickListener(this);

        FLText = (FrameLayout) findViewById(R.id.FLText);
        // Each grid click stores the tapped position as an index into its Constant array and
        // switches fillMode before redrawing.
        grid_text_gradient.setAdapter(new TextGradientAdapter(this, this));
        grid_text_gradient.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextActivity.this.font_gradient = position;
                TextActivity.this.fillMode = "gradient";
                TextActivity.this.displayPreviewText();
            }
        });
        this.grid_text_pattern = (GridView) findViewById(R.id.text_pattern_grid);
        this.grid_text_pattern.setAdapter(new TextPatternAdapter(this));
        this.grid_text_pattern.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextActivity.this.font_pattern = position;
                TextActivity.this.fillMode = "pattern";
                TextActivity.this.displayPreviewText();
            }
        });
        // This is read before the views are set up, so the loaded values are already in place when
        // displayPreviewText first runs at the end of onCreate.
        tag_edited = getIntent().getStringExtra("tag");

        // The loop does not break, so if several stored details share the tag, the last match in
        // the array supplies the values.
        if (tag_edited != null && !tag_edited.isEmpty()) {
            for (TextDetails view : Constant.mTextDetailArray) {
                if (tag_edited.equals(view.tag)) {

                    txt_added_color = view.color;
                    font_pattern = view.textpattern;
                    text = view.text;
                    txt_added_shadow_color = view.shadow_color;
                    opacity = view.opacity;
                    distance = view.space;
                    font_index = view.style;
                }
            }
        }

        this.color_adapter = new ColorGridAdapter(this);
        this.shadow_color_adapter = new ShadowColorGridAdapter(this);

        findViewById(R.id.text_back).setOnClickListener(this);
        findViewById(R.id.text_color).setOnClickListener(this);
        findViewById(R.id.text_done).setOnClickListener(this);
        findViewById(R.id.text_shadow).setOnClickListener(this);

        findViewById(R.id.text_keyboard).setOnClickListener(this);
        findViewById(R.id.text_keyboard).setSelected(true);
        findViewById(R.id.text_design).setOnClickListener(this);
        findViewById(R.id.text_design).setSelected(true);
        findViewById(R.id.text_style).setOnClickListener(this);

        text_preview = (EditText) findViewById(R.id.text_preview);
        text_grid = (GridView) findViewById(R.id.text_grid);
        CV_TEXT = (CardView) findViewById(R.id.CV_TEXT);

        TV_Text = (TextView) findViewById(R.id.TV_Text);
        mainFrame1 = (FrameLayout) findViewById(R.id.mainFrame1);

        text_pattern = (ImageView) findViewById(R.id.text_pattern);
        text_pattern.setOnClickListener(this);
        text_pattern_grid = (GridView) findViewById(R.id.text_pattern_grid);

        ll_txt_preview = (LinearLayout) findViewById(R.id.ll_txt_preview);


        seekbar_opacity = (SeekBar) findViewById(R.id.seekbar_opacity);
        Seekbar_shadow = (SeekBar) findViewById(R.id.seekbar_shadow_distance);
        grid_color = (GridView) findViewById(R.id.grid_colors);
        grid_shadow_color = (GridView) findViewById(R.id.grid_shadow_colors);

        grid_color.setAdapter(this.color_adapter);
        grid_shadow_color.setAdapter(this.shadow_color_adapter);
        // Seeds the edit box with the loaded or empty text. TV_Text itself stays empty until
        // iv_done commits it.
        text_preview.setText(this.text);
        this.text_grid.setAdapter(new MyFontAdapter(this));
        this.imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard with the screen.
        this.imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        // Applies the loaded or default style to the preview before any listener fires.
        displayPreviewText();
        this.seekbar_opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 7 gives opacity 0.7, and progress 10 gives full opacity.
                TextActivity.this.opacity = progress / 10.0f;
                TextActivity.this.displayPreviewText();
            }
        });
        this.Seekbar_shadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                TextActivity.this.distance = progress;
                TextActivity.this.displayPreviewText();
            }
        });
    }

    /**
     * Applies every style field to TV_Text in a fixed order. The shader branches run last because
     * a paint shader overrides the text color when drawing, so "color" mode must clear the shader.
     * The typeface and the fill bitmaps are loaded from assets and resources on every call,
     * including each seekbar step.
     */
    private void displayPreviewText() {
        this.TV_Text.setText(this.TV_Text.getText().toString());
        this.TV_Text.setTextColor(this.txt_added_color);
        this.TV_Text.setAlpha(this.opacity);
        this.TV_Text.setTypeface(Typeface.createFromAsset(getAssets(), Constant.font_list[this.font_index]));
        // The shadow blur radius is fixed at 4, and both the x and y offsets equal distance.
        this.TV_Text.setShadowLayer(4.0f, this.distance, this.distance, this.txt_added_shadow_color);
        if (this.fillMode.equals("color")) {
            this.TV_Text.getPaint().setShader(null);
            this.TV_Text.setTextColor(this.txt_added_color);
        } else if (this.fillMode.equals("gradient")) {
            // REPEAT tiles the bitmap in both directions, so text larger than the bitmap shows it
            // repeated.
            this.TV_Text.getPaint().setShader(new BitmapShader(BitmapFactory.decodeResource(getResources(), Constant.gradient[this.font_gradient]), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        } else if (this.fillMode.equals("pattern")) {
            this.bitmap = BitmapFactory.decodeResource(getResources(), Constant.txt_pattern[this.font_pattern]);
            this.TV_Text.getPaint().setShader(new BitmapShader(this.bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
    }

    // Captures the text frame and trims the transparent border around it
    private Bitmap getMainFrameBitmap() {
        // The drawing cache is on only while it is copied. It is then turned off, which drops the
        // cache, so the next capture renders fresh content.
        this.FLText.setDrawingCacheEnabled(true);
        Bitmap bmp = Bitmap.createBitmap(this.FLText.getDrawingCache());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bmp.setConfig(Bitmap.Config.ARGB_8888);
        }
        this.FLText.setDrawingCacheEnabled(false);
        int imgHeight = bmp.getHeight();
        int imgWidth = bmp.getWidth();
        int largeX = imgWidth - 1;
        int largeY = imgHeight - 1;

        // left and top end as the smallest opaque column and row. right and bottom end as the
        // distance from the largest opaque column and row to the last one. An all-transparent
        // frame (opacity 0, or only spaces) leaves them at full size and is returned untrimmed.
        int left = imgWidth, right = imgWidth, top = imgHeight, bottom = imgHeight;

        // Scans every pixel column by column, which costs width times height getPixel calls. Any
        // pixel whose ARGB is not all zero counts, so even a faint shadow pixel widens the crop.
        for (int i = 0; i < imgWidth; i++) {
            for (int j = 0; j < imgHeight; j++) {
                if (bmp.getPixel(i, j) != Color.TRANSPARENT) {
                    if (i < left) {
                        left = i;
                    }
                    if (largeX - i < right) {
                        right = largeX - i;
                    }
                    if (j < top) {
                        top = j;
                    }
                    if (largeY - j < bottom) {
                        bottom = largeY - j;
                    }
                }
            }
        }
        Log.d("Trimed bitmap", "left:" + left + " right:" + right + " top:" + top + " bottom:" + bottom);
        // left stays equal to imgWidth only when no pixel matched, because any match sets it below
        // the width.
        if (left == imgWidth) {
            return bmp;
        }

        // For a 100x50 frame with opaque pixels spanning x 10..89 and y 5..44: left=10,
        // right=99-89=10, top=5, bottom=49-44=5. That gives an 80x40 crop starting at (10,5).
        return Bitmap.createBitmap(bmp, left, top, imgWidth - left - right, imgHeight - top - bottom);
    }

    /**
     * Commits the typed text to the preview TextView and empties the edit box. committedText keeps
     * a copy.
     */
    private void getDataText() {
        this.committedText = text_preview.getText().toString();
        TV_Text.setText(text_preview.getText().toString());
        TV_Text.setBackgroundColor(Color.TRANSPARENT);
        // Because the box is cleared, a second iv_done press finds it empty and shows the error
        // instead of blanking TV_Text.
        text_preview.getText().clear();
    }

    public void onClick(View v) {

        // The tab buttons each show one panel and hide the others. Back and done finish the screen
        // with their results, and iv_done commits the typed text.
        switch (v.getId()) {
            case R.id.text_back:
                View currentFocus = getCurrentFocus();
                // getCurrentFocus can be null, so the keyboard is hidden only when some view has
                // focus.
                if (currentFocus != null) {
                    this.imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                Intent intent = new Intent();
                intent.putExtra("isSave", false);
                // Result code 2 with isSave false tells the caller nothing was produced.
                // REQ_TEXT=0 marks the same in shared static state.
                setResult(2, intent);
                CV_TEXT.setVisibility(View.GONE);
                EditImageActivity.REQ_TEXT = 0;
                finish();
                return;
            case R.id.text_keyboard:
                v.setSelected(true);
                if (this.previous_view != null) {
                    this.previous_view.setSelected(false);
                    // The edit card shows again only when returning from another tab. On the first
                    // press it stays as it is.
                    CV_TEXT.setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.text_keyboard).setSelected(false);
                }
                findViewById(R.id.rl_text_color).setVisibility(View.GONE);
                findViewById(R.id.rl_text_shadow).setVisibility(View.GONE);
                this.text_grid.setVisibility(View.GONE);
                this.grid_text_pattern.setVisibility(View.GONE);
                this.grid_text_gradient.setVisibility(View.GONE);
                // Toggling with SHOW_FORCED reopens the keyboard for typing.
                this.imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                this.previous_view = v;
                return;
            case R.id.text_color:
                v.setSelected(true);
                if (this.previous_view != null) {
                    this.previous_view.setSelected(false);
                } else {
                    findViewById(R.id.text_keyboard).setSelected(false);
                }
                currentFocus = getCurrentFocus();
                if (currentFocus != null) {
                    this.imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                // Each tab branch makes its own panel visible and hides the others one by one, so
                // a new panel has to be hidden in every branch.
                findViewById(R.id.rl_text_color).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_text_shadow).setVisibility(View.GONE);
                this.text_grid.setVisibility(View.GONE);
                this.text_pattern_grid.setVisibility(View.GONE);
                this.grid_text_pattern.setVisibility(View.GONE);
                this.grid_text_gradient.setVisibility(View.GONE);
                CV_TEXT.setVisibility(View.GONE);
                this.previous_view = v;
                return;
            case R.id.text_shadow:
                v.setSelected(true);
                if (this.previous_view != null) {
                    this.previous_view.setSelected(false);
                } else {
                    findViewById(R.id.text_keyboard).setSelected(false);
                }
                currentFocus = getCurrentFocus();
                if (currentFocus != null) {
                    this.imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                findViewById(R.id.rl_text_color).setVisibility(View.GONE);
                findViewById(R.id.rl_text_shadow).setVisibility(View.VISIBLE);
                this.text_grid.setVisibility(View.GONE);
                this.grid_text_pattern.setVisibility(View.GONE);
                this.grid_text_gradient.setVisibility(View.GONE);
                CV_TEXT.setVisibility(View.GONE);
                this.previous_view = v;
                return;
            case R.id.text_style:
                v.setSelected(true);
                if (this.previous_view != null) {
                    this.previous_view.setSelected(false);
                } else {
                    findViewById(R.id.text_keyboard).setSelected(false);
                }
                currentFocus = getCurrentFocus();
                if (currentFocus != null) {
                    this.imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                findViewById(R.id.rl_text_color).setVisibility(View.GONE);
                findViewById(R.id.rl_text_shadow).setVisibility(View.GONE);
                this.text_grid.setVisibility(View.VISIBLE);
                this.grid_text_pattern.setVisibility(View.GONE);
                this.grid_text_gradient.setVisibility(View.GONE);
                this.previous_view = v;
                return;
            case R.id.text_design:
                // The design and pattern buttons show their grid without changing selection or
                // previous_view, and they do not hide the keyboard.
                this.grid_text_gradient.setVisibility(View.VISIBLE);
                findViewById(R.id.rl_text_shadow).setVisibility(View.GONE);
                findViewById(R.id.rl_text_color).setVisibility(View.GONE);
                this.text_grid.setVisibility(View.GONE);
                CV_TEXT.setVisibility(View.GONE);
                return;
            case R.id.text_pattern:
                this.grid_text_pattern.setVisibility(View.VISIBLE);
                findViewById(R.id.rl_text_shadow).setVisibility(View.GONE);
                findViewById(R.id.rl_text_color).setVisibility(View.GONE);
                this.text_grid.setVisibility(View.GONE);
                this.grid_text_gradient.setVisibility(View.GONE);
                CV_TEXT.setVisibility(View.GONE);
                return;
            case R.id.text_done:
                // TV_Text stays empty until text is committed with iv_done, so typed but
                // uncommitted text is refused here.
                if (TV_Text.getText().toString().isEmpty()) {
                    Snackbar snack = Snackbar.make(this.mainFrame1, "Text Is Not Found, Please Insert Text First.", Snackbar.LENGTH_SHORT);
                    // The snackbar_text id comes from the design support library and is used here
                    // to restyle the message.
                    TextView tv = (TextView) snack.getView().findViewById(R.id.snackbar_text);
                    tv.setTextColor(getResources().getColor(R.color.colorAccent));
                    tv.setTextSize(16);
                    snack.show();
                    return;
                }
                // The caller reads this static bitmap after RESULT_OK. It stays set until
                // overwritten.
                finalBitmapText = getMainFrameBitmap();
                TextDetails details = new TextDetails();
                // A new text gets a random UUID as its tag, while an edited text keeps its
                // original tag.
                details.tag = tag_edited != null && !tag_edited.isEmpty() ? tag_edited : UUID.randomUUID().toString();
                details.text = TV_Text.getText().toString();
                details.color = txt_added_color;
                details.gradient = font_gradient;
                details.textpattern = font_pattern;
                details.shadow_color = txt_added_shadow_color;
                details.opacity = opacity;
                details.space = distance;
                details.style = font_index;
                // The record joins the shared list that onCreate searches by tag on the next edit.
                Constant.mTextDetailArray.add(details);
                finalTag = details.tag;
                setResult(RESULT_OK);
                // REQ_TEXT=1 tells EditImageActivity through shared static state that text was
                // produced, alongside RESULT_OK.
                EditImageActivity.REQ_TEXT = 1;

                finish();
                return;
            case R.id.iv_done:
                // An empty box gets an inline error, and the keyboard and card are left as they
                // are.
                if (text_preview.getText().toString().isEmpty()) {
                    text_preview.setError("Please Enter Text");
                } else {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // The keyboard is hidden using the done icon's window token.
                    inputMethodManager.hideSoftInputFromWindow(iv_done.getWindowToken(), 0);
                    this.getDataText();
                    CV_TEXT.setVisibility(View.GONE);
                }

                return;
            default:
                return;
        }
    }

    /**
     * Shadow color palette over Constant.color. As an inner class, its click handler writes
     * txt_added_shadow_color on the activity directly and redraws the preview.
     */
    public class ShadowColorGridAdapter extends BaseAdapter {
        Context context;

        public ShadowColorGridAdapter(Context context) {
            this.context = context;
        }

        public int getCount() {
            return Constant.color.length;
        }

        public Object getItem(int position) {
            return Constant.color[position];
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call, and convertView is not reused.
            LayoutInflater mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View _view = mInflater.inflate(R.layout.single_color_item, null);
            ImageView img_image = (ImageView) _view.findViewById(R.id.img_color_box);
            img_image.setBackgroundColor(Constant.color[position]);
            // The position travels in the view tag and is parsed back in the click, so tag 3
            // selects Constant.color[3].
            img_image.setTag(position);
            img_image.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int tag = Integer.parseInt(v.getTag().toString());
                    TextActivity.this.txt_added_shadow_color = Constant.color[tag];
                    TextActivity.this.displayPreviewText();
                }
            });
            return _view;
        }
    }

    /**
     * Font picker: each cell shows the word Style in one font from Constant.font_list, and a click
     * sets font_index and redraws the preview.
     */
    public class MyFontAdapter extends BaseAdapter {
        Context context;

        public MyFontAdapter(Context context) {
            this.context = context;
        }

        public int getCount() {
            return Constant.font_list.length;
        }

        public Object getItem(int position) {
            return Constant.font_list[position];
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View _view = mInflater.inflate(R.layout.adapter_text_layout, null);
            TextView txt = (TextView) _view.findViewById(R.id.grid_text);
            // Each cell loads its typeface from assets on every getView call.
            txt.setTypeface(Typeface.createFromAsset(this.context.getAssets(), Constant.font_list[position]));
            txt.setText("Style");
            txt.setTag(position);

            txt.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int tag = Integer.parseInt(v.getTag().toString());
                    TextActivity.this.font_index = tag;
                    TextActivity.this.displayPreviewText();
                }
            });
            return _view;
        }
    }

    /**
     * Text color palette. Picking a color does not reset fillMode, so while a gradient or pattern
     * is active the shader still covers the new color.
     */
    public class ColorGridAdapter extends BaseAdapter {

        Context context;


        public ColorGridAdapter(Context context) {
            this.context = context;
        }

        public int getCount() {
            return Constant.color.length;
        }

        public Object getItem(int position) {
            return Constant.color[position];
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View _view = mInflater.inflate(R.layout.single_color_item, null);
            ImageView img_image = (ImageView) _view.findViewById(R.id.img_color_box);
            img_image.setBackgroundColor(Constant.color[position]);
            img_image.setTag(position);
            // Uses the same tag round trip as the shadow palette, writing txt_added_color instead.
            img_image.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int tag = Integer.parseInt(v.getTag().toString());
                    txt_added_color = Constant.color[tag];
                    displayPreviewText();
                }
            });
            return _view;
        }
    }
}
