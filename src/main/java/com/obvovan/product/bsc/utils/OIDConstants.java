/*
 * Public class with an empty body that defines no constants.
 */
package com.obvovan.product.bsc.utils;

public class OIDConstants {
}
