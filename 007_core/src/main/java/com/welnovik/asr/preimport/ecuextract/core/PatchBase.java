package com.welnovik.asr.preimport.ecuextract.core;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.doc.DocumentationNode;
import com.welnovik.asr.artopcmd.common.doc.DocumentationRoot;
import com.welnovik.asr.artopcmd.core.ArgumentParser;
import com.welnovik.asr.artopcmd.core.args.ConfigValueRecord;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;
import com.welnovik.asr.preimport.ecuextract.core.annotation.PatchIsHidden;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Calendar;

import org.w3c.dom.Element;

/** Base class of all patches.<br/>
 * Provides the base interface and functionality to process a patch */
public abstract class PatchBase extends ConfigValueRecord
{

    // ******************************************
    // Members
    // ******************************************
    private int m_PatchCount = 0;
    private int m_ErrorCount = 0;
    /**
     * Counters start at zero per patch instance. A patch that is configured more than once is one
     * shared instance, so it is counted once.
     */
    public boolean hadException = false;

    /** Internal member to measure the duation of a patch run */
    protected long m_StartTime;
    /** Internal member to measure the duation of a patch run */
    protected long m_EndTime;

    // utilities
    protected SystemModel m_Model;

    // ******************************************
    // Methods
    // ******************************************
    protected SystemModel model()
    {
        return this.m_Model;
    }

    /** Applies the patch to the given model */
    public abstract void apply(SystemModel model);

    /** Can be overridden to validate the patch configuration */
    public boolean validate()
    {
        return true;
    }

    /** Can be overridden to initialize ressources used by this patch.<br/>
     * <br/>
     * This method is called after resolving the configured arguments for this patch from the command line.<br/>
     * 
     * @param model
     *            the model containing all system elements (i.e. {@link autosar40.ecucparameterdef.EcucModuleDef EcucModuleDefs},
     *            {@link autosar40.swcomponent.components.SwComponentType SwcDefs}, {@link autosar40.ecucdescription.EcucModuleConfigurationValues
     *            EcucModuleCfgs}, {@link autosar40.pdurouter.PdurRoutingTable PduRoutings}, etc.). All properties of the model are
     *            accessible through the given model object.
     * @return <code>true</code> if the patch was properly initialized<br/>
     *         <code>false</code> otherwise */
    public boolean init(SystemModel model)
    {
        this.m_Model = model;
        return true;
    }

    /** can be overridden to provide initial functionality when a patch is started */
    public void start(SystemModel model)
    {
        // Wall-clock milliseconds, paired with m_EndTime from end(); subclasses that override
        // start or end without calling super change the reported duration.
        this.m_StartTime = Calendar.getInstance().getTimeInMillis();
        Log.get().StartSection("Starting '%s' : '%s'", this.getName(), this.getLongName());
        Log.get().Info("-----");
    }

    /** can be overridden to provide custom functionality after the patch has been applied */
    public void end(SystemModel model)
    {
        this.m_EndTime = Calendar.getInstance().getTimeInMillis();
        String errors = "Errors: " + this.m_ErrorCount;
        String patches = "Patches: " + this.m_PatchCount;

        Log.get().Info("-----");
        Log.get().Info(patches);
        Log.get().Info(errors);
        Log.get().Info("Finished '" + this.getName() + "'");
        Log.get().EndSection();
    }

    /** Get the Duration of the patch in milliseconds
     * 
     * @return Duration in milliseconds */
    public long getDuration()
    {
        // This is only meaningful after both start() and end() have run; before that it can be
        // zero or negative.
        return this.m_EndTime - this.m_StartTime;
    }

    /** Increment the PatchCounter.<br/>
     * <br/>
     * The PatchCount is automatically outputted by the <code>PatchBase</code> in the default <code>end()</code> method<br/>
     * 
     * @param increment
     *            if the patch count should be incremented.<br/>
     *            <code>true</code> if the counter should be incremented<br/>
     *            <code>false</code> the counter won't be incremented */
    public void incPatchCount(boolean increment)
    {
        if(increment)
            this.incPatchCount();
    }

    /** <p>
     * Use this to increment the Patch Counter in the Summary<br/>
     * </p>
     * <p>
     * The PatchCount is automatically outputted by the <code>PatchBase</code> in the default <code>end()</code> method<br/>
     * </p>
     * <br/>
     * <br/>
     * <code>this.incPatchCount();</code> <br/>
     * <i> should be called every time a patch was made.</i> */
    public void incPatchCount()
    {
        this.m_PatchCount += 1;
    }

    /** <p>
     * Increase the PatchCount<br/>
     * <i>More then one patch is made</i>
     * </p>
     * The PatchCount is automatically outputted by the <code>PatchBase</code> in the default <code>end()</code> method<br/>
     * 
     * @param patchCount
     *            the number of patches made */
    public void incPatchCount(int patchCount)
    {
        this.m_PatchCount += patchCount;
    }

    /** returns the number of patches applied during the patch application */
    public int getPatchCount()
    {
        return this.m_PatchCount;
    }

    /** <p>
     * Increments the ErrorCount by +1 every time an error occurs in an patch<br/>
     * <i> Use to increase the ErrorCount</i>
     * </p>
     * 
     * The ErrorCount is automatically displayed to the user in the SummaryOutput */
    public void incErrorCount()
    {
        this.m_ErrorCount += 1;
    }

