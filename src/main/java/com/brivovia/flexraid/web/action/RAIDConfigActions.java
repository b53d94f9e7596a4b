/*
 * Backs the RAID configuration pages. It lists, creates, imports, deletes and edits
 * configurations, their data (DRU) and parity (PPU) units with folders and files, undo folders,
 * engine choice and global task properties. Each public action reads its inputs from the fields
 * set through the setters, works through persistenceService, and puts the resulting objects and
 * the messages/errors lists on the request for the returned view name. Restructure requests are
 * not persisted; they are queued per configuration in a session map under
 * Keys.RAID_CONFIG_RESTRUCTURE_MAP. Import runs a remote "import" command and rebuilds its text
 * reply into entities through getUoRs.
 */
package com.brivovia.flexraid.web.action;

import com.brivovia.flexraid.web.bean.RestructureBean;
import com.brivovia.flexraid.web.domain.config.FSTaskPropertyValue;
import com.brivovia.flexraid.web.domain.file.FSConfig;
import com.brivovia.flexraid.web.domain.file.FSEngine;
import com.brivovia.flexraid.web.domain.file.FSFile;
import com.brivovia.flexraid.web.domain.file.FSFolder;
import com.brivovia.flexraid.web.domain.file.FSHost;
import com.brivovia.flexraid.web.domain.file.FSRisk;
import com.brivovia.flexraid.web.domain.file.FSUndoFolder;
import com.brivovia.flexraid.web.io.WebSocketClient;
import com.brivovia.flexraid.web.lang.Keys;
import com.brivovia.flexraid.web.util.FSPropertyComparator;
import com.brivovia.flexraid.web.util.Helper;
import com.brivovia.lib.socket.SocketClient;
import com.brivovia.lib.util.logging.LogFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.apache.commons.logging.Log;

public class RAIDConfigActions extends BaseAction {
	
	private static final Log logger = LogFactory.getLog(RAIDConfigActions.class);
	
	/**
	 * Filled while one action runs and then exposed as request attributes, so a view sees only
	 * what that action added.
	 */
	private List messages = new ArrayList();
	private List errors = new ArrayList();
	/**
	 * Compared with the type parameter and with the flag after '=' in imported entries; the flag's
	 * meaning differs between those two uses.
	 */
	public static final String TRUE = "true";
	
	private String host;
	private String action;
	private String id;
	/**
	 * Its meaning depends on the action: a configuration id for most actions, a new configuration
	 * name for add/import, a folder flag for raidConfigUoR, and the config id in changeEngine.
	 */
	private String type;
	private String path;
	
