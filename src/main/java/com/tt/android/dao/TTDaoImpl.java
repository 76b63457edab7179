/*
 * Maps plain objects to SQLite rows by reflection and hands the SQL calls to TTDataBaseManager.
 * Save and update walk the object's declared fields and skip auto-increment and non-column fields.
 * They take each column name from TTInjectColumn or from the field name, and read values through
 * public getters. Remove, get and update-by-key find the row by the primary key field that
 * TTDBUtil reports. list builds an equality WHERE clause from every non-null property.
 */
package com.tt.android.dao;

import android.content.ContentValues;
import android.content.Context;

import com.tt.android.annotation.TTInjectColumn;
import com.tt.android.annotation.TTInjectNotColumn;
import com.tt.android.annotation.TTInjectTable;
import com.tt.android.database.TTDataBaseManager;
import com.tt.android.exception.TTDatabaseException;
import com.tt.android.util.TTDBUtil;
import com.tt.android.util.TTLogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * POJO 数据库操作实现类.
 * 
 * 
 */
public class TTDaoImpl implements TTDao<Object> {

	/**
	 * When empty, list takes the table from the TTInjectTable annotation of each queried type; the
	 * other methods do not read this field.
	 */
	private String table = "";

	public static TTDaoImpl instance;
	public TTDataBaseManager manager;

	public TTDaoImpl() {
		super();
	}

	public TTDaoImpl(Context context) {
		this.manager=new TTDataBaseManager(context);
	}
	
	/**
	 * 可以直接指定表名
	 * @param context
	 * @param table
	 */
	public TTDaoImpl(Context context, String table) {
		this.manager=new TTDataBaseManager(context);
		this.table=table;
	}

	/**
	 * Creates the shared instance only on the first call; later calls return it unchanged,
	 * whatever context is passed.
	 */
	public static final TTDaoImpl getInstance(Context context) {
		if (instance == null) {
			instance = new TTDaoImpl(context);
		}
		return instance;
	}
	
	/**
	 * 可以直接指定表名
	 * @param context
	 * @param table
	 * @return
	 */
	public static final TTDaoImpl getInstance(Context context,String table) {
		// If an instance already exists, the table argument is ignored and the first call's
		// settings stay in effect.
		if (instance == null) {
			instance = new TTDaoImpl(context,table);
		}
		return instance;
	}

	/**
	 * 保存一个POJO，在数据库不存在这个POJO的情况下，建议使用此方法
	 * 也可以使用updatePOJOByPK，但可能会有异常
	 * @param obj
	 * @return
	 * @throws Exception
	 * @throws
	 */
	@Override
	public int savePOJO(Object obj) throws Exception
	{
		String table = TTDBUtil.getTableName(obj.getClass());
		Field arrFields[] = obj.getClass().getDeclaredFields();// getFields只能得公共属性
		int fieldLength = arrFields.length;
		ContentValues contentValues = new ContentValues();
		if (fieldLength > 0)
		{
			for (int i = 0; i < fieldLength; i++)
			{
				Field field = arrFields[i];
				// Auto-increment columns are left out so the database fills them.
				if (TTDBUtil.isAutoIncrement(arrFields[i])
						|| field
								.isAnnotationPresent(TTInjectNotColumn.class))// 自增长属性不判断
					continue;

				// A TTInjectColumn whose name is empty also falls back to the field name.
				String column = field.isAnnotationPresent(TTInjectColumn.class) ? field
						.getAnnotation(TTInjectColumn.class).name()
						: field.getName();
				if (column.equals(""))
					column = field.getName();

				// The value is read through the getter, not the field, so a field without a
				// matching public getter counts as null.
				Object objValue = getFieldValueByName(field.getName(), obj);
				String typeName = field.getType().getName();

				// Null int, Double or Float fields are stored as SQL NULL rather than a default;
				// other null fields take the annotation's defaultValue, or "" without one.
				if ((typeName.equals("int")
						|| typeName.equals("java.lang.Double")
						|| typeName.equals("java.lang.Float") )
						&& objValue == null) {
					// 数值类型不使用默认值
				} else {
					if (objValue == null) {
						String defaultValue = field
								.isAnnotationPresent(TTInjectColumn.class) ? field
								.getAnnotation(TTInjectColumn.class)
								.defaultValue()
								: "";
						objValue = defaultValue;
					}
				}
				// Every value is written as its string form, relying on column affinity for
				// conversion; a null value stays NULL.
				contentValues.put(column, objValue == null ? null : String.valueOf(objValue));
			}
		}
//    실제로 저장하는 부분
		int id = manager.insertData(table, contentValues).intValue();
		// An insert result of -1 signals failure and becomes an exception; any other result is
		// returned as the id.
		if(id == -1){
			throw new TTDatabaseException("插入数据错误,请检查语句");
		}
		return id;
	}

