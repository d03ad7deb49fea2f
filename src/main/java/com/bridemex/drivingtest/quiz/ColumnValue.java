/*
 * ColumnValue names one column and holds its value as text for a QueryRequest; DatabaseHelper
 * reads type to decide whether to bind that text as a string, an int or a double.
 */
package com.bridemex.drivingtest.quiz;

public class ColumnValue  {
    public static final int COLUMN_STRING   = 0;
    public static final int COLUMN_INTEGER  = 1;
    public static final int COLUMN_DOUBLE   = 2;

    public int type;
    public String column;
    public String value;

    /**
     * Each setter converts its value to text and assigns only column and value, leaving type as it
     * was.
     */
    public void setNull(String column) {
        this.column = column;
        this.value = null;
    }
    public void setFloat(String column, float value)
    {
        this.column = column;
        this.value = String.valueOf(value);
    }

    public void setInt(String column, int value) {
        this.column = column;
        this.value = String.valueOf(value);
    }

    public void setString(String column, String value) {
        this.column = column;
        this.value = value;
    }
}
