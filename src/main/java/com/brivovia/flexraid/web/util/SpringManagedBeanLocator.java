package com.brivovia.flexraid.web.util;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

/**
 * The Class SpringManagedBeanLocator.
 */
public class SpringManagedBeanLocator implements BeanFactoryAware
{
    /** The instance. */
    private static SpringManagedBeanLocator instance = null;
    /** The factory. */
    private BeanFactory                     factory  = null;

    /**
     * Registers this object as the shared instance.
     */
    public void init()
    {
        // getInstance returns null until a bean has run init, and the last bean to call it wins.
        instance = this;
    }

    /**
     * Gets an instance of the Spring managed bean.
     * 
     * @param beanId
     *            the bean id
     * @return the object
     */
    public Object lookup(String beanId)
    {
        // setBeanFactory must have run first, or the factory is null here.
        return this.factory.getBean(beanId);
    }

    /**
     * Gets the single instance of SpringManagedBeanLocator.
     * 
     * @return single instance of SpringManagedBeanLocator
     */
    public static final SpringManagedBeanLocator getInstance()
    {
        return instance;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.springframework.beans.factory.BeanFactoryAware#setBeanFactory(org.springframework.beans.factory.BeanFactory)
     */
    public void setBeanFactory(BeanFactory beanFactory)
    {
        this.factory = beanFactory;
    }
}
