package com.brivovia.lib.tag.table.export;

/**
 * Marker interface for exporters of binary data on the columns.
 */

public interface BinaryExporter
{
}
