/*
 * Maps annotated model classes onto SQLite tables by reflection: the table name comes from
 * TTInjectTable, columns come from declared fields and their TTInjectColumn settings, and insert
 * values come out as ContentValues. creatTableSql builds the CREATE TABLE statement from the key
 * and property list held in the TTTableEntity that TTTableFactory supplies, while getPropertyList
 * derives the non-key column list directly from fields. getContentValues turns an object's fields
 * into string values keyed by column name. Only fields declared on the class itself are examined,
 * so inherited fields never become columns.
 */
package com.tt.android.util;

import android.content.ContentValues;

import com.tt.android.annotation.TTInjectColumn;
import com.tt.android.annotation.TTInjectNotColumn;
import com.tt.android.annotation.TTInjectTable;
import com.tt.android.database.TTPKProperEntity;
import com.tt.android.database.TTPropertyEntity;
import com.tt.android.database.TTTableEntity;
import com.tt.android.database.TTTableFactory;
import com.tt.android.exception.TTDatabaseException;
import com.tt.android.exception.TTInjectNotFoundException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 数据库、数据表操作帮助类
 */
public class TTDBUtil {

	/**
	 * @context 获取表名
	 * @param Class<?>
	 * @return String 表名
	 */
	public static String getTableName(Class<?> cls){
		// Returns null when the class carries no TTInjectTable annotation.
		return cls.getAnnotation(TTInjectTable.class) == null ? null : cls.getAnnotation(TTInjectTable.class).name();
	}
	
	/**
	 * @context 由Model获取表中的主键字段信息
	 * @param model上的主键(若不存在则返回"",或者NULL)
	 * @return null或者""就是没有主键
	 */
	public static String getPK(Class<?> cls) throws TTInjectNotFoundException{
		// Starts as the empty string, so a class with no key field returns ""; the first field
		// marked isPK wins, and an empty annotation name falls back to the field name.
		String pk = "";
		Field[] fields = cls.getDeclaredFields();
		for(Field f : fields){
			TTInjectColumn column = f.getAnnotation(TTInjectColumn.class);
			if(column != null && column.isPK()){
				pk = column.name();
				if("".equals(pk)){
					pk = f.getName();
				}
				break;
			}
		}
		return pk;
	}
	
    /**
     * 获取主键字段
     */
    public static Field getPrimaryKeyField(Class<?> cls) {
        Field[] fields = cls.getDeclaredFields();
        if(fields==null){
        	throw new RuntimeException("this model["+cls+"] has no field");
        }
        int len = fields.length;
        Field columnField = null;
        // Scans in declaration order and stops at the first field whose TTInjectColumn has isPK
        // set; null means the class has no key field.
        for (int i = 0; i < len; i++) {
            Field field = fields[i];
            if (field.getAnnotation(TTInjectColumn.class)==null ) {
            	continue;
            }
            if(field.getAnnotation(TTInjectColumn.class).isPK()){
            	columnField = field;
            	break;
            }
        }
        return columnField;
    }
    
    /**
     * 获取主键字段属性名称
     */
    public static String getPrimaryKeyFieldName(Class<?> cls){
        Field field = getPrimaryKeyField(cls);
        // Returns the field name, not the column name, so callers must compare it against field
        // names.
        return field==null?"":field.getName();
    }
	
	/**
	 * 由Class对象获取对应的数据库表中除去主键外的其它字段列表
	 */
	public static List<TTPropertyEntity> getPropertyList(Class<?> cls){
		List<TTPropertyEntity> propertiesList = new ArrayList<TTPropertyEntity>();
		try{
			Field[] fields = cls.getDeclaredFields();
			int fieldLen = fields.length;
			for(int i=0;i<fieldLen;i++){
				TTLogUtil.i("对象列表:"+fields[i].getName());
			}
			String primaryKey = getPrimaryKeyFieldName(cls);
			for (Field field : fields) {
				// A field becomes a column only if it lacks TTInjectNotColumn, its type is a
				// primitive or one of the accepted String, boxed or Date types, and its name
				// differs from the key field's.
				if (isColumn(field) && isBaseDateType(field) && !field.getName().equals(primaryKey)) {
					TTPKProperEntity pe = new TTPKProperEntity();
					pe.setColumnName(getColumnByField(field));
					pe.setName(field.getName());
					pe.setType(field.getType());
					pe.setDefaultValue(getPropertyDefaultValue(field));
					propertiesList.add(pe);
					TTLogUtil.i("ColumnName:"+pe.getColumnName()+"\nName:"+pe.getName()+"\nType:"+pe.getType()+"\nDefaultValue:"+pe.getDefaultValue());
				}
			}
			return propertiesList;
		}catch(Exception e){
			// Any reflection failure is rethrown unchecked, keeping the original exception as the
			// cause.
			throw new RuntimeException(e.getMessage(), e);
		}
	}
	
