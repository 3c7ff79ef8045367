/*
 * Carries one work record as independent fields: names for executor, process, farm, land, cat and
 * category next to their int ids, plus land area and executed amount as doubles. Each field has a
 * plain getter and setter, with no checks.
 */
package com.lorleria.gartedex.mvp.model;

public class WorkDataBean {
    private String executor;
    private String processName;
    /**
     * The id fields are primitive ints, so an id that was never set reads 0 and cannot be told
     * apart from a real id of 0.
     */
    private int executorId;
    /**
     * landArea and executeAmount are doubles stored as given; no unit or range is enforced, so
     * negative or NaN values pass through.
     */
    private double landArea;
    /**
     * Both catId and categoryId exist, each paired with its own name field (catName,
     * categoryName); nothing links or syncs the two pairs.
     */
    private int catId;
    private double executeAmount;
    private String farmName;
    private int farmId;
    private String landName;
    private int categoryId;
    private int processId;
    private String catName;
    private int landId;
    private String categoryName;

    public String getExecutor() {
        return executor;
    }

    public void setExecutor(String executor) {
        this.executor = executor;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public int getExecutorId() {
        return executorId;
    }

    public void setExecutorId(int executorId) {
        this.executorId = executorId;
    }

    public double getLandArea() {
        return landArea;
    }

    public void setLandArea(double landArea) {
        this.landArea = landArea;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public double getExecuteAmount() {
        return executeAmount;
    }

    public void setExecuteAmount(double executeAmount) {
        this.executeAmount = executeAmount;
    }

    public String getFarmName() {
        return farmName;
    }

    public void setFarmName(String farmName) {
        this.farmName = farmName;
    }

    public int getFarmId() {
        return farmId;
    }

    public void setFarmId(int farmId) {
        this.farmId = farmId;
    }

    public String getLandName() {
        return landName;
    }

    public void setLandName(String landName) {
        this.landName = landName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getProcessId() {
        return processId;
    }

    public void setProcessId(int processId) {
        this.processId = processId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public int getLandId() {
        return landId;
    }

    public void setLandId(int landId) {
        this.landId = landId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
