/*
 * Reads a diagnostic-extract workbook into the system model's diagnostic configuration, with one
 * SheetDef subclass per worksheet. validate opens the workbook, builds the eight sheet readers
 * with their sheet names and header rows, and checks each one. process reopens the file and runs
 * the readers in a fixed order, because later sheets look up by name what earlier sheets created.
 * Sessions and security levels come before access permissions. Access permissions come before the
 * session-control and security-access services, service classes, services and routines. Data
 * identifiers come before the services that reference them. The readers share the diagConfig
 * field, which process creates after the package configuration sheet has been read.
 */
package com.welnovik.asr.oem.systemcreator.contributor.converter;

import autosar40.diagnosticextract.dcm.diagnosticservice.cleardiagnosticinfo.DiagnosticClearDiagnosticInformationClass;
import autosar40.diagnosticextract.dcm.diagnosticservice.commonservice.DiagnosticAccessPermissionValidityEnum;
import autosar40.diagnosticextract.dcm.diagnosticservice.communicationcontrol.DiagnosticComControlClass;
import autosar40.diagnosticextract.dcm.diagnosticservice.controldtcsetting.DiagnosticControlDTCSettingClass;
import autosar40.diagnosticextract.dcm.diagnosticservice.databyidentifier.DiagnosticReadDataByIdentifierClass;
import autosar40.diagnosticextract.dcm.diagnosticservice.databyidentifier.DiagnosticWriteDataByIdentifierClass;
import autosar40.diagnosticextract.dcm.diagnosticservice.ecureset.DiagnosticEcuResetClass;
import autosar40.diagnosticextract.dcm.diagnosticservice.readdtcinformation.DiagnosticReadDTCInformationClass;
import autosar40.diagnosticextract.dcm.diagnosticservice.routinecontrol.DiagnosticRoutineControlClass;
import autosar40.diagnosticextract.dcm.diagnosticservice.securityaccess.DiagnosticSecurityAccessClass;
import autosar40.diagnosticextract.dcm.diagnosticservice.sessioncontrol.DiagnosticSessionControlClass;

import com.welnovik.asr.artopcmd.common.ExcelReader;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.xlsutil.CellDefInteger;
import com.welnovik.asr.artopcmd.common.xlsutil.CellDefString;
import com.welnovik.asr.artopcmd.common.xlsutil.ColDefDouble;
import com.welnovik.asr.artopcmd.common.xlsutil.ColDefLong;
import com.welnovik.asr.artopcmd.common.xlsutil.ColDefString;
import com.welnovik.asr.artopcmd.common.xlsutil.SheetDef;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.DiagAccessPermission;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.DiagDataIdentifier;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.DiagSecurityLevel;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.DiagServiceDataByIdentifier;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.DiagServiceRoutineControl;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.DiagServiceSecurityAccess;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.DiagServiceSessionControl;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.DiagSession;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.DiagnosticConfiguration;
import com.welnovik.asr.oem.systemcreator.core.converter.Converter;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * validate must run before process, because the sheet reader fields are assigned only in validate;
 * calling process on a fresh instance would dereference those still-null fields.
 */
public class ConverterDEXT extends Converter {

	/**
	 * Turns each enabled row into an access permission that lists the sessions and security levels
	 * it allows. It resolves those names against entries that the Session and SecurityLevel sheets
	 * already put into diagConfig.
	 */
	private class SheetAccessPermission extends SheetDef<SheetAccessPermission> {

		/**
		 * Optional column declared with default True. A row is processed only when its value
		 * equals true ignoring case, so TRUE or True enable it and values such as No or 0 skip it;
		 * every sheet uses the same pattern.
		 */
		private final ColDefString Enable = ColString("Enable").Default("True").AllowEmpty(true).optional(true);

		private final ColDefString Name = ColString("Name").AllowEmpty(false).validate(true);
		/**
		 * Both columns hold comma-separated names, e.g. "Default, Extended", which must match the
		 * names used on the Session and SecurityLevel sheets after trimming.
		 */
		private final ColDefString Sessions = ColString("Sessions").AllowEmpty(false).validate(true);
		private final ColDefString SecurityLevels = ColString("SecurityLevels").AllowEmpty(false).validate(true);

		@Override
		protected boolean processRow(Row row) {
			if (Enable.getValue().equalsIgnoreCase("true")) {
				String name = Name.getValue();
				String sessions = Sessions.getValue();
				String securityLevels = SecurityLevels.getValue();
				Log.get().StartSection("AccessPermission: %s", name).print();
				Set<DiagSession> diagnosticSessions = new LinkedHashSet<DiagSession>();
				Set<DiagSecurityLevel> diagSecurityLevels = new LinkedHashSet<DiagSecurityLevel>();
				// For example, "Default,, Extended" splits into "Default", "" and " Extended"; the
				// empty piece is skipped and the others are trimmed, which gives two lookups.
				String[] diagSessions = sessions.split(",");
				for (String session : diagSessions) {
					if (!session.trim().isEmpty()) {
						// The lookup uses the trimmed name, so "Extended" must be spelled exactly
						// as the SessionName on the Session sheet. The LinkedHashSet keeps the
						// first-seen order and drops repeats.
						diagnosticSessions.add(diagConfig.getDiagSessions().get(session.trim()));
					}
				}
				String[] secLevels = securityLevels.split(",");
				for (String securityLevel : secLevels) {
					if (!securityLevel.trim().isEmpty()) {
						diagSecurityLevels.add(diagConfig.getSecurityLevels().get(securityLevel.trim()));
					}
				}
				// The permission is created only once both sets are complete; a name listed twice
				// in a cell ends up only once in its set.
				diagConfig.createAccessPermission(name, diagnosticSessions, diagSecurityLevels);
				Log.get().EndSection();
			}
			return true;
		}
	}