	@Override
	public int removePOJO(Object obj) throws Exception {
		// 按主键删除该对象对应的行，返回删除的行数
		String strPK = TTDBUtil.getPK(obj.getClass());
		return manager.deleteData(TTDBUtil.getTableName(obj.getClass()), strPK + "=?",
				new String[] { String.valueOf(getFieldValueByName(strPK, obj)) });
	}
	

	@Override
	public List<Object> list(Object obj, String selectColumns) throws Exception {
		// A limit of -1 adds no LIMIT clause, since only positive limits are written.
		return list(obj, selectColumns, -1);
	}

	@Override
	public List<Object> list(Object obj, String selectColumns, int limit)
			throws Exception {
		try {
			// 获取条件语句
			Field arrFields[] = obj.getClass().getDeclaredFields();
			StringBuffer strWhere = new StringBuffer();
			List<String> arrValues = new ArrayList<String>();

			for (int i = 0; i < arrFields.length; i++) {
				Object objTemp = getFieldValueByName(arrFields[i].getName(),
						obj);
				// Null-valued fields do not filter, so an object with every field null lists every
				// row. Conditions use the field name, not a TTInjectColumn name.
				if (objTemp == null || arrFields[i].isAnnotationPresent(TTInjectNotColumn.class)) {
					continue;
				}

				// 每个非空属性一个条件，每个值一个绑定参数
				strWhere.append((strWhere.length() > 0 ? " AND " : " ") + arrFields[i].getName() + "=?");
				arrValues.add(String.valueOf(objTemp));
			}

			String strWhereAll = "";
			if (arrValues.size() > 0) {
				// For fields name "Tom" and age 3, in that order, this gives " WHERE name=? AND
				// age=?" with values [Tom, 3]. Each append starts with a space, so WHERE needs
				// none after it.
				strWhereAll = " WHERE" + strWhere.toString();
			}

			// The table given to the constructor is used; otherwise it is taken from each call's type.
			String table = this.table;
			// Throws NullPointerException when no table was given and the class lacks
			// TTInjectTable.
			if (table.equals(""))
				table = ((TTInjectTable) obj.getClass().getAnnotation(
						TTInjectTable.class)).name();

			// A null or empty selectColumns selects *. For example, table user with limit 10 gives
			// SELECT * FROM user WHERE name=? LIMIT 10.
			String strSqlAll = "SELECT " + (selectColumns == null || selectColumns.equals("") ? "*" : selectColumns)
					+ " FROM " + table + strWhereAll + (limit > 0 ? " LIMIT " + limit : "");
			TTLogUtil.i("sqlAll:" + strSqlAll + "\narrValues:" + arrValues);

			return manager.queryData2Object(strSqlAll,
					arrValues.toArray(new String[arrValues.size()]), obj.getClass());

		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 取对象属性值
	 * 
	 * @param fieldName
	 * @param o
	 * @return
	 */
	private Object getFieldValueByName(String fieldName, Object o) {
		try {
			// Builds a JavaBean getter name, e.g. "name" becomes getName, or isName when there is no
			// getName; an empty name or missing getter yields null, which callers treat as an unset
			// field. An exception thrown by the getter itself is passed on.
			String firstLetter = fieldName.substring(0, 1).toUpperCase();
			String getter = "get" + firstLetter + fieldName.substring(1);
			Method method;
			try {
				method = o.getClass().getMethod(getter);
			} catch (NoSuchMethodException e) {
				method = o.getClass().getMethod("is" + firstLetter + fieldName.substring(1));
			}
			return method.invoke(o);

		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public int updatePOJOByPK(Object obj) throws Exception {
		String strTable = TTDBUtil.getTableName(obj.getClass());
		String strPK = TTDBUtil.getPK(obj.getClass());

		// Column values come from TTDBUtil here, unlike savePOJO and updatePOJO, which build them
		// field by field.
		ContentValues cValues = TTDBUtil.getContentValues(obj);
		String whereClause=strPK+"=?";
		// A null key value is bound as the string "null" by String.valueOf.
		String[] whereArgs= { String.valueOf(getFieldValueByName(strPK, obj)) };

		return manager.updataData(strTable, cValues, whereClause, whereArgs);
	}

	@Override
	public Object getPOJO(Object object) throws Exception {
		// 按主键取出对象，不存在时返回null
		String strPK = TTDBUtil.getPK(object.getClass());
		List<Object> rows = manager.queryData2Object("SELECT * FROM " + TTDBUtil.getTableName(object.getClass())
				+ " WHERE " + strPK + "=?", new String[] { String.valueOf(getFieldValueByName(strPK, object)) }, object.getClass());
		return rows.isEmpty() ? null : rows.get(0);
	}

	@Override
	public int updatePOJO(Object obj, HashMap<String, String> pks) throws Exception {
		String strTable = TTDBUtil.getTableName(obj.getClass());

		// ContentValues类是封装任何对象的,用以数据更新,所以其的使用基本上映射了数据库表,也就是和数据库对象挂勾.
		// 而我们知道,封装对象仅仅是跟对象本身的属性有关,跟其方法是没有任何关联的
		Field arrFields[] = obj.getClass().getDeclaredFields();// getFields只能得公共属性
		ContentValues cvValues = new ContentValues();

		for (int i = 0; i < arrFields.length; i++) {
			Field field = arrFields[i];
			if (field.isAnnotationPresent(TTInjectNotColumn.class)
					|| TTDBUtil.isAutoIncrement(arrFields[i]))// 如果成员属性中@Notcolumn或自动增长的话,就不进行任何操作
				continue;
			String name = null;
			if (field.isAnnotationPresent(TTInjectColumn.class))
				name = field.getAnnotation(TTInjectColumn.class).name();
			else
				name = field.getName();
			if (name.equals(""))
				name = field.getName();
			// The getter runs twice, once for the null test and once for toString.
			String value = getFieldValueByName(field.getName(), obj) == null ? null
					: getFieldValueByName(field.getName(), obj).toString();

			// Null values are skipped, so unlike savePOJO this update never writes NULL or a
			// default, and those columns keep their stored values.
			if (value != null) {
				cvValues.put(name, value);
				TTLogUtil.i("column:" + name + "|value:" + value);
			}
		}
		// 条件
		StringBuilder sbAsk = new StringBuilder(256);
		// Keys and values come from one keySet array, so they stay paired in the HashMap's
		// iteration order. For example, {id=5, type=a} gives "id=? and type=?" with the arguments
		// [5, a].
		Object[] colms = pks.keySet().toArray();
		String[] arrValue = new String[pks.size()];

		for (int i = 0; i < pks.size(); i++) {
			sbAsk.append(colms[i]);
			sbAsk.append("=?");
			arrValue[i] = pks.get(colms[i]);
			if (i < pks.size() - 1)
				sbAsk.append(" and ");
		}
		TTLogUtil.i("sbAsk:" + sbAsk + "value:" + arrValue.length);

		return manager.updataData(strTable, cvValues, sbAsk.toString(), arrValue);
	}

}
