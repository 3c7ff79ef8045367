package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePalApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the LitePal stand-in (not a LitePal class): opens the app's SQLite database and maps
 * each model class to its table by reflection, creating the table, and adding columns for new
 * fields, the first time the class is used.
 */
final class LitePalStore {
    static final Object LOCK = new Object();
    /**
     * The database name is fixed here, while LitePal takes it from the dbname entry of the app's
     * litepal.xml.
     */
    private static final String DATABASE_NAME = "litepal.db";

    private static Context openedFor;
    private static SQLiteOpenHelper helper;
    private static final Map<Class<?>, Table> tables = new HashMap<>();

    private LitePalStore() {
    }

    static SQLiteDatabase database() {
        Context context = LitePalApplication.getContext();
        if (helper == null || openedFor != context) {
            if (helper != null) {
                helper.close();
            }
            tables.clear();
            openedFor = context;
            // The version is fixed at 1 and onCreate and onUpgrade do nothing. LitePal instead
            // takes the version from litepal.xml and changes its tables when that version rises.
            // Here each table is created, and columns are added for new fields, by Table.create
            // the first time a class is used.
            helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    static Table table(Class<?> modelClass) {
        SQLiteDatabase db = database();
        Table table = tables.get(modelClass);
        if (table == null) {
            table = new Table(modelClass);
            table.create(db);
            tables.put(modelClass, table);
        }
        return table;
    }

    /** The values after the where clause, or null when there are none. */
    static String[] args(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    static final class Table {
        private final String name;
        private final List<Field> columns = new ArrayList<>();
        private Field idField;

        Table(Class<?> modelClass) {
            name = modelClass.getSimpleName();
            for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    String type = sqlType(field.getType());
                    if (type == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    if ((field.getName().equalsIgnoreCase("id") || field.getName().equalsIgnoreCase("_id"))
                            && type.equals("integer")) {
                        idField = field;
                    } else {
                        columns.add(field);
                    }
                }
            }
        }

        String quotedName() {
            return '"' + name + '"';
        }

        void create(SQLiteDatabase db) {
            StringBuilder sql = new StringBuilder("create table if not exists ").append(quotedName())
                    .append(" (id integer primary key autoincrement");
            for (Field field : columns) {
                sql.append(", \"").append(field.getName()).append("\" ").append(sqlType(field.getType()));
            }
            db.execSQL(sql.append(')').toString());
            Set<String> existing = new HashSet<>();
            Cursor cursor = db.rawQuery("pragma table_info(" + quotedName() + ")", null);
            try {
                int nameIndex = cursor.getColumnIndexOrThrow("name");
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(nameIndex).toLowerCase());
                }
            } finally {
                cursor.close();
            }
            for (Field field : columns) {
                if (!existing.contains(field.getName().toLowerCase())) {
                    db.execSQL("alter table " + quotedName() + " add column \"" + field.getName() + "\" "
                            + sqlType(field.getType()));
                }
            }
        }

        /** The field values; with skipDefaults, only fields that hold something other than null, 0 or false. */
        ContentValues values(Object model, boolean skipDefaults) {
            ContentValues values = new ContentValues();
            for (Field field : columns) {
                Object value;
                try {
                    value = field.get(model);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                if (value == null) {
                    if (!skipDefaults) {
                        values.putNull(field.getName());
                    }
                    continue;
                }
                if (skipDefaults && field.getType().isPrimitive() && isDefault(value)) {
                    continue;
                }
                String column = field.getName();
                if (value instanceof String) {
                    values.put(column, (String) value);
                } else if (value instanceof Boolean) {
                    values.put(column, ((Boolean) value) ? 1 : 0);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(column, ((Number) value).doubleValue());
                } else {
                    values.put(column, ((Number) value).longValue());
                }
            }
            return values;
        }

        void read(Object model, Cursor cursor) {
            for (Field field : columns) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0) {
                    continue;
                }
                Class<?> type = field.getType();
                Object value;
                if (cursor.isNull(index)) {
                    if (type.isPrimitive()) {
                        continue;
                    }
                    value = null;
                } else if (type == String.class) {
                    value = cursor.getString(index);
                } else if (type == int.class || type == Integer.class) {
                    value = cursor.getInt(index);
                } else if (type == long.class || type == Long.class) {
                    value = cursor.getLong(index);
                } else if (type == short.class || type == Short.class) {
                    value = cursor.getShort(index);
                } else if (type == double.class || type == Double.class) {
                    value = cursor.getDouble(index);
                } else if (type == float.class || type == Float.class) {
                    value = cursor.getFloat(index);
                } else {
                    value = cursor.getInt(index) != 0;
                }
                try {
                    field.set(model, value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        void setId(Object model, long id) {
            if (idField == null) {
                return;
            }
            try {
                if (idField.getType() == int.class || idField.getType() == Integer.class) {
                    idField.set(model, (int) id);
                } else if (idField.getType() == short.class || idField.getType() == Short.class) {
                    idField.set(model, (short) id);
                } else {
                    idField.set(model, id);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private static boolean isDefault(Object value) {
            if (value instanceof Boolean) {
                return !((Boolean) value);
            }
            return ((Number) value).doubleValue() == 0;
        }

        private static String sqlType(Class<?> type) {
            if (type == String.class) {
                return "text";
            }
            if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                    || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
                return "integer";
            }
            if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
                return "real";
            }
            return null;
        }
    }
}