	/**
	 * Each enabled row creates a data identifier from its name and numeric ID and attaches one
	 * data element described by the remaining columns. BitOffset is declared with default 0.
	 */
	private class SheetDataIdentifier extends SheetDef<SheetDataIdentifier> {
		private final ColDefString Enable = ColString("Enable").Default("True").AllowEmpty(true).optional(true);
		private final ColDefString DataIdentifierName = ColString("DataIdentifierName").AllowEmpty(false).validate(true);
		private final ColDefLong ID = ColLong("ID").AllowEmpty(false).validate(true);
		private final ColDefString DataElementName = ColString("DataElementName").AllowEmpty(true).validate(true);
		private final ColDefLong BitOffset = ColLong("BitOffset").Default(0L).AllowEmpty(true).optional(true);
		private final ColDefString ArraySizeSemantics = ColString("ArraySizeSemantics").AllowEmpty(true).optional(true);
		private final ColDefLong MaxNumberOfElements = ColLong("MaxNumberOfElements").AllowEmpty(true).optional(true);
		private final ColDefString BaseType = ColString("BaseType").AllowEmpty(false).validate(true);

		@Override
		protected boolean processRow(Row row) {
			if (Enable.getValue().equalsIgnoreCase("true")) {
				String dataIdentifierName = DataIdentifierName.getValue();
				Long id = ID.getValue();
				String dataElementName = DataElementName.getValue();
				Long bitOffset = BitOffset.getValue();
				String arraySizeSemantics = ArraySizeSemantics.getValue();
				Long maxNumElements = MaxNumberOfElements.getValue();
				String baseType = BaseType.getValue();
				Log.get().StartSection("DataIdentifier: %s/%s", dataIdentifierName, id).print();
				// The element is added to the identifier just returned. DataElementName allows
				// empty cells here, while the routine sheet's helpers skip element names that are
				// empty.
				DiagDataIdentifier dataIdentifier = diagConfig.createDataIdentifier(dataIdentifierName, id);
				// Argument order here is name, bit offset, max elements, array semantics, base
				// type; routineControl.addDataElement instead takes the sub-function, then bit
				// offset before name.
				dataIdentifier.addDataElement(dataElementName, bitOffset, maxNumElements, arraySizeSemantics, baseType);
				Log.get().EndSection();
			}
			return true;
		}
	}

	/**
	 * Reads two names from fixed cells plus a table of package key and path pairs. All of these
	 * are stored on the system model rather than in diagConfig, which lets process run this sheet
	 * before diagConfig exists.
	 */
	private class SheetPackageConfig extends SheetDef<SheetPackageConfig> {

		/**
		 * Single cells addressed by the numbers passed to CellDefString rather than table columns;
		 * both must be non-empty to validate.
		 */
		private final CellDefString DiagContributionSetShortName = new CellDefString(this, "DiagnosticContributionSetShortName", 1, 0).AllowEmpty(false).validate(true);
		private final CellDefString DiagServiceTableShortName = new CellDefString(this, "DiagnosticServiceTableShortName", 1, 1).AllowEmpty(false).validate(true);

		private final ColDefString Enable = ColString("Enable").Default("True").AllowEmpty(true).optional(true);
		private final ColDefString PackageKey = ColString("PackageKey").AllowEmpty(false).validate(true);
		private final ColDefString PackagePath = ColString("PackagePath").AllowEmpty(false).validate(true);

		@Override
		protected boolean processSheet(Sheet sheet) {
			String diagContributionSetShortName = DiagContributionSetShortName.getValue();
			String diagServiceTableShortName = DiagServiceTableShortName.getValue();
			SystemModel().setDiagContributionSetShortName(diagContributionSetShortName);
			SystemModel().setDiagServiceTableShortName(diagServiceTableShortName);
			Log.get().StartSection("Processing general configuration of sheet '%s'", CurrentSheet.getSheetName()).print();
			Log.get().Info("%s: %s", "DiagContributionSetShortName", diagContributionSetShortName);
			Log.get().Info("%s: %s", "DiagServiceTableShortName", diagServiceTableShortName);
			Log.get().EndSection();
			return super.processSheet(sheet);
		}

		@Override
		protected boolean processRow(Row row) {
			if (Enable.getValue().equalsIgnoreCase("true")) {
				String packageKey = PackageKey.getValue();
				String packagePath = PackagePath.getValue();
				Log.get().StartSection("%s: %s", packageKey, packagePath).print();
				// A repeated PackageKey calls setPackageConfig again with the later row's path.
				SystemModel().setPackageConfig(packageKey, packagePath);
				Log.get().EndSection();
			}
			return true;
		}
	}

