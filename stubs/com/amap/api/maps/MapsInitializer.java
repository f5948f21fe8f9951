// Stand-in for the AMap SDK (its jars hold only Android native libraries): the privacy consent.
package com.amap.api.maps;

import android.content.Context;

/** The one privacy consent that the maps and navigation parts share. */
public class MapsInitializer {
    private static boolean contains, shown, agreed;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        contains = isContains;
        shown = isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        agreed = isAgree;
    }

    /** True once the privacy text was shown, held the SDK's part, and was agreed to. */
    public static boolean isPrivacyAgreed() {
        return contains && shown && agreed;
    }
}
