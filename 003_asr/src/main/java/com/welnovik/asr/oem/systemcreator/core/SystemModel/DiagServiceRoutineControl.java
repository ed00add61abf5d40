/*
 * Assembles an AUTOSAR routine control service. Callers set the id, choose which sub-functions
 * exist with the start, stop and request-result flags, and add parameters to the six request and
 * response lists. The first call to getArServiceInstance turns each enabled flag into a
 * sub-function object holding its two lists, wraps them in a routine, wraps that in the routine
 * control and caches the result. generate then places the routine and the control in their
 * packages, the service table and the contribution set. Flags and id must be set before that first
 * call, because the cached object is never rebuilt.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.diagnosticextract.commondiagnostics.DiagnosticParameter;
import autosar40.diagnosticextract.commondiagnostics.DiagnosticRequestRoutineResults;
import autosar40.diagnosticextract.commondiagnostics.DiagnosticRoutine;
import autosar40.diagnosticextract.commondiagnostics.DiagnosticStartRoutine;
import autosar40.diagnosticextract.commondiagnostics.DiagnosticStopRoutine;
import autosar40.diagnosticextract.dcm.diagnosticservice.commonservice.DiagnosticServiceInstance;
import autosar40.diagnosticextract.dcm.diagnosticservice.routinecontrol.DiagnosticRoutineControl;
import autosar40.diagnosticextract.dcm.diagnosticservice.routinecontrol.DiagnosticRoutineControlClass;

import com.welnovik.asr.artopcmd.common.factory.DiagnosticRequestRoutineResultsFactory;
import com.welnovik.asr.artopcmd.common.factory.DiagnosticRoutineControlFactory;
import com.welnovik.asr.artopcmd.common.factory.DiagnosticRoutineFactory;
import com.welnovik.asr.artopcmd.common.factory.DiagnosticStartRoutineFactory;
import com.welnovik.asr.artopcmd.common.factory.DiagnosticStopRoutineFactory;

import java.util.ArrayList;
import java.util.List;

public class DiagServiceRoutineControl extends DiagService {

  /**
   * Cached service; null until getArServiceInstance first builds it.
   */
  DiagnosticRoutineControl m_DiagnosticRoutineControl;

  private boolean start;
  private boolean stop;
  private boolean requestResult;

  private DiagAccessPermission accessPermission;

  private DiagnosticConfiguration diagConfig;

  private Long id;

  /**
   * Sub-function objects built on the first getArServiceInstance call; each stays null when its
   * flag was false at that time.
   */
  DiagnosticStartRoutine startRoutine;
  DiagnosticStopRoutine stopRoutine;
  DiagnosticRequestRoutineResults routineResults;
  DiagnosticRoutine routine;

  public enum RoutineSubFunctionType {
    StartRequest, StartResponse, StopRequest, StopResponse, RequestResultRequest, RequestResultResponse
  }

  /**
   * Parameter lists filled by addElements according to RoutineSubFunctionType; each request and
   * response pair is passed to its sub-function factory on the first getArServiceInstance call.
   */
  List<DiagnosticParameter> startRequests = new ArrayList<DiagnosticParameter>();
  List<DiagnosticParameter> startResponses = new ArrayList<DiagnosticParameter>();
  List<DiagnosticParameter> stopRequests = new ArrayList<DiagnosticParameter>();
  List<DiagnosticParameter> stopResponses = new ArrayList<DiagnosticParameter>();
  List<DiagnosticParameter> requestResultRequests = new ArrayList<DiagnosticParameter>();
  List<DiagnosticParameter> requestResultResponses = new ArrayList<DiagnosticParameter>();

  public DiagServiceRoutineControl(DiagnosticConfiguration diagConfig, String name,
      DiagAccessPermission accessPermission) {
    super(name);
    this.diagConfig = diagConfig;
    this.accessPermission = accessPermission;
  }

  @Override
  public DiagnosticServiceInstance getArServiceInstance() {
    if (this.m_DiagnosticRoutineControl == null) {
      if (isStart()) {
        // Short names derive from the inherited m_Name, so a routine named Erase gives
        // Erase_Start, Erase_Stop and Erase_RequestResult.
        startRoutine = new DiagnosticStartRoutineFactory()
            .ShortName(m_Name + "_Start")
            .Requests(startRequests)
            .Responses(startResponses)
            .create();
      }

      if (isStop()) {
        stopRoutine = new DiagnosticStopRoutineFactory()
            .ShortName(m_Name + "_Stop")
            .Requests(stopRequests)
            .Responses(stopResponses)
            .create();
      }

      if (isRequestResult()) {
        routineResults = new DiagnosticRequestRoutineResultsFactory()
            .ShortName(m_Name + "_RequestResult")
            .Requests(requestResultRequests)
            .Responses(requestResultResponses)
            .create();
      }

      // The routine receives every sub-function field even when its flag was off, in which case
      // that argument is null.
      routine = new DiagnosticRoutineFactory()
          .Id(id)
          .Start(startRoutine)
          .Stop(stopRoutine)
          .RequestResult(routineResults)
          .ShortName(m_Name)
          .create();
      m_DiagnosticRoutineControl =
          new DiagnosticRoutineControlFactory()
              .Routine(routine)
              .RoutineControlClass(diagConfig.getServiceClass(DiagnosticRoutineControlClass.class))
              .DiagnosticAccessPermission(accessPermission == null ? null : accessPermission.getArAccessPermission())
              .ShortName(m_Name)
              .create();
    }

    return this.m_DiagnosticRoutineControl;
  }



  /**
   * Wraps the raw field values in a DiagParameter, converts it with the inherited
   * getArDiagnosticParameter and files it under the given sub-function list.
   */
  public void addDataElement(RoutineSubFunctionType type, Long bitOffset, String dataElementName,
      Long maxNumElements, String arraySizeSemantics, String baseType) {
    DiagnosticParameter parameter = getArDiagnosticParameter(new DiagParameter(dataElementName, bitOffset,
        maxNumElements, arraySizeSemantics, baseType));

    addElements(type, parameter);
  }

  /**
   * Add dataElement to subFunction.
   */
  private void addElements(final RoutineSubFunctionType type, final DiagnosticParameter parameter) {
    // A null type matches no branch, so the parameter is dropped without error.
    if (type == RoutineSubFunctionType.StartRequest) {
      this.startRequests.add(parameter);
    } else if (type == RoutineSubFunctionType.StartResponse) {
      this.startResponses.add(parameter);
    } else if (type == RoutineSubFunctionType.StopRequest) {
      this.stopRequests.add(parameter);
    } else if (type == RoutineSubFunctionType.StopResponse) {
      this.stopResponses.add(parameter);
    } else if (type == RoutineSubFunctionType.RequestResultRequest) {
      this.requestResultRequests.add(parameter);
    } else if (type == RoutineSubFunctionType.RequestResultResponse) {
      this.requestResultResponses.add(parameter);
    }
  }

  public void addDataElement(RoutineSubFunctionType type, DiagParameter diagParameter) {
    DiagnosticParameter parameter = getArDiagnosticParameter(diagParameter);
    addElements(type, parameter);

  }

  @Override
  public void generate() {
    diagConfig.serviceInstancePackage.getElements().add(this.getArServiceInstance());
    // The cast holds because getArServiceInstance returns the cached DiagnosticRoutineControl. Its
    // routine goes to the routine identifier package, separate from the service instance package.
    diagConfig.routineIdentifierPackage.getElements()
        .add(((DiagnosticRoutineControl) this.getArServiceInstance()).getRoutine());
    diagConfig.addToServiceTable(this.getArServiceInstance());
    // The routine is added to the contribution set before the control that refers to it.
    diagConfig.addToContributionSet(((DiagnosticRoutineControl) this.getArServiceInstance()).getRoutine());
    diagConfig.addToContributionSet(this.getArServiceInstance());
  }

  /**
   * Read only when the routine is first built, so set it before the first getArServiceInstance
   * call.
   */
  public void setId(Long id) {
    this.id = id;
  }

  public boolean isStart() {
    return start;
  }

  public void setStart(boolean start) {
    this.start = start;
  }

  public boolean isStop() {
    return stop;
  }

  public void setStop(boolean stop) {
    this.stop = stop;
  }

  public boolean isRequestResult() {
    return requestResult;
  }

  public void setRequestResult(boolean requestResult) {
    this.requestResult = requestResult;
  }

}