	/**
	 * One row per routine. The Start, Stop and RequestResult flags each switch on a sub-function.
	 * For each one switched on, a helper reads that sub-function's request and response column
	 * groups and adds a data element for each group that has a name.
	 */
	private class SheetRoutineControl extends SheetDef<SheetRoutineControl> {

		private final ColDefString Enable = ColString("Enable").Default("True").AllowEmpty(true).optional(true);

		private final ColDefString RoutineName = ColString("RoutineName").AllowEmpty(false).validate(true);

		private final ColDefLong RoutineId = ColLong("RoutineId").AllowEmpty(true).optional(true);

		private final ColDefString AccessPermission = ColString("AccessPermission").AllowEmpty(true).validate(true);

		private final ColDefString Start = ColString("Start").AllowEmpty(true).validate(true);

		private final ColDefString Stop = ColString("Stop").AllowEmpty(true).validate(true);

		private final ColDefString RequestResult = ColString("RequestResult").AllowEmpty(true).validate(true);

		private final ColDefLong StartReqBitOffset = ColLong("StartReqBitOffset").Default(0L).AllowEmpty(true).optional(true);

		private final ColDefString StartReqDataElementName = ColString("StartReqDataElementName").AllowEmpty(true).optional(true);

		private final ColDefString StartReqArrayType = ColString("StartReqArrayType").AllowEmpty(true).optional(true);

		private final ColDefLong StartReqMaxNumElements = ColLong("StartReqMaxNumElements").AllowEmpty(true).optional(true);

		private final ColDefString StartReqBaseType = ColString("StartReqBaseType").AllowEmpty(true).optional(true);

		private final ColDefLong StartRespBitOffset = ColLong("StartRespBitOffset").Default(0L).AllowEmpty(true).optional(true);

		private final ColDefString StartRespDataElementName = ColString("StartRespDataElementName").AllowEmpty(true).optional(true);

		private final ColDefString StartRespArrayType = ColString("StartRespArrayType").AllowEmpty(true).optional(true);

		private final ColDefLong StartRespMaxNumElements = ColLong("StartRespMaxNumElements").AllowEmpty(true).optional(true);

		private final ColDefString StartRespBaseType = ColString("StartRespBaseType").AllowEmpty(true).optional(true);

		private final ColDefLong StopReqBitOffset = ColLong("StopReqBitOffset").Default(0L).AllowEmpty(true).optional(true);

		private final ColDefString StopReqDataElementName = ColString("StopReqDataElementName").AllowEmpty(true).optional(true);

		private final ColDefString StopReqArrayType = ColString("StopReqArrayType").AllowEmpty(true).optional(true);

		private final ColDefLong StopReqMaxNumElements = ColLong("StopReqMaxNumElements").AllowEmpty(true).optional(true);

		private final ColDefString StopReqBaseType = ColString("StopReqBaseType").AllowEmpty(true).optional(true);

		private final ColDefLong StopRespBitOffset = ColLong("StopRespBitOffset").Default(0L).AllowEmpty(true).optional(true);

		private final ColDefString StopRespDataElementName = ColString("StopRespDataElementName").AllowEmpty(true).optional(true);

		private final ColDefString StopRespArrayType = ColString("StopRespArrayType").AllowEmpty(true).optional(true);

		private final ColDefLong StopRespMaxNumElements = ColLong("StopRespMaxNumElements").AllowEmpty(true).optional(true);

		private final ColDefString StopRespBaseType = ColString("StopRespBaseType").AllowEmpty(true).optional(true);

		private final ColDefLong ResultReqBitOffset = ColLong("ResultReqBitOffset").Default(0L).AllowEmpty(true).optional(true);

		private final ColDefString ResultReqDataElementName = ColString("ResultReqDataElementName").AllowEmpty(true).optional(true);

		private final ColDefString ResultReqArrayType = ColString("ResultReqArrayType").AllowEmpty(true).optional(true);

		private final ColDefLong ResultReqMaxNumElements = ColLong("ResultReqMaxNumElements").AllowEmpty(true).optional(true);

		private final ColDefString ResultReqBaseType = ColString("ResultReqBaseType").AllowEmpty(true).optional(true);

		private final ColDefLong ResultRespBitOffset = ColLong("ResultRespBitOffset").Default(0L).AllowEmpty(true).optional(true);

		private final ColDefString ResultRespDataElementName = ColString("ResultRespDataElementName").AllowEmpty(true).optional(true);

		private final ColDefString ResultRespArrayType = ColString("ResultRespArrayType").AllowEmpty(true).optional(true);

		private final ColDefLong ResultRespMaxNumElements = ColLong("ResultRespMaxNumElements").AllowEmpty(true).optional(true);

		private final ColDefString ResultRespBaseType = ColString("ResultRespBaseType").AllowEmpty(true).optional(true);

		/**
		 * Holds the current row's routine so the helper methods called from processRow can add
		 * elements to it. Each enabled row overwrites it, and after the sheet it still holds the
		 * last routine.
		 */
		DiagServiceRoutineControl routineControl;
		String routineName;

