/*
 * Enum with two constants, LIST and NETWORK, and no other members.
 */
package com.obvovan.product.bsc.utils;

public enum SearchType {
    LIST,
    NETWORK
}
