/*
 * Holds a status code, a message and one payload with a statistics block and a list of records.
 * The statistics hold two stock strings, rStock and cStock. Each record carries gross weight,
 * tare, decimation rate and quantity three times: with a c prefix, with an r prefix and
 * unprefixed, plus batch, delivery and shipping fields. All values are strings or ints with
 * getters only, so nothing here computes one field from another.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class OiLibRecordBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private StatisticsBean statistics;
        private List<RecordsBean> records;

        public StatisticsBean getStatistics() {
            return statistics;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class StatisticsBean {
            /**
             * The stocks are strings, so adding or comparing them needs parsing. For example,
             * "10.5" and "4" sum to 14.5 only after both are parsed.
             */
            private String rStock;
            private String cStock;

            public String getRStock() {
                return rStock;
            }

            public String getCStock() {
                return cStock;
            }
        }

        public static class RecordsBean {
            /**
             * id and typeId are the only ints in a record, and an absent one reads 0.
             */
            private int id;
            /**
             * label, date and the farm, land, crop and grade names are plain strings, with no
             * format enforced here.
             */
            private String label;
            private String date;
            private String farmName;
            private String landName;
            private String cropName;
            private String gradeName;
            private String numberPlate;
            private int typeId;
            private String typeName;
            private String unitName;
            /**
             * The c and r variants of gross weight, tare, decimation rate and quantity are
             * separate strings. Nothing here relates them to each other or to the unprefixed set.
             */
            private String cGrossWeight;
            private String rGrossWeight;
            private String cTare;
            private String rTare;
            private String cDecimationRate;
            private String rDecimationRate;
            private String cHarvestQuatity;
            private String rHarvestQuatity;
            /**
             * The unprefixed weight, tare, rate and quantity stand apart from both prefixed sets,
             * so a record can carry up to three values for each measure.
             */
            private String grossWeight;
            private String tare;
            private String decimationRate;
            private String harvestQuatity;
            /**
             * batchNumber, deliveryForm and shipNumberPlate are plain strings. shipNumberPlate is
             * a separate field from numberPlate above.
             */
            private String batchNumber;
            private String deliveryForm;
            private String shipNumberPlate;

            public int getId() {
                return id;
            }

            public String getLabel() {
                return label;
            }

            public String getDate() {
                return date;
            }

            public String getFarmName() {
                return farmName;
            }

            public String getLandName() {
                return landName;
            }

            public String getCropName() {
                return cropName;
            }

            public String getGradeName() {
                return gradeName;
            }

            public String getNumberPlate() {
                return numberPlate;
            }

            public int getTypeId() {
                return typeId;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getUnitName() {
                return unitName;
            }

            /**
             * The letter after get is capitalised, so the field cGrossWeight is read through
             * getCGrossWeight, and likewise for every other c and r field.
             */
            public String getCGrossWeight() {
                return cGrossWeight;
            }

            public String getRGrossWeight() {
                return rGrossWeight;
            }

            public String getCTare() {
                return cTare;
            }

            public String getRTare() {
                return rTare;
            }

            public String getCDecimationRate() {
                return cDecimationRate;
            }

            public String getRDecimationRate() {
                return rDecimationRate;
            }

            public String getCHarvestQuatity() {
                return cHarvestQuatity;
            }

            public String getRHarvestQuatity() {
                return rHarvestQuatity;
            }

            public String getGrossWeight() {
                return grossWeight;
            }

            public String getTare() {
                return tare;
            }

            public String getDecimationRate() {
                return decimationRate;
            }

            public String getHarvestQuatity() {
                return harvestQuatity;
            }

            public String getBatchNumber() {
                return batchNumber;
            }

            public String getDeliveryForm() {
                return deliveryForm;
            }

            public String getShipNumberPlate() {
                return shipNumberPlate;
            }
        }
    }
}
