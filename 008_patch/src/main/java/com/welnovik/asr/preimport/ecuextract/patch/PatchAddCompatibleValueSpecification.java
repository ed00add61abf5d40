/*
 * Makes constants used as init values of nonqueued sender and receiver com specs fit the type of
 * the data element they initialise. apply visits the com specs of every R and P port and passes
 * the element's type, the init value and the element to updateCompatibleValueSpecification, which
 * acts only on constant references. A numerical value is converted to an application value for
 * application types, and the reverse for implementation types; otherwise isDatatypeCompatible
 * checks shape and unit recursively. On a mismatch a new zero-valued constant built by
 * createValueSpecification is created, and referConstSpecInPorts points the data element's
 * constant-referencing com specs to it.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.commonstructure.calibrationvalue.SwValueCont;
import autosar40.commonstructure.constants.ApplicationValueSpecification;
import autosar40.commonstructure.constants.ArrayValueSpecification;
import autosar40.commonstructure.constants.ConstantReference;
import autosar40.commonstructure.constants.ConstantSpecification;
import autosar40.commonstructure.constants.NumericalValueSpecification;
import autosar40.commonstructure.constants.RecordValueSpecification;
import autosar40.commonstructure.constants.ValueSpecification;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;
import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.swcomponent.communication.NonqueuedReceiverComSpec;
import autosar40.swcomponent.communication.NonqueuedSenderComSpec;
import autosar40.swcomponent.communication.PPortComSpec;
import autosar40.swcomponent.communication.RPortComSpec;
import autosar40.swcomponent.components.PPortPrototype;
import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.components.RPortPrototype;
import autosar40.swcomponent.datatype.dataprototypes.ApplicationArrayElement;
import autosar40.swcomponent.datatype.dataprototypes.ApplicationRecordElement;
import autosar40.swcomponent.datatype.dataprototypes.AutosarDataPrototype;
import autosar40.swcomponent.datatype.datatypes.ApplicationArrayDataType;
import autosar40.swcomponent.datatype.datatypes.ApplicationDataType;
import autosar40.swcomponent.datatype.datatypes.ApplicationPrimitiveDataType;
import autosar40.swcomponent.datatype.datatypes.ApplicationRecordDataType;
import autosar40.swcomponent.datatype.datatypes.AutosarDataType;
import autosar40.swcomponent.datatype.units.Unit;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * Add compatible value specification based on initValue via reference is not
 * compatible with data element.
 */
public class PatchAddCompatibleValueSpecification extends PatchBase
{

    @Override
    public void apply( SystemModel model )
    {
        // Ports of other kinds, and com specs other than nonqueued receiver or sender ones, are
        // passed over.
        List<PortPrototype> portPrototypes = model.getElementsByType( PortPrototype.class );
        for ( PortPrototype portPrototype : portPrototypes ) {
            if ( portPrototype instanceof RPortPrototype ) {
                for ( RPortComSpec rPortComSpec : ( (RPortPrototype) portPrototype ).getRequiredComSpecs() ) {
                    if ( rPortComSpec instanceof NonqueuedReceiverComSpec ) {
                        NonqueuedReceiverComSpec rPortNonqueuedReceiverComSpec = (NonqueuedReceiverComSpec) rPortComSpec;
                        AutosarDataPrototype dataElement = rPortNonqueuedReceiverComSpec.getDataElement();
                        AutosarDataType type = dataElement.getType();
                        ValueSpecification initValue = rPortNonqueuedReceiverComSpec.getInitValue();
                        updateCompatibleValueSpecification( type, initValue, dataElement );
                    }
                }
            } else if ( portPrototype instanceof PPortPrototype ) {
                for ( PPortComSpec pPortComSpec : ( (PPortPrototype) portPrototype ).getProvidedComSpecs() ) {
                    if ( pPortComSpec instanceof NonqueuedSenderComSpec ) {
                        NonqueuedSenderComSpec pPortNonqueuedSenderComSpec = (NonqueuedSenderComSpec) pPortComSpec;
                        AutosarDataPrototype dataElement = pPortNonqueuedSenderComSpec.getDataElement();
                        AutosarDataType type = dataElement.getType();
                        ValueSpecification initValue = pPortNonqueuedSenderComSpec.getInitValue();
                        updateCompatibleValueSpecification( type, initValue, dataElement );
                    }
                }
            }
        }
    }