		@Override
		protected boolean processRow(Row row) {
			if (Enable.getValue().equalsIgnoreCase("true")) {
				routineName = RoutineName.getValue();
				Long routineId = RoutineId.getValue();
				String accessPermission = AccessPermission.getValue();
				Log.get().StartSection("DiagnosticRoutine: %s/%s", routineName, routineId).print();
				// The access permission is looked up by the name written in the row. RoutineId is
				// optional, so setId receives whatever that column yields for an empty cell.
				routineControl = diagConfig.getService(routineName, DiagServiceRoutineControl.class, diagConfig.getAccessPermission(accessPermission));
				routineControl.setId(routineId);

				// Flags are compared as text, so only true in any case turns a sub-function on. A
				// blank or other value leaves it off, and its columns are not read at all.
				if (Start.getValue().equalsIgnoreCase("true")) {
					routineControl.setStart(true);
					processStartRoutine();
				}
				if (Stop.getValue().equalsIgnoreCase("true")) {
					routineControl.setStop(true);
					processStopRoutine();
				}
				if (RequestResult.getValue().equalsIgnoreCase("true")) {
					routineControl.setRequestResult(true);
					processRequestResultRoutine();
				}
				Log.get().EndSection();
			}
			return true;
		}

		/**
		 * Reads all ten Start columns, then adds a request element and a response element
		 * independently of each other.
		 */
		private void processStartRoutine() {
			Long startReqBitOffset = StartReqBitOffset.getValue();
			String startReqDataElementName = StartReqDataElementName.getValue();
			String startReqArraySizeSemantics = StartReqArrayType.getValue();
			Long startReqMaxNumElements = StartReqMaxNumElements.getValue();
			String startReqBaseType = StartReqBaseType.getValue();
			Long startRespBitOffset = StartRespBitOffset.getValue();
			String startRespDataElementName = StartRespDataElementName.getValue();
			String startRespArraySizeSemantics = StartRespArrayType.getValue();
			Long startRespMaxNumElements = StartRespMaxNumElements.getValue();
			String startRespBaseType = StartRespBaseType.getValue();
			// An empty name adds no element. For example, an empty StartReqDataElementName with
			// StartRespDataElementName "Status" adds only a StartResponse element; with both
			// empty, the routine gets only its start flag.
			if (!startReqDataElementName.isEmpty()) {
				routineControl.addDataElement(DiagServiceRoutineControl.RoutineSubFunctionType.StartRequest, startReqBitOffset, startReqDataElementName, startReqMaxNumElements, startReqArraySizeSemantics, startReqBaseType);
			}
			if (!startRespDataElementName.isEmpty()) {
				routineControl.addDataElement(DiagServiceRoutineControl.RoutineSubFunctionType.StartResponse, startRespBitOffset, startRespDataElementName, startRespMaxNumElements, startRespArraySizeSemantics, startRespBaseType);
			}
		}

		/**
		 * Same pattern as processStartRoutine, for the Stop columns mapped to StopRequest and
		 * StopResponse.
		 */
		private void processStopRoutine() {
			Long stopReqBitOffset = StopReqBitOffset.getValue();
			String stopReqDataElementName = StopReqDataElementName.getValue();
			String stopReqArraySizeSemantics = StopReqArrayType.getValue();
			Long stopReqMaxNumElements = StopReqMaxNumElements.getValue();
			String stopReqBaseType = StopReqBaseType.getValue();
			Long stopRespBitOffset = StopRespBitOffset.getValue();
			String stopRespDataElementName = StopRespDataElementName.getValue();
			String stopRespArraySizeSemantics = StopRespArrayType.getValue();
			Long stopRespMaxNumElements = StopRespMaxNumElements.getValue();
			String stopRespBaseType = StopRespBaseType.getValue();
			if (!stopReqDataElementName.isEmpty()) {
				routineControl.addDataElement(DiagServiceRoutineControl.RoutineSubFunctionType.StopRequest, stopReqBitOffset, stopReqDataElementName, stopReqMaxNumElements, stopReqArraySizeSemantics, stopReqBaseType);
			}
			if (!stopRespDataElementName.isEmpty()) {
				routineControl.addDataElement(DiagServiceRoutineControl.RoutineSubFunctionType.StopResponse, stopRespBitOffset, stopRespDataElementName, stopRespMaxNumElements, stopRespArraySizeSemantics, stopRespBaseType);
			}
		}

		/**
		 * Same pattern for the RequestResult columns, mapped to RequestResultRequest and
		 * RequestResultResponse.
		 */
		private void processRequestResultRoutine() {
			Long resultReqBitOffset = ResultReqBitOffset.getValue();
			String resultReqDataElementName = ResultReqDataElementName.getValue();
			String resultReqArraySizeSemantics = ResultReqArrayType.getValue();
			Long resultReqMaxNumElements = ResultReqMaxNumElements.getValue();
			String resultReqBaseType = ResultReqBaseType.getValue();
			Long resultRespBitOffset = ResultRespBitOffset.getValue();
			String resultRespDataElementName = ResultRespDataElementName.getValue();
			String resultRespArraySizeSemantics = ResultRespArrayType.getValue();
			Long resultRespMaxNumElements = ResultRespMaxNumElements.getValue();
			String resultRespBaseType = ResultRespBaseType.getValue();
			if (!resultReqDataElementName.isEmpty()) {
				routineControl.addDataElement(DiagServiceRoutineControl.RoutineSubFunctionType.RequestResultRequest, resultReqBitOffset, resultReqDataElementName, resultReqMaxNumElements, resultReqArraySizeSemantics, resultReqBaseType);
			}
			if (!resultRespDataElementName.isEmpty()) {
				routineControl.addDataElement(DiagServiceRoutineControl.RoutineSubFunctionType.RequestResultResponse, resultRespBitOffset, resultRespDataElementName, resultRespMaxNumElements, resultRespArraySizeSemantics, resultRespBaseType);
			}

		}
	}

