package com.belvodex.hmp_tools.tools.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvodex.hmp_tools.tools.annotation.DBAnnotationUtil;
import com.belvodex.hmp_tools.tools.storage.sqltation.SqlBuilderFactory;
import com.belvodex.hmp_tools.tools.storage.sqltation.build.BaseSqlBuilder;
import com.belvodex.hmp_tools.tools.storage.sqltation.entity.CursorHashMap;
import com.belvodex.hmp_tools.tools.storage.sqltation.entity.MapArrayList;
import com.belvodex.hmp_tools.tools.storage.sqltation.entity.MyArrayList;
import com.belvodex.hmp_tools.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于注解模式的数据库管理类
 * @note 建表、插入、修改、查询、删除、等操作都可在此类中处理
 */
public class AnnotationDBManager {

    /**
     * Replaced by a new DBManager on every operation, so only the most recent connection is held
     * here and earlier ones are not closed by this class.
     */
    private DBManager dbManager;
    /**
     * Holds the last non-empty SQL passed to a query or execute call; nothing shown reads it back.
     */
    private String queryStr = "";
    /**
     * Shared across calls: each query first frees the previous cursor, so a cursor is valid only
     * until the next query on this instance.
     */
    private Cursor queryCursor = null;
    private Context context;
    private int type = DBManager.SQLITE_FILE;
    /**
     * 构造方法
     * @param context 应用上下文
     */
    public AnnotationDBManager(Context context, int type){
        this.context = context;
        this.type = type;
    }

    public AnnotationDBManager(Context context){
        this(context, DBManager.SQLITE_FILE);
    }

    /**
     * 是否存在数据库表
     * @param cls 表的实体类
     * @return boolean true: 存在， false：不存在
     */
    public boolean hasTable(Class<?> cls){
        return hasTable(DBAnnotationUtil.getTableName(cls));
    }

    /**
     * 通过表名删除数据库
     * @return Boolean 删除成功与否
     */
    public Boolean dropTable(Class<?> cls){
        return dropTable(DBAnnotationUtil.getTableName(cls));
    }

    /**
     * 创建数据库表
     * @param cls 表的实体类
     * @return Boolean true:创建成功，false:创建失败
     */
    public Boolean creatTable(Class<?> cls){
        // Stays false when building or running the CREATE statement throws; the exception is
        // logged and not rethrown.
        Boolean flag = false;
        try {
            String sql = DBAnnotationUtil.creatTableSql(cls);
            Log.e(""+this, sql);
            execute(sql, null);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(""+this, e.getMessage());
        }
        return flag;
    }




    /**
     * 是否存在数据库表
     * @param tableName 表名
     * @return boolean true: 存在， false：不存在
     */
    public boolean hasTable(String tableName){
        // Null or empty names skip the query entirely and fall through to the shared cleanup
        // below.
        if(tableName!=null && !tableName.equalsIgnoreCase("")){
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name =? ";

            if(sql!=null && !sql.equalsIgnoreCase(""))
                queryStr = sql;

            // Closes any cursor left by an earlier call before the field is overwritten.
            free(queryCursor);
            dbManager = new DBManager(context, type);
            // The name is trimmed and bound as a parameter, so surrounding spaces do not affect
            // the match.
            queryCursor = dbManager.rawQuery(sql, new String[]{tableName.trim()});
            if(queryCursor.moveToNext()){
                int count = queryCursor.getInt(0);
                if(count>0){
                    // Returning here skips the cleanup below, leaving this cursor and connection
                    // open until the next call frees the cursor.
                    return true;
                }
            }

        }else{
           Log.e(""+this, "判断数据库表名不能为空！");
        }
        // Reached with a null name only when an earlier call has set queryCursor; otherwise this
        // dereferences null.
        queryCursor.close();
        dbManager.close();
        return false;
    }