	/**
	 * @conetnet 由Model获取表完整的Sql
	 * @param cls Model
	 */
	public static String creatTableSql(Class<?> cls) throws TTDatabaseException{
		String tablename = getTableName(cls);
		TTLogUtil.i("tablename:"+tablename);
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE IF NOT EXISTS ");
		sql.append(tablename);
		sql.append(" ( ");
		TTTableEntity tableEntity = TTTableFactory.getInstance().getTableEntity(cls);
		TTPKProperEntity pkEntity = tableEntity.getPkProperyEntity();
		if(pkEntity != null){
			Class<?> pkClass = pkEntity.getType();
			// Only int or Integer keys become INTEGER PRIMARY KEY, with AUTOINCREMENT added when
			// the entity asks for it; any other key type is declared TEXT.
			if(pkClass == int.class || pkClass == Integer.class){
				if(pkEntity.isAutoIncrement()){
					sql.append(pkEntity.getColumnName());
					sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
				}else{
					sql.append(pkEntity.getColumnName());
					sql.append(" INTEGER PRIMARY KEY,");
				}
			}else{
				sql.append(pkEntity.getColumnName());
				sql.append(" TEXT PRIMARY KEY,");
			}
		}
		//获取除了主键字段外的其它字段
		List<TTPropertyEntity> properties = tableEntity.getPropertieArrayList();
		// Only boxed Double and Float map to REAL; int, Integer and Boolean take the first branch,
		// and every other type, including long and primitive double, is declared TEXT.
		for(TTPropertyEntity pe : properties){
			Class<?>  type= pe.getType();
			if(type==int.class || type==Integer.class || type == Boolean.class) {
				sql.append(pe.getColumnName());
				sql.append(" INTEGET,");
			}else if(type==Double.class|| type==Float.class){
				sql.append(pe.getColumnName());
				sql.append(" REAL,");
			}else{
				sql.append(pe.getColumnName());
				sql.append(" TEXT,");
			}
		}

		// Each definition ends in a comma, so dropping the last character removes the trailing
		// one; for example an auto-increment int key id plus a String name in table t gives CREATE
		// TABLE IF NOT EXISTS t ( id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT ).
		sql.deleteCharAt(sql.length() - 1);
		
		//方法返回前修改sql
		sql.append(" )");
		
		return sql.toString();
	}
	
	/**
	 * @param field
	 */
	public static boolean isColumn(Field field){
		// Every field counts as a column unless it is marked TTInjectNotColumn; having a
		// TTInjectColumn annotation is not required.
		if(field.isAnnotationPresent(TTInjectNotColumn.class)){
			return false;
		}
		return true;
	}

	/**
	 * @param field
	 */
	public static boolean isPrimaryKey(Field field){
		return field.getAnnotation(TTInjectColumn.class) == null ? false : 
				field.getAnnotation(TTInjectColumn.class).isPK();
	}
	
	/**
	 * @param field
	 */
	public static boolean isAutoIncrement(Field field){
		return field.getAnnotation(TTInjectColumn.class) == null ? false : 
				field.getAnnotation(TTInjectColumn.class).autoIncreament();
	}
	
	/**
	 * @param field
	 */
	public static boolean isBaseDateType(Field field){  
		Class<?> clazz = field.getType();  
		// Accepts every primitive, String, the listed boxed types and both Date classes; any other
		// object type, such as a list or a nested model, is not treated as a column.
		if(clazz.equals(String.class)||  
			clazz.equals(Integer.class)||  
			clazz.equals(Byte.class)||  
			clazz.equals(Long.class)||  
			clazz.equals(Double.class)||  
			clazz.equals(Float.class)||  
			clazz.equals(Character.class)||  
			clazz.equals(Short.class)||  
			clazz.equals(Boolean.class)||  
			clazz.equals(Date.class)||  
			clazz.equals(Date.class)||  
			clazz.equals(java.sql.Date.class)||  
			clazz.isPrimitive()  
		){  
		return true;  
		}  
		return false;  
	}  
	
	/**
	 * 由属性字段获取该属性对应的数据库表字段
	 * @param field
	 */
	public static String getColumnByField(Field field){
		TTInjectColumn column = field.getAnnotation(TTInjectColumn.class);
		//只要Column注解为null就直接返回字段名称
		if(column == null || column.name().trim().length()==0){
			return field.getName();
		}
		return column.name();
	}
	
	/**
	 * 获取属性默认值
	 * @param field
	 */
	public static String getPropertyDefaultValue(Field field){
		TTInjectColumn column = field.getAnnotation(TTInjectColumn.class);
		//Column注解为null或未设置默认值时返回null
		if(column == null || column.defaultValue().trim().length() == 0){
			return null;
		}
		return column.defaultValue();
	}
	
	/**
	 * @store 获取ContentValues
	 * @param object 实体对象
	 * @throws TTInjectNotFoundException 
	 */
	public static ContentValues getContentValues(Object object) throws TTInjectNotFoundException{
		Class<?> cls = object.getClass();
		// 要存入数据库的值
		Field[] fields = cls.getDeclaredFields();
		// 存入数据值
		ContentValues cv = new ContentValues();
		Field field;
		// Unlike getPropertyList, no type filter applies here, so a non-null value of any field
		// type is written.
		for (int i = 0; i < fields.length; i++) {
			field = fields[i];
			// Auto-increment fields are not written; null values are left out of the ContentValues.
			if (!field.isAnnotationPresent(TTInjectNotColumn.class) && !isAutoIncrement(field)) {
				String column = "";
				// 判断是否有Column注解
				if (field.isAnnotationPresent(TTInjectColumn.class)) {
					// An empty annotation name falls back to the field name, as getColumnByField
					// does for the table columns.
					column = getColumnByField(field);
				} else {
					column = field.getName();
				}
				// Every value is put as a String from toString, so an Integer 5 is stored in the
				// ContentValues as "5".
				String value = TTInjectorUtil.getFieldValueByName(field.getName(), object)==null?null:TTInjectorUtil.getFieldValueByName(field.getName(), object).toString();
				if (value != null) {
					cv.put(column, value);
					TTLogUtil.i("column:"+column+"|value:"+value);
				}
			}
		}
		return cv;
	}

}