	/**
	 * Dispatches on action. connect, add, import and delete return early. Any other action needs
	 * type to be a numeric configuration id and, unless a task is running on that configuration,
	 * queues or cancels a restructure, adds a unit, or removes the last data or parity unit.
	 */
	public String raidConfig(){
		
		logger.trace(new StringBuffer().append("host:").append(host)
				.append(" - action:").append(action)
				.append(" - type:").append(type).toString());
		
		if ("connect".equals(action)){
			//connect to the specified host
			
			if (type == null || type.trim().length() == 0){
				FSHost fsServer = new FSHost();
				fsServer.setAddress(host);
				fsServer = persistenceService.find(fsServer, 1);
				req.setAttribute("host", fsServer);
				
				return "configs";
			} else {
				
				FSConfig config = new FSConfig();
				// new Short throws NumberFormatException when type is not a number in short range.
				config.setId(new Short(type));
				config = persistenceService.find(config, 3);
				req.setAttribute("config", config);
				
				List engines = persistenceService.getAllEngines();
				
				// Marks the configuration's current engine so the view can preselect it; the loop
				// stops at the first id match.
				for(Iterator i = engines.iterator(); i.hasNext();){
					FSEngine engine = (FSEngine) i.next();
					if (engine.getId().equals(config.getEngine().getId())){
						engine.setSelected(true);
						break;
					}
				}
				
				req.setAttribute("engines", engines);
				req.setAttribute("messages", messages);
				req.setAttribute("errors", errors);
				
				return "config";
			}
		} else if ("add".equals(action)){
			FSHost fsServer = new FSHost();
			fsServer.setAddress(host);
			
			FSEngine defaultEngine = new FSEngine();
			// A new configuration always starts on the engine with id 10. The same id is
			// preselected below.
			defaultEngine.setId(new Short((short)10));
			
			FSConfig config = new FSConfig();
			config.setName(type);
			config.setHost(fsServer);
			config.setEngine(defaultEngine);
			
			persistenceService.save(config);
			//create the task property values
			persistenceService.setupGlobalPropertyValues(config);
			
			req.setAttribute("config", config);

			List engines = persistenceService.getAllEngines();
			
			for(Iterator i = engines.iterator(); i.hasNext();){
				FSEngine engine = (FSEngine) i.next();
				if (engine.getId().equals(defaultEngine.getId())){
					engine.setSelected(true);
					break;
				}
			}
			
			req.setAttribute("engines", engines);
			req.setAttribute("messages", messages);
			req.setAttribute("errors", errors);
			
			return "config";
		} else if ("import".equals(action)){
			FSHost fsServer = new FSHost();
			fsServer.setAddress(host);
			
			WebSocketClient client = new WebSocketClient(host);
			//10 mins timeout
			client.setTimeout(10*60*1000);
			
			String[] msg = client.execute(new String[]{"import", id});
			// On failure every reply line becomes an error and nothing is saved.
			if (msg[0].startsWith("ERROR:") || SocketClient.isError(msg)){
				fsServer = persistenceService.find(fsServer, 1);
				
				for(int i = 0; i < msg.length; i++){
					errors.add(msg[i]);
				}
				req.setAttribute("host", fsServer);
				req.setAttribute("messages", messages);
				req.setAttribute("errors", errors);
				
				return "configs";
			} else {
				// A successful reply is read by position: 0 PPU list, 1 DRU list, 2
				// disableParityValidation, 3 engine short name, 4 checksum, 5 digest, 6 metadata.
				String engineShortName = msg[3];
				
				//first we need to get the engine object
				List allEngines = persistenceService.getAllEngines();
				FSEngine selectedEngine = null;
				
				// The short name is matched ignoring case. If no engine matches, selectedEngine
				// stays null and the configuration is saved without an engine.
				for(Iterator i = allEngines.iterator(); i.hasNext();){
					FSEngine engine = (FSEngine) i.next();
					if (engine.getShortName().equalsIgnoreCase(engineShortName)){
						engine.setSelected(true);
						selectedEngine = engine;
						break;
					}
				}
				
				FSConfig config = new FSConfig();
				config.setName(type);
				config.setHost(fsServer);
				config.setEngine(selectedEngine);
				config.setCreated(true);
				persistenceService.save(config);
				
				// Any failure from here on deletes the configuration saved just above, so a bad
				// reply leaves nothing half-imported. This includes a format error from getUoRs or
				// an entry without '='.
				try {
					persistenceService.setupGlobalPropertyValues(config);
					
					String[][] allPPUs = getUoRs(msg[0], false);
					String[][] allDRUs = getUoRs(msg[1], true);
					
					for(String[] str : allPPUs){
						FSRisk risk = new FSRisk();
						risk.setConfig(config);
						risk.setParity(true);
						risk.setLocked(true);
						
						// The unit is saved before its folders, because each folder refers to it.
						persistenceService.save(risk);
						
						for(String s : str){
							
							String[] file;
							String fileName = null;
							boolean isFolder = true;
							
							// Each entry is "name=flag". Only a flag of exactly "true" marks a
							// file, so "/media=false" becomes a folder. PPU file entries are
							// reported but skipped.
							file = s.split("=");
							fileName = file[0];
							isFolder = !TRUE.equals(file[1]);
							
							if (isFolder){
								FSFolder folder = new FSFolder();
								folder.setRisk(risk);
								folder.setName(fileName);
								folder.setPath(fileName);
								folder.setLocked(true);
								
								persistenceService.save(folder);
							} else {
								//we do not add files to PPU - folder only!
								errors.add("PPUs cannot contain files! File not added...");
							}
						}
					}
					
					for(String[] str : allDRUs){
						FSRisk risk = new FSRisk();
						risk.setConfig(config);
						risk.setParity(false);
						risk.setLocked(true);
						
						persistenceService.save(risk);
						
						for(String s : str){
							String[] file;
							String fileName = null;
							boolean isFolder = true;
							
							file = s.split("=");
							fileName = file[0];
							isFolder = !TRUE.equals(file[1]);
							
							if (isFolder){
								FSFolder folder = new FSFolder();
								folder.setRisk(risk);
								folder.setName(fileName);
								folder.setPath(fileName);
								folder.setLocked(true);
								
								persistenceService.save(folder);
							} else {
								FSFile fsFile = new FSFile();
								fsFile.setRisk(risk);
								fsFile.setName(fileName);
								fsFile.setPath(fileName);
								fsFile.setLocked(true);
								fsFile.setFileType(Helper.getFileType(fileName));
								
								persistenceService.save(fsFile);
							}
						}
					}
					
					// Keys are property names. Only global task values whose property name appears
					// here are touched.
					Map globalProp = new HashMap();
					globalProp.put("disableParityValidation", msg[2]);
					globalProp.put("checksum", msg[4]);
					globalProp.put("digest", msg[5]);
					globalProp.put("metadata", msg[6]);
					
					// Re-read so that the global task values created by setupGlobalPropertyValues
					// are present.
					config = persistenceService.find(config, 3);
					List allProps = config.getGlobalTaskValues();
					
					String propValue = null;
					for(Iterator i = allProps.iterator(); i.hasNext();){
						FSTaskPropertyValue propVal = (FSTaskPropertyValue) i.next();
						// A value is written only when the trimmed reply value differs from the
						// stored one, which avoids needless updates.
						if ((propValue = (String) globalProp.get(propVal.getTaskProperty().getProperty().getName())) != null && !(propValue.trim().equals(propVal.getValue()))){
							propVal.setValue(propValue.trim());
							persistenceService.update(propVal);
						}
					}
				} catch (Exception e){
					// Some exceptions carry no message, so the class name is used instead.
					errors.add((e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage()));
					
					persistenceService.delete(config);
					
					fsServer = persistenceService.find(fsServer, 1);
					req.setAttribute("host", fsServer);
					req.setAttribute("messages", messages);
					req.setAttribute("errors", errors);
					
					return "configs";
				}
				
				req.setAttribute("host", fsServer);
				req.setAttribute("config", config);
				req.setAttribute("engines", allEngines);
				req.setAttribute("messages", messages);
				req.setAttribute("errors", errors);
				
				return "config";
			}
		} else if ("delete".equals(action)){
			// Only the id is set; deletion works from that key alone.
			FSConfig config = new FSConfig();
			config.setId(new Short(type));
			
			persistenceService.delete(config);
			
			FSHost fsServer = new FSHost();
			fsServer.setAddress(host);
			fsServer = persistenceService.find(fsServer, 1);
			req.setAttribute("host", fsServer);
			
			return "configs";
		}
		
		FSConfig config = new FSConfig();
		config.setId(new Short(type));
		
		config = persistenceService.find(config, 1);
		
		// A running task blocks every action below. The configuration is still reloaded and shown
		// with the error.
		if (config.isRunning()){
			errors.add("Action not permitted! - A task is currently running using this RAID configuration!");
		} else if ("restructure-cancel".equals(action) || "restructure-rename".equals(action) || 
				"restructure-remove".equals(action)){
			//we only need to record the operation
			//but we will check for duplication - we don't want delete-rename or rename-delete
			//to one file
			req.setAttribute("restructureAction", TRUE);
			
			if ("restructure-cancel".equals(action)){
				//remove the item in the list with the element id
				Map map = (Map) req.getSession().getAttribute(Keys.RAID_CONFIG_RESTRUCTURE_MAP);
				List restructures = null;
				
				// A missing map or list is treated as empty, so cancelling an unknown element does
				// nothing.
				restructures = map != null && map.get(type) != null ? (List) map.get(type) : new ArrayList();
				
				for(ListIterator i = restructures.listIterator(); i.hasNext();){
					RestructureBean bean = (RestructureBean) i.next();
					if (id.equals(bean.getElementId())){
						i.remove();
						break;
					}
				}
			} else {
				RestructureBean bean = new RestructureBean();
				
				if ("restructure-rename".equals(action)){
					bean.setAction("rename");
					bean.setNewPath(path);
				} else if ("restructure-remove".equals(action)){
					bean.setAction("remove");
					// The fixed marker "@remove" stands in for a new path and signals removal.
					bean.setNewPath("@remove");
				}
				
				bean.setConfigId(type);
				bean.setElementId(id);
				bean.setHost(host);
				
				//find the path for the file
				config = persistenceService.find(config, 3);
				
				// Folder and file ids are compared as ints, so id must be numeric.
				int fileId = new Integer(id).intValue();
				
				// Each unit is searched in turn. Folders are checked first, and files only while
				// no path has been found yet. If nothing matches, the bean keeps a null path.
				for(Iterator i = config.getRisks().iterator(); i.hasNext();){
					FSRisk risk = (FSRisk) i.next();
					for(Iterator j = risk.getFolders().iterator(); j.hasNext();){
						FSFolder folder = (FSFolder) j.next();
						if (folder.getId().intValue() == fileId){
							bean.setPath(folder.getPath());
							break;
						}
					}
					
					if (bean.getPath() == null){
						for(Iterator j = risk.getFiles().iterator(); j.hasNext();){
							FSFile file = (FSFile) j.next();
							if (file.getId().intValue() == fileId){
								bean.setPath(file.getPath());
								break;
							}
						}
					}
				}
				//end search for the pathways of the file with id
				
				Map map = (Map) req.getSession().getAttribute(Keys.RAID_CONFIG_RESTRUCTURE_MAP);
				// The map is keyed by configuration id, and each value is that configuration's
				// ordered list of queued operations.
				if (map == null){
					map = new HashMap();
					req.getSession().setAttribute(Keys.RAID_CONFIG_RESTRUCTURE_MAP, map);
				}
				
				List allRestructures = (List) map.get(type);
				
				if (allRestructures == null){
					allRestructures = new ArrayList();
					map.put(type, allRestructures);
				}
				//check for duplicate here
				for(ListIterator i = allRestructures.listIterator(); i.hasNext();){
					RestructureBean rb = (RestructureBean) i.next();
					if (rb.getElementId().equals(bean.getElementId())){
						i.remove();
						
						break;
					}
				}
				//end check
				allRestructures.add(bean);
			}
		} else if ("addData".equals(action) || "addParity".equals(action)){
			FSRisk risk = new FSRisk();
			risk.setConfig(config);
			// The action name picks the unit kind: addParity makes a PPU, addData a DRU.
			risk.setParity("addParity".equals(action));
			
			persistenceService.save(risk);
		} else {
			config = persistenceService.find(config, 2);
			
			int numberOfNodes = config.getRisks().size();
			FSRisk element = null;
			
			if("removeData".equals(action)){
				// Scans from the end, so only the last unit of the wanted kind is considered. If
				// that unit is locked, nothing is removed, even when an earlier unit of the same
				// kind is unlocked.
				for(int i = (numberOfNodes - 1); i > -1; i--){
					if (!config.getRisks().get(i).isParity()){
						if (config.getRisks().get(i).isLocked()){
							errors.add("Cannot remove locked a DRU!");
						} else {
							element = config.getRisks().get(i);
						}
						break;
					}
				}
			}
			
			if ("removeParity".equals(action)){
				for(int i = (numberOfNodes - 1); i > -1; i--){
					if (config.getRisks().get(i).isParity()){
						if (config.getRisks().get(i).isLocked()){
							errors.add("Cannot remove locked PPU!");
						} else {
							element = config.getRisks().get(i);
						}
						break;
					}
				}
			}
			
			// element stays null when there is no unit of that kind or the last one is locked.
			if (element != null){
				persistenceService.delete(element);
			}
		}

		// Reloaded after the change so the view shows the current units, folders and files.
		config = persistenceService.find(config, 3);
		req.setAttribute("config", config);
		
		List engines = persistenceService.getAllEngines();

		for(Iterator i = engines.iterator(); i.hasNext();){
			FSEngine engine = (FSEngine) i.next();
			if (engine.getId().equals(config.getEngine().getId())){
				engine.setSelected(true);
				break;
			}
		}
		
		req.setAttribute("engines", engines);
		req.setAttribute("messages", messages);
		req.setAttribute("errors", errors);
		
		return "config";
	}
	
