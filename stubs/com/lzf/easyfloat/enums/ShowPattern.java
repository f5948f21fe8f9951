// Stand-in for the floating-window library (com.lzf.easyfloat, not served): a small working replacement.
package com.lzf.easyfloat.enums;

/** ALL_TIME: an application overlay window that stays while the app is in the background too. */
public enum ShowPattern {
    /**
     * Only ALL_TIME here; the library's enum has further patterns such as ONLY_FOREGROUND and
     * CURRENT_ACTIVITY.
     */
    ALL_TIME
}
