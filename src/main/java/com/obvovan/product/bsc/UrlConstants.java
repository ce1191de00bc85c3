/*
 * Declares an empty final class that cannot be subclassed.
 */
package com.obvovan.product.bsc;

public final class UrlConstants {
}
