/*
 * Declares an empty class with no fields or methods.
 */
package com.obvovan.product.bsc.utils;

public class NumberUtils {

}
