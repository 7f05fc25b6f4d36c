/*
 * Keeps one shared helper holding a context, which can read the raw theme resource into a string
 * decoded with the platform default charset.
 */
package com.lanravo.util;

import android.content.Context;

import com.lanravo.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ThemeManagerUtil {

    private Context mContext;

    private static ThemeManagerUtil mInstance;

    private ThemeManagerUtil(Context context) {
        mContext = context;
    }

    private String getThemeJsonString() throws IOException {

        InputStream is = mContext.getResources().openRawResource(R.raw.theme);
        byte[] buffer = new byte[is.available()];
        is.read(buffer);
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        os.write(buffer);
        os.close();
        is.close();

        return os.toString();
    }

    public  static ThemeManagerUtil instance(Context context) {
        // Not synchronized. Once an instance is set, it keeps the first caller's context and
        // ignores later ones.
        if (mInstance == null) {
            mInstance = new ThemeManagerUtil(context);
        }

        return mInstance;
    }
}
