<?xml version="1.0" encoding="UTF-8"?>
<!-- Copies an ARXML file and puts before every element with a SHORT-NAME a comment "ASR:" + its AUTOSAR path
     (SystemModelBase.XML_COMMENT_PREFIX). Comments of an earlier run are dropped, so applying it again changes nothing. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
   <xsl:template match="@*|node()">
      <xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy>
   </xsl:template>

   <xsl:template match="comment()[starts-with(., 'ASR:')]"/>

   <xsl:template match="*[*[local-name() = 'SHORT-NAME']]">
      <xsl:comment>
         <xsl:text>ASR:</xsl:text>
         <xsl:for-each select="ancestor-or-self::*[*[local-name() = 'SHORT-NAME']]">
            <xsl:text>/</xsl:text><xsl:value-of select="normalize-space(*[local-name() = 'SHORT-NAME'])"/>
         </xsl:for-each>
      </xsl:comment>
      <xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy>
   </xsl:template>
</xsl:stylesheet>
