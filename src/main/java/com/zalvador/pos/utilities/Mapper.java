/*
 * Moves values between objects by reflection. The two copy methods gather each object's non-static
 * fields by name through analyze, keep the names both sides share, and assign the source value
 * wherever the target field's type accepts the source field's type and the target field is not
 * final. The remaining helpers read or write one public field, found by name or given as a Field,
 * converting the value to a String, Integer or Boolean; failures print a stack trace and then
 * return null or an empty string, are thrown again with the field name, or are dropped.
 */
package com.zalvador.pos.utilities;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * custom class to map values between objects
 */
public final class Mapper
{

    /**
     * Copies the values of same-named fields with assignable types from one object to another.
     *
     * Strategy:
     * 1. obtains and filters fields of copy entities
     * 2. copies each field except those that are "final"
     *
     * Remark: the field could be "private" as long as no security manager
     *
     * @param copyFrom The entity copy from.
     * @param copyTo The entity copy to.
     */
    public static void copy(final Object copyFrom, final Object copyTo)
    {
        // 1. obtain fields then filter out un-copy-able fields
        final Map<String, Field> copyFromFieldMap = analyze(copyFrom);
        // Both maps come from analyze, so private and inherited fields are included but static
        // ones are not.
        final Map<String, Field> copyToFieldMap = analyze(copyTo);
        // Removing keys through keySet removes the entries from the source map itself, leaving
        // only names present in both objects.
        copyFromFieldMap.keySet().retainAll(copyToFieldMap.keySet());

        // 2. copy fields
        for (final Map.Entry<String, Field> itemStringFieldEntry : copyFromFieldMap.entrySet())
        {
            final String fieldName = itemStringFieldEntry.getKey();
            final Field copyFromField = itemStringFieldEntry.getValue();
            final Field copyToField = copyToFieldMap.get(fieldName);
            // The target type must accept the source type: an Integer field copies into an Object
            // field but not the reverse, and int and Integer do not match each other, so such
            // pairs are silently skipped.
            if (copyToField.getType().isAssignableFrom(copyFromField.getType()))
            {
                // Opening access lets private fields be read; the source is opened even when the
                // target turns out to be final.
                copyFromField.setAccessible(true);
                if (Modifier.isFinal(copyToField.getModifiers()))
                {
                    // Final fields cannot be modified
                }else
                {
                    copyToField.setAccessible(true);
                    try {
                        // Field.get returns object references as they are, so a mutable field
                        // value ends up shared by both objects.
                        copyToField.set(copyTo, copyFromField.get(copyFrom));
                    } catch (IllegalAccessException e) {
                        // The original IllegalAccessException is not attached, so only this
                        // message reaches the caller.
                        throw new IllegalStateException("Can't access field!");
                    }
                }
            }
        }
    }
    /**
     * Same as copy above, except that names in skipFields are left untouched on the target;
     * skipFields must not be null whenever the objects share a field name.
     */
    public static void copy(final Object copyFrom, final Object copyTo, List<String> skipFields) {
        // 1. obtain fields then filter out un-copy-able fields
        final Map<String, Field> copyFromFieldMap = analyze(copyFrom);
        final Map<String, Field> copyToFieldMap = analyze(copyTo);
        copyFromFieldMap.keySet().retainAll(copyToFieldMap.keySet());

        // 2. copy fields
        for (final Map.Entry<String, Field> itemStringFieldEntry : copyFromFieldMap.entrySet()) {
            final String fieldName = itemStringFieldEntry.getKey();
            // Matching uses List.contains, so names must be spelled exactly as declared, including
            // case.
            if (skipFields.contains(fieldName)) {
                // Skip the field if it is in the list of skip fields
                continue;
            }
            final Field copyFromField = itemStringFieldEntry.getValue();
            final Field copyToField = copyToFieldMap.get(fieldName);
            if (copyToField.getType().isAssignableFrom(copyFromField.getType())) {
                copyFromField.setAccessible(true);
                if (Modifier.isFinal(copyToField.getModifiers())) {
                    // Final fields cannot be modified
                } else {
                    copyToField.setAccessible(true);
                    try {
                        copyToField.set(copyTo, copyFromField.get(copyFrom));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException("Can't access field!");
                    }
                }
            }
        }
    }


    /**
     * Collects the non-static fields of the object's class hierarchy by name;
     * a field of a subclass hides a same-named field of its superclasses.
     */
    private static Map<String, Field> analyze(Object obj)
    {
        // A TreeMap keeps names sorted, so fields are copied in alphabetical order of name.
        Map<String, Field> fields = new TreeMap<String, Field>();
        Class<?> classImpl = obj.getClass();
        // Walks from the runtime class up to, but not including, Object; a null obj throws
        // NullPointerException at getClass.
        while (classImpl != Object.class) {
            for (Field field : classImpl.getDeclaredFields()) {
                if ((field.getModifiers() & Modifier.STATIC) == 0) {
                    // The subclass is visited first, so the first field seen under a name wins and
                    // superclass fields of that name are ignored.
                    if (!fields.containsKey(field.getName()))
                        fields.put(field.getName(), field);
                }
            }
            classImpl = classImpl.getSuperclass();
        }
        return fields;
    }

