/*
 * Holds the single value mapped from the element's Android attribute.
 */
package com.obvovan.product.bsc.xml;

public class AppInfoUrl {

  public String android;
}
