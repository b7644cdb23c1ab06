/*
 * Wraps java.lang.reflect so that a lookup or call that fails yields null or the type's default
 * value rather than an exception. findMethod and findField search a class and then its
 * superclasses and make the result accessible; getMethod and getField turn their exceptions into
 * null. The call helpers take parameter types from the caller or from the runtime arguments
 * through argTypes, resolve the Method, and invokeMethod runs it, turning a missing method or a
 * failed call into defaultValue of the requested return type. Static calls resolve the class by
 * name through the shared classLoader field.
 */
package com.uc.media.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

// 反射工具类。
public final class Reflection {
    /**
     * Maps each wrapper class to its primitive, so argTypes can describe a boxed argument as the
     * primitive parameter it fills.
     */
    private static final Map<Class<?>, Class<?>> wrapperToPrimitive = new HashMap<Class<?>, Class<?>>();

    static {
        wrapperToPrimitive.put(Boolean.class, boolean.class);
        wrapperToPrimitive.put(Character.class, char.class);
        wrapperToPrimitive.put(Byte.class, byte.class);
        wrapperToPrimitive.put(Short.class, short.class);
        wrapperToPrimitive.put(Integer.class, int.class);
        wrapperToPrimitive.put(Long.class, long.class);
        wrapperToPrimitive.put(Float.class, float.class);
        wrapperToPrimitive.put(Double.class, double.class);
        wrapperToPrimitive.put(Void.class, void.class);
    }

    /**
     * Package-private and read by callStaticMethod; while it is null, forName falls back to
     * Class.forName with this class's own loader.
     */
    static ClassLoader classLoader;

    /**
     * Boxed arguments map to primitive types, so an Integer argument matches only an int
     * parameter. Null arguments yield a null type slot, and a null array yields null.
     */
    public static Class<?>[] argTypes(Object[] args) {
        // For the arguments 5, "a" and 2L the result is int, String and long.
        Class<?>[] argTypes = null;
        if (args != null) {
            argTypes = new Class<?>[args.length];
            for (int i = 0; i != args.length; i++) {
                Class<?> cls = null;
                Object obj = args[i];
                if (obj != null) {
                    cls = obj.getClass();
                    Class<?> prim = wrapperToPrimitive.get(cls);
                    if (prim != null) {
                        cls = prim;
                    }
                }
                argTypes[i] = cls;
            }
        }
        return argTypes;
    }

    /**
     * Any invocation failure is printed and turned into defaultValue(retType), so callers cannot
     * tell a failure from a real zero, false or null result.
     */
    public static <T> T invokeMethod(Class<T> retType, Object receiver, Method m, Object... args) {
        if (m != null) {
            try {
                Object ret = m.invoke(receiver, args);
                // A void method's result is dropped, so callers pass void.class and get null.
                if (retType == void.class) {
                    return null;
                }
                // The cast is unchecked under erasure; a result of another type fails only where
                // the caller assigns it.
                return (T) ret;
            } catch (Exception e) {
                // Exceptions thrown by the target method arrive wrapped in
                // InvocationTargetException and end up here too.
                e.printStackTrace();
            }
        }
        return defaultValue(retType);
    }

    public static <T> T invokeMethodOf(Class<T> retType, Class<?> cls, Object receiver, String name, Class<?>[] argTypes, Object[] args) {
        // A method that cannot be found makes getMethod return null, which invokeMethod turns into
        // the default value.
        return invokeMethod(retType, receiver, getMethod(cls, name, argTypes), args);
    }

    /**
     * Argument types come from the runtime values via argTypes, so a parameter declared as a
     * supertype or a boxed type will not match.
     */
    public static <T> T callMethod(Class<T> retType, Object receiver, String name, Object... args) {
        if (receiver == null) {
            return defaultValue(retType);
        }

        Class<?>[] argTypes = argTypes(args);
        // The search starts at the receiver's runtime class, so methods of the concrete subclass
        // are found first.
        return invokeMethodOf(retType, receiver.getClass(), receiver, name, argTypes, args);
    }

    public static <T> T callStaticMethod(Class<T> retType, String className, String name) {
        // A no-argument static method, found by name.
        return callStaticMethod(retType, className, name, new Class<?>[]{}, new Object[]{});
    }

    /**
     * A class that cannot be loaded leads to a null Method and so to the default value.
     */
    public static <T> T callStaticMethod(Class<T> retType, String className, String name, Class<?>[] argTypes, Object[] args) {
        Class<?> cls = forName(classLoader, className);
        // A null receiver invokes the method statically; an instance method found this way throws,
        // which gives the default value.
        return invokeMethodOf(retType, cls, null, name, argTypes, args);
    }

    public static <T> T callMethod(Class<T> retType, Object receiver, String name, Class<?>[] argTypes, Object[] args) {
        if (receiver == null) {
            return defaultValue(retType);
        }

        // With explicit types the call can reach parameters declared as interfaces or supertypes,
        // which argTypes would not produce.
        return invokeMethodOf(retType, receiver.getClass(), receiver, name, argTypes, args);
    }

