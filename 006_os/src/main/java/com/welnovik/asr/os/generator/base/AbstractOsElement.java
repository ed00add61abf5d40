package com.welnovik.asr.os.generator.base;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfAbstractReferenceValue;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfParameterValue;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfReferenceValue;
import com.welnovik.asr.modelapi.ecuc.def.IGDefContainer;
import com.welnovik.asr.modelapi.ecuc.def.IGDefParameter;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.ApplicationList;
import com.welnovik.asr.os.generator.elements.ScheduleTable;
import com.welnovik.asr.os.generator.utils.Pair;
import com.welnovik.asr.os.model.ObjectCreator;
import com.welnovik.asr.os.model.OsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The class AbstractOsElement is the base class for all OS configuration elements. It provides the links to container
 * definition and container configuration.
 *
 */
public abstract class AbstractOsElement implements IOsElementGenerator {

    /**
     * Common string parts, that all subclasses have to define accessing applications, but are extenal of OSEK
     * standard..
     */
    protected static final String ACCESSING_APPLICATIONS_SUFFIX = "AccessingApplication";

    protected IGConfContainer m_config = null;
    protected MessageRouter m_messages = null;
    protected IArchProperties m_archProperties = null;
    protected ObjectCreator m_objectCreator = null;
    private boolean m_internal = false;
    private boolean m_setupFinished = false;

    public static enum TimeUnit {
        NS, TICKS;
    }

    protected String m_name = null;

    // set during construction from the configuration container;
    protected List<String> m_accessingApplicationsRef = null;
    private ApplicationList m_accessingApplications = null;
    private Application m_owningApplication = null;
    private long m_appAccessMask = 0L;

    protected OsModel m_osModel = OsModel.getInstance();


    @Override
    public String getGenId() throws NotInitializedException {
        // The ID is only meaningful after setup(), because it includes the access mask that
        // setup() computes. Calling it earlier throws NotInitializedException rather than
        // returning a partial ID.
        if (!isSetupFinished()) {
            throw new NotInitializedException();
        }

        StringBuilder b = new StringBuilder();
        b.append(this.m_name);

        if (this.m_accessingApplicationsRef != null) {
            for (String app : m_accessingApplicationsRef) {
                b.append(app);
            }
        }
        // The mask is appended as a decimal number straight after the names, with no separator.
        // For example, name "A", refs "X" and "Y", and mask 5 give "AXY5". The ID therefore
        // changes whenever the names, their order or the permissions change.
        b.append(this.m_appAccessMask);
        return b.toString();
    }

    /**
     * Constructor for generation of a configured OS element.
     *  @param context the definition and configuration container for this element.
     *
     * @param messages the message router where to log errors and messages.
     * @param archProperties
     * @throws CtxtException if container or message router is null.
     */
    public AbstractOsElement(IGConfContainer context, MessageRouter messages, IArchProperties archProperties) throws CtxtException {
        this(messages, archProperties);

        if (context == null) {
            throw new CtxtException("no context passed.");
        }
        this.m_config = context;

        // shortname is mandatory and must be there.
        this.m_name = this.m_config.getShortName();

        // The reference name depends on the concrete subclass through
        // getConfAccessingApplicationName(), which calls the abstract getElementTypeName(). That
        // call runs during construction, before any subclass fields are initialised. The list is
        // null when no accessing application is configured.
        this.m_accessingApplicationsRef = getConfRefListValues(getConfAccessingApplicationName());
    }

    /**
     * Constructor for generation of an internal OS element.
     *
     * @param messages the message router where to log errors and messages.
     * @param archProperties the archProperties model.
     * @param name the name of the element.
     * @param owningApp the owning Application.
     * @throws CtxtException if message router is null.
     */
    public AbstractOsElement(MessageRouter messages, IArchProperties archProperties, String name, Application owningApp) throws CtxtException {
        this(messages, archProperties, name, owningApp, new ApplicationList(messages, archProperties));
    }

