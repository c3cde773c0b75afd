/*
 * Maps a subclass to an SQLite table by reflection. TableInject on the class gives the table name,
 * and each field with a ColumnInject whose name and restrict are both non-blank becomes a column.
 * getColumnInjectFields is the single source for getColumns, getCreateSql, getValues and setValue,
 * so all four see the same fields in the same order. Subclasses override primaryKey and foreignKey
 * to add constraints to the CREATE statement. getValues turns fields into ContentValues for
 * writing, and setValue copies a Cursor row back into fields.
 */
package com.renledex.game7724.hezi.database.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.renledex.game7724.hezi.annotation.ColumnInject;
import com.renledex.game7724.hezi.annotation.TableInject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据管理基类
 */
public class BaseTable {

    /**
     * Returns "" when the class has no TableInject or its name is null; otherwise it returns the
     * trimmed name.
     */
    public String getTableName() {
        TableInject injectTable = getClass().getAnnotation(TableInject.class);
        if (injectTable == null)
            return "";
        String tableName = injectTable.name();
        if (tableName == null)
            return "";
        return tableName.trim();
    }

    /**
     * 获取所有的列名
     */
    public List<String> getColumns() {
        // Lists column names in field order: the subclass's own fields first, then those of its
        // direct superclass.
        List<String> columns = new ArrayList<String>();
        final List<Field> fields = getColumnInjectFields();
        if (fields.size() != 0) {
            for (Field item : fields) {
                columns.add(item.getAnnotation(ColumnInject.class).name());
            }
        }
        return columns;
    }

    /**
     * 获取创建表的sql语句
     * "CREATE TABLE IF NOT EXISTS t_task_info (id INTEGER PRIMARY KEY AUTOINCREMENT,type INT);";
     */
    public String getCreateSql() {
        // With no column fields there is nothing to create, so "" is returned instead of malformed
        // SQL.
        final List<Field> fields = getColumnInjectFields();

        if (fields.size() == 0)
            return "";

        final StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS ")
                .append(getTableName() + " (");

        // Each column becomes "name restrict,"; for example, FileBlock's start_index field yields
        // "start_index INTEGER,".
        for (Field item : fields) {
            ColumnInject column = item.getAnnotation(ColumnInject.class);
            sql.append(column.name() + " " + column.restrict() + ",");
        }

        // primaryKey() and foreignKey() are each called twice, once to test for blank text and
        // once to append, so an override must return the same string on every call.
        if (!primaryKey().trim().isEmpty())
            sql.append(primaryKey() + ",");

        if (!foreignKey().trim().isEmpty()) {
            sql.append(foreignKey() + ",");
        }

        // Every part ends with a comma, so the last comma is dropped before the closing
        // parenthesis. For FileBlock the statement ends "... references t_download_file
        // (download_url) );".
        if (sql.toString().endsWith(",")) {
            sql.delete(sql.length() - 1, sql.length());
        }

        sql.append(");");
        return sql.toString();
    }

    protected String primaryKey() {
        return "";
    }

    protected String foreignKey() {
        return "";
    }

