/*
 * Base of fluent builders for AUTOSAR 4.0 model objects. Subclasses store settings in fields
 * through chained methods that return the factory as T. create() makes an empty element through
 * Autosar40Factory and then calls doCreate to apply the stored settings. internalCreate sits
 * between these two steps so subclasses can hook into element creation. New() clones a configured
 * factory by reflectively copying every instance field of every class in the hierarchy, so one
 * configured factory can serve as a template for others.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.BooleanValueVariationPoint;
import autosar40.util.Autosar40Factory;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ARObjectFactory<T extends ARObjectFactory, O extends ARObject>
{

    /**
     * Needs a no-argument constructor that can be reached. Any reflection failure yields null.
     */
    @SuppressWarnings("unchecked")
    protected T createFactoryInstance()
    {
        try
        {
            return (T) this.getClass().newInstance();
        } catch (Exception e)
        {
            return null;
        }
    }

    /**
     * The copy starts from a fresh instance whose constructor has already built its own empty
     * collections, so New() only needs to fill them.
     */
    public T New()
    {
        T newfac = createFactoryInstance();
        doCopy(this.getClass(), newfac);
        return newfac;
    }

    @SuppressWarnings("unchecked")
    private void doCopy(Class clazz, T newfac)
    {
        for (Field field : clazz.getDeclaredFields())
        {
            if (!Modifier.isStatic(field.getModifiers()))
            {
                field.setAccessible(true);
                try
                {
                    Object val = field.get(this);
                    // List, Set and Map contents are appended into the new instance's own
                    // collections, so the two factories do not share a collection but do share its
                    // elements. Every other field, nested factories included, is copied by
                    // reference.
                    if (val instanceof List)
                    {
                        ((List) field.get(newfac)).addAll((List<?>) val);
                    } else if (val instanceof Set)
                    {
                        ((Set) field.get(newfac)).addAll((Set<?>) val);
                    } else if (val instanceof Map)
                    {
                        ((Map) field.get(newfac)).putAll((Map<?, ?>) val);
                    } else if (val instanceof ARObjectFactory<?, ?>)
                    {
                        field.set(newfac, val);
                    } else
                    {
                        field.set(newfac, val);
                    }
                } catch (IllegalArgumentException | IllegalAccessException e)
                {
                    throw new RuntimeException(e.getMessage());
                }
            }
        }

        // Recurses up to Object, whose superclass is null, so fields declared in base factories
        // are copied too.
        Class superClass = clazz.getSuperclass();
        if (superClass != null)
        {
            doCopy(superClass, newfac);
        }
    }

    protected abstract void doCreate(O element);

    /**
     * The element is created and wired up by internalCreate first, and then configured by
     * doCreate.
     */
    @SuppressWarnings("unchecked")
    public O create()
    {
        O element = internalCreate();
        doCreate(element);
        return element;
    }

    protected O createElement() throws RuntimeException
    {
        // The element type comes from the concrete factory's simple name with every "Factory"
        // removed. For example, ARPackageFactory becomes createARPackage. The matching no-argument
        // method must exist on Autosar40Factory, otherwise a RuntimeException carrying only the
        // message is thrown.
        String methodName = "create" + this.getClass().getSimpleName().replaceAll("Factory", "");

        try
        {
            Method method = Autosar40Factory.eINSTANCE.getClass().getMethod(methodName);
            return (O) method.invoke(Autosar40Factory.eINSTANCE);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e)
        {
            throw new RuntimeException(e.getMessage());
        }
    }

    protected O internalCreate()
    {
        return createElement();
    }

    /**
     * Each conversion helper passes null through as null, so optional settings stay unset.
     */
    protected Long intToLong(Integer i)
    {
        if (i != null)
        {
            return (long) i;
        }
        return null;
    }

    protected String integerToString(Long l)
    {
        if (l != null)
        {
            return String.valueOf(l);
        }
        return null;
    }

    protected String integerToString(Integer i)
    {
        if (i != null)
        {
            return String.valueOf(i);
        }
        return null;
    }

    protected BigInteger longToBigInt(Long l)
    {
        if (l != null)
        {
            return BigInteger.valueOf(l);
        }
        return null;
    }

    protected Integer longToInt(Long l)
    {
        if (l != null)
        {
            // The narrowing cast keeps only the low 32 bits. For example, 4294967297L becomes 1.
            return (int) (long) l;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public T Copy(O element)
    {
        return (T) this;
    }

    public static BooleanValueVariationPoint createBoolean(boolean val)
    {
        // Stores the boolean as the mixed text "true" or "false" in a new variation point.
        BooleanValueVariationPoint booleanValue = Autosar40Factory.eINSTANCE.createBooleanValueVariationPoint();
        if (val)
        {
            booleanValue.setMixedText("true");
        } else
        {
            booleanValue.setMixedText("false");
        }
        return booleanValue;
    }
}
