/*
 * Maps plain Java objects to and from org.json text by reflection over every non-static field of a
 * class and its superclasses, using a JsonName annotation value as the key when one is present.
 * Serialising runs through toJsonValue, which turns lists into arrays, maps into objects, strings
 * and boxed primitives into themselves, and any other object into a nested object by calling
 * toString again. Parsing reverses this: toObject builds an instance through a no-argument
 * constructor, then hands each key's value to toList, toMap, toFieldValue or a recursive toObject,
 * according to the value's JSON kind and the field's declared type. Failures surface as
 * JsonParseException.
 */
package com.uc.channelsdk.base.util.json;

import android.graphics.Bitmap;

import com.uc.channelsdk.base.util.StringUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Json序列化工具类
 */

public class JsonHelper {

    /**
     * Walks up from cls, collecting each class's non-static declared fields, and stops once the
     * next superclass is Object, so Object's own fields are never read. Subclass fields come
     * before inherited ones.
     */
    private static List<Field> getAllFields(Class cls) {
        List<Field> fields = new ArrayList<>();
        while (true) {
            Field[] declaredFields = cls.getDeclaredFields();
            for (int i = 0; i < declaredFields.length; i++) {
                if (!Modifier.isStatic(declaredFields[i].getModifiers())) {
                    fields.add(declaredFields[i]);
                }
            }
            cls = cls.getSuperclass();
            if (cls.equals(Object.class)) {
                return fields;
            }
        }
    }

    /**
     * 将对象转换为json字符串
     */
    public static String toString(Object target) {
        // Static fields are left out; every other declared field is read.
        JSONObject jsonObject = new JSONObject();
        try {
            List<Field> fields = getAllFields(target.getClass());
            for (Field field : fields) {
                // Needed to read private fields; toObject does the same before each set.
                field.setAccessible(true);
                Object object = field.get(target);
                // A null field gives a null value, and org.json's put with null removes the key,
                // so null fields are absent from the output.
                jsonObject.put(getJsonKey(field), toJsonValue(object));
            }
        } catch (Exception e) {
            // Reflection errors and JSONException are both wrapped, so callers handle only this
            // unchecked type.
            throw new JsonParseException(e);
        }
        return jsonObject.toString();
    }

    /**
     * 将json格式的字符串转换为对象
     */
    public static <T> T toObject(String json, Class<T> cls) {
        T object = null;
        // Empty input and the literal text null both return null without touching cls.
        if (!StringUtils.isEmpty(json) && !StringUtils.equals(json, "null")) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // The class must have a no-argument constructor, which may be private; without one
                // this throws and is wrapped as JsonParseException.
                Constructor<T> constructor = cls.getDeclaredConstructor();
                constructor.setAccessible(true);
                object = constructor.newInstance();
                List<Field> fields = getAllFields(cls);
                for (Field field : fields) {
                    field.setAccessible(true);
                    Object value = jsonObject.opt(getJsonKey(field));
                    // Keys missing from the JSON leave the field at whatever the constructor set.
                    if (value != null) {
                        Class<?> fieldCls;
                        if (value instanceof JSONArray) {
                            String str = value.toString();
                            fieldCls = field.getType();
                            // Only fields declared as List or a List subtype accept a JSON array;
                            // any other field type throws.
                            if ((fieldCls == List.class)
                                    || (List.class.isAssignableFrom(field.getType()))) {
                            } else {
                                throw new Exception("not a List,ArrayList Field@" + field);
                            }
                            // The element class comes from the annotation's listParameterType when
                            // the field is annotated, and from the first generic type argument
                            // when that is null, e.g. List<Item> gives Item.
                            fieldCls = null;
                            JsonName jsonName = field.getAnnotation(JsonName.class);
                            if (jsonName != null) {
                                fieldCls = jsonName.listParameterType();
                            }
                            if (fieldCls == null) {
                                ParameterizedType parameterizedType = (ParameterizedType) field.getGenericType();
                                fieldCls = (Class<?>) parameterizedType.getActualTypeArguments()[0];
                            }
                            // The array is written back to text and parsed again by toList.
                            field.set(object, toList(str, fieldCls));
                        } else if (isSimpleValue(value)) {
                            // Numbers are converted first for long, double and float fields;
                            // otherwise the value is assigned as parsed, so its boxed type must
                            // fit the field. A mismatch makes set throw, and that error is
                            // rethrown as JsonParseException.
                            field.set(object, toFieldValue(value, field.getType()));
                        } else {
                            // Reached for JSON objects and for JSONObject.NULL, whose text is
                            // null, so a JSON null in a nested-object field becomes null through
                            // toObject's early return.
                            Class<?> type = field.getType();
                            // Only a field declared exactly as Map takes this path; a HashMap
                            // field falls through to the recursive toObject below.
                            if (Map.class == type) {

                                Class<?> fieldType = field.getType();
                                if (Map.class == fieldType) {
                                    ParameterizedType parameterizedType = (ParameterizedType) field.getGenericType();
                                    Class<?>[] parameterizedTypes = new Class<?>[2];
                                    parameterizedTypes[0] = (Class<?>) parameterizedType.getActualTypeArguments()[0];
                                    parameterizedTypes[1] = (Class<?>) parameterizedType.getActualTypeArguments()[1];
                                    if (parameterizedTypes.length != 2) {
                                        throw new Exception("invalid map k-v type: " + Arrays.toString(parameterizedTypes));
                                    }
                                    // Keys must be String, as JSON object keys are; the value
                                    // class is the second type argument, so Map<String, Item>
                                    // decodes each entry as an Item.
                                    if (!parameterizedTypes[0].equals(String.class)) {
                                        throw new Exception("invalid map key type: " + parameterizedTypes[0]);
                                    }
                                    field.set(object, toMap(value.toString(), parameterizedTypes[1]));
                                } else {
                                    throw new Exception("not a Map Field");
                                }
                            } else {
                                // A nested object is parsed recursively into the field's declared
                                // class.
                                field.set(object, toObject(value.toString(), field.getType()));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                throw new JsonParseException(e);
            }
        }
        return object;
    }

    /**
     * Each element goes through toJsonValue, so lists may mix simple values, maps, lists and
     * objects.
     */
    public static String toString(List<?> list) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (Object object : list) {
                jsonArray.put(toJsonValue(object));
            }
        } catch (Exception e) {
            throw new JsonParseException(e);
        }
        return jsonArray.toString();
    }

