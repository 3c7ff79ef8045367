/*
 * Carries the fields of one resource entry as a mutable bean: name, cost, unit, validity and input
 * amount as strings, each paired with an int id, plus optional parent and child ids and a list of
 * component-content entries. Nothing is computed or validated, and every getter returns exactly
 * what its setter stored. The unit ids are primitive ints and read 0 until set, while the parent
 * and child ids are Long and read null until set.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class AddResourceBean {
    private List<BaseResourceComponentsBean> baseResourceComponents;//部分成分含量列表（选填）
    private String companyId;
    private String resCostVal;//成本
    private String resEffMum;//资源投入数量（如果是单位）（选填）
    private int resEffMumId;//资源投入数量对应单位id
    private String resEffSon;//资源效期（子单位）
    private int resEffSonId;//资源效期子单位对应的id
    private String resEffVal;//资源效期
    private String resName;//资源名称
    /**
     * Boxed Long, so an unset parent id stays null instead of 0, and a caller can tell "not given"
     * apart from zero; resSubId below works the same way.
     */
    private Long resPriId;//父级id
    private Long resSubId;//子级id
    private String resUnit;//资源计量单位（子单位）
    private int resUnitId;//资源计量单位对应id

    public List<BaseResourceComponentsBean> getBaseResourceComponents() {
        return baseResourceComponents;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getResCostVal() {
        return resCostVal;
    }

    public String getResEffMum() {
        return resEffMum;
    }

    public int getResEffMumId() {
        return resEffMumId;
    }

    public String getResEffSon() {
        return resEffSon;
    }

    public int getResEffSonId() {
        return resEffSonId;
    }

    public String getResEffVal() {
        return resEffVal;
    }

    public String getResName() {
        return resName;
    }

    public Long getResPriId() {
        return resPriId;
    }

    public Long getResSubId() {
        return resSubId;
    }

    public String getResUnit() {
        return resUnit;
    }

    public int getResUnitId() {
        return resUnitId;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through the
     * getter, and a null list is kept as null.
     */
    public void setBaseResourceComponents(List<BaseResourceComponentsBean> baseResourceComponents) {
        this.baseResourceComponents = baseResourceComponents;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setResCostVal(String resCostVal) {
        this.resCostVal = resCostVal;
    }

    public void setResEffMum(String resEffMum) {
        this.resEffMum = resEffMum;
    }

    public void setResEffMumId(int resEffMumId) {
        this.resEffMumId = resEffMumId;
    }

    public void setResEffSon(String resEffSon) {
        this.resEffSon = resEffSon;
    }

    public void setResEffSonId(int resEffSonId) {
        this.resEffSonId = resEffSonId;
    }

    public void setResEffVal(String resEffVal) {
        this.resEffVal = resEffVal;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public void setResPriId(Long resPriId) {
        this.resPriId = resPriId;
    }

    public void setResSubId(Long resSubId) {
        this.resSubId = resSubId;
    }

    public void setResUnit(String resUnit) {
        this.resUnit = resUnit;
    }

    public void setResUnitId(int resUnitId) {
        this.resUnitId = resUnitId;
    }

    /**
     * One component entry: an int component type id that defaults to 0, paired with its content
     * value kept as a string.
     */
    public static class BaseResourceComponentsBean {
        private int componentId;//成分类型id
        private String conVal;//对应成分含量

        public int getComponentId() {
            return componentId;
        }

        public String getConVal() {
            return conVal;
        }

        public void setComponentId(int componentId) {
            this.componentId = componentId;
        }

        public void setConVal(String conVal) {
            this.conVal = conVal;
        }
    }

}
