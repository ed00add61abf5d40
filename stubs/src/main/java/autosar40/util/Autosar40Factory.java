// Stand-in for the AUTOSAR metamodel library: the model factory (also EMF's EFactory of Autosar40Package).
package autosar40.util;

import autosar40.autosartoplevelstructure.AUTOSAR;
import autosar40.autosartoplevelstructure.impl.AUTOSARImpl;
import autosar40.commonstructure.basetypes.BaseTypeDirectDefinition;
import autosar40.commonstructure.basetypes.impl.BaseTypeDirectDefinitionImpl;
import autosar40.commonstructure.calibrationvalue.SwValueCont;
import autosar40.commonstructure.calibrationvalue.SwValues;
import autosar40.commonstructure.calibrationvalue.impl.SwValueContImpl;
import autosar40.commonstructure.calibrationvalue.impl.SwValuesImpl;
import autosar40.commonstructure.constants.ApplicationValueSpecification;
import autosar40.commonstructure.constants.ArrayValueSpecification;
import autosar40.commonstructure.constants.ConstantReference;
import autosar40.commonstructure.constants.ConstantSpecification;
import autosar40.commonstructure.constants.NumericalOrText;
import autosar40.commonstructure.constants.NumericalValueSpecification;
import autosar40.commonstructure.constants.RecordValueSpecification;
import autosar40.commonstructure.constants.impl.ApplicationValueSpecificationImpl;
import autosar40.commonstructure.constants.impl.ArrayValueSpecificationImpl;
import autosar40.commonstructure.constants.impl.ConstantReferenceImpl;
import autosar40.commonstructure.constants.impl.ConstantSpecificationImpl;
import autosar40.commonstructure.constants.impl.NumericalOrTextImpl;
import autosar40.commonstructure.constants.impl.NumericalValueSpecificationImpl;
import autosar40.commonstructure.constants.impl.RecordValueSpecificationImpl;
import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.commonstructure.datadefproperties.SwDataDefPropsConditional;
import autosar40.commonstructure.datadefproperties.impl.SwDataDefPropsConditionalImpl;
import autosar40.commonstructure.datadefproperties.impl.SwDataDefPropsImpl;
import autosar40.commonstructure.filter.DataFilter;
import autosar40.commonstructure.filter.impl.DataFilterImpl;
import autosar40.commonstructure.globalconstraints.DataConstr;
import autosar40.commonstructure.globalconstraints.DataConstrRule;
import autosar40.commonstructure.globalconstraints.InternalConstrs;
import autosar40.commonstructure.globalconstraints.impl.DataConstrImpl;
import autosar40.commonstructure.globalconstraints.impl.DataConstrRuleImpl;
import autosar40.commonstructure.globalconstraints.impl.InternalConstrsImpl;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataTypeElement;
import autosar40.commonstructure.implementationdatatypes.impl.ImplementationDataTypeElementImpl;
import autosar40.commonstructure.implementationdatatypes.impl.ImplementationDataTypeImpl;
import autosar40.diagnosticextract.dcm.DiagnosticSession;
import autosar40.diagnosticextract.dcm.diagnosticservice.sessioncontrol.DiagnosticSessionControl;
import autosar40.diagnosticextract.dcm.diagnosticservice.sessioncontrol.impl.DiagnosticSessionControlImpl;
import autosar40.diagnosticextract.dcm.impl.DiagnosticSessionImpl;
import autosar40.genericstructure.generaltemplateclasses.admindata.AdminData;
import autosar40.genericstructure.generaltemplateclasses.admindata.impl.AdminDataImpl;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.genericstructure.generaltemplateclasses.arpackage.impl.ARPackageImpl;
import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.languagedatamodel.LOverviewParagraph;
import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.languagedatamodel.impl.LOverviewParagraphImpl;
import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.multilanguagedata.MultiLanguageOverviewParagraph;
import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.multilanguagedata.impl.MultiLanguageOverviewParagraphImpl;
import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.singlelanguagedata.SingleLanguageUnitNames;
import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.singlelanguagedata.impl.SingleLanguageUnitNamesImpl;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sd;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sdg;
import autosar40.genericstructure.generaltemplateclasses.specialdata.SdgCaption;
import autosar40.genericstructure.generaltemplateclasses.specialdata.SdgContents;
import autosar40.genericstructure.generaltemplateclasses.specialdata.impl.SdImpl;
import autosar40.genericstructure.generaltemplateclasses.specialdata.impl.SdgCaptionImpl;
import autosar40.genericstructure.generaltemplateclasses.specialdata.impl.SdgContentsImpl;
import autosar40.genericstructure.generaltemplateclasses.specialdata.impl.SdgImpl;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.BooleanValueVariationPoint;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.LimitValueVariationPoint;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.NumericalValueVariationPoint;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.PositiveIntegerValueVariationPoint;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.impl.BooleanValueVariationPointImpl;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.impl.LimitValueVariationPointImpl;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.impl.NumericalValueVariationPointImpl;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.impl.PositiveIntegerValueVariationPointImpl;
import autosar40.swcomponent.communication.NonqueuedReceiverComSpec;
import autosar40.swcomponent.communication.NonqueuedSenderComSpec;
import autosar40.swcomponent.communication.impl.NonqueuedReceiverComSpecImpl;
import autosar40.swcomponent.communication.impl.NonqueuedSenderComSpecImpl;
import autosar40.swcomponent.components.PPortPrototype;
import autosar40.swcomponent.components.RPortPrototype;
import autosar40.swcomponent.components.impl.PPortPrototypeImpl;
import autosar40.swcomponent.components.impl.RPortPrototypeImpl;
import autosar40.swcomponent.components.instancerefs.PModeGroupInAtomicSwcInstanceRef;
import autosar40.swcomponent.components.instancerefs.POperationInAtomicSwcInstanceRef;
import autosar40.swcomponent.components.instancerefs.RModeGroupInAtomicSWCInstanceRef;
import autosar40.swcomponent.components.instancerefs.ROperationInAtomicSwcInstanceRef;
import autosar40.swcomponent.components.instancerefs.RVariableInAtomicSwcInstanceRef;
import autosar40.swcomponent.components.instancerefs.impl.PModeGroupInAtomicSwcInstanceRefImpl;
import autosar40.swcomponent.components.instancerefs.impl.POperationInAtomicSwcInstanceRefImpl;
import autosar40.swcomponent.components.instancerefs.impl.RModeGroupInAtomicSWCInstanceRefImpl;
import autosar40.swcomponent.components.instancerefs.impl.ROperationInAtomicSwcInstanceRefImpl;
import autosar40.swcomponent.components.instancerefs.impl.RVariableInAtomicSwcInstanceRefImpl;
import autosar40.swcomponent.composition.CompositionSwComponentType;
import autosar40.swcomponent.composition.DelegationSwConnector;
import autosar40.swcomponent.composition.impl.CompositionSwComponentTypeImpl;
import autosar40.swcomponent.composition.impl.DelegationSwConnectorImpl;
import autosar40.swcomponent.composition.instancerefs.PPortInCompositionInstanceRef;
import autosar40.swcomponent.composition.instancerefs.RPortInCompositionInstanceRef;
import autosar40.swcomponent.composition.instancerefs.impl.PPortInCompositionInstanceRefImpl;
import autosar40.swcomponent.composition.instancerefs.impl.RPortInCompositionInstanceRefImpl;
import autosar40.swcomponent.datatype.computationmethod.Compu;
import autosar40.swcomponent.datatype.computationmethod.CompuConst;
import autosar40.swcomponent.datatype.computationmethod.CompuConstTextContent;
import autosar40.swcomponent.datatype.computationmethod.CompuMethod;
import autosar40.swcomponent.datatype.computationmethod.CompuNominatorDenominator;
import autosar40.swcomponent.datatype.computationmethod.CompuRationalCoeffs;
import autosar40.swcomponent.datatype.computationmethod.CompuScale;
import autosar40.swcomponent.datatype.computationmethod.CompuScaleConstantContents;
import autosar40.swcomponent.datatype.computationmethod.CompuScaleRationalFormula;
import autosar40.swcomponent.datatype.computationmethod.CompuScales;
import autosar40.swcomponent.datatype.computationmethod.impl.CompuConstImpl;
import autosar40.swcomponent.datatype.computationmethod.impl.CompuConstTextContentImpl;
import autosar40.swcomponent.datatype.computationmethod.impl.CompuImpl;
import autosar40.swcomponent.datatype.computationmethod.impl.CompuMethodImpl;
import autosar40.swcomponent.datatype.computationmethod.impl.CompuNominatorDenominatorImpl;
import autosar40.swcomponent.datatype.computationmethod.impl.CompuRationalCoeffsImpl;
import autosar40.swcomponent.datatype.computationmethod.impl.CompuScaleConstantContentsImpl;
import autosar40.swcomponent.datatype.computationmethod.impl.CompuScaleImpl;
import autosar40.swcomponent.datatype.computationmethod.impl.CompuScaleRationalFormulaImpl;
import autosar40.swcomponent.datatype.computationmethod.impl.CompuScalesImpl;
import autosar40.swcomponent.datatype.dataprototypes.ApplicationArrayElement;
import autosar40.swcomponent.datatype.dataprototypes.ApplicationRecordElement;
import autosar40.swcomponent.datatype.dataprototypes.VariableDataPrototype;
import autosar40.swcomponent.datatype.dataprototypes.impl.ApplicationArrayElementImpl;
import autosar40.swcomponent.datatype.dataprototypes.impl.ApplicationRecordElementImpl;
import autosar40.swcomponent.datatype.dataprototypes.impl.VariableDataPrototypeImpl;
import autosar40.swcomponent.datatype.datatypes.ApplicationArrayDataType;
import autosar40.swcomponent.datatype.datatypes.ApplicationPrimitiveDataType;
import autosar40.swcomponent.datatype.datatypes.DataTypeMap;
import autosar40.swcomponent.datatype.datatypes.impl.ApplicationArrayDataTypeImpl;
import autosar40.swcomponent.datatype.datatypes.impl.ApplicationPrimitiveDataTypeImpl;
import autosar40.swcomponent.datatype.datatypes.impl.DataTypeMapImpl;
import autosar40.swcomponent.datatype.units.Unit;
import autosar40.swcomponent.datatype.units.impl.UnitImpl;
import autosar40.swcomponent.portinterface.SenderReceiverInterface;
import autosar40.swcomponent.portinterface.impl.SenderReceiverInterfaceImpl;
import autosar40.swcomponent.swcinternalbehavior.dataelements.AutosarVariableRef;
import autosar40.swcomponent.swcinternalbehavior.dataelements.VariableAccess;
import autosar40.swcomponent.swcinternalbehavior.dataelements.impl.AutosarVariableRefImpl;
import autosar40.swcomponent.swcinternalbehavior.dataelements.impl.VariableAccessImpl;
import autosar40.swcomponent.swcinternalbehavior.dataelements.instancerefsusage.VariableInAtomicSWCTypeInstanceRef;
import autosar40.swcomponent.swcinternalbehavior.dataelements.instancerefsusage.impl.VariableInAtomicSWCTypeInstanceRefImpl;
import autosar40.system.RootSwCompositionPrototype;
import autosar40.system.SystemMapping;
import autosar40.system.datamapping.SenderRecRecordElementMapping;
import autosar40.system.datamapping.SenderRecRecordTypeMapping;
import autosar40.system.datamapping.SenderReceiverToSignalGroupMapping;
import autosar40.system.datamapping.SenderReceiverToSignalMapping;
import autosar40.system.datamapping.impl.SenderRecRecordElementMappingImpl;
import autosar40.system.datamapping.impl.SenderRecRecordTypeMappingImpl;
import autosar40.system.datamapping.impl.SenderReceiverToSignalGroupMappingImpl;
import autosar40.system.datamapping.impl.SenderReceiverToSignalMappingImpl;
import autosar40.system.diagnosticconnection.DiagnosticConnectionRefConditional;
import autosar40.system.diagnosticconnection.TpConnectionIdent;
import autosar40.system.diagnosticconnection.impl.DiagnosticConnectionRefConditionalImpl;
import autosar40.system.diagnosticconnection.impl.TpConnectionIdentImpl;
import autosar40.system.fibex.fibex4can.cancommunication.RxIdentifierRange;
import autosar40.system.fibex.fibex4can.cancommunication.impl.RxIdentifierRangeImpl;
import autosar40.system.fibex.fibex4can.cantopology.CanCommunicationConnector;
import autosar40.system.fibex.fibex4can.cantopology.CanCommunicationController;
import autosar40.system.fibex.fibex4can.cantopology.CanCommunicationControllerConditional;
import autosar40.system.fibex.fibex4can.cantopology.impl.CanCommunicationConnectorImpl;
import autosar40.system.fibex.fibex4can.cantopology.impl.CanCommunicationControllerConditionalImpl;
import autosar40.system.fibex.fibex4can.cantopology.impl.CanCommunicationControllerImpl;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetClusterConditional;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetPhysicalChannel;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.Ipv6Configuration;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.NetworkEndpoint;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.TpPort;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.impl.EthernetClusterConditionalImpl;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.impl.EthernetPhysicalChannelImpl;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.impl.Ipv6ConfigurationImpl;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.impl.NetworkEndpointImpl;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.impl.TpPortImpl;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnection;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionIpduIdentifier;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.impl.SocketConnectionImpl;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.impl.SocketConnectionIpduIdentifierImpl;
import autosar40.system.fibex.fibex4flexray.flexraycommunication.FlexrayAbsolutelyScheduledTiming;
import autosar40.system.fibex.fibex4flexray.flexraycommunication.impl.FlexrayAbsolutelyScheduledTimingImpl;
import autosar40.system.fibex.fibex4lin.lincommunication.ApplicationEntry;
import autosar40.system.fibex.fibex4lin.lincommunication.LinFrameTriggering;
import autosar40.system.fibex.fibex4lin.lincommunication.LinScheduleTable;
import autosar40.system.fibex.fibex4lin.lincommunication.impl.ApplicationEntryImpl;
import autosar40.system.fibex.fibex4lin.lincommunication.impl.LinFrameTriggeringImpl;
import autosar40.system.fibex.fibex4lin.lincommunication.impl.LinScheduleTableImpl;
import autosar40.system.fibex.fibex4lin.lintopology.LinCluster;
import autosar40.system.fibex.fibex4lin.lintopology.LinClusterConditional;
import autosar40.system.fibex.fibex4lin.lintopology.LinCommunicationConnector;
import autosar40.system.fibex.fibex4lin.lintopology.LinMaster;
import autosar40.system.fibex.fibex4lin.lintopology.LinMasterConditional;
import autosar40.system.fibex.fibex4lin.lintopology.LinPhysicalChannel;
import autosar40.system.fibex.fibex4lin.lintopology.impl.LinClusterConditionalImpl;
import autosar40.system.fibex.fibex4lin.lintopology.impl.LinClusterImpl;
import autosar40.system.fibex.fibex4lin.lintopology.impl.LinCommunicationConnectorImpl;
import autosar40.system.fibex.fibex4lin.lintopology.impl.LinMasterConditionalImpl;
import autosar40.system.fibex.fibex4lin.lintopology.impl.LinMasterImpl;
import autosar40.system.fibex.fibex4lin.lintopology.impl.LinPhysicalChannelImpl;
import autosar40.system.fibex.fibex4multiplatform.Gateway;
import autosar40.system.fibex.fibex4multiplatform.IPduMapping;
import autosar40.system.fibex.fibex4multiplatform.ISignalMapping;
import autosar40.system.fibex.fibex4multiplatform.TargetIPduRef;
import autosar40.system.fibex.fibex4multiplatform.impl.GatewayImpl;
import autosar40.system.fibex.fibex4multiplatform.impl.IPduMappingImpl;
import autosar40.system.fibex.fibex4multiplatform.impl.ISignalMappingImpl;
import autosar40.system.fibex.fibex4multiplatform.impl.TargetIPduRefImpl;
import autosar40.system.fibex.fibexcore.FibexElementRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.DynamicPart;
import autosar40.system.fibex.fibexcore.corecommunication.DynamicPartAlternative;
import autosar40.system.fibex.fibexcore.corecommunication.GeneralPurposeIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.GeneralPurposePdu;
import autosar40.system.fibex.fibexcore.corecommunication.IPduPort;
import autosar40.system.fibex.fibexcore.corecommunication.IPduTiming;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPduGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPduRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggeringRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.J1939DcmIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.MultiplexedIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.NPdu;
import autosar40.system.fibex.fibexcore.corecommunication.NmPdu;
import autosar40.system.fibex.fibexcore.corecommunication.PduToFrameMapping;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggeringRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.SecuredIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.SegmentPosition;
import autosar40.system.fibex.fibexcore.corecommunication.StaticPart;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.UserDefinedIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.impl.DynamicPartAlternativeImpl;
import autosar40.system.fibex.fibexcore.corecommunication.impl.DynamicPartImpl;
import autosar40.system.fibex.fibexcore.corecommunication.impl.GeneralPurposeIPduImpl;
import autosar40.system.fibex.fibexcore.corecommunication.impl.GeneralPurposePduImpl;
import autosar40.system.fibex.fibexcore.corecommunication.impl.IPduPortImpl;
import autosar40.system.fibex.fibexcore.corecommunication.impl.IPduTimingImpl;
import autosar40.system.fibex.fibexcore.corecommunication.impl.ISignalGroupImpl;
import autosar40.system.fibex.fibexcore.corecommunication.impl.ISignalIPduGroupImpl;
import autosar40.system.fibex.fibexcore.corecommunication.impl.ISignalIPduImpl;
import autosar40.system.fibex.fibexcore.corecommunication.impl.ISignalIPduRefConditionalImpl;
import autosar40.system.fibex.fibexcore.corecommunication.impl.ISignalImpl;
import autosar40.system.fibex.fibexcore.corecommunication.impl.ISignalPortImpl;
import autosar40.system.fibex.fibexcore.corecommunication.impl.ISignalToIPduMappingImpl;
import autosar40.system.fibex.fibexcore.corecommunication.impl.ISignalTriggeringImpl;
import autosar40.system.fibex.fibexcore.corecommunication.impl.ISignalTriggeringRefConditionalImpl;
import autosar40.system.fibex.fibexcore.corecommunication.impl.J1939DcmIPduImpl;
import autosar40.system.fibex.fibexcore.corecommunication.impl.MultiplexedIPduImpl;
import autosar40.system.fibex.fibexcore.corecommunication.impl.NPduImpl;
import autosar40.system.fibex.fibexcore.corecommunication.impl.NmPduImpl;
import autosar40.system.fibex.fibexcore.corecommunication.impl.PduToFrameMappingImpl;
import autosar40.system.fibex.fibexcore.corecommunication.impl.PduTriggeringImpl;
import autosar40.system.fibex.fibexcore.corecommunication.impl.PduTriggeringRefConditionalImpl;
import autosar40.system.fibex.fibexcore.corecommunication.impl.SecuredIPduImpl;
import autosar40.system.fibex.fibexcore.corecommunication.impl.SegmentPositionImpl;
import autosar40.system.fibex.fibexcore.corecommunication.impl.StaticPartImpl;
import autosar40.system.fibex.fibexcore.corecommunication.impl.SystemSignalGroupImpl;
import autosar40.system.fibex.fibexcore.corecommunication.impl.SystemSignalImpl;
import autosar40.system.fibex.fibexcore.corecommunication.impl.UserDefinedIPduImpl;
import autosar40.system.fibex.fibexcore.corecommunication.timing.CyclicTiming;
import autosar40.system.fibex.fibexcore.corecommunication.timing.EventControlledTiming;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TimeRangeType;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TransmissionModeCondition;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TransmissionModeDeclaration;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TransmissionModeTiming;
import autosar40.system.fibex.fibexcore.corecommunication.timing.impl.CyclicTimingImpl;
import autosar40.system.fibex.fibexcore.corecommunication.timing.impl.EventControlledTimingImpl;
import autosar40.system.fibex.fibexcore.corecommunication.timing.impl.TimeRangeTypeImpl;
import autosar40.system.fibex.fibexcore.corecommunication.timing.impl.TransmissionModeConditionImpl;
import autosar40.system.fibex.fibexcore.corecommunication.timing.impl.TransmissionModeDeclarationImpl;
import autosar40.system.fibex.fibexcore.corecommunication.timing.impl.TransmissionModeTimingImpl;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnectorRefConditional;
import autosar40.system.fibex.fibexcore.coretopology.CycleRepetition;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.system.fibex.fibexcore.coretopology.impl.CommunicationConnectorRefConditionalImpl;
import autosar40.system.fibex.fibexcore.coretopology.impl.CycleRepetitionImpl;
import autosar40.system.fibex.fibexcore.coretopology.impl.EcuInstanceImpl;
import autosar40.system.fibex.fibexcore.impl.FibexElementRefConditionalImpl;
import autosar40.system.impl.RootSwCompositionPrototypeImpl;
import autosar40.system.impl.SystemMappingImpl;
import autosar40.system.instancerefs.VariableDataPrototypeInSystemInstanceRef;
import autosar40.system.instancerefs.impl.VariableDataPrototypeInSystemInstanceRefImpl;
import autosar40.system.networkmanagement.CanNmCluster;
import autosar40.system.networkmanagement.CanNmClusterCoupling;
import autosar40.system.networkmanagement.CanNmNode;
import autosar40.system.networkmanagement.CanNmRangeConfig;
import autosar40.system.networkmanagement.NmConfig;
import autosar40.system.networkmanagement.NmEcu;
import autosar40.system.networkmanagement.impl.CanNmClusterCouplingImpl;
import autosar40.system.networkmanagement.impl.CanNmClusterImpl;
import autosar40.system.networkmanagement.impl.CanNmNodeImpl;
import autosar40.system.networkmanagement.impl.CanNmRangeConfigImpl;
import autosar40.system.networkmanagement.impl.NmConfigImpl;
import autosar40.system.networkmanagement.impl.NmEcuImpl;
import autosar40.system.transformer.BufferProperties;
import autosar40.system.transformer.DataTransformation;
import autosar40.system.transformer.DataTransformationRefConditional;
import autosar40.system.transformer.EndToEndTransformationDescription;
import autosar40.system.transformer.EndToEndTransformationISignalProps;
import autosar40.system.transformer.EndToEndTransformationISignalPropsConditional;
import autosar40.system.transformer.SOMEIPTransformationISignalPropsConditional;
import autosar40.system.transformer.TlvDataIdDefinition;
import autosar40.system.transformer.TransformationTechnology;
import autosar40.system.transformer.impl.BufferPropertiesImpl;
import autosar40.system.transformer.impl.DataTransformationImpl;
import autosar40.system.transformer.impl.DataTransformationRefConditionalImpl;
import autosar40.system.transformer.impl.EndToEndTransformationDescriptionImpl;
import autosar40.system.transformer.impl.EndToEndTransformationISignalPropsConditionalImpl;
import autosar40.system.transformer.impl.EndToEndTransformationISignalPropsImpl;
import autosar40.system.transformer.impl.SOMEIPTransformationISignalPropsConditionalImpl;
import autosar40.system.transformer.impl.TlvDataIdDefinitionImpl;
import autosar40.system.transformer.impl.TransformationTechnologyImpl;
import autosar40.system.transportprotocols.CanTpChannel;
import autosar40.system.transportprotocols.CanTpConfig;
import autosar40.system.transportprotocols.CanTpEcu;
import autosar40.system.transportprotocols.CanTpNode;
import autosar40.system.transportprotocols.J1939TpConfig;
import autosar40.system.transportprotocols.impl.CanTpChannelImpl;
import autosar40.system.transportprotocols.impl.CanTpConfigImpl;
import autosar40.system.transportprotocols.impl.CanTpEcuImpl;
import autosar40.system.transportprotocols.impl.CanTpNodeImpl;
import autosar40.system.transportprotocols.impl.J1939TpConfigImpl;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class Autosar40Factory extends EFactoryImpl {
    public static final Autosar40Factory eINSTANCE = new Autosar40Factory();

    /** Creates an instance of any concrete model class, e.g. for EcoreUtil.copy and loading. */
    @Override
    public EObject create(EClass eClass) {
        return Autosar40Package.eINSTANCE.newInstance(eClass);
    }

    public ARPackage createARPackage() { return new ARPackageImpl(); }
    public AUTOSAR createAUTOSAR() { return new AUTOSARImpl(); }
    public AdminData createAdminData() { return new AdminDataImpl(); }
    public ApplicationArrayDataType createApplicationArrayDataType() { return new ApplicationArrayDataTypeImpl(); }
    public ApplicationArrayElement createApplicationArrayElement() { return new ApplicationArrayElementImpl(); }
    public ApplicationEntry createApplicationEntry() { return new ApplicationEntryImpl(); }
    public ApplicationPrimitiveDataType createApplicationPrimitiveDataType() { return new ApplicationPrimitiveDataTypeImpl(); }
    public ApplicationRecordElement createApplicationRecordElement() { return new ApplicationRecordElementImpl(); }
    public ApplicationValueSpecification createApplicationValueSpecification() { return new ApplicationValueSpecificationImpl(); }
    public ArrayValueSpecification createArrayValueSpecification() { return new ArrayValueSpecificationImpl(); }
    public AutosarVariableRef createAutosarVariableRef() { return new AutosarVariableRefImpl(); }
    public BaseTypeDirectDefinition createBaseTypeDirectDefinition() { return new BaseTypeDirectDefinitionImpl(); }
    public BooleanValueVariationPoint createBooleanValueVariationPoint() { return new BooleanValueVariationPointImpl(); }
    public BufferProperties createBufferProperties() { return new BufferPropertiesImpl(); }
    public CanCommunicationConnector createCanCommunicationConnector() { return new CanCommunicationConnectorImpl(); }
    public CanCommunicationController createCanCommunicationController() { return new CanCommunicationControllerImpl(); }
    public CanCommunicationControllerConditional createCanCommunicationControllerConditional() { return new CanCommunicationControllerConditionalImpl(); }
    public CanNmCluster createCanNmCluster() { return new CanNmClusterImpl(); }
    public CanNmClusterCoupling createCanNmClusterCoupling() { return new CanNmClusterCouplingImpl(); }
    public CanNmNode createCanNmNode() { return new CanNmNodeImpl(); }
    public CanNmRangeConfig createCanNmRangeConfig() { return new CanNmRangeConfigImpl(); }
    public CanTpChannel createCanTpChannel() { return new CanTpChannelImpl(); }
    public CanTpConfig createCanTpConfig() { return new CanTpConfigImpl(); }
    public CanTpEcu createCanTpEcu() { return new CanTpEcuImpl(); }
    public CanTpNode createCanTpNode() { return new CanTpNodeImpl(); }
    public CommunicationConnectorRefConditional createCommunicationConnectorRefConditional() { return new CommunicationConnectorRefConditionalImpl(); }
    public CompositionSwComponentType createCompositionSwComponentType() { return new CompositionSwComponentTypeImpl(); }
    public Compu createCompu() { return new CompuImpl(); }
    public CompuConst createCompuConst() { return new CompuConstImpl(); }
    public CompuConstTextContent createCompuConstTextContent() { return new CompuConstTextContentImpl(); }
    public CompuMethod createCompuMethod() { return new CompuMethodImpl(); }
    public CompuNominatorDenominator createCompuNominatorDenominator() { return new CompuNominatorDenominatorImpl(); }
    public CompuRationalCoeffs createCompuRationalCoeffs() { return new CompuRationalCoeffsImpl(); }
    public CompuScale createCompuScale() { return new CompuScaleImpl(); }
    public CompuScaleConstantContents createCompuScaleConstantContents() { return new CompuScaleConstantContentsImpl(); }
    public CompuScaleRationalFormula createCompuScaleRationalFormula() { return new CompuScaleRationalFormulaImpl(); }
    public CompuScales createCompuScales() { return new CompuScalesImpl(); }
    public ConstantReference createConstantReference() { return new ConstantReferenceImpl(); }
    public ConstantSpecification createConstantSpecification() { return new ConstantSpecificationImpl(); }
    public CycleRepetition createCycleRepetition() { return new CycleRepetitionImpl(); }
    public CyclicTiming createCyclicTiming() { return new CyclicTimingImpl(); }
    public DataConstr createDataConstr() { return new DataConstrImpl(); }
    public DataConstrRule createDataConstrRule() { return new DataConstrRuleImpl(); }
    public DataFilter createDataFilter() { return new DataFilterImpl(); }
    public DataTransformation createDataTransformation() { return new DataTransformationImpl(); }
    public DataTransformationRefConditional createDataTransformationRefConditional() { return new DataTransformationRefConditionalImpl(); }
    public DataTypeMap createDataTypeMap() { return new DataTypeMapImpl(); }
    public DelegationSwConnector createDelegationSwConnector() { return new DelegationSwConnectorImpl(); }
    public DiagnosticConnectionRefConditional createDiagnosticConnectionRefConditional() { return new DiagnosticConnectionRefConditionalImpl(); }
    public DiagnosticSession createDiagnosticSession() { return new DiagnosticSessionImpl(); }
    public DiagnosticSessionControl createDiagnosticSessionControl() { return new DiagnosticSessionControlImpl(); }
    public DynamicPart createDynamicPart() { return new DynamicPartImpl(); }
    public DynamicPartAlternative createDynamicPartAlternative() { return new DynamicPartAlternativeImpl(); }
    public EcuInstance createEcuInstance() { return new EcuInstanceImpl(); }
    public EndToEndTransformationDescription createEndToEndTransformationDescription() { return new EndToEndTransformationDescriptionImpl(); }
    public EndToEndTransformationISignalProps createEndToEndTransformationISignalProps() { return new EndToEndTransformationISignalPropsImpl(); }
    public EndToEndTransformationISignalPropsConditional createEndToEndTransformationISignalPropsConditional() { return new EndToEndTransformationISignalPropsConditionalImpl(); }
    public EthernetClusterConditional createEthernetClusterConditional() { return new EthernetClusterConditionalImpl(); }
    public EthernetPhysicalChannel createEthernetPhysicalChannel() { return new EthernetPhysicalChannelImpl(); }
    public EventControlledTiming createEventControlledTiming() { return new EventControlledTimingImpl(); }
    public FibexElementRefConditional createFibexElementRefConditional() { return new FibexElementRefConditionalImpl(); }
    public FlexrayAbsolutelyScheduledTiming createFlexrayAbsolutelyScheduledTiming() { return new FlexrayAbsolutelyScheduledTimingImpl(); }
    public Gateway createGateway() { return new GatewayImpl(); }
    public GeneralPurposeIPdu createGeneralPurposeIPdu() { return new GeneralPurposeIPduImpl(); }
    public GeneralPurposePdu createGeneralPurposePdu() { return new GeneralPurposePduImpl(); }
    public IPduMapping createIPduMapping() { return new IPduMappingImpl(); }
    public IPduPort createIPduPort() { return new IPduPortImpl(); }
    public IPduTiming createIPduTiming() { return new IPduTimingImpl(); }
    public ISignal createISignal() { return new ISignalImpl(); }
    public ISignalGroup createISignalGroup() { return new ISignalGroupImpl(); }
    public ISignalIPdu createISignalIPdu() { return new ISignalIPduImpl(); }
    public ISignalIPduGroup createISignalIPduGroup() { return new ISignalIPduGroupImpl(); }
    public ISignalIPduRefConditional createISignalIPduRefConditional() { return new ISignalIPduRefConditionalImpl(); }
    public ISignalMapping createISignalMapping() { return new ISignalMappingImpl(); }
    public ISignalPort createISignalPort() { return new ISignalPortImpl(); }
    public ISignalToIPduMapping createISignalToIPduMapping() { return new ISignalToIPduMappingImpl(); }
    public ISignalTriggering createISignalTriggering() { return new ISignalTriggeringImpl(); }
    public ISignalTriggeringRefConditional createISignalTriggeringRefConditional() { return new ISignalTriggeringRefConditionalImpl(); }
    public ImplementationDataType createImplementationDataType() { return new ImplementationDataTypeImpl(); }
    public ImplementationDataTypeElement createImplementationDataTypeElement() { return new ImplementationDataTypeElementImpl(); }
    public InternalConstrs createInternalConstrs() { return new InternalConstrsImpl(); }
    public Ipv6Configuration createIpv6Configuration() { return new Ipv6ConfigurationImpl(); }
    public J1939DcmIPdu createJ1939DcmIPdu() { return new J1939DcmIPduImpl(); }
    public J1939TpConfig createJ1939TpConfig() { return new J1939TpConfigImpl(); }
    public LOverviewParagraph createLOverviewParagraph() { return new LOverviewParagraphImpl(); }
    public LimitValueVariationPoint createLimitValueVariationPoint() { return new LimitValueVariationPointImpl(); }
    public LinCluster createLinCluster() { return new LinClusterImpl(); }
    public LinClusterConditional createLinClusterConditional() { return new LinClusterConditionalImpl(); }
    public LinCommunicationConnector createLinCommunicationConnector() { return new LinCommunicationConnectorImpl(); }
    public LinFrameTriggering createLinFrameTriggering() { return new LinFrameTriggeringImpl(); }
    public LinMaster createLinMaster() { return new LinMasterImpl(); }
    public LinMasterConditional createLinMasterConditional() { return new LinMasterConditionalImpl(); }
    public LinPhysicalChannel createLinPhysicalChannel() { return new LinPhysicalChannelImpl(); }
    public LinScheduleTable createLinScheduleTable() { return new LinScheduleTableImpl(); }
    public MultiLanguageOverviewParagraph createMultiLanguageOverviewParagraph() { return new MultiLanguageOverviewParagraphImpl(); }
    public MultiplexedIPdu createMultiplexedIPdu() { return new MultiplexedIPduImpl(); }
    public NPdu createNPdu() { return new NPduImpl(); }
    public NetworkEndpoint createNetworkEndpoint() { return new NetworkEndpointImpl(); }
    public NmConfig createNmConfig() { return new NmConfigImpl(); }
    public NmEcu createNmEcu() { return new NmEcuImpl(); }
    public NmPdu createNmPdu() { return new NmPduImpl(); }
    public NonqueuedReceiverComSpec createNonqueuedReceiverComSpec() { return new NonqueuedReceiverComSpecImpl(); }
    public NonqueuedSenderComSpec createNonqueuedSenderComSpec() { return new NonqueuedSenderComSpecImpl(); }
    public NumericalOrText createNumericalOrText() { return new NumericalOrTextImpl(); }
    public NumericalValueSpecification createNumericalValueSpecification() { return new NumericalValueSpecificationImpl(); }
    public NumericalValueVariationPoint createNumericalValueVariationPoint() { return new NumericalValueVariationPointImpl(); }
    public PModeGroupInAtomicSwcInstanceRef createPModeGroupInAtomicSwcInstanceRef() { return new PModeGroupInAtomicSwcInstanceRefImpl(); }
    public POperationInAtomicSwcInstanceRef createPOperationInAtomicSwcInstanceRef() { return new POperationInAtomicSwcInstanceRefImpl(); }
    public PPortInCompositionInstanceRef createPPortInCompositionInstanceRef() { return new PPortInCompositionInstanceRefImpl(); }
    public PPortPrototype createPPortPrototype() { return new PPortPrototypeImpl(); }
    public PduToFrameMapping createPduToFrameMapping() { return new PduToFrameMappingImpl(); }
    public PduTriggering createPduTriggering() { return new PduTriggeringImpl(); }
    public PduTriggeringRefConditional createPduTriggeringRefConditional() { return new PduTriggeringRefConditionalImpl(); }
    public PositiveIntegerValueVariationPoint createPositiveIntegerValueVariationPoint() { return new PositiveIntegerValueVariationPointImpl(); }
    public RModeGroupInAtomicSWCInstanceRef createRModeGroupInAtomicSWCInstanceRef() { return new RModeGroupInAtomicSWCInstanceRefImpl(); }
    public ROperationInAtomicSwcInstanceRef createROperationInAtomicSwcInstanceRef() { return new ROperationInAtomicSwcInstanceRefImpl(); }
    public RPortInCompositionInstanceRef createRPortInCompositionInstanceRef() { return new RPortInCompositionInstanceRefImpl(); }
    public RPortPrototype createRPortPrototype() { return new RPortPrototypeImpl(); }
    public RVariableInAtomicSwcInstanceRef createRVariableInAtomicSwcInstanceRef() { return new RVariableInAtomicSwcInstanceRefImpl(); }
    public RecordValueSpecification createRecordValueSpecification() { return new RecordValueSpecificationImpl(); }
    public RootSwCompositionPrototype createRootSwCompositionPrototype() { return new RootSwCompositionPrototypeImpl(); }
    public RxIdentifierRange createRxIdentifierRange() { return new RxIdentifierRangeImpl(); }
    public SOMEIPTransformationISignalPropsConditional createSOMEIPTransformationISignalPropsConditional() { return new SOMEIPTransformationISignalPropsConditionalImpl(); }
    public Sd createSd() { return new SdImpl(); }
    public Sdg createSdg() { return new SdgImpl(); }
    public SdgCaption createSdgCaption() { return new SdgCaptionImpl(); }
    public SdgContents createSdgContents() { return new SdgContentsImpl(); }
    public SecuredIPdu createSecuredIPdu() { return new SecuredIPduImpl(); }
    public SegmentPosition createSegmentPosition() { return new SegmentPositionImpl(); }
    public SenderRecRecordElementMapping createSenderRecRecordElementMapping() { return new SenderRecRecordElementMappingImpl(); }
    public SenderRecRecordTypeMapping createSenderRecRecordTypeMapping() { return new SenderRecRecordTypeMappingImpl(); }
    public SenderReceiverInterface createSenderReceiverInterface() { return new SenderReceiverInterfaceImpl(); }
    public SenderReceiverToSignalGroupMapping createSenderReceiverToSignalGroupMapping() { return new SenderReceiverToSignalGroupMappingImpl(); }
    public SenderReceiverToSignalMapping createSenderReceiverToSignalMapping() { return new SenderReceiverToSignalMappingImpl(); }
    public SingleLanguageUnitNames createSingleLanguageUnitNames() { return new SingleLanguageUnitNamesImpl(); }
    public SocketConnection createSocketConnection() { return new SocketConnectionImpl(); }
    public SocketConnectionIpduIdentifier createSocketConnectionIpduIdentifier() { return new SocketConnectionIpduIdentifierImpl(); }
    public StaticPart createStaticPart() { return new StaticPartImpl(); }
    public SwDataDefProps createSwDataDefProps() { return new SwDataDefPropsImpl(); }
    public SwDataDefPropsConditional createSwDataDefPropsConditional() { return new SwDataDefPropsConditionalImpl(); }
    public SwValueCont createSwValueCont() { return new SwValueContImpl(); }
    public SwValues createSwValues() { return new SwValuesImpl(); }
    public SystemMapping createSystemMapping() { return new SystemMappingImpl(); }
    public SystemSignal createSystemSignal() { return new SystemSignalImpl(); }
    public SystemSignalGroup createSystemSignalGroup() { return new SystemSignalGroupImpl(); }
    public TargetIPduRef createTargetIPduRef() { return new TargetIPduRefImpl(); }
    public TimeRangeType createTimeRangeType() { return new TimeRangeTypeImpl(); }
    public TlvDataIdDefinition createTlvDataIdDefinition() { return new TlvDataIdDefinitionImpl(); }
    public TpConnectionIdent createTpConnectionIdent() { return new TpConnectionIdentImpl(); }
    public TpPort createTpPort() { return new TpPortImpl(); }
    public TransformationTechnology createTransformationTechnology() { return new TransformationTechnologyImpl(); }
    public TransmissionModeCondition createTransmissionModeCondition() { return new TransmissionModeConditionImpl(); }
    public TransmissionModeDeclaration createTransmissionModeDeclaration() { return new TransmissionModeDeclarationImpl(); }
    public TransmissionModeTiming createTransmissionModeTiming() { return new TransmissionModeTimingImpl(); }
    public Unit createUnit() { return new UnitImpl(); }
    public UserDefinedIPdu createUserDefinedIPdu() { return new UserDefinedIPduImpl(); }
    public VariableAccess createVariableAccess() { return new VariableAccessImpl(); }
    public VariableDataPrototype createVariableDataPrototype() { return new VariableDataPrototypeImpl(); }
    public VariableDataPrototypeInSystemInstanceRef createVariableDataPrototypeInSystemInstanceRef() { return new VariableDataPrototypeInSystemInstanceRefImpl(); }
    public VariableInAtomicSWCTypeInstanceRef createVariableInAtomicSWCTypeInstanceRef() { return new VariableInAtomicSWCTypeInstanceRefImpl(); }
}