    /** <p>
     * Increases the ErrorCount by the Error Number<br/>
     * <i> Use to increase the ErrorCount by the number of errors occured</i>
     * </p>
     * 
     * 
     * The ErrorCount is automatically displayed to the user in the SummaryOutput */
    public void incErrorCount(int errors)
    {
        this.m_ErrorCount += errors;
    }

    /** Returns the ErrorCount */
    public int getErrorCount()
    {
        return this.m_ErrorCount;
    }

    /** Looks up the documentation of this patch. */
    public PatchBase()
    {
        // This runs while the object is being built, so getName() uses the runtime subclass name;
        // fields of that subclass are not yet set.
        DocumentationNode childNodes = DocumentationRoot.getDocumentRoot().getChildNodes("Patches");
        if(childNodes != null)
        {
            this.patchInfo = childNodes.getChildNodes(this.getName());
        }
    }

    /** Loads the patch arguments from the given XML. */
    public boolean loadConfiguration(Element node)
    {
        return this.getPatchArguments().loadXml(node);
    }

    private ArgWrapper patchArgument;

    /** Locate and return the Arguments if they already exist else create a new one */
    public ConfigValueRecord getPatchArguments()
    {
        // The lookup runs once and is cached, so every caller gets the same argument record.
        if(patchArgument == null)
            patchArgument = new ArgWrapper(doDetArgField(this.getClass()));
        return patchArgument.args;
    }

    private ConfigValueRecord doDetArgField(Class clazz)
    {
        // The first instance field holding a PatchConfigurationBase is used; the search goes from
        // the subclass up to its superclasses, so a subclass's own config takes precedence.
        for(Field field : clazz.getDeclaredFields())
        {
            if(!Modifier.isStatic(field.getModifiers()))
            {
                field.setAccessible(true);
                try
                {
                    Object val = field.get(this);
                    if(val instanceof PatchConfigurationBase)
                    {
                        ((PatchConfigurationBase)val).patchName = this.getName();
                        // The config takes the patch's name, so it is addressed under the patch
                        // name and not its own class name.
                        return (PatchConfigurationBase)val;
                    }
                }
                catch (IllegalArgumentException | IllegalAccessException e)
                {
                    e.printStackTrace();
                }
            }
        }
        Class superClass = clazz.getSuperclass();
        if (superClass != null)
        {
            return doDetArgField(superClass);
        }
        // With no configuration field, the patch itself serves as its argument record.
        return this;
    }

    /** Wrapper to find the the one Argument even for patches that inherit from another patch */
    private class ArgWrapper
    {
        ArgWrapper(ConfigValueRecord args)
        {
            this.args = args;
        }

        ConfigValueRecord args;
    }

    /** Parser for legacy command line arguments */
    private ArgumentParser Arguments = new ArgumentParser(new String[]{}, "=");

    /** Parses the value of a legacy argument and converts it */
    public String _processLegacyArg(ArgumentParser.Arg arg)
    {
        // The legacy value is parsed as "name=value", split at "=".
        return this.processLegacyArg(this.Arguments.parse(arg.value));
    }

    /** Converts a legacy argument into the current argument format */
    public String processLegacyArg(ArgumentParser.Arg arg)
    {
        String value = "";
        if(!arg.value.isEmpty())
            value = "=" + arg.value;

        // Every dash is removed, so e.g. name "-Mode" with value "x" gives "/Mode=x", and an empty
        // value gives "/Mode".
        return String.format("/%s%s", arg.name.replaceAll("-", ""), value);
    }

    /** returns name of the Patch */
    @Override
    public String getName()
    {
        return this.getClass().getSimpleName();
    }

    /** Returns the long name from the documentation, or "Undefined" */
    public String getLongName()
    {
        String longName = "Undefined";
        if(this.patchInfo == null)
        {
            Log.get().DebugError("Patch info is not available in resource file for the patch '%s'", this.getName());
        }
        else if(this.patchInfo.getLongName() == null)
        {
            Log.get().DebugError("LongName is not defined for for patch '%s'", this.getName());
        }
        else
        {
            longName = this.patchInfo.getLongName().trim();
        }
        return longName;
    }
    
    /** Returns the description from the documentation, or "Undefined" */
    public String getDescription()
    {
        String description = "Undefined";
        if(this.patchInfo == null)
        {
            Log.get().Error("Patch info is not available in resource file for the patch " + this.getName());
        }
        else
        {
            description = this.patchInfo.getDescription().trim();
        }
        return description;
    }

    private DocumentationNode patchInfo;
    

    protected String getType()
    {
        return "Patch";
    }

    @SuppressWarnings("unchecked")
    protected Main.RootConfiguration getRootConfiguration()
    {
        return (Main.RootConfiguration)this.getParent().getParent();
    }
    
    public boolean isVisible()
    {
        return !this.isDeprecated() && !this.isHidden();
    }

    public boolean isDeprecated()
    {
        return this.getClass().isAnnotationPresent(Deprecated.class);
    }

    public boolean isHidden()
    {
        return this.getClass().isAnnotationPresent(PatchIsHidden.class);
    }

    /** Returns the name of the superclass patch to be used instead */
    public String getAlternativePatch()
    {
        // The direct superclass is reported; for a patch that extends PatchBase directly this is
        // just "PatchBase".
        return this.getClass().getSuperclass().getSimpleName();
    }


}