    /**
     * Constructor for generation of an internal OS element.
     *
     * @param messages the message router where to log errors and messages.
     * @param archProperties the archProperties model.
     * @param name the name of the element.
     * @param owningApp the owning Application.
     * @param accessApps the list of accessing applications of this element.
     * @throws CtxtException if message router is null.
     */
    public AbstractOsElement(MessageRouter messages, IArchProperties archProperties, String name, Application owningApp, ApplicationList accessApps) throws CtxtException {
        this(messages, archProperties);
        this.m_internal = true;
        this.m_name = name;
        this.m_owningApplication = owningApp;

        // When null is passed, the list comes from the target's object creator. That needs
        // m_objectCreator, which is only set if the OsModel has a target factory.
        if (accessApps != null) {
            this.m_accessingApplications = accessApps;
        } else {
            this.m_accessingApplications = m_objectCreator.createApplicationList(messages, archProperties);
        }
    }

    /**
     * Constructor for simplest constellation of an generated OS element without further information.
     *
     * @param messages the message router where to log errors and messages.
     * @param archProperties the archProperties model.
     * @throws CtxtException if message router is null.
     */
    protected AbstractOsElement(MessageRouter messages, IArchProperties archProperties) throws CtxtException {
        if (messages == null) {
            throw new CtxtException("no MessageRouter passed.");
        }
        this.m_messages = messages;
        this.m_archProperties = archProperties;

        // m_objectCreator stays null without a target factory. In that case, link() and the
        // null-list constructor path fail when they try to create an ApplicationList.
        if(m_osModel != null && m_osModel.getTargetFactory() != null) {
            m_objectCreator = m_osModel.getTargetFactory().getOsObjectCreator();
        }
    }

    @Override
    public boolean preLink() {
        return true;
    }

    /**
     * Linking may be done by sub classes.
     */
    @Override
    public boolean link() {
        boolean retVal = true;

        try {
            // Internal elements get their owner from the constructor. Configured elements get it
            // here; subclasses override resolveOwningApplication(), and the base version returns
            // the default system application.
            if (m_owningApplication == null) {
                m_owningApplication = resolveOwningApplication();
            }

            // This creates the list that hasAccessRights() and getAppAccessMask() rely on. Before
            // link() runs on a configured element, the list is null and those accessors throw.
            if (this.m_accessingApplications == null) {
                // as base OS properties have no accessing application list, we may have to create an empty one here.
                this.m_accessingApplications = m_objectCreator.createApplicationList(m_messages, m_archProperties);
            }

            // generate accessing application list only, if it was not set by constructor.
            if (this.m_accessingApplicationsRef != null && this.m_accessingApplications.size() == 0) {

                // resolve accessing application.
                for (String appName : m_accessingApplicationsRef) {
                    Application newApp = m_osModel.getAllApplications().get(appName);

                    if (newApp != null) {
                        this.m_accessingApplications.add(newApp);
                    }
                }
            }
        } catch (NotInitializedException e) {
            m_osModel.catchException(e);
            retVal = false;
        }
        return retVal;
    }

    @Override
    public boolean setup() {
        boolean retVal = true;

        // determine permissionMask for this obejct from AccessingApplication and the owning application.
        try {
            // This step needs link() to have run first, so that m_accessingApplications holds
            // resolved Application objects. The owning application's bit is then ORed in unless
            // that application is the null application.
            this.m_appAccessMask = m_osModel.getAllApplications().getPermissionMask(m_accessingApplications);

            Application owningApp = getOwningApplication();

            if (!owningApp.isAPP_NULL()) {
                this.m_appAccessMask |= m_osModel.getAllApplications().getPermissionMask(owningApp);
            }
        } catch (NotInitializedException e) {
            m_osModel.catchException(e);
            // internal software error. do not continue.
            retVal = false;
        }
        // The flag is set even when the mask computation failed. After a failed setup, getGenId()
        // no longer throws and uses whatever mask was last stored.
        this.m_setupFinished = true;

        return retVal;
    }

    /**
     * Returns the start symbol of the memory region of this element.
     * 
     * @param regionType
     *            The region type used to build the region name.
     */
    public String getMemRegLinkerSymbolStart(String regionType) throws NotInitializedException {
        String regionStartSymbol = MemoryRegionType.OTHER.getMemoryRegionStart(getName());
        // Dedicated DATA and INIT linker symbols are used only when all three conditions hold: the
        // architecture has memory protection, trapping is configured, and the owner is not the
        // system application. Otherwise, every region type falls back to the generic OTHER start
        // symbol.
        if (m_archProperties.hasMemoryProtection() && m_osModel.getOsConfig().isTrapping() && !getOwningApplication().isAPP_SYSTEM()) {
            if (MemoryRegionType.DATA.getType().equals(regionType)) {
                regionStartSymbol = MemoryRegionType.DATA.getMemoryRegionLinkerSymbolStart(getName());
            } else if (MemoryRegionType.INIT.getType().equals(regionType)) {
                regionStartSymbol = MemoryRegionType.INIT.getMemoryRegionLinkerSymbolStart(getName());
            }
        }
        return regionStartSymbol;
    }

