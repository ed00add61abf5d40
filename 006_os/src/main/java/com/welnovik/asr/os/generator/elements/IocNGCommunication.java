package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * Internal representation of an IOC communication channel of the ECU Configuration.
 */
@SuppressWarnings("synthetic-access")
public class IocNGCommunication extends AbstractOsElement {

	/**
	 * Internal enum for the different intra core lock types.
	 */
	protected enum IntraCoreLockingType {
		NO_LOCK,
		INTERRUPT_LOCK
	}

	private boolean m_queued = false;

	private boolean m_extended = false;

	private int m_queueSize = 1;

	private String m_queueVarName = null;

	private String m_bufferName = null;

	private String m_bufferBaseName = null;

	private String m_interLockType = null;

	private String m_initDataName = null;

	private String m_variableInit = null;

	private IntraCoreLockingType m_intraLockType;

	private ArrayList<IocDataType> m_dataTypeList = new ArrayList<IocDataType>();

	private ArrayList<IocReceiver> m_receivers = new ArrayList<IocReceiver>();

	private ArrayList<IocSender> m_senders = new ArrayList<IocSender>();

	private ArrayList<IocAutosarCommunicationOperation> m_commOps = new ArrayList<IocAutosarCommunicationOperation>();

	private boolean m_isSenderTrapping;

	private boolean m_useInterCoreLock;

	private String m_osSpinlockName;

	private String m_userSpinlockName;

	/**Spin lock for inter locking. Required by IOC for synchronizing senders (especially on inter locking). */
	private SpinLock m_spinlock = null;

	private ApplicationList m_spinLockAppList;

	private String m_channelIdMacroName = null;

	private String m_configCommunicationType = null;

	private String m_configIntraCoreLockType = null;

	private String m_lineEnding = System.getProperty("tresos.line.separator", "\n");

	/**
	 * Default constructor
	 * 
	 * @param iocComm
	 *            Reference to the IOC communication container in the ECU Configuration which this object is representing
	 * @param messages
	 *            Message router
	 * @param archProperties
	 *            Architecture properties
	 */
	public IocNGCommunication(IGConfContainer iocComm, MessageRouter messages, IArchProperties archProperties)
			throws CtxtException {
		super(iocComm, messages, archProperties);
		String channelName = this.getName();
		// All generated C names derive from the channel name. For channel "X" this gives
		// Ioc_X_Buffer, Ioc_X_DE_, Ioc_X, Ioc_X_lock, Ioc_X_InitData and Sp_Ioc_X.
		m_bufferName = "Ioc_" + channelName + "_Buffer";
		m_bufferBaseName = "Ioc_" + channelName + "_DE_";
		m_channelIdMacroName = "Ioc_" + channelName;

		// Name of the user spinlock used for platform specific inter core locks
		m_userSpinlockName = "Ioc_" + channelName + "_lock";
		m_initDataName = "Ioc_" + channelName + "_InitData";

		// Name of the os internal spinlock
		m_osSpinlockName = "Sp_Ioc_" + channelName;

		// Data types are numbered from 1 in configuration order. This index builds the C
		// identifiers (e.g. "Ioc_X_DE_1") and the zero-based argument names (arg0...).
		Integer dataTypeIndex = 1;
		Iterator<IGConfContainer> iterator = iocComm.getContainerByDef("OsIocDataType").iterator();
		while (iterator.hasNext()) {
			IGConfContainer dataTypeCtr = iterator.next();

			IocDataType dataType = new IocDataType(dataTypeIndex, dataTypeCtr, m_messages, m_archProperties);
			m_dataTypeList.add(dataType);

			dataTypeIndex++;
		}

		m_isSenderTrapping = getConfValueAsBoolean("OsIocSenderApiIsTrapping");

		m_configCommunicationType = getConfChoiceValue("OsIocCommunicationSemantics");

		if (m_configCommunicationType.equals("OsIocLastIsBestCommunication")) {
			// Last is best communication
			m_queued = false;
			IGConfContainer iocCommSemantics = m_config.getContainerByDef("OsIocCommunicationSemantics").get(0);
			IGConfContainer iocLastIsBest =
					iocCommSemantics.getContainerByDef("OsIocLastIsBestCommunication").get(0);
			// The init symbol is optional. When it is absent, m_variableInit stays null and
			// hasInitData() returns false.
			if (isConfEnabled(iocLastIsBest, "OsIocInitValueSymbol")) {
				m_variableInit = getConfValueAsString(iocLastIsBest, "OsIocInitValueSymbol");
			}
		} else if (m_configCommunicationType.equals("OsIocQueuedCommunication")) {
			// Queued communication
			m_queued = true;
			IGConfContainer iocCommSemantics = m_config.getContainerByDef("OsIocCommunicationSemantics").get(0);
			IGConfContainer iocQueued = iocCommSemantics.getContainerByDef("OsIocQueuedCommunication").get(0);
			// The queue size stays at its default of 1 for last-is-best channels.
			m_queueSize = getConfValueAsInt(iocQueued, "OsIocBufferLength");
		} else {
			// Only last-is-best and queued semantics are accepted. Any other choice aborts
			// construction.
			throw new CtxtException("Ioc Communication semantics container might need some tweeking.");
		}

		m_configIntraCoreLockType = getConfValueAsString("OsIocIntraCoreLockType");
		if (m_configIntraCoreLockType.equals("NO_LOCK")) {
			m_intraLockType = IntraCoreLockingType.NO_LOCK;
		} else if (m_configIntraCoreLockType.equals("INTERRUPT_LOCK")) {
			// On a microkernel, trapping senders run in the kernel, so the configured interrupt
			// lock is dropped. Any configured value other than the two known ones leaves
			// m_intraLockType null.
			if (m_osModel.isMicroKernel() && m_isSenderTrapping) {
				// no interrupt locking for direct kernel API's
				m_intraLockType = IntraCoreLockingType.NO_LOCK;
			} else {
				m_intraLockType = IntraCoreLockingType.INTERRUPT_LOCK;
			}
		}

		m_useInterCoreLock = getConfValueAsBoolean("OsIocUseInterCoreLock");
		// Requesting an inter core lock on a single used core is silently downgraded.
		// hasInterCoreLock() still reports the raw configuration value.
		if (m_useInterCoreLock && (m_osModel.getNumUsedCores() == 1)) {
			// No inter core lock needed if only one core is used
			m_useInterCoreLock = false;
		}

		Iterator<IGConfContainer> iocReceiverPropertiesIter = iocComm.getContainerByDef("OsIocReceiverProperties").iterator();
		while (iocReceiverPropertiesIter.hasNext()) {
			IGConfContainer iocReceiverProperty = iocReceiverPropertiesIter.next();
			IocReceiver newReceiver = new IocReceiver(iocReceiverProperty, messages, archProperties);
			m_receivers.add(newReceiver);
		}

		Iterator<IGConfContainer> iocSenderPropertiesIter = iocComm.getContainerByDef("OsIocSenderProperties").iterator();
		while (iocSenderPropertiesIter.hasNext()) {
			IGConfContainer iocSenderProperty = iocSenderPropertiesIter.next();
			IocSender newSender = new IocSender(iocSenderProperty, messages, archProperties);
			m_senders.add(newSender);
		}

		// Extended communication is used for more than one data element or a data element with variable length
		if (m_dataTypeList.size() > 1 || !m_dataTypeList.isEmpty() && m_dataTypeList.get(0).hasVariableLength()) {
			m_extended = true;
		}

		// Empty Queue operation (only for queued channels)
		if (m_queued) {
			m_commOps.add(new IocAutosarEmptyQueueOperation());
			if (m_dataTypeList.size() > 1) {
				m_commOps.add(new IocAutosarReceiveGroupOperation());
				m_commOps.add(new IocAutosarSendGroupOperation());
			} else {
				m_commOps.add(new IocAutosarReceiveOperation());
				m_commOps.add(new IocAutosarSendOperation());
			}
		} else {
			if (m_dataTypeList.size() > 1) {
				m_commOps.add(new IocAutosarReadGroupOperation());
				m_commOps.add(new IocAutosarWriteGroupOperation());
			} else {
				m_commOps.add(new IocAutosarReadOperation());
				m_commOps.add(new IocAutosarWriteOperation());
			}
		}

		// This must be read before isPlatformSpecificLockUsed() is called on the next line,
		// because that method depends on m_interLockType.
		m_interLockType = archProperties.getConfDBParameter("IOC_INTER_LOCK_TYPE");
		// The OS spinlock is created only when an inter core lock is still wanted after the
		// single-core downgrade and no platform lock applies. Its application list is filled later
		// in link(), once the senders' applications are resolved.
		if ((m_useInterCoreLock && !isPlatformSpecificLockUsed())) {
			// Create spinlock
			SpinLockList spinlocks = m_osModel.getAllSpinlocks();
			m_spinLockAppList = m_objectCreator.createApplicationList(m_messages, m_archProperties);
			m_spinlock =
					m_objectCreator.createSpinLock(m_messages, m_archProperties, m_osSpinlockName, null, m_spinLockAppList, null);
			spinlocks.add(m_spinlock);
		}
	}