    /**
     * Keys are written as given; a null value removes its key, as in toString(Object).
     */
    public static String toString(Map<String, ?> map) {
        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                Object value = toJsonValue(entry.getValue());
                jsonObject.put(entry.getKey(), value);
            }
        } catch (Exception e) {
            throw new JsonParseException(e);
        }
        return jsonObject.toString();
    }


    /**
     * 将json数组转为List
     */
    public static <T> List<T> toList(String json, Class<T> cls) {
        // JSON objects become cls instances through toObject, while simple values are added as
        // parsed through an unchecked cast, so cls is not enforced for them: [1, "a"] yields an
        // Integer and a String. Nested arrays and JSON nulls throw.
        List<T> list = new ArrayList<T>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); ++i) {
                Object object = jsonArray.get(i);
                if (object instanceof JSONObject) {
                    list.add(toObject(object.toString(), cls));
                } else if (isSimpleValue(object)) {
                    list.add((T) object);
                } else {
                    throw new Exception("toList Exception : unSupportType");
                }
            }
        } catch (Exception e) {
            throw new JsonParseException(e);
        }
        return list;
    }

    /**
     * 将json对象转为Map，Map的key为string
     */
    public static <T> Map<String, T> toMap(String json, Class<T> cls) {
        // A HashMap, so entry order does not follow the JSON text. Object values become cls
        // instances; simple values are stored unchecked as in toList; arrays and nulls throw.
        Map<String, T> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = jsonObject.get(key);
                if (value instanceof JSONObject) {
                    value = toObject(value.toString(), cls);
                } else if (!isSimpleValue(value)) {
                    //String json字符串也作为简单类型对待
                    throw new Exception("toList Exception : unSupportType");
                }
                map.put(key, (T) value);
            }
        } catch (Exception e) {
            throw new JsonParseException(e);
        }
        return map;
    }

    /**
     * Used in both directions, so renaming a field without an annotation changes its JSON key.
     */
    private static String getJsonKey(Field field) {
        JsonName jsonName = field.getAnnotation(JsonName.class);
        String key = field.getName();
        if (jsonName != null) {
            key = jsonName.value();
        }
        return key;
    }

    /**
     * Strings and the eight boxed primitive types count as simple; JSONObject.NULL, arrays and
     * other objects do not.
     */
    private static boolean isSimpleValue(Object object) {
        if (object instanceof String ||
                object instanceof Integer ||
                object instanceof Boolean ||
                object instanceof Double ||
                object instanceof Long ||
                object instanceof Float ||
                object instanceof Short ||
                object instanceof Byte ||
                object instanceof Character) {
            return true;
        }
        return false;
    }

    /**
     * org.json yields Integer, Long or Double for numbers, so conversion is needed: 5 parsed as an
     * Integer becomes 5L for a long field, and 2.5 becomes 2.5f for a float field. Int, short and
     * byte fields receive the value unchanged.
     */
    private static Object toFieldValue(Object value, Class<?> type) {
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == long.class || type == Long.class) {
                return number.longValue();
            }
            if (type == double.class || type == Double.class) {
                return number.doubleValue();
            }
            if (type == float.class || type == Float.class) {
                return number.floatValue();
            }
        }
        return value;
    }

    /**
     * Byte arrays and Bitmaps are flagged so toJsonValue emits an empty object instead of
     * reflecting into them.
     */
    private static boolean isBinaryValue(Object object) {
        if (object instanceof byte[] ||
                object instanceof Bitmap) {
            return true;
        }
        return false;
    }

    /**
     * Lists and maps are written to text and parsed back into a JSONArray or JSONObject, so they
     * nest as structures rather than as quoted strings.
     */
    private static Object toJsonValue(Object object) throws Exception {
        if (object == null) {
            return null;
        }
        if (object instanceof List) {
            String json = toString((List<?>) object);
            return new JSONArray(json);
        } else if (object instanceof Map) {
            String json = toString((Map<String, ?>) object);
            return new JSONObject(json);
        } else if (isSimpleValue(object)) {
            return object;
        } else if (isBinaryValue(object)) {
            //不支持序列化，返回空对象
            return new JSONObject();
        } else {
            String json = toString(object);
            return new JSONObject(json);
        }
    }
}
