/*
 * Carries a two-level category list: each entry has a catName, an id and a list of sub-entries
 * with their own catName, id and bciId. Entries implement the picker library's IPickerViewData so
 * a picker wheel can show them directly.
 */
package com.lorleria.gartedex.mvp.model;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

public class ChooseCropBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable, IPickerViewData {

        private String catName;
        private int id;
        private List<SubCategorysBean> subCategorys;

        public String getCatName() {
            return catName;
        }

        public void setCatName(String catName) {
            this.catName = catName;
        }

        public int getId() {
            return id;
        }

        public List<SubCategorysBean> getSubCategorys() {
            return subCategorys;
        }

        public void setSubCategorys(List<SubCategorysBean> subCategorys) {
            this.subCategorys = subCategorys;
        }

        /**
         * The picker shows whatever catName holds, so setCatName also changes the text this entry
         * displays.
         */
        public String getPickerViewText() {
            return catName;
        }

        /**
         * Serializable as well, because serializing a DataBean also writes its subCategorys list;
         * with no serialVersionUID declared, changing these fields changes the derived one.
         */
        public static class SubCategorysBean implements Serializable {

            private int bciId;
            private String catName;
            private int id;

            public int getBciId() {
                return bciId;
            }

            public String getCatName() {
                return catName;
            }

            public void setCatName(String catName) {
                this.catName = catName;
            }

            public int getId() {
                return id;
            }
        }
    }
}