	/* (non-Javadoc)
	 * @see com.welnovik.asr.os.generator.base.AbstractOsElement#getGenId() */
	@Override
	public String getGenId() throws NotInitializedException {
		StringBuilder b = new StringBuilder();

		b.append(super.getGenId());
		b.append(m_bufferName);
		b.append(m_variableInit);
		b.append(m_queued);
		b.append(m_queueVarName);
		b.append(m_queueSize);

		for (IocDataType data: getDataTypeList()) {
			b.append(data.getGenId());
		}

		for (IocReceiver rec: getReceivers()) {
			b.append(rec.getGenId());
		}

		for (IocSender send: getSenders()) {
			b.append(send.getGenId());
		}

		return b.toString();
	}

	/* (non-Javadoc)
	 * @see com.welnovik.asr.os.generator.base.AbstractOsElement#link() */
	@Override
	public boolean link() {
		boolean retVal = super.link();

		// link datatypes
		for (IocDataType dataType: m_dataTypeList) {
			// Every child is linked even after a failure, so that all errors are reported. The
			// result is true only if all steps succeed.
			retVal &= dataType.link();
		}

		// link receivers
		for (IocReceiver rec: m_receivers) {
			retVal &= rec.link();
		}

		// link senders
		for (IocSender send: m_senders) {
			retVal &= send.link();

			// add sender app to spinlocked app list
			if (m_spinlock != null) {
				m_spinLockAppList.add(send.getSendingApp());
			}
		}

		return retVal;
	}

	/* (non-Javadoc)
	 * @see com.welnovik.asr.os.generator.base.AbstractOsElement#setup() */
	@Override
	public boolean setup() {
		// Children are set up before the API names are built, because the sender and receiver ids
		// must be known by then.
		boolean retVal = super.setup();

		for (IocDataType dataType: m_dataTypeList) {
			retVal &= dataType.setup();
		}

		for (IocSender sender: getSenders()) {
			retVal &= sender.setup();
		}
		for (IocReceiver rec: getReceivers()) {
			retVal &= rec.setup();
		}

		// determine the core of the first sender
		int firstSendingCore = -1;
		for (IocSender sender: getSenders()) {
			int coreAssignment = sender.getSendingApp().getPhyCoreAssignment();
			if (firstSendingCore == -1) {
				firstSendingCore = coreAssignment;
			}
		}

		// Initialize op names
		for (IocAutosarCommunicationOperation commOp: m_commOps) {
			// This must run exactly once per operation. A repeated setup() would throw from the
			// base initializeAPINames.
			commOp.initializeAPINames();
		}

		return retVal;
	}

	/**
	 * Init data is needed for an unqueued channel with a single data type and a variable initialization symbol.
	 * 
	 * @return <code>true</code> if init data is necessary.
	 */
	public boolean hasInitData() {
		// Queued or grouped channels never get init data, even if a symbol is set.
		return !isQueued() && (getDataTypeList().size() == 1) && hasVariableInit();
	}

	/**
	 * @return m_initDataName
	 */
	public String getInitDataName() {
		return m_initDataName;
	}

