/*
 * Runtime method annotation carrying a required method string, an optional path, and a hasBody
 * flag defaulting to false.
 */
package p.i0;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface h {

    String method();

    String path() default "";

    boolean hasBody() default false;

}
