/*
 * Builds engineering objects, copying the category and short label onto the element only when each
 * was set.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.genericstructure.generaltemplateclasses.engineeringobject.AutosarEngineeringObject;

public class AutosarEngineeringObjectFactory
		extends
		ARObjectFactory<AutosarEngineeringObjectFactory, AutosarEngineeringObject> {
	
	/**
	 * SRC is one shared static preset with category "SWSRC" and label "src". Because the setters
	 * change the instance they are called on, calling Category or ShortLabel on SRC changes it for
	 * every later user.
	 */
	public static AutosarEngineeringObjectFactory SRC = new AutosarEngineeringObjectFactory()
	.Category("SWSRC").ShortLabel("src");

	@Override
	protected void doCreate(AutosarEngineeringObject Element) {
		if(ShortLabel != null)
		{
			Element.setShortLabel(ShortLabel);
		}
		if(Category != null)
		{
			Element.setCategory(Category);
		}
	}
	protected String Category;
	public AutosarEngineeringObjectFactory Category(String Category)
	{
		this.Category = Category;
		return this;
	}
	
	protected String ShortLabel;
	public AutosarEngineeringObjectFactory ShortLabel(String ShortLabel)
	{
		this.ShortLabel = ShortLabel;
		return this;
	}
}
