/*
 * Opens a spreadsheet lazily as an Apache POI workbook and releases it on close. open picks the
 * format from the end of the file name: xlsx and xlsm load as XSSF and xls as HSSF, with
 * case-sensitive matching. Repeated open calls return the same workbook until close resets both
 * fields.
 */
package com.welnovik.asr.artopcmd.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelReader implements AutoCloseable
{
	private File m_Path;
	private Workbook m_Workbook;
	FileInputStream m_InputStream;
	
	public ExcelReader( File path )
	{
		m_Path = path;
	}
	
	public ExcelReader( String path )
	{
		m_Path = new File( path);
	}
	
	public Workbook open() throws IOException
	{
		if ( m_Workbook == null)
		{
			m_InputStream = new FileInputStream(m_Path);
			if ( m_Path.getName().endsWith("xlsx"))
			{
				m_Workbook = new XSSFWorkbook(m_InputStream); 
			}
			else if ( m_Path.getName().endsWith("xls"))
			{
				m_Workbook = new HSSFWorkbook(m_InputStream);
			}
			else if ( m_Path.getName().endsWith("xlsm"))
			{
				m_Workbook = new XSSFWorkbook(m_InputStream);			
			}
			else
			{
				// Other endings close the stream before throwing, so no file handle stays open.
				m_InputStream.close();
				throw new IllegalArgumentException("The specified file is not Excel file");
			}

		}
		
		return m_Workbook;
	}
	
	@Override
	public void close() throws IOException {
		// Calling close without a successful open is allowed; only what was opened is closed.
		if ( m_Workbook != null)
		{
			m_Workbook.close();
		}
		if ( m_InputStream != null)
		{
			m_InputStream.close();
		}
		m_Workbook = null;
		m_InputStream = null;
	}
}
