/*
 * Top-level holder pairing the product list with an integer result.
 */
package com.obvovan.product.bsc.xml;

public class CheckModelBSCXml {

  public CheckModelBSC2Xml productList;

  public int result;
}
