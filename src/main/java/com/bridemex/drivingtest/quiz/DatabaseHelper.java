/*
 * Wraps one SQLite database file. openDatabase copies the file from the app's assets when it is
 * missing and then opens it read-write; execute sends a QueryRequest to insert, update, select or
 * delete; and the getters read from the cursor that the last select left open. The path comes from
 * the static databaseName and databaseDir, which must be set before the constructor runs. Only one
 * cursor exists at a time, so each new query replaces the previous one, and callers close it with
 * closeCursor before starting another.
 */
package com.bridemex.drivingtest.quiz;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static String databaseName;
    public static String databaseDir;

    /**
     * Set by query and rawQuery and read by getCount, getInt, getDouble, getString and moveToNext,
     * so those getters need a query to have run first.
     */
    private Cursor cursor;
    private SQLiteDatabase sqliteDb;
    private String databasePath;

    public DatabaseHelper(Context context, int version) {
        super(context, databaseName, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Removes the file at the path set by openDatabase and returns false if nothing was deleted.
     */
    public boolean deleteDatabase() {
        File dbFile = new File(databasePath);
        return dbFile.delete();
    }

    public boolean fileExists(String fileName) {

        File file = new File(fileName);
        return file.exists();
    }

    public int getCount() {
        return cursor.getCount();
    }

    public double getDouble(int i) {
        return cursor.getDouble(i);
    }

    public int getInt(int i) {
        return cursor.getInt(i);
    }

    public String getString(int i) {
        return cursor.getString(i);
    }

    public boolean moveToNext() {
        return cursor.moveToNext();
    }

    /**
     * When the file is absent, getReadableDatabase runs before the asset copy; an IOException from
     * the copy makes the result false, but the open below is still attempted. closeAll then
     * releases any earlier handles, so sqliteDb ends up as the only, directly opened, read-write
     * connection.
     */
    public boolean openDatabase(Context context) {
        boolean result = true;
        databasePath = databaseDir + databaseName;

        if (fileExists(databasePath) == false) {
            this.getReadableDatabase();
            try {
                copyFromAssets(context);
            }
            catch (IOException ie) {
                result = false;
            }
        }
        closeAll();
        sqliteDb = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
        return result;
    }

    /**
     * An action outside the four constants leaves result true, so the call reports success without
     * touching the database.
     */
    public boolean execute(QueryRequest queryRequest) {
        boolean result = true;

        switch (queryRequest.action) {
            case QueryRequest.QUERY_UPDATE:
                result = update(queryRequest);
                break;

            case QueryRequest.QUERY_SELECT:
                result = query(queryRequest);
                break;

            case QueryRequest.QUERY_INSERT:
                result = insert(queryRequest);
                break;

            case QueryRequest.QUERY_DELETE:
                result = delete(queryRequest);
                break;
        }
        return result;
    }

    /**
     * Returns true only when at least one row was removed; whereClause is used exactly as written,
     * with no bound arguments.
     */
    public boolean delete(QueryRequest r) {
        int rows = sqliteDb.delete(r.table, //nombre de la tabla
                                    r.whereClause, //selecciones
                                    null);//argumentos de las selecciones

        return (rows != 0);
    }

    public boolean update(QueryRequest r) {
        ContentValues cv = new ContentValues();

        // Only the first columnCount entries are read; an INTEGER or DOUBLE column parses the
        // stored text, so "5" becomes the int 5.
        for (int i = 0; i < r.columnCount; i++) {
            switch (r.columns[i].type) {
                case ColumnValue.COLUMN_STRING:
                    cv.put(r.columns[i].column, r.columns[i].value);
                    break;

                case ColumnValue.COLUMN_INTEGER:
                    cv.put(r.columns[i].column, Integer.parseInt(r.columns[i].value));
                    break;

                case ColumnValue.COLUMN_DOUBLE:
                    cv.put(r.columns[i].column, Double.parseDouble(r.columns[i].value));
                    break;
            }
        }
        long res = sqliteDb.update(r.table, cv,
                            r.whereClause, //selecciones
                            null); //argumentos de las selecciones

        // The result is false only when update reports -1, so zero matched rows still yields true.
        return (res != -1);
    }


    /**
     * Closes the cursor, then the direct connection, then the helper's own connection, setting
     * each field to null so a second call skips them.
     */
    synchronized public boolean closeAll() {
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }

        if (sqliteDb != null) {
            sqliteDb.close();

            sqliteDb = null;
        }
        close();
        return true;
    }


    /**
     * The argument is not used; returns false when there was no cursor to close.
     */
    public boolean closeCursor(QueryRequest r) {
        if (cursor != null) {
            cursor.close();
            cursor = null;
            return true;
        }
        return false;
    }

    /**
     * Column names may be expressions such as COUNT(*) or SUM( Score ), because they go straight
     * into the select list. Returns true only when the result has at least one row, and leaves the
     * cursor on that first row for the getters.
     */
    public boolean query(QueryRequest r) {
        String columns[] = new String[r.columnCount];
        for (int icolumn = 0; icolumn < r.columnCount; icolumn++) {
            columns[icolumn] = r.columns[icolumn].column;
        }

        cursor = sqliteDb.query (r.table, columns, r.whereClause, null, r.groupBy, null, r.orderBy);

        return cursor != null ? cursor.moveToFirst() : false;
    }

    public boolean insert(QueryRequest r) {
        ContentValues cv = new ContentValues();

        for (int i = 0; i < r.columnCount; i++) {
            switch (r.columns[i].type) {
                case ColumnValue.COLUMN_STRING:
                    cv.put(r.columns[i].column, r.columns[i].value);
                    break;

                case ColumnValue.COLUMN_INTEGER:
                    cv.put(r.columns[i].column, Integer.parseInt(r.columns[i].value));
                    break;

                case ColumnValue.COLUMN_DOUBLE:
                    cv.put(r.columns[i].column, Double.parseDouble(r.columns[i].value));
                    break;
            }
        }
        Log.d("INSERT", r.table);
        long res = sqliteDb.insert(r.table, null, cv);

        return (res != -1);
    }

    /**
     * Like query, this leaves the cursor on the first row and returns false for an empty result.
     */
    public boolean rawQuery(String sql) {
        cursor = sqliteDb.rawQuery(sql, null);

        return cursor != null ? cursor.moveToFirst() : false;
    }


    /**
     * Copies the asset db/ plus databaseName to databaseDir plus databaseName in 1024-byte chunks,
     * creating the parent folder first; read returns -1 at the end of the stream, which ends the
     * loop.
     */
    public void copyFromAssets(Context context) throws IOException {
        /*
        * Open the application-associated asset by name using an AssetManager.
        * The returned InputStream provides access to the uncompressed entity data.
        */
        AssetManager assetManager = context.getAssets();

        InputStream in = assetManager.open(QuizRepository.assetDbPath(databaseName));

        // creates directory for the database if it does not exist
        String fileName = databaseDir + databaseName;
        File dbFile = new File(fileName);
        File parent = dbFile.getParentFile();
        parent.mkdirs();

        // open the database for writing
        OutputStream out = new FileOutputStream(fileName);

        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        while ((length = in.read(buffer)) > 0) {
            out.write(buffer, 0, length);
        }
        // Close the streams
        out.flush();
        out.close();
        in.close();
    }

}
