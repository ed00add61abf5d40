/*
 * Wraps an ISignal as a single top-level signal and derives the AUTOSAR elements a port needs from
 * it. These are a name from the system signal, an init constant, an implementation type and a
 * sender-receiver-to-signal data mapping. Instances are cached per SystemSignal in a static map,
 * and init constants are cached per name in another. These caches outlive any one
 * ToplevelComposition, so later calls reuse earlier results.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel.ToplevelComposition;

import autosar40.commonstructure.constants.ConstantSpecification;
import autosar40.commonstructure.constants.NumericalValueSpecification;
import autosar40.commonstructure.constants.ValueSpecification;
import autosar40.commonstructure.datadefproperties.SwDataDefPropsConditional;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;
import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.datatype.dataprototypes.VariableDataPrototype;
import autosar40.system.RootSwCompositionPrototype;
import autosar40.system.datamapping.DataMapping;
import autosar40.system.datamapping.SenderReceiverToSignalMapping;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;
import autosar40.system.instancerefs.VariableDataPrototypeInSystemInstanceRef;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.factory.ImplementationDataTypeFactory;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.ecore.util.EcoreUtil;

public class ToplevelSignal extends ToplevelSignalBase
{

    /**
     * Registers itself in m_Instances, which is why getSignal never creates two wrappers for one
     * SystemSignal.
     */
    private ToplevelSignal( ISignal signal )
    {
        super( signal );

        m_ISignal = signal;
        m_SysSignal = signal.getSystemSignal();

        m_Instances.put( m_SysSignal, this );
    }

    /**
     * Keyed by system signal short name, so two signals with the same name share one constant
     * object.
     */
    private static Map<String, ConstantSpecification> m_Consts = new HashMap<String, ConstantSpecification>();
    private static Map<SystemSignal, ToplevelSignal> m_Instances = new HashMap<SystemSignal, ToplevelSignal>();

    /**
     * The cache key is the SystemSignal, so a second ISignal of the same system signal gets the
     * first wrapper. That wrapper keeps the first ISignal.
     */
    public static ToplevelSignal getSignal( ISignal iSignal )
    {
        ToplevelSignal toplevelSignal = m_Instances.get( iSignal.getSystemSignal() );

        if ( toplevelSignal == null )
        {
            toplevelSignal = new ToplevelSignal( iSignal );
        }
        return toplevelSignal;
    }


    @Override
    public ISignal getArISignal()
    {
        return m_ISignal;
    }

    @Override
    public SystemSignal getArSysSignal()
    {
        return m_SysSignal;
    }


    @Override
    public ConstantSpecification getArInitConst()
    {
        // The cached field is checked first, then the name-keyed static map. A new constant is
        // built only if both are empty.
        if ( m_InitConst == null )
        {
            m_InitConst = m_Consts.get( getName() );
        }

        if ( m_InitConst == null )
        {
            m_InitConst = Autosar40Factory.eINSTANCE.createConstantSpecification();
            m_InitConst.unsetUuid();
            // The init value is copied, because EMF moves a contained object when it is set under
            // a new container, which would take it from the ISignal.
            ValueSpecification copyValueSpecification =
                    (ValueSpecification) EcoreUtil.copy( m_ISignal.getInitValue() );

            // A signal with no init value gets a numerical constant of 0.
            if ( copyValueSpecification == null )
            {
                copyValueSpecification = Autosar40Factory.eINSTANCE.createNumericalValueSpecification();
                ((NumericalValueSpecification) copyValueSpecification).setValue( EbUtil
                        .createNumericalValueVariationPoint( 0 ) );
            }

            m_InitConst.setShortName( getInitConstantName() );
            m_InitConst.setValueSpec( copyValueSpecification );

            m_Consts.put( getName(), m_InitConst );
        }

        return m_InitConst;

    }


    /**
     * Reads only the first conditional variant, and needs network representation props to be
     * present.
     */
    public  SwDataDefPropsConditional getNetworkProps()
    {
        return m_ISignal.getNetworkRepresentationProps().getSwDataDefPropsVariants()
                .get( 0 );
    }

    @Override
    public ImplementationDataType getArImplType()
    {
        // An explicit implementation type wins. Otherwise one is built from the base type. If
        // neither is set, null is returned and the lookup repeats on the next call.
        if ( m_ImplType == null )
        {
            SwDataDefPropsConditional currentnetworkProps = getNetworkProps();
            
            if ( currentnetworkProps.getImplementationDataType() != null )
            {
                m_ImplType = (ImplementationDataType) currentnetworkProps.getImplementationDataType();
            }
            else if ( currentnetworkProps.getBaseType() != null )
            {
                m_ImplType = new ImplementationDataTypeFactory().ShortName( getImplDataTypeName() )
                        .SwBaseType( currentnetworkProps.getBaseType() ).create();
            }

        }

        return m_ImplType;
    }

    @Override
    public String getName()
    {
        return m_ISignal.getSystemSignal().getShortName();
    }

    /**
     * Maps the system signal to the interface's first data element, reached through the given port
     * of the root composition.
     */
    @Override
    public DataMapping getDataMapping( RootSwCompositionPrototype rootComposition, PortPrototype port )
    {
        SenderReceiverToSignalMapping mapping = Autosar40Factory.eINSTANCE.createSenderReceiverToSignalMapping();
        mapping.setSystemSignal( getArSysSignal() );

        VariableDataPrototypeInSystemInstanceRef portRef =
                Autosar40Factory.eINSTANCE.createVariableDataPrototypeInSystemInstanceRef();
        portRef.setContextComposition( rootComposition );
        portRef.setContextPort( port );
        portRef.setTargetDataPrototype( (VariableDataPrototype) getArInterface().getDataElements().get( 0 ) );
        mapping.setDataElement( portRef );
        return mapping;
    }

    ISignal m_ISignal;
    SystemSignal m_SysSignal;

    @Override
    public String getNetworkName()
    {
        // Returns the physical channel name of whichever triggering the set yields first, or null
        // if the signal has no triggering.
        for ( ISignalTriggering iSignalTriggering : EbUtil.findAllReferences( m_ISignal, ISignalTriggering.class ) )
        {
            return iSignalTriggering.getPhysicalChannel().getShortName();
        }
        return null;
    }
}
