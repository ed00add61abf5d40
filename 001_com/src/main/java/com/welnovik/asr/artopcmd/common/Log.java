/*
 * Writes log lines to the console, optionally copied to a text file or an XML file, through one
 * shared instance, and groups messages into nested sections. Sections form a stack through parent
 * links; currentSection is the top, and its prefix indents each message. A section header is
 * printed lazily, when a message is logged inside it or print is called, so empty sections leave
 * no output. The typed logging methods all funnel into log(LogType, String, int, Object...), which
 * filters by type, formats arguments, prints pending headers, then writes the text line and the
 * XML entry.
 */
package com.welnovik.asr.artopcmd.common;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

import com.welnovik.asr.artopcmd.common.xml.stream.writer.XmlStreamWriterDocument;
import com.welnovik.asr.artopcmd.common.xml.stream.writer.XmlStreamWriterNode;

import eb.tresos.generic.LogImpl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import org.apache.poi.ss.usermodel.Cell;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.util.ExtendedMetaData;

public class Log implements AutoCloseable
{

	/**
	 * Sections and logging paths read instance.currentSection, so all output shares one section
	 * stack.
	 */
	static Log instance = new Log();

	/**
	 * Top of the section stack; it starts as a root section with an empty prefix and no parent.
	 */
	private LogSection currentSection;

	public enum LogType
	{
		Info, Warning, Error, Debug, DebugWarning, DebugError, Trace
	};

	/**
	 * One level of nesting; closing it, for example at the end of a try-with-resources block,
	 * returns the stack to its parent.
	 */
	private class LogSection implements AutoCloseable
	{
		String message;
		String source;
		String prefix;
		boolean isPrinted = false;
		boolean isClosed = false;
		LogType type;
		LogSection parent;
		XmlStreamWriterNode xmlNode;

		LogSection(String message, Object... args)
		{
			this(LogType.Info, message, 4, args);
		}

		private Object getId()
		{
			return message;
		}

		public LogSection Type(LogType type)
		{
			this.type = type;
			return this;
		}

		/**
		 * Pushes itself at construction: the current section becomes its parent and it becomes
		 * current, so every section must later be closed to restore the previous level.
		 */
		LogSection(LogType type, String message, int stackidx, Object... args)
		{
			Type(type);

			parent = currentSection;
			currentSection = this;

			this.message = formatMessage(message, args);
			source = getSource(stackidx);

			// Each level adds one dash: depth one gives "- ", depth two "-- ", depth three "--- ".
			if (parent != null)
			{
				if (parent.prefix.isEmpty())
				{
					prefix = "- ";
				}
				else
				{
					prefix = "-" + parent.prefix;
				}
			}
			else
			{
				prefix = "";
			}
		}

		public LogSection print(boolean print)
		{
			if (print)
				return print();
			return this;
		}

		/**
		 * Prints its ancestors first, so headers appear outermost first. The header uses the
		 * parent's prefix, one level shallower than the messages inside. isPrinted stops a header
		 * from repeating when several messages share a section, and the root, having no parent,
		 * prints nothing.
		 */
		public LogSection print()
		{
			if (!isPrinted)
			{
				isPrinted = true;
				if (parent != null)
				{
					parent.print();
					Log.this.log(getTypeString(type), parent.prefix, message, source);
					// endnode is false, so this node stays open, later entries become its children
					// and close ends it.
					xmlNode = Log.this.logXml(type, message, source, false);
				}
			}
			return this;
		}

		@Override
		public void close()
		{
			if (isClosed)
			{
				DebugError(1, "Section is already closed");
			}

			// The root section cannot be closed; closing it only reports an invalid indent
			// decrease and leaves the stack unchanged.
			if (parent != null)
			{
				currentSection = parent;
				isClosed = true;

				// If this section was already printed we have to end the xml node
				if (isPrinted && m_XmlDoc != null)
				{
					// The node returned by endNode becomes the one that later entries are written
					// under.
					m_XmlCurrentNode = xmlNode.endNode();
				}
			}
			else
			{
				DebugError(2, "Invalid indent decrease");
			}

		}

		/**
		 * Writes nodes for sections already printed into a newly opened XML log, walking to the
		 * root first so nodes nest outermost first.
		 */
		public void InitialXmlWrite()
		{
			if (parent != null)
			{
				parent.InitialXmlWrite();
				if (isPrinted)
				{
					xmlNode = Log.this.logXml(type, message, source, false);
				}
			}
		}
	};

