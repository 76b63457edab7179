/*
 * Builds entity objects from the rows of an Android Cursor by reflection. buildQueryList moves the
 * cursor through every row and calls buildQueryOneEntity on each one. buildQueryOneEntity creates
 * an instance and, for each declared field that DBAnnotationUtil treats as a base-type column,
 * calls setValue. setValue then reads the matching column of the current row according to the
 * field's Java type. buildQueryOneEntity reads only the row the cursor is on and never moves it.
 */
package com.belvodex.hmp_tools.tools.storage.sqltation.entity;

import android.database.Cursor;

import com.belvodex.hmp_tools.tools.annotation.DBAnnotationUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EntityBuilder
{
	/**
	 * 组装 List集合
	 * 
	 * @desc 组装 List集合
	 * @param <T>
	 *            泛型
	 * @param entityClass
	 *            实体Class
	 * @param cursor
	 *            游标
	 * @return 实体集合
	 */
	public static <T> List<T> buildQueryList(Class<T> entityClass, Cursor cursor)
	{

		List<T> list = new ArrayList<T>();
		// moveToFirst returns false for an empty cursor, which gives an empty list. It also
		// rewinds a cursor that was already moved before the loop starts.
		if (cursor.moveToFirst())
		{
			do
			{
				T t = buildQueryOneEntity(entityClass, cursor);
				list.add(t);
			} while (cursor.moveToNext());
		}
		return list;
	}

	/**
	 * 组装一个实体对象
	 * 
	 * @desc 组装一个实体对象
	 * @param entityClass
	 *            实体Class
	 * @param cursor
	 *            游标
	 * @return 实体对象
	 */
	public static <T> T buildQueryOneEntity(Class<?> entityClass, Cursor cursor)
	{
		// getDeclaredFields leaves out inherited fields, so fields declared in superclasses are
		// not filled.
		Field[] fields = entityClass.getDeclaredFields();

		T entity = null;
		try
		{
			// Needs an accessible no-argument constructor. Failures are rethrown wrapped in
			// RuntimeException.
			entity = (T) entityClass.newInstance();
			for (Field field : fields)
			{
				field.setAccessible(true);
				if (!DBAnnotationUtil.isNotColumn(field) && DBAnnotationUtil.isBaseDateType(field))
				{
					String columnName = DBAnnotationUtil.getColumnByField(field);
					field.setAccessible(true);
					setValue(field, columnName, entity, cursor);
				}
			}
		} catch (InstantiationException e)
		{
			throw new RuntimeException(e);
		} catch (IllegalAccessException e)
		{
			throw new RuntimeException(e);
		}

		return entity;

	}

	private static <T> void setValue(Field field, String columName, T entity, Cursor cursor)
	{
		try
		{
			// A null or empty column name falls back to the field's own name, so a field userName
			// with no column name reads the column "userName".
			columName = (columName == null || columName.equals("")) ? field.getName() : columName;
			// An absent column throws IllegalArgumentException. The catch below prints it and
			// leaves the field at its default value.
			int index = cursor.getColumnIndexOrThrow(columName);
			Class<?> type = field.getType();
			if (type.equals(String.class))
			{
				field.set(entity, cursor.getString(index));
			} else if (type.equals(Integer.class) || type.equals(int.class))
			{
				field.set(entity, cursor.getInt(index));
			} else if (type.equals(Float.class) || type.equals(float.class))
			{
				field.set(entity, cursor.getFloat(index));
			} else if (type.equals(Double.class) || type.equals(double.class))
			{
				field.set(entity, cursor.getDouble(index));
			} else if (type.equals(Short.class) || type.equals(short.class))
			{
				field.set(entity, cursor.getShort(index));
			} else if (type.equals(Long.class) || type.equals(long.class))
			{
				field.set(entity, cursor.getLong(index));
			} else if (type.equals(Byte.class) || type.equals(byte.class))
			{
				// The value is read as a short and narrowed to a byte, so 300 becomes 44.
				field.set(entity, (byte) cursor.getShort(index));
			} else if (type.equals(Boolean.class) || type.equals(boolean.class))
			{
				// Yields true only for the text "true", ignoring case. A stored "1" gives false.
				field.set(entity, new Boolean(cursor.getString(index)));
			} else if (type.equals(Date.class))
			{
				field.set(entity, new Date(cursor.getString(index)));
			} else if (type.equals(Character.class) || type.equals(char.class))
			{
				// Field types not matched by any branch are left untouched.
				field.set(entity, cursor.getString(index).trim().toCharArray()[0]);
			}
		} catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		} catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}

	}
}
