/*
 * Holds one row for ExpandableListAdapter: a title, a view type and a data key. The type starts at
 * -1, which that adapter draws as a simple row.
 */
package com.obvovan.product.bsc.combination.adapter;

public class ListItem {
    private int type = -1;
    private String rowTitle;
    private String dataKey;

    public String getDataKey() {
        return dataKey;
    }
    public String getRowTitle() {
        return rowTitle;
    }

    public int getType() {
        return type;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }
    public void setRowTitle(String rowTitle) {
        this.rowTitle = rowTitle;
    }

    public void setType(int type) {
        this.type = type;
    }
}
