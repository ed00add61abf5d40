/*
 * Builds base type direct definitions with an optional size and encoding. It also offers static
 * helpers for Sdg groups held in the admin data of identifiable or describable elements. The add
 * helpers create admin data when it is absent and then append to it. The get helpers search by Gid
 * and never create anything.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.basetypes.BaseTypeDirectDefinition;
import autosar40.genericstructure.generaltemplateclasses.admindata.AdminData;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Describable;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sdg;
import autosar40.util.Autosar40Factory;

public class BaseTypeDirectDefinitionFactory
		extends
		ARObjectFactory<BaseTypeDirectDefinitionFactory, BaseTypeDirectDefinition> {
	/**
	 * Stored as Long. The Integer overload of BaseTypeSize converts through the inherited
	 * intToLong before storing.
	 */
	Long BaseTypeSize;
	String BaseTypeEncoding;

	@Override
	protected void doCreate(BaseTypeDirectDefinition Element) {
		if (BaseTypeSize != null) {
			Element.setBaseTypeSize(BaseTypeSize);
		}

		if (BaseTypeEncoding != null) {
			Element.setBaseTypeEncoding(BaseTypeEncoding);
		}
	}

	public BaseTypeDirectDefinitionFactory BaseTypeEncoding(
			String BaseTypeEncoding) {
		this.BaseTypeEncoding = BaseTypeEncoding;
		return this;
	}

	public BaseTypeDirectDefinitionFactory BaseTypeSize(Long baseTypeSize) {
		this.BaseTypeSize = baseTypeSize;
		return this;
	}

	public BaseTypeDirectDefinitionFactory BaseTypeSize(Integer baseTypeSize) {
		return BaseTypeSize(intToLong(baseTypeSize));
	}

	private static AdminData getOrCreateAdminData(AdminData adminData) {
		if (adminData == null) {
			// A fresh AdminData comes from Autosar40Factory.eINSTANCE when the element had none.
			adminData = Autosar40Factory.eINSTANCE.createAdminData();
		}
		return adminData;
	}

	public static AdminData getOrCreateAdminData(Identifiable element) {
		AdminData adminData = getOrCreateAdminData(element.getAdminData());
		// setAdminData runs even when admin data already existed, setting the same object again.
		// Afterwards the element holds the returned object, so callers can add to it directly.
		element.setAdminData(adminData);
		return adminData;
	}

	public static AdminData getOrCreateAdminData(Describable element) {
		AdminData adminData = getOrCreateAdminData(element.getAdminData());
		element.setAdminData(adminData);
		return adminData;
	}

	public static void addSdg(Identifiable element, Sdg sdg) {
		// The group is appended to the element's Sdg list, creating admin data first if the
		// element had none.
		getOrCreateAdminData(element).getSdgs().add(sdg);
	}

	public static void addSdg(Describable element, Sdg sdg) {
		getOrCreateAdminData(element).getSdgs().add(sdg);
	}

	/**
	 * Gets the sdg.
	 * 
	 * @param describable
	 *            the describable
	 * @param Gid
	 *            the gid
	 * @return the sdg
	 */
	public static Sdg getSdg(Describable describable, String Gid) {
		// Unlike addSdg, this does not create admin data; an element without admin data yields
		// null.
		return getSdg(describable.getAdminData(), Gid);
	}

	/**
	 * Gets the sdg.
	 * 
	 * @param identifiable
	 *            the identifiable
	 * @param Gid
	 *            the gid
	 * @return the sdg
	 */
	public static Sdg getSdg(Identifiable identifiable, String Gid) {
		return getSdg(identifiable.getAdminData(), Gid);
	}

	/**
	 * Gets the sdg.
	 * 
	 * @param adminData
	 *            the admin data
	 * @param Gid
	 *            the gid
	 * @return the sdg
	 */
	public static Sdg getSdg(AdminData adminData, String Gid) {
		if (adminData != null) {
			for (Sdg sdg : adminData.getSdgs()) {
				// The first group whose Gid equals the argument is returned. A stored group with a
				// null Gid throws here.
				if (sdg.getGid().equals(Gid)) {
					return sdg;
				}
			}
		}
		// Returns null when the admin data is absent or no Gid matches.
		return null;
	}

}
