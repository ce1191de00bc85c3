/*
 * Serializable, cloneable list item that holds fabric screen settings: the fabric names, the
 * selected name, stitch and needle values, and thread entries. setFabricNames keeps the names
 * sorted, and clone copies field references only.
 */
package com.obvovan.product.bsc.model;

import com.obvovan.product.bsc.combination.adapter.ListItem;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * ファブリック画面の保持クラス
 */
public class FablicInfo extends ListItem implements Serializable, Cloneable {

    // フィールド
    private String selectedFablicName;
    private List<String> fabricNames;
    private String fabricType;
    private String stitchLength;
    private String needleSize;
    private String needleComment;
    private List<ThreadInfo> threads;


    // static メソッド(getter)
    public static long getSerialVersionUID() {
        return 1L;
    }


    // メソッド
    @Override
    public FablicInfo clone() {
        // The fresh object is only a fallback: if super.clone throws, it is returned with all
        // fields unset.
        FablicInfo clone = new FablicInfo();
        try {
            // This is a shallow copy, so the clone shares the fabricNames and threads lists with
            // the original.
            clone = (FablicInfo) super.clone();
        } catch (Exception e) {
        }
        return clone;
    }


    // メソッド(getter)
    public List<String> getFabricNames() {
        return fabricNames;
    }

    public String getFabricType() {
        return fabricType;
    }

    public String getNeedleComment() {
        return needleComment;
    }

    public String getNeedleSize() {
        return needleSize;
    }

    public String getSelectedFablicName() {
        return selectedFablicName;
    }

    public String getStitchLength() {
        return stitchLength;
    }

    public List<ThreadInfo> getThreads() {
        return threads;
    }


    // メソッド(setter)
    public void setFabricNames(List<String> fabricNames) {
        // ソートしてから格納
        Collections.sort(fabricNames);
        // Sorts the caller's list in place in natural order, so uppercase comes first: cotton,
        // Denim, Wool becomes Denim, Wool, cotton. A null list throws from Collections.sort.
        this.fabricNames = fabricNames;
    }

    public void setFabricType(String fabricType) {
        this.fabricType = fabricType;
    }

    public void setNeedleComment(String needleComment) {
        this.needleComment = needleComment;
    }

    public void setNeedleSize(String needleSize) {
        this.needleSize = needleSize;
    }

    public void setSelectedFablicName(String selectedFablicName) {
        // The name is not checked against fabricNames; any string is stored.
        this.selectedFablicName = selectedFablicName;
    }

    public void setStitchLength(String stitchLength) {
        this.stitchLength = stitchLength;
    }

    public void setThreads(List<ThreadInfo> threads) {
        // Stored by reference, and clone shares it too.
        this.threads = threads;
    }


    // 子クラス
    public static class ThreadInfo implements Serializable {

        // フィールド
        private String size;
        /**
         * Size and type are free text for one thread entry.
         */
        private String type;


        // メソッド(getter)
        public String getSize() {
            return size;
        }

        public String getType() {
            return type;
        }


        // メソッド(setter)
        public void setSize(String size) {
            this.size = size;
        }

        public void setType(String type) {
            this.type = type;
        }

    }
}
