/*
 * Pairs a source and a target signal and lazily builds one AUTOSAR ISignalMapping between their
 * signal triggerings. RoutingGateway adds that mapping to its gateway the first time it finds it
 * missing.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.system.fibex.fibex4multiplatform.ISignalMapping;
import autosar40.util.Autosar40Factory;

public class RoutingSignal
{
    private Signal m_SourceSignal;

    private Signal m_TargetSignal;

    private ISignalMapping m_ArISignalMapping;

    public RoutingSignal(Signal sourceSignal, Signal targetSignal)
    {
        super();
        this.m_SourceSignal = sourceSignal;
        this.m_TargetSignal = targetSignal;
    }

    /**
     * Builds on the first call and returns the same object afterwards; that first call is what
     * makes exists() true.
     */
    ISignalMapping getArISignalMapping()
    {
        if (m_ArISignalMapping == null)
        {
            m_ArISignalMapping = Autosar40Factory.eINSTANCE.createISignalMapping();
            m_ArISignalMapping.setSourceSignal(m_SourceSignal.getArSignalTriggering());
            m_ArISignalMapping.setTargetSignal(m_TargetSignal.getArSignalTriggering());
        }
        return m_ArISignalMapping;
    }

    /**
     * Check if a AR ISignalMapping object has be created.
     */
    boolean exists()
    {
        return m_ArISignalMapping != null;
    }
}
