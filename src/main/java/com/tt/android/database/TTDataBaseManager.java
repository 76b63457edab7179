/*
 * Wraps one SQLite database that every instance shares through the static helper and handle.
 * CreateDataBase (or the three-argument constructor) must run first; later instances reopen the
 * same handle. Writes go through excuteSql or the insert, update and delete wrappers, each of
 * which checks that the handle is open. Queries return a raw Cursor, objects filled through public
 * setters of fields annotated with TTInjectColumn, or ordered maps; objectToContentValues goes the
 * other way for inserts. Transactions use the begin, mark-success, end order of SQLiteDatabase.
 */
package com.tt.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tt.android.annotation.TTInjectColumn;
import com.tt.android.exception.TTDatabaseException;
import com.tt.android.util.TTDBUtil;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTInjectorUtil;
import com.tt.android.util.TTLogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TTDataBaseManager {

	// 数据库帮助类
	private static TTDBHelper dbHelper = null;
	// 数据库句柄
	private static SQLiteDatabase sqliteDatabase = null;
	public static TTDataBaseManager instance = null;
	/**
	 * Holds the SQL text last built by hasTable. It is reused as the query string for the next
	 * rawQuery.
	 */
	private String queryStr;
	/**
	 * The cursor from the latest hasTable call. It stays open until free() or the next hasTable
	 * closes it.
	 */
	private Cursor queryCursor = null;
	
	/**
	 * 创建数据库
	 * @param context
	 * @param databaseName 数据库名称
	 * @param tables 数据库表
	 * @throws TTDatabaseException
	 */
	public final static void CreateDataBase(Context context,
			String databaseName, String[] tables) throws TTDatabaseException {
		// A null name throws NullPointerException here before any toast. An empty name shows a
		// toast and then throws TTDatabaseException.
		if (databaseName.equals("")) {
            TTDialogUtil.showMyToast(context, "数据库名称不能为空!");
            throw new TTDatabaseException("数据库名称不能为空!");
        }
		// Replaces any earlier shared helper. getReadableDatabase opens or creates the file, and
		// on first creation TTDBHelper.onCreate runs each statement in tables.
		dbHelper = new TTDBHelper(context, databaseName, tables);
		sqliteDatabase = dbHelper.getReadableDatabase();
	}
	
	/**
	 * 创建数据库
	 * @param context
	 * @param databaseName 数据库名称
	 * @param tables 数据库表
	 * @param version 数据库版本号(升级数据库时使用)
	 * @throws TTDatabaseException
	 */
	public final static void CreateDataBase(Context context,
			String databaseName, String[] tables,int version) throws TTDatabaseException {
		if (databaseName.equals("")) {
            TTDialogUtil.showMyToast(context, "数据库名称不能为空!");
            throw new TTDatabaseException("数据库名称不能为空!");
        }
		// If version is higher than the stored one, the helper's onUpgrade runs, and it only logs
		// the two numbers, so existing tables keep their schema.
		dbHelper = new TTDBHelper(context, databaseName, tables,version);
		sqliteDatabase = dbHelper.getReadableDatabase();
	}
	
	/**
	 * 创建数据库
	 * @param context
	 * @param databaseName 数据库名称
	 * @param version 数据库版本号
	 * @throws TTDatabaseException
	 */
	public final static void CreateDataBase(Context context,
			String databaseName,int version) throws TTDatabaseException {
		if (databaseName.equals("")) {
            TTDialogUtil.showMyToast(context, "数据库名称不能为空!");
            throw new TTDatabaseException("数据库名称不能为空!");
        }
		// No table statements are passed, so onCreate creates nothing; tables must come later from
		// CreateTables or creatTable.
		dbHelper = new TTDBHelper(context, databaseName,version);
		sqliteDatabase = dbHelper.getReadableDatabase();
	}
	
	/**
	 * 创建数据表
	 * @param entities 指定数据表的对象
	 */
	public void CreateTables(List<Class<?>> entities){
		// Each entity is checked against sqlite_master first, so a class whose table already
		// exists is skipped. A failed creation is only logged by creatTable, and the loop carries
		// on.
		for(Class<?>  entity : entities){
			if (!hasTable(entity)){
				creatTable(entity);
			}
		}
	}
	/**
	 * 构造函数
	 * @param context
	 */
	public TTDataBaseManager(Context context) {
		// Instances hold no handle of their own; this reopens the shared one. Without an earlier
		// CreateDataBase only a toast appears, and sqliteDatabase keeps its previous value, null
		// if none was ever created.
		if (dbHelper != null) {
			sqliteDatabase = dbHelper.getReadableDatabase();
		} else {
			TTDialogUtil.showMyToast(context, "请先调用CreateDataBase()创建数据库!");
		}
	}
	
	/**
	 * 构造函数
	 * @param context
	 * @param databaseName 数据库名称
	 * @param version 数据库版本号
	 */
	public TTDataBaseManager(Context context,String databaseName,int version) {
		// When a helper already exists, databaseName and version are ignored and the existing
		// database is reused.
		if (dbHelper != null) {
			sqliteDatabase = dbHelper.getReadableDatabase();
		} else {
			dbHelper = new TTDBHelper(context, databaseName, version);
			sqliteDatabase = dbHelper.getReadableDatabase();
		}
	}
	/**
	 * 关闭数据库
	 */
	public void close() {
		// The handle and helper are static, so this closes the database for every instance.
		// sqliteDatabase is not reset, so later calls see isOpen() false and either throw
		// TTDatabaseException or return their default values.
		if (sqliteDatabase.isOpen()) {
			sqliteDatabase.close();
		}
		if (dbHelper != null) {
			dbHelper.close();
		}
		if(instance != null){
			instance = null ;
		}
	}

	/**
	 * 判断是否存在此表
	 * @param tableName 表名称
	 * @return
	 */
	public boolean hasTable(String tableName) {
		// Counts sqlite_master rows of type table with the trimmed name. For example, " user "
		// looks up "user", and a count of 1 gives true.
		boolean hastable = false;
		if (tableName == null
				|| tableName.equalsIgnoreCase("")) {
			TTLogUtil.i("数据库名称不能为空!");
		} else {
			if (sqliteDatabase.isOpen()) {
				StringBuilder sql = new StringBuilder();
				sql.append("select count(*) as c from Sqlite_master  where type ='table' and name =? ");
				if (sql != null
						&& !sql.equals("")) {
					queryStr = sql.toString();
				}
				// Closes the cursor of the previous lookup so that only one hasTable cursor is
				// held at a time.
				free();//释放前一次的连接
				queryCursor = sqliteDatabase.rawQuery(queryStr, new String[] { tableName.trim() });
				if (queryCursor.moveToNext()) {
					int count = queryCursor.getInt(0);
					if (count > 0) {
						hastable = true;
					}
				}
			} else {
				TTLogUtil.i("数据库未打开");
			}
		}
		return hastable;
	}
	
	/**
	 * 判断是否存在此表
	 * @param entity 实体对象类
	 * @return
	 */
	public boolean hasTable(Class<?> entity) {
		boolean hastable = false;
		// Same lookup as hasTable(String), with the table name derived from the class by TTDBUtil.
		String tableName = TTDBUtil.getTableName(entity);
		if (tableName == null
				|| tableName.equalsIgnoreCase("")) {
			TTLogUtil.i("数据库名称不能为空!");
		} else {
			if (sqliteDatabase.isOpen()) {
				StringBuilder sql = new StringBuilder();
				sql.append("select count(*) as c from Sqlite_master  where type ='table' and name =? ");
				if (sql != null
						&& !sql.equals("")) {
					queryStr = sql.toString();
				}
				free();// 释放前一次的连接
				queryCursor = sqliteDatabase.rawQuery(queryStr, new String[] { tableName.trim() });
				if (queryCursor.moveToNext()) {
					int count = queryCursor.getInt(0);
					if (count > 0) {
						hastable = true;
					}
				}
			} else {
				TTLogUtil.i("数据库未打开");
			}
		}
		return hastable;
	}

	/**
	 * 释放资源
	 */
	public void free() {
		// Close errors are swallowed. The field is not cleared, so a later free() closes the same
		// cursor again.
		if (queryCursor != null) {
			try {
				queryCursor.close();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * 创建数据表
	 * @param entity 指定数据表的对象
	 * @return 创建是否成功 trues成功
	 */
	public Boolean creatTable(Class<?> entity)  {
		// Returns false only when a TTDatabaseException arises, for example when excuteSql finds
		// the database closed or read-only. An SQLite error from execSQL is not caught here and
		// reaches the caller.
		Boolean created = false;
		try {
			// 创建数据表的SQL语句
			String creatTableSql = TTDBUtil.creatTableSql(entity);
			TTLogUtil.i("creatTableSql:" + creatTableSql);
			excuteSql(creatTableSql);
			created = true;
		} catch (TTDatabaseException e) {
			e.printStackTrace();
			TTLogUtil.i(e.getMessage());
		}
		return created;
	}
	
	/**
	 * 删除数据表
	 * @param entity 指定数据表的对象
	 * @return 删除是否成功 true成功
	 */
	public Boolean dropTable(Class<?> entity)  {
		// Resolves the class to its table name, then follows the same path as dropTable(String).
		String tableName = TTDBUtil.getTableName(entity);
		return dropTable(tableName);
	}
	
	/**
	 * 删除数据表
	 * @param tableName 指定数据表的名称
	 * @return 删除是否成功 true成功
	 */
	public Boolean dropTable(String tableName)  {
		Boolean dropped = false;
		if (tableName == null
				|| tableName.equalsIgnoreCase("")) {
			TTLogUtil.i("数据库名称不能为空!");
		} else {
			if (sqliteDatabase.isOpen()) {
				try {
					// The name is appended unquoted and without IF EXISTS. Dropping a table that
					// does not exist raises an SQLite error, which is caught below and gives
					// false.
					excuteSql("DROP TABLE " + tableName);
					dropped = true;
				} catch (Exception e) {
					e.printStackTrace();
					TTLogUtil.e(e.getMessage());
				}
			}else{
				TTLogUtil.i("数据库未打开");
			}
		}
		return dropped;
	}
	
	/**
	 * 插入数据
	 * @param tableName 表名
	 * @param values 组装的数据
	 * @return 插入的数据
	 */
	public Long insertData(String tableName, ContentValues values) {
		// Returns the new row id from SQLiteDatabase.insert, which is -1 when the insert fails. A
		// closed database gives 0 without any error.
		long ret = 0;
		if (sqliteDatabase.isOpen() == true) {
			ret = sqliteDatabase.insert(tableName, null, values);
		}
		return ret;
	}

	/**
	 * 更新数据
	 * 
	 * @param tableName 表名
	 * @param values    组装的数据
	 * @param whereClause    条件子句
	 * @param whereArgs    条件的参数
	 * @return 更新的数据
	 */
	public int updataData(String tableName, ContentValues values,
			String whereClause, String[] whereArgs) {
		// Returns the number of rows changed. A closed database also gives 0, so it cannot be told
		// apart from a where clause that matched nothing.
		int ret = 0;
		if (sqliteDatabase.isOpen() == true) {
			ret = sqliteDatabase.update(tableName, values, whereClause, whereArgs);
		}
		return ret;
	}
	
	/**
	 * 删除数据
	 * 
	 * @param tableName  表名
	 * @param whereClause    条件子句
	 * @param whereArgs    条件的参数
	 * @return 删除的数据
	 */
	public int deleteData(String tableName, String whereClause,
			String[] whereArgs) {
		int ret = 0;
		if (sqliteDatabase.isOpen() == true) {
			ret = sqliteDatabase.delete(tableName, whereClause, whereArgs);
		}
		return ret;
	}

	/**
	 * 执行SQL语句
	 * @param sql 需要执行的SQL语句
	 * @throws TTDatabaseException
	 */
	public void excuteSql(String sql) throws TTDatabaseException {
		// getReadableDatabase can hand back a read-only database when it cannot be opened for
		// writing; this check turns that case into an exception instead of an SQLite error.
		if (sqliteDatabase.isOpen() == false) {
			throw new TTDatabaseException("数据库未打开");
		}
		if (sqliteDatabase.isReadOnly() == true) {
			throw new TTDatabaseException("数据库不可写入");
		}
		sqliteDatabase.execSQL(sql);
	}
	
	/**
	 * 执行SQL语句
	 * @param sql 需要执行的SQL语句
	 * @param bindArgs 绑定的参数
	 * @throws TTDatabaseException
	 */
	public void excuteSql(String sql,Object[] bindArgs) throws TTDatabaseException {
		// Unlike the single-argument variant, a null or empty statement is silently ignored here.
		if (sql != null && !sql.equals("")) {
			if (sqliteDatabase.isOpen() == false) {
				throw new TTDatabaseException("数据库未打开");
			}
			if (sqliteDatabase.isReadOnly() == true) {
				throw new TTDatabaseException("数据库不可写入");
			}
			sqliteDatabase.execSQL(sql, bindArgs);
		}
	}
	
	/**
	 * 查询数据，返回Cursor
	 * @param sql 查询的SQL语句
	 * @param params 查询的条件
	 * @return
	 * @throws Exception
	 */
	public Cursor queryData2Cursor(String sql, String[] params)
			throws Exception {
		// The caller owns the returned cursor and must close it. When the database is closed, the
		// result is null rather than an exception.
		Cursor cursor = null;
		if (sqliteDatabase.isOpen() == true) {
			cursor = sqliteDatabase.rawQuery(sql,params);
		}
		return cursor;
	}
	
	/**
	 * 查询数据,返回对象集合
	 * @param sql 查询的SQL语句
	 * @param params 查询的条件
	 * @param entity 需要映射的对像类
	 * @return
	 * @throws TTDatabaseException
	 */
	public List<Object> queryData2Object(String sql, String[] params,Class<?> entity) throws TTDatabaseException{
		// Each row becomes a new instance. A column is used only when its name exactly equals an
		// annotated field's name, and result columns with other names are ignored.
		if(entity == null){ 
			throw new TTDatabaseException("查询对象不能为空");
		}
		List<Object> objectList = new ArrayList<Object>();
		if(!sqliteDatabase.isOpen()){
			TTLogUtil.i("数据库已关闭");
			throw new TTDatabaseException("数据库已关闭");
		}
		try {
			// 查询
			Cursor cursor = sqliteDatabase.rawQuery(sql, params);
			// An empty result returns an empty list. The cursor is closed only on the normal path,
			// not when one of the reflection exceptions below is thrown.
			if(cursor != null && cursor.getCount() > 0){
				// 组装数据
				while(cursor.moveToNext()){
					// 获取对象的字段
					Field[] fields = entity.getDeclaredFields();
					// Requires a public no-argument constructor. Each annotated field the query
					// selected is filled through its setter, chosen by the field's Java type.
					Object item = entity.newInstance();
					for(int  j =0; j < fields.length;j++){
						Field field = entity.getDeclaredField(fields[j].getName());
						if(field.isAnnotationPresent(TTInjectColumn.class) && cursor.getColumnIndex(fields[j].getName()) != -1){
							// 根据类型转化
							String type = field.getType().getName() ;
							// The getter is chosen by the field's Java type. For example, a field
							// int age with column age is read with getInt, and setAge(int)
							// receives it because reflection unboxes the Integer.
							if(type.equals("int") || type.equals("java.lang.Integer")){
								invokeSet(item,fields[j].getName(), cursor.getInt(cursor.getColumnIndex(fields[j].getName())));
							}else if(type.equals("long") || type.equals("java.lang.Long")){
								invokeSet(item,fields[j].getName(), cursor.getLong(cursor.getColumnIndex(fields[j].getName())));
							}else{
								if(type.equals("java.lang.Double") || type.equals("double")){
									invokeSet(item,fields[j].getName(), cursor.getDouble(cursor.getColumnIndex(fields[j].getName())));
								}else{
									if(type.equals("java.lang.Float") || type.equals("float")){
										invokeSet(item,fields[j].getName(), cursor.getFloat(cursor.getColumnIndex(fields[j].getName())));
									}else{
										// Every other type is read as a string. Its setter must
										// therefore accept a String, or the failure is only logged.
										invokeSet(item,fields[j].getName(), cursor.getString(cursor.getColumnIndex(fields[j].getName())));
									}
								}
							}
						}
					}
					// 添加到列表
					objectList.add(item);
				}
			}
			cursor.close();
		} catch(NoSuchFieldException e){
			throw new TTDatabaseException("查询对象不能为空");
		} catch (IllegalAccessException e) {
			throw new TTDatabaseException(e.getMessage());
		} catch (InstantiationException e) {
			throw new TTDatabaseException(e.getMessage());
		}
		return objectList;
	}
	
	/**
	 * 查询数据，返回Map
	 * @param sql 查询的SQL语句
	 * @param params 查询的条件
	 * @param object 需要映射的对像
	 * @return
	 * @throws TTDatabaseException
	 */
	public List<LinkedHashMap<String,Object>> queryData2Map(String sql, String[] params,Object object) throws TTDatabaseException{
		// Unlike the column-list variant, a field whose column is missing from the result gets no
		// key at all. Only int fields are stored as Integer; every other type, long included, is
		// stored as the column's String value.
		List<LinkedHashMap<String,Object>> dataList = new ArrayList<LinkedHashMap<String,Object>>();
		if(!sqliteDatabase.isOpen()){
			TTLogUtil.i("数据库已关闭");
			throw new TTDatabaseException("数据库已关闭");
		}
		try {
			// 查询
			Cursor cursor = sqliteDatabase.rawQuery(sql, params);
			if(cursor != null && cursor.getCount() > 0){
				// 组装数据
				LinkedHashMap<String,Object>  map = null;
				Field[] fields  = null ;
				while(cursor.moveToNext()){
					map = new LinkedHashMap<String,Object>();
					// Only the class of object is used, so any non-null instance of the entity
					// class serves.
					fields = object.getClass().getDeclaredFields();
					for(int j =0; j < fields.length;j++){
						// 获取属性
						Field field = object.getClass().getDeclaredField(fields[j].getName());
						String columnType = field.getType().getName();
						if(fields[j].isAnnotationPresent(TTInjectColumn.class)){
							if(columnType.equals("int")){
								if(cursor.getColumnIndex(fields[j].getName()) != -1){
									map.put(fields[j].getName(), cursor.getInt(cursor.getColumnIndex(fields[j].getName())));
								}
							}else{
								// 获取数据在游标中所在的列下标
								if(cursor.getColumnIndex(fields[j].getName()) != -1){
									map.put(fields[j].getName(), cursor.getString(cursor.getColumnIndex(fields[j].getName())));
								}
							}
						}
					}
					// 添加到列表
					dataList.add(map);
				}
			}
			cursor.close();
		} catch(NoSuchFieldException e){
			throw new TTDatabaseException("查询对象不能为空");
		}
		return dataList;
	}
	
	/**
	 * 查询数据，返回Map
	 * @param sql 查询的SQL语句
	 * @param params 查询的条件
	 * @param columns 需要取出的列名
	 * @return [id:2 ,name:王麻子]
	 * @throws TTDatabaseException
	 */
	public List<LinkedHashMap<String,Object>> queryData2Map(String sql, String[] params,String[] columns) throws TTDatabaseException{
		// Each requested column becomes a key in the order given. A column missing from the result
		// maps to null. For example, columns {"id","name"} over the row (2,'Tom') give {id=2,
		// name=Tom}.
		List<LinkedHashMap<String,Object>> dataList = new ArrayList<LinkedHashMap<String,Object>>();
		if(!sqliteDatabase.isOpen()){
			TTLogUtil.i("数据库已关闭");
			throw new TTDatabaseException("数据库已关闭");
		}
		// 查询
		Cursor cursor = sqliteDatabase.rawQuery(sql, params);
		if(cursor != null && cursor.getCount() > 0){
			// 组装数据
			LinkedHashMap<String,Object>  map = null;
			while(cursor.moveToNext()){
				map = new LinkedHashMap<String,Object>();
				for(int j =0; j < columns.length;j++){
					// 获取数据在游标中所在的列下标
					int index  = cursor.getColumnIndex(columns[j]);
					if(index != -1){
						// 获取数据的类型
						int  type = cursor.getType(index);
						switch(type){
						// INTEGER columns are read with getInt, so the map holds an Integer, never
						// a Long.
						case Cursor.FIELD_TYPE_INTEGER:// 整形
							map.put(columns[j], cursor.getInt(index));
							break;
						case Cursor.FIELD_TYPE_FLOAT: // 浮点型
							// A REAL column holding 1.5 maps to the Double 1.5.
							map.put(columns[j], cursor.getDouble(index));
							break;
						case Cursor.FIELD_TYPE_STRING: // 字符串
							map.put(columns[j], cursor.getString(index));
							break;
						case Cursor.FIELD_TYPE_NULL: // null数据
							map.put(columns[j], null);
							break;
						// Reached for BLOB columns, which are therefore mapped to null rather than
						// to their bytes.
						default:
							map.put(columns[j], null);
							break;
						}
					}else{
						// 如果没有该列为空
						map.put(columns[j], null);
					}
				}
				// 添加到列表
				dataList.add(map);
			}
		}
		cursor.close();
		return dataList;
	}
	
	/**
	 * 获取对象Set方法
	 * 
	 * @param entity 操作的对象类
	 * @param fieldName 操作的属性名称
	 * @return
	 */
	public static Method getSetMethod(Class<?> entity,String fieldName) {
		// Builds the setter name by upper-casing the first letter, so "userName" looks up
		// setUserName. The single parameter must have exactly the field's declared type, and the
		// method must be public because getMethod is used. When the field or the method is
		// missing, the result is null and the cause is logged.
		Method setMethod = null;
		try {
			Field setField = entity.getDeclaredField(fieldName);
			Class<?>[] parameterTypes = new Class[] { setField.getType() };
			String methodName = new StringBuffer().append("set").append(fieldName.substring(0, 1).toUpperCase())
			.append(fieldName.substring(1)).toString();
			setMethod = entity.getMethod(methodName,parameterTypes);
		} catch (Exception e) {
			TTLogUtil.i("GET方法执行失败\n失败原因:" + e.getMessage());
		}
		return setMethod;
	}
	

	/**
	 * 对象转换为ContentValues
	 * 
	 * @param entity
	 * @return
	 */
	public static ContentValues objectToContentValues(Object entity) {
		// Every annotated field that is not marked autoIncreament is written under its field name
		// as a String. A null field value becomes the text "null" through String.valueOf rather
		// than SQL NULL.
		ContentValues contentValues = new ContentValues();
		Field[] fields = entity.getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			// 只处理带列注释的属性
			if (fields[i].isAnnotationPresent(TTInjectColumn.class)) {
				// 获取属性注释
				TTInjectColumn column = fields[i].getAnnotation(TTInjectColumn.class);
				// 自增列不写入
				if (!(column.autoIncreament())) {
					String value = String.valueOf(TTInjectorUtil.getFieldValueByName(fields[i].getName(),entity));
					contentValues.put(fields[i].getName(), value);
				}
			}
		}
		return contentValues;
	}
	
	/**
	 * 执行Set方法
	 * @param entity 操作的对象
	 * @param fieldName 操作的属性名称
	 * @param value 需要赋予的值
	 */
	public static void invokeSet(Object entity,String fieldName, Object value) {
			// If getSetMethod returned null, the invoke below throws a NullPointerException inside
			// the try. It is logged like any other failure, and the field keeps its default value.
			Method setMethod  = getSetMethod(entity.getClass(), fieldName);
			try {
				setMethod.invoke(entity, value);
			} catch (Exception e) {
				TTLogUtil.i("SET方法执行失败\n失败原因:" + e.getMessage());
			}
	}
	
	/**
	 * 开启事务
	 * @throws TTDatabaseException
	 */
	public void beginTranction() throws TTDatabaseException{
		// Starts a transaction on the shared handle. Pair each call with endTranction, usually in
		// a finally block, and call setTranctionSuccess before it if the changes should be kept.
		if (sqliteDatabase.isOpen() == false) {
			throw new TTDatabaseException("数据库已关闭");
		}
		sqliteDatabase.beginTransaction();
	}
	
	/**
	 * 结束事务，未设置成功时回滚事务操作
	 * @throws TTDatabaseException
	 */
	public void endTranction() throws TTDatabaseException{
		// Commits only if setTranctionSuccess was called after the matching beginTranction;
		// otherwise SQLiteDatabase rolls the transaction back.
		if (sqliteDatabase.isOpen() == false) {
			throw new TTDatabaseException("数据库已关闭");
		}
		sqliteDatabase.endTransaction();
	}
	
	/**
	 * 设置事务已成功，结束事务时提交
	 * @throws TTDatabaseException
	 */
	public void setTranctionSuccess() throws TTDatabaseException{
		// Only marks the transaction; nothing is committed until endTranction runs. No further
		// database work should happen between this call and endTranction.
		if (sqliteDatabase.isOpen() == false) {
			throw new TTDatabaseException("数据库已关闭");
		}
		sqliteDatabase.setTransactionSuccessful();
	} 
}
