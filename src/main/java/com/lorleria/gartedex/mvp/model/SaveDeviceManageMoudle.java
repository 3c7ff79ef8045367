/*
 * Setter-only holder for a device: a long id, a code, a name, an int type, a farm id and a rate,
 * plus a list of IotMachFarmConfigsBean key-value entries. The nested bean also has getConfigKey,
 * so a caller can find an entry by its key before setting that entry's value.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class SaveDeviceManageMoudle {
    /**
     * This id is a long, while every other id in the class is an int.
     */
    private long id;
    private String machCode;
    private String machName;
    private int machType;
    private int farmId;
    private int machRate;
    private List<IotMachFarmConfigsBean> iotMachFarmConfigs;

    public void setId(long id) {
        this.id = id;
    }

    public void setMachCode(String machCode) {
        this.machCode = machCode;
    }

    public void setMachName(String machName) {
        this.machName = machName;
    }

    public void setMachType(int machType) {
        this.machType = machType;
    }

    public void setFarmId(int farmId) {
        this.farmId = farmId;
    }

    public void setMachRate(int machRate) {
        this.machRate = machRate;
    }

    public void setIotMachFarmConfigs(List<IotMachFarmConfigsBean> iotMachFarmConfigs) {
        this.iotMachFarmConfigs = iotMachFarmConfigs;
    }

    public static class IotMachFarmConfigsBean {
        private int id;
        private String configKey;
        /**
         * configValue has no getter, so once set it can only be replaced.
         */
        private String configValue;

        public void setId(int id) {
            this.id = id;
        }

        public String getConfigKey() {
            return configKey;
        }

        public void setConfigKey(String configKey) {
            this.configKey = configKey;
        }

        public void setConfigValue(String configValue) {
            this.configValue = configValue;
        }
    }
}
