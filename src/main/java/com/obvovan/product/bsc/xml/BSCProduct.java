/*
 * Model whose items list its adapter writes as ModelXmlInfo item elements.
 */
package com.obvovan.product.bsc.xml;

import java.util.ArrayList;

public class BSCProduct {
  public ArrayList items;
}
