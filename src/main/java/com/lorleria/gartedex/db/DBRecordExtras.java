package com.lorleria.gartedex.db;

/**
 * Plain holder that does not extend DataSupport, so LitePal does not store it. Only setters are
 * declared, so its own methods never read the nine values back. The fields are named after the
 * preference keys that CropGrowingNewActivity reads back, since saving the object stores each field
 * under its name.
 */
public class DBRecordExtras {
    private String cropId;
    private String cropName;
    private String landId;
    private String farmName;
    private String landName;
    private String startTime;
    private String endTime;
    private String farmId;
    private String cropBigId;

    public void setFarmId(String farmId) {
        this.farmId = farmId;
    }

    public void setCropBigId(String cropBigId) {
        this.cropBigId = cropBigId;
    }

    public void setCropId(String cropId) {
        this.cropId = cropId;
    }

    public void setCropName(String cropName) {
        this.cropName = cropName;
    }

    public void setLandId(String landId) {
        this.landId = landId;
    }

    public void setFarmName(String farmName) {
        this.farmName = farmName;
    }

    public void setLandName(String landName) {
        this.landName = landName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
