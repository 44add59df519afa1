/* Stand-in for the Vitamio media library (io.vov.vitamio), which can't be had here: its set-up
 * check. The real library unpacks native decoders; this one only copies the raw resource it is
 * given into the app's private "libs" folder and then counts as initialized. Written from this
 * app's calls (isInitialized, and extractLibs reached through reflection). */
package io.vov.vitamio;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Vitamio {

    private static final String TAG = "Vitamio";
    private static final String LIBS_FILE = "vitamio-libs";

    private Vitamio() {
    }

    private static File libsFile(Context ctx) {
        return new File(ctx.getDir("libs", Context.MODE_PRIVATE), LIBS_FILE);
    }

    /** True once extractLibs has stored the library archive for this app. */
    public static boolean isInitialized(Context ctx) {
        return ctx != null && libsFile(ctx).isFile();
    }

    /** Copies the raw resource into the app's private folder; called by the app via reflection. */
    private static boolean extractLibs(Context ctx, int rawId) {
        File target = libsFile(ctx);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = ctx.getResources().openRawResource(rawId);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "extractLibs", e);
            target.delete();
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
