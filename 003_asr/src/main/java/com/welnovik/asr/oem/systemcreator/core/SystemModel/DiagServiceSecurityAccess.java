/*
 * Builds and caches an AUTOSAR security access service instance from a permission, a request seed
 * id, a security level and the configuration's service class. On generate, it registers that
 * instance in the service instance package, the service table and the contribution set.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.diagnosticextract.dcm.DiagnosticSecurityLevel;
import autosar40.diagnosticextract.dcm.diagnosticservice.commonservice.DiagnosticServiceInstance;
import autosar40.diagnosticextract.dcm.diagnosticservice.securityaccess.DiagnosticSecurityAccess;
import autosar40.diagnosticextract.dcm.diagnosticservice.securityaccess.DiagnosticSecurityAccessClass;

import com.welnovik.asr.artopcmd.common.factory.DiagnosticSecurityAccessFactory;

public class DiagServiceSecurityAccess extends DiagService {

  private DiagnosticConfiguration diagConfig;
  private String name;
  private DiagAccessPermission accessPermission;
  /**
   * Built once on the first getArServiceInstance call and returned unchanged afterwards.
   */
  private DiagnosticSecurityAccess m_SecurityAccess;
  private DiagnosticSecurityLevel securityLevel;
  /**
   * The security level and the request seed id are read only during that first build, so their
   * setters must be called beforehand. A null left in either is passed straight to the factory.
   */
  private Long requestSeedId;

  public DiagServiceSecurityAccess(DiagnosticConfiguration diagConfig, String name,
      DiagAccessPermission accessPermission) {
    super(name);
    this.diagConfig = diagConfig;
    this.name = name;
    this.accessPermission = accessPermission;
  }

  @Override
  public DiagnosticServiceInstance getArServiceInstance() {
    if (this.m_SecurityAccess == null) {
      this.m_SecurityAccess = new DiagnosticSecurityAccessFactory()
          .DiagnosticAccessPermission(DiagServiceSecurityAccess.this.getAccessPermission(accessPermission))
          .RequestSeedId(requestSeedId)
          .SecurityLevel(securityLevel)
          .SecurityAccessClass(diagConfig.getServiceClass(DiagnosticSecurityAccessClass.class))
          .ShortName(this.name)
          .create();
    }
    return this.m_SecurityAccess;
  }

  @Override
  public void generate() {
    // Each call returns the cached object, so all three registrations share one instance.
    diagConfig.serviceInstancePackage.getElements().add(this.getArServiceInstance());
    diagConfig.addToServiceTable(this.getArServiceInstance());
    diagConfig.addToContributionSet(this.getArServiceInstance());
  }

  public Long getRequestSeedId() {
    return requestSeedId;
  }

  public void setRequestSeedId(Long requestSeedId) {
    this.requestSeedId = requestSeedId;
  }

  public DiagnosticSecurityLevel getSecurityLevel() {
    return securityLevel;
  }

  public void setSecurityLevel(DiagnosticSecurityLevel securityLevel) {
    this.securityLevel = securityLevel;
  }

}
