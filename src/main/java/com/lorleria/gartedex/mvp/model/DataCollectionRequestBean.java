/*
 * Carries a catalog id, a category id and a type string; the ids are stored as boxed Integer but
 * read and written through int accessors.
 */
package com.lorleria.gartedex.mvp.model;

public class DataCollectionRequestBean {

    /**
     * mtType:气象站类型(气象站/虫情测报仪/孢子捕捉仪/视频),
     * categoryId:种类id,
     * catalogId:目录id
     */
    private Integer catalogId;
    private Integer categoryId;
    private String mtType;

    /**
     * Auto-unboxes the stored Integer, so calling this before the setter throws
     * NullPointerException; getCategoryId behaves the same way.
     */
    public int getCatalogId() {
        return catalogId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getMtType() {
        return mtType;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setMtType(String mtType) {
        this.mtType = mtType;
    }
}
