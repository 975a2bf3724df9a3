/*
 * Opens the app-private preferences file "dsp" through the application that utilcode's Utils
 * holds, so Utils must be initialised first.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

public class SpHelper {

    public static SharedPreferences getPrefs() {
        return Utils.getApp().getSharedPreferences("dsp", Context.MODE_PRIVATE);
    }
}
