package com.brivovia.lib.common.util;

import java.net.URL;
import java.net.URLClassLoader;

//A package-local (restricted) ClassLoader wrapper.
/** Only instantiated by other objects in this package. */
final class IsolatedClassLoader extends URLClassLoader
{

    /**
     * Instantiates a new isolated class loader.
     *
     * @param urls the urls
     * @param classLoader the class loader
     */
    public IsolatedClassLoader(final URL[] urls, final ClassLoader classLoader)
    {
        // ClassResolver passes no URLs, so this loader finds nothing of its own until addURL is
        // called.
        super(urls, classLoader);
    }

    /**
     * Add the url.
     *
     * @param url the url
     */
    @Override
    public final void addURL(final URL url)
    {
        // Made public so code in this package can add URLs after construction.
        super.addURL(url);
    }

    /**
     * Load the class from this loader only.
     *
     * @param className the class name
     * @param resolve the resolve flag
     * @return the class
     * @throws ClassNotFoundException the class not found exception
     */
    public final Class loadLocalClass(final String className, final boolean resolve) throws ClassNotFoundException
    {
        // Skips parent delegation. Only classes already defined by this loader or found in its own
        // URLs are returned, and findClass throws ClassNotFoundException otherwise.
        Class clazz = null;

        //Pull the class from the cache, if possible.
        clazz = super.findLoadedClass(className);

        if (clazz != null)
            return clazz;
        else
            return super.findClass(className);
    }

}
