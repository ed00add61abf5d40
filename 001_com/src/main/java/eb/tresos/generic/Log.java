/*
 * Declares a logging contract with nestable sections, severity-tagged formatted messages and an
 * error flag, reachable through a shared root.
 */
package eb.tresos.generic;

public interface Log extends AutoCloseable{
	enum LogType { Info, Warning, Error, Debug }
	
	Log StartSection(String message, Object ...args);
	Log EndSection();
	
	public void close();
	
	void Message(LogType type, String message, Object ...args);
	
	void Info(String message, Object ...args);
	void Warning(String message, Object ...args);
	void Error(String message, Object ...args);
	void Debug(String message, Object ...args);
	
	void exception(Exception e);
	Log print();
	
	boolean isOk();
	
	/**
	 * Returns the static LogImpl.root, which is null until assigned.
	 */
	public static Log get() {
		return LogImpl.root;
	}
}
