/*
 * Extends an interrupt with the control and destination register names that the configuration
 * database holds for its vector. It also builds the C expression for the microkernel's control
 * register.
 */
package com.welnovik.asr.os.generator.pa.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.pa.ArchPropertiesPA;

public class InterruptPA extends Interrupt {

    private String m_controlReg = null;
    private String m_destinationReg = null;

    public InterruptPA(IGConfContainer moduleConfig, MessageRouter messagesRouter, IArchProperties archProperties)
            throws CtxtException {
        super(moduleConfig, messagesRouter, archProperties);
        // Both constructors read the registers only after the base constructor has run, because
        // the lookup is keyed by getVector().
        setupIntConfig();
    }

    public InterruptPA(MessageRouter messages, IArchProperties archProperties, Application owningApp, String name,
            String vector, InterruptType category, int priority, int stackSize, String isrFuncName,
            boolean enableOnStartup) {

        super(messages, archProperties, name, owningApp, vector, category, priority, stackSize, isrFuncName,
                enableOnStartup);
        setupIntConfig();

    }

    /**
     * Both values come from the architecture configuration database, keyed by this interrupt's
     * vector, and are stored as returned; a vector with no entry leaves whatever the lookup
     * yields.
     */
    private void setupIntConfig() {
        // read control and destination registers from the configuration database
        // (this information is not present in interrupt container)
        m_controlReg = m_archProperties.getConfDBInterruptParameter(getVector(), ArchPropertiesPA.CONFDB_INT_CTRL_REG);
        m_destinationReg = m_archProperties.getConfDBInterruptParameter(getVector(), ArchPropertiesPA.CONFDB_INT_DEST_REG);

    }

    public String getControlReg() {
        return m_controlReg;
    }

    public String getDestinationReg() {
        return m_destinationReg;
    }

    /**
     * Builds the address of this vector's entry in the microkernel's psr array. For a vector
     * number of 42 the result is &MK_intc.psr[42u]; the u suffix makes the index an unsigned C
     * literal.
     */
    @Override
    public String getMkControlReg() {
        StringBuffer reg = new StringBuffer("&MK_intc.psr[");
        reg.append(getVectorNumber());
        reg.append("u]");
        return reg.toString();
    }
}