	/**
	 * @return the name of the receiver source file segments than can be include in the IOC stub.
	 */
	public String getReceiverFileName(IocNGCommunicationList iocList) {
		StringBuilder receiverFileName = new StringBuilder("Ioc_data_");
		receiverFileName.append("app");
		receiverFileName.append(this.getChDataFileNameStem(iocList) + "_Receive");
		return receiverFileName.toString();
	}

	/**
	 * @return the name of the sender source file segments than can be include in the IOC stub.
	 */
	public String getSenderFileName(IocNGCommunicationList iocList) {
		StringBuilder senderFileName = new StringBuilder("Ioc_data_");
		
		if (m_isSenderTrapping) {
			senderFileName.append("kern_");
			// Trapping senders produce kernel-side files. These are shared when several senders
			// exist, otherwise named after the single sender's physical core, e.g.
			// "Ioc_data_kern_c1_ch3_Send". This assumes at least one sender and that link() has
			// resolved its application.
			if (m_senders.size() > 1) {
				senderFileName.append("shared");
			} else {
				senderFileName.append("c" + Integer.toString(m_senders.get(0).getSendingApp().getPhyCoreAssignment()));
			}
		} else {
			senderFileName.append("app");
		}
		senderFileName.append(this.getChDataFileNameStem(iocList) + "_Send");
		return senderFileName.toString();
	}

	/**
	 * @return "IOC_NULL" for all intra lock types.
	 */
	public String getIntraLock() {
	
		String intraLock;
		switch (m_intraLockType) {
		case NO_LOCK:
		case INTERRUPT_LOCK:
			intraLock = "IOC_NULL";
			break;
		default:
			throw new CtxtException("Unexpected IntraLockType: " + m_intraLockType);
		}
		return intraLock;
	}

	/**
	 * @return true, if an inter core lock is used, the platform provides an inter lock type and the sender is not
	 *         trapping.
	 */
	public final boolean isPlatformSpecificLockUsed() {
		boolean usePlatformSpecificLock = false;
		// Trapping senders never use the platform lock, even when the platform provides one.
		if (m_useInterCoreLock && (m_interLockType != null) && !m_isSenderTrapping) {
			usePlatformSpecificLock = true;
		}
		return usePlatformSpecificLock;
	}

	/**
	 * If an inter core lock is used, returns the reference to the platform specific user lock or the OS spinlock
	 * casted to void *. Otherwise "IOC_NULL".
	 * 
	 * @return the spinlock reference as string
	 */
	public String getSpinLock() {

		String spinLock = null;
		if (this.m_useInterCoreLock) {
			if (isPlatformSpecificLockUsed()) {
				// The platform lock is referenced by address. The OS spinlock identifier is cast
				// to void * instead.
				spinLock = "&" + m_userSpinlockName;
			} else {
				spinLock = "(void *) " + m_osSpinlockName;
			}
		} else {
			spinLock = "IOC_NULL";
		}
		return spinLock;
	}

	/**
	 * @return the initialization type for a inter lock type as string
	 */
	public String getInterLockType() {
		String lockType = new String();
		String accessTypePostFix;
		// The kernel-access init type applies only when a trapping sender uses the OS spinlock,
		// which is always the case because trapping excludes the platform lock.
		if (m_isSenderTrapping && !isPlatformSpecificLockUsed()) {
			accessTypePostFix = "_KERNEL";
		} else {
			accessTypePostFix = "_USER";
		}
		if (this.m_useInterCoreLock) {
			lockType = "IOC_LOCKINIT_INTER" + accessTypePostFix;
		} else {
			lockType = "IOC_LOCKINIT_NO_LOCK";
		}
		return lockType;
	}

	/**
	 * Get the intra core lock type
	 * 
	 * @return intra core lock type as string
	 */
	public String getIntraLockType() {

		String lockType = new String();
		String accessTypePostFix;
		// Here the postfix follows trapping alone, unlike the inter lock type.
		if (m_isSenderTrapping) {
			accessTypePostFix = "_KERNEL";
		} else {
			accessTypePostFix = "_USER";
		}

		switch (this.m_intraLockType) {
		case NO_LOCK:
			lockType = "IOC_LOCKINIT_NO_LOCK";
			break;
		case INTERRUPT_LOCK:
			lockType = "IOC_LOCKINIT_INTRA_INT" + accessTypePostFix;
			break;
		default:
			throw new CtxtException("Unexpected IntraLockType: " + m_intraLockType);
		}
		return lockType;
	}

	/**
	 * Get the data buffer size of the IOC channel
	 * 
	 * @return sizeof result as string
	 */
	public String getBufferSize() {
		return "sizeof(" + m_bufferName + ")";
	}

	/**
	 * One of IOC_QUEUED, IOC_QUEUED_EXT, IOC_UNQUEUED, IOC_UNQUEUED_EXT
	 * 
	 * @return commSemantics as string
	 */
	public String getCommSemantics() {
		String commSemantics = null;
		if (m_queued && m_extended) {
			commSemantics = "IOC_QUEUED_EXT";
		} else if (m_queued && !m_extended) {
			commSemantics = "IOC_QUEUED";
		} else if (!m_queued && m_extended) {
			commSemantics = "IOC_UNQUEUED_EXT";
		} else {
			commSemantics = "IOC_UNQUEUED";
		}

		return commSemantics;
	}

	@Override
	public String getElementTypeName() {
		return "Ioc";
	}


	/**
	 * @return Type of the elements in the autosar container
	 */
	public ArrayList<IocDataType> getDataTypeList() {
		return m_dataTypeList;
	}

	/**
	 * @return Sorted set of the unique data type names
	 */
	public SortedSet<String> getUniqueDataTypeNames() {

		TreeSet<String> uniqueTypes = new TreeSet<String>();

		for (IocDataType type: m_dataTypeList) {
			uniqueTypes.add(type.toString());
		}

		return uniqueTypes;
	}

	/**
	 * @return List of IOC Receiver objects
	 */
	public ArrayList<IocReceiver> getReceivers() {
		return m_receivers;
	}

	/**
	 * @return List of IOC Sender objects
	 */
	public ArrayList<IocSender> getSenders() {
		return m_senders;
	}

