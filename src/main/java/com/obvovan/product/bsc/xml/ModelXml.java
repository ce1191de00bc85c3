/*
 * Holds the ModelXmlInfo entries read from the item children.
 */
package com.obvovan.product.bsc.xml;

import java.util.List;

public class ModelXml {
    public List<ModelXmlInfo> items;
}
