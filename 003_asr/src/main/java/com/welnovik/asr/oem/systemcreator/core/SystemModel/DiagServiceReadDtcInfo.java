/*
 * Builds one AUTOSAR ReadDTCInformation service instance on first request from the configuration's
 * service class, an access permission and a short name. generate then registers that instance with
 * the configuration.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.diagnosticextract.dcm.diagnosticservice.commonservice.DiagnosticServiceInstance;
import autosar40.diagnosticextract.dcm.diagnosticservice.readdtcinformation.DiagnosticReadDTCInformation;
import autosar40.diagnosticextract.dcm.diagnosticservice.readdtcinformation.DiagnosticReadDTCInformationClass;

import com.welnovik.asr.artopcmd.common.factory.DiagnosticReadDTCInformationFactory;

public class DiagServiceReadDtcInfo extends DiagService {

  private DiagnosticConfiguration diagConfig;
  private String name;
  private DiagAccessPermission accessPermission;
  /**
   * Cached result of getArServiceInstance; stays null until the first call, after which every call
   * returns this same object.
   */
  private DiagnosticReadDTCInformation m_ReadDTCInfo;

  public DiagServiceReadDtcInfo(DiagnosticConfiguration diagConfig, String name,
      DiagAccessPermission accessPermission) {
    super(name);
    this.diagConfig = diagConfig;
    this.name = name;
    this.accessPermission = accessPermission;
  }

  @Override
  public DiagnosticServiceInstance getArServiceInstance() {
    if (this.m_ReadDTCInfo == null) {
      this.m_ReadDTCInfo = new DiagnosticReadDTCInformationFactory()
          .DiagnosticAccessPermission(DiagServiceReadDtcInfo.this.getAccessPermission(accessPermission))
          .ReadDTCInformationClass(diagConfig.getServiceClass(DiagnosticReadDTCInformationClass.class))
          .ShortName(this.name)
          .create();
    }
    return this.m_ReadDTCInfo;
  }

  @Override
  public void generate() {
    // All three registrations receive the same cached instance, so the package element, the
    // service table entry and the contribution set refer to one object.
    diagConfig.serviceInstancePackage.getElements().add(this.getArServiceInstance());
    diagConfig.addToServiceTable(this.getArServiceInstance());
    diagConfig.addToContributionSet(this.getArServiceInstance());
  }

}
