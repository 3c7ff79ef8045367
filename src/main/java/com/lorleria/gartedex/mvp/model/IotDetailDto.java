/*
 * Holds a response envelope whose data object describes one device: name, state, rate, balance,
 * farm id and name, a cjsj string, a Camera object and three lists. The lists hold target
 * readings, configuration key and value pairs, and titled groups of readings, typed as the
 * top-level classes IotDetailTargetDto, IotMachFarmConfigs and IotTrs in this package.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class IotDetailDto {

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

        /**
         * Balance and machState are strings, while machRate is an int that reads 0 when unset.
         */
        private String balance;
        /**
         * getCamera() returns null when the field was never filled, so check it before use.
         */
        private Camera camera;
        private String cjsj;
        private int farmId;
        private String farmName;
        private List<IotDetailTargetDto> iotDetailTargetDtos;
        private List<IotMachFarmConfigs> iotMachFarmConfigs;
        private String machName;
        private int machRate;
        private String machState;
        private List<IotTrs> trs;

        public String getBalance() {
            return balance;
        }

        public Camera getCamera() {
            return camera;
        }

        public String getCjsj() {
            return cjsj;
        }

        public int getFarmId() {
            return farmId;
        }

        public String getFarmName() {
            return farmName;
        }

        public List<IotDetailTargetDto> getIotDetailTargetDtos() {
            return iotDetailTargetDtos;
        }

        public List<IotMachFarmConfigs> getIotMachFarmConfigs() {
            return iotMachFarmConfigs;
        }

        public String getMachName() {
            return machName;
        }

        public int getMachRate() {
            return machRate;
        }

        public String getMachState() {
            return machState;
        }

        public List<IotTrs> getTrs() {
            return trs;
        }
    }
}
