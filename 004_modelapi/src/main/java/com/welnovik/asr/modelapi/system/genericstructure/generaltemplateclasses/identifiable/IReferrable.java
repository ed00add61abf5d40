package com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.identifiable;

import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.modelapi.generic.exceptions.ReadOnlyException;

import java.util.Iterator;

/**
 * Object with a short name, reachable by path and referenced by other elements.
 */
public interface IReferrable extends IGBaseObject {
    /**
     * Property keys for the short name and its fragments.
     */
    static final String SHORT_NAME = "shortName"; //$NON-NLS-1$
    static final String SHORT_NAME_FRAGMENTS = "shortNameFragments"; //$NON-NLS-1$

    String getShortName();

    void setShortName(String shortName) throws ReadOnlyException;

    /**
     * The flag controls whether short name fragments are set along with the name.
     */
    void setShortName(String shortName, boolean withFragments) throws ReadOnlyException;

    boolean isShortNameOptional();

    boolean isShortNameSet();

    void unsetShortName();

    boolean isShortNameFragmentsOptional();

    String getPath();

    /**
     * Elements referring to this one; the flag widens the search to references to elements
     * below this path.
     */
    Iterator<IGBaseObject> getElementsWithReference(boolean considerPartialPath);
}
