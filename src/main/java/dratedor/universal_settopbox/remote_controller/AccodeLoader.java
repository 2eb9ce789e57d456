/*
 * Finds and reads named data files that may exist both as bundled app assets and under the same
 * relative path on external storage. listAssetsAndFiles merges both directory listings into one
 * sorted list with underscores shown as spaces, readFileText maps spaces back to underscores,
 * prefers the external copy and returns its text, and loadJsonObject parses that text into a
 * JSONObject. Failures are logged and reported to callers as null rather than thrown.
 */
package dratedor.universal_settopbox.remote_controller;

import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class AccodeLoader {

    public static void logError(String title, String message) {
    }

    /**
     * Asset names are added first, then external entries, and the whole list is sorted by natural
     * String order, so uppercase names come before lowercase and a name present in both places
     * appears twice; e.g. asset "Brand_A" is listed as "Brand A".
     */
    public static ArrayList<String> listAssetsAndFiles(String path) {
        ArrayList<String> listAssets = new ArrayList<>();
        try {
            String[] assetsList = dratedor_Main2Activity.getAppContext().getAssets().list(path);
            for (String file : assetsList) {
                listAssets.add(file.replace("_", " "));
            }
            // The external folder is optional: if it is absent or cannot be listed, only the asset
            // names are returned.
            String externalStorageDirectoryPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            String targetPath = externalStorageDirectoryPath + "/" + path;
            File targetDirectory = new File(targetPath);

            if (targetDirectory.exists()) {
                String[] externalFiles = targetDirectory.list();
                if (externalFiles != null) {
                    for (String file : externalFiles) {
                        listAssets.add(file.replace("_", " "));
                    }
                }
            }
            Collections.sort(listAssets);
            return listAssets;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("error", "==>>" + e.getMessage());
            // Any failure, including listing the assets, yields null rather than a partial list,
            // so callers must check for null.
            return null;
        }
    }

    public static String readFileText(String filename, String path) {

        try {

            InputStream inputStream = null;
            String externalStorageDirectoryPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            String targetFileName = filename.replace(" ", "_");
            // path is joined straight to the file name with no separator, so it must end with one;
            // e.g. path "codes/" and name "My Tv" give "<external>/codes/My_Tv" here and
            // "codes/My_Tv" as the asset name.
            String targetPath = externalStorageDirectoryPath + "/" + path + targetFileName;
            File targetFile = new File(targetPath);

            boolean externalFileExists = targetFile.exists();

            // A copy on external storage takes precedence over the bundled asset
            if (externalFileExists) {
                inputStream = new FileInputStream(targetFile);
            } else {
                AssetManager am = dratedor_ACGUI.getAppContext().getAssets();

                String assetFileName = path + filename.replace(" ", "_");
                inputStream = am.open(assetFileName);
            }

            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));

            StringBuilder buf = new StringBuilder();
            String str;

            // readLine drops line breaks, so the lines are joined with nothing between them.
            while ((str = in.readLine()) != null) {
                buf.append(str);
            }

            in.close();
            inputStream.close();

            return buf.toString();
        } catch (Exception e) {

            logError("Error reading file", "Error reading file, check JSON format" + "\n" + filename);
            e.printStackTrace();

        }
        return null;
    }

    /**
     * Returns null when the file cannot be read or its text is not valid JSON.
     */
    public static JSONObject loadJsonObject(String filename, String path) {
        Log.e("No", "dratedor_Utils:" + path + "/" + filename);
        try {
            // A read failure has already been logged in readFileText; here it only passes through
            // as null.
            String text = readFileText(filename, path);
            if (text == null) {
                return null;
            }
            return new JSONObject(text);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Error", "dratedor_Utils:" + e.getMessage());

        }
        return null;
    }

}
