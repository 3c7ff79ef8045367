/*
 * Holds the label, unit, value and note strings for one chart label. unitText has a setter but no
 * getter, so it is never read back through this class.
 */
package com.lorleria.gartedex.internetofthings;

public class ChartLabelInfo {
    private String labelText;
    private String unitText;
    private String valueText;
    private String noteText;

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public String getValueText() {
        return valueText;
    }

    public void setUnitText(String unitText) {
        this.unitText = unitText;
    }

    public String getNoteText() {
        return noteText;
    }

    public void setValueText(String valueText) {
        this.valueText = valueText;
    }

    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }

}