	public boolean isSenderTrapping() {
		return m_isSenderTrapping;
	}

	/**
	 * @return <code>true</code> if a variable initialization symbol for last is best is specified.
	 */
	public boolean hasVariableInit() {
		return m_variableInit != null;
	}

	/**
	 * @return variable initialisation symbol for last is best.
	 */
	public String getVariableInit() {
		return m_variableInit;
	}

	/**
	 * @return Size of the queue if the IOC is configured to be queued
	 */
	public int getQueueSize() {
		return m_queueSize;
	}

	/**
	 * @return Returns true if the IOC is configured to have a queued communication
	 */
	public boolean isQueued() {
		return m_queued;
	}

	/**
	 * @return Returns the name of this IOC channel
	 */
	public String getChannelName() {
		return getName();
	}

	public List<IocDataType> getIocDataTypeList() {
		return m_dataTypeList;
	}

	public Boolean isExtendedCommunication() {
		return m_extended;
	}

	public String getPlatformInterLockType() {
		return m_interLockType;
	}

	public TreeSet<Integer> getSendingCores() {
		TreeSet<Integer> sendingCores = new TreeSet<Integer>();
		for (IocSender sender: getSenders()) {
			sendingCores.add(sender.getSendingApp().getPhyCoreAssignment());
		}
		return sendingCores;
	}

	public List<IocAutosarCommunicationOperation> getIocCommOperations() {
		return m_commOps;
	}

	/**
	 * Create and return union of access permission for all receivers.
	 *
	 * @return access permission set for receiers
	 */
	public Long getReceiversAccessPermissions() {
		long permissionSetForReceievers = 0;
		for (IocReceiver receiver: m_receivers) {
			// This is the bitwise union of the receiving applications' masks. It is 0 when there
			// are no receivers, and it requires link() to have resolved the applications.
			permissionSetForReceievers |= receiver.getReceivingApp().getPermissionMask();
		}
		return permissionSetForReceievers;
	}

	/**
	 * Create and return union of access permission for all senders.
	 *
	 * @return access permission set for senders
	 */
	public Long getSendersAccessPermissions() {
		long permissionSetForSenders = 0;
		for (IocSender sender: m_senders) {
			permissionSetForSenders |= sender.getSendingApp().getPermissionMask();
		}
		return permissionSetForSenders;
	}

	/**
	 * Represents an <code>OsIocDataType</code> in the ECU Configuration.
	 */
	public class IocDataType extends AbstractOsElement {

		private static final String IOC_COMPLEX_TYPE = "IsComplexType";

		private static final String IOC_ARRAYSTRING_TYPE = "IsArrayOrStringType";

		private static final String IOC_DATATYPE_NAME = "DataTypeName";

		private static final String IOC_VARIABLE_LENGTH = "VariableLength";

		private String m_datatypeName = "";

		private boolean m_complexType = false;

		private boolean m_arrayOrStringType = false;

		private boolean m_variableLength = false;

		private int m_index;

		private String m_cIdentifier;

		/**
		 * Default constructor
		 * 
		 * @param dataTypeIndex
		 *            1-based index of the data type within the channel
		 * @param dataTypeCtr
		 *            Reference to the data type container in the ECU Configuration
		 * @param messages
		 *            Message router
		 * @param archProperties
		 *            Architecture properties
		 */
		public IocDataType(Integer dataTypeIndex, IGConfContainer dataTypeCtr, MessageRouter messages,
				IArchProperties archProperties) throws CtxtException {
			super(dataTypeCtr, messages, archProperties);

			m_index = dataTypeIndex;
			m_complexType = getConfValueAsBoolean(IOC_COMPLEX_TYPE);

			if (m_complexType) {
				// The array-or-string flag is only read for complex types. It stays false
				// otherwise.
				m_arrayOrStringType = getConfValueAsBoolean(IOC_ARRAYSTRING_TYPE);
			}

			m_datatypeName = getConfValueAsString(IOC_DATATYPE_NAME);
			// This uses the enclosing channel's base name, so it gives for example "Ioc_X_DE_2"
			// for the second element.
			m_cIdentifier = m_bufferBaseName + m_index;
			m_variableLength = getConfValueAsBoolean(IOC_VARIABLE_LENGTH);
		}

		/**
		 * Returns the parameter name, optionally with its type
		 * 
		 * @param generateType
		 *            if <code>true</code>, the type is prepended to the parameter name
		 * @param isSource
		 *            if <code>true</code>, it is the source (sender) side of an Ioc operation
		 * @param isInMacroBody
		 *            if <code>true</code> and no type is generated, the name is put in brackets (with a void * cast for
		 *            non-complex types)
		 */
		public String getAutosarParamName(boolean generateType, boolean isSource, boolean isInMacroBody) {
			StringBuilder retVal = new StringBuilder();
			boolean addBrackets = false;

			// Pointer variant
			if (generateType) {
				// void for string and arrays, others set its type
				if (isArrayOrStringType()) {
					retVal.append("void ");
				} else {
					retVal.append(m_datatypeName + " ");
				}

				// pointer for arrays, strings, complex types and the receiving side
				if (isArrayOrStringType() || isComplexType() || !isSource) {
					if (isSource) {
						retVal.append("const ");
					}
					retVal.append("* ");
				}
			} else {
				// the parameter of a macro
				if (isInMacroBody) {
					addBrackets = true;
					// In a macro body, non-complex arguments get a void * cast and brackets, e.g.
					// "(void *) (arg0)". Complex arguments only get brackets.
					if (!isComplexType()) {
						retVal.append("(void *) ");
					}
				}
			}
			if (addBrackets) {
				retVal.append("(");
			}

			//Insert the argument name
			retVal.append("arg" + Integer.toString(m_index - 1));

			if (addBrackets) {
				retVal.append(")");
			}
			return retVal.toString();
		}

		/**
		 * @return C definition to get the size of this datatype
		 */
		public String getCSize() {
			String dataTypeSizeDef = null;
			dataTypeSizeDef = "sizeof(" + this.toString() + ")";
			return dataTypeSizeDef;
		}

