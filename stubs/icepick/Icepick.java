// Stand-in for Icepick 2 (icepick.Icepick): finds the <TargetClass>$$Icicle helper by name,
// walking up the superclasses until one exists, caches it per class and lets it save or restore
// the @Icicle fields in the Bundle.
package icepick;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class Icepick {

    private static final String SUFFIX = "$$Icicle";

    private static final Map<Class<?>, StateHelper<Bundle>> HELPERS =
            new HashMap<Class<?>, StateHelper<Bundle>>();

    private Icepick() {
    }

    public static void restoreInstanceState(Object target, Bundle state) {
        getHelper(target.getClass()).restoreInstanceState(target, state);
    }

    public static void saveInstanceState(Object target, Bundle state) {
        getHelper(target.getClass()).saveInstanceState(target, state);
    }

    /**
     * The helper of the nearest class (the class itself or a superclass) that has one; NO_OP when
     * none has, or once the walk reaches the framework's own classes.
     */
    @SuppressWarnings("unchecked")
    private static StateHelper<Bundle> getHelper(Class<?> cls) {
        synchronized (HELPERS) {
            StateHelper<Bundle> helper = HELPERS.get(cls);
            if (helper != null) {
                return helper;
            }
            String name = cls.getName();
            if (name.startsWith("android.") || name.startsWith("java.") || cls.getSuperclass() == null) {
                helper = (StateHelper<Bundle>) StateHelper.NO_OP;
            } else {
                try {
                    Class<?> helperClass = Class.forName(name + SUFFIX, true, cls.getClassLoader());
                    helper = (StateHelper<Bundle>) helperClass.getDeclaredConstructor().newInstance();
                } catch (ClassNotFoundException e) {
                    helper = getHelper(cls.getSuperclass());
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Unable to create " + name + SUFFIX, e);
                }
            }
            HELPERS.put(cls, helper);
            return helper;
        }
    }
}
