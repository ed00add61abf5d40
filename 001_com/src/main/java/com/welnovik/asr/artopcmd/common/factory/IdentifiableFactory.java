package com.welnovik.asr.artopcmd.common.factory;

import autosar40.genericstructure.generaltemplateclasses.admindata.AdminData;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sdg;

import java.util.ArrayList;
import java.util.List;

/**
 * Base factory that applies category, AdminData and Sdgs on top of the referable values.
 */
public abstract class IdentifiableFactory<T extends IdentifiableFactory, O extends Identifiable> extends ReferableFactory<T, O> {

	protected String Category;
	protected AdminData AdminData;
	private List<Sdg> Sdgs = new ArrayList<>();
	
	@Override
	protected O internalCreate() {
		O Element = super.internalCreate();
		// The UUID is always unset on newly created elements.
		Element.unsetUuid();
		
		if (Category != null) {
			Element.setCategory(Category);
		}
		
		if (AdminData != null) {
			Element.setAdminData(AdminData);
		} else if(!Sdgs.isEmpty()) {
			// Sdgs need an AdminData to live in, so an empty one is created when none was given.
			Element.setAdminData(new AdminDataFactory().create());
		}
		
		if(!Sdgs.isEmpty()) {
			// Sdgs are added even to AdminData that was passed in, which changes that object.
			Element.getAdminData().getSdgs().addAll(Sdgs);
		}
		return Element;
	}

	/**
	 * Set the Category of the Creatable
	 * 
	 * @param Category the new Category
	 * @return this factory
	 */
	@SuppressWarnings("unchecked")
	public T Category(String Category) {
		// An empty category counts as null, so it is never set on the element.
		if (Category != null && Category.isEmpty()) {
			Category = null;
		}
		this.Category = Category;
		return (T) this;
	}

	/**
	 * Add an AdminData to the Creatable
	 * 
	 * @param AdminData the new AdminData
	 * @return this factory
	 */
	@SuppressWarnings("unchecked")
	public T AdminData(AdminData AdminData) {
		this.AdminData = AdminData;
		return (T) this;
	}
	
	/**
	 * Add a single Sdg to this objet´s AdminData. Multiple calls to this 
	 * will add multiple Sdgs to the AdminData of this object.
	 * 
	 * @param Sdg the new Sdg
	 * @return this factory
	 */
	@SuppressWarnings("unchecked")
	public T AdminData(Sdg Sdg) {
		Sdgs.add(Sdg);
		return (T) this;
	}
	
	/**
	 * Use the same values in the provided element for this factory.
	 * This means that Category and all Attributes of the parent
	 * class are copied to the factory values. All other parameters of this
	 * factory are not affected.
	 * 
	 * @param element the element to copy from
	 * @return this factory
	 * @see {@link autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable}
	 */
	@Override
	@SuppressWarnings("unchecked")
	public T Copy(O element) {
		// Goes through Category(), so an empty category from the source is dropped.
		Category(element.getCategory());
		return super.Copy(element);
	}
}
