package com.welnovik.asr.os.generator.utils;

import com.welnovik.asr.os.generator.ModuleSoftwareVersion;
import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.model.OsModel;

import java.util.List;
import java.util.StringJoiner;

public class Helpers {
	/**
	 * Complete number string: Move decimal point "n" places
	 * n = Number of shift places
	 * @return The number string with the new decimal point
	 *
	 */
	public static String shiftDecimal(String number, int index) {
		StringBuffer retNumber = null;
		String mantissa;
		String digits;
		String firstDigits;
		StringBuffer zeroString;
		int exp = 0;
		int oldPos;
		int newPos;
		int pos = 0;
		int shift = index;
		// Input must be an unsigned decimal with optional fraction and exponent; a sign or other
		// text yields the string -1.
		if (!number.matches("^\\d*\\.?\\d+([eE][+-]?\\d+)?$"))
		{
		  /* A number was expected but no valid number found, return -1 */
		  retNumber = new StringBuffer("-1");
		}
		else if(number.matches("^0*\\.?0+([eE][+-]?\\d+)?$"))
		{
		  /* A number was expected but only zeroes lead to a negative
		     level so keep 0 */
		  retNumber = new StringBuffer("0");
		}
		else
		{
		  mantissa = number.replace('E','e');
		  pos = mantissa.indexOf('e');
		  if (pos != -1)
		  {
		    /* "e" has been found, so split the number in exponent and
		       mantissa*/
		    exp = Integer.parseInt(mantissa.substring(pos+1));
		    mantissa = mantissa.substring(0,pos);
		    // The exponent is folded into the shift, so "1.5e2" with index 1 moves the point three
		    // places and gives "1500".
		    shift = shift + exp;
		  }
		  oldPos = mantissa.indexOf('.');
		  if (oldPos == -1) /* no "." has been found*/
		  {
		    oldPos = mantissa.length();
		  }
		  // newPos counts digits before the point in the digit string with the point removed; for
		  // "12.34" and index -3 it is -1.
		  newPos = oldPos + shift;
		  digits = mantissa.replaceAll("\\.", "");
		  /*  newPos starts always after the first digit i.e.
		      newPos=1 means point behind first digit (direction left --> right)
		      0.xxx e.g. Pos < 1  */
		  if (newPos <= 0)
		  {
		    /* put point left */
		    zeroString = new StringBuffer("0.");
		    for(int i=newPos; i < 0; i++)
		    {
		      zeroString.append('0');
		    }
		    retNumber = new StringBuffer(zeroString);
		    retNumber.append(digits);
		  }
		  else if (newPos < digits.length()) /* Point in between */
		  {
		    firstDigits = digits.substring(0,newPos);
		    retNumber = new StringBuffer(firstDigits);
		    retNumber.append('.');
		    retNumber.append(digits.substring(newPos));
		  }
		  else /* add zeros right */
		  {
		    retNumber = new StringBuffer(digits);
		    // Past the last digit zeros are padded, so "12" with index 2 gives "1200" and no
		    // point.
		    for(int i=digits.length(); i < newPos; i++)
		    {
		      retNumber.append('0');
		    }
		  }
		  /* no leading zeros */
		  for(pos=0; pos < retNumber.length(); pos++)
		  {
		    /* first non-zero character, stop search */
		    if (retNumber.charAt(pos) != '0')
		      {
		        break;
		      }
		  }
		  // Stepping back one keeps a single 0 before a leading point, so "00.5" trims to "0.5"
		  // rather than ".5".
		  if (retNumber.charAt(pos) == '.')
		  {
		    pos--;
		  }
		  retNumber.delete(0, pos);
		  /* no non significant zeros*/
		  if (retNumber.indexOf(".") != -1)
		  {
		    // Trailing zeros are stripped only when a point exists, so integer results keep their
		    // zeros; a dangling point is removed too, turning "12.00" into "12".
		    for(pos=retNumber.length()-1; pos >= 0; pos--)
		    {
		      /* last non-zero character, stop search */
		      if (retNumber.charAt(pos) != '0')
		      {
		        break;
		      }
		    }
		    if (retNumber.charAt(pos) != '.')
		    {
		      pos++;
		    }
		    retNumber.delete(pos,retNumber.length());
		  }
		} // END of Number string section
		return retNumber.toString();
	}
	
    public static String toHexString( Number value )
    {
        String text = null;
        if( value instanceof Long )
        {
            text = Long.toHexString((Long)value);
        }
        else if( value instanceof Integer)
        {
            text = Integer.toHexString((Integer)value);
        }
        else
        {
            throw new CtxtException("Wrong Number Type passed.");
        }
        return text;
    }
    
    
    public static String toHexString( Integer minLength, Number value )
    {
        // minLength is the zero-padded width, so width 4 and value 26 give "001a".
        String format = "%0"+minLength.toString();
        format+="x";
        
        return String.format(format, value );
    }
    
    public static String toHexStringUnsigned( Number value )
    {
        String text = null;
        if( value instanceof Long )
        {
            // Negative values print as the two's complement of their own width, as
            // Long.toHexString and Integer.toHexString do.
            text = "0x"+Long.toHexString(((Long)value).longValue())+"u";
        }
        else if( value instanceof Integer)
        {
            text = "0x"+Integer.toHexString(((Integer)value).intValue())+"u";
        }
        else
        {
            throw new CtxtException("Wrong Number Type passed.");
        }
        
        return text;
    }
    
    public static String listToString( List<? extends AbstractOsElement> in, String delimiter )
    {
    	StringJoiner joiner = new StringJoiner( delimiter );
    	in.forEach( (e)-> joiner.add(e.getName()) );
    	
    	return joiner.toString();
    }
    
    public static String toHexString(byte[] bytes)
    {
    	// Each byte gives exactly two lowercase hex digits, so the result length is twice the
    	// array length.
    	String ret = "";
    	
    	for( int i = 0; i < bytes.length; i++ ) {
    		ret += byte2String( bytes[i] );
    	}

    	return ret;
    }
    
    private static String byte2String( byte b )
    {
    	// Integer.toHexString sign-extends the byte, so -1 gives "ffffffff"; taking the last two
    	// characters keeps "ff", and a one-character result such as "a" is padded to "0a".
    	String shex = Integer.toHexString(b);
    	int len = shex.length();
    	int pos = len-2;
    	if( pos == -1 )
    	{
    		return "0"+shex;
    	}
    	
    	return shex.substring(pos);
    }

    public static boolean isMkVersionOlderThan21(final ModuleSoftwareVersion moduleSwVersion) {
        final ModuleSoftwareVersion KV_STORAGE_MK_SWVVERSION = new ModuleSoftwareVersion(2,1,0);

        return moduleSwVersion.isOlderThan(KV_STORAGE_MK_SWVVERSION);
    }
    
    public static boolean hasCtrSubRefactoring( OsModel m )
    {
    	return m.hasMkNewFeature( OsModel.MkNewFeature.CounterSubsystemRefactoring );
    }
}
