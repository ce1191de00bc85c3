/*
 * Reports whether key exactly matches an entry of a comma-split list holding only "1013".
 */
package com.obvovan.product.bsc.utils;

import java.util.Arrays;

public class MenuUtils {

    public static boolean isAllowedMenu(String key){
        String allowedMenus = "1013";
        return Arrays.asList(allowedMenus.split(",")).contains(key);
    }
}
