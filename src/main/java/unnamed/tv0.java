/*
 * Stands for the deprecation mark (kotlin.Deprecated) that the compiler puts on an override of a
 * deprecated member.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface tv0 {
}
