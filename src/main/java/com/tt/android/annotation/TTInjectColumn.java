package com.tt.android.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据列注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TTInjectColumn {
	/** 列名，为空时取属性名 */
	String name() default "";
	/** 是否主键 */
	boolean isPK() default false;
	/** 主键是否自增 */
	boolean autoIncreament() default false;
	/** 默认值 */
	String defaultValue() default "";
}
