/*
 * Holds the AppInfo entries read from the item children.
 */
package com.obvovan.product.bsc.xml;

import java.util.List;

public class OtherApp {
    public List<AppInfo> appInfos;
}
