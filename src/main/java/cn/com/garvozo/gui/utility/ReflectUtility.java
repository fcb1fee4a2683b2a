package cn.com.garvozo.gui.utility;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ReflectUtility
{
    /**
     * Method to get parameter class information from specify class.
     * For example,
     * <code>
     * public class FooBar extends HashMap<String, String>
     * </code>
     *
     * if want to get {@code String} from {@code FooBar} you can call this method like that:
     * <code>ReflectUtility.getTypeParameterClass(FooBar.class, 0)</code>,
     * the {@code _typeIndex} is the index of the type parameter of {@code FooBar}'s super class.
     *
     * @param _class the class need to get parameterized type information.
     * @param _typeIndex the order of parameterized type.
     * @return the parameter class information.
     */
    public static <T, C> Class<T> getTypeParameterClass(Class<C> _class, int _typeIndex)
    {
        if (_typeIndex < 0)
            throw new IllegalArgumentException("Type parameter should not be less than 0.");

        final ParameterizedType _parameterizedType;
        try
        {
            // Only the direct superclass is examined. A superclass without type arguments is a
            // plain Class, so the cast fails and is reported as "no type parameter". Object,
            // interfaces and primitives give null.
            _parameterizedType = (ParameterizedType) _class.getGenericSuperclass();
            if (_parameterizedType == null)
                throw new IllegalArgumentException("Class: "+ _class.getName() + " could not get type parameter.");
        }
        catch (ClassCastException e)
        {
            throw new IllegalArgumentException("Class:" + _class.getName() + " has no type parameter.");
        }

        // Example: for FooBar extends HashMap<String, Integer>, index 1 gives Integer.class, and
        // index 2 throws "has only 2".
        final Type[] _types = _parameterizedType.getActualTypeArguments();
        if (_typeIndex >= _types.length)
            throw new IllegalArgumentException("Class: "+ _class.getName() + " has only "+ _types.length
                    +" type parameters, but index is "+ _typeIndex);
        else
            return (Class<T>) _types[_typeIndex];
    }
}
