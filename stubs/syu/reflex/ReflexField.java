// Stands in for the syu base library's ReflexField: a small working replacement.
package syu.reflex;

import java.lang.reflect.Field;

/**
 * Reads a field, private or hidden, by name from an object of the given class; the field is
 * looked up on the class and its superclasses.
 *
 * @param <T> the field's value type
 */
public class ReflexField<T> {

    private final Class<?> mClass;
    private final String mName;

    public ReflexField(Class<?> clazz, String name) {
        mClass = clazz;
        mName = name;
    }

    /** The field's value in target (null for a static field), or null when there is no such field. */
    @SuppressWarnings("unchecked")
    public T getFieldValue(Object target) {
        for (Class<?> c = mClass; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(mName);
                field.setAccessible(true);
                return (T) field.get(target);
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