    /**
     * Returns the end symbol of the memory region of this element.
     * 
     * @param regionType
     *            The region type used to build the region name.
     */
    public String getMemRegLinkerSymbolEnd(String regionType) throws NotInitializedException {
        String regionEndSymbol = MemoryRegionType.OTHER.getMemoryRegionEnd(getName());
        // The conditions must stay identical to those in getMemRegLinkerSymbolStart(), so that
        // start and end symbols always form a matching pair.
        if (m_archProperties.hasMemoryProtection() && m_osModel.getOsConfig().isTrapping() && !getOwningApplication().isAPP_SYSTEM()) {
            if (MemoryRegionType.DATA.getType().equals(regionType)) {
                regionEndSymbol = MemoryRegionType.DATA.getMemoryRegionLinkerSymbolEnd(getName());
            } else if (MemoryRegionType.INIT.getType().equals(regionType)) {
                regionEndSymbol = MemoryRegionType.INIT.getMemoryRegionLinkerSymbolEnd(getName());
            }
        }
        return regionEndSymbol;
    }

    protected Application resolveOwningApplication() throws NotInitializedException {
        return this.m_osModel.getDefaultSystemApp();
    }

    /**
     * Owning application to use before the applications are resolved in the link stage.
     * 
     * For those stages this is always the system application.
     */
    protected Application resolveOwningApplicationForPreLinkStages() {
        return this.m_osModel.getDefaultSystemApp();
    }

    /**
     *
     * @return the owning application this object belongs to.
     */
    public Application getOwningApplication() throws NotInitializedException {
        if (m_owningApplication == null) {
            throw new NotInitializedException();
        }
        return this.m_owningApplication;
    }

    /**
     *
     * @return the calculated permission mask where this object is accessed by.
     */
    public Long getAppAccessMask() throws NotInitializedException {

        if (this.m_accessingApplications == null) {
            throw new NotInitializedException();
        }

        Long mask = null;

        // apps are always available for their own application
        if (this instanceof Application) {
            mask = this.m_appAccessMask;
        } else if (this.getOwningApplication().isAPP_SYSTEM()) {
            mask = this.m_osModel.getAllApplications().getAllPermissionsMask();
        } else {
            mask = this.m_appAccessMask;
        }

        return mask;
    }

    /**
     *
     * @return the list of applications that may access to this object.
     */
    public ApplicationList getAccessingApplications() throws NotInitializedException {

        if (this.m_accessingApplications == null) {
            throw new NotInitializedException();
        }

        return this.m_accessingApplications;
    }


    protected String getConfChoiceValue(String choiceCtrDefName) {
        if (m_config == null)
            throw new CtxtException("access to uninitialized context variable.");
        List<IGConfContainer> wrapperContainersList = m_config.getContainerByDef(choiceCtrDefName);
        String returnValue = null;
        // Exactly one wrapper container is required. Its first child is taken as the chosen
        // alternative, and the name of the choice is that child's definition short name. A wrapper
        // with no child container makes get(0) throw IndexOutOfBoundsException.
        if (!wrapperContainersList.isEmpty() && wrapperContainersList.size() <= 1) {
            IGConfContainer wrapperContainer = wrapperContainersList.get(0);
            IGConfContainer choiceContainer = wrapperContainer.getContainers().get(0);
            returnValue = choiceContainer.getDefinition().getShortName();
        } else {
            throw new CtxtException("None or invalid choice container configuration parameter found in "+choiceCtrDefName);
        }
        
        return returnValue;
    }

    public boolean isInternal() {
        return m_internal;
    }

    public void setInternal(boolean internal) {
        this.m_internal = internal;
    }

