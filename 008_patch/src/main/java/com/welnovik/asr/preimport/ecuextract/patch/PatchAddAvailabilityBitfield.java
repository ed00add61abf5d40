/*
 * Adds an application-level record element for every implementation sub-element named
 * availabilityBitfield. apply stores the model's first DataTypeMappingSet in a field. For each
 * matching sub-element it finds the application record mapped to the enclosing implementation type
 * and passes both to patchImplType. That method finds or creates an application primitive for the
 * bitfield's base type, adding a new mapping to the stored set when it creates one. It then finds
 * or creates a fixed-size application array of that primitive with the matching size, and
 * createApplicationRecordElement puts a record element of that array type at the front of the
 * record.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.commonstructure.datadefproperties.SwDataDefPropsConditional;
import autosar40.commonstructure.implementationdatatypes.ArraySizeSemanticsEnum;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataTypeElement;
import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.swcomponent.datatype.dataprototypes.ApplicationArrayElement;
import autosar40.swcomponent.datatype.dataprototypes.ApplicationRecordElement;
import autosar40.swcomponent.datatype.datatypes.ApplicationArrayDataType;
import autosar40.swcomponent.datatype.datatypes.ApplicationPrimitiveDataType;
import autosar40.swcomponent.datatype.datatypes.ApplicationRecordDataType;
import autosar40.swcomponent.datatype.datatypes.DataTypeMap;
import autosar40.swcomponent.datatype.datatypes.DataTypeMappingSet;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.List;

/**
 *  Create ApplicationDataType for availability bitfield information.
 */
public class PatchAddAvailabilityBitfield extends PatchBase
{
    /**
     * Short name that marks the implementation sub-element to patch; the created application array
     * element and record element use the same name as literal strings.
     */
    public static final String AVAILABILITY_BITFIELD_DATA_TYPE_SHORT_NAME = "availabilityBitfield";
    /**
     * Prefix of created application array names; the array size text is appended to it.
     */
    public static final String APPT_DT_AVAILABILITY_BITFIELD_PREFIX       = "ADT_availabilityBitfield_";
    
    /**
     * First DataTypeMappingSet found in the model, set at the start of apply before any patching,
     * so newly created primitive-to-implementation mappings can be appended to it.
     */
    DataTypeMappingSet m_DataTypeMappingSet;
    ARPackage m_ApplicationdatatypePackage;
    
    
    @Override
    public void apply(SystemModel model)
    {
        List<ARObject> elements = model.getElementsByType(ARObject.class);

        m_DataTypeMappingSet = EbUtil.getFirst(elements, DataTypeMappingSet.class);
        
        //Search for ImplementationDataTypes containing an availabilityBitfield sub element
        for (ImplementationDataType implementationdatatype : EbUtil.filterElements(elements, ImplementationDataType.class)) {
            for ( ImplementationDataTypeElement element : implementationdatatype.getSubElements()) {
                
                if (element.getShortName().equals(AVAILABILITY_BITFIELD_DATA_TYPE_SHORT_NAME)) {
                    // The application record comes from the first DataTypeMap that references the
                    // enclosing implementation type; the cast requires that mapped application
                    // type to be a record.
                    DataTypeMap applicationRecordMap = EbUtil.getFirst(EbUtil.findAllReferences(implementationdatatype,DataTypeMap.class ));
                    ApplicationRecordDataType applicationRecord = (ApplicationRecordDataType)applicationRecordMap.getApplicationDataType();
                    patchImplType( implementationdatatype, element, applicationRecord);
                    incPatchCount();
                }
            }
        }
    }

