package com.brivovia.lib.tag.table.export;

/**
 * Empty placeholder class for table exporters
 */
public class Exporter {
}