    /**
     * Method for getting the short names of referenced configuration elements.
     *
     * @param context all values will be read from this container.
     * @param element the reference to be read, or null to read all references.
     * @return the short names of the referenced elements ("" for unset references), or null if there are none.
     * @throws CtxtException if the parameter context is null.
     */
    protected final List<String> getConfRefListValues(final IGConfContainer context, String element)
        throws CtxtException {
        if (context == null) {
            throw new CtxtException("Internal error: null was passed as configuration container.");
        }

        List<String> references = new ArrayList<String>();

        if (element != null) {
            // get the reference for the element
            for (IGConfAbstractReferenceValue absRef : context.getReference(element)) {

                // Every reference value is cast to IGConfReferenceValue, so other reference kinds
                // in the container raise ClassCastException. A reference with no target yields "",
                // which keeps the list positions aligned with the configured entries.
                if (((IGConfReferenceValue) absRef).getValue() != null) {

                    references.add(((IGConfReferenceValue) absRef).getValue().getShortName());
                } else {
                    references.add("");
                }
            }
        } else {
            // get all references
            for (IGConfAbstractReferenceValue absRef : context.getReferences()) {

                if (((IGConfReferenceValue) absRef).getValue() != null) {

                    references.add(((IGConfReferenceValue) absRef).getValue().getShortName());
                } else {
                    references.add("");
                }
            }
        }

        // return null value if reference list is empty
        if (!references.isEmpty()) {
            return references;
        } else {
            return null;
        }
    }

    /**
     * Method for getting the short names of referenced configuration elements.
     *
     * @param element the reference to be read, or null to read all references.
     * @return the short names of the referenced elements ("" for unset references), or null if there are none.
     * @throws CtxtException if no configuration container is set.
     */
    protected final List<String> getConfRefListValues(final String element) throws CtxtException {
        return getConfRefListValues(this.m_config, element);
    }

    /**
     * Method for getting configuration values of type boolean.
     *
     * @param context all values will be read from this container.
     * @param node the value which identifies the value to be read.
     * @return the value stored in node.
     * @throws CtxtException if the parameter context or node is null or the configured value is undefined.
     */
    protected boolean getConfValueAsBoolean(final IGConfContainer context, final String node) throws CtxtException {

        // Any text other than "true", ignoring case, gives false. This includes an unconfigured
        // parameter without a default, which reads as "".
        return Boolean.parseBoolean(getConfValueAsString(context, node));
    }

    /**
     * Method for getting configuration values of type boolean.
     *
     * @param node the value which identifies the value to be read.
     * @return the value stored in node.
     * @throws CtxtException if the parameter context or node is null or the configured value is undefined.
     */
    protected boolean getConfValueAsBoolean(final String node) throws CtxtException {
        return getConfValueAsBoolean(this.m_config, node);
    }

    /**
     * Method for getting configuration values of type int.
     *
     * @param context all values will be read from this container.
     * @param node the value which identifies the value to be read.
     * @return the value stored in node.
     * @throws CtxtException if the parameter context or node is null, the value is undefined or not a number.
     */
    protected int getConfValueAsInt(final IGConfContainer context, final String node) throws CtxtException {
        try {
            // An unconfigured parameter without a default reads as "", which fails parsing here
            // and is reported as a CtxtException naming the parameter and container.
            int res = Integer.parseInt(getConfValueAsString(context, node));
            return res;
        } catch (NumberFormatException e) {
            throw new CtxtException("Error while parsing parameter " + node + " in container "
                + context.getShortName() + ": " + e.getMessage(), e);
        }
    }

    /**
     * Method for getting configuration values of type int.
     *
     * @param node the value which identifies the value to be read.
     * @return the value stored in node.
     * @throws CtxtException if the parameter context or node is null, the value is undefined or not a number.
     */
    protected int getConfValueAsInt(final String node) throws CtxtException {
        return getConfValueAsInt(this.m_config, node);
    }

    /**
     * Method for getting configuration values of type long.
     *
     * @param context all values will be read from this container.
     * @param node the value which identifies the value to be read.
     * @return the value stored in node.
     * @throws CtxtException if the parameter context or node is null, the value is undefined or not a number.
     */
    protected long getConfValueAsLong(final IGConfContainer context, final String node) throws CtxtException {
        try {
            long res = Long.parseLong(getConfValueAsString(context, node));
            return res;
        } catch (NumberFormatException e) {
            throw new CtxtException("Error while parsing parameter " + node + " in container "
                + context.getShortName() + ": " + e.getMessage(), e);
        }
    }

