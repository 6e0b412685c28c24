/*
 * Emptiness and length helpers for collections and arrays. A null collection or array counts as
 * empty, and a null array has length 0.
 */
package com.velsavan.lint.utils;

import java.util.Collection;

public class WwUtil {
    /**
     * Null counts as empty.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return getLength(array) == 0;
    }

    /**
     * Null counts as length 0.
     */
    public static int getLength(Object[] array) {
        return array == null ? 0 : array.length;
    }
}
