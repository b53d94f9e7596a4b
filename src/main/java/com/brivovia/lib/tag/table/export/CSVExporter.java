package com.brivovia.lib.tag.table.export;

import com.brivovia.lib.tag.table.TableConfigTag.TableConfigBean;
import com.brivovia.lib.tag.table.element.AbstractColumn;
import com.brivovia.lib.tag.table.element.Table;

import java.util.Map;

import javax.servlet.jsp.PageContext;

/**
 * Placeholder exporter for the CSV format
 */
public class CSVExporter implements TextExporter
{

    /**
     * The export class is like the formatter. it does not need this method
     * return a dummy
     */
    public String doData(Table data, Object row, AbstractColumn column, TableConfigBean tableConfigBean, PageContext context)
    {
        // Returns null, so no cell data is transformed.
        return null;
    }

    /**
     * return mime type
     */
    public String getMime()
    {
        // This fixed string is the mime type handed to the container for this exporter.
        return "...";
    }

    /**
     * Start the table element
     */
    public String doStartTable(Table data, TableConfigBean tableConfigBean, PageContext context)
    {
        // The table, row and cell hooks of this class all return null, so no opening or closing
        // text is produced for any element.
        return null;
    }

    /**
     * End the Table element
     */
    public String doEndTable(Table data, TableConfigBean tableConfigBean, PageContext context)
    {
        return null;
    }

    /**
     * Start Row element
     */
    public String doStartRow(Table data, Map row, TableConfigBean tableConfigBean, PageContext context)
    {
        return null;
    }

    /**
     * End Row element
     */
    public String doEndRow(Table data, Map row, TableConfigBean tableConfigBean, PageContext context)
    {
        return null;
    }

    /**
     * Start Cell element
     */
    public String doStartCell(Table data, Object row, AbstractColumn column, TableConfigBean tableConfigBean, PageContext context)
    {
        return null;
    }

    /**
     * End Cell element
     */
    public String doEndCell(Table data, Object row, AbstractColumn column, TableConfigBean tableConfigBean, PageContext context)
    {
        return null;
    }
}
