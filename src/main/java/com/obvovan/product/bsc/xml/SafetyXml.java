package com.obvovan.product.bsc.xml;

import java.util.List;

/**
 * safety_domain.xml: the domains the barcode screen accepts.
 */
public class SafetyXml {
    public List<SafetyXmlDomain> items;
}
