/*
 * Reads a file path from the "image_path" extra and decodes that file into the preview. The share
 * button builds an ACTION_SEND intent carrying a file Uri and wraps it in a system chooser. The
 * path is final so the click listener can capture it.
 */
package com.melnoria.swordphotoeffect;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows the saved image ("image_path") and shares it as a JPEG.
 */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        final String path = getIntent().getStringExtra("image_path");
        ((ImageView) findViewById(R.id.imgShare)).setImageBitmap(BitmapFactory.decodeFile(path));

        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                // Wrapping the intent in createChooser shows the target list on every share, even
                // if the user has set a default app.
                startActivity(Intent.createChooser(share, "Share image"));
            }
        });
    }
}
