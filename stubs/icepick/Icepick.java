// Stand-in for icepick.Icepick (icepick, not served): runs the <Target>$$Icepick class of an object.
package icepick;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class Icepick {
    private static final Map<Class<?>, Injector.Object<java.lang.Object>> INJECTORS = new HashMap<>();

    private Icepick() {
    }

    public static void saveInstanceState(java.lang.Object target, Bundle state) {
        injectorFor(target.getClass()).save(target, state);
    }

    public static void restoreInstanceState(java.lang.Object target, Bundle state) {
        if (state != null) {
            injectorFor(target.getClass()).restore(target, state);
        }
    }

    /** The $$Icepick class of cls or of its nearest superclass that has one, else a no-op injector. */
    @SuppressWarnings("unchecked")
    private static Injector.Object<java.lang.Object> injectorFor(Class<?> cls) {
        Injector.Object<java.lang.Object> injector = INJECTORS.get(cls);
        if (injector == null) {
            try {
                Class<?> injectorClass = Class.forName(cls.getName() + "$$Icepick", true, cls.getClassLoader());
                injector = (Injector.Object<java.lang.Object>) injectorClass.getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                Class<?> parent = cls.getSuperclass();
                injector = parent == null ? new Injector.Object<>() : injectorFor(parent);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            INJECTORS.put(cls, injector);
        }
        return injector;
    }
}
