/*
 * Holds a link's id, url, android, ios and icon attributes and text.
 */
package com.obvovan.product.bsc.xml;

public class ModelXMLLinkInfo {
    public String id;
    public String url;
    public String android;
    public String ios;
    public String icon;
	public String text;
}
