/*
 * Renders an object by reflection for logging: an array goes through Arrays.deepToString, and any
 * other object becomes its simple class name followed by name=value for each instance field that
 * class declares itself.
 */
package com.zalmezo.utility.serializer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * Writes the class name and its own non-static fields, e.g. "Status{status=3}". Arrays are written
 * element by element; a field that cannot be read is written as "?".
 */
public class SimpleObjectSerializer implements ObjectSerializer {

    @Override
    public String toString(Object object) {
        Class<?> cls = object.getClass();
        if (cls.isArray()) {
            // Wrapping the array in a one-element Object[] lets deepToString handle primitive
            // arrays too; the substring then drops the outer brackets, so int[]{1,2} gives "[[1,
            // 2]]" and then "[1, 2]".
            String text = Arrays.deepToString(new Object[]{object});
            return text.substring(1, text.length() - 1);
        }
        StringBuilder sb = new StringBuilder(cls.getSimpleName()).append('{');
        String separator = "";
        // getDeclaredFields returns only this class's own fields, not inherited ones, and in no
        // guaranteed order.
        for (Field field : cls.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            sb.append(separator).append(field.getName()).append('=');
            try {
                field.setAccessible(true);
                // field.get boxes primitives, and append writes a null value as "null"; a nested
                // object is written with its own toString, not through this serializer.
                sb.append(field.get(object));
            } catch (Exception e) {
                sb.append('?');
            }
            separator = ", ";
        }
        return sb.append('}').toString();
    }
}
