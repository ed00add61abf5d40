/*
 * Holds one Ethernet message's addressing and framing settings and its PDUs. Each PDU is created
 * on first request through getPdu and then kept by name. Source and destination IPs pass through
 * setIp on the way in, so a compressed IPv6 form is stored expanded. Other values are stored as
 * given and read back as null until set.
 */
package com.welnovik.asr.preimport.ecuextract.patch.common.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class EthMessage
{
   String m_Name;
   /**
    * Insertion-ordered, so iterating the PDUs follows the order in which getPdu first saw each
    * name.
    */
   Map<String, EthPdu> m_Pdus = new LinkedHashMap<String, EthPdu>();
   private String m_SourceIp;
   private String m_DestinationIp;
   private Long m_SourcePort;
   private Long m_DestinationPort;
   private Long m_BufferSize;
   private String m_FrameType;

   public EthMessage(String name)
   {
      m_Name = name;
   }

   public String getName()
   {
      return m_Name;
   }

   /**
    * Get-or-create: a new name makes an EthPdu that points back to this message, and later calls
    * with the same name return that same object.
    */
   public EthPdu getPdu(String name)
   {
      EthPdu pdu = m_Pdus.get(name);

      if (pdu == null)
      {
         pdu = new EthPdu(name, this);
         m_Pdus.put(name, pdu);
      }

      return pdu;
   }

   public void setSourceIp(String ip)
   {
      m_SourceIp = setIp(ip);
   }

   public String getSourceIp()
   {
      return m_SourceIp;
   }

   public Long getSourcePort()
   {
      return m_SourcePort;
   }

   public String getDestinationIp()
   {
      return m_DestinationIp;
   }

   public Long getDestinationPort()
   {
      return m_DestinationPort;
   }

   public void setDestinationIp(String ip)
   {
      m_DestinationIp = setIp(ip);
   }

   // Expands the "::" shorthand of an IPv6 address into explicit zero groups.
   private String setIp(String ip)
   {
      // Text without "::", such as an IPv4 address, is returned unchanged; a null ip throws here.
      if (ip.contains("::"))
      {
         // Counts the non-empty colon-separated pieces, skipping the empty ones around the "::".
         // For "fe80::1" split gives [fe80, "", 1], so segmentCount is 2 and six "0:" groups are
         // inserted, giving "fe80:0:0:0:0:0:0:1".
         int segmentCount = 0;
         for (String part : ip.split(":"))
         {
            if (!part.isEmpty())
            {
               segmentCount++;
            }
         }
         // For "::b" the replacement has no leading colon, so "::" becomes seven "0:" groups,
         // giving "0:0:0:0:0:0:0:b".
         String replacement = ip.startsWith("::") ? "" : ":";
         for (int i = 0; i < 8 - segmentCount; i++)
         {
            replacement += "0:";
         }
         // For "a::" split drops the trailing empty pieces, leaving one segment, so
         // ":0:0:0:0:0:0:0:" loses its last colon and the result is "a:0:0:0:0:0:0:0".
         if (ip.endsWith("::"))
         {
            replacement = replacement.substring(0, replacement.length() - 1);
         }
         ip = ip.replace("::", replacement);
      }
      return ip;
   }

   public void setSourcePort(Long port)
   {
      m_SourcePort = port;
   }

   public void setDestinationPort(Long port)
   {
      m_DestinationPort = port;
   }

   public void setBufferSize(long bufferSize)
   {
      m_BufferSize = bufferSize;
   }

   public Long getBufferSize()
   {
      return m_BufferSize;
   }

   public void setFrameType(String frameType)
   {
      m_FrameType = frameType;
   }

   public String getFrameType()
   {
      return m_FrameType;
   }
}
