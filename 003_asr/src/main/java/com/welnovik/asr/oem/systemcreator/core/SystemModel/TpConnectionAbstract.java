/*
 * Caches one AUTOSAR TP connection, created through the subclass hook on first access and returned
 * unchanged afterwards.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.system.diagnosticconnection.TpConnection;

public abstract class TpConnectionAbstract<T extends TpConnection>
{

    T m_ArTpConnection;

    T getArTpConnection()
    {
        if (m_ArTpConnection == null)
        {
            m_ArTpConnection = createArTpConnection();
        }
        return m_ArTpConnection;
    }

    protected abstract T createArTpConnection();

}
