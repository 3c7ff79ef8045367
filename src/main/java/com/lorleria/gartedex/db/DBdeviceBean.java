/*
 * LitePal model for one device, holding its code, numeric id, name and type id; the accessors only
 * read and write the fields.
 */
package com.lorleria.gartedex.db;

import org.litepal.crud.DataSupport;

public class DBdeviceBean extends DataSupport {
    private String machCode;
    /**
     * machId is an ordinary column that is stored with the row; it is separate from the row id
     * LitePal assigns on save.
     */
    private long machId;
    private String machName;
    private int machTypeId;

    public String getMachCode() {
        return machCode;
    }

    public void setMachCode(String machCode) {
        this.machCode = machCode;
    }

    public long getMachId() {
        return machId;
    }

    public void setMachId(long machId) {
        this.machId = machId;
    }

    public String getMachName() {
        return machName;
    }

    public void setMachName(String machName) {
        this.machName = machName;
    }

    public int getMachTypeId() {
        return machTypeId;
    }

    public void setMachTypeId(int machTypeId) {
        this.machTypeId = machTypeId;
    }
}
