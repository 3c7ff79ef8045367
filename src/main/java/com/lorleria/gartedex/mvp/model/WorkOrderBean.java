/*
 * Serializable holder of one value string, readable through its getter only.
 */
package com.lorleria.gartedex.mvp.model;

import java.io.Serializable;

public class WorkOrderBean implements Serializable {
    private String value;

    public String getValue() {
        return value;
    }
}
