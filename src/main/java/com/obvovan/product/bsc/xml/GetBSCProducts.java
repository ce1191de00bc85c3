/*
 * Model holding a nested BSCProduct list and an integer result.
 */
package com.obvovan.product.bsc.xml;

public class GetBSCProducts {

  public BSCProduct productList;
  
  public int result; 
}
