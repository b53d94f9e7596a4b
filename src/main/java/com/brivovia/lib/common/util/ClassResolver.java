package com.brivovia.lib.common.util;

import java.net.URL;

/**
 * The class resolver.
 *
 */
public final class ClassResolver
{

    /** The isolated loader. */
    private IsolatedClassLoader isolatedLoader;

    /** The fallback enabled. */
    private boolean fallbackEnabled;

    /**
     * Instantiates a new class resolver.
     */
    public ClassResolver()
    {
        super();

        // Fallback starts enabled and nothing shown here turns it off.
        fallbackEnabled = true;

        final ClassLoader classLoader = this.getClass().getClassLoader();
        // The isolated loader starts with no URLs and uses this class's loader as parent.
        isolatedLoader = new IsolatedClassLoader(new URL[] {}, classLoader);

    }

    /**
     * Load a class with the given loader, falling back to the isolated loader.
     *
     * @param className the class name
     * @param classLoader the class loader
     * @return the class
     * @throws ClassNotFoundException the class not found exception
     */
    public final synchronized Class loadClassWithLoader(final String className, final ClassLoader classLoader)
            throws ClassNotFoundException
    {

        // Any exception, including one from a null classLoader, falls through to the isolated
        // loader.
        try
        {
            Class clazz = classLoader.loadClass(className);
            if (clazz != null) return clazz;
        }
        catch (final Exception e)
        {
            //Ignore and fall back to the isolated loader.
        }

        return loadIsolatedClass(className);
    }

    /**
     * Load an isolated class.
     *
     * @param className the class name
     * @return the class
     * @throws ClassNotFoundException the class not found exception
     */
    public final synchronized Class loadIsolatedClass(final String className) throws ClassNotFoundException
    {
        Class clazz = null;

        try
        {
            // With no URLs added, this lookup always fails and resolution goes to the fallback.
            clazz = isolatedLoader.loadLocalClass(className, true);
            if (clazz != null) return clazz;
        }
        catch (final Exception e)
        {
            //Ignore the not found exceptions.
        }

        clazz = null;

        //Fallback, if enabled, to the system class loader.
        if (fallbackEnabled)
        {
            // Tries the system class loader, then Class.forName.
            clazz = loadFallback(className);
            if (clazz != null) return clazz;
        }

        // The only failure path, so callers never receive null.
        throw new ClassNotFoundException(className + " could not be found!");
    }

    /**
     * Load class by name.
     *
     * @param className the class name
     * @return the class
     * @throws ClassNotFoundException the class not found exception
     */
    public final synchronized Class loadClassByName(final String className) throws ClassNotFoundException
    {
        // Uses the loader that defined ClassResolver and initializes the class.
        return Class.forName(className);
    }

    /**
     * Resolve a class by name through the thread context class loader, falling back to the
     * isolated loader, the system class loader and this class's own loader, in that order.
     *
     * @param className the class name
     * @return the class
     * @throws ClassNotFoundException the class not found exception
     */
    public final Class resolveClass(final String className) throws ClassNotFoundException
    {
        // A null context loader makes loadClassWithLoader go straight to its fallbacks.
        return loadClassWithLoader(className, Thread.currentThread().getContextClassLoader());
    }

    /**
     * Load a class by name; the same lookup as {@link #resolveClass(String)}.
     *
     * @param className the class name
     * @return the class
     * @throws ClassNotFoundException the class not found exception
     */
    public final Class loadClass(final String className) throws ClassNotFoundException
    {
        return resolveClass(className);
    }

    /**
     * The loadFallback.
     *
     * @param className the class name
     * @return the class
     */
    private static Class loadFallback(final String className)
    {

        //Try the system class loader first.
        Class clazz = null;

        try
        {
            clazz = ClassLoader.getSystemClassLoader().loadClass(className);
            if (clazz != null) return clazz;
        }
        catch (final Exception e)
        {
            //Ignore not found exceptions.
        }
        clazz = null;

        //Last resort.
        try
        {
            // Class.forName here uses ClassResolver's own defining loader.
            clazz = Class.forName(className);
            if (clazz != null) return clazz;
        }
        catch (final Exception e)
        {
            //Ignore the not found exceptions and return null.
            return null;
        }
        return null;
    }

}