    /**
     * Class.getField sees only public fields, declared or inherited; a missing name prints the
     * trace and returns null.
     */
    public static Field getField(Class<?> cl, String fieldName) {
        try {
            Field field = cl.getField(fieldName);
            return field;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return null;
        }
    }
    public static <T> Field getField(T tab, String fieldName) {
        Class<?> cl = tab.getClass();
        return getField(cl, fieldName);

    }

    /**
     * A read that throws IllegalAccessException is printed and turned into null, so null means
     * either a null value or a failed read; a null field throws NullPointerException instead.
     */
    public static <T>Object getFieldValue(T tab, Field field){
        try {
            return field.get(tab);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }
    public static <T>String getFieldValueAsString(T tab, Field field){
        Object o = getFieldValue(tab,field);
        if (o!=null)
            return String.valueOf(o);
        return null;
    }
    /**
     * If the name is not a public field, getField returns null and the read that follows throws
     * NullPointerException.
     */
    public static <T>String getFieldValueAsString(T tab, String fieldName){
        Field field = getField(tab,fieldName);
        return getFieldValueAsString(tab,field);

    }
    /**
     * Only public fields are found, and the field must accept a String value, otherwise Field.set
     * throws IllegalArgumentException, which is not caught here.
     */
    public static <T> void setFieldValue(T tab, String fieldName,String toValue) throws NoSuchFieldException,IllegalAccessException {
        try {
            tab.getClass().getField(fieldName).set(tab,toValue);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            throw new NoSuchFieldException("Unable to find field " + fieldName + " in setFieldValue");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new IllegalAccessException("Unable to access to field " + fieldName + " in setFieldValue");
        }
    }
    /**
     * The cast throws ClassCastException for a value that is not an Integer, such as one held in a
     * Long field.
     */
    public static <T>Integer getFieldValueAsInteger(T tab, Field field){
        Object o = getFieldValue(tab,field);
        if (o!=null) {
            Integer i = (Integer) o;
            return  i;
        }
        return null;
    }
    public static <T>Integer getFieldValueAsInteger(T tab, String fieldName){
        Field field = getField(tab,fieldName);
        return getFieldValueAsInteger(tab,field);

    }
    /**
     * Field.setInt writes an int field and widens the value for long, float or double fields.
     */
    public static <T> void setFieldValue(T tab, String fieldName,int toValue) throws NoSuchFieldException,IllegalAccessException {
        try {
            tab.getClass().getField(fieldName).setInt(tab,toValue);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            throw new NoSuchFieldException("Unable to find field " + fieldName + " in setFieldValue");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new IllegalAccessException("Unable to access to field " + fieldName + " in setFieldValue");
        }
    }

    public static <T>Boolean getFieldValueAsBoolean(T tab, Field field){
        Object o = getFieldValue(tab,field);
        if (o!=null) {
            Boolean bOO=(Boolean) o;
            return bOO.booleanValue();
        }
        return null;
    }
    public static <T>Boolean getFieldValueAsBoolean(T tab, String fieldName){
        Field field = getField(tab,fieldName);
        return getFieldValueAsBoolean(tab,field);

    }
    /**
     * The boolean is boxed for Field.set, so both boolean and Boolean fields accept it.
     */
    public static <T> void setFieldValue(T tab, String fieldName,boolean toValue) throws NoSuchFieldException,IllegalAccessException {
        try {
            tab.getClass().getField(fieldName).set(tab,toValue);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            throw new NoSuchFieldException("Unable to find field " + fieldName + " in setFieldValue");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new IllegalAccessException("Unable to access to field " + fieldName + " in setFieldValue");
        }
    }

    /**
     * Reads the public field named Name; a String is returned as is, an Integer or Float goes
     * through String.valueOf so a null wrapper gives the text null, and any other type or lookup
     * failure gives an empty string.
     */
    public static <T>String getFieldValueAsString(T object){
        Field field;
        try {
            field = object.getClass().getField("Name");
            Class<?> fieldClass = field.getType();
            if (fieldClass.getName().equals(String.class.getName())) {
                // A null String value gives an empty string.
                Object value = field.get(object);
                return value != null ? value.toString() : "";
            }
            if (fieldClass.getName().equals(Integer.class.getName())) {
                // The wrapper value is read with get, because getInt does not unbox an
                // Integer-typed field; the same holds for Float.
                return String.valueOf(field.get(object));
            }
            if (fieldClass.getName().equals(Float.class.getName())) {
                return String.valueOf(field.get(object));
            }
            return "";
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A missing field or an access failure is printed and not reported to the caller.
     */
    public static <T>void setFieldValueAsBoolean(T object, String fieldName,boolean newValue){
        try {
            Field field=object.getClass().getField(fieldName);
            field.setBoolean(object,newValue);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