    private void updateCompatibleValueSpecification( AutosarDataType type, ValueSpecification initValue, AutosarDataPrototype dataElement )
    {
        // Inline or missing init values are left alone. The change is made on the referenced
        // constant itself, so it affects every user of that constant.
        if ( initValue instanceof ConstantReference ) {
            ConstantSpecification constant = ( (ConstantReference) initValue ).getConstant();
            ValueSpecification valueSpec = constant.getValueSpec();

            // First case: application type with a numerical value; the constant's spec is replaced
            // by an application spec converted from it.
            if ( type instanceof ApplicationDataType && !( valueSpec instanceof ApplicationValueSpecification ) && valueSpec instanceof NumericalValueSpecification ) {
                constant.setValueSpec( EbUtil.createAppValueSpecFromNumValueSpec( (NumericalValueSpecification) valueSpec ) );
                incPatchCount();
            } else if ( type instanceof ImplementationDataType && !( valueSpec instanceof NumericalValueSpecification ) && valueSpec instanceof ApplicationValueSpecification ) {
                constant.setValueSpec( EbUtil.createNumValueSpecFromAppValueSpec( (ApplicationValueSpecification) valueSpec ) );
                incPatchCount();
            } else if ( !isDatatypeCompatible( valueSpec, type ) ) {
                // The new constant goes into the ARPackage enclosing the first fragment of the old
                // constant; if none is found, nothing is created.
                ARPackage arPackage = EbUtil.getParent( EbUtil.getAllFragments( constant ).get( 0 ), ARPackage.class );
                // Build a zero-valued spec shaped like the type; it is null for types that are
                // not application array, record or primitive, and then nothing is created.
                ValueSpecification defaultValueSpec = createValueSpecification( type.getShortName(), type );
                if ( arPackage != null && defaultValueSpec != null ) {
                    // The new constant is named after the data element, and the old constant stays
                    // unchanged for any other users.
                    ConstantSpecification constantSpecification = EbUtil.createConstantSpecification( arPackage, dataElement.getShortName() );
                    constantSpecification.setValueSpec( defaultValueSpec );
                    incPatchCount();
                    Log.get().Info( "ConstantSpecification '" + constantSpecification.getShortName() + "' (" + EbUtil.getArPath( constantSpecification ) + ") has been created." );
                    referConstSpecInPorts( dataElement, constantSpecification );
                }
            }
        }
    }

    /**
     * Looks up every object that refers to the data element and redirects constant-reference init
     * values of nonqueued receiver and sender com specs among them. This includes com specs on
     * other ports using the same data element, not only the one that triggered the patch.
     */
    private void referConstSpecInPorts( AutosarDataPrototype dataElement, ConstantSpecification constantSpecification )
    {
        for ( EObject dataTypeReference : EbUtil.findAllReferences( dataElement ) ) {
            if ( dataTypeReference instanceof NonqueuedReceiverComSpec ) {
                setConstant( constantSpecification, ( (NonqueuedReceiverComSpec) dataTypeReference ).getInitValue() );
                Log.get().Info( "ConstantSpecification '" + constantSpecification.getShortName() + "' (" + EbUtil.getArPath( dataTypeReference.eContainer() ) + ") has been referenced." );
            } else if ( dataTypeReference instanceof NonqueuedSenderComSpec ) {
                setConstant( constantSpecification, ( (NonqueuedSenderComSpec) dataTypeReference ).getInitValue() );
                Log.get().Info( "ConstantSpecification '" + constantSpecification.getShortName() + "' (" + EbUtil.getArPath( dataTypeReference.eContainer() ) + ") has been referenced." );
            }
        }
    }

    private void setConstant( ConstantSpecification constSpec, ValueSpecification valueSpec )
    {
        // Only constant references are repointed; any other init value kind is left as it is.
        if ( valueSpec instanceof ConstantReference ) {
            ( (ConstantReference) valueSpec ).setConstant( constSpec );
        }
    }

