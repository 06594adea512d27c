// Stand-in for jconfiglib's annotation: an option of a config class, and its comment.
package dev.gardetec.jconfiglib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ConfigField {
    String comment() default "";
}
