/*
 * Extends the generic OS generator manager for the RH850 architecture. Setup runs the base setup
 * first. For a microkernel build with debug memory protection on, it then checks that each core's
 * memory partitions fit into the MPU regions the hardware provides. The region counts come from
 * the architecture configuration database. Overflows are reported as messages through the message
 * router rather than by failing setup. The check fails only when no region count can be found at
 * all. Output template setup adds RH850 header and make templates on top of the base templates
 * during code generation.
 */
package com.welnovik.asr.os.generator.rh850;

import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.OsGenManager;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.elements.MkMemoryPartition;
import com.welnovik.asr.os.generator.elements.MkPartitionList;
import com.welnovik.asr.os.generator.elements.OsConfig;
import com.welnovik.asr.os.generator.rh850.elements.MicroKernelRH850;
import com.welnovik.asr.os.generator.utils.TemplateManager;
import com.welnovik.asr.outputframework.generator.GeneratorContext;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class OsGenManagerRH850 extends OsGenManager
{
    public OsGenManagerRH850(GeneratorContext context, MessageRouter messageRouter)
    {
        super(context, messageRouter);
    }

    @Override
    protected boolean setup()
    {
        // The result of the base setup is kept, and the &= below keeps a false from it even when
        // the MPU check succeeds.
        boolean success = super.setup();

        // The MPU check only runs for microkernel builds whose debug memory protection is switched
        // on.
        if(m_osModel.isMicroKernel()
        && (m_osModel.getOsConfig().getDebugMemoryProtection() == OsConfig.OsDebugProtection.ON))
        {
            success &= checkMpu();
        }

        return success;
    }

    /**
     * Check if MPU region configuration will fit on hardware.
     */
    private boolean checkMpu()
    {
        Integer[] usedCoreIds = m_osModel.getUsedCoreIds();
        // Maps each core id to the number of MPU regions its hardware offers, ordered by ascending
        // core id.
        Map<Integer, Integer> hardwareMpuSlots = new TreeMap<>(new Comparator<Integer>(){
            @Override
            public int compare(Integer o1, Integer o2)
            {
                return o1.intValue() - o2.intValue();
            }
        });

        IArchProperties archProperties = m_osModel.getArchProperties();
        // first try to get the MPU region count of each core
        for(Integer cId : usedCoreIds)
        {
            // This is the per-core parameter name, so core 1 looks up MK_MPU_REGION_COUNT_C1.
            String parameter = "MK_MPU_REGION_COUNT_C" + cId.toString();
            if(archProperties.confDBhasParameter(parameter))
            {
                Integer mpuCount = archProperties.getConfDBParameterInt(parameter);
                hardwareMpuSlots.put(cId, mpuCount);
            }
        }
        // if the first core got no mpu slots so far, try to get the generic value for it
        if(!hardwareMpuSlots.containsKey(usedCoreIds[0]))
        {
            // Only the first used core falls back to the generic count, and usedCoreIds must hold
            // at least one id here. Other cores without a per-core entry stay absent from the map
            // and are skipped below.
            if(archProperties.confDBhasParameter("MK_MPU_REGION_COUNT"))
            {
                Integer mpuCount = archProperties.getConfDBParameterInt("MK_MPU_REGION_COUNT");
                hardwareMpuSlots.put(usedCoreIds[0], mpuCount); 
            }
        }
        // An empty map means neither a per-core count nor the generic count exists, which is the
        // only case in which the check fails.
        if(hardwareMpuSlots.isEmpty())
        {
            // no mpu region count found
            return false;
        }

        Integer usedGlobalMpuSlots = 0;
        for(Integer cId : usedCoreIds)
        {
            // This is null for cores that got no region count; such cores are not checked.
            Integer availableMpuSlots = hardwareMpuSlots.get(cId);
            if(availableMpuSlots == null)
            {
                continue;
            }
            // The partitions of the loop's core are checked.
            MkPartitionList partList = m_osModel.getMkPartitionManager().getCore(cId);
            Iterator<MkMemoryPartition> partIter = partList.iterator();
            if(partIter.hasNext())
            {
                // Every later partition of the core is counted together with this first partition,
                // not added up with each other.
                usedGlobalMpuSlots = partIter.next().size(); // size of the first (global) partition
            }
            while(partIter.hasNext())
            {
                MkMemoryPartition dynamicMemPart = partIter.next();
                // For example, a first partition of 3 regions plus a partition of 6 gives 9 used
                // slots. With 8 available slots this is reported, and the loop carries on with the
                // next partition instead of stopping.
                int usedSlots = usedGlobalMpuSlots + dynamicMemPart.size();
                if(usedSlots > availableMpuSlots)
                {
                    // If the owning application cannot be resolved yet, a placeholder name keeps
                    // the message buildable.
                    String appName = null;
                    try
                    {
                        appName = dynamicMemPart.getUsingElement().getOwningApplication().toString();
                    }
                    catch(NotInitializedException ex)
                    {
                        appName = "UNDEFINED_APPLICATION";
                    }
                    String culprit = String.format("core %d: memory partition used by task/isr [%s] and its application"
                                + " [%s]", cId, dynamicMemPart.getUsingElement(), appName);
                    // The message states which region kinds count against the limit: code regions
                    // count too when execution protection is enabled.
                    String types = ((MicroKernelRH850)m_osModel.getMkConfig()).isEnableExecutionProtection() ?
                            "data and code" : "data";

                    m_messageRouter.addMessage(OsGeneratorStatusMessages.MK_TOO_MANY_REGIONS(culprit,
                            Integer.toString(usedSlots), availableMpuSlots.toString(), types));
                }
            }
        }
        // Returns true even after too-many-regions messages were added, so those messages carry
        // the error.
        return true;
    }

    @Override
    protected void setupOutputFileTemplates()
    {
        super.setupOutputFileTemplates();
        // Templates are only added for the code generator extension. Mk_gen_config.h is added only
        // for microkernel builds, while the make file and Os_config.h templates are added on every
        // code generation run.
        if(OsGeneratorExtensionType.CODEGENERATOR.equals(m_genExtension))
        {
            if(m_osModel.isMicroKernel())
            {
                m_templateManager.addFile("architecture/rh850/Mk_gen_config_rh850.h.vm", "Mk_gen_config.h",
                        TemplateManager.getGenIncludeDir());
            }

            m_templateManager.addFile("architecture/rh850/Os_objects_rh850.make.vm", "Os_objects.make",
                    TemplateManager.getGenMakeDir());
            m_templateManager.addFile("architecture/rh850/Os_config_rh850.h.vm", "Os_config.h",
                    TemplateManager.getGenIncludeDir());
        }
    }

}
