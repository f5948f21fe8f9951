// Stand-in for the floating-window library (com.lzf.easyfloat, not served): a small working replacement.
package com.lzf.easyfloat.enums;

/** RESULT_RIGHT: the window docks to the right edge when a drag ends. */
public enum SidePattern {
    /**
     * Only RESULT_RIGHT here; the library's enum has more, such as DEFAULT and RESULT_LEFT.
     */
    RESULT_RIGHT
}
