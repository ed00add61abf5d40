/*
 * Opens Excel workbooks and reads single cells as Integer, Long or String. A cell can be addressed
 * by sheet and indexes, by row, or directly. The sheet and row overloads only guard against a
 * missing sheet or row and then delegate down to the Cell overload, which does the type
 * conversion. The numeric readers return null for anything they cannot turn into a number, while
 * the string reader returns an empty string, so callers test for absence differently per type.
 */
package com.welnovik.asr.artopcmd.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Excel workbook util related functions
 */
public class XlsUtil {


    /**
     * The format is chosen from the path suffix alone, not from the file content: '.xlsx' and
     * '.xlsm' open as XSSF and '.xls' opens as HSSF. The match is case-sensitive, so 'A.XLS' is
     * rejected. The stream is opened before the suffix check, which is why the unsupported branch
     * closes it before throwing.
     */
    public static Workbook loadWorkbook(String path) throws IOException {
        File source = new File(path);

        FileInputStream inputStream = new FileInputStream(source);

        if (path.endsWith(".xlsx") || path.endsWith(".xlsm")) {
            return new XSSFWorkbook(inputStream);
        } else if (path.endsWith(".xls")) {
            return new HSSFWorkbook(inputStream);
        } else {
            inputStream.close();
            throw new IllegalArgumentException("The specified file suffix is not supported");
        }
    }

    public static Integer getCellInteger(Sheet sheet, int rowIdx, int cellIdx)
    {
        if(sheet == null) return null;
        return getCellInteger(sheet.getRow(rowIdx), cellIdx);
    }
    public static Integer getCellInteger(Row row, int collIdx)
    {
        if(row == null) return null;
        return getCellInteger(row.getCell(collIdx));
    }
    public static Long getCellLong(Row row, int collIdx)
    {
        if(row == null) return null;
        return getCellLong(row.getCell(collIdx));
    }

    public static Long getCellLong(Cell cell) {
        if(cell == null) return null;
        switch (cell.getCellTypeEnum()) {
            // A formula whose cached result is numeric falls through into the NUMERIC case, and
            // any other cached type yields null. The formula is not re-evaluated here, so the last
            // cached value is what gets read.
            case FORMULA:
                if (cell.getCachedFormulaResultTypeEnum() != CellType.NUMERIC) return null;
            // The cast truncates toward zero, so 3.9 becomes 3 and -2.7 becomes -2.
            case NUMERIC: return (long)cell.getNumericCellValue();
            case STRING: {
                String sValue = cell.getStringCellValue();
                try {
                    // Only plain integer text parses: '12' gives 12, while '12.0' or ' 12' throw
                    // and give null.
                    return Long.parseLong(sValue);
                }
                catch (Exception e) {
                    return null;
                }
            }
            default: return null;
        }
    }
    public static Integer getCellInteger(Cell cell) {
        if(cell == null) return null;
        switch (cell.getCellTypeEnum()) {
            case FORMULA:
                if (cell.getCachedFormulaResultTypeEnum() != CellType.NUMERIC) return null;
            // Truncates the same way as the long reader, and values past the int range saturate,
            // so 3e9 becomes 2147483647.
            case NUMERIC: return (int)cell.getNumericCellValue();
            case STRING: {
                String sValue = cell.getStringCellValue();
                try {
                    return Integer.parseInt(sValue);
                }
                catch (Exception e) {
                    return null;
                }
            }
            default: return null;
        }
    }

    public static String getCellString(Sheet sheet, int rowIdx, int cellIdx)
    {
        if(sheet == null) return "";
        return getCellString(sheet.getRow(rowIdx), cellIdx);
    }
    public static String getCellString(Row row, int collIdx)
    {
        if(row == null) return "";
        return getCellString(row.getCell(collIdx));
    }
    public static String getCellString(Cell cell) {
        if(cell == null) return "";
        switch (cell.getCellTypeEnum()) {
            case BOOLEAN: return String.valueOf(cell.getBooleanCellValue());
            case FORMULA:
                // Numbers are formatted with %f in the default locale, which always gives six
                // decimals, so 3 becomes '3.000000'. Callers must trim or reparse the text before
                // treating it as an integer.
                if (cell.getCachedFormulaResultTypeEnum() == CellType.NUMERIC) return String.format("%f", cell.getNumericCellValue());
                return cell.getStringCellValue();
            case NUMERIC: return String.format("%f", cell.getNumericCellValue());
            case STRING: return cell.getStringCellValue();
            default: return "";
        }
    }
}
