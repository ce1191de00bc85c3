/*
 * Holds one link's url, note, title and id; each stays null until set.
 */
package com.obvovan.product.bsc.xml;

public class ModelXMLLinkInfoEx {
    public String url;
    public String note;
    public String title;
    public String linkId;

    public ModelXMLLinkInfoEx() {
    }
}
