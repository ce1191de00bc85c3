/*
 * Declares an empty final class with no fields, constants or methods.
 */
package com.obvovan.product.bsc;

public final class EnvConstants {
}
