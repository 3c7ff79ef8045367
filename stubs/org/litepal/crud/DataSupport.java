package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LitePal's DataSupport: a model class that extends it is stored in the app's SQLite
 * database, one table per class (named after the class) with an auto id column and one column per
 * field of the supported types (String, int/long/short/double/float/boolean and their boxes).
 * save() inserts the object (or rewrites its row once saved), update(id) writes its non-default
 * fields into that row, delete() removes its row, and the static calls find, list and delete rows
 * of a class. Conditions from callers are SQL with "?" placeholders whose values follow them.
 */
public class DataSupport {
    /** The row id once the object is saved or was read from the database, else 0. */
    private long baseObjId;

    public boolean save() {
        synchronized (LitePalStore.LOCK) {
            LitePalStore.Table table = LitePalStore.table(getClass());
            SQLiteDatabase db = LitePalStore.database();
            ContentValues values = table.values(this, false);
            if (baseObjId > 0 && db.update(table.quotedName(), values, "id = ?",
                    new String[]{String.valueOf(baseObjId)}) > 0) {
                return true;
            }
            long id = db.insert(table.quotedName(), null, values);
            if (id == -1) {
                return false;
            }
            baseObjId = id;
            table.setId(this, id);
            return true;
        }
    }

    /** Writes the fields that do not hold their type's default value (null, 0, false) into row id. */
    public int update(long id) {
        synchronized (LitePalStore.LOCK) {
            LitePalStore.Table table = LitePalStore.table(getClass());
            ContentValues values = table.values(this, true);
            if (values.size() == 0) {
                return 0;
            }
            return LitePalStore.database().update(table.quotedName(), values, "id = ?",
                    new String[]{String.valueOf(id)});
        }
    }

    public int delete() {
        synchronized (LitePalStore.LOCK) {
            if (baseObjId <= 0) {
                return 0;
            }
            LitePalStore.Table table = LitePalStore.table(getClass());
            int rows = LitePalStore.database().delete(table.quotedName(), "id = ?",
                    new String[]{String.valueOf(baseObjId)});
            baseObjId = 0;
            table.setId(this, 0);
            return rows;
        }
    }

    /** Deletes every row of the class, or with conditions ("where clause with ?", values...) the matching ones. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        synchronized (LitePalStore.LOCK) {
            LitePalStore.Table table = LitePalStore.table(modelClass);
            String where = conditions != null && conditions.length > 0 ? conditions[0] : null;
            String[] args = LitePalStore.args(conditions);
            return LitePalStore.database().delete(table.quotedName(), where, args);
        }
    }

    /** Every row of the class in id order, or only the rows with the given ids. */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        synchronized (LitePalStore.LOCK) {
            String where = null;
            String[] args = null;
            if (ids != null && ids.length > 0) {
                StringBuilder in = new StringBuilder("id in (");
                args = new String[ids.length];
                for (int i = 0; i < ids.length; i++) {
                    in.append(i == 0 ? "?" : ", ?");
                    args[i] = String.valueOf(ids[i]);
                }
                where = in.append(')').toString();
            }
            return query(modelClass, where, args);
        }
    }

    public static <T> T find(Class<T> modelClass, long id) {
        synchronized (LitePalStore.LOCK) {
            List<T> rows = query(modelClass, "id = ?", new String[]{String.valueOf(id)});
            return rows.isEmpty() ? null : rows.get(0);
        }
    }

    private static <T> List<T> query(Class<T> modelClass, String where, String[] args) {
        LitePalStore.Table table = LitePalStore.table(modelClass);
        List<T> result = new ArrayList<>();
        Cursor cursor = LitePalStore.database().query(table.quotedName(), null, where, args, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                T model = newInstance(modelClass);
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                table.read(model, cursor);
                ((DataSupport) model).baseObjId = id;
                table.setId(model, id);
                result.add(model);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private static <T> T newInstance(Class<T> modelClass) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(modelClass.getName() + " needs a constructor without arguments", e);
        }
    }
}