	/**
	 * Creates a security level for each enabled row and remembers the level's request seed id and
	 * access permission name under the level's name, since createSecurityLevel takes neither.
	 * addServices later joins them back.
	 */
	private class SheetSecurityLevel extends SheetDef<SheetSecurityLevel> {

		private final ColDefString Enable = ColString("Enable").Default("True").AllowEmpty(true).optional(true);

		private final ColDefString Name = ColString("Name").AllowEmpty(false).validate(true);

		private final ColDefLong RequestSeedId = ColLong("RequestSeedId").AllowEmpty(false).validate(true);

		/**
		 * Declared defaults are 4 for AccessDataRecordSize and 1 for NumFailedSecurityAccess;
		 * KeySize and SeedSize must be present.
		 */
		private final ColDefLong AccessDataRecordSize = ColLong("AccessDataRecordSize").Default(4L).AllowEmpty(true).validate(true);

		private final ColDefLong KeySize = ColLong("KeySize").AllowEmpty(false).validate(true);

		private final ColDefLong NumFailedSecurityAccess = ColLong("NumFailedSecurityAccess").Default(1L).AllowEmpty(true).validate(true);

		/**
		 * SecurityDelayTime is optional and is passed to createSecurityLevel as the Double it
		 * yields.
		 */
		private final ColDefDouble SecurityDelayTime = ColDouble("SecurityDelayTime").AllowEmpty(false).optional(true);

		private final ColDefLong SeedSize = ColLong("SeedSize").AllowEmpty(false).validate(true);

		private final ColDefString AccessPermission = ColString("AccessPermission").AllowEmpty(true).validate(true);

		/**
		 * Both maps are keyed by level name in row order; a repeated name keeps the later row's
		 * values.
		 */
		private Map<String, Long> m_RequestSeedIds = new LinkedHashMap<String, Long>();
		private Map<String, String> m_AccessPermissions = new LinkedHashMap<String, String>();

		@Override
		protected boolean processRow(Row row) {
			if (Enable.getValue().equalsIgnoreCase("true")) {
				String name = Name.getValue();
				Long requestSeedId = RequestSeedId.getValue();
				Long accessDataRecdSize = AccessDataRecordSize.getValue();
				Long keySize = KeySize.getValue();
				Long numFailedSecurityAccess = NumFailedSecurityAccess.getValue();
				Double securityDelayTime = SecurityDelayTime.getValue();
				Long seedSize = SeedSize.getValue();
				String accessPermission = AccessPermission.getValue();
				Log.get().StartSection("SecurityLevel: %s/%s", name, requestSeedId).print();
				m_RequestSeedIds.put(name, requestSeedId);
				m_AccessPermissions.put(name, accessPermission);
				diagConfig.createSecurityLevel(name, accessDataRecdSize, keySize, numFailedSecurityAccess, securityDelayTime, seedSize);
				Log.get().EndSection();
			}
			return true;
		}

		/**
		 * Called by process after the AccessPermission sheet. For every security level in
		 * diagConfig, it obtains a security-access service named after the level with the access
		 * permission recorded for it. It then copies the request seed id and the level's
		 * getArDiagnosticSecurityLevel object onto that service.
		 */
		private void addServices() {
			for (DiagSecurityLevel securityLevel : diagConfig.getSecurityLevels().values()) {
				// Levels are iterated from diagConfig, not from this sheet's maps. For a level
				// name with no map entry, Map.get yields null for both the permission name and the
				// seed id.
				DiagServiceSecurityAccess securityAccess = diagConfig.getService(securityLevel.getName(), DiagServiceSecurityAccess.class, diagConfig.getAccessPermission(SECURITYLEVEL.m_AccessPermissions
						.get(securityLevel.getName())));
				securityAccess.setRequestSeedId(SECURITYLEVEL.m_RequestSeedIds.get(securityLevel.getName()));
				securityAccess.setSecurityLevel(securityLevel.getArDiagnosticSecurityLevel());
			}
		}
	}

	/**
	 * Two fixed cells set sheet-wide model values. Each enabled row then creates a service class
	 * whose class type is chosen from the ServiceClassType text.
	 */
	private class SheetServiceClasses extends SheetDef<SheetServiceClasses> {

		private final CellDefString ControlOptionRecordPresent = new CellDefString(this, "ControlOptionRecordPresent", 1, 0).AllowEmpty(true).validate(true);
		/**
		 * MaxDidToRead is an Integer with declared default 1; processSheet widens it to a Long for
		 * the model.
		 */
		private final CellDefInteger MaxDidToRead = new CellDefInteger(this, "MaxDidToRead", 1, 1).Default(1).AllowEmpty(true).validate(true);

