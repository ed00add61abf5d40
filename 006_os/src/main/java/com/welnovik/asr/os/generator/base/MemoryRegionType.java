/*
 * Maps each memory region type to the C text for its start and end addresses and for its linker
 * symbol declarations. The constructor fills all four strings from the type name. Each getter
 * appends "(objName)" to its string, except for OTHER, whose strings are returned unchanged.
 */
package com.welnovik.asr.os.generator.base;

/**
 * The different memory regions depending on the runnable datatype
 */
public enum MemoryRegionType {
    DATA("DATA"),
    INIT("INIT"),
    OTHER("OTHER");

    /**
     * These defaults are always overwritten in the constructor, because each of its three branches
     * sets all four region strings.
     */
    private String memoryRegionDataType = "";
    private String memoryRegionStart = "";
    private String memoryRegionEnd = "";
    private String memoryRegionLinkerSymbolStart = "";
    private String memoryRegionLinkerSymbolEnd = "";
    
    private MemoryRegionType(String type) {
        this.memoryRegionDataType = type;
        // DATA and INIT get address-of expressions and extern byte-symbol declarations. Any other
        // name takes the else branch, where all four strings are OS_NULL.
        if(type.equals("DATA")){
            this.memoryRegionStart = "&OS_TOOL_MR_START";
            this.memoryRegionEnd = "&OS_TOOL_MR_END";
            this.memoryRegionLinkerSymbolStart = "extern os_uint8_t OS_TOOL_MR_START";
            this.memoryRegionLinkerSymbolEnd = "extern os_uint8_t OS_TOOL_MR_END";
        }else if(type.equals("INIT")){
            this.memoryRegionStart = "&OS_TOOL_MR_LMA_START";
            this.memoryRegionEnd = "&OS_TOOL_MR_LMA_END";
            this.memoryRegionLinkerSymbolStart = "extern os_uint8_t OS_TOOL_MR_LMA_START";
            this.memoryRegionLinkerSymbolEnd = "extern os_uint8_t OS_TOOL_MR_LMA_END";
        }else{
            this.memoryRegionStart = "OS_NULL";
            this.memoryRegionEnd = "OS_NULL";
            this.memoryRegionLinkerSymbolStart = "OS_NULL";
            this.memoryRegionLinkerSymbolEnd = "OS_NULL";
        }
    }
    
    public String getType() {
        return this.memoryRegionDataType;
    }
    
    public String getMemoryRegionStart(String objName) {
        // For example, DATA with objName "app1" gives "&OS_TOOL_MR_START(app1)", while OTHER
        // ignores objName and returns "OS_NULL".
        if(this.equals(MemoryRegionType.OTHER)) {
            return memoryRegionStart;
        } else {
            StringBuilder srb = new StringBuilder(this.memoryRegionStart);
            return srb.append("(").append(objName).append(")").toString();
        }
    }
    
    public String getMemoryRegionEnd(String objName) {
        if(this.equals(MemoryRegionType.OTHER)) {
            return memoryRegionEnd;
        }else{
            StringBuilder srb = new StringBuilder(this.memoryRegionEnd);
            return srb.append("(").append(objName).append(")").toString();
        }
    }
    
    /**
     * The argument list goes after the whole declaration, so INIT with "x" gives "extern
     * os_uint8_t OS_TOOL_MR_LMA_START(x)".
     */
    public String getMemoryRegionLinkerSymbolStart(String objName) {
        if(this.equals(MemoryRegionType.OTHER)) {
            return memoryRegionLinkerSymbolStart;
        }else{
            StringBuilder srb = new StringBuilder(this.memoryRegionLinkerSymbolStart);
            return srb.append("(").append(objName).append(")").toString();
        }
    }
    
    public String getMemoryRegionLinkerSymbolEnd(String objName) {
        if(this.equals(MemoryRegionType.OTHER)) {
            return memoryRegionLinkerSymbolEnd;
        }else{
            StringBuilder srb = new StringBuilder(this.memoryRegionLinkerSymbolEnd);
            return srb.append("(").append(objName).append(")").toString();
        }
    }
}
