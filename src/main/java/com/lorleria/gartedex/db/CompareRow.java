package com.lorleria.gartedex.db;

/**
 * One row of the harvest-against-intake table in OiLibRecordAdapter: the row's name (gross
 * weight, tare, deduction rate, net), the harvest value and the intake value. The table's
 * columns read these fields by name ("zhong", "caishou", "ruku").
 */
public class CompareRow {
    private String zhong;
    private String caishou;
    private String ruku;

    public CompareRow(String zhong, String caishou, String ruku) {
        this.zhong = zhong;
        this.caishou = caishou;
        this.ruku = ruku;
    }
}
