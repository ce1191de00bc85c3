/*
 * Data holder for one product row read from an item element.
 */
package com.obvovan.product.bsc.xml;

public class CheckModelBSCItem {

  public int productSeriesGroupId;

  public String productName;

  public int productCategoryId;

  public int productId;

  public int productSeriesId;

}
