package com.welnovik.asr.artopcmd.core;

import com.welnovik.asr.artopcmd.common.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class is used to split all available arguments on the command line
 *
 */
public class ArgumentParser {

	
	private static final String XML = "xml";

	private Map<String, Map<Integer, String>> m_Arguments = new LinkedHashMap<>();

	private String m_Seperator = ":";

	Pattern m_Pattern;

	/**
	 * constructs a new ArgumentParser and initializes it directly with the
	 * input
	 *
	 * @param args
	 */
	public ArgumentParser(String args[]) {
		init(args);
	}

	/**
	 * constructs a new ArgumentParser and initializes it directly with the
	 * input and a custom seperator
	 *
	 * @param args
	 * @param seperator
	 */
	public ArgumentParser(String args[], String seperator) {
		m_Seperator = seperator;
		init(args);
	}

	/**
	 * constructs a new ArgumentParser and initializes it directly with the
	 * input and a custom seperator
	 *
	 * @param args
	 * @param seperator
	 */
	public ArgumentParser(Collection<String> args, String seperator) {
		m_Seperator = seperator;
		init(args.toArray(new String[0]));
	}

	/**
	 * constructs a new ArgumentParser and initializes it directly with the
	 * input
	 *
	 * @param args
	 */
	public ArgumentParser(Collection<String> args) {
		init(args.toArray(new String[0]));
	}

	/**
	 * to present an argument with name, index, value and raw line
	 */
	public class Arg {

		public String name;
		public Integer index;
		public String value;
		public String raw;

		Arg(String name, Integer index, String value, String raw) {
			super();
			this.name = name;
			this.index = index;
			this.value = value;
			this.raw = raw;
		}

		public boolean checkName(String name) {
			return this.name.equalsIgnoreCase(name);
		}
	}

	/**
	 * initializes the ArgumentParser from the input array
	 *
	 * @param args input
	 */
	private void init(String args[]) {

		// Groups are 1 name, 3 index, 5 value. For "in#2:a.arxml" this gives name "in", index 2
		// and value "a.arxml". The separator is placed in a character class unescaped.
		m_Pattern = Pattern.compile("([^" + m_Seperator + "#]+)" + "(#([0-9]+))?" + "(["
				+ m_Seperator + "](.*))?");

		for (String arg : args)
			parse(arg);
	}

	/**
	 * parses a single argument and adds it to m_arguments
	 * 
	 * @param arg the argument in the format
	 * "&lt;name&gt;[#&lt;idx&gt;][:&lt;value&gt;]" where idx and value are
	 * optional. If idx is omitted, the next unused index value will be used
	 */
	public Arg parse(String arg) {

		Matcher m = m_Pattern.matcher(arg.trim());

		if (m.matches()) {

			String argName = m.group(1);
			String index = m.group(3);
			String argValue = m.group(5);

			// Names are stored lowercased, so lookups are case-insensitive.
			Map<Integer, String> argList = m_Arguments
					.get(argName.toLowerCase());

			if (argValue == null)
				argValue = "";

			if (argList == null) {
				argList = new LinkedHashMap<>();
				m_Arguments.put(argName.toLowerCase(), argList);
			}

			// Without #idx the index is the current count. After "x#5" only, a plain "x" gets
			// index 1. An explicit index that repeats an existing one overwrites its value.
			Integer idx = argList.size();

			if (index != null) {
				idx = Integer.parseInt(index);
			}

			argList.put(idx, argValue);
            return new Arg(argName,idx,argValue,arg);
		}

        // Returns null when the text does not match, for example an empty string or one that
        // starts with the separator.
        return null;
	}

    private static boolean isXMLFile(String fileName)
    {   
        String fileExtension = getFileExtension(fileName);
        return fileExtension.equalsIgnoreCase(XML);
    }
    
    private static String getFileExtension(String fileName)
    {
        String fileExtension = "";
        if (fileName != null)
        {
            int lastIndex = fileName.lastIndexOf('.');
            if (lastIndex >= 0)
            {
                fileExtension = fileName.substring(lastIndex+1);
            }
        }       
        
        return fileExtension;
    }

    private void argumentFile(String argValue) {
        try
        {
            if (argValue !=null)
            {
                File argFile = new File(argValue);
                if(argFile.exists())
                {
                    List<String> argsList = Files.readAllLines(Paths.get(argValue));
                    String[] argsVonFile = argsList.toArray(new String[argsList.size()]);
                    // Each line of the file is parsed as one argument and added to the existing
                    // arguments.
                    init(argsVonFile);
                }
                else
                {
                    Log.get().Error("The argument file doesn't exist in the specified path : " + argFile.getAbsolutePath());
                }
            }
            else
            {
                Log.get().Error("The argument file name is not specified.");
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /** 
	 * Get the value of an argument by name
	 * @param argName
	 * @return value or null if not found
	 */
	public String get(String argName) {
		return get(argName, 0);
	}
	
	/** 
	 * Get the value of an argument by name
	 * @param argName
	 * @param def default value to be returned when not found
	 * @return value or def if not found
	 */
	public String get(String argName,String def) {
		return get(argName, 0,def);
	}

	/** 
	 * Get an integer
	 * @param argName
	 * @return Integer or null
	 */
	public Integer getInt(String argName) {
		return getInt(argName, 0);
	}
	
	/** 
	 * Get bool
	 * @param argName
	 * @return boolean as Object
	 */
	public Boolean getBool(String argName) {
		return getBool(argName, 0);
	}	

    /**
     * Get all args of this type
     * @param argName
     * @return map of index to value, empty if not found
     */
    public Map<Integer,String> getAll(String argName) {
        Map<Integer, String> argValues = m_Arguments.get(argName.toLowerCase());

        if (argValues == null)
        {
            // The returned empty map is new each time; values put into it are not stored in the
            // parser.
            argValues = new LinkedHashMap<>();
        }

        return argValues;
    }    
	
	public String get(String argName, Integer idx,String def) {
		String val = get(argName, idx);
		if (val==null)
			return def;
		else
			return val;
	}

	public String get(String argName, Integer idx) {
		
		Map<Integer, String> argValues = m_Arguments.get(argName.toLowerCase());

		if (argValues == null)
		{
			return null;
		}

		// A negative index counts from the end: -1 with 3 entries gives 2. This only finds the
		// last entry when the indices are contiguous from 0.
		if (idx<0)  {
			idx=argValues.size()+idx;
		}
		
		return argValues.get(idx);
	}

	public Boolean getBool(String argName, Integer idx) {
		String argValue = get(argName,idx);
		
		if (argValue==null) 
			return null;
		else
			return argValue.isEmpty() || argValue.equalsIgnoreCase("true") ||  argValue.equalsIgnoreCase("yes") || argValue.equalsIgnoreCase("1");
	}
	
	public Integer getInt(String argName, Integer idx) {
		String argValue = get(argName, idx);
		
		if (argValue==null) 
			return null;
		else
			return Integer.parseInt(argValue);
	}
	
	public Map<String, Map<Integer, String>> getArguments() {
		return m_Arguments;
	}

}