	private Log()
	{
		// The root has no parent, so it is never printed and its empty prefix leaves top-level
		// messages unindented.
		currentSection = new LogSection("");
		LogImpl.root = new LogImpl(instance);
	}

	private Log(LogSection section)
	{
		currentSection = section;
	}

	/**
	 * Forces the current section's header out even if nothing has been logged in it yet.
	 */
	public Log print()
	{
		currentSection.print();
		return this;
	}

	public static Log get()
	{
		return instance;
	}

	public static eb.tresos.generic.Log getLog()
	{
		return new LogImpl(instance);
	}

	private PrintWriter m_WriterText = null;
	XmlStreamWriterDocument m_XmlDoc;
	XmlStreamWriterNode m_XmlCurrentNode;
	private File m_LogFile;
	private boolean m_IsDebug = false;
	private boolean m_IsTestMode = false;
	private long m_previousLogTime = System.currentTimeMillis();
	private long m_startTime = System.currentTimeMillis();
	private Integer m_TraceLevel = 0;
	private Integer m_DebugWarnings = 0;
	private Integer m_DebugErrors = 0;
	private Integer m_Warnings = 0;
	private Integer m_Errors = 0;
	private boolean m_FileNameOnly = false;

	public void setDebug(Boolean set)
	{
		m_IsDebug = (set != null) ? set : false;
	}

	public boolean isDebug()
	{
		return m_IsDebug;
	}

	public Integer getWarningCount()
	{
		return m_Warnings;
	}

	public Integer getErrorCount()
	{
		return m_Errors;
	}

	public Integer getDebugWarningCount()
	{
		return m_DebugWarnings;
	}

	public Integer getDebugErrorCount()
	{
		return m_DebugErrors;
	}

	public void setFileNameOnly(Boolean set)
	{
		m_FileNameOnly = (set != null) ? set : false;
	}

	public void setTestMode(Boolean set)
	{
		m_IsTestMode = (set != null) ? set : false;
	}

	public void setTraceLevel(Integer level)
	{
		if (level != null)
		{
			m_TraceLevel = level;
		}
		else
		{
			m_TraceLevel = 0;
		}
	}

	public Integer getTraceLevel()
	{
		return m_TraceLevel;
	}

	/**
	 * A name ending in .xml selects the XML writer; any other name selects the plain text writer.
	 */
	public boolean setLogFile(File logfile)
	{

		if (logfile.getName().endsWith(".xml"))
		{
			setLogFileXml(logfile);
		}
		else
		{
			setLogFileTxt(logfile);
		}

		return true;
	}

