package com.ixdator.android.eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * The edit's work files: one PNG a key in the app's work folder.
 */
final class BitmapFileHelper {
    /** What CropProcessTask cuts out and the eraser starts from. */
    static final String SOURCE_KEY = "source";
    /** What the eraser's done hands to the feather screen. */
    static final String RESULT_KEY = "result";

    static File getDir(Context context) {
        File dir = new File(context.getFilesDir(), "work");
        dir.mkdirs();
        return dir;
    }

    static File getFile(Context context, String key) {
        return new File(getDir(context), key + ".png");
    }

    static String newKey() {
        return UUID.randomUUID().toString();
    }

    /** A mutable ARGB_8888 bitmap, or null when the file can't be read. */
    static Bitmap loadBitmap(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    static boolean saveBitmap(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes every work file. */
    static void deleteAll(Context context) {
        File[] files = getDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