		private final ColDefString Enable = ColString("Enable").Default("True").AllowEmpty(true).optional(true);

		private final ColDefString ServiceClassName = ColString("ServiceClassName").AllowEmpty(false).validate(true);
		private final ColDefString ServiceClassType = ColString("ServiceClassType").AllowEmpty(false).validate(true);
		private final ColDefString AccessPermissionValidity = ColString("AccessPermissionValidity").AllowEmpty(true).validate(true);
		private final ColDefString AccessPermission = ColString("AccessPermission").AllowEmpty(true).optional(true);

		@Override
		protected boolean processSheet(Sheet sheet) {
			// The fixed cells are stored and logged before the base SheetDef handling runs,
			// mirroring SheetPackageConfig.
			String controlOptionRecordPresent = ControlOptionRecordPresent.getValue();
			Integer maxDidToRead = MaxDidToRead.getValue();
			SystemModel().setControlOptionRecordPresent(controlOptionRecordPresent);
			SystemModel().setMaxDidToRead(new Long(maxDidToRead));
			Log.get().StartSection("Processing general configuration of sheet '%s'", CurrentSheet.getSheetName()).print();
			Log.get().Info("%s: %s", "ControlOptionRecordPresent", controlOptionRecordPresent);
			Log.get().Info("%s: %s", "MaxDidToRead", maxDidToRead);
			Log.get().EndSection();
			return super.processSheet(sheet);
		}

		@Override
		protected boolean processRow(Row row) {
			if (Enable.getValue().equalsIgnoreCase("true")) {
				String serviceClassName = ServiceClassName.getValue();
				String serviceClassType = ServiceClassType.getValue();
				// Both the permission lookup and the validity conversion run before the type is
				// checked, so they happen even for rows whose type is then rejected.
				DiagAccessPermission accessPermission = diagConfig.getAccessPermission(AccessPermission.getValue());
				DiagnosticAccessPermissionValidityEnum accessPermissionValidity = DiagnosticAccessPermissionValidityEnum.get(AccessPermissionValidity.getValue());
				Log.get().StartSection("ServiceClass: %s/%s", serviceClassName, serviceClassType).print();
				// Type names are matched ignoring case against ten fixed tag names. For example,
				// "diagnostic-ecu-reset-class" selects DiagnosticEcuResetClass.
				if (serviceClassType.equalsIgnoreCase("DIAGNOSTIC-SESSION-CONTROL-CLASS")) {
					diagConfig.getServiceClass(serviceClassName, DiagnosticSessionControlClass.class, accessPermission, accessPermissionValidity);
				} else if (serviceClassType.equalsIgnoreCase("DIAGNOSTIC-ECU-RESET-CLASS")) {
					diagConfig.getServiceClass(serviceClassName, DiagnosticEcuResetClass.class, accessPermission, accessPermissionValidity);
				} else if (serviceClassType.equalsIgnoreCase("DIAGNOSTIC-CLEAR-DIAGNOSTIC-INFORMATION-CLASS")) {
					diagConfig.getServiceClass(serviceClassName, DiagnosticClearDiagnosticInformationClass.class, accessPermission, accessPermissionValidity);
				} else if (serviceClassType.equalsIgnoreCase("DIAGNOSTIC-READ-DTC-INFORMATION-CLASS")) {
					diagConfig.getServiceClass(serviceClassName, DiagnosticReadDTCInformationClass.class, accessPermission, accessPermissionValidity);
				} else if (serviceClassType.equalsIgnoreCase("DIAGNOSTIC-READ-DATA-BY-IDENTIFIER-CLASS")) {
					diagConfig.getServiceClass(serviceClassName, DiagnosticReadDataByIdentifierClass.class, accessPermission, accessPermissionValidity);
				} else if (serviceClassType.equalsIgnoreCase("DIAGNOSTIC-SECURITY-ACCESS-CLASS")) {
					diagConfig.getServiceClass(serviceClassName, DiagnosticSecurityAccessClass.class, accessPermission, accessPermissionValidity);
				} else if (serviceClassType.equalsIgnoreCase("DIAGNOSTIC-COM-CONTROL-CLASS")) {
					diagConfig.getServiceClass(serviceClassName, DiagnosticComControlClass.class, accessPermission, accessPermissionValidity);
				} else if (serviceClassType.equalsIgnoreCase("DIAGNOSTIC-WRITE-DATA-BY-IDENTIFIER-CLASS")) {
					diagConfig.getServiceClass(serviceClassName, DiagnosticWriteDataByIdentifierClass.class, accessPermission, accessPermissionValidity);
				} else if (serviceClassType.equalsIgnoreCase("DIAGNOSTIC-ROUTINE-CONTROL-CLASS")) {
					diagConfig.getServiceClass(serviceClassName, DiagnosticRoutineControlClass.class, accessPermission, accessPermissionValidity);
				} else if (serviceClassType.equalsIgnoreCase("DIAGNOSTIC-CONTROL-DTC-SETTING-CLASS")) {
					diagConfig.getServiceClass(serviceClassName, DiagnosticControlDTCSettingClass.class, accessPermission, accessPermissionValidity);
				} else {
					// An unknown type is only logged. The row still returns true, and the
					// following rows are processed.
					Log.get().Error("Unexpected ServiceClassType: '%s'", serviceClassType);
				}
				Log.get().EndSection();
			}
			return true;
		}

	}

