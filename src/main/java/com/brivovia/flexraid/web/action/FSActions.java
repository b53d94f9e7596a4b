/*
 * Lets the web UI browse folders on a remote host and remove a stored host. explore sends a
 * list-file command for the given host and path through a WebSocketClient. It turns the reply into
 * either an "error" string or a folder tree set as "elements". With no path it lists the host's
 * root and also stores the host.
 */
package com.brivovia.flexraid.web.action;

import com.brivovia.flexraid.web.domain.file.FSFolder;
import com.brivovia.flexraid.web.domain.file.FSHost;
import com.brivovia.flexraid.web.io.WebSocketClient;
import com.brivovia.flexraid.web.lang.Constants;
import com.brivovia.flexraid.web.util.Helper;
import com.brivovia.lib.socket.SocketClient;
import com.brivovia.lib.util.logging.LogFactory;

import org.apache.commons.logging.Log;

public class FSActions extends BaseAction {
	private static final Log logger = LogFactory.getLog(FSActions.class);
	
    private String path;
    private String host;
    private boolean hostFetch = false;
    
    /**
     * Deletes the stored host matched by address only, so host must be set before this runs.
     */
    public String removeHost() {
    	FSHost bean = new FSHost();
    	bean.setAddress(host);
    	
    	persistenceService.delete(bean);
    	
    	return "success";
    }

    public String explore() {
        // Without a host nothing is sent and the error result is returned.
        if (host == null || host.trim().length() == 0) {
            logger.warn("Host is empty!");
            return "error";
        }
        
        logger.trace("Host: " + host);
        
        // No path means a first visit. The root is listed, the host is stored through update, and
        // the reply is built with constructHostFolder instead of construct.
        if (path == null) {
            path = Constants.VALUE_LIST_ROOT;
            hostFetch = true;
            
            FSHost bean = new FSHost();
        	bean.setAddress(host);
        	
        	persistenceService.update(bean);
        }
        
        WebSocketClient client = new WebSocketClient(host);
        
        String entries[] = client.execute(new String[]{Constants.COMMAND_LIST_FILE, path});
        
        // An "ERROR:" reply or an error response is reported to the page
        if (entries.length > 0 && (entries[0].startsWith("ERROR:") || SocketClient.isError(entries))) {
        	// Replies flagged only by isError get the same "ERROR: " prefix, so the page sees one
        	// format; for example, "denied" becomes "ERROR: denied".
        	if (!entries[0].startsWith("ERROR:")) {
        		entries[0] = "ERROR: " + entries[0];
        	}
            req.setAttribute("error", entries[0]);
        } else {
            // An empty reply also lands here and builds a tree from no entries.
            if (hostFetch) {
            	req.setAttribute("elements", Helper.constructHostFolder(new FSFolder(), entries));
            } else {
            	req.setAttribute("elements", Helper.construct(new FSFolder(), entries));
            }
        }
        
        return "success";
    }
    
    public void setPath(String path) {
        this.path = path;
    }
    
    public void setHost(String host) {
        this.host = host;
    }
}
