/*
 * Declares a public utility class in this package with no fields or methods.
 */
package com.gz.peltavan.gzbankimg.utils;

public class DisplayUtil {
}