    /**
     * 通过表名删除数据库
     * @param tableName 表名
     * @return Boolean 删除成功与否
     */
    public Boolean dropTable(String tableName){
        Boolean flag = false;
        if(tableName!=null && !tableName.equalsIgnoreCase("")){
            try {
                // The table name is concatenated into the statement, not bound, so it must be a
                // valid SQL identifier.
                execute("DROP TABLE "+tableName, null);
                // True only means no exception was thrown; a missing table makes SQLite throw,
                // which yields false.
                flag = true;
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(""+this, e.getMessage());
            }
        }else{
            Log.e(""+this, "删除数据库表名不能为空！");
        }
        return flag;
    }

    public <T> List<T> query(Class<?> cls, boolean distinct){
        return query(cls, distinct, null, null, null, null, null);
    }

    /**
     * 数据库查询[安全操作]
     * @param sql 原始SQL查询语句
     * @param selectionArgs 查询参数
     * @return MapArrayList 查询结果
     */
    public ArrayList<CursorHashMap<String>> query(String sql, String[] selectionArgs) {
        Log.i(""+this, sql);
        if(sql!=null && !sql.equalsIgnoreCase(""))
            queryStr = sql;

        free(queryCursor);
        dbManager = new DBManager(context, type);
        queryCursor = dbManager.rawQuery(sql, selectionArgs);
        if(queryCursor!=null){
            // getQueryCursorData frees the cursor, but this early return leaves the DBManager
            // connection open.
            return getQueryCursorData(queryCursor);
        }else{
            Log.e(""+this, "执行"+sql+"错误");
        }
        free(queryCursor);
        dbManager.close();
        return null;
    }

    /**
     * 基于注解映射查询
     * @param cls 表的实体类
     * @param distinct 是否去重
     * @param selection 查询条件
     * @param groupBy 分组字段
     * @param having 分组条件
     * @param orderBy 排序字段
     * @param limit 条数
     * @return List<T> 查询结果
     */
    public <T> List<T> query(Class<?> cls, boolean distinct, String selection, String groupBy, String having,
                      String orderBy, String limit) {
        // Builder 1 is the query builder; insert uses builder 0.
        BaseSqlBuilder baseSqlBuilder = SqlBuilderFactory.getInstance().getSqlBuilder(1);
        baseSqlBuilder.setClazz(cls);
        baseSqlBuilder.setCondition(distinct, selection, groupBy, having, orderBy, limit );
        String sql;
        List<T> list = null;
        try {
            sql = baseSqlBuilder.getSqlStatement();
            Log.i(""+this, "执行"+sql);
            free(queryCursor);
            dbManager = new DBManager(context, type);
            queryCursor = dbManager.rawQuery(sql ,null);
            // Rows are mapped inside the try, so a mapping failure returns null rather than a
            // partial list.
            list = DBAnnotationUtil.getListEntity(cls, queryCursor);

        } catch (Exception e) {
            Log.e(""+this, e.getMessage());
            e.printStackTrace();
        }
        finally{
            // Runs on success and failure; if getSqlStatement throws before a new DBManager is
            // made, this closes the one left by the previous call.
            dbManager.close();
            free(queryCursor);
        }
        return list;
    }

    /**
     * 数据库查询
     * @param table 表名
     * @param columns 查询的列名
     * @param selection 查询条件
     * @param selectionArgs 查询参数
     * @param groupBy 分组字段
     * @param having 分组条件
     * @param orderBy 排序字段
     * @return MapArrayList 查询结果
     */
    public ArrayList<CursorHashMap<String>> query(String table, String[] columns, String selection, String[] selectionArgs,
                                                  String groupBy, String having, String orderBy){

        // Unlike the other queries, the new connection is opened before the old cursor is freed,
        // and it is never closed here.
        dbManager = new DBManager(context, type);
        free(queryCursor);
        queryCursor = dbManager.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);

