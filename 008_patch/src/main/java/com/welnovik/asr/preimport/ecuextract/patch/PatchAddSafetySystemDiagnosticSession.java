/*
 * Adds a diagnostic session named SafetySystem, plus a session-control service that uses it, to an
 * existing diagnostic model. apply stores the model in m_Model, which both helpers read. It then
 * creates the session and, only if one came back, the control for it. Each new element goes into
 * the package that already holds an element of the same type. The control is finally appended to
 * the first DiagnosticServiceTable, and nothing is created when no fitting package exists.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.diagnosticextract.dcm.DiagnosticAccessPermission;
import autosar40.diagnosticextract.dcm.DiagnosticJumpToBootLoaderEnum;
import autosar40.diagnosticextract.dcm.DiagnosticSession;
import autosar40.diagnosticextract.dcm.diagnosticservice.sessioncontrol.DiagnosticSessionControl;
import autosar40.diagnosticextract.dcm.diagnosticservice.sessioncontrol.DiagnosticSessionControlClass;
import autosar40.diagnosticextract.diagnosticcontribution.DiagnosticServiceTable;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.List;

public class PatchAddSafetySystemDiagnosticSession extends PatchBase {

  @Override
  public void apply(SystemModel systemModel) {
    m_Model = systemModel;
    DiagnosticSession session = createDiagnosticSession();
    if (session != null) {
      createDiagnosticSessionControl(session);
    }

  }

  /**
   * Takes the parent package of the first DiagnosticSession that sits directly in an ARPackage,
   * skipping sessions under other parents. Returns null, with no change and no patch count, when
   * no such package is found.
   */
  public DiagnosticSession createDiagnosticSession() {
    ARPackage arPackage = null;
    for (DiagnosticSession diagnosticSession : m_Model.getElementsByType(DiagnosticSession.class)) {
      Referrable parent = EbUtil.getParent(diagnosticSession);
      if (parent instanceof ARPackage) {
        arPackage = (ARPackage) parent;
        break;
      }
    }
    if (arPackage != null) {
      // The session joins the package before its attributes are set; its id, bootloader mode and
      // P2 timings are fixed constants.
      DiagnosticSession diagnosticSession = Autosar40Factory.eINSTANCE.createDiagnosticSession();
      arPackage.getElements().add(diagnosticSession);
      diagnosticSession.setShortName("SafetySystem");
      diagnosticSession.setId(4L);
      diagnosticSession.unsetUuid();
      diagnosticSession.setJumpToBootLoader(DiagnosticJumpToBootLoaderEnum.NO_BOOT);
      diagnosticSession.setP2ServerMax((Double) 0.02);
      diagnosticSession.setP2StarServerMax((Double) 2.0);
      return diagnosticSession;
    }
    return null;
  }

  /**
   * Finds its package the same way, from the first DiagnosticSessionControl whose parent is an
   * ARPackage; if there is none, the new session stays in the model without a control.
   */
  public void createDiagnosticSessionControl(DiagnosticSession session) {
    ARPackage arPackage = null;
    for (DiagnosticSessionControl diagnosticSessionControl : m_Model.getElementsByType(DiagnosticSessionControl.class)) {
      Referrable parent = EbUtil.getParent(diagnosticSessionControl);
      if (parent instanceof ARPackage) {
        arPackage = (ARPackage) parent;
        break;
      }
    }
    if (arPackage != null && session != null) {
      DiagnosticSessionControl sessionControl = Autosar40Factory.eINSTANCE.createDiagnosticSessionControl();
      arPackage.getElements().add(sessionControl);
      sessionControl.setShortName("SafetySystem_SessionControl");
      sessionControl.setDiagnosticSession(session);

      sessionControl.unsetUuid();
      // Uses the first permission and the first control class in model order; when the model holds
      // none, that reference stays unset.
      List<DiagnosticAccessPermission> accessPermissions = m_Model.getElementsByType(DiagnosticAccessPermission.class);
      if (!accessPermissions.isEmpty()) {
        sessionControl.setAccessPermission(accessPermissions.get(0));
      }
      List<DiagnosticSessionControlClass> sessionControlClasses = m_Model.getElementsByType(DiagnosticSessionControlClass.class);
      if (!sessionControlClasses.isEmpty()) {
        sessionControl.setSessionControlClass(sessionControlClasses.get(0));
      }
      addToServiceInstances(sessionControl);
      // Counted even when addToServiceInstances found no table, in which case the error count
      // rises too.
      incPatchCount();
    }
  }

  /**
   * Only the first DiagnosticServiceTable gets the control; with no table, the control stays only
   * in its package and an error is logged and counted.
   */
  public void addToServiceInstances(DiagnosticSessionControl newDiagnosticControl) {
    List<DiagnosticServiceTable> serviceTables = m_Model.getElementsByType(DiagnosticServiceTable.class);
    DiagnosticServiceTable serviceTable = null;
    if (!serviceTables.isEmpty()) {
      serviceTable = serviceTables.get(0);
    }
    if (serviceTable != null) {
      serviceTable.getServiceInstances().add(newDiagnosticControl);
    } else {
      Log.get().Error("Unable to add created SafetySystem_SessionControl to ServiceInstanceRefs");
      incErrorCount();
    }
  }

}