		/**
		 * (non-Javadoc)
		 * 
		 * @see com.welnovik.asr.os.generator.base.AbstractOsElement#getGenId()
		 */
		@Override
		public String getGenId() throws NotInitializedException {
			StringBuilder b = new StringBuilder();

			b.append(super.getGenId());
			b.append(m_complexType);
			b.append(m_arrayOrStringType);
			b.append(m_datatypeName);
			b.append(m_variableLength);

			return b.toString();
		}

		/**
		 * (non-Javadoc)
		 * 
		 * @see com.welnovik.asr.os.generator.base.AbstractOsElement#getElementTypeName()
		 */
		@Override
		public String getElementTypeName() {
			return "OsIocDataType";
		}

		/**
		 * @return the C identifier for this data
		 */
		public String getCIdentifier() {
			return m_cIdentifier;
		}

		/**
		 * @return the index
		 */
		public int getIndex() {
			return m_index;
		}

		/**
		 * @return The datatype name
		 */
		@Override
		public String toString() {
			return m_datatypeName;
		}

		/**
		 * @return true if this is a complex type
		 */
		public boolean isComplexType() {
			return m_complexType;
		}

		/**
		 * @return true if this is an array or a string type
		 */
		public boolean isArrayOrStringType() {
			return m_arrayOrStringType;
		}

		/**
		 * @return <code>true</code> if this data type has a variable length. 
		 */
		public boolean hasVariableLength() {
			return m_variableLength;
		}
	}

	/**
	 * Represents an <code>OsIocReceiverProperties</code> in the ECU Configuration.
	 */
	public class IocReceiver extends AbstractOsElement {

		private static final String IOC_RECEIVER_ID = "OsIocReceiverId";

		private static final String IOC_RECEIVER_PULL_CB = "OsIocReceiverPullCB";

		private static final String IOC_RECEIVING_APPLICATION = "OsIocReceivingOsApplicationRef";

		private int m_receiverId = 0;

		private String m_receivingAppStr = null;

		private Application m_receivingApp;

		private String m_callback = null;

		public IocReceiver(IGConfContainer context, MessageRouter messages, IArchProperties archProperties) throws CtxtException {
			super(context, messages, archProperties);

			if (isConfEnabled(IOC_RECEIVER_ID)) {
				m_receiverId = getConfValueAsInt(IOC_RECEIVER_ID);
			}

			// Only the first referenced application is used. The reference list must not be empty.
			m_receivingAppStr = getConfRefListValues(IOC_RECEIVING_APPLICATION).get(0);

			if (isConfEnabled(IOC_RECEIVER_PULL_CB)) {
				m_callback = getConfValueAsString(IOC_RECEIVER_PULL_CB);
			}
		}

		/**
		 * (non-Javadoc)
		 * 
		 * @see com.welnovik.asr.os.generator.base.AbstractOsElement#getGenId()
		 */
		@Override
		public String getGenId() throws NotInitializedException {
			StringBuilder b = new StringBuilder();

			b.append(super.getGenId());
			b.append(m_receiverId);
			b.append(m_receivingAppStr);
			b.append(m_callback);

			return b.toString();
		}

		/**
		 * Links this configuration element to the ECU model
		 */
		@Override
		public boolean link() {
			boolean retval = super.link();

			if (m_receivingAppStr != null) {
				// This stays null if the referenced application is not known to the model.
				m_receivingApp = m_osModel.getAllApplications().get(m_receivingAppStr);
			}

			return retval;
		}

		/**
		 * (non-Javadoc)
		 * 
		 * @see com.welnovik.asr.os.generator.base.AbstractOsElement#getElementTypeName()
		 */
		@Override
		public String getElementTypeName() {
			return "OsIocReceiverProperties";
		}

		/**
		 * @return the receiverId
		 */
		public int getReceiverId() {
			return m_receiverId;
		}

		/**
		 * @return the receivingApplication
		 */
		public Application getReceivingApp() {
			return m_receivingApp;
		}

		/**
		 * @return the pull callback, or <code>null</code> if none is configured
		 */
		public String getCallback() {
			return m_callback;
		}

		public String getConfigReceivingApplication() {
			return m_receivingAppStr;
		}
	}

	/**
	 * Represents an <code>OsIocSenderProperties</code> in the ECU Configuration.
	 */
	public class IocSender extends AbstractOsElement {

		private static final String IOC_SENDER_ID = "OsIocSenderId";

		private static final String IOC_SENDING_APPLICATION = "OsIocSendingOsApplicationRef";

		private int m_senderId = 0;

		private String m_sendingAppStr = null;

		private Application m_sendingApp;

		/**
		 * This field initializer runs after the super constructor and before the constructor body,
		 * so the configuration context is already set when it is evaluated.
		 */
		private boolean m_configSenderIdAvailable = isConfEnabled(IOC_SENDER_ID);

		public IocSender(IGConfContainer context, MessageRouter messages, IArchProperties archProperties) throws CtxtException {
			super(context, messages, archProperties);

			if (m_configSenderIdAvailable) {
				m_senderId = getConfValueAsInt(IOC_SENDER_ID);
			}
			m_sendingAppStr = getConfRefListValues(IOC_SENDING_APPLICATION).get(0);
		}

		/**
		 * (non-Javadoc)
		 * 
		 * @see com.welnovik.asr.os.generator.base.AbstractOsElement#getGenId()
		 */
		@Override
		public String getGenId() throws NotInitializedException {
			StringBuilder b = new StringBuilder();

			b.append(super.getGenId());
			b.append(m_senderId);
			b.append(m_sendingAppStr);

			return b.toString();
		}

		/**
		 * Links this configuration element to the ECU model
		 */
		@Override
		public boolean link() {
			boolean retval = super.link();

			if (m_sendingAppStr != null) {
				m_sendingApp = m_osModel.getAllApplications().get(m_sendingAppStr);
			}

			return retval;
		}

		/**
		 * (non-Javadoc)
		 * 
		 * @see com.welnovik.asr.os.generator.base.AbstractOsElement#getElementTypeName()
		 */
		@Override
		public String getElementTypeName() {
			return "OsIocSenderProperties";
		}

		/**
		 * @return the senderId
		 */
		public int getSenderId() {
			return m_senderId;
		}

