/*
 * Holds one Serializable key and value string pair with an int id, read only through getters.
 */
package com.lorleria.gartedex.mvp.model;

import java.io.Serializable;

public class IotMachFarmConfigs implements Serializable {

    private String configKey;
    private String configValue;
    private int id;

    public String getConfigKey() {
        return configKey;
    }

    public String getConfigValue() {
        return configValue;
    }

    public int getId() {
        return id;
    }
}