    /**
     * Method for getting configuration values of type long.
     *
     * @param node the value which identifies the value to be read.
     * @return the value stored in node.
     * @throws CtxtException if the parameter context or node is null, the value is undefined or not a number.
     */
    protected long getConfValueAsLong(final String node) throws CtxtException {
        return getConfValueAsLong(this.m_config, node);
    }

    /**
     * Method for getting configuration values of type String.
     *
     * @param context all values will be read from this container.
     * @param element the value which identifies the value to be read.
     * @return the configured value, else the default value, else "".
     * @throws CtxtException if the parameter context or element is null or the configured value is undefined.
     */
    protected String getConfValueAsString(final IGConfContainer context, String element) throws CtxtException {
        if (context == null) {
            throw new CtxtException("Internal error: null was passed as configuration container.");
        }

        if (element == null) {
            throw new CtxtException("Internal error: null was passed as parameter to read from container "
                + context.getShortName() + ".");
        }

        String retVal = null;
        IGDefContainer contextDef = context.getDefinition();

        // Only the first configured value is read, so multi-valued parameters lose all values
        // after the first. A configured but empty value is an error, whereas a missing one falls
        // back to the definition default and then to "".
        if (!context.getParameter(element).isEmpty()) { // value is configured
            if (((IGConfParameterValue) context.getParameter(element).get(0)).getValue() != null) {
                retVal = ((IGConfParameterValue) context.getParameter(element).get(0)).getValue().toString();
            } else {
                throw new CtxtException("The value of parameter " + element + " in container "
                    + context.getShortName() + " is undefined");
            }
        } else if (contextDef != null && contextDef.getChild(element, IGDefParameter.class) != null
            && contextDef.getChild(element, IGDefParameter.class).getDefaultValue() != null) { // value has default
            retVal = contextDef.getChild(element, IGDefParameter.class).getDefaultValue().toString();
        } else {
            retVal = "";
        }
        return retVal;
    }

    /**
     * Method for getting configuration values of type String.
     *
     * @param node the value which identifies the value to be read.
     * @return the configured value, else the default value, else "".
     * @throws CtxtException if the parameter context or node is null or the configured value is undefined.
     */
    protected String getConfValueAsString(final String node) throws CtxtException {
        return getConfValueAsString(this.m_config, node);
    }

    /**
     * Checks whether the configuration node exists.
     *
     * @param node the name of the node to look for.
     * @return true if a container, parameter or reference of that name exists, else false.
     */
    protected Boolean isConfEnabled(final String node) throws CtxtException {

        return getConfExistingStatus(this.m_config, node);
    }

    /**
     * Checks whether the configuration node exists.
     *
     * @param node the name of the node to look for.
     * @return true if a container, parameter or reference of that name exists, else false.
     */
    protected Boolean isConfEnabled(final IGConfContainer context, final String node) {
        return getConfExistingStatus(context, node);
    }

    /**
     * Checks whether the configuration value exists.
     *
     * @param node the name of the node to look for.
     * @return true if a container, parameter or reference of that name exists, else false.
     */
    protected Boolean getConfExistingStatus(final String node) throws CtxtException {
        return getConfExistingStatus(this.m_config, node);
    }

    /**
     * Checks whether the configuration value exists.
     *
     * @param node the name of the node to look for.
     * @return true if a container, parameter or reference of that name exists, false otherwise or if context is null.
     */
    protected Boolean getConfExistingStatus(final IGConfContainer context, final String node) {

        if (context == null) {
            return Boolean.valueOf(false);
        }

        // A node counts as present if a container, a parameter or a reference with that name
        // exists. Only one of the three is needed.
        if (context.getContainer(node) == null && context.getParameter(node).isEmpty()
            && context.getReference(node).isEmpty()) {
            return Boolean.valueOf(false);
        }

        return Boolean.valueOf(true);
    }

    public String getName() {
        String ret = null;

        if (m_name == null) {
            ret = "";
        } else {
            ret = this.m_name;
        }

        return ret;
    }

