/*
 * Model pairing an items list with an integer type for EoslXml$$TypeAdapter.
 */
package com.obvovan.product.bsc.xml;

import java.util.ArrayList;

public class EoslXml {
  public ArrayList items;
  
  public int type;
}
