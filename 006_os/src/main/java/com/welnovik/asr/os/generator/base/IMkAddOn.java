package com.welnovik.asr.os.generator.base;

/**
 *
 * Interface for a OS Microkernel addOn element generation
 */
public interface IMkAddOn {
    /**
     * Every Addon needs its own unique identifier.
     * The identifier will be used to identify the addon in OS.info. 
     * @return the unique Id for the Addon
     */
    public String getMkAddOnId();
    
    /**
     * Every Addon needs a unique Descriptor
     * The Descriptor will be the addon specific setting from MicroKernel.info.
     * @return the unique Descriptor for the Addon
     */
    public String getMkAddOnDescriptor();
    
    /**
     * Every Addon needs a specific Header which includes the addon specific setting. 
     * @return the unique Header for the Addon
     */
    public String getMkAddOnDescriptorHeader();
}
