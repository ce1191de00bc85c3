/*
 * Serializable mat record with a type, a name and a list of MatDetail entries, each holding a
 * detail, an image and an id as strings.
 */
package com.obvovan.product.bsc.model;

import java.io.Serializable;
import java.util.List;

/**
 * ただのdata格納用クラス
 */
public class MatInfo implements Serializable {

    // フィールド
    String type;
    /**
     * type and name have package access, so code in this package can set them without the setters.
     */
    String name;
    private List<MatDetail> matDetailList;


    // メソッド(getter)
    public List<MatDetail> getMatDetailList() {
        return matDetailList;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }


    // メソッド(setter)
    public void setMatDetailList(List<MatDetail> matDetailList) {
        // The list is stored as given, not copied.
        this.matDetailList = matDetailList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }


    // 子クラス
    public static class MatDetail implements Serializable {
        /**
         * These fields have package access too; the values are plain strings with no checks.
         */
        String detail;
        String image;
        String id;


        // メソッド(getter)
        public String getDetail() {
            return detail;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }


        // メソッド(setter)
        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

    }
}