	/**
	 * Edits one unit's contents or the configuration's undo folders. The id parameter names a
	 * different entity for each action, and the configuration to redisplay is found through that
	 * entity.
	 */
	public String raidConfigUoR(){
		/*
		 *  params: type=("true" for folder, otherwise file), path=(path), id=(uRid||folderid||fileid), 
		 *  action=add||delete||add-undo||delete-undo
		 */
		
		logger.trace(new StringBuffer().append("ID:").append(id)
				.append(" - action:").append(action)
				.append(" - folder:").append(type)
				.append(" path:").append(path).toString());
		
		FSConfig config = null;
		
		if ("add".equals(action)){
			FSRisk risk = new FSRisk();
			// For add, id is the unit id. The owning configuration comes from the loaded unit.
			risk.setId(new Short(id));
			
			risk = persistenceService.find(risk, 2);
			config = risk.getConfig();
			
			if (risk.getConfig().isRunning()){
				errors.add("Action not permitted! - A task is currently running using this RAID configuration!");
			} else if (TRUE.equals(type)) {
				FSFolder folder = new FSFolder();
				folder.setRisk(risk);
				folder.setName(path);
				folder.setPath(path);
				
				persistenceService.save(folder);
			} else if (!risk.isParity()){
				FSFile file = new FSFile();
				file.setRisk(risk);
				file.setName(path);
				file.setPath(path);
				file.setFileType(Helper.getFileType(path));
				
				persistenceService.save(file);
			} else {
				errors.add("PPUs cannot contain files! File not added...");
			}
		} else if ("delete".equals(action)){
			// Folder or file is chosen by the type flag, and the configuration is taken from the
			// item's unit before the item is deleted.
			if (TRUE.equals(type)) {
				FSFolder folder = new FSFolder();
				folder.setId(new Integer(id));
				
				folder = persistenceService.find(folder, 3);
				FSRisk risk = folder.getRisk();
				
				persistenceService.delete(folder);
				
				config = risk.getConfig();
			} else {
				FSFile file = new FSFile();
				file.setId(new Integer(id));
				
				file = persistenceService.find(file, 3);
				FSRisk risk = file.getRisk();
				
				persistenceService.delete(file);
				
				config = risk.getConfig();
			}
		} else if ("add-undo".equals(action)){
			// For add-undo, id is the configuration id itself.
			FSConfig configKey = new FSConfig();
			configKey.setId(new Short(id));
			
			config = persistenceService.find(configKey, 1);
			
			if (TRUE.equals(type)) {
				FSUndoFolder undoFolder = new FSUndoFolder();
				undoFolder.setPath(path);
				undoFolder.setConfig(config);
				persistenceService.save(undoFolder);
			} else {
				// Undo units take folders only, so a file request adds nothing.
				errors.add("URU cannot contain files! File not added...");
			}
		} else if ("delete-undo".equals(action)){
			FSUndoFolder undoFolder = new FSUndoFolder();
			undoFolder.setId(new Integer(id));
			
			undoFolder = persistenceService.find(undoFolder, 1);
			config = undoFolder.getConfig();
			persistenceService.delete(undoFolder);
		}
		
		// If action matches no branch, config is still null when it reaches this line.
		config = persistenceService.find(config, 3);
		req.setAttribute("config", config);
		
		List engines = persistenceService.getAllEngines();

		for(Iterator i = engines.iterator(); i.hasNext();){
			FSEngine engine = (FSEngine) i.next();
			if (engine.getId().equals(config.getEngine().getId())){
				engine.setSelected(true);
				break;
			}
		}
		
		req.setAttribute("engines", engines);
		req.setAttribute("messages", messages);
		req.setAttribute("errors", errors);
		
		return "config";
	}
	
