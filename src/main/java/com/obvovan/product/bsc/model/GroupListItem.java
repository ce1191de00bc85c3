/*
 * Base for list items that report an integer type through getType.
 */
package com.obvovan.product.bsc.model;

public abstract class GroupListItem {

    // 抽象メソッド
    /**
     * タイプを取得する。
     */
    public abstract int getType();

}
