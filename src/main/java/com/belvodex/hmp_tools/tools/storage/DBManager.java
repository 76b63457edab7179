package com.belvodex.hmp_tools.tools.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvodex.R;
import com.belvodex.hmp_tools.entity.DBInfo;

/**
 * DB操作类（SQL）
 */
public class DBManager {

    /**
     * 调用方式 ：SQLiteHelper 方式
     */
    public static final int SQLITE_HELPER = 0;
    /**
     * 调用方式 ：SQLiteDatabase 方式
     */
    public static final int SQLITE_FILE = 1;

    private SQLiteDatabase sqLiteDatabase;
    private Context context;
    private SQLiteManager sqLiteManager;
    /**
     * Defaults to 0 until init stores the value passed in.
     */
    private int connType = 0;
    private String dbName;
    private int type;

    /**
     * 构造方法，约定用于使用SQLiteHelper|SQLiteDatabase 方式进行数据库操作
     * @param context 当前上下文
     * @param type    DBManager.SQLITE_HELPER | DBManager.SQLITE_FILE
     */
    public DBManager(Context context, String dbFilePath, String dbName, String assetFileName, int type, int connType){
        // Only the file mode writes its settings into the shared DBInfo, so later
        // DBManager(context, type) calls reuse these paths.
        if(type == SQLITE_FILE){
            DBInfo dbInfo  = DBInfo.getInstance(context);
            dbInfo.setDbFilePath(dbFilePath);
            dbInfo.setDbName(dbName);
            dbInfo.setAssetFileName(assetFileName);
            dbInfo.setConnType(connType);
        }

        this.type = type;
        this.context = context;
        init(context, dbFilePath, dbName, assetFileName, type, connType);
    }

    /**
     * 构造方法，约定用于使用SQLiteHelper|SQLiteDatabase 方式进行数据库操作
     * @param context 当前上下文
     * @param type    DBManager.SQLITE_HELPER | DBManager.SQLITE_FILE
     */
    public DBManager(Context context, String dbFilePath, String dbName, String assetFileName, int type){
        // Defaults the connection type to the file connection id.
        this(context, dbFilePath, dbName, assetFileName, type, R.id.db_conn_type_file);
    }

    public DBManager(Context context, DBInfo dbInfo,int type) {
        this(context, dbInfo.getDbFilePath(), dbInfo.getDbName(), dbInfo.getAssetFileName(), type, dbInfo.getConnType());
    }

    public void openDb(){
        // Reopens using the shared DBInfo settings, not the values given at construction.
        if(sqLiteManager == null || sqLiteDatabase == null || !sqLiteDatabase.isOpen()){
            DBInfo dbInfo  = DBInfo.getInstance(context);
            init(context, dbInfo.getDbFilePath(), dbInfo.getDbName(), dbInfo.getAssetFileName(), type, dbInfo.getConnType());
        }
    }

    public DBManager(Context context, int type){
        // Reads every setting from the shared DBInfo, so it depends on an earlier file-mode
        // construction having filled it.
        this(context, DBInfo.getInstance(context),type);
    }

    private void init(Context context, String dbFilePath, String dbName, String assetFileName, int type, int connType){
        this.context = context;
        // Any type other than the two constants leaves sqLiteManager null and getConn then throws.
        switch (type){
            case SQLITE_HELPER:
                sqLiteManager = new SQLiteHelp(context, dbName);
                break;
            case SQLITE_FILE:
                sqLiteManager = new SQLiteFile(context, dbFilePath, dbName, assetFileName);
                break;
        }
        // For SQLiteHelp this is null unless connType is the read or write id.
        this.sqLiteDatabase = getConn(connType);
        this.connType = connType;
    }

    private SQLiteDatabase getConn(int type){
        return sqLiteManager.getConn(type);
    }



    /**
     * 删除数据库文件方法
     */
    public void deleteDB(){
        sqLiteManager.deleteDB();
    }

    /**
     * SQL执行方法
     * @param sql 需要执行的SQL
     */
    public void execSQL(String sql){
        sqLiteDatabase.execSQL(sql);
    }

