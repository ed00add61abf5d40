/*
 * Wraps a string or enumeration configuration parameter. For enumeration definitions the allowed
 * values are the definition's literal short names, restricted to those the model handler reports
 * as possible; other definitions have no possible values. A value counts as set only when the base
 * check passes and the string is non-empty.
 */
package com.welnovik.asr.modelapi.internal.ecuc.conf;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfParameterValueString;
import com.welnovik.asr.modelapi.ecuc.def.IGDefParamEnum;
import com.welnovik.asr.modelapi.ecuc.def.IGDefParamEnumLiteral;
import com.welnovik.asr.modelapi.ecuc.def.IGDefParameter;
import com.welnovik.asr.modelapi.internal.generic.IConfModelHandler;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;
import com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.identifiable.IReferrable;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class GConfParameterTextual extends AbstractConfParameterValue<String> implements IGConfParameterValueString {

    /**
     * Creates a conf parameter value object.
     * 
     * @param internalInstance
     *            the wrapped internal object, cannot be <code>null</code>
     */
    public GConfParameterTextual(IInternalObject<?> internalInstance) {
        super(internalInstance);
    }

    @Override
    public Set<String> getPossibleValues() {
        // Example: literals A, B, C and handler values {B, C, D} give {B, C}.
        IGDefParameter<?> definition = getDefinition();
        if (definition instanceof IGDefParamEnum) {
            return getIntersection(((IGDefParamEnum) definition).getLiterals(),
                    internalGetPossibleValues((IGDefParamEnum) definition));
        } else {
            return Collections.emptySet();
        }
    }

    @Override
    public boolean isSetPossibleValues() {
        // Recomputes the whole intersection on each call, so an enumeration whose literals and
        // handler values share nothing reports false.
        return !getPossibleValues().isEmpty();
    }

    @Override
    public String getValue() {
        return getModelHandler().getValue();
    }

    @Override
    public boolean isSet() {
        // Short-circuiting keeps getValue from being read when the base check already fails; an
        // empty string counts as unset.
        return super.isSet() && !getValue().isEmpty();
    }

    private Set<String> getIntersection(List<IGDefParamEnumLiteral> literals, Set<String> rangeValues) {
        // Collecting into a set drops the literal order and collapses duplicate short names.
        return literals.stream().map(IReferrable::getShortName).filter((
                String elementName) -> rangeValues.contains(elementName)).collect(Collectors.toSet());
    }

    private Set<String> internalGetPossibleValues(IGDefParamEnum definition) {
        return ((IConfModelHandler) getModelHandler()).getConfPossibleValues(definition);
    }

    @Override
    public String getDefaultValue() {
        return ((IConfModelHandler) getModelHandler()).getDefaultValue(getDefinition());
    }
}
