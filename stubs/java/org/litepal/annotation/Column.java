// Stand-in for LitePal's @Column annotation, written for this app's callers.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段的列设置（此处仅作标记）
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /**
     * This is only a marker here, and unique = true adds no constraint, whereas LitePal creates
     * such a column as unique.
     */
    boolean unique() default false;
}
