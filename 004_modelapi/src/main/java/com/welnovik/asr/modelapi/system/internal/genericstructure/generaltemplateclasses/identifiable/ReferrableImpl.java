/*
 * Short-name and path access for referrable model elements, with every read and write sent to the
 * model handler from getModelHandler(). Each write first passes canSet() through checkPermission
 * and then forwards the new name, and the one-argument setter always passes false for
 * updateReferences. Both optional flags report false, so neither the short name nor its fragments
 * is optional here.
 */
package com.welnovik.asr.modelapi.system.internal.genericstructure.generaltemplateclasses.identifiable;

import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.modelapi.generic.exceptions.ReadOnlyException;
import com.welnovik.asr.modelapi.internal.generic.AbstractBaseObject;
import com.welnovik.asr.modelapi.internal.generic.IBaseModelHandler;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;
import com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.identifiable.IReferrable;
import com.google.common.base.Strings;

import java.util.Iterator;

public abstract class ReferrableImpl<A extends IBaseModelHandler>
        extends AbstractBaseObject<A>
        implements IReferrable {
    public ReferrableImpl(final IInternalObject<?> internalInstance) {
        super(internalInstance);
    }

    @Override
    public boolean isShortNameFragmentsOptional() {
        return false;
    }

    @Override
    public boolean isShortNameOptional() {
        return false;
    }

    @Override
    public String getShortName() {
        return getModelHandler().getShortName();
    }

    @Override
    public String getPath() {
        return getModelHandler().getPath();
    }


    @Override
    public boolean isShortNameSet() {
        // Uses Guava's null-or-empty check, so null and "" count as unset, while a blank " "
        // counts as set.
        return !Strings.isNullOrEmpty(getShortName());
    }

    @Override
    public void setShortName(final String value) throws ReadOnlyException {
        // The check runs before the handler call, so the name is forwarded only once
        // checkPermission returns.
        checkPermission(canSet());
        getModelHandler().setShortName(value, false);
    }

    @Override
    public void setShortName(final String value, final boolean updateReferences) throws ReadOnlyException {
        checkPermission(canSet());
        getModelHandler().setShortName(value, updateReferences);
    }

    /**
     * Leaves the handler untouched, so isShortNameSet() keeps reporting whatever name is stored.
     */
    @Override
    public void unsetShortName() {
        // nothing to do
    }

    @Override
    public Iterator<IGBaseObject> getElementsWithReference(final boolean considerPartialPath) {
        return getModelHandler().getElementsWithReference(considerPartialPath);
    }
}