    /**
     * UGLY ... :( but we do have one context.
     *
     * @return the definition of the elements accessingApplication property name.
     */
    public final String getConfAccessingApplicationName() {

        String accessingAppName = null;

        // Application and ScheduleTable do not follow the pattern "Os" + type name +
        // "AccessingApplication", so they are listed explicitly. Any other subclass must return a
        // type name that matches its configuration parameter.
        if (this instanceof Application) {
            accessingAppName = "OsAppAccessingApplication";
        } else if (this instanceof ScheduleTable) {
            accessingAppName = "OsSchTblAccessingApplication";
        } else {
            accessingAppName = "Os" + getElementTypeName() + ACCESSING_APPLICATIONS_SUFFIX;
        }

        return accessingAppName;
    }

    public abstract String getElementTypeName();

    /**
     * Checks if this OS-Element instance has the permission to be accessed from the element instance owner to which the
     * access is requested. - OS_SYSTEM can be accessed by all - OS_SYSTEM has access to all other resources - Same
     * owner has access to his resource/element from other resource/element of same owner. - a resource/element in other
     * Applications can be accessed by the owning application for this resource or/and by application in the access
     * list. This definition does not handle the access of the resource/element in protected memory area.
     *
     * @param element the element this object has to check for access rights.
     * @return true, if access is allowed, otherwise false.
     * @throws NotInitializedException
     */
    public boolean hasAccessRights(AbstractOsElement element) throws NotInitializedException {
        // This throws if the other element has no owner yet, so both elements must be past link().
        Application elementOwnerApp = element.getOwningApplication();
        boolean hasRights = false;

        // both app have to be initialized!
        if (elementOwnerApp != null && m_owningApplication != null) {
            // The checks run in order. An owner named OS_SYSTEM or a trusted owner grants access
            // to everyone. A caller owned by OS_SYSTEM may access anything. Otherwise, access
            // needs the same owner or an owner listed in this element's accessing applications.
            if ("OS_SYSTEM".equals(elementOwnerApp.getName())) {
                hasRights = true; // elements set in OS-Application
                                  // "OS_SYSTEM" are visible from other System
                                  // app elements (e.g. from interrupts)
            } else if (elementOwnerApp.isTrusted()) {
                hasRights = true; // elements set in Trusted-Applications are
                                  // visible from other System elements (e.g.
                                  // isrs) , but not visible from non-trusted APP.
            } else if ("OS_SYSTEM".equals(m_owningApplication.getName())) {
                hasRights = true; // elements of OS_SYSTEM app can access from all elements of all core apps.
            } else if (elementOwnerApp == m_owningApplication) {
                // Same application has access to all its own resources
                hasRights = true;
            } else {
                // m_accessingApplications is createed as empty list in call of link() if it was not set before
                if (m_accessingApplications != null) {
                    for (Application allowedApp : m_accessingApplications) {
                        // Applications are compared by identity, not equals(). The lists must hold
                        // the same instances that the OsModel hands out.
                        if (elementOwnerApp == allowedApp) {
                            // application has rights to resources where it is
                            // in the allowed list
                            hasRights = true;
                        }
                    }
                }
            }
        } else {
            throw new NotInitializedException();
        }

        return hasRights;
    }

    @Override
    public boolean isSetupFinished() {
        return m_setupFinished;
    }

    @Override
    public String toString() {
        String objName = null;

        if (getName() != null) {
            objName = getName();
        } else {
            super.toString();
        }
        return objName;
    }

    /**
     * The pair is (physical core of the owner, index of the owner in the list of all
     * applications). The index is -1 if the owner is not in that list.
     */
    public Pair<Integer, Integer> generateMKCtrSubObjectProperties() throws NotInitializedException{
        Application app = getOwningApplication();
        Integer coreId = app.getPhyCoreAssignment();
        Integer appId = m_osModel.getAllApplications().getId(app);
        Pair<Integer, Integer> coreAppPair = new Pair<>(coreId, appId);
        return coreAppPair;
    }

    public boolean isPresentOnCore(int coreId) throws NotInitializedException {
        // Elements are assigned to cores only through their owning application, so this throws
        // before link().
        return getOwningApplication().getPhyCoreAssignment() == coreId;
    }

    public List<String> getConfigAccessingApplications(){
        return m_accessingApplicationsRef;
    }

    public IGConfContainer getConfig() {
        return m_config;
    }
}