    /**
     * 用于添加数据库时
     */
    public ContentValues getValues() {
        final ContentValues contentValues = new ContentValues();
        final List<Field> fields = getColumnInjectFields();

        if (fields.size() == 0 || contentValues == null)
            return contentValues;

        // Each field is dispatched on its declared Java type, and booleans are stored as 1 or 0.
        // Fields of any type not listed here are left out without notice. If a field fails, for
        // instance when a null wrapper value is unboxed, its stack trace is printed and the loop
        // moves on to the next field.
        for (Field item : fields) {
            ColumnInject column = item.getAnnotation(ColumnInject.class);
            try {
                String key = column.name();
                Class<?> type = item.getType();
                Object object = item.get(this);
                if (type.equals(Boolean.class) || type.equals(boolean.class)) {
                    int value = ((boolean) object) == true ? 1 : 0;
                    contentValues.put(key, value);
                } else if (type.equals(Byte.class) || type.equals(byte.class)) {
                    contentValues.put(key, (byte) object);
                } else if (type.equals(byte[].class)) {
                    contentValues.put(key, (byte[]) object);
                } else if (type.equals(Double.class) || type.equals(double.class)) {
                    contentValues.put(key, (double) object);
                } else if (type.equals(Float.class) || type.equals(float.class)) {
                    contentValues.put(key, (float) object);
                } else if (type.equals(Integer.class) || type.equals(int.class)) {
                    contentValues.put(key, (int) object);
                } else if (type.equals(Long.class) || type.equals(long.class)) {
                    contentValues.put(key, (long) object);
                } else if (type.equals(Short.class) || type.equals(short.class)) {
                    contentValues.put(key, (short) object);
                } else if (type.equals(String.class)) {
                    contentValues.put(key, (String) object);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return contentValues;
    }

    /**
     * 用于赋值
     */
    public boolean setValue(Cursor cursor) {
        // result becomes true once any field's column exists in the cursor. A false return
        // therefore means a null cursor or a row with none of this class's columns.
        boolean result = false;
        if (cursor == null)
            return false;

        final List<Field> fields = getColumnInjectFields();
        for (Field item : fields) {
            ColumnInject column = item.getAnnotation(ColumnInject.class);
            String key = column.name();
            // A column missing from the cursor (index -1) leaves its field at the current value,
            // so a partial projection only overwrites what it selects.
            int index = cursor.getColumnIndex(key);
            if (index > -1) {
                result = true;
                Class<?> type = item.getType();
                try {
                    if (type.equals(Boolean.class) || type.equals(boolean.class)) {
                        // Any nonzero integer reads as true, matching the 1 or 0 written by
                        // getValues.
                        item.set(this, cursor.getInt(index) != 0);
                    } else if (type.equals(Byte.class) || type.equals(byte.class)) {
                        item.set(this, (byte) cursor.getInt(index));
                    } else if (type.equals(byte[].class)) {
                        // A NULL blob leaves the existing byte array in place rather than clearing
                        // it.
                        if (cursor.getBlob(index) != null)
                            item.set(this, cursor.getBlob(index));
                    } else if (type.equals(Double.class) || type.equals(double.class)) {
                        item.set(this, cursor.getDouble(index));
                    } else if (type.equals(Float.class) || type.equals(float.class)) {
                        item.set(this, cursor.getFloat(index));
                    } else if (type.equals(Integer.class) || type.equals(int.class)) {
                        item.set(this, cursor.getInt(index));
                    } else if (type.equals(Long.class) || type.equals(long.class)) {
                        item.set(this, cursor.getLong(index));
                    } else if (type.equals(Short.class) || type.equals(short.class)) {
                        item.set(this, cursor.getShort(index));
                    } else if (type.equals(String.class)) {
                        item.set(this, cursor.getString(index));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * 类中所有需要注入的字段
     */
    public List<Field> getColumnInjectFields() {
        // Scans only the class itself and its direct superclass; fields declared two or more
        // levels up are not found. This order also sets the column order in the CREATE statement
        // and in getColumns.
        List<Field> fields = new ArrayList<Field>();
        fields.addAll(getColumnInjectFields(getClass().getDeclaredFields()));
        Class<?> supClass = getClass().getSuperclass();
        if (supClass != null) {
            fields.addAll(getColumnInjectFields(supClass.getDeclaredFields()));
        }
        return fields;
    }

    /**
     * 筛选合适的列字段
     */
    private List<Field> getColumnInjectFields(Field fields[]) {
        List<Field> list = new ArrayList<Field>();
        if (fields != null && fields.length != 0) {
            for (Field item : fields) {
                // Each field is made accessible before filtering, so the private fields of
                // subclasses can be read and written through Field.get and Field.set.
                item.setAccessible(true);
                ColumnInject column = item.getAnnotation(ColumnInject.class);
                if (column != null
                        && column.name() != null
                        && !column.name().trim().isEmpty()
                        && column.restrict() != null
                        && !column.restrict().trim().isEmpty()) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * 去除字符串两端的空格符,防止空指针异常
     *
     * @param content 需要去除空格的字符串
     * @return 去除空格后的字符串
     */
    protected String trim(String content) {
        return content == null ? "" : content.trim();
    }
}