	/**
	 * id selects the engine and type selects the configuration. The engine is replaced, the
	 * configuration is saved, and the view is shown with the new engine preselected.
	 */
	public String changeEngine(){
		logger.trace(new StringBuffer().append("ID:").append(id)
				.append(" - action:").append(action)
				.append(" - type:").append(type).toString());
		
		FSEngine engineType = new FSEngine();
		engineType.setId(new Short(id));
		
		engineType = persistenceService.find(engineType, 0);
		
		FSConfig config = new FSConfig();
		config.setId(new Short(type));
		
		config = persistenceService.find(config, 3);
		config.setEngine(engineType);
		
		persistenceService.update(config);
		
		req.setAttribute("config", config);
		
		List engines = persistenceService.getAllEngines();

		for(Iterator i = engines.iterator(); i.hasNext();){
			FSEngine engine = (FSEngine) i.next();
			if (engine.getId().equals(config.getEngine().getId())){
				engine.setSelected(true);
				break;
			}
		}
		
		messages.add("Engine type updated!");
		
		req.setAttribute("engines", engines);
		req.setAttribute("messages", messages);
		
		return "config";
	}
	
	/**
	 * Applies submitted global task properties. Each stored value is looked up by its property
	 * name as a request parameter, and it is updated only when that parameter is present and its
	 * trimmed text differs.
	 */
	public String saveConfigProp(){
		FSConfig config = new FSConfig();
		config.setId(new Short(id));
		
		config = persistenceService.find(config, 3);
		List globalTaskValues = config.getGlobalTaskValues();
		
		String paramValue = null;
		for(Iterator i = globalTaskValues.iterator(); i.hasNext();){
			FSTaskPropertyValue taskValue = (FSTaskPropertyValue) i.next();
			if ((paramValue = req.getParameter(taskValue.getTaskProperty().getProperty().getName())) != null && !(paramValue.trim().equals(taskValue.getValue()))){
				taskValue.setValue(paramValue.trim());
				persistenceService.update(taskValue);
			}
		}
		
		// Sorted only for display, after all updates are done.
		Collections.sort(globalTaskValues, FSPropertyComparator.getInstance());
		req.setAttribute("globalValues", globalTaskValues);
		req.setAttribute("config", config);
		req.setAttribute("messages", messages);
		req.setAttribute("errors", errors);
		
		return "console";
	}
	
