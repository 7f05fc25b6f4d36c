// Replacement for the object mapper's database helper: one table a registered model class, stored and read through android.database.sqlite.
package c.b.a;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class d_2 extends SQLiteOpenHelper {

    /** The table of each registered model class. */
    public static final Map<Class<?>, String> TABLE_MAP = new LinkedHashMap<>();
    private static final Map<Class<?>, List<Field>> COLUMNS = new LinkedHashMap<>();
    private static final Gson GSON = new Gson();

    protected d_2(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @SafeVarargs
    public static synchronized void register(Class<? extends b_2>... types) {
        for (Class<? extends b_2> type : types) {
            List<Field> columns = new ArrayList<>();
            for (Class<?> c = type; c != b_2.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())
                            && sqlType(field.getType()) != null) {
                        field.setAccessible(true);
                        columns.add(field);
                    }
                }
            }
            COLUMNS.put(type, columns);
            TABLE_MAP.put(type, type.getName().replace('.', '_'));
        }
    }

    static String table(Class<?> type) {
        String table = TABLE_MAP.get(type);
        if (table == null) {
            throw new IllegalArgumentException(type.getName() + " is not registered");
        }
        return table;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class || type == boolean.class || type == Boolean.class) {
            return "TEXT";
        }
        if (type == int.class || type == long.class || type == short.class || type == byte.class
                || type == Integer.class || type == Long.class || type == Short.class || type == Byte.class) {
            return "INTEGER";
        }
        if (type == double.class || type == float.class || type == Double.class || type == Float.class) {
            return "REAL";
        }
        return null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLE_MAP.values()) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        createTables(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    private static synchronized void createTables(SQLiteDatabase db) {
        for (Map.Entry<Class<?>, String> entry : TABLE_MAP.entrySet()) {
            Class<?> type = entry.getKey();
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(entry.getValue())
                    .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : COLUMNS.get(type)) {
                sql.append(", \"").append(field.getName()).append("\" ").append(sqlType(field.getType()));
                if (field.isAnnotationPresent(c.b.a.a.a_2.class)) {
                    sql.append(" UNIQUE ON CONFLICT REPLACE");
                }
            }
            c.b.a.a.a_2 key = type.getAnnotation(c.b.a.a.a_2.class);
            if (key != null && key.a().length > 0) {
                sql.append(", UNIQUE (\"").append(String.join("\", \"", Arrays.asList(key.a())))
                        .append("\") ON CONFLICT REPLACE");
            }
            db.execSQL(sql.append(')').toString());
        }
    }

    /** Empties every registered table. */
    public void clearDB() {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (String table : TABLE_MAP.values()) {
                db.delete(table, null, null);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public <T extends b_2> c_2<T> query(Class<T> type) {
        return new c_2<>(this, type);
    }

    long insert(b_2 model) {
        String table = table(model.getClass());
        ContentValues values = new ContentValues();
        if (model._id > 0) {
            values.put("_id", model._id);
        }
        try {
            for (Field field : COLUMNS.get(model.getClass())) {
                Object value = field.get(model);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean || value instanceof String) {
                    values.put(field.getName(), value.toString());
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(field.getName(), ((Number) value).doubleValue());
                } else {
                    values.put(field.getName(), ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        model._id = getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return model._id;
    }

    static <T extends b_2> T read(Class<T> type, Cursor cursor) {
        JsonObject row = new JsonObject();
        row.addProperty("_id", cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
        for (Field field : COLUMNS.get(type)) {
            int index = cursor.getColumnIndex(field.getName());
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            switch (cursor.getType(index)) {
                case Cursor.FIELD_TYPE_INTEGER:
                    row.addProperty(field.getName(), cursor.getLong(index));
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    row.addProperty(field.getName(), cursor.getDouble(index));
                    break;
                default:
                    row.addProperty(field.getName(), cursor.getString(index));
            }
        }
        // Gson builds the model without calling a constructor, and sets the fields by name
        return GSON.fromJson(row, type);
    }
}
