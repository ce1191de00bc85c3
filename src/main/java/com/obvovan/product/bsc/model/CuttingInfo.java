/*
 * Serializable list item that groups one material type with a main ItemInfo and a list of further
 * ItemInfo entries, each holding cutting settings as plain strings. Inside this class, ItemInfo
 * means the nested class below, not the separate model class of the same name.
 */
package com.obvovan.product.bsc.model;

import com.obvovan.product.bsc.combination.adapter.ListItem;

import java.io.Serializable;
import java.util.List;

/**
 * ただのデータ保存格納用クラス
 */
public class CuttingInfo extends ListItem implements Serializable {

    // フィールド
    private String materialType;
    /**
     * Refers to the nested CuttingInfo.ItemInfo; values are stored and returned by reference and
     * never copied.
     */
    private ItemInfo cuttingInfoItem;
    private List<ItemInfo> itemInfoList;


    // static メソッド(getter)
    public static long getSerialVersionUID() {
        // Returns the constant 1 to any caller.
        return 1L;
    }


    // メソッド(getter)
    public ItemInfo getCuttingInfoItem() {
        return cuttingInfoItem;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public List<ItemInfo> getItemInfoList() {
        return itemInfoList;
    }

    public String getMaterialType() {
        return materialType;
    }


    // メソッド(setter)
    public void setCuttingInfoItem(ItemInfo cuttingInfoItem) {
        this.cuttingInfoItem = cuttingInfoItem;
    }

    public void setItemInfoList(List<ItemInfo> itemInfoList) {
        this.itemInfoList = itemInfoList;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }


    // 子クラス
    public static class ItemInfo implements Serializable {
        // フィールド
        private String materialName;
        /**
         * Every setting is kept as text with no parsing or checks; callers convert the values when
         * needed.
         */
        private String thickness;
        /**
         * This is a string rather than a boolean, so its values are whatever callers store.
         */
        private String cutCommentFlg;
        private String bladeScale;
        private String bladePressure;
        private String holder;
        /**
         * matIds and mats are set separately, and nothing here keeps them in step.
         */
        private String matIds;
        private String[] mats;


        // メソッド(getter)
        public String getBladePressure() {
            return bladePressure;
        }

        public String getBladeScale() {
            return bladeScale;
        }

        public String getCutCommentFlg() {
            return cutCommentFlg;
        }

        public String getHolder() {
            return holder;
        }

        public String getMatIds() {
            return matIds;
        }

        public String getMaterialName() {
            return materialName;
        }

        public String[] getMats() {
            return mats;
        }

        public String getThickness() {
            return thickness;
        }


        // メソッド(setter)
        public void setBladePressure(String bladePressure) {
            this.bladePressure = bladePressure;
        }

        public void setBladeScale(String bladeScale) {
            this.bladeScale = bladeScale;
        }

        public void setCutCommentFlg(String cutCommentFlg) {
            this.cutCommentFlg = cutCommentFlg;
        }

        public void setHolder(String holder) {
            this.holder = holder;
        }

        public void setMatIds(String matIds) {
            this.matIds = matIds;
        }

        public void setMaterialName(String materialName) {
            this.materialName = materialName;
        }

        /**
         * The array is stored as given, so later writes to it by the caller change this item.
         */
        public void setMats(String[] mats) {
            this.mats = mats;
        }

        public void setThickness(String thickness) {
            this.thickness = thickness;
        }
    }
}
