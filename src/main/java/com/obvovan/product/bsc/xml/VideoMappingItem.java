/*
 * Holds one entry's code and url, both null until set.
 */
package com.obvovan.product.bsc.xml;

public class VideoMappingItem {
    public String code;
    public String url;

    public VideoMappingItem() {
    }
}
