// Stand-in for permissions.dispatcher.NeedsPermission of the third-party PermissionsDispatcher library (not served).
// Marks a method that runs only with the permissions given; the checked-in *PermissionsDispatcher classes do the asking.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface NeedsPermission {
    String[] value();
}