    /**
     * SQL执行方法
     * @param sql 需要执行的SQL
     * @param arg SQL占位参数值
     */
    public void execSQL(String sql,Object[] arg){
        sqLiteDatabase.execSQL(sql, arg);
    }

    /**
     * SQL执行查询语句方法
     * @note 该方法内部没有提交事务的操作，所以<br>
     *       使用完成之后，需要手工关闭Cursor以及DBManager对象<br>
     * @param sql 需要执行的SQL语句
     * @param arg SQL占位参数值
     * @return Cursor 查询的结果集
     */
    public Cursor rawQuery(String sql, String[] arg){
        return sqLiteDatabase.rawQuery(sql, arg);
    }

    /**
     * 执行插入方法
     * @param table 目标数据表名
     * @param nullColumnHack NULL默认值
     * @param values 内部数据集成<列名，值>
     * @return long 插入成功  返回插入的行ID<br>
     *              失败      返回-1
     */
    public long insert(String table, String nullColumnHack, ContentValues values){
        return sqLiteDatabase.insert(table, nullColumnHack, values);
    }

    /**
     * 更新方法
     * @param table 目标表名
     * @param values 目标值映射集合 内部数据集成<列名，值>
     * @param whereClause 条件
     * @param whereArgs 条件值
     * @return int
     */
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs){
        return sqLiteDatabase.update(table, values, whereClause, whereArgs);
    }

    /**
     * 查询方法
     * @param table 表名
     * @param columns 查询字段、列名
     * @param selection 查询条件
     * @param selectionArgs 查询条件值
     * @param groupBy 分组字段
     * @param having 分组条件
     * @param orderBy 排序条件
     * @return Cursor 结果集
     */
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy){

       return sqLiteDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);

    }

    /**
     * 查询方法
     * @param factory SQL执行工厂
     * @param distinct 是否去重
     * @param table 表名
     * @param columns 查询字段、列名
     * @param selection 查询条件
     * @param selectionArgs 查询条件值
     * @param groupBy 分组字段
     * @param having 分组条件
     * @param orderBy 排序条件
     * @param limit 条数
     * @return Cursor 结果集
     */
    public Cursor queryWithFactory(SQLiteDatabase.CursorFactory factory,
                                   boolean distinct, String table, String[] columns,
                                   String selection, String[] selectionArgs, String groupBy,
                                   String having, String orderBy, String limit){
        return sqLiteDatabase.queryWithFactory(factory, distinct, table, columns, selection, selectionArgs, groupBy,
                having, orderBy, limit);
    }

    /**
     * 删除方法
     * @deprecated 已被注解方法ORM取代
     * @param table 目标表名
     * @param whereClause 删除条件
     * @param whereArgs 删除条件值
     * @return 删除的行数
     */
    @Deprecated
    public int delete(String table, String whereClause, String[] whereArgs){
        return sqLiteDatabase.delete(table, whereClause, whereArgs);
    }

    /**
     * SQL连接关闭方法
     */
    public void close(){
        // The nested if binds only the first statement; sqLiteManager.close always runs, even when
        // the database is null.
        if(sqLiteDatabase!=null)
            if(sqLiteDatabase.isOpen()){
                sqLiteDatabase.close();
                sqLiteDatabase = null;
            }
            sqLiteManager.close();
    }

    /**
     * 重置数据库文件
     */
    public void resetDBFile(){
        sqLiteManager.resetDBFile();
        // Reconnects after the file is replaced, so the object stays usable.
        sqLiteDatabase = getConn(connType);
    }

    /**
     * These three are no-ops after close because close nulls the database.
     */
    public void beginTransaction(){
        if(sqLiteDatabase!=null){
            sqLiteDatabase.beginTransaction();
        }
    }

    public void endTransaction(){
        if(sqLiteDatabase!=null){
            sqLiteDatabase.endTransaction();
        }
    }

    public void setTransactionSuccessful(){
        if(sqLiteDatabase!=null){
            sqLiteDatabase.setTransactionSuccessful();
        }
    }

}