		/**
		 * @return the sendingApplication
		 */
		public Application getSendingApp() {
			return m_sendingApp;
		}

		public String getConfigSendingApplication() {
			return m_sendingAppStr;
		}

		public boolean isConfigSenderIdAvailable() {
			return m_configSenderIdAvailable;
		}
	}


	/**
	 * Representation of an Autosar IOC operation of this channel, with its API names and wrapper implementation.
	 */
	public abstract class IocAutosarCommunicationOperation {

		protected final String m_functionName;

		protected final String m_functionLegacyName;

		private boolean m_isSource;

		protected LinkedHashSet<String> m_names = null;

		public IocAutosarCommunicationOperation(String functionName, boolean isSource) {
			m_functionName = functionName;
			m_functionLegacyName = functionName;
			m_isSource = isSource;
		}

		public IocAutosarCommunicationOperation(String functionName, String functionLegacyName, boolean isSource) {
			m_functionName = functionName;
			m_functionLegacyName = functionLegacyName;
			m_isSource = isSource;
		}

		@Override
		public String toString() {
			return m_functionName;
		}

		public abstract String getAutosarWrapperDefinition();

		/**
		 * Add the sender side extended data element arguments
		 */
		private void addSourceExtArgsTo(StringBuilder sb) {
			// This emits a C array with one ioc_extinput_t per data element. Slots are addressed
			// by the 1-based data type index minus one, so the indices 1..n assigned in the outer
			// constructor fill slots 0..n-1 exactly.
			sb.append(String.format("ioc_extinput_t elements[%d];", m_dataTypeList.size()) + m_lineEnding);

			for (IocDataType dataType: m_dataTypeList) {
				final int i = (dataType.getIndex() - 1);

				// Complex types are and always must be pointers of course
				String ptrExpr;
				// The isSource=false argument only keeps getAutosarParamName from adding a type
				// prefix. Since generateType is false here, only the argument name and the
				// brackets or cast depend on the flags.
				if (dataType.isComplexType()) {
					// Used as a simple struct reference here
					ptrExpr = dataType.getAutosarParamName(/* generateType */false, /* isSource */false, /* isInMacroBody */
							true);
				} else {
					// Take the address of the argument for other types
					ptrExpr = "&(" + dataType.getAutosarParamName(/* generateType */false, /* isSource */false,/* isInMacroBody */
							false) + ")";
				}
				sb.append(String.format("elements[%d].data = %s;", (dataType.getIndex() - 1), ptrExpr) + m_lineEnding);
				if (dataType.hasVariableLength()) {
					// A variable-length element takes its runtime length from the extra lengthArgN
					// parameter that getParametersForGroupPrototype adds on the sender side. A
					// fixed-length element uses sizeof of its C type.
					sb.append(String.format("elements[%d].length = (%s) lengthArg%d;", i, "ioc_ilength_t", i) + m_lineEnding);
				} else {
					sb.append(String.format("elements[%d].length = (%s) %s;", i, "ioc_ilength_t", dataType.getCSize()) + m_lineEnding);
				}
			}
		}

		/**
		 * @return the parameter list of the group prototype, including length arguments for variable length data types
		 */
		public String getParametersForGroupPrototype() {
			StringBuilder parameters = new StringBuilder();
			for (IocDataType dataType: m_dataTypeList) {
				parameters.append(dataType.getAutosarParamName(/* generateType */true, m_isSource,/* isInMacroBody */true));
				if (dataType.hasVariableLength()) {
					final int i = (dataType.getIndex() - 1);
					parameters.append(", ioc_varlength_t ");
					// On the receiving side the length is an output, so the parameter becomes a
					// pointer that the wrapper writes back after IOC_ReadExt or IOC_ReceiveExt.
					if (!m_isSource) {
						// Pointer
						parameters.append("*");
					}
					parameters.append("lengthArg" + i);
				}

				// indexOf finds the first equal element. AbstractOsElement equality is not shown,
				// so the separator relies on each data type object being distinct in the list.
				if (m_dataTypeList.indexOf(dataType) < (m_dataTypeList.size() - 1)) {
					parameters.append(", ");
				}
			}
			return parameters.toString();
		}

		private String getFunctionIdentifier(String suffix) {
			return String.format("Ioc%s_%s%s", m_functionName, getName(), suffix);
		}