        if(queryCursor!=null){
            return getQueryCursorData(queryCursor);
        }else{
            Log.e(""+this, "查询"+table+"错误");
        }
        free(queryCursor);
        return null;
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
     * @return MapArrayList<String> 数据源列表结果集
     */
    public ArrayList<CursorHashMap<String>> queryWithFactory(SQLiteDatabase.CursorFactory factory,
            boolean distinct, String table, String[] columns, String selection,
            String[] selectionArgs, String groupBy, String having,
            String orderBy, String limit) {

        free(queryCursor);
        dbManager = new DBManager(context, type);
        // All ten arguments go straight to SQLiteDatabase.queryWithFactory; a null factory uses
        // the default cursor factory.
        queryCursor = dbManager.queryWithFactory(factory, distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        if(queryCursor!=null){
            return getQueryCursorData(queryCursor);
        }else{
            Log.e(""+this, "查询"+table+"错误");
        }
        free(queryCursor);
        return null;
    }

    /**
     * 获取当前查询结果集的行数据
     * @param cursor 数据表结果集，读取完成后关闭
     * @return MapArrayList<String> 行数据集合
     */
    public MapArrayList<String> getQueryCursorData(Cursor cursor){
        MapArrayList<String> dataMapperList = null;
        // Reads the queryCursor field, not the cursor parameter; the parameter is used only for
        // the final free.
        if(queryCursor!=null){
            try {
                dataMapperList = new MapArrayList<String>();
                // Before the first row, so moveToNext starts at the first result row.
                queryCursor.moveToPosition(-1);
                while(queryCursor.moveToNext()){
                    dataMapperList.add(DBAnnotationUtil.getRowData(queryCursor));
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(""+this, "当前数据集获取失败！");
            }
        }else{
            Log.e(""+this, "当前数据集不存在！");
        }
        // Closes the cursor even after an exception, so callers must not reuse it.
        free(cursor);
        return dataMapperList;
    }

    /**
     * 数据插入DB
     * @param table  表名
     * @param nullColumnHack  NULL默认值
     * @param values 插入数据值集合<列名， 列值>
     * @return  true - 成功 ，false - 失败
     */
    public Boolean insert(String table, String nullColumnHack, ContentValues values){
        dbManager = new DBManager(context, type);
        // SQLiteDatabase.insert returns the new row ID or -1; any positive ID counts as success.
        // The connection is not closed.
        return dbManager.insert(table, nullColumnHack, values)>0;
    }

    /**
     * 数据插入DB[基于注解操作]
     * @param entity 表实体类
     * @return  true - 成功 ，false - 失败
     */
    public Boolean insert(Object entity){
        return insert(entity, null);
    }

    /**
     * 数据插入DB[基于注解操作]
     * @param entity 表实体类
     * @param updateFields 更新字段
     * @return Boolean
     */
    public Boolean insert(Object entity, MyArrayList updateFields){
        // Builder 0 produces the insert statement; updateFields may be null, as the one-argument
        // insert passes.
        BaseSqlBuilder baseSqlBuilder = SqlBuilderFactory.getInstance().getSqlBuilder(0);
        baseSqlBuilder.setEntity(entity);
        baseSqlBuilder.setUpdateFields(updateFields);
        return execute(baseSqlBuilder);
    }

    /**
     * 基于注解的SQL执行
     * @param baseSqlBuilder SQL构建器
     * @return Boolean
     */
    public Boolean execute(BaseSqlBuilder baseSqlBuilder){
        Boolean flag = false;
        try{
            execute(baseSqlBuilder.getSqlStatement(), baseSqlBuilder.getBindArgs());
            flag = true;
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * DB执行SQL
     * @param sql 需要执行的SQL
     * @throws Exception 执行异常
     */
    public void execute(String sql, String[] bindArgs) throws Exception{
        Log.i(""+this, "准备执行SQL["+sql+"]语句");
        // Null or empty SQL is silently ignored and no connection is opened.
        if(sql!=null && !sql.equalsIgnoreCase("")){
            queryStr = sql;
            dbManager = new DBManager(context, type);
            if(bindArgs==null)
                dbManager.execSQL(sql);
            else
                dbManager.execSQL(sql, bindArgs);
            // Skipped if execSQL throws, so a failing statement leaves this connection open.
            dbManager.close();
        }
    }

    public void free(Cursor cursor){
        // Already-closed cursors are skipped, so calling this twice on the same cursor is
        // harmless.
        if(cursor!=null && !cursor.isClosed()){
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
