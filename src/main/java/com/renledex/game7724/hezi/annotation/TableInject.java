/*
 * Runtime-retained type annotation giving a class its table name, readable through reflection.
 */
package com.renledex.game7724.hezi.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//数据库表
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TableInject {
    String name();
}
