/*
 * Marks a field of a result class with the name of the result property it maps to; runtime
 * retention lets reflection read the mark.
 */
package com.renledex.game7724.hezi.business.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 特殊结果注解，用在结果类的字段上，{@link #name()}为对应的结果属性名
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ResultValueInject {
	String name();
}
