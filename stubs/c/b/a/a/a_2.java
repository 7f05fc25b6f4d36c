// Replacement for the object mapper's key annotation: on a model class the columns unique together, on a field a unique column.
package c.b.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface a_2 {
    String[] a() default {};
}
