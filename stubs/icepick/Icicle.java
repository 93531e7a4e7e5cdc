// Stand-in for Icepick 2 (icepick.Icicle): marks a field whose value is kept in the saved
// instance state. The committed *$$Icicle helpers do the saving; this annotation only marks.
package icepick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Icicle {
}
