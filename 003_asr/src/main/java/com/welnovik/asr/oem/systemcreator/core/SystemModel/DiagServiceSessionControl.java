/*
 * Creates a cached AUTOSAR session control service instance tied to one DiagSession and registers
 * it with the configuration on generate.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.diagnosticextract.dcm.diagnosticservice.commonservice.DiagnosticServiceInstance;
import autosar40.diagnosticextract.dcm.diagnosticservice.sessioncontrol.DiagnosticSessionControl;
import autosar40.diagnosticextract.dcm.diagnosticservice.sessioncontrol.DiagnosticSessionControlClass;

import com.welnovik.asr.artopcmd.common.factory.DiagnosticSessionControlFactory;

public class DiagServiceSessionControl extends DiagService {
  private DiagnosticConfiguration diagConfig;
  private String name;
  private DiagAccessPermission accessPermission;
  private DiagnosticSessionControl m_SessionControl;
  /**
   * Must be set through setSession before getArServiceInstance first runs; a null session throws
   * NullPointerException when the instance is built.
   */
  private DiagSession session;

  public DiagServiceSessionControl(DiagnosticConfiguration diagConfig, String name,
      DiagAccessPermission accessPermission) {
    super(name);
    this.diagConfig = diagConfig;
    this.name = name;
    this.accessPermission = accessPermission;
  }

  @Override
  public DiagnosticServiceInstance getArServiceInstance() {
    if (this.m_SessionControl == null) {
      this.m_SessionControl = new DiagnosticSessionControlFactory()
          .DiagnosticAccessPermission(DiagServiceSessionControl.this.getAccessPermission(accessPermission))
          .DiagnosticSession(session.getArDiagnosticSession())
          .SessionControlClass(diagConfig.getServiceClass(DiagnosticSessionControlClass.class))
          .ShortName(this.name)
          .create();
    }
    return this.m_SessionControl;
  }

  @Override
  public void generate() {
    // Repeated getArServiceInstance calls return the one cached instance, which is registered in
    // all three places.
    diagConfig.serviceInstancePackage.getElements().add(this.getArServiceInstance());
    diagConfig.addToServiceTable(this.getArServiceInstance());
    diagConfig.addToContributionSet(this.getArServiceInstance());
  }

  public void setSession(DiagSession session) {
    this.session = session;
  }

}