    public static <T> T newInstance(Constructor<T> ctor, Object... args) {
        // A null constructor, as getConstructor returns on failure, gives null, so the two chain
        // without checks in between.
        if (ctor == null) {
            return null;
        }
        try {
            // Exceptions from the constructor body, wrong arguments and access errors are all
            // printed and give null.
            return ctor.newInstance(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Constructor<?> getConstructor(Class<?> cls, Class<?>... argTypes) {
        if (cls == null) {
            return null;
        }
        try {
            // A missing constructor is printed and turned into null.
            return findConstructor(cls, argTypes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Constructor<?> findConstructor(Class<?> cls, Class<?>... argTypes) throws NoSuchMethodException {
        if (cls == null) {
            throw new IllegalArgumentException("null class");
        }
        Constructor<?> ctor = null;

        try {
            // Public constructors are tried first, then declared ones of any access. Either way
            // the result is made accessible.
            ctor = cls.getConstructor(argTypes);
        } catch (Exception e1) {
            // Only this class's own constructors are searched; constructors are not inherited, so
            // there is no superclass walk.
            ctor = cls.getDeclaredConstructor(argTypes);
        }

        // Unlike in findMethod, a setAccessible failure here propagates, so getConstructor returns
        // null.
        ctor.setAccessible(true);
        return ctor;
    }


    public static <T> T getFieldValue(Class<T> retType, Object receiver, String fieldName) {
        // The field is looked up on the receiver's runtime class, so a null receiver gives the
        // default, and even static fields need an instance to be found.
        return getFieldValue(retType, receiver, getField(receiver, fieldName));
    }

    /**
     * Primitive fields are read with their typed getter and boxed. Any failure gives the default
     * value for retType.
     */
    private static <T> T getFieldValue(Class<T> retType, Object receiver, Field f) {
        if (f != null) {
            Class<?> valType = f.getType();
            try {
                Object val;
                if (boolean.class == valType) {
                    // Each branch boxes the primitive, so an int field comes back as an Integer.
                    val = f.getBoolean(receiver);
                } else if (char.class == valType) {
                    val = f.getChar(receiver);
                } else if (byte.class == valType) {
                    val = f.getByte(receiver);
                } else if (short.class == valType) {
                    val = f.getShort(receiver);
                } else if (int.class == valType) {
                    val = f.getInt(receiver);
                } else if (long.class == valType) {
                    val = f.getLong(receiver);
                } else if (float.class == valType) {
                    val = f.getFloat(receiver);
                } else if (double.class == valType) {
                    val = f.getDouble(receiver);
                } else {
                    val = f.get(receiver);
                }
                // The cast is unchecked: the boxed value is returned as it is, so retType should
                // name the field's own type.
                return (T) val;
            } catch (Exception e) {
            }
        }
        // No field, or a failed read such as an access error, gives the default for retType.
        return defaultValue(retType);
    }

    public static void setFieldValue(Object receiver, String fieldName, Object value) {
        if (receiver == null) {
            return;
        }
        // Only fields reachable from the receiver's class can be set this way.
        setFieldValue(receiver, getField(receiver, fieldName), value);
    }

    /**
     * A null value for a primitive field fails unboxing, and that failure, like any other, is
     * silently ignored.
     */
    private static void setFieldValue(Object receiver, Field f, Object value) {
        if (f == null) {
            return;
        }
        Class<?> valType = f.getType();
        try {
            if (boolean.class == valType) {
                // Each primitive setter needs the exact wrapper: an Integer for a long field fails
                // the Long cast, which is caught, and the field keeps its old value.
                f.setBoolean(receiver, (Boolean) value);
            } else if (char.class == valType) {
                f.setChar(receiver, (Character) value);
            } else if (byte.class == valType) {
                f.setByte(receiver, (Byte) value);
            } else if (short.class == valType) {
                f.setShort(receiver, (Short) value);
            } else if (int.class == valType) {
                f.setInt(receiver, (Integer) value);
            } else if (long.class == valType) {
                f.setLong(receiver, (Long) value);
            } else if (float.class == valType) {
                f.setFloat(receiver, (Float) value);
            } else if (double.class == valType) {
                f.setDouble(receiver, (Double) value);
            } else {
                // Reference fields take the value as it is; a value of the wrong type is rejected
                // by Field.set and ignored.
                f.set(receiver, value);
            }
        } catch (Exception e) {
        }
    }

    public static Method getMethod(Class<?> cls, String name, Class<?>... argTypes) {
        try {
            // Throwable is caught, so a null class or an empty name also gives null rather than an
            // exception.
            return Reflection.findMethod(cls, name, argTypes);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Walks up the superclass chain. At each level getMethod also finds inherited public methods,
     * and getDeclaredMethod adds non-public ones.
     */
    public static Method findMethod(Class<?> cls, String name, Class<?>... argTypes) throws NoSuchMethodException {
        if (cls == null) {
            throw new IllegalArgumentException("class is null pointer");
        }
        if (name == null || name.length() == 0) {
            throw new IllegalArgumentException("invalid method name");
        }

        Method m = null;
        NoSuchMethodException nsme = null;

        Class<?> klass = cls;

        // Stops at the first class that has the method, or once the chain passes Object.
        while (m == null && klass != null) {
            try {
                try {
                    // getMethod sees the public methods of this class, its superclasses and its
                    // interfaces.
                    m = klass.getMethod(name, argTypes);
                } catch (NoSuchMethodException nsme1) {
                    // getDeclaredMethod sees this class's own methods of any access, but none that
                    // are inherited.
                    m = klass.getDeclaredMethod(name, argTypes);
                }
            } catch (NoSuchMethodException nsme1) {
                // Keeps the latest miss so that the exception thrown names the last class
                // searched.
                nsme = nsme1;
                klass = klass.getSuperclass();
            }
        }

        if (m != null) {
            try {
                // A failure here still returns the method; invoking it may then fail with an
                // access error.
                m.setAccessible(true);
            } catch (Throwable th) {
                new StringBuilder("find method ").append(name).append("(").append(Arrays.toString(argTypes))
                        .append(") in class success, but set it accssible failure: ").append(th);
            }
            return m;
        }

        new StringBuilder("can't find method ").append(name).append("(").append(Arrays.toString(argTypes)).append(") in class ")
                .append(cls);
        if (nsme != null) {
            throw nsme;
        } else {
            throw new NoSuchMethodException("can't find method " + name + "(" + Arrays.toString(argTypes) + ") in class " + cls);
        }
    }


    private static Field getField(Object obj, String name) {
        if (obj == null) {
            return null;
        }
        Class<?> cls = obj.getClass();
        // Uses the runtime class, so fields declared in subclasses are found as well as inherited
        // ones.
        return Reflection.getField(cls, name);
    }

    public static Field getField(Class<?> cls, String name) {
        try {
            // Any failure, including a null class or an empty name, gives null.
            return Reflection.findField(cls, name);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Same search order as findMethod: public fields first, then declared ones, then superclasses.
     */
    private static Field findField(Class<?> cls, String name) throws NoSuchFieldException {
        if (cls == null) {
            throw new IllegalArgumentException("class is null pointer");
        }
        if (name == null || name.length() == 0) {
            throw new IllegalArgumentException("invalid field name");
        }

        Field f = null;
        NoSuchFieldException nsfe = null;

        Class<?> klass = cls;

        while (f == null && klass != null) {
            try {
                try {
                    // getField covers public fields, inherited ones and interface constants;
                    // getDeclaredField adds this class's own fields of any access.
                    f = klass.getField(name);
                } catch (NoSuchFieldException nsfe1) {
                    f = klass.getDeclaredField(name);
                }
            } catch (NoSuchFieldException nsfe1) {
                nsfe = nsfe1;
                // A miss moves the search one superclass up.
                klass = klass.getSuperclass();
            }
        }

        if (f != null) {
            try {
                // As with methods, a field that cannot be made accessible is still returned; a
                // later read or write of it then fails, and the value helpers above swallow that
                // failure.
                f.setAccessible(true);
            } catch (Throwable th) {
                new StringBuilder("find field ").append(name).append(" in class success, but set it accssible failure: ")
                        .append(th);
            }
            return f;
        }

        new StringBuilder("can't find field ").append(name).append(" in class ").append(cls);
        if (nsfe != null) {
            throw nsfe;
        } else {
            throw new NoSuchFieldException("can't find field " + name + " in class " + cls);
        }
    }


    /**
     * A null or empty name gives null. Loading through an explicit loader also initialises the
     * class.
     */
    public static Class<?> forName(ClassLoader classLoader, String className) {
        if (className == null || className.length() <= 0) {
            return null;
        }
        try {
            if (classLoader != null) {
                // Initialising runs the class's static initialisers now, and a failure there also
                // ends in null.
                return Class.forName(className, true, classLoader);
            } else {
                // The one-argument form loads through Reflection's own loader.
                return Class.forName(className);
            }
        } catch (Throwable t) {
            // Throwable covers ClassNotFoundException as well as linkage errors; all are printed
            // and give null.
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Gives the value a Java default would hold for primitive types, boxed. void and every other
     * type give null.
     */
    public static <T> T defaultValue(Class<T> valType) {
        // A caller asking for a primitive type gets a boxed zero or false, which matches what T
        // becomes under boxing; int.class gives Integer 0.
        if (void.class == valType) {
            return null;
        } else if (boolean.class == valType) {
            return (T) (Boolean) false;
        } else if (byte.class == valType) {
            return (T) (Byte) (byte) 0;
        } else if (short.class == valType) {
            return (T) (Short) (short) 0;
        } else if (int.class == valType) {
            return (T) (Integer) 0;
        } else if (long.class == valType) {
            return (T) (Long) 0l;
        } else if (float.class == valType) {
            return (T) (Float) 0f;
        } else if (double.class == valType) {
            return (T) (Double) 0.0;
        } else {
            return null;
        }
    }
}
