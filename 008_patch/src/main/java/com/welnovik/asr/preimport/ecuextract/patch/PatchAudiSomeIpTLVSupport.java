/*
 * Copies SOME/IP TLV settings, stored as special data groups in admin data, into the matching
 * model attributes. One pass over all ARObjects handles two cases.
 * SOMEIPTransformationISignalProps read a TlvDataIdDefinition group to set the dynamic-length flag
 * and create TLV data id definitions. Other identifiables with admin data get
 * isStructWithOptionalElement and isOptional. Every write to the first signal-props variant
 * requires that variant to exist and be a SOMEIPTransformationISignalPropsConditional.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataTypeElement;
import autosar40.genericstructure.generaltemplateclasses.admindata.AdminData;
import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sd;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sdg;
import autosar40.swcomponent.datatype.dataprototypes.ApplicationRecordElement;
import autosar40.swcomponent.datatype.dataprototypes.VariableDataPrototype;
import autosar40.swcomponent.portinterface.ArgumentDataPrototype;
import autosar40.system.transformer.SOMEIPTransformationISignalProps;
import autosar40.system.transformer.SOMEIPTransformationISignalPropsConditional;
import autosar40.system.transformer.TlvDataIdDefinition;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;
import com.welnovik.asr.preimport.ecuextract.core.annotation.PatchIsHidden;

import java.util.List;

@PatchIsHidden
public class PatchAudiSomeIpTLVSupport extends PatchBase {

  @Override
  public void apply(SystemModel systemModel) {

    // Signal props are tested first, so they never enter the identifiable branch.
    for (ARObject arobject : systemModel.getElementsByType(ARObject.class)) {

      // If element of type SOMEIPTransformationISignalProps
      if (arobject instanceof SOMEIPTransformationISignalProps) {
        SOMEIPTransformationISignalProps isignalProps = (SOMEIPTransformationISignalProps) arobject;

        List<Sdg> sdgList = EbUtil.getSdgs(isignalProps.getAdminData());
        for (Sdg sdg : sdgList) {
          // The group id must match exactly, including case; props holding several such groups are
          // processed once per group.
          if (sdg.getGid().equals("TlvDataIdDefinition")) {

            Sd isDynSizeDef = EbUtil.getSd(sdg, "isDynamicLengthFieldSize");
            // Boolean.valueOf yields true only for the text true in any case; any other value, or
            // none, gives false.
            if (isDynSizeDef != null) {
              ((SOMEIPTransformationISignalPropsConditional) isignalProps.getSomeipTransformationISignalPropsVariants().get(0))
                  .setIsDynamicLengthFieldSize(Boolean.valueOf(isDynSizeDef.getValue()));
              Log.get().Debug("Setting IsDynamicLengthFieldSize for SOMEIPTransformationISignalPropsVariant  to : '" + Boolean.valueOf(isDynSizeDef.getValue()) + "'");
              incPatchCount();
            }

            // Argument and record-element groups are both optional, since addTlvDataIds does
            // nothing for a null group.
            Sdg tlvArgument = EbUtil.getSdg(sdg, "TlvArgument");
            addTlvDataIds(tlvArgument, isignalProps);

            Sdg tlvRecordElem = EbUtil.getSdg(sdg, "TlvRecordElement");
            addTlvDataIds(tlvRecordElem, isignalProps);
          }
        }
      }
      else if (arobject instanceof Identifiable) {
        Identifiable identObject = (Identifiable) arobject;

        // Objects without admin data are skipped entirely.
        if (identObject.getAdminData() != null) {
          AdminData adminData = identObject.getAdminData();

          if (identObject instanceof ImplementationDataType) {
            Sdg structureProps = EbUtil.getSdg(adminData, "StructureProperties");
            if (structureProps != null) {
              Sd isStructWithOptionalELement = EbUtil.getSd(structureProps, "isStructWithOptionalElement");
              if (isStructWithOptionalELement != null) {
                ((ImplementationDataType) identObject).setIsStructWithOptionalElement(Boolean.valueOf(isStructWithOptionalELement.getValue()));
                Log.get().Debug("Setting IsStructWithOptionalElement for ImplementationDataType '" +
                    ((ImplementationDataType) identObject).getShortName() + "' to : '" + Boolean.valueOf(isStructWithOptionalELement.getValue()) +
                    "'");
                incPatchCount();
              }
            }
          }

          // Called for every identifiable with admin data, including ImplementationDataType,
          // though only some element kinds are changed.
          setIsOptional(identObject, adminData);

        }
      }
    }
  }

  /**
   * Builds one TlvDataIdDefinition from a group whose first SDX reference names the target and
   * whose TLV-ID entry gives the id. A group with no contents or no references is ignored.
   */
  private void addTlvDataIds(Sdg tlvSdg, SOMEIPTransformationISignalProps isignalProps) {
    if (tlvSdg != null && tlvSdg.getSdgContentsType() != null && tlvSdg.getSdgContentsType().getSdxs().size() > 0) {
      TlvDataIdDefinition tlvDataIds = Autosar40Factory.eINSTANCE.createTlvDataIdDefinition();

      // Only the first SDX reference is used; any further references in the group are ignored.
      Referrable sdxRef = (Referrable) tlvSdg.getSdgContentsType().getSdxs().get(0);
      Sd idDef = EbUtil.getSd(tlvSdg, "TLV-ID");
      // Without an id, the definition built above is dropped and nothing is added or counted.
      if (idDef == null) {
        Log.get().Warning("Missing TlvID. Skipping element '%s'", tlvSdg);
        return;
      }

      // For arguments and record elements, the definition is added to the variant list here and
      // again after the id is set. The count rises once for the reference and once for the id.
      if (sdxRef instanceof ArgumentDataPrototype) {
        tlvDataIds.setTlvArgument((ArgumentDataPrototype) sdxRef);
        ((SOMEIPTransformationISignalPropsConditional) isignalProps.getSomeipTransformationISignalPropsVariants().get(0)).getTlvDataIds()
            .add(tlvDataIds);
        Log.get().Debug("Setting TlvArgument for TlvDataIdDefinition  to : '" + EbUtil.getArPath(sdxRef) + "'");
        incPatchCount();

      }
      else if (sdxRef instanceof ApplicationRecordElement) {
        tlvDataIds.setTlvRecordElement((ApplicationRecordElement) sdxRef);
        ((SOMEIPTransformationISignalPropsConditional) isignalProps.getSomeipTransformationISignalPropsVariants().get(0)).getTlvDataIds().add(tlvDataIds);
        Log.get().Debug("Setting TlvRecordElement for TlvDataIdDefinition  to : '" + EbUtil.getArPath(sdxRef) + "'");
        incPatchCount();
      }
      else if (sdxRef instanceof VariableDataPrototype) {
        // VariableDataPrototype is not handled

      }
      else {
        // Unhandled kinds only log a message; like VariableDataPrototype, they still fall through
        // to get an id and be added without a reference.
        Log.get().DebugWarning("Unhandled argumentDataPrototype:" + sdxRef.getClass().getSimpleName());
      }

      // Long.valueOf throws NumberFormatException when the value is not a decimal long, such as
      // 0x10; a value of 5 yields id 5.
      tlvDataIds.setId(Long.valueOf(idDef.getValue()));
      ((SOMEIPTransformationISignalPropsConditional) isignalProps.getSomeipTransformationISignalPropsVariants().get(0)).getTlvDataIds().add(tlvDataIds);
      Log.get().Debug("Setting ID for TlvDataIdDefinition  to : '" + Long.valueOf(idDef.getValue()) + "'");
      incPatchCount();

    }
  }

  /**
   * Reads StructureElementProperties/isOptional from the given admin data and parses it once. The
   * value is applied only to an ApplicationRecordElement or ImplementationDataTypeElement;
   * otherwise nothing changes or is counted.
   */
  private void setIsOptional(Identifiable identObject, AdminData adminData) {
    Sdg structureElemProps = EbUtil.getSdg(adminData, "StructureElementProperties");
    if (structureElemProps != null) {
      Sd isOptional = EbUtil.getSd(structureElemProps, "isOptional");
      if (isOptional != null) {
        Boolean isOptionalvalue = Boolean.valueOf(isOptional.getValue());
        if (identObject instanceof ApplicationRecordElement) {
          ((ApplicationRecordElement) identObject).setIsOptional(isOptionalvalue);
          Log.get().Debug("Setting IsOptional for ApplicationRecordElement '" + ((ApplicationRecordElement) identObject).getShortName() + "' to : '" + isOptionalvalue + "'");
          incPatchCount();
        }
        else if (identObject instanceof ImplementationDataTypeElement) {
          ((ImplementationDataTypeElement) identObject).setIsOptional(isOptionalvalue);
          Log.get().Debug(
              "Setting IsOptional for ImplementationDataTypeElement '" + ((ImplementationDataTypeElement) identObject).getShortName() + "' to : '" + isOptionalvalue +
                  "'");
          incPatchCount();
        }

      }

    }
  }

}
