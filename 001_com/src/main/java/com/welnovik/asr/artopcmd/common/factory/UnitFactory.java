package com.welnovik.asr.artopcmd.common.factory;

import autosar40.genericstructure.generaltemplateclasses.specialdata.Sdg;
import autosar40.swcomponent.datatype.units.Unit;

import java.util.ArrayList;
import java.util.List;

/**
 * A unit is used for a physical phenomena such as linear length (inch).
 * Note, that possible constraints on the Unit must be refered by the DataConstr, that values of instances of Unit are in there range.
 * <br/>
 */
public class UnitFactory extends PackageableElementFactory<UnitFactory, Unit>
{
	/**
	 * This list is never filled or read by this class, so created Units get no Sdgs from it.
	 */
	protected List<Sdg> Sdgs = new ArrayList<Sdg>();

	@Override
	protected void doCreate(final Unit Element)
	{

	}

	@Override
	public String autocalculateShortName()
	{
		return null;
	}
}
