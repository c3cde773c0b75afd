/*
 * Runtime-retained type annotation carrying a content view name as a string that reflection can
 * read.
 */
package com.renledex.game7724.hezi.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ContentViewInject {
    String name();
}
