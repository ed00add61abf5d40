/*
 * Wraps sections of the artopcmd common logger in a chain of LogImpl objects linked by parent and
 * child. Calls on any object in the chain follow child links down to the innermost open section,
 * then go to the shared common logger. An error clears isOk on that section and on every enclosing
 * one.
 */
package eb.tresos.generic;

public class LogImpl implements Log {
	/**
	 * These links form one chain: child is the single open inner section, and it is null when this
	 * object is innermost.
	 */
	LogImpl parent;
	LogImpl child;
	
	public static LogImpl root;
	com.welnovik.asr.artopcmd.common.Log section;
	public LogImpl(com.welnovik.asr.artopcmd.common.Log section) {
		this.section = section;
	}

	boolean isOk = true;

	@Override
	public void Info(String message, Object ...args) {
		Message(LogType.Info, message, args);
	}

	@Override
	public void Warning(String message, Object ...args) {
		Message(LogType.Warning, message, args);
	}

	@Override
	public void Error(String message, Object ...args) {
		Message(LogType.Error, message, args);
	}

	@Override
	public void Debug(String message, Object ...args) {
		Message(LogType.Debug, message, args);
	}
	public void exception(Exception exception) {
		com.welnovik.asr.artopcmd.common.Log.get().exception(exception);
	}
	@Override
	public void Message(LogType type, String message, Object ...args) {
		
		// messages go to the innermost open section
		if (child != null) { child.Message(type, message, args); return; }		
		
		switch(type) {
			case Error: {
				setError();
				com.welnovik.asr.artopcmd.common.Log.get().log(com.welnovik.asr.artopcmd.common.Log.LogType.Error, message, 2, args);
				break;
			}
			case Info: {
				com.welnovik.asr.artopcmd.common.Log.get().log(com.welnovik.asr.artopcmd.common.Log.LogType.Info, message, 2, args);
				break;
			}
			case Warning: {
				com.welnovik.asr.artopcmd.common.Log.get().log(com.welnovik.asr.artopcmd.common.Log.LogType.Warning, message, 2, args);
				break;
			}
			case Debug: {
				com.welnovik.asr.artopcmd.common.Log.get().log(com.welnovik.asr.artopcmd.common.Log.LogType.Debug, message, 2, args);
				break;
			}
		}
	}


	@Override
	public Log StartSection(String message, Object ...args) {
		if (child != null) {
			return child.StartSection(message, args);
		}
		// The new section is opened on the common logger's current instance, not on this.section.
		child = new LogImpl(com.welnovik.asr.artopcmd.common.Log.get().StartSection(message, args));
		child.parent = this;
		return child;
	}

	@Override
	public Log print() {
		section.print();
		return this;
	}
	
	@Override
	public Log EndSection() {
		if (child != null) {
			return child.EndSection();
		}
		// Only the innermost section is closed. Its parent becomes innermost again and is
		// returned, while the root returns itself.
		section.close();
		if (parent == null) {
			return this;
		}
		parent.child = null;
		return parent;
	}
		
	@Override
	public void close() {
		// Ends only the innermost open section, which is this object only when it has no child.
		EndSection();
	}

	// an error marks this section and all enclosing sections as failed
	private void setError() {
		isOk = false;
		if (parent != null)
			parent.setError();
	}

	@Override
	public boolean isOk() {
		return isOk;
	}
}
