/*
 * Plain model with an integer id and three optional text fields.
 */
package com.obvovan.product.bsc.xml;

public class EoslXmlItem {
  public int id;

  public String title;
  
  public String message;

  public String negativeButtonText;
}
