/*
 * Process-wide statics with no persistence: finalurl is null until a photo is picked and is lost
 * if the process ends.
 */
package com.melnoria.swordphotoeffect;

import android.net.Uri;

/**
 * Values shared between screens: the picked photo and the folder that saved images go to.
 */
public class Utility {

    public static Uri finalurl;
    public static String Edit_Folder_name = "SwordPhotoEffect";
}
