// Stands in for the syu base library's ReflexMethod: a small working replacement.
package syu.reflex;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls a method, hidden or not, by name:
 * {@code new ReflexMethod("name").setupClass(..).target(obj).paramClasses(..).params(..).call()}.
 * The method is looked up on the set-up class, else on the target's class, and on their
 * superclasses. Without parameter classes, the arguments pick a method with as many parameters
 * that accepts them.
 */
public class ReflexMethod {

    private static final String TAG = "ReflexMethod";

    private final String mName;
    private Class<?> mClass;
    private String mClassName;
    private Object mTarget;
    private Class<?>[] mParamClasses;
    private Object[] mParams = new Object[0];

    public ReflexMethod(String name) {
        mName = name;
    }

    public ReflexMethod setupClass(Class<?> clazz) {
        mClass = clazz;
        mClassName = null;
        return this;
    }

    /** The class by name; it is loaded when the method is called. */
    public ReflexMethod setupClass(String className) {
        mClassName = className;
        mClass = null;
        return this;
    }

    /** The object the method is called on; null for a static method. */
    public ReflexMethod target(Object target) {
        mTarget = target;
        return this;
    }

    public ReflexMethod paramClasses(Class<?>... classes) {
        mParamClasses = classes;
        return this;
    }

    public ReflexMethod params(Object... params) {
        mParams = params;
        return this;
    }

    /** As {@link #params}, for arguments that may be null (give the parameter classes then). */
    public ReflexMethod paramsOrNull(Object... params) {
        return params(params);
    }

    /**
     * Calls the method and returns its result (null for a void method). Returns null when the
     * class or the method is not there; an exception thrown by the method itself is thrown on.
     */
    public Object call() {
        Method method = find();
        if (method == null) {
            Log.w(TAG, "no method " + mName);
            return null;
        }
        try {
            return method.invoke(mTarget, mParams);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private Method find() {
        Class<?> clazz = mClass;
        if (clazz == null && mClassName != null) {
            try {
                clazz = Class.forName(mClassName);
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
        if (clazz == null && mTarget != null) {
            clazz = mTarget.getClass();
        }
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            Method method = null;
            if (mParamClasses != null) {
                try {
                    method = c.getDeclaredMethod(mName, mParamClasses);
                } catch (NoSuchMethodException ignored) {
                }
            } else {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.getName().equals(mName) && Reflex.matches(m.getParameterTypes(), mParams)) {
                        method = m;
                        break;
                    }
                }
            }
            if (method != null) {
                method.setAccessible(true);
                return method;
            }
        }
        return null;
    }
}
