/*
 * Builds a diagnostic configuration inside the AUTOSAR model of the first ARXML file in the system
 * model. The constructor finds or creates the target packages, one service table and one
 * contribution set. Callers then register sessions, security levels, access permissions, data
 * identifiers, service classes and services by name, each in its own insertion-ordered map. Every
 * create or get-or-create method returns the entry already stored under a name, so a name maps to
 * one object for the lifetime of the configuration. generate() later walks the maps in a fixed
 * order, and addToServiceTable and addToContributionSet append model elements to the shared table
 * and set.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.diagnosticextract.commondiagnostics.DiagnosticCommonElement;
import autosar40.diagnosticextract.commondiagnostics.DiagnosticCommonElementRefConditional;
import autosar40.diagnosticextract.dcm.DiagnosticSecurityLevel;
import autosar40.diagnosticextract.dcm.DiagnosticSession;
import autosar40.diagnosticextract.dcm.diagnosticservice.cleardiagnosticinfo.DiagnosticClearDiagnosticInformationClass;
import autosar40.diagnosticextract.dcm.diagnosticservice.commonservice.DiagnosticAccessPermissionValidityEnum;
import autosar40.diagnosticextract.dcm.diagnosticservice.commonservice.DiagnosticServiceClass;
import autosar40.diagnosticextract.dcm.diagnosticservice.commonservice.DiagnosticServiceInstance;
import autosar40.diagnosticextract.dcm.diagnosticservice.databyidentifier.DiagnosticReadDataByIdentifierClass;
import autosar40.diagnosticextract.dcm.diagnosticservice.databyidentifier.DiagnosticWriteDataByIdentifierClass;
import autosar40.diagnosticextract.dcm.diagnosticservice.ecureset.DiagnosticEcuResetClass;
import autosar40.diagnosticextract.dcm.diagnosticservice.readdtcinformation.DiagnosticReadDTCInformationClass;
import autosar40.diagnosticextract.dcm.diagnosticservice.routinecontrol.DiagnosticRoutineControlClass;
import autosar40.diagnosticextract.dcm.diagnosticservice.securityaccess.DiagnosticSecurityAccessClass;
import autosar40.diagnosticextract.dcm.diagnosticservice.sessioncontrol.DiagnosticSessionControlClass;
import autosar40.diagnosticextract.diagnosticcontribution.DiagnosticContributionSet;
import autosar40.diagnosticextract.diagnosticcontribution.DiagnosticServiceTable;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.SystemModel.SystemModelBase;
import com.welnovik.asr.artopcmd.common.factory.DiagnosticAccessPermissionFactory;
import com.welnovik.asr.artopcmd.common.factory.DiagnosticClearDiagnosticInformationClassFactory;
import com.welnovik.asr.artopcmd.common.factory.DiagnosticCommonElementRefConditionalFactory;
import com.welnovik.asr.artopcmd.common.factory.DiagnosticContributionSetFactory;
import com.welnovik.asr.artopcmd.common.factory.DiagnosticEcuResetClassFactory;
import com.welnovik.asr.artopcmd.common.factory.DiagnosticReadDTCInformationClassFactory;
import com.welnovik.asr.artopcmd.common.factory.DiagnosticReadDataByIdentifierClassFactory;
import com.welnovik.asr.artopcmd.common.factory.DiagnosticRoutineControlClassFactory;
import com.welnovik.asr.artopcmd.common.factory.DiagnosticSecurityAccessClassFactory;
import com.welnovik.asr.artopcmd.common.factory.DiagnosticServiceTableFactory;
import com.welnovik.asr.artopcmd.common.factory.DiagnosticSessionControlClassFactory;
import com.welnovik.asr.artopcmd.common.factory.DiagnosticWriteDataByIdentifierClassFactory;
import com.welnovik.asr.oem.systemcreator.core.converter.Main;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.ecore.resource.Resource;

public class DiagnosticConfiguration
{
    /**
     * Target packages, each resolved once in the constructor by getOrCreatePackage from its
     * configured path in the first ARXML file's resource; of these, the shown code places new
     * elements only into serviceTablePackage, contributionSetPackage, serviceClassPackage and the
     * package bound to accessPermissionFactory.
     */
    ARPackage contributionSetPackage;
    ARPackage sessionPackage;
    ARPackage securityLevelPackage;
    ARPackage accessPermissionPackage;
    ARPackage serviceInstancePackage;
    ARPackage serviceClassPackage;
    ARPackage dataIdentifierPackage;
    ARPackage serviceTablePackage;
    ARPackage routineIdentifierPackage;

    /**
     * The single table and contribution set that addToServiceTable and addToContributionSet append
     * to; both are reused from the resource when already present at their configured path.
     */
    DiagnosticServiceTable   serviceTable;
    DiagnosticContributionSet contributionSet;

    /**
     * Bound to accessPermissionPackage once in the constructor, so access permissions built
     * through it land in that package.
     */
    DiagnosticAccessPermissionFactory accessPermissionFactory;

    /**
     * Registries keyed by name; LinkedHashMap keeps first-insertion order, so generate() visits
     * the entries of each kind in the order they were first created, and a repeated name never
     * adds a second entry.
     */
    protected Map<String, DiagAccessPermission> m_AccessPermissions = new LinkedHashMap<String, DiagAccessPermission>();
    protected Map<String, DiagSession> m_Sessions = new LinkedHashMap<>();
    protected Map<String, DiagSecurityLevel> m_SecurityLevels = new LinkedHashMap<>();
    protected Map<String, DiagnosticServiceClass> m_ServiceClasses = new LinkedHashMap<>();
    protected Map<String, DiagService> m_Services = new LinkedHashMap<>();
    protected Map<String, DiagDataIdentifier> m_DataIdentifiers = new LinkedHashMap<>();

    public DiagnosticConfiguration(String name)
    {
        // Only the first ARXML file's resource is searched and written; get(0) throws if the
        // system model holds no ARXML files, so they must be loaded before this constructor runs.
        Resource resource = ((SystemModelBase.ArxmlFile) Main.instance.SystemModel.getArxmlFiles().get(0)).resource;

        // Looking each package up before creating it lets a second run on the same file reuse the
        // existing packages instead of adding duplicates.
        accessPermissionPackage = EbUtil.getOrCreatePackage(Main.instance.SystemModel.getPackageConfig(SystemModel.PackageConfigKeyEnum.AccessPermission), resource);
        contributionSetPackage  = EbUtil.getOrCreatePackage(Main.instance.SystemModel.getPackageConfig(SystemModel.PackageConfigKeyEnum.ContributionSet), resource);
        dataIdentifierPackage   = EbUtil.getOrCreatePackage(Main.instance.SystemModel.getPackageConfig(SystemModel.PackageConfigKeyEnum.DataIdentifier), resource);
        securityLevelPackage    = EbUtil.getOrCreatePackage(Main.instance.SystemModel.getPackageConfig(SystemModel.PackageConfigKeyEnum.SecurityLevel), resource);
        serviceClassPackage     = EbUtil.getOrCreatePackage(Main.instance.SystemModel.getPackageConfig(SystemModel.PackageConfigKeyEnum.ServiceClass), resource);
        serviceInstancePackage  = EbUtil.getOrCreatePackage(Main.instance.SystemModel.getPackageConfig(SystemModel.PackageConfigKeyEnum.ServiceInstance), resource);
        serviceTablePackage     = EbUtil.getOrCreatePackage(Main.instance.SystemModel.getPackageConfig(SystemModel.PackageConfigKeyEnum.ServiceTable), resource);
        sessionPackage          = EbUtil.getOrCreatePackage(Main.instance.SystemModel.getPackageConfig(SystemModel.PackageConfigKeyEnum.Session), resource);
        routineIdentifierPackage= EbUtil.getOrCreatePackage(Main.instance.SystemModel.getPackageConfig(SystemModel.PackageConfigKeyEnum.RoutineIdentifier), resource);

        String diagContributionSetShortName = Main.instance.SystemModel.getDiagContributionSetShortName();
        String diagServiceTableShortName    = Main.instance.SystemModel.getDiagServiceTableShortName();

        // The lookup path is the configured package path, a '/' and the short name, so a package
        // path "/P" and short name "T" give "/P/T".
        String servicetable_path = Main.instance.SystemModel.getPackageConfig(SystemModel.PackageConfigKeyEnum.ServiceTable) + '/' + diagServiceTableShortName;
        serviceTable = (DiagnosticServiceTable) EbUtil.getElementByPath(resource, servicetable_path, DiagnosticServiceTable.class);
        // Creating the table only when the lookup finds nothing keeps a single service table per
        // path across runs; the new table goes into serviceTablePackage.
        if( serviceTable == null)
        {
            serviceTable = (DiagnosticServiceTable) new DiagnosticServiceTableFactory().ShortName(diagServiceTableShortName).ARPackage(serviceTablePackage).create();
            Log.get().Info("Creating new service table: " + EbUtil.getArPath(serviceTable));
        }

        // Same find-or-create rule as the service table, using the contribution set's own package
        // path and short name.
        String contributionset_path = Main.instance.SystemModel.getPackageConfig(SystemModel.PackageConfigKeyEnum.ContributionSet) + '/' + diagContributionSetShortName;
        contributionSet = (DiagnosticContributionSet)EbUtil.getElementByPath(resource, contributionset_path, DiagnosticContributionSet.class);
        if( contributionSet == null)
        {
            contributionSet = (DiagnosticContributionSet) new DiagnosticContributionSetFactory().ShortName(diagContributionSetShortName).ARPackage(contributionSetPackage).create();
            Log.get().Info("Creating new contribution set: " + EbUtil.getArPath(contributionSet));
        }


        accessPermissionFactory         = new DiagnosticAccessPermissionFactory().ARPackage(accessPermissionPackage);
    }

    /**
     * For a name already registered, the stored session is returned and every other argument is
     * ignored, so the first call's values win.
     */
    public DiagSession createSession(String sessionName, Long sessionId, String jumpToBootloader, Double p2ServerMax, Double p2StarServerMax)
    {
        DiagSession diagSession = m_Sessions.get(sessionName);
        if( diagSession == null)
        {
            diagSession = new DiagSession(this, sessionName, sessionId, jumpToBootloader, p2ServerMax, p2StarServerMax);
            // Called once, with its result discarded, before the session is stored, so each
            // registered session has already had this call made on it.
            diagSession.getArDiagnosticSession();

            m_Sessions.put(sessionName, diagSession);
        }
        return diagSession;
    }
    /**
     * Throws NullPointerException for an unregistered name, since the map returns null and the
     * call is made on it directly.
     */
    public DiagnosticSession getDiagSession(String sessionName)
    {
        return m_Sessions.get(sessionName).getArDiagnosticSession();
    }
    /**
     * Returns the live map rather than a copy, so entries added or removed by a caller change what
     * generate() processes.
     */
    public Map<String, DiagSession> getDiagSessions()
    {
        return m_Sessions;
    }

    /**
     * Same rule as createSession: an existing name returns the stored level and ignores the sizes,
     * counts and delay passed in.
     */
    public  DiagSecurityLevel createSecurityLevel(String securityLevelName, Long accessDataRecdSize, Long keySize,
            Long numFailedSecurityAccess, Double securityDelayTime, Long seedSize)
    {
        DiagSecurityLevel diagSecurityLevel = m_SecurityLevels.get(securityLevelName);
        if( diagSecurityLevel == null)
        {
            diagSecurityLevel = new DiagSecurityLevel(this, securityLevelName, accessDataRecdSize, keySize,
                    numFailedSecurityAccess, securityDelayTime, seedSize);
            diagSecurityLevel.getArDiagnosticSecurityLevel();

            m_SecurityLevels.put(securityLevelName, diagSecurityLevel);
        }
        return diagSecurityLevel;
    }
    public DiagnosticSecurityLevel getSecurityLevel(String securityLevelName)
    {
        // Like getDiagSession, an unknown name ends in NullPointerException rather than a null
        // result.
        return m_SecurityLevels.get(securityLevelName).getArDiagnosticSecurityLevel();
    }
    public Map<String, DiagSecurityLevel> getSecurityLevels()
    {
        return m_SecurityLevels;
    }

    /**
     * Returns nothing; callers fetch the result through getAccessPermission. A duplicate name
     * keeps the sets given on the first call.
     */
    public void createAccessPermission(String accessPermissionName, Set<DiagSession> sessions, Set<DiagSecurityLevel> securityLevels)
    {
        DiagAccessPermission diagAccessPermission = m_AccessPermissions.get(accessPermissionName);
        if( diagAccessPermission == null)
        {
            diagAccessPermission = new DiagAccessPermission(this, accessPermissionName, sessions, securityLevels);
            diagAccessPermission.getArAccessPermission();
            m_AccessPermissions.put(accessPermissionName, diagAccessPermission);
        }
    }
    /**
     * An existing name returns the stored identifier even when a different value is passed.
     */
    public DiagDataIdentifier createDataIdentifier(String dataIdentifierName, Long dataIdentifierValue)
    {
        DiagDataIdentifier dataIdentifier = m_DataIdentifiers.get(dataIdentifierName);
        if(dataIdentifier == null)
        {
            dataIdentifier = new DiagDataIdentifier(this, dataIdentifierName, dataIdentifierValue);
            dataIdentifier.getArDataIdentifier();
            m_DataIdentifiers.put(dataIdentifierName, dataIdentifier);
        }
        return dataIdentifier;
    }
    /**
     * Returns null for an unknown name, unlike getDiagSession and getSecurityLevel.
     */
    public DiagDataIdentifier getDataIdentifier(String dataIdentifierName)
    {
        return m_DataIdentifiers.get(dataIdentifierName);
    }

    public DiagAccessPermission getAccessPermission(String accesPermissionName)
    {
        return m_AccessPermissions.get(accesPermissionName);
    }

    /**
     * The cast is unchecked, so a class of another type under this name only fails with
     * ClassCastException where the caller assigns the result; an unknown name returns null.
     */
    @SuppressWarnings("unchecked")
    public <T extends DiagnosticServiceClass> T getServiceClass(String shortName)
    {
        return (T)m_ServiceClasses.get(shortName);
    }

    /**
     * Returns the first registered class, in insertion order, that is an instance of type,
     * subclasses included, or null when none matches.
     */
    @SuppressWarnings("unchecked")
    public <T extends DiagnosticServiceClass> T getServiceClass(Class<T> type)
    {
        for( DiagnosticServiceClass sc : m_ServiceClasses.values())
        {
            if( type.isInstance(sc))
            {
                return (T)sc;
            }
        }
        return null;
    }

    /**
     * Get-or-create by name: a known name returns the stored class whatever type, permission or
     * validity is passed. Otherwise a predefined class of the type from the first ARXML file is
     * reused, or a new one is built for the eight supported types; either way it is renamed, moved
     * into serviceClassPackage, given the validity and optional permission, then registered.
     */
    @SuppressWarnings("unchecked")
    public <T extends DiagnosticServiceClass> T getServiceClass(String serviceClassName, Class<T> type,
            DiagAccessPermission diagAccessPermission,
            DiagnosticAccessPermissionValidityEnum accessPermissionValidity)
    {
        DiagnosticServiceClass serviceClass = m_ServiceClasses.get(serviceClassName);
        if( serviceClass != null)
        {
            return (T) m_ServiceClasses.get(serviceClassName);
        }

        // first try to find a predefined service class of the requested type
        Resource resource = ((SystemModelBase.ArxmlFile) Main.instance.SystemModel.getArxmlFiles().get(0)).resource;
        // Candidates come in the order getElementsByType returns them; one already registered
        // under any name is skipped, so two names of the same type never share one element.
        List<? extends DiagnosticServiceClass> lst = EbUtil.getElementsByType(resource, type);
        for( DiagnosticServiceClass candidate : lst)
        {
            // The first predefined element of the type found in the first ARXML file that no other
            // name uses yet is reused and then renamed, repackaged and rebound below, so it loses
            // its former short name and package.
            if( !m_ServiceClasses.containsValue(candidate))
            {
                serviceClass = candidate;
                break;
            }
        }
        // Only reached when no unused predefined element exists; each supported type gets a fresh
        // element from its factory, and only Read Data By Identifier is configured here, with the
        // system model's maximum number of DIDs to read.
        if( serviceClass == null)
        {
            if( type == DiagnosticSessionControlClass.class)
            {
                serviceClass = (DiagnosticSessionControlClass) new DiagnosticSessionControlClassFactory().create();
            }
            else if( type == DiagnosticEcuResetClass.class)
            {
                serviceClass = (DiagnosticEcuResetClass) new DiagnosticEcuResetClassFactory().create();
            }
            else if( type == DiagnosticClearDiagnosticInformationClass.class)
            {
                serviceClass = (DiagnosticClearDiagnosticInformationClass) new DiagnosticClearDiagnosticInformationClassFactory().create();
            }
            else if( type == DiagnosticReadDTCInformationClass.class)
            {
                serviceClass = (DiagnosticReadDTCInformationClass) new DiagnosticReadDTCInformationClassFactory().create();
            }
            else if( type == DiagnosticReadDataByIdentifierClass.class)
            {
                serviceClass = (DiagnosticReadDataByIdentifierClass) new DiagnosticReadDataByIdentifierClassFactory().MaxDidToRead(Main.instance.SystemModel.getMaxDidToRead()).create();
            }
            else if( type == DiagnosticSecurityAccessClass.class)
            {
                serviceClass = (DiagnosticSecurityAccessClass) new DiagnosticSecurityAccessClassFactory().create();
            }
            else if( type == DiagnosticWriteDataByIdentifierClass.class)
            {
                serviceClass = (DiagnosticWriteDataByIdentifierClass) new DiagnosticWriteDataByIdentifierClassFactory().create();
            }
            else if( type == DiagnosticRoutineControlClass.class)
            {
                serviceClass = (DiagnosticRoutineControlClass) new DiagnosticRoutineControlClassFactory().create();
            }
            else
            {
                // Unsupported types return null before anything is registered, so a later call
                // with the same name goes through the whole lookup again.
                Log.get().Warning("Generation of ServiceClass '%s' currently not implemented!", type.getSimpleName());
                return null;
            }
        }

        // These setters run for both reused and new elements, so a reused predefined class loses
        // its former short name and package.
        serviceClass.setShortName(serviceClassName);
        serviceClass.setARPackage(serviceClassPackage);
        serviceClass.setAccessPermissionValidity(accessPermissionValidity);

        // A null permission leaves any permission a reused predefined class already carries
        // unchanged.
        if( diagAccessPermission != null)
        {
            serviceClass.setAccessPermission(diagAccessPermission.getArAccessPermission());
        }
        m_ServiceClasses.put(serviceClassName, serviceClass);

        return (T) serviceClass;
    }

    /**
     * Get-or-create by name: a known name returns the stored service regardless of the type or
     * permission passed; a new service is built for the matching wrapper type and stored under the
     * name.
     */
    @SuppressWarnings("unchecked")
    public <T extends DiagService> T getService(String serviceName, Class<T> type, DiagAccessPermission accessPermission)
    {
        DiagService service = m_Services.get(serviceName);
        if( service != null)
            return (T)m_Services.get(serviceName);

        if( type == DiagServiceDataByIdentifier.class)
        {
            service= new DiagServiceDataByIdentifier(this, serviceName, accessPermission);
        }
        else if( type == DiagServiceRoutineControl.class)
        {
            service= new DiagServiceRoutineControl(this, serviceName, accessPermission);
        }
        else if( type == DiagServiceSecurityAccess.class)
        {
            service= new DiagServiceSecurityAccess(this, serviceName, accessPermission);
        }
        else if( type == DiagServiceSessionControl.class)
        {
            service= new DiagServiceSessionControl(this, serviceName, accessPermission);
        }
        else if( type == DiagServiceClearDiagnosticInfo.class)
        {
            service= new DiagServiceClearDiagnosticInfo(this, serviceName, accessPermission);
        }
        else if( type == DiagServiceEcuReset.class)
        {
            service= new DiagServiceEcuReset(this, serviceName, accessPermission);
        }
        else if( type == DiagServiceReadDtcInfo.class)
        {
            service= new DiagServiceReadDtcInfo(this, serviceName, accessPermission);
        }

        m_Services.put(serviceName, service);

        return (T) service;
    }

    /**
     * Order of generation is access permissions, then sessions, security levels, data identifiers
     * and last services; within each kind, first-registration order.
     */
    public void generate()
    {
        for( DiagAccessPermission diagAccessPermission : m_AccessPermissions.values())
        {
            diagAccessPermission.generate();
        }
        for( DiagSession diagSession : m_Sessions.values())
        {
            diagSession.generate();
        }
        for( DiagSecurityLevel securityLevel : m_SecurityLevels.values())
        {
            securityLevel.generate();
        }
        for( DiagDataIdentifier dataIdentifier : m_DataIdentifiers.values())
        {
            dataIdentifier.generate();
        }
        for( DiagService service : m_Services.values())
        {
            service.generate();
        }
    }

    public void addToServiceTable(DiagnosticServiceInstance si)
    {
        // Appends to the table's service instance list; the same instance added twice appears
        // twice in that list.
        this.serviceTable.getServiceInstances().add(si);
    }

    public void addToContributionSet(DiagnosticCommonElement el)
    {
        // Each call wraps the element in a fresh reference, so adding the same element twice
        // yields two references in the set.
        this.contributionSet.getElements().add(getDiagCommonElementRefConditional(el));
    }

    /**
     * Builds a new reference to el on every call without adding it anywhere; addToContributionSet
     * is the method that attaches it.
     */
    public DiagnosticCommonElementRefConditional getDiagCommonElementRefConditional(DiagnosticCommonElement el)
    {
        return (DiagnosticCommonElementRefConditional) new DiagnosticCommonElementRefConditionalFactory().
                                                        DiagnosticCommonElement(el).create();
    }
}
