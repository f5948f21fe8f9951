// Stand-in for the AMap SDK (its jars hold only Android native libraries): the navigation part's privacy calls.
package com.amap.api.navi;

import android.content.Context;

import com.amap.api.maps.MapsInitializer;

/** Records the same consent as MapsInitializer. */
public class NaviSetting {
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        MapsInitializer.updatePrivacyShow(context, isContains, isShow);
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        MapsInitializer.updatePrivacyAgree(context, isAgree);
    }
}
