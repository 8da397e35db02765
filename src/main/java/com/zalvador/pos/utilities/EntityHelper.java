/*
 * Generic entity helpers. One finds the first list element whose named field, read as a string
 * through Mapper, equals a value. The others convert entities and lists to and from JSON with
 * Gson, using a LocalTime adapter. Serialization includes null fields and skips non-static inner
 * classes, while deserialization only adds the LocalTime adapter. toList uses a hand-built
 * ParameterizedType so Gson knows the element class of the list.
 */
package com.zalvador.pos.utilities;

import com.zalvador.pos.networking.json.TimeJsonCustomizer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.time.LocalTime;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class EntityHelper {

    public static <T> T findInList (List<T> list,
                                    String field,
                                    String value) {
        // A null or empty list, or a null or blank field or value, gives null without scanning.
        if (list == null ||
                list.size() == 0) {
            return null;
        }
        if (field == null ||
                field.trim().equals("")) {
            return null;
        }
        if (value == null ||
                value.trim().equals("")) {
            return null;
        }
        for (T t1 : list) {
            String fieldValue = Mapper.getFieldValueAsString(t1, field);
            // Matching is exact, with equals on the untrimmed value. The first match in list order
            // wins.
            if (fieldValue != null &&
                    fieldValue.equals(value)) {
                return t1;
            }
        }
        return null;
    }

    public static <T> String toJson(T entity) {
        // serializeNulls writes null fields as JSON null instead of omitting them.
        // disableInnerClassSerialization leaves out values of non-static inner classes.
        GsonBuilder builder = new GsonBuilder()
                .disableInnerClassSerialization()
                .serializeNulls();
        builder.registerTypeAdapter(LocalTime.class, new TimeJsonCustomizer.LocalTimeJsonCustomizer());
        Gson gson = builder.create();
        return gson.toJson(entity);
    }
    public static <T> T toObject(Class<T> entityClass,
                                 String jsonNotation) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(LocalTime.class, new TimeJsonCustomizer.LocalTimeJsonCustomizer());
        Gson gson = builder.create();
        return gson.fromJson(jsonNotation, entityClass);
    }

    public static <T> String toJson(List<T> entities) {
        GsonBuilder builder = new GsonBuilder()
                .disableInnerClassSerialization()
                .serializeNulls();
        builder.registerTypeAdapter(LocalTime.class, new TimeJsonCustomizer.LocalTimeJsonCustomizer());
        Gson gson = builder.create();
        return gson.toJson(entities);
    }

    public static <T> List<T> toList(Class<T> entityClass,
                                     String jsonNotation) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(LocalTime.class, new TimeJsonCustomizer.LocalTimeJsonCustomizer());
        Gson gson = builder.create();
        // Passing ArrayList<entityClass> as the type makes Gson build elements of that class
        // rather than generic maps.
        return gson.fromJson(jsonNotation, new ListParameterizedType(entityClass));
    }

    /**
     * Describes ArrayList<T> for a type known only at run time. The owner type is null because
     * ArrayList is a top-level class.
     */
    private static class ListParameterizedType implements ParameterizedType {

        private Type type;

        public ListParameterizedType(Type type) {
            this.type = type;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{type};
        }

        @Override
        public Type getRawType() {
            return ArrayList.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }

    }

}
