/*
 * Holds one PDU of an EthMessage as plain stored values: its name, the owning message, a header id
 * and a trigger flag.
 */
package com.welnovik.asr.preimport.ecuextract.patch.common.util;

public class EthPdu
{
   String m_Name;
   EthMessage m_Message;
   Long m_PduHeaderId;
   boolean m_Trigger;

   public EthPdu(String name, EthMessage message)
   {
      m_Name = name;
      m_Message = message;
   }

   public EthMessage getMessage()
   {
      return m_Message;
   }

   public void setHeaderId(Long id)
   {
      m_PduHeaderId = id;
   }

   public Long getHeaderId()
   {
      return m_PduHeaderId;
   }

   /**
    * A null argument fails on unboxing, and the flag reads false until set.
    */
   public void setTrigger(Boolean trigger)
   {
      m_Trigger = trigger;
   }

   public Boolean getTrigger()
   {
      return m_Trigger;
   }
}
