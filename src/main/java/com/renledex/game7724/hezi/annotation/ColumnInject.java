/*
 * Runtime-retained field annotation giving a field its column name and SQL column type, which is
 * VARCHAR(255) unless restrict sets another.
 */
package com.renledex.game7724.hezi.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//数据库字段
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ColumnInject {
    String name();
    String restrict() default "VARCHAR(255)";
}
