/*
 * Holds the item list read from a product list element.
 */
package com.obvovan.product.bsc.xml;

import java.util.List;

public class  CheckModelBSC2Xml {


  public List<CheckModelBSCItem> items;
}