		/**
		 * @return <code>TRUE</code> if the channel is not extended and the operation is either on the receiving side or
		 *         the first data type is complex. Otherwise <code>FALSE</code>.
		 */
		public Boolean isPassByValueOperation() {
			// Only index 0 is inspected. A non-extended channel holds at most one data element,
			// but this throws on a channel with no data types at all.
			if (!m_extended && (!m_isSource || getDataTypeList().get(0).isComplexType())) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * The actual name of the operation
		 * 
		 * @return A string with the operation name
		 */
		public String getFunctionName() {
			return m_functionName;
		}

		/**
		 * @return The primary function identifier of the operation.
		 */
		public String getPrimaryFunctionIdentifier() {
			// The first name inserted by initializeAPINames is the primary one, because the
			// LinkedHashSet keeps insertion order. This must not be called before setup() has run
			// initializeAPINames, since m_names is still null until then.
			return m_names.iterator().next();
		}

		/**
		 * @return All names of the operation except the primary function identifier.
		 */
		public Set<String> getOpertaionAliasNames() {
			final String primaryFuncName = getPrimaryFunctionIdentifier();
			// Only the very String object returned as the primary name is filtered out. That
			// object came from the set itself, so exactly the first entry is dropped and all other
			// names keep their insertion order.
			Set<String> aliases = m_names.stream().filter(e -> e != primaryFuncName)
					.collect(Collectors.toCollection(LinkedHashSet::new));
			return aliases;
		}

		/**
		 * @param suffix
		 *            suffix appended to the identifier
		 * @return the legacy identifier of the operation
		 */
		private String getLegacyIdentifier(String suffix) {
			return String.format("Ioc_%s_%s%s", m_functionLegacyName, getName(), suffix);
		}

		/**
		 * Initialize the autosar API names of the operation. May only be called once.
		 */
		public void initializeAPINames() {
			// A second call would throw away and rebuild the names. Callers of
			// getPrimaryFunctionIdentifier rely on the names staying stable after setup().
			if (m_names != null) {
				throw new CtxtException("IOC channel names have already been initialized.");
			}

			m_names = new LinkedHashSet<>();
			if (m_isSource) {
				// Sender side API's
				if (m_senders.size() > 1) {
					for (IocSender sender: m_senders) {
						String senderId = "_" + Integer.toString(sender.getSenderId());
						// One name per sender if there are multiple senders
						m_names.add(getFunctionIdentifier(senderId));
						m_names.add(getLegacyIdentifier(senderId));
					}
				} else {
					m_names.add(getFunctionIdentifier(""));
					m_names.add(getLegacyIdentifier(""));
				}
			} else {
				// Receiver side API's; unqueued channels get additional names per receiver ID
				m_names.add(getFunctionIdentifier(""));
				m_names.add(getLegacyIdentifier(""));
				// Queued channels publish only the plain receiver name. Unqueued channels also get
				// one name per OsIocReceiverId, e.g. "IocRead_X_2".
				if (!isQueued()) {
					for (IocReceiver reader: m_receivers) {
						String recvId = "_" + Integer.toString(reader.getReceiverId());
						m_names.add(getFunctionIdentifier(recvId));
						m_names.add(getLegacyIdentifier(recvId));
					}
				}
			}
		}

		/**
		 * Function body of the wrapper calling IOC_WriteExt
		 */
		protected String getWriteExtWrapperDef() {
			StringBuilder sb = new StringBuilder();

			sb.append("Std_ReturnType ret;").append(m_lineEnding);
			addSourceExtArgsTo(sb);

			sb.append(String.format("ret = (%s) IOC_WriteExt(%s, elements);", "Std_ReturnType", m_channelIdMacroName))
					.append(m_lineEnding);
			sb.append("return ret;").append(m_lineEnding);

			return sb.toString();
		}

		/**
		 * Function body of the wrapper calling IOC_SendExt
		 */
		protected String getSendExtWrapperDef() {
			StringBuilder sb = new StringBuilder();

			sb.append("Std_ReturnType ret;").append(m_lineEnding);
			addSourceExtArgsTo(sb);

			sb.append(String.format("ret = (%s) IOC_SendExt(%s, elements);", "Std_ReturnType", m_channelIdMacroName))
					.append(m_lineEnding);
			sb.append("return ret;").append(m_lineEnding);

			return sb.toString();
		}

		/**
		 * Function body of the wrapper calling IOC_ReadExt
		 */
		protected String getReadExtWrapperDef() {
			StringBuilder sb = new StringBuilder();

			sb.append("Std_ReturnType ret;").append(m_lineEnding);
			sb.append(String.format("%s lengths[%d];", "ioc_ilength_t", m_dataTypeList.size())).append(m_lineEnding);
			sb.append(String.format("void * destinations[%d];", m_dataTypeList.size())).append(m_lineEnding);

			sb.append("/* Set pointers to elements */" + m_lineEnding);
			for (IocDataType dataType: m_dataTypeList) {
				sb.append(String.format("destinations[%d] = %s;", (dataType.getIndex() - 1),
						dataType.getAutosarParamName(false, /* isSource */false,/* isInMacroBody */true)))
						.append(m_lineEnding);
			}
			// The destinations array is passed as const void * to match the IOC_ReadExt signature.
			// The data still gets written through the pointers it contains.
			sb.append(
					String.format("ret = (%s) IOC_ReadExt(%s, lengths, (const void *)destinations);", "Std_ReturnType", m_channelIdMacroName))
					.append(m_lineEnding);

			for (IocDataType dataType: m_dataTypeList) {
				if (dataType.hasVariableLength()) {
					final Integer dataTypeIndex = (dataType.getIndex() - 1);
					// The IOC call fills lengths[] with ioc_ilength_t values. Each one is copied
					// back through the caller's pointer, cast to the AUTOSAR-facing
					// ioc_varlength_t.
					sb.append(String.format("*(lengthArg%d) = (%s) lengths[%d];", dataTypeIndex, "ioc_varlength_t", dataTypeIndex))
							.append(m_lineEnding);
				}
			}
			sb.append("return ret;").append(m_lineEnding);

			return sb.toString();
		}

		/**
		 * Function body of the wrapper calling IOC_ReceiveExt
		 */
		protected String getReceiveExtWrapperDef() {
			StringBuilder sb = new StringBuilder();

			sb.append("Std_ReturnType ret;").append(m_lineEnding);
			sb.append(String.format("%s lengths[%d];", "ioc_ilength_t", m_dataTypeList.size())).append(m_lineEnding);
			sb.append(String.format("void * destinations[%d];", m_dataTypeList.size())).append(m_lineEnding);

			sb.append("/* Set pointers to data elements */" + m_lineEnding);
			for (IocDataType dataType: m_dataTypeList) {
				sb.append(String.format("destinations[%d] = %s;", (dataType.getIndex() - 1),
						dataType.getAutosarParamName(false, /* isSource */false,/* isInMacroBody */true)))
						.append(m_lineEnding);
			}
			sb.append(String.format("ret = (%s) IOC_ReceiveExt(%s, lengths, (const void *)destinations);", "Std_ReturnType",
					m_channelIdMacroName)).append(m_lineEnding);

			for (IocDataType dataType: m_dataTypeList) {
				if (dataType.hasVariableLength()) {
					final Integer dataTypeIndex = (dataType.getIndex() - 1);
					sb.append(String.format("*(lengthArg%d) = (%s) lengths[%d];", dataTypeIndex, "ioc_varlength_t", dataTypeIndex))
							.append(m_lineEnding);
				}
			}
			sb.append("return ret;").append(m_lineEnding);

			return sb.toString();
		}

		protected CtxtException newUnsupportedImplementationException() {
			return new CtxtException("Generator falsely tried to create a C function implementation for operation \""
					+ m_functionName + "\" of channel \"" + getName() + "\"");
		}

		public Boolean isEmptyQueueOperation() {
			return Boolean.FALSE;
		}
	}

