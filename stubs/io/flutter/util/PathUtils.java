// Stand-in for the Flutter embedding's PathUtils (the Flutter engine is the host; not served here).
package io.flutter.util;

import android.content.Context;

public final class PathUtils {
    public static String getFilesDir(Context context) {
        return context.getFilesDir().getPath();
    }
}
