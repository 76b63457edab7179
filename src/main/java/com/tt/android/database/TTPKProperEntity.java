package com.tt.android.database;

/**
 * 定义主键的属性对象
 */
public class TTPKProperEntity extends TTPropertyEntity {
	/** 序列号 */
	private static final long serialVersionUID = -873797988498725290L;

	/**
	 * Empty constructor, so fields keep the defaults of TTPropertyEntity.
	 */
	public TTPKProperEntity() {
		
	}
	
	/**
	 * 参数构造函数
	 * @param columnName 列名称
	 * @param columnType Sqlite的类型 例如:text
	 * @param dataType 对应的java的类型类 例如:java.lang.String
	 * @param defaultValue 默认值
	 * @param isPrimaryKey 是否主键 true是
	 * @param isAuotoIncrement 主键是否自增 true是
	 * @param isNullable 是否可为空
	 * @param remark 备注
	 */
	public TTPKProperEntity(String columnName, String columnType,Class<?>  dataType, Object defaultValue,boolean isPrimaryKey, 
			boolean isAuotoIncrement,boolean isNullable,String remark) {
		// Passes every value unchanged to TTPropertyEntity. This subclass adds no state, and its
		// isPrimaryKey flag is not forced to true.
		super(columnName, columnType, dataType, defaultValue, isPrimaryKey, isAuotoIncrement, isNullable, remark);
	}
}