	/**
	 * Represents the Autosar operation Read.
	 */
	private class IocAutosarReadOperation extends IocAutosarCommunicationOperation {

		public IocAutosarReadOperation() {
			super("Read", false);
		}

		@Override
		public String getAutosarWrapperDefinition() {
			// Read only needs a generated wrapper for a variable-length element. Fixed-length
			// reads must be served elsewhere, so asking for a definition here is an error.
			IocDataType type = m_dataTypeList.get(0);
			if (type.hasVariableLength()) {
				return getReadExtWrapperDef();
			} else {
				throw newUnsupportedImplementationException();
			}
		}
	}

	/**
	 * Represents the Autosar operation ReadGroup.
	 */
	private class IocAutosarReadGroupOperation extends IocAutosarCommunicationOperation {

		public IocAutosarReadGroupOperation() {
			super("ReadGroup", "Read_Group", false);
		}

		@Override
		public String getAutosarWrapperDefinition() {
			return getReadExtWrapperDef();
		}
	}

	/**
	 * Represents the Autosar operation Write.
	 */
	private class IocAutosarWriteOperation extends IocAutosarCommunicationOperation {

		public IocAutosarWriteOperation() {
			super("Write", true);
		}

		@Override
		public String getAutosarWrapperDefinition() {
			IocDataType type = m_dataTypeList.get(0);
			if (type.hasVariableLength()) {
				return getWriteExtWrapperDef();
			} else {
				StringBuilder sb = new StringBuilder();
				// A non-extended write passes the address of the single argument. It relies on
				// that argument being a value parameter named arg0.
				sb.append(String.format("return (%s) IOC_Write(%s, &(%s));", "Std_ReturnType", m_channelIdMacroName,
						m_dataTypeList.get(0).getAutosarParamName(/* generateType */false, /* isSource */false,
								/* isInMacroBody */false)))
								.append(m_lineEnding);
				return sb.toString();
			}
		}
	}

	/**
	 * Represents the Autosar operation WriteGroup.
	 */
	private class IocAutosarWriteGroupOperation extends IocAutosarCommunicationOperation {

		public IocAutosarWriteGroupOperation() {
			super("WriteGroup", "Write_Group", true);
		}

		@Override
		public String getAutosarWrapperDefinition() {
			return getWriteExtWrapperDef();
		}
	}

	/**
	 * Represents the Autosar operation Receive.
	 */
	private class IocAutosarReceiveOperation extends IocAutosarCommunicationOperation {

		public IocAutosarReceiveOperation() {
			super("Receive", false);
		}

		@Override
		public String getAutosarWrapperDefinition() {
			IocDataType type = m_dataTypeList.get(0);
			if (type.hasVariableLength()) {
				return getReceiveExtWrapperDef();
			} else {
				throw newUnsupportedImplementationException();
			}
		}
	}

	/**
	 * Represents the Autosar operation Send.
	 */
	private class IocAutosarSendOperation extends IocAutosarCommunicationOperation {

		public IocAutosarSendOperation() {
			super("Send", true);
		}

		@Override
		public String getAutosarWrapperDefinition() {
			IocDataType type = m_dataTypeList.get(0);
			if (type.hasVariableLength()) {
				return getSendExtWrapperDef();
			} else {
				StringBuilder sb = new StringBuilder();
				sb.append(String.format("return (%s) IOC_Send(%s, &(%s));", "Std_ReturnType", m_channelIdMacroName,
						m_dataTypeList.get(0).getAutosarParamName(/* generateType */false, /* isSource */false,
								/* isInMacroBody */false)))
								.append(m_lineEnding);
				return sb.toString();
			}
		}
	}

	/**
	 * Represents the Autosar operation SendGroup.
	 */
	private class IocAutosarSendGroupOperation extends IocAutosarCommunicationOperation {

		public IocAutosarSendGroupOperation() {
			super("SendGroup", "Send_Group", true);
		}

		@Override
		public String getAutosarWrapperDefinition() {
			return getSendExtWrapperDef();
		}
	}

	/**
	 * Represents the Autosar operation ReceiveGroup.
	 */
	private class IocAutosarReceiveGroupOperation extends IocAutosarCommunicationOperation {

		public IocAutosarReceiveGroupOperation() {
			super("ReceiveGroup", "Receive_Group", false);
		}

		@Override
		public String getAutosarWrapperDefinition() {
			return getReceiveExtWrapperDef();
		}
	}

	/**
	 * Represents the Autosar operation EmptyQueue.
	 */
	public class IocAutosarEmptyQueueOperation extends IocAutosarCommunicationOperation {

		public IocAutosarEmptyQueueOperation() {
			// EmptyQueue is treated as a sender-side operation, which matters for parameter
			// generation that branches on isSource.
			super("EmptyQueue", /* isSource */true);
		}

		/**
		 * No wrapper implementation is generated for EmptyQueue.
		 */
		@Override
		public String getAutosarWrapperDefinition() {
			throw newUnsupportedImplementationException();
		}

		@Override
		public void initializeAPINames() {
			// This overrides the base method without the guard against a second call, so
			// EmptyQueue names are simply rebuilt. Its names never carry sender or receiver ids.
			m_names = new LinkedHashSet<>();
			final String name = getName();
			// Add the Ioc... namespace as default name
			m_names.add(String.format("IocEmptyQueue_%s", name));

			m_names.add(String.format("Ioc_EmptyQueue_%s", name));
		}

		@Override
		public Boolean isEmptyQueueOperation() {
			return true;
		}
	}
	
	private String getChDataFileNameStem(IocNGCommunicationList iocList) {
		// The file name stem uses the channel's id in the list, e.g. "_ch3".
		return "_ch" + Integer.toString(iocList.getId(this)); 
	}

	/**
	 * Check if an inter core lock is specified in the configuration.
	 * 
	 * @return <code>true</code> if an inter core locked is configured.
	 */
	public boolean hasInterCoreLock() {
		return getConfValueAsBoolean("OsIocUseInterCoreLock");
	}

	public String getConfigCommunicationType() {
		return m_configCommunicationType;
	}

	public String getConfigIntraCoreLockType() {
		return m_configIntraCoreLockType;
	}
}