	/**
	 * Parses a '|'-separated list of units, each "PREFIX{entry;entry}", into one entry array per
	 * unit. The prefix must start with "ppu" or "dru" (ignoring case) to match isDRU, and there
	 * must be at least four characters before the last '{'. For example "PPU1{/a=false;/b=false}"
	 * gives one array ["/a=false","/b=false"]. "PPU{/a=false}" is rejected because its '{' sits at
	 * index 3, and "PPU1{}" gives an empty array.
	 */
	public static final String[][] getUoRs(String initial, boolean isDRU) {
    	String[] units;
    	String[][] entries;
    	
    	units = initial.split("\\|");
    	entries = new String[units.length][0];
    	
    	for(int i = 0; i < units.length; i++){
    		String unit = units[i].trim();
    		int startIndex = unit.lastIndexOf('{');
    		int endIndex = unit.lastIndexOf('}');
    		int length = unit.length();
    		String header = (isDRU? "DRU":"PPU");
    		
    		// Every unit must be at least 6 characters long and end with '}'. A malformed unit
    		// fails the whole list.
    		if (length < 6 || startIndex < 4 || endIndex != (length - 1)){
    			//invalid
    			throw sneakyThrow(new Exception("Invalid " + header + " format: " + initial + " at: " + unit));
    		} else if (!(unit.toLowerCase().startsWith((isDRU? "dru":"ppu")))){
    			throw sneakyThrow(new Exception("Invalid " + header + " format: " + initial + " at: " + unit));
    		}
    		
    		//get the part after the opening brace
    		String[] files = unit.substring(0, endIndex).split("\\{", 2);
    		
    		//there are children - ppu or dru as the case may be
    		if (files.length > 1 && files[1].trim().length() > 0){
    			// Units with empty braces keep the zero-length array set above.
    			entries[i] = files[1].split(";");
    		}
    	}
    	
    	return entries;
    }

	public void setHost(String host) {
		this.host = host;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPath(String path) {
		this.path = path;
	}

	// Throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException where this is called, so a checked Exception escapes
		// without a throws clause. The return type lets callers write "throw sneakyThrow(...)".
		throw (T) thrown;
	}

}
