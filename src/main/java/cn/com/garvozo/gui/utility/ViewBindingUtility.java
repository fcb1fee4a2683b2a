/*
 * Creates a ViewBinding of a given class by reflectively calling that class's static inflate
 * method, using either the three-argument form with a container and attach flag or the
 * single-argument form. A missing or inaccessible method is printed and ends in
 * IllegalStateException, while an exception thrown inside inflate is rethrown as a
 * RuntimeException carrying the underlying cause.
 */
package cn.com.garvozo.gui.utility;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewBindingUtility
{
    public static <Binding extends ViewBinding> Binding createViewBinding(LayoutInflater _inflater, Class<Binding> _bindingClass, ViewGroup _container, boolean _attach)
    {
        try
        {
            // getDeclaredMethod sees only methods declared on _bindingClass itself, so an inflate
            // inherited from a superclass is not found.
            final Method _inflateViewMethod = _bindingClass.getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            // If method is static, the object can be null.
            return (Binding)_inflateViewMethod.invoke(null, _inflater, _container, _attach);
        }
        catch (NoSuchMethodException e)
        {
            // Printing only, so control falls through to the IllegalStateException after the catch
            // blocks.
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
            // getTargetException unwraps the reflection wrapper, so the attached cause is what
            // inflate itself threw.
            throw new RuntimeException("Error while inflating layout using ViewBinding: "+ _bindingClass.getName(), e.getTargetException());
        }

        throw new IllegalStateException("Could not inflate layout using ViewBinding: "+ _bindingClass.getName());
    }

    public static <Binding extends ViewBinding> Binding createViewBinding(LayoutInflater _inflater, Class<Binding> _bindingClass)
    {
        try
        {
            final Method _inflateViewMethod = _bindingClass.getDeclaredMethod("inflate", LayoutInflater.class);
            return (Binding)_inflateViewMethod.invoke(null, _inflater);
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
            throw new RuntimeException("Error while inflating layout using ViewBinding: "+ _bindingClass.getName(), e.getTargetException());
        }

        throw new IllegalStateException("Could not inflate layout using ViewBinding: "+ _bindingClass.getName());
    }
}
