/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.obvovan.product.bsc.info;

public class OtherAppData {

}
