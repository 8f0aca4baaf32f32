/*
 * Memberless annotation stored in class files only, with an empty target list.
 */
package app.lazy;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({})
public @interface MarkerAnnotation {
}
