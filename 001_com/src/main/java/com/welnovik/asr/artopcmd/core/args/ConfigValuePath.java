package com.welnovik.asr.artopcmd.core.args;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValuePathCheckCanWrite;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValuePathCheckExists;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValuePathDefault;

import java.io.File;
import java.nio.file.InvalidPathException;
import java.nio.file.Paths;

public class ConfigValuePath extends ConfigValuePrimitive<File> {

	@Override
	protected File load(String stringValue) {
		return new File(stringValue);
	}

	@Override
	protected boolean doValidate() {
		// The && chain stops at the first failure, so later path checks are skipped and log
		// nothing.
		return super.doValidate() && isValidPath() && checkExists() && checkCanWrite();
	}

	@Override
	protected String getType() {
		return "FilePath";
	}

	private boolean checkCanWrite() {
		File value = getValue();
		// Only an existing file is checked for writability; a file that does not exist passes.
		if (isCheckCanWrite() && value != null && value.exists() && !value.canWrite()) {
			Log.get().Error("Can not write to file: '%s'", value);
			return false;
		}
		return true;
	}

	private boolean checkExists() {
		File value = getValue();
		if (value != null && isCheckExists()) {
			if (!value.exists()) {
				Log.get().Error("Argument:'%s', File does not exist: '%s'", getName(), value.getAbsolutePath());
				return false;
			}
			return true;
		}
		return true;
	}

	public File getPathValue(String name) {

		return null;
	}

	/**
	 * This method checks if the value of this argument is a valid path
	 *
	 * @return <CODE>true</CODE> if the given argument has a valid path <CODE>false</CODE> otherwise
	 */
	private boolean isValidPath() {
		File path = getValue();
		if (path != null) {
			try {
				// The absolute path is parsed only to reject characters the file system cannot
				// accept.
				Paths.get(path.getAbsolutePath());
			} catch (InvalidPathException e) {
				Log.get().Error("Argument:'%s', Invalid Path: '%s'", getName(), path.getAbsolutePath());
				return false;
			}
		}
		return true;
	}

	/**
	 * This method checks, if the annotation has a valid check exists value
	 *
	 * @return True, if the filepath should be checked if it exists, false otherwise
	 */
	protected boolean isCheckExists() {
		ConfigValuePathCheckExists annotation = getAnnotation(ConfigValuePathCheckExists.class);
		if (annotation != null) {
			return annotation.checkExists();
		}
		return false;
	}

	/**
	 * This method checks, if the annotation has a valid check canWrite value (file can be written)
	 *
	 * @return True, if the filepath should be checked if it can be written, false otherwise
	 */
	protected boolean isCheckCanWrite() {
		ConfigValuePathCheckCanWrite annotation = getAnnotation(ConfigValuePathCheckCanWrite.class);
		if (annotation != null) {
			return annotation.checkCanWrite();
		}
		return false;
	}

	@Override
	protected File doGetDefault() {
		// String default
		String stringDefault = getStringDefault();
		// Any non-null string default is used, including an empty one, so an empty _string from
		// the new annotation yields an empty file path and the old path annotation is never
		// reached.
		if (stringDefault != null) {
			return new File(stringDefault);
		}

		// Old way of defaults
		ConfigValuePathDefault annotationOld = getAnnotation(ConfigValuePathDefault.class);
		if (annotationOld != null) {
			return new File(annotationOld.defaultValue());
		}

		return null;
	}
}
