/*
 * Builds ArgsAware implementations from a spec string of the form ClassName(args).
 * decomposeImplArgs splits the spec into class name and argument text. getImplInstance then
 * resolves the class from an optional name-to-Class map or by loading it, creates it through its
 * no-argument constructor, and hands the argument text to setArgs.
 */
package com.brivovia.lib.tag.table.aware;

import com.brivovia.lib.common.util.ClassResolver;

import java.util.Map;

public class ArgsAwareHelper {
	
	/**
	 * Static, so one value serves every caller; when set, each load that misses the impls map goes
	 * through this loader instead of ClassResolver.loadClass.
	 */
	public static ClassLoader classloader = null ;
	

	public static ArgsAware getImplInstance(String implName)
	{
		return getImplInstance(implName, null);
	}
	
	/**
	 * A class mapped in impls under the bare name is used before any loading. Any failure,
	 * including one from setArgs, is rethrown as IllegalArgumentException.
	 */
	public static ArgsAware getImplInstance(String implName, Map impls)
	{
		// A null implName fails here with NullPointerException, before the try block, so it is not
		// wrapped as IllegalArgumentException.
		String[] decompose = decomposeImplArgs(implName);
		String impl = decompose[0];
		String args = decompose[1];
		
	
		Class clazz = null;
		
		if (impls != null)
			clazz = (Class)impls.get(impl);
		
		ArgsAware implementor;
		try
		{
			if (clazz != null)
			{
				implementor = (ArgsAware) clazz.newInstance();
			}
			else
			{
				ClassResolver classResolver = new ClassResolver();
				if (classloader != null)
				{
					Class clx = classResolver.loadClassWithLoader(impl, classloader);
					implementor = (ArgsAware) clx.newInstance();
				}
				else
				{
					implementor = (ArgsAware) classResolver.loadClass(impl).newInstance();
				}
			}
			
			implementor.setArgs(args);
			
		}
		catch(Exception e)
		{
			throw new IllegalArgumentException("Error loading implementor! - " + implName +  " is invalid." , e);
		}
		
		return implementor;
	}
	
	public static String[] decomposeImplArgs(String implName)
	{
		implName = implName.trim();
		
		String impl;
		String args;
		
		String[] decompose = new String[2];
		
		int start = implName.indexOf("(");
		int end = implName.lastIndexOf(")");
		
		// start > 0 needs a non-empty name before "(", and lastIndexOf keeps nested parentheses:
		// "Foo(a(b))" gives "Foo" and "a(b)", while "(x)" or "Foo(x" stay whole with empty args.
		if (start > 0 && end > start)
		{
			// Only the whole spec was trimmed, so "Foo (x)" yields impl "Foo " with its trailing
			// space.
			impl = implName.substring(0, start);
			args = implName.substring(start + 1, end);
		}
		else
		{
			impl = implName;
			args = "";
		}
		
		decompose[0] = impl;
		decompose[1] = args;
		
		return decompose;
	}

	
}
