/*
 * Describes one diagnostic session and, on first request, turns its id, boot loader jump mode and
 * P2 timing values into a cached AUTOSAR DiagnosticSession. generate adds that session to the
 * session package and the contribution set.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.diagnosticextract.dcm.DiagnosticJumpToBootLoaderEnum;
import autosar40.diagnosticextract.dcm.DiagnosticSession;

import com.welnovik.asr.artopcmd.common.factory.DiagnosticSessionFactory;

public class DiagSession extends DiagnosticObject {
  private DiagnosticConfiguration diagConfig;
  private String name;
  private Long sessionId;
  /**
   * Kept as text and converted through DiagnosticJumpToBootLoaderEnum.get only when the AUTOSAR
   * session is first built.
   */
  private String jumpToBootloader;
  private Double p2ServerMax;
  private Double p2StarServerMax;

  private DiagnosticSession m_DiagSession;

  public DiagSession(DiagnosticConfiguration diagnosticConfiguration, String name, Long sessionId, String jumpToBootLoader,
      Double p2ServerMax, Double p2StarServerMax) {
    super(name);
    this.diagConfig = diagnosticConfiguration;
    this.name = name;
    this.sessionId = sessionId;
    this.jumpToBootloader = jumpToBootLoader;
    this.p2ServerMax = p2ServerMax;
    this.p2StarServerMax = p2StarServerMax;
  }

  public DiagnosticSession getArDiagnosticSession() {
    // Caching keeps one object shared by generate and by every session control that calls this
    // method.
    if (this.m_DiagSession == null) {
      this.m_DiagSession = new DiagnosticSessionFactory()
          .Id(this.sessionId)
          .JumpToBootLoader(DiagnosticJumpToBootLoaderEnum.get(this.jumpToBootloader))
          .P2ServerMax(p2ServerMax)
          .P2StarServerMax(p2StarServerMax)
          .ShortName(name)
          .create();
    } 

    return this.m_DiagSession;
  }

  @Override
  public void generate() {
    diagConfig.sessionPackage.getElements().add(this.getArDiagnosticSession());
    diagConfig.addToContributionSet(getArDiagnosticSession());
  }

}
