/*
 * Adds an operation named GetStoreState to one configured client-server interface when that
 * interface lacks it. apply finds the interface by the configured name, checks its operations by
 * short name, and looks up the application error E_NOT_OK beneath the interface's AUTOSAR path.
 * The operation is built only if that error exists. It gets one OUT argument 'state', typed by a
 * newly created type-reference implementation data type named from the configured value, and
 * E_NOT_OK as its possible error. If the error is missing, an error is counted instead. Both
 * configuration values fall back to annotated defaults when not passed.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.commonstructure.datadefproperties.SwCalibrationAccessEnum;
import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.commonstructure.datadefproperties.SwDataDefPropsConditional;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;
import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ArgumentDirectionEnum;
import autosar40.swcomponent.portinterface.ApplicationError;
import autosar40.swcomponent.portinterface.ArgumentDataPrototype;
import autosar40.swcomponent.portinterface.ClientServerInterface;
import autosar40.swcomponent.portinterface.ClientServerOperation;
import autosar40.swcomponent.portinterface.ServerArgumentImplPolicyEnum;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.ArgumentDataPrototypeFactory;
import com.welnovik.asr.artopcmd.common.factory.ClientServerOperationFactory;
import com.welnovik.asr.artopcmd.common.factory.ImplementationDataTypeFactory;
import com.welnovik.asr.artopcmd.common.factory.SwDataDefPropsConditionalFactory;
import com.welnovik.asr.artopcmd.common.factory.SwDataDefPropsFactory;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueStringDefault;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.PatchConfigurationBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

/**
 * Patch to add missing GetStoreState client-server-operation to an existing
 * clientserverinterface.
 */
public class PatchAddGetStoreStateCSO extends PatchBase {

    /**
     * Per-instance options, created in the constructor so they exist before apply reads them.
     */
    Configuration Configuration;
    
    /**
     * Constructor for PatchAddGetStoreStateCSO
     */
    public PatchAddGetStoreStateCSO() {
        Configuration = new Configuration();
    }

    /**
     * Patch implementation
     */
    @Override
    public void apply(SystemModel model) {

        ClientServerInterface clientServerInterface = getClientServerInterfaceFromArg(model);
        // A null result means no interface with the configured name was found; the patch then
        // changes nothing and counts neither a patch nor an error.
        if (clientServerInterface != null) {
            // equals is case-sensitive, so an operation named getStoreState does not count as
            // present and a new GetStoreState would still be added.
            boolean isGetStoreState = clientServerInterface.getOperations().stream()
                    .anyMatch(clientServerOperation -> clientServerOperation.getShortName().equals("GetStoreState"));
            Log.get().Info("Client-Server operation 'GetStoreState' does exist under '"
                    + clientServerInterface.getShortName() + "' interface: %s", isGetStoreState);
            if (!isGetStoreState) {
                // The error is looked up under the configured interface.
                ApplicationError applnError = EbUtil.getElementByPath(clientServerInterface.eResource(), 
                        EbUtil.getArPath(clientServerInterface) + "/E_NOT_OK", ApplicationError.class);
                // A missing E_NOT_OK is counted as an error and leaves the interface without the
                // new operation.
                if (applnError == null) {
                    Log.get().Error("Application error 'E_NOT_OK' is not found under the clientServerInterface '"
                            + clientServerInterface.getShortName() + "'");
                    incErrorCount();
                }
                else {
                    // Passing the interface to the factory ties the new operation to it; the
                    // returned object is used here only to log its path. The argument's data
                    // definition props mark it NOT_ACCESSIBLE for calibration.
                    ClientServerOperation clientServerOperation = new ClientServerOperationFactory()
                            .ShortName("GetStoreState")
                            .Interface(clientServerInterface)
                            .Argument(new ArgumentDataPrototypeFactory()
                                    .ShortName("state")
                                    .Direction(ArgumentDirectionEnum.OUT)
                                    .serverArgumentImplPolicy(ServerArgumentImplPolicyEnum.USE_ARGUMENT_TYPE)
                                    .Type(createImplementationDatatype())
                                    .SwDataDefProps(new SwDataDefPropsFactory()
                                            .SwDataDefPropsConditional(new SwDataDefPropsConditionalFactory()
                                                    .swCalibrationAccess(SwCalibrationAccessEnum.NOT_ACCESSIBLE)
                                                    .create())
                                            .create())
                                    .create())
                            .PossibleErrors(applnError)
                            .create();
                    incPatchCount();
                    Log.get().Info("Added GetStoreState clientServerOperation " 
                            + EbUtil.getArPath(clientServerOperation));
                }
            }
        }
        
    }

    /**
     * Reads the configured interface name, logging when the default 'ICS_VIN_Ctrl_ST3' is used
     * because the option was not passed, and resolves that name in the model.
     */
    private ClientServerInterface getClientServerInterfaceFromArg(SystemModel model) {

        String clientServerInterfaceNameArg = Configuration.ClientServerInterfaceName.getValue();
        if (!Configuration.ClientServerInterfaceName.isSet()) {
            Log.get().Info("Used the default value " + clientServerInterfaceNameArg
                    + " as 'ClientServerInterfaceName' argument is not passed");
        }
        return model.getElementByName(clientServerInterfaceNameArg, ClientServerInterface.class);
    }

    /**
     * Creates a new TYPE_REFERENCE implementation data type on each call, with its short name set
     * to the configured string as given, by default
     * '/SecurityArchitecture/DataTypes/Ssa_VinStoreStateType'.
     */
    private ImplementationDataType createImplementationDatatype() {

        ImplementationDataType typeTrefDatatype = new ImplementationDataTypeFactory().ShortName(
                Configuration.RefImplementationDatatype.getValue())
                .Category(ImplementationDataTypeFactory.CategoryEnum.TYPE_REFERENCE).create();
        
        if (!Configuration.RefImplementationDatatype.isSet()) {
            Log.get().Info("Used the default value as 'RefImplementationDatatype' argument is not passed ");
        }
        return typeTrefDatatype;
    }

    /**
     * Each nested ConfigValueString subclass names one option and declares its default through
     * ConfigValueStringDefault; callers above treat getValue as yielding that default when isSet
     * is false.
     */
    private class Configuration extends PatchConfigurationBase {
        ClientServerInterfaceName ClientServerInterfaceName;
        RefImplementationDatatype RefImplementationDatatype;

        @ConfigValueStringDefault(defaultValue = "ICS_VIN_Ctrl_ST3")
        private class ClientServerInterfaceName extends ConfigValueString {
        }
        
        @ConfigValueStringDefault(defaultValue = "/SecurityArchitecture/DataTypes/Ssa_VinStoreStateType")
        private class RefImplementationDatatype extends ConfigValueString {
        }
    }
}
