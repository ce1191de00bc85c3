/*
 * Holds the CLItem entries read from the item children.
 */
package com.obvovan.product.bsc.xml;

import java.util.List;

public class CountryAndLanguageXml {
    public List<CLItem> items;
}
