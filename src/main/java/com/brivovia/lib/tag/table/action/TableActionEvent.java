/*
 * Callback contract for table actions: each method takes the current servlet request and returns
 * nothing.
 */
package com.brivovia.lib.tag.table.action;

import javax.servlet.http.HttpServletRequest;

public interface TableActionEvent {
    
    void initial(HttpServletRequest req);

    void reset(HttpServletRequest req);
    
    void save(HttpServletRequest req);

    void sort(HttpServletRequest req);

    void page(HttpServletRequest req);
}