	/**
	 * Creates read or write data-by-identifier service instances. Both kinds use
	 * DiagServiceDataByIdentifier and differ only in which flag is set, and the DataIdentifier
	 * name refers to identifiers created by the DataIdentifier sheet.
	 */
	private class SheetServices extends SheetDef<SheetServices> {
		private final ColDefString Enable = ColString("Enable").Default("True").AllowEmpty(true).optional(true);

		private final ColDefString ServiceName = ColString("ServiceName").AllowEmpty(false).validate(true);
		private final ColDefString ServiceType = ColString("ServiceType").AllowEmpty(false).validate(true);
		private final ColDefString AccessPermission = ColString("AccessPermission").AllowEmpty(true).validate(true);
		private final ColDefString DataIdentifier = ColString("DataIdentifier").AllowEmpty(true).optional(true);

		@Override
		protected boolean processRow(Row row) {
			if (Enable.getValue().equalsIgnoreCase("true")) {
				String serviceName = ServiceName.getValue();
				String serviceType = ServiceType.getValue();
				String accessPermission = AccessPermission.getValue();
				String dataIdentifier = DataIdentifier.getValue();
				Log.get().StartSection("ServiceInstance: %s/%s", serviceName, serviceType).print();
				DiagServiceDataByIdentifier service;
				// Matched ignoring case. For example, "diagnostic-write-data-by-identifier" takes
				// the second branch and sets the write flag.
				if (serviceType.equalsIgnoreCase("DIAGNOSTIC-READ-DATA-BY-IDENTIFIER")) {
					service = diagConfig.getService(serviceName, DiagServiceDataByIdentifier.class, diagConfig.getAccessPermission(accessPermission));
					service.setReadData(true);
					service.setDataIdentifier(diagConfig.getDataIdentifier(dataIdentifier));
				} else if (serviceType.equalsIgnoreCase("DIAGNOSTIC-WRITE-DATA-BY-IDENTIFIER")) {
					service = diagConfig.getService(serviceName, DiagServiceDataByIdentifier.class, diagConfig.getAccessPermission(accessPermission));
					service.setWriteData(true);
					service.setDataIdentifier(diagConfig.getDataIdentifier(dataIdentifier));
				} else {
					// Any other type is logged as an error and no service is requested; the row
					// still returns true.
					Log.get().Error("Unexpected ServiceType: '%s'", serviceType);
				}
				Log.get().EndSection();
			}
			return true;
		}
	}

	/**
	 * Creates a diagnostic session for each enabled row with its id, bootloader mode and two
	 * timing values. It also keeps each session's access permission name for addServices.
	 */
	private class SheetSession extends SheetDef<SheetSession> {

		private final ColDefString Enable = ColString("Enable").Default("True").AllowEmpty(true).optional(true);

		private final ColDefString SessionName = ColString("SessionName").AllowEmpty(false).validate(true);

		private final ColDefLong SessionId = ColLong("SessionId").AllowEmpty(false).validate(true);

		/**
		 * Declared defaults are NoBoot for JumpToBootloader, 0.02 for P2ServerMax and 2.0 for
		 * P2StarServerMax.
		 */
		private final ColDefString JumpToBootloader = ColString("JumpToBootloader").Default("NoBoot").AllowEmpty(true).validate(true);

		private final ColDefDouble P2ServerMax = ColDouble("P2ServerMax").Default(0.02).AllowEmpty(true).optional(true);

		private final ColDefDouble P2StarServerMax = ColDouble("P2StarServerMax").Default(2.0).AllowEmpty(true).optional(true);

		private final ColDefString AccessPermission = ColString("AccessPermission").AllowEmpty(true).validate(true);

		/**
		 * Maps session name to access permission name in row order; a repeated session name keeps
		 * the later row's value.
		 */
		private Map<String, String> m_AccessPermissions = new LinkedHashMap<String, String>();

		@Override
		protected boolean processRow(Row row) {
			if (Enable.getValue().equalsIgnoreCase("true")) {
				String sessionName = SessionName.getValue();
				Long sessionId = SessionId.getValue();
				String jumpToBootloader = JumpToBootloader.getValue();
				Double p2ServerMax = P2ServerMax.getValue();
				Double p2StarServerMax = P2StarServerMax.getValue();
				String accessPermission = AccessPermission.getValue();
				Log.get().StartSection("Session: %s/%s", sessionName, sessionId).print();
				m_AccessPermissions.put(sessionName, accessPermission);
				diagConfig.createSession(sessionName, sessionId, jumpToBootloader, p2ServerMax, p2StarServerMax);
				Log.get().EndSection();
			}
			return true;
		}

