package com.welnovik.asr.os.generator.constants;

public class ConstOsGenerator {

    public static final String MK_OBJECTID_INVALID_STRING    = "MK_OBJECTID_INVALID";
    /**
     * Numeric value that pairs with MK_OBJECTID_INVALID_STRING.
     */
    public static final int    MK_OBJECTID_INVALID_VALUE     = -1;
    
    /**
     * Prefix shared by the Autosar OS definition names below, for example "Os" followed by "Task".
     */
    public final static String OS                            = "Os";                  // basic prefix for all Autosar OS definitions.
	

	public static final String OS_APPMODE					 = "OsAppMode";			  // Identifies parameters of type OsAppMode
	public static final String OS_TASK						 = "OsTask";			  // Identifies parameters of type OsTask
	public static final String OS_ALARM						 = "OsAlarm";			  // Identifies parameters of type OsAlarm
	public static final String OS_IOC						 = "OsIoc";				  // Identifies parameters of type OsIoc 
	public static final String OS_IOCCOMMUNICATION			 = "OsIocCommunication";  // Identifies parameters of type OsIocCommunication
	public static final String OS_ISR						 = "OsIsr";				  // Identifies parameters of type OsIsr
	public static final String OS_EVENT						 = "OsEvent";			  // Identifies parameters of type OsEvent
	public static final String OS_RESOURCE					 = "OsResource";		  // Identifies parameters of type OsResource
	public static final String OS_COUNTER					 = "OsCounter";			  // Identifies parameters of type OsCounter
	public static final String OS_OS						 = "OsOS";				  // Identifies parameters of type OsOS
    public static final String OS_MICROKERNEL                = "OsMicrokernel";        // Identifies parameters of type OsMicrokernel
    /**
     * The names below are definition identifiers in the same way as the OsAppMode to OsMicrokernel
     * entries above.
     */
    public static final String OS_APPLICATION                = "OsApplication";
    public static final String OS_SCHEDULETABLE              = "OsScheduleTable";
    public static final String OS_SPINLOCK                   = "OsSpinlock";
    public static final String OS_OPTIMIZATION               = "OsAutosarCustomization";
    public static final String OS_STACKSIZE                  = "OsStacksize";

}
