/*
 * Builds a record value specification from fields given either as ready values or as factories
 * that are run during doCreate.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.constants.RecordValueSpecification;
import autosar40.commonstructure.constants.ValueSpecification;

import java.util.ArrayList;
import java.util.List;

/**
 * @see RecordValueSpecification
 */
public class RecordValueSpecificationFactory
        extends ValueSpecificationFactory<RecordValueSpecificationFactory, RecordValueSpecification> {

    List<ValueSpecification> Fields = new ArrayList<ValueSpecification>();
    List<ValueSpecificationFactory<?, ?>> FieldFactories = new ArrayList<ValueSpecificationFactory<?, ?>>();

    @Override
    protected void doCreate(RecordValueSpecification Element) {
        // Ready fields are added first and factory-built fields after them, each group in call
        // order. So Field(a), Field(facB), Field(c) gives a, then c, then facB's result.
        Element.getFields().addAll(Fields);
        for (ValueSpecificationFactory<?, ?> fac : FieldFactories) {
            Element.getFields().add(fac.create());
        }
    }

    public RecordValueSpecificationFactory Field(ValueSpecification Field) {
        Fields.add(Field);
        return this;
    }

    public RecordValueSpecificationFactory Field(ValueSpecificationFactory<?, ?> Field) {
        FieldFactories.add(Field);
        return this;
    }
}
