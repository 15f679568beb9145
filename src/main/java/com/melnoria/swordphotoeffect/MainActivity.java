/*
 * The launcher screen. On create it asks for write-storage permission unless Settings already
 * records a grant, and it stores the user's answer back into Settings. The pick button opens the
 * system image picker. A returned Uri is placed in Utility.finalurl, the static handoff between
 * screens, and then EditImageActivity starts.
 */
package com.melnoria.swordphotoeffect;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Launcher: asks for the storage permission that the save needs, then lets the user pick the
 * photo to edit.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * These codes tell the two result callbacks apart; their values only need to differ.
     */
    private static final int REQ_PICK = 1;
    private static final int REQ_PERMISSION = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Settings caches the outcome, so the system dialog is raised only while no grant has been
        // recorded.
        if (!Settings.getInstance(this).getIsPermissionGranted()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_PERMISSION);
        }
        findViewById(R.id.btnPick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent pick = new Intent(Intent.ACTION_PICK);
                pick.setType("image/*");
                startActivityForResult(pick, REQ_PICK);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_PERMISSION) {
            // An empty results array means the request was interrupted, and it is stored as not
            // granted. Only the first entry is checked because exactly one permission was
            // requested.
            Settings.getInstance(this).setIsPermissionGranted(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or missing data leaves finalurl as it was and
        // opens no editor.
        if (requestCode == REQ_PICK && resultCode == RESULT_OK && data != null) {
            // The Uri travels only through this static field, not as an intent extra, so it has to
            // be set before the editor starts.
            Utility.finalurl = data.getData();
            startActivity(new Intent(this, EditImageActivity.class));
        }
    }
}
