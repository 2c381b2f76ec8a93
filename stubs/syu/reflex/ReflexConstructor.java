// Stands in for the syu base library's ReflexConstructor: a small working replacement.
package syu.reflex;

import android.util.Log;

import java.lang.reflect.Constructor;

/**
 * Builds an object through a constructor, hidden or not:
 * {@code new ReflexConstructor(clazz).paramClasses(..).params(..).newInstance()}. Without
 * parameter classes, the arguments pick a constructor with as many parameters that accepts them.
 */
public class ReflexConstructor {

    private static final String TAG = "ReflexConstructor";

    private final Class<?> mClass;
    private Class<?>[] mParamClasses;
    private Object[] mParams = new Object[0];

    public ReflexConstructor(Class<?> clazz) {
        mClass = clazz;
    }

    public ReflexConstructor paramClasses(Class<?>... classes) {
        mParamClasses = classes;
        return this;
    }

    public ReflexConstructor params(Object... params) {
        mParams = params;
        return this;
    }

    /** As {@link #params}, for arguments that may be null (give the parameter classes then). */
    public ReflexConstructor paramsOrNull(Object... params) {
        return params(params);
    }

    /** The new object, or null when there is no such constructor or it throws. */
    public Object newInstance() {
        try {
            Constructor<?> constructor = null;
            if (mParamClasses != null) {
                constructor = mClass.getDeclaredConstructor(mParamClasses);
            } else {
                for (Constructor<?> c : mClass.getDeclaredConstructors()) {
                    if (Reflex.matches(c.getParameterTypes(), mParams)) {
                        constructor = c;
                        break;
                    }
                }
            }
            if (constructor == null) {
                Log.w(TAG, "no constructor of " + mClass.getName() + " for " + mParams.length + " arguments");
                return null;
            }
            constructor.setAccessible(true);
            return constructor.newInstance(mParams);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            Log.w(TAG, "cannot build " + mClass.getName(), e);
            return null;
        }
    }
}
