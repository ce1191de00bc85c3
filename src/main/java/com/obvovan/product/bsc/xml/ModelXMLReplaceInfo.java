/*
 * Holds one replacement entry: its key attribute and text.
 */
package com.obvovan.product.bsc.xml;

public class ModelXMLReplaceInfo {
    public String key;
   	public String text;
}
