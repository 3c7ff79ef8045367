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

    public void setValue8(String value8) {
        this.farmId = value8;
    }

    public void setValue9(String value9) {
        this.cropBigId = value9;
    }

    public void setValue1(String value1) {
        this.cropId = value1;
    }

    public void setValue2(String value2) {
        this.cropName = value2;
    }

    public void setValue3(String value3) {
        this.landId = value3;
    }

    public void setValue4(String value4) {
        this.farmName = value4;
    }

    public void setValue5(String value5) {
        this.landName = value5;
    }

    public void setValue6(String value6) {
        this.startTime = value6;
    }

    public void setValue7(String value7) {
        this.endTime = value7;
    }
}
