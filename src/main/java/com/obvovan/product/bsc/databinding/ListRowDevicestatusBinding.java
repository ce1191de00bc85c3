/*
 * Declares an empty final class that has no members at all.
 */
package com.obvovan.product.bsc.databinding;

public final class ListRowDevicestatusBinding{

}
