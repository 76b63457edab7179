/*
 * Runtime-retained field annotation carrying a view id, so reflection can read it while the app
 * runs.
 */
package com.belvodex.hmp_tools.tools.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 控件注解：value 为控件的 id，AnnotationUtil.bindView 按它绑定
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
	int value();
}
