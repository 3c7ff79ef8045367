// Stand-in for SmartTable's Column: a titled column whose cells show the named field of each row
// object.
package com.bin.david.form.data.column;

import java.lang.reflect.Field;

public class Column<T> {

    private final String columnName;
    private final String fieldName;

    public Column(String columnName, String fieldName) {
        this.columnName = columnName;
        this.fieldName = fieldName;
    }

    public String getColumnName() {
        return columnName;
    }

    /** The text of this column's cell for one row object: its field's value, "" when null. */
    public String format(Object row) {
        if (row == null) {
            return "";
        }
        for (Class<?> type = row.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                Object value = field.get(row);
                return value == null ? "" : String.valueOf(value);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return "";
            }
        }
        return "";
    }
}
