/*
 * Saves one string in one of two app-private files, with the blur flag choosing which, and reads
 * it back. Reading returns an empty string when the file is missing or unreadable. Both methods
 * log failures and never pass an IOException to the caller.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class WallpaperStorage {

    public static String readWallpaper(Context ctx, boolean blur) {
        String ret = "";
        try {
            FileInputStream inputStream = ctx.openFileInput(!blur ? "wallpaper.txt" : "wallpaper_blur.txt");
            if (inputStream != null) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                String line = "";
                // readLine strips line terminators, so content with several lines comes back as
                // one line.
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (FileNotFoundException e) {
            Log.e("login activity", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("login activity", "Can not read file: " + e.toString());
        }
        return ret;
    }

    public static void writeWallpaper(Context ctx, String data, boolean blur) {
        // Each write replaces the whole file, and try-with-resources closes the writer even when
        // write fails.
        try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(ctx.openFileOutput(!blur ? "wallpaper.txt" : "wallpaper_blur.txt", Context.MODE_PRIVATE))) {
            outputStreamWriter.write(data);
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

}