    private void patchImplType( ImplementationDataType implementationdatatype, ImplementationDataTypeElement element, ApplicationRecordDataType applicationRecord )
    {
        // Base type of the bitfield is the implementation type referenced by the first
        // SwDataDefProps variant of the element's first sub-element, so the element needs at least
        // one sub-element with at least one variant.
        ImplementationDataType implDatatType = (ImplementationDataType) element.getSubElements().get(0).getSwDataDefProps().getSwDataDefPropsVariants().get(0).getImplementationDataType();
        ApplicationPrimitiveDataType applPrimiv = null;
        
        // If several mappings reference the base type, the last one visited decides the primitive.
        for ( DataTypeMap dataTypeMap : EbUtil.findAllReferences(implDatatType, DataTypeMap.class )) {
            applPrimiv = (ApplicationPrimitiveDataType) dataTypeMap.getApplicationDataType();
        }

        // With no existing mapping, a primitive named APPL_ plus the base type name is created
        // (for example APPL_uint8 for uint8), placed in /ApplicationDataTypes and mapped to the
        // base type in the stored mapping set.
        if ( applPrimiv == null) {
            Log.get().Info( "Creating new ApplicationDatatype for " + EbUtil.getArPath(implDatatType));
            
            applPrimiv = Autosar40Factory.eINSTANCE.createApplicationPrimitiveDataType();
            applPrimiv.unsetUuid();
            applPrimiv.setShortName( "APPL_" + implDatatType.getShortName());
            applPrimiv.setCategory( "VALUE" );
            applPrimiv = (ApplicationPrimitiveDataType) EbUtil.getMergedObject(applPrimiv);
            m_Model.getOrCreatePackage("/ApplicationDataTypes").getElements().add(applPrimiv);

            DataTypeMap mapping =  (DataTypeMap) EbUtil.getMergedObject(Autosar40Factory.eINSTANCE.createDataTypeMap());
            m_DataTypeMappingSet.getDataTypeMaps().add(mapping);

            mapping.setApplicationDataType(applPrimiv);
            mapping.setImplementationDataType(implDatatType);
        }

        // The array size is kept as text. It is taken from the bitfield element first, else from
        // its first sub-element; if neither has one, an error is counted and the size stays "0",
        // so an array of size 0 is looked up or created.
        String arraySize = "0";
        if ( element.getArraySize() != null ) {

            arraySize = element.getArraySize().getMixedText();
        }
        else if ( element.getSubElements().get(0).getArraySize() != null ) {
            arraySize = element.getSubElements().get(0).getArraySize().getMixedText();
        }
        else {
            Log.get().Error( "Missing array size for " + EbUtil.getArPath(element));
            incErrorCount();
        }
            
        
        ApplicationArrayDataType applArray = null;

        // Reuse an application array whose element is typed by this primitive and whose maximum
        // element count text equals the size string; the comparison is textual, so "8" and "08" do
        // not match, and the last match wins.
        for ( ApplicationArrayElement applicationArrrayElement : EbUtil.findAllReferences(applPrimiv,ApplicationArrayElement.class)) {
            if ( applicationArrrayElement.getMaxNumberOfElements() != null && applicationArrrayElement.getMaxNumberOfElements().getMixedText().equals(arraySize)) {
                applArray = applicationArrrayElement.getApplicationArrayDataType();
                Log.get().Info("Using existing ApplicationArrayDataType: " + applArray.getShortName());
            }
        }
        
        if ( applArray == null) {
            Log.get().Info("Creating new ApplicationArrayDataType: " + APPT_DT_AVAILABILITY_BITFIELD_PREFIX + arraySize);

            applArray = (ApplicationArrayDataType) EbUtil.getMergedObject( Autosar40Factory.eINSTANCE.createApplicationArrayDataType());
            
            applArray.unsetUuid();
            // Names look like ADT_availabilityBitfield_8 for size 8.
            applArray.setShortName(APPT_DT_AVAILABILITY_BITFIELD_PREFIX + arraySize);
            applArray.setCategory( "ARRAY" );
            {                
                // The new array goes into the same package as the primitive, using the unwrapped
                // package and array objects.
                EbUtil.unwrapSplitableObject(applPrimiv.getARPackage()).getElements().add( EbUtil.unwrapSplitableObject(applArray) );
                    
            }
            
            ApplicationArrayElement arrayelement = (ApplicationArrayElement) EbUtil.getMergedObject( Autosar40Factory.eINSTANCE.createApplicationArrayElement());
            arrayelement.setShortName("availabilityBitfield");
            arrayelement.unsetUuid();
            arrayelement.setType(applPrimiv);
            arrayelement.setCategory( "VALUE" );
            // Fixed size with the size text as maximum count, which lets the lookup above find
            // this array for a later bitfield with the same base type and size.
            arrayelement.setArraySizeSemantics( ArraySizeSemanticsEnum.FIXED_SIZE);
            arrayelement.setMaxNumberOfElements( EbUtil.createPositiveIntegerValueVariationPoint(arraySize));
            applArray.setElement(arrayelement);
            
        }

        createApplicationRecordElement ( applArray, applicationRecord);
    }

    /**
     * Inserts at index 0 so the new element precedes the record's existing elements; each call
     * adds another element, once per matching sub-element visited.
     */
    private void createApplicationRecordElement( ApplicationArrayDataType applicationDataType, ApplicationRecordDataType applicationRecord )
    {
        ApplicationRecordElement applicationRecordElement = ( ApplicationRecordElement ) 
        EbUtil.getMergedObject( Autosar40Factory.eINSTANCE.createApplicationRecordElement() );
        
        applicationRecordElement.setShortName( "availabilityBitfield" );
        applicationRecordElement.unsetUuid();
        applicationRecordElement.setType(applicationDataType);
        applicationRecord.getElements().add(0, applicationRecordElement);
    }
    
}