	private boolean setLogFileXml(File logfile)
	{
		// Calling again with the same file while the XML document is open does nothing.
		if (m_XmlDoc != null && logfile.equals(m_LogFile))
			return true;
		try
		{
			m_LogFile = logfile;

			// Creates missing parent directories so that opening a file in a new output folder can
			// succeed.
			logfile.getAbsoluteFile().getParentFile().mkdirs();

			m_XmlDoc = new XmlStreamWriterDocument(logfile);
			m_XmlDoc.writeXmlDocStart();
			m_XmlDoc.flush();
			m_XmlCurrentNode = m_XmlDoc.writeRoot("Logfile");

			// Messages logged later inside already printed sections then nest beneath their nodes.
			instance.currentSection.InitialXmlWrite();

			Info("LogFile: '%s'", logfile.toString());
		}
		catch (FileNotFoundException e)
		{
			log(LogType.Error, "Could not write logfile: " + logfile);
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * A file that cannot be opened is logged as an error and yields false, leaving any earlier
	 * writer in place.
	 */
	private boolean setLogFileTxt(File logfile)
	{
		if (m_WriterText != null && logfile.equals(m_LogFile))
			return true;
		try
		{
			logfile.getAbsoluteFile().getParentFile().mkdirs();
			FileOutputStream outStream = new FileOutputStream(logfile);
			m_WriterText = new PrintWriter(new OutputStreamWriter(outStream));
			m_LogFile = logfile;
			Info("LogFile: '%s'", logfile.toString());
		}
		catch (FileNotFoundException e)
		{
			log(LogType.Error, "Could not write logfile: " + logfile);

			return false;
		}

		return true;
	}

	@SuppressWarnings("resource")
	public LogSection incIndentLevelDebug(String message, Object... args)
	{
		// The new section is current at once; it prints now only in debug mode, otherwise when a
		// message is first logged inside it, and the caller must close it.
		LogSection section = instance.new LogSection(LogType.Debug, formatMessage(message, args), 3);
		if (m_IsDebug)
			section.print();
		return section;
	}

	/**
	 * Error, Warning and Debug change the tag of the current section's header, so they only show
	 * if called before that header is printed.
	 */
	public Log Error()
	{
		currentSection.Type(LogType.Error);
		return this;
	}

	public Log Warning()
	{
		currentSection.Type(LogType.Warning);
		return this;
	}

	public Log Debug()
	{
		currentSection.Type(LogType.Debug);
		return this;
	}

	/**
	 * Returns the logger, not the section; closing the logger ends the section.
	 */
	public Log StartSection(String message, Object... args)
	{
		currentSection = new LogSection(message, args);
		return this;
	}

	/**
	 * Passes returnVal through so a method can end its section in its return statement.
	 */
	public <T> T EndSection(T returnVal)
	{
		instance.currentSection.close();
		return returnVal;
	}

	public void EndSection()
	{
		instance.currentSection.close();
	}

	public boolean setLogFile(String logfile)
	{
		if (logfile == null)
			return true;
		return setLogFile(new File(logfile));
	}

	public void closeLog()
	{
		if (m_WriterText != null)
		{
			// Flushing first makes sure buffered lines reach the text file.
			m_WriterText.flush();
			m_WriterText.close();
			m_WriterText = null;
		}
		if (m_XmlDoc != null)
		{
			m_XmlCurrentNode.endNode();
			m_XmlDoc.close();
		}
	}

	/**
	 * With the default trace level of 0, Trace(0, ...) prints and Trace(1, ...) does not.
	 */
	public void Trace(int level, String message, Object... args)
	{
		if (level <= m_TraceLevel)
		{
			log(LogType.Trace, message, 2, args);
		}
	}

	public void Warning(String message, Object... args)
	{
		log(LogType.Warning, message, 2, args);
	}

	public void Info(String message, Object... args)
	{
		log(LogType.Info, message, 2, args);
	}

	public void Separator()
	{
		log("----------------------------------------");
	}

	public void Error(String message, Object... args)
	{
		log(LogType.Error, message, 2, args);
	}

	/**
	 * stackLevel adds frames to skip, so a helper that logs for its caller reports the caller's
	 * location.
	 */
	public void Error(Integer stackLevel, String message, Object... args)
	{
		log(LogType.Error, message, 2 + stackLevel, args);
	}

	public void Debug(String message, Object... args)
	{
		log(LogType.Debug, message, 2, args);
	}

	public void Debug(Integer stackLevel, String message, Object... args)
	{
		log(LogType.Debug, message, 2 + stackLevel, args);
	}

	public void DebugWarning(String message, Object... args)
	{
		log(LogType.DebugWarning, message, 2, args);
	}

	public void DebugWarning(Integer stackLevel, String message, Object... args)
	{
		log(LogType.DebugWarning, message, 2 + stackLevel, args);
	}

	public void DebugError(Integer stackLevel, String message, Object... args)
	{
		log(LogType.DebugError, message, 2 + stackLevel, args);
	}

	public void DebugError(String message, Object... args)
	{
		log(LogType.DebugError, message, 2, args);
	}

	public void log(LogType logtype, String message, Object... args)
	{
		log(logtype, message, 2, args);
	}

	/**
	 * Stack traces go to standard error and the text log, not the XML log.
	 */
	public void exception(Throwable e)
	{
		e.printStackTrace();

		if (m_WriterText != null)
		{
			e.printStackTrace(m_WriterText);
		}
	}

	/**
	 * Rewrites args in place before String.format: a File becomes its name or canonical path, an
	 * ARObject the result of EbUtil.getArPath, a Class its simple name without a trailing Impl, an
	 * EClass its ExtendedMetaData name, and a Cell its sheet and address, such as Sheet1:B3. Other
	 * values pass through unchanged.
	 */
	private String formatMessage(String message, Object... args)
	{
		for (int i = 0; i < args.length; i++)
		{
			Object arg = args[i];

			if (arg instanceof File)
			{
				if (m_FileNameOnly)
				{
					args[i] = ((File) arg).getName();
				}
				else
				{
					try
					{
						args[i] = ((File) arg).getCanonicalPath();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			} else if (arg instanceof ARObject) {
				args[i] = EbUtil.getArPath((ARObject) arg);
			} else if (arg instanceof Class) {
				// A Class argument triggers a debug warning unless its direct superclass is named
				// PatchBaseCore; a class with no superclass also warns.
				if (((Class<?>) arg).getSuperclass() == null
						|| !((Class<?>) arg).getSuperclass().getSimpleName().equals("PatchBaseCore"))
					DebugWarning(1, "Deprecated usage of class argument");
				args[i] = ((Class<?>) arg).getSimpleName().replaceAll("Impl$",  "");
			} else if (arg instanceof EClass) {
				args[i] = ExtendedMetaData.INSTANCE.getName((EClassifier) arg);
			} else if (arg instanceof Cell) {
				args[i] = String.format("%s:%s", ((Cell) arg).getSheet().getSheetName(),
						((Cell) arg).getAddress().formatAsString());
			}
		}

		return String.format(message, args);
	}

	/**
	 * stackidx counts frames between getSource and the code to report; the public wrappers pass 2
	 * to skip log itself and the wrapper.
	 */
	public void log(LogType logtype, String message, int stackidx, Object... args)
	{
		// Debug messages are only printed if debug is enabled unless Testmode is enabled
		if (!m_IsDebug)
		{
			if (logtype == LogType.Debug)
				return;
			if (!m_IsTestMode && (logtype == LogType.DebugWarning || logtype == LogType.DebugError))
				return;
		}

		String msg = formatMessage(message, args);
		// Prints any pending section headers first so the message appears beneath them.
		instance.currentSection.print();

		String source = getSource(stackidx);
		log(getTypeString(logtype), instance.currentSection.prefix, msg, source);
		// endnode is true, so each message becomes a closed leaf node in the XML log.
		logXml(logtype, msg, source, true);
	}

	/**
	 * Counters rise here, so messages dropped by the filter in log are not counted, while printed
	 * section headers of Warning or Error type are.
	 */
	private String getTypeString(LogType logtype)
	{
		switch (logtype)
		{
		case Info:
			return "[INFO]    ";
		case Warning:
			m_Warnings++;
			return "[WARNING] ";
		case Error:
			m_Errors++;
			return "[ERROR]   ";
		case Debug:
			return "[DEBUG]   ";
		case DebugWarning:
			m_DebugWarnings++;
			return "[DEBUG-WARNING] ";
		case DebugError:
			m_DebugErrors++;
			return "[DEBUG-ERROR] ";
		case Trace:
			return "[TRACE]   ";
		}

		return "";
	}

	private String getSource(int stackidx)
	{
		if (m_IsDebug)
		{
			// The added 2 skips getStackTrace and getSource. For Info: [0] getStackTrace, [1]
			// getSource, [2] log, [3] Info, [4] the caller, which is index 2 + 2. Outside debug
			// mode no source is built and null is returned.
			StackTraceElement stackelement = Thread.currentThread().getStackTrace()[stackidx + 2];
			return String.format("%s.%s(%s:%d) ", stackelement.getClassName(), stackelement.getMethodName(),
					stackelement.getFileName(), stackelement.getLineNumber());
		}

		return null;
	}

	private void log(String type, String prefix, String message, String source)
	{
		// With a positive trace level each line is prefixed with milliseconds since the logger was
		// created and since the previous line.
		if (m_TraceLevel > 0)
		{
			long now = System.currentTimeMillis();
			long duration = now - m_previousLogTime;

			long start = System.currentTimeMillis();
			m_previousLogTime = start;

			prefix = String.format("[%d5|%4d] ", (now - m_startTime), duration) + prefix;
		}

		message = type + prefix + message;
		if (source != null)
		{
			// Padding the message to 100 characters lines the source locations up in one column.
			message = String.format("%-100s - %s", message, source);
			log(message);
		}
		else
		{
			log(message);
		}
	}

	private XmlStreamWriterNode logXml(LogType logtype, String message, String source, boolean endnode)
	{
		if (m_XmlDoc != null)
		{
			// Opens a child of the current node named after the log type, such as Warning, and
			// makes it current.
			m_XmlCurrentNode = m_XmlCurrentNode.writeChildNode(logtype.name());
			m_XmlCurrentNode.writeAttribute("message", message);
			if (source != null)
				m_XmlCurrentNode.writeAttribute("source", source);

			if (endnode)
				m_XmlCurrentNode = m_XmlCurrentNode.endNode();

			// Flushing after every entry keeps the file in step with the console.
			m_XmlDoc.flush();
		}
		return m_XmlCurrentNode;
	}

	private void log(String msg)
	{
		// Every line goes to standard output, and the text file, when set, gets a copy.
		System.out.println(msg);

		if (m_WriterText != null)
		{
			m_WriterText.write(msg);
			m_WriterText.println();
		}
	}

	public void println()
	{
		log("");
	}

	public void log()
	{
		log("");
	}

	/**
	 * Closing the logger ends the current section.
	 */
	@Override
	public void close() {
		EndSection();
	}
}
