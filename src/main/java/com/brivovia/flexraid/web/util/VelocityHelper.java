package com.brivovia.flexraid.web.util;

import java.util.Map;

import org.apache.commons.beanutils.BeanMap;
import org.apache.velocity.app.VelocityEngine;
import org.springframework.ui.velocity.VelocityEngineUtils;

/**
 * 
 * The <code>VelocityHelper</code> class renders velocity templates with a shared engine.
 */
public final class VelocityHelper
{
	  /** The  VelocityEngine instance. */
  	private static VelocityEngine engine = null;
  	
  	/**
  	 * Does nothing; the engine is set through setVelocityEngine.
  	 * 
  	 * @see VelocityHelper#setVelocityEngine(VelocityEngine)
  	 */
  	public final void init() {}
  	
  	/**
  	 * Gets the content.
  	 * 
  	 * @param velocityTemplateName the velocity template name
  	 * @param map the map
  	 * 
  	 * @return the content
  	 */
  	public static String getContent(String velocityTemplateName, Map map)
  	{
  			// The engine is static and set through an instance's setVelocityEngine; until then it
  			// is null.
  			return VelocityEngineUtils.mergeTemplateIntoString(engine, velocityTemplateName, map);    		
  	}
  	
  	/**
  	 * Getting the content.
  	 * 
  	 * @param velocityTemplateName the velocity template name
  	 * @param object the object
  	 * 
  	 * @return the content
  	 */
  	public static String getContent(String velocityTemplateName, Object object)
  	{
  			// BeanMap exposes the object's bean properties to the template by name, so getName()
  			// is read as "name".
  			return VelocityEngineUtils.mergeTemplateIntoString(engine, velocityTemplateName, (Map) new BeanMap(object));
  	}

  	/**
  	 * Sets the shared velocity engine.
  	 * 
  	 * @param velocityEngine the new velocity engine
  	 */
  	public final void setVelocityEngine(VelocityEngine velocityEngine) {
  			// Writes the shared static field, so the last engine set serves every caller.
  			engine = velocityEngine;
  	}
  	
}
