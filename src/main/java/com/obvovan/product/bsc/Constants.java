/*
 * Holds no members; the private constructor prevents any instance from being made.
 */
package com.obvovan.product.bsc;

public final class Constants {

    private Constants() {}
}
