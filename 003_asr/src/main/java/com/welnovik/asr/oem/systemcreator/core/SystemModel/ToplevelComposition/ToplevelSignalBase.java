/*
 * Abstract base for a top-level signal wrapper that takes naming parts from a FibexElement and
 * builds AUTOSAR elements from them on demand. The constructor reads the ISignal, Pdu, Frame and
 * Network values from a BaseNames special-data group, or falls back to the element's short name.
 * Each name getter then passes those four parts to the SystemModel held by Main.instance.
 * Subclasses supply the signal objects, init constant, implementation type and data mapping.
 * getArInterface combines the names with getArImplType into a sender-receiver interface that is
 * created once and then cached.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel.ToplevelComposition;

import autosar40.commonstructure.constants.ConstantSpecification;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;
import autosar40.genericstructure.generaltemplateclasses.arpackage.PackageableElement;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sd;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sdg;
import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.datatype.dataprototypes.VariableDataPrototype;
import autosar40.swcomponent.portinterface.SenderReceiverInterface;
import autosar40.system.RootSwCompositionPrototype;
import autosar40.system.datamapping.DataMapping;
import autosar40.system.fibex.fibexcore.FibexElement;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.factory.SenderReceiverInterfaceFactory;
import com.welnovik.asr.artopcmd.common.factory.VariableDataPrototypeFactory;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.SystemModel;
import com.welnovik.asr.oem.systemcreator.core.converter.Main;

public abstract class ToplevelSignalBase {
	
	/**
	 * Set through setSignalGroup, which ToplevelSignalGroup.addSignal calls when a signal joins a
	 * group; otherwise it stays null.
	 */
	protected ToplevelSignalGroup m_SignalGroup;
	protected String              m_ISignalPlainName;
	public abstract         String getName();
	public abstract         String getNetworkName();
	public abstract FibexElement   getArISignal();
	public abstract PackageableElement     getArSysSignal();
	/**
	 * These three are caches filled on first use, by the subclass getters and by getArInterface;
	 * null means not yet built.
	 */
	protected       ConstantSpecification  m_InitConst;
	protected       ImplementationDataType m_ImplType;
    protected       SenderReceiverInterface m_Interface;

	public void setSignalGroup(ToplevelSignalGroup signalGroup)
	{
		m_SignalGroup = signalGroup;
	}
	
	public ToplevelSignalGroup getSignalGroup()
	{
		return m_SignalGroup;
	}
	
	public String getSignalPlainName()
	{
		return m_ISignalPlainName;
	}

    public ToplevelSignalBase(FibexElement signal)
    {
        // All four parts default to empty, so any part missing from BaseNames stays an empty
        // string rather than null.
        m_ISignalPlainName = "";
        m_PduName = "";
        m_FrameName = "";
        m_NetworkName = "";
        Sdg baseNames = EbUtil.getSdg(signal, "BaseNames");
        if(baseNames != null)
        {
            for(Sd entry : EbUtil.getSds(baseNames))
            {
                // Gids other than these four are ignored, and a repeated gid overwrites the
                // earlier value, so the last entry wins.
                if(entry.getGid().equals("ISignal"))
                {
                	m_ISignalPlainName = entry.getValue();
                } else if(entry.getGid().equals("Pdu"))
                {
                	m_PduName = entry.getValue();
                } else if(entry.getGid().equals("Frame"))
                {
                	m_FrameName = entry.getValue();
                } else if(entry.getGid().equals("Network"))
                {
                	m_NetworkName = entry.getValue();
                } 
            }
        } else
        {
        	// Without BaseNames only the plain name is known, and Pdu, Frame and Network stay
        	// empty.
        	m_ISignalPlainName = signal.getShortName();
        }
    }
	
	public abstract ConstantSpecification getArInitConst();
	
	public abstract ImplementationDataType getArImplType();
	protected String m_PduName;
	protected String m_FrameName;
	protected String m_NetworkName;
	
    public SenderReceiverInterface getArInterface() {
        // The interface is built on the first call and reused afterwards, so the name parts and
        // getArImplType must be settled by then; later changes are not reflected.
        if (m_Interface == null)
        {
            // The interface holds one non-service data element typed by getArImplType, so this
            // call also triggers the subclass's type construction.
            m_Interface = new SenderReceiverInterfaceFactory().ShortName(getPortInterfaceName())
                    .IsService(false)
                    .DataElement((new VariableDataPrototypeFactory()
                            .ShortName(getDataElementName())
                            .Type(getArImplType())).create()).create();

        }
        return m_Interface;
	}
	
	public String getSystemSignalName()
	{
		// Each name getter passes the same four parts to the SystemModel on Main.instance, so that
		// object must be set before any name is requested.
		return Main.instance.SystemModel.getSystemSignalName(m_ISignalPlainName, m_PduName, m_FrameName, m_NetworkName);
	}
	public String getPortInterfaceName()
	{
		return Main.instance.SystemModel.getPortInterfaceName(m_ISignalPlainName, m_PduName, m_FrameName, m_NetworkName);
	}
	public String getDataElementName()
	{
		return Main.instance.SystemModel.getDataElementName(m_ISignalPlainName, m_PduName, m_FrameName, m_NetworkName);
	}
	public String getImplDataTypeName()
	{
		return Main.instance.SystemModel.getImplDataTypeName(m_ISignalPlainName, m_PduName, m_FrameName, m_NetworkName);
	}
	public String getInitConstantName()
	{
		return Main.instance.SystemModel.getInitConstantName(m_ISignalPlainName, m_PduName, m_FrameName, m_NetworkName);
	}

	public abstract DataMapping getDataMapping(RootSwCompositionPrototype rootComposition, PortPrototype port);
	/**
	 * Defaults to false; ToplevelSignalGroup overrides it to return its setUsesE2E flag.
	 */
	public boolean isE2E()
	{
		return false;
	}


}
