/*
 * Fills an Activity's fields with views found by id: bindView scans the fields declared on the
 * activity's runtime class, and for each one carrying ViewInject it passes the annotation's id to
 * setView, which stores the result of findViewById in that field. Call it after setContentView, or
 * every lookup yields null.
 */
package com.belvodex.hmp_tools.tools.annotation;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

public class AnnotationUtil {
    // 取得传入的Activity所标注的字段，并绑定对应的控件
    public static void bindView(Activity activity) {
        try {
            // getDeclaredFields includes private fields but not inherited ones, so annotated
            // fields in a superclass are never bound.
            Field[] fields = activity.getClass().getDeclaredFields();

            for(Field field : fields) {
                // 如果取得字段中包含注解（例ViewInject.class）
                if(field.isAnnotationPresent(ViewInject.class)) {
                    // 取得注解
                    ViewInject viewInject = field.getAnnotation(ViewInject.class);
                    // 如果为空，则跳过
                    if(null == viewInject) {
                        continue;
                    } else {
                        // 访问设置为true：设置之后，被反映的对象在使用的时候应该取消java语言访问检查
                        field.setAccessible(true);
                        // 通过注解类型中的value()来取得注解中控件的值
                        setView(field, activity, viewInject.value());
                    }
                }
            }
        } catch(IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private static void setView(Field field, Activity activity, int id) throws IllegalArgumentException,
            IllegalAccessException {
        View view = activity.findViewById(id);
        field.set(activity, view);
    }
}
