/*
 * Common handler contract behind the model object wrappers: AbstractBaseObject obtains it, or a
 * subtype such as IConfModelHandler or IDefModelHandler, from an internal object and forwards
 * navigation, path lookup, permissions and descriptive data to it. AbstractBaseObject.remove calls
 * remove() on the target's handler only after its permission and ancestry checks pass.
 */
package com.welnovik.asr.modelapi.internal.generic;

import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.modelapi.generic.accessrights.ModificationPermission;
import com.welnovik.asr.modelapi.system.autosartoplevelstructure.IAUTOSAR;
import com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.arpackage.IARPackage;
import com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.identifiable.IReferrable;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;

public interface IBaseModelHandler {
    IAUTOSAR getRoot();

    IReferrable getObjectByPath(String path);

    String getShortName();

    IARPackage getARPackage();

    String getPath();

    IGBaseObject getParent();

    List<IGBaseObject> getChildren();

    IProject getProject();

    void remove();

    IARPackage addArPackage(String namePath);
    
    boolean isProxy();
    
    String getCategory();
    
    void setShortName(String shortName, boolean withHistory);

	String getOrigin();

	String getDescriptionParagraphs();

	/**
	 * Returns a permission object rather than a boolean so that checkPermission in
	 * AbstractBaseObject can turn its fail reasons into a ReadOnlyException.
	 */
	ModificationPermission canRemove();

	ModificationPermission canSet();

	ModificationPermission canAdd();

	/**
	 * The flag also matches references to elements below this path.
	 */
	Iterator<IGBaseObject> getElementsWithReference(boolean considerPartialPath);

}
