/*
 * Runtime-retained method annotation whose module and event the statistics listeners read by
 * reflection.
 */
package com.renledex.browser.game7724.base.statist;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解 统计使用
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Statist {
    /**
     * An empty module leaves listeners looking the annotation up again on every call.
     */
    String module() default "";
    String event() default "事件未定义";
}
