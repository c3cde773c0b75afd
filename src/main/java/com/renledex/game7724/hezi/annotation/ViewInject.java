/*
 * Runtime-retained field annotation naming a view for the field, plus an optional click method
 * name that defaults to an empty string.
 */
package com.renledex.game7724.hezi.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    String name();

    String onClickMethod() default "";
}
