/*
 * A mutable request that DatabaseHelper.execute dispatches on action. Only the first columnCount
 * of its twenty column slots are read, and every slot stays null until a caller fills it.
 */
package com.bridemex.drivingtest.quiz;

public class QueryRequest {
    private static int MAX_COLUMNS = 20;

    public static final int QUERY_SELECT   = 100;
    public static final int QUERY_UPDATE   = 101;
    public static final int QUERY_INSERT   = 102;
    public static final int QUERY_DELETE   = 103;

    public int action;
    public String table;
    public String whereClause;
    public String orderBy;
    public String groupBy;
    public int columnCount;

    public ColumnValue columns[] = new ColumnValue[MAX_COLUMNS];
}
