/*
 * Holds the ordered list of video mapping entries; the list stays null until set.
 */
package com.obvovan.product.bsc.xml;

import java.util.ArrayList;

public class VideoMapping {
    public ArrayList<VideoMappingItem> items;

    public VideoMapping() {
    }
}