		/**
		 * For each session in diagConfig, this gets a session-control service with the session's
		 * name and recorded access permission, then binds the session to it. process calls it
		 * after the AccessPermission sheet, whose rows create the permissions these names refer
		 * to.
		 */
		private void addServices() {
			for (DiagSession diagSession : diagConfig.getDiagSessions().values()) {
				DiagServiceSessionControl sessionControl = diagConfig.getService(diagSession.getName(), DiagServiceSessionControl.class, diagConfig.getAccessPermission(SESSION.m_AccessPermissions
						.get(diagSession.getName())));
				sessionControl.setSession(diagSession);
			}
		}
	}

	/**
	 * The sheet readers are created in validate and used again by process. diagConfig is created
	 * in process and read by every reader's processRow.
	 */
	private SheetPackageConfig PACKAGECONFIG;
	private SheetSession SESSION;
	private SheetSecurityLevel SECURITYLEVEL;
	private SheetAccessPermission ACCESSPERMISSION;
	private DiagnosticConfiguration diagConfig;
	private SheetDataIdentifier DATAIDENTIFIER;
	private SheetServiceClasses SERVICECLASSES;
	private SheetServices SERVICES;
	private SheetRoutineControl ROUTINECONTROL;

	@Override
	public String getFileArgument() {
		return "dext";
	}

	@Override
	public String getVersion() {
		return "0.0.142 B567464";
	}

	/**
	 * Opens the workbook and configures each reader with its sheet name and header row: 4 for
	 * PackageConfiguration and ServiceClasses, 0 for the rest. Then it checks every sheet.
	 * PackageConfiguration is the only reader marked optional.
	 */
	@Override
	public boolean validate() {
		boolean valid = true;
		try {
			Log.get().StartSection("Validating xls").print();
			ExcelReader excelReader = new ExcelReader(m_Path);
			Workbook workbook = excelReader.open();
			PACKAGECONFIG = new SheetPackageConfig().SheetName("PackageConfiguration").HeaderRow(4).optional(true);
			SESSION = new SheetSession().SheetName("Session").HeaderRow(0);
			SECURITYLEVEL = new SheetSecurityLevel().SheetName("SecurityLevel").HeaderRow(0);
			ACCESSPERMISSION = new SheetAccessPermission().SheetName("AccessPermission").HeaderRow(0);
			DATAIDENTIFIER = new SheetDataIdentifier().SheetName("DataIdentifier").HeaderRow(0);
			SERVICECLASSES = new SheetServiceClasses().SheetName("ServiceClasses").HeaderRow(4);
			SERVICES = new SheetServices().SheetName("Services").HeaderRow(0);
			ROUTINECONTROL = new SheetRoutineControl().SheetName("RoutineControl").HeaderRow(0);

			// The non-short-circuit &= runs every check even after one fails, so the problems in
			// all sheets are logged in one pass.
			valid &= PACKAGECONFIG.validateSheet(workbook);
			valid &= SESSION.validateSheet(workbook);
			valid &= SECURITYLEVEL.validateSheet(workbook);
			valid &= ACCESSPERMISSION.validateSheet(workbook);
			valid &= DATAIDENTIFIER.validateSheet(workbook);
			valid &= SERVICECLASSES.validateSheet(workbook);
			valid &= SERVICES.validateSheet(workbook);
			valid &= ROUTINECONTROL.validateSheet(workbook);
			excelReader.close();
		} catch (FileNotFoundException e) {
			Log.get().Error("- Input file not found: " + m_Path);
			return Log.get().EndSection(false);
		} catch (IllegalArgumentException e) {
			Log.get().Error("- Error when reading input " + m_Path + ". " + e.getMessage());
			return Log.get().EndSection(false);
		} catch (IOException e) {
			e.printStackTrace();
			return Log.get().EndSection(false);
		}

		// EndSection closes the log section opened above and returns the combined result of all
		// checks.
		return Log.get().EndSection(valid);
	}

	/**
	 * Reopens the file instead of keeping validate's workbook, then processes the sheets in
	 * dependency order. An IOException from opening it propagates to the caller.
	 */
	@Override
	public void process() throws IOException {
		Log.get().StartSection("Processing Sheets").print();
		ExcelReader excelReader = new ExcelReader(m_Path);
		Workbook workbook = excelReader.open();
		// The package configuration writes only to the system model, so it can run before
		// diagConfig exists.
		PACKAGECONFIG.processSheet(workbook);
		// Every later reader writes through diagConfig, so it must be created before SESSION runs.
		diagConfig = SystemModel().createDiagnosticConfiguration("DiagConfig");
		SESSION.processSheet(workbook);
		SECURITYLEVEL.processSheet(workbook);
		// Access permission rows look up the sessions and security levels created just above.
		ACCESSPERMISSION.processSheet(workbook);
		// Both addServices calls come after the access permissions exist, because they resolve
		// permission names recorded on the Session and SecurityLevel sheets.
		SESSION.addServices();
		SECURITYLEVEL.addServices();
		// Data identifiers must precede SERVICES, which resolves them by name. Service classes and
		// routines use the access permissions created earlier.
		DATAIDENTIFIER.processSheet(workbook);
		SERVICECLASSES.processSheet(workbook);
		SERVICES.processSheet(workbook);
		ROUTINECONTROL.processSheet(workbook);
		excelReader.close();
		Log.get().EndSection();
	}
}