    /**
     * Recursive match of a value spec against a type. Primitive application types need an
     * application value with a matching unit. Implementation types accept numerical, record or
     * array values without deeper checks. Application arrays need an array value whose entries all
     * fit the element type. Application records need a record value with one field per element,
     * matched by position. Types of any other kind pass, and a null value spec fails for all four
     * checked kinds.
     */
    private boolean isDatatypeCompatible( ValueSpecification valueSpec, AutosarDataType type )
    {
        if ( type instanceof ApplicationPrimitiveDataType && !( valueSpec instanceof ApplicationValueSpecification ) ) {
            Log.get().Info( "Incompatiable type and value specification %s, %s", type, valueSpec );
            Log.get().Info( "Type and ValueSpec type is mismatched. Type: %s, ValueSpecification: %s", ((AutosarDataType)EbUtil.unwrapSplitableObject(type)).eClass(), valueSpec == null ? null : ((ValueSpecification)EbUtil.unwrapSplitableObject(valueSpec)).eClass() );
            return false;
        }
        if ( type instanceof ImplementationDataType && !( valueSpec instanceof NumericalValueSpecification ) &&
                !( valueSpec instanceof RecordValueSpecification ) && !( valueSpec instanceof ArrayValueSpecification ) ) {
            Log.get().Info( "Incompatiable type and value specification %s, %s", type, valueSpec );
            Log.get().Info( "Type and ValueSpec type is mismatched. Type: %s, ValueSpecification: %s", ((AutosarDataType)EbUtil.unwrapSplitableObject(type)).eClass(), valueSpec == null ? null : ((ValueSpecification)EbUtil.unwrapSplitableObject(valueSpec)).eClass() );
            return false;
        }

        // Only application values reach this point for primitives, so the cast inside the unit
        // check holds.
        if ( type instanceof ApplicationPrimitiveDataType ) {
            return isValueSpecUnitAndTypeUnitAreSame( valueSpec, type );
        } else if ( type instanceof ApplicationArrayDataType ) {
            ApplicationArrayDataType aplnArrayDatatype = (ApplicationArrayDataType) type;
            // This mismatch returns false without logging, unlike the record branch.
            if ( !( valueSpec instanceof ArrayValueSpecification ) ) {
                return false;
            }
            ArrayValueSpecification arrayvalueSpec = (ArrayValueSpecification) valueSpec;
            // An array value with no entries passes, since there is nothing to check.
            for ( ValueSpecification valSpec : arrayvalueSpec.getElements() ) {
                if ( !isDatatypeCompatible( valSpec, aplnArrayDatatype.getElement().getType() ) ) {
                    return false;
                }
            }
        } else if ( type instanceof ApplicationRecordDataType ) {
            ApplicationRecordDataType applnRecordType = (ApplicationRecordDataType) type;
            if ( !( valueSpec instanceof RecordValueSpecification ) ) {
                Log.get().Info( "Incompatiable type and value specification %s, %s", type, valueSpec );
                Log.get().Info( "Type and ValueSpec type is mismatched. Type: %s, ValueSpecification: %s", ((AutosarDataType)EbUtil.unwrapSplitableObject(type)).eClass(), valueSpec == null ? null : ((ValueSpecification)EbUtil.unwrapSplitableObject(valueSpec)).eClass() );
                return false;
            }
            RecordValueSpecification recordValueSpecification = (RecordValueSpecification) valueSpec;
            // Example: a record type with two elements against a record value with three fields
            // fails here before any field is compared.
            if ( applnRecordType.getElements().size() != recordValueSpecification.getFields().size() ) {
                Log.get().Info( "Incompatiable type and value specification %s, %s", type, valueSpec );
                Log.get().Info( "Element count mismatch. Type: %s, ValueSpecification: %s",
                    applnRecordType.getElements().size(), recordValueSpecification.getFields().size() );
                return false;
            }
            // Field i is checked against element i, so field order must follow element order.
            for ( int i = 0; i < applnRecordType.getElements().size(); i++ ) {
                if ( !isDatatypeCompatible( recordValueSpecification.getFields().get( i ),
                    applnRecordType.getElements().get( i ).getType() ) ) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Compares the unit from the type's SwDataDefProps with the unit from the value's SwValueCont.
     * The same reference, including both null, passes, and two non-null units pass when equal.
     * Exactly one null fails, for example a type with a unit and a value without SwValueCont.
     */
    private boolean isValueSpecUnitAndTypeUnitAreSame( ValueSpecification valueSpec, AutosarDataType type )
    {
        Unit unit = EbUtil.getUnitFromSwDataDefProps( ( (ApplicationPrimitiveDataType) type ).getSwDataDefProps() );
        Unit applicationValueSpecificationUnit =
            getUnitFromValueSpecification( (ApplicationValueSpecification) valueSpec );
        if ( applicationValueSpecificationUnit == unit ) {
            return true;
        } else if ( applicationValueSpecificationUnit != null && unit != null ) {
            if ( !applicationValueSpecificationUnit.equals( unit ) ) {
                Log.get().Info( "Incompatiable type and value specification %s, %s", type, valueSpec );
                Log.get().Info( "Type and ValueSpec unit is mismatched. Type: %s, ValueSpecification: %s",
                    unit, applicationValueSpecificationUnit );
                return false;
            }
            return true;
        } else {
            Log.get().Info( "Incompatiable type and value specification %s, %s", type, valueSpec );
            Log.get().Info( "Type and ValueSpec unit is mismatched. Type: %s, ValueSpecification: %s",
                unit, applicationValueSpecificationUnit );
            return false;
        }
    }

    /**
     * Returns null when the value has no SwValueCont, which the unit check treats as having no
     * unit.
     */
    public static Unit getUnitFromValueSpecification( ApplicationValueSpecification applicationValueSpecification )
    {
        SwValueCont swValueCont = applicationValueSpecification.getSwValueCont();
        if ( swValueCont == null ) {
            return null;
        }
        return swValueCont.getUnit();
    }

    /**
     * Builds a default value shaped like the type: array and record types recurse into their
     * element types, primitives become zero values, and any other type yields null.
     */
    protected ValueSpecification createValueSpecification( String name, AutosarDataType constantDataType )
    {
        if ( constantDataType instanceof ApplicationArrayDataType ) {
            return createArrayValueSepcification( name, constantDataType );
        } else if ( constantDataType instanceof ApplicationRecordDataType ) {
            return createRecordValueSpecification( name, constantDataType );
        } else if ( constantDataType instanceof ApplicationPrimitiveDataType ) {
            return createApplicationValueSpecification( name, ( (ApplicationPrimitiveDataType) constantDataType ) );
        }
        return null;
    }

    /**
     * Value "0" carrying the type's own unit, so a freshly built value passes the unit check.
     */
    private ValueSpecification createApplicationValueSpecification( String name,
            ApplicationPrimitiveDataType applicationPrimitiveDataType )
    {
        return EbUtil.createApplicationValueSpec( name, "0",
                EbUtil.getUnitFromSwDataDefProps( applicationPrimitiveDataType.getSwDataDefProps() ) );
    }

    /**
     * One field per record element in element order, matching the count and position checks in
     * isDatatypeCompatible; for example, a record of a primitive and an array of primitives gives
     * fields of 0 and an array value holding one 0.
     */
    private ValueSpecification createRecordValueSpecification( String name, AutosarDataType constantDataType )
    {
        if ( constantDataType instanceof ApplicationRecordDataType ) {
            RecordValueSpecification recordValueSpecification =
                Autosar40Factory.eINSTANCE.createRecordValueSpecification();
            EList<ApplicationRecordElement> applicationRecordElements =
                ( (ApplicationRecordDataType) constantDataType ).getElements();
            for ( ApplicationRecordElement applicationRecordElement : applicationRecordElements ) {
                recordValueSpecification.getFields().add(
                    createValueSpecification( applicationRecordElement.getShortName(),
                        applicationRecordElement.getType() ) );
            }
            return recordValueSpecification;
        }
        return null;
    }

    /**
     * The array value holds exactly one entry built from the element type, whatever the array's
     * declared size, and its short label is the type's short name.
     */
    private ValueSpecification createArrayValueSepcification( String name, AutosarDataType constantDataType )
    {
        if ( constantDataType instanceof ApplicationArrayDataType ) {
            ArrayValueSpecification arrayValueSpecification =
                Autosar40Factory.eINSTANCE.createArrayValueSpecification();
            arrayValueSpecification.setShortLabel( constantDataType.getShortName() );
            ApplicationArrayElement arrayElement =
                ( (ApplicationArrayDataType) constantDataType ).getElement();
            arrayValueSpecification.getElements().add(
                createValueSpecification( arrayElement.getShortName(), arrayElement.getType() ) );
            return arrayValueSpecification;
        }
        return null;
    }
}
