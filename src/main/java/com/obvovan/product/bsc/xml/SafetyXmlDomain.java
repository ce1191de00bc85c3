/*
 * Holds a single public, mutable name string and has no behaviour of its own.
 */
package com.obvovan.product.bsc.xml;

public class SafetyXmlDomain {
    public String name;
}
