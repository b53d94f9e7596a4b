/*
 * Web actions that validate a RAID configuration, launch tasks on an engine host through
 * WebSocketClient, and report on or control their progress. executeTask locks the configuration's
 * risks, folders and files, turns the stored settings into key=value task lines and sends them.
 * When the host answers with a process number, a Status thread is stored in the static
 * runningConfigs map under the config id and polls until the task ends, then unlocks and triggers
 * EmailAlert. taskStatus, raidConfigRun and executeCommand read or drive that Status, and
 * executeTaskOrCommand reaches executeTaskI or executeCommandI over HTTP with the local token.
 */
package com.brivovia.flexraid.web.action;

import com.brivovia.flexraid.web.bean.RestructureBean;
import com.brivovia.flexraid.web.domain.config.FSTaskPropertyValue;
import com.brivovia.flexraid.web.domain.file.FSConfig;
import com.brivovia.flexraid.web.domain.file.FSElement;
import com.brivovia.flexraid.web.domain.file.FSEngine;
import com.brivovia.flexraid.web.domain.file.FSFile;
import com.brivovia.flexraid.web.domain.file.FSFolder;
import com.brivovia.flexraid.web.domain.file.FSRisk;
import com.brivovia.flexraid.web.domain.file.FSUndoFolder;
import com.brivovia.flexraid.web.io.WebSocketClient;
import com.brivovia.flexraid.web.lang.Constants;
import com.brivovia.flexraid.web.lang.Keys;
import com.brivovia.flexraid.web.util.FSPropertyComparator;
import com.brivovia.lib.http.HttpExecutor;
import com.brivovia.lib.http.model.HttpConfig;
import com.brivovia.lib.socket.SocketClient;
import com.brivovia.lib.util.logging.LogFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.logging.Log;

public class RAIDActions extends BaseAction {
	final static Log logger = LogFactory.getLog(RAIDActions.class);
	/**
	 * Maps each lower-cased TYPE name to its constant, plus two hyphenated aliases. For example,
	 * "fast_expansion" and "fast-expansion" both give FAST_EXPANSION, while an unknown type gives
	 * null.
	 */
	static Map map;
	static {
		map = new HashMap();
		for (TYPE type : TYPE.values()) {
			map.put(type.name().toLowerCase(), type);
		}
		map.put("quick-validate", TYPE.VALIDATE);
		map.put("fast-expansion", TYPE.FAST_EXPANSION);
	}
	/**
	 * Shared by all action instances and Status threads, and keyed by config id as a string. run
	 * adds entries, and raidConfigRun removes one once its task has completed.
	 */
	private static Map runningConfigs = Collections.synchronizedMap(new HashMap());
	private String id;
	String type;
	private String host;
	/**
	 * Restore entries mapping a key to a value; ParamMap unwraps array values so executeTask can
	 * cast them to String.
	 */
	private Map restoreMap = new ParamMap(this);
	/**
	 * Compared with Constants.LOCAL_TOKEN by authenticateInsecure and by EmailAlert.
	 */
	String localTokenKey;
	/**
	 * Set by loadRiskUnitConfig for an RSYNCH with pending restructure beans; Status reads both
	 * fields after a success to apply the removals and renames.
	 */
	boolean isRestructuring;
	Map restructureMap = null;

	/**
	 * Lines shown by the console view. Status threads and EmailAlert also append to or read these
	 * lists after the request has returned.
	 */
	List messages = new ArrayList();
	List errors = new ArrayList();

	/**
	 * Loads the config and validates it. On any error it returns the config view with the config's
	 * engine marked selected; otherwise it may seed the metadata value and merges any Status
	 * output into messages or errors before returning the console view.
	 */
	public String raidConfigRun() {
		FSConfig fsConfig = new FSConfig();
		fsConfig.setId(new Short(id));
		fsConfig = persistenceService.find(fsConfig, 3);
		// validate config
		validate(fsConfig, messages, errors);
		req.setAttribute("config", fsConfig);
		req.setAttribute("messages", messages);
		req.setAttribute("errors", errors);
		if (!errors.isEmpty()) {
			List engines = persistenceService.getAllEngines();
			for (Iterator it = engines.iterator(); it.hasNext();) {
				FSEngine engine = (FSEngine) it.next();
				if (engine.getId().equals(fsConfig.getEngine().getId())) {
					engine.setSelected(true);
					break;
				}
			}
			req.setAttribute("engines", engines);
			return "config";
		}

		List taskValues = fsConfig.getGlobalTaskValues();
		// Only while the config is neither created nor running, the metadata global value is set
		// to the first folder path of the first parity risk that has folders. The labelled break
		// leaves both loops after that single update.
		if ((!fsConfig.isCreated() && !fsConfig.isRunning())) {
			search: {
				for (Iterator it = taskValues.iterator(); it.hasNext();) {
					FSTaskPropertyValue taskValue = (FSTaskPropertyValue) it.next();
					if ("metadata".equals(taskValue.getTaskProperty().getProperty().getName())) {
						for (Iterator risks = fsConfig.getRisks().iterator(); risks.hasNext();) {
							FSRisk risk = (FSRisk) risks.next();
							if (risk.isParity() && risk.getFolders().size() > 0) {
								taskValue.setValue(risk.getFolders().get(0).getPath());
								persistenceService.update(taskValue);
								break search;
							}
						}
					}
				}
			}
		}
		Status status;
		// Copies the running task's name and latest response lines. Once the task has completed
		// the entry is removed, so later calls no longer show that output.
		if ((status = (Status) runningConfigs.get(id)) != null) {
			synchronized (status.response) {
				if (status.completed) {
					runningConfigs.remove(id);
				}
				if (status.error) {
					errors.add("Task: " + status.taskName);
					for (String resp : status.response) {
						errors.add(resp);
					}
				} else {
					messages.add("Task: " + status.taskName);
					for (String resp : status.response) {
						messages.add(resp);
					}
				}
			}
		}
		// order lists
		Collections.sort(taskValues, FSPropertyComparator.getInstance());
		req.setAttribute("globalValues", taskValues);
		return "console";
	}

	public String raidConfigSchedule() {
		return raidConfigRun();
	}

	/**
	 * Refuses to start when the config is already marked running. Otherwise it persists the
	 * running flag and task name before any work is sent, so a second request sees the config as
	 * busy.
	 */
	public String executeTask() {
		logger.trace("host:" + host + " - type:" + type + " - id:" + id);
		FSConfig fsConfig = new FSConfig();
		fsConfig.setId(new Short(id));
		fsConfig = persistenceService.find(fsConfig, 3);
		if (!fsConfig.isRunning()) {
			fsConfig.setRunning(true);
			fsConfig.setRunningTaskName(type);
			persistenceService.update(fsConfig);

			// Task lines start with upload, task= and engine=, followed by one name=value line per
			// non-blank global value; for example, a property named metadata with value "/m" adds
			// "metadata=/m".
			List tasks = new ArrayList();
			tasks.add("upload");
			tasks.add(new StringBuilder("task=").append(type).toString());
			tasks.add(new StringBuilder("engine=").append(fsConfig.getEngine().getShortName()).toString());
			for (FSTaskPropertyValue taskPropertyValue : fsConfig.getGlobalTaskValues()) {
				if (taskPropertyValue.getValue() != null && taskPropertyValue.getValue().trim().length() > 0) {
					tasks.add(new StringBuilder(String.valueOf(taskPropertyValue.getTaskProperty().getProperty().getName())).append('=').append(taskPropertyValue.getValue()).toString());
				}
			}

			Map newlyLocked = new HashMap();
			boolean run = false;
			try {
				// VALIDATE and VERIFY send only these lines, while the unit-based types first add
				// data, parity and undo lines. Other TYPE values leave run false, so nothing is
				// sent.
				switch ((TYPE) map.get(type)) {
				case VALIDATE:
				case VERIFY:
					run = true;
					break;
				case FAST_EXPANSION:
				case CREATE:
				case RSYNCH:
					loadRiskUnitConfig(fsConfig, tasks, newlyLocked);
					run = true;
					break;
				case RESTORE:
					// risk setup
					loadRiskUnitConfig(fsConfig, tasks, newlyLocked);

					// build the list of files/folders to restore
					StringBuilder sb = new StringBuilder();
					boolean first = true;
					// Each entry becomes key{value}, and entries are joined by '|' in HashMap
					// iteration order; entries "/a"="x" and "/b"=null give "/a{x}|/b{}" or
					// "/b{}|/a{x}".
					for (Iterator it = restoreMap.entrySet().iterator(); it.hasNext();) {
						Map.Entry element = (Map.Entry) it.next();
						if (!first) {
							sb.append('|');
						} else {
							first = false;
						}
						sb.append((String) element.getKey()).append("{").append(element.getValue() != null ? ((String) element.getValue()) : "").append('}');
					}
					logger.info(new StringBuilder("Restoring: ").append(sb.toString()).toString());
					tasks.add("restore=" + sb.toString());
					run = true;
					break;
				default:
					logger.error(new StringBuilder(String.valueOf(type)).append(" is not valid RAID task!").toString());
					break;
				}
				if (run) {
					run(fsConfig, tasks, newlyLocked);
				}
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
				// run adds the host's ERROR line before throwing, so the contains check keeps that
				// line from appearing twice. A null message falls back to the exception's class
				// name.
				if (!errors.contains(e.getMessage())) {
					errors.add(e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName());
				}
				// Releases only the locks this request took, clears the running flag, then sends a
				// failure alert.
				unLock(fsConfig, newlyLocked, false);
				Thread emailAlert = new Thread(new EmailAlert(this, false));
				emailAlert.start();
			}
		} else {
			errors.add(new StringBuilder("A ").append(fsConfig.getRunningTaskName()).append(" task is currently running on this RAID config. Aborting...").toString());
		}

		// order lists
		List taskValues = fsConfig.getGlobalTaskValues();
		Collections.sort(taskValues, FSPropertyComparator.getInstance());
		req.setAttribute("globalValues", taskValues);
		req.setAttribute("messages", messages);
		req.setAttribute("errors", errors);
		req.setAttribute("config", fsConfig);

		return "console";
	}

	/**
	 * Reached through executeTaskOrCommand; it returns null with status 401 unless the local token
	 * matches.
	 */
	public String executeTaskI() {
		if (!authenticateInsecure()) {
			return null;
		}
		return executeTask();
	}

	private void run(FSConfig fsConfig, List tasks, Map newlyLocked) throws Exception {
		WebSocketClient client = new WebSocketClient(host);
		String[] response = client.execute((String[]) tasks.toArray(new String[tasks.size()]));

		// A first line starting with ERROR:, or one flagged by SocketClient.isError, counts as
		// failure. The line is normalised to begin with "ERROR: " before it is recorded and
		// thrown.
		if (response.length > 0 && (response[0].startsWith("ERROR:") || SocketClient.isError(response))) {
			if (!response[0].startsWith("ERROR:")) {
				response[0] = new StringBuilder("ERROR: ").append(response[0]).toString();
			}
			errors.add(response[0]);
			throw new Exception(response[0]);
		}

		// A two-line reply whose second line contains "Process number:" starts polling. For
		// "Process number: 42" the Status gets "42" as the id used by its status, pause, resume
		// and abort calls.
		if (response.length == 2 && response[1].indexOf("Process number:") != -1) {
			Status status = new Status(this);
			status.host = host;
			status.taskName = type;
			status.newlyLocked = newlyLocked;
			status.fsConfig = fsConfig;
			status.params[1] = response[1].split(":")[1].trim();
			runningConfigs.put(new StringBuilder().append(fsConfig.getId()).toString(), status);
			Thread thread = new Thread(status);
			thread.start();
		}
		// Every reply line, including the process number line, goes to the messages.
		for (String resp : response) {
			messages.add(resp);
		}
	}

	/**
	 * Unless locksHandled is set, reloads each element in newlyLocked and clears its lock; any key
	 * that is neither a risk nor a folder is cast to a file. It then reloads the config, clears
	 * running and reapplies created and failedCreate from the passed copy, because Status changes
	 * them only in memory.
	 */
	final void unLock(FSConfig fsConfig, Map newlyLocked, boolean locksHandled) {
		if (!locksHandled) {
			for (Object element : newlyLocked.keySet()) {
				if (element instanceof FSRisk) {
					FSRisk riskKey = (FSRisk) element;
					riskKey = persistenceService.find(riskKey, 2);
					riskKey.setLocked(false);
					persistenceService.update(riskKey);
				} else if (element instanceof FSFolder) {
					FSFolder folderKey = (FSFolder) element;
					folderKey = persistenceService.find(folderKey, 3);
					folderKey.setLocked(false);
					persistenceService.update(folderKey);
				} else {
					FSFile fileKey = (FSFile) element;
					fileKey = persistenceService.find(fileKey, 3);
					fileKey.setLocked(false);
					persistenceService.update(fileKey);
				}
			}
		}
		boolean created = fsConfig.isCreated();
		boolean failedCreate = fsConfig.isFailedCreate();
		fsConfig = persistenceService.find(fsConfig, 1);
		fsConfig.setRunning(false);
		fsConfig.setCreated(created);
		fsConfig.setFailedCreate(failedCreate);
		persistenceService.update(fsConfig);
	}

	/**
	 * Passes only when localTokenKey equals Constants.LOCAL_TOKEN; otherwise it logs the remote
	 * address and sets status 401.
	 */
	private boolean authenticateInsecure() {
		if (!Constants.LOCAL_TOKEN.equals(localTokenKey)) {
			logger.warn(new StringBuilder("Illegal access from ").append(req.getRemoteAddr()).toString());
			resp.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
			return false;
		}
		return true;
	}

	/**
	 * Builds the data and parity lines and an optional undo line. Risks are numbered per kind, so
	 * two data risks and one parity risk give "data=DRU1{...}|DRU2{...}" and "parity=PPU1{...}".
	 * Each brace holds the folder paths, then the file paths, joined by ';'. Undo folders form a
	 * single "undo=URU1{u1;u2}" entry.
	 */
	private void loadRiskUnitConfig(FSConfig fsConfig, List tasks, Map newlyLocked) {
		// risk setup
		StringBuffer dru = new StringBuffer().append("data=");
		StringBuffer ppu = new StringBuffer().append("parity=");
		StringBuffer undo = null;
		if (fsConfig.getUndoFolders() != null && !fsConfig.getUndoFolders().isEmpty()) {
			undo = new StringBuffer().append("undo=").append("URU1{");
			Iterator it = fsConfig.getUndoFolders().iterator();
			undo.append(((FSUndoFolder) it.next()).getPath());
			while (it.hasNext()) {
				undo.append(';').append(((FSUndoFolder) it.next()).getPath());
			}
			undo.append("}");
		}
		boolean firstDRU = false;
		boolean firstPPU = false;
		int n_dru = 1, n_ppu = 1;

		Map restructureBeanMap = null;
		// For RSYNCH only, pending restructure beans for this config are read from the session and
		// indexed by element id for addPath.
		if (map.get(type) == TYPE.RSYNCH) {
			restructureMap = (Map) req.getSession().getAttribute(Keys.RAID_CONFIG_RESTRUCTURE_MAP);
			List restructureList;
			if (restructureMap != null && (restructureList = (List) restructureMap.get(fsConfig.getId().toString())) != null && !restructureList.isEmpty()) {
				isRestructuring = true;
				restructureBeanMap = new HashMap();
				for (RestructureBean bean : (List<RestructureBean>) restructureList) {
					restructureBeanMap.put(new Integer(bean.getElementId()), bean);
				}
			}
		}

		for (FSRisk risk : fsConfig.getRisks()) {
			if (risk.isParity()) {
				if (firstPPU) {
					ppu.append('|');
				} else {
					firstPPU = true;
				}
				ppu.append("PPU").append(n_ppu++).append('{');
			} else {
				if (firstDRU) {
					dru.append('|');
				} else {
					firstDRU = true;
				}
				dru.append("DRU").append(n_dru++).append('{');
			}
			// Only elements not already locked are locked and recorded in newlyLocked, so unLock
			// later releases exactly what this call took.
			if (!risk.isLocked()) {
				risk.setLocked(true);
				persistenceService.update(risk);
				newlyLocked.put(risk, "");
			}
			// Shared by the folder and file loops, so file paths continue the same ';' list.
			boolean first = false;
			final StringBuffer folders = new StringBuffer();
			for (FSFolder folder : risk.getFolders()) {
				if (!folder.isLocked()) {
					folder.setLocked(true);
					persistenceService.update(folder);
					newlyLocked.put(folder, "");
				}
				if (!first) {
					first = true;
				} else {
					folders.append(';');
				}
				addPath(isRestructuring, restructureBeanMap, folder, folders);
			}
			for (FSFile file : risk.getFiles()) {
				if (!file.isLocked()) {
					file.setLocked(true);
					persistenceService.update(file);
					newlyLocked.put(file, "");
				}
				if (!first) {
					first = true;
				} else {
					folders.append(';');
				}
				addPath(isRestructuring, restructureBeanMap, file, folders);
			}
			if (risk.isParity()) {
				ppu.append(folders.append('}').toString());
			} else {
				dru.append(folders.append('}').toString());
			}
		}
		tasks.add(dru.toString());
		tasks.add(ppu.toString());
		if (undo != null) {
			tasks.add(undo.toString());
		}
	}

	/**
	 * Appends the plain path unless restructuring has a bean for this element. In that case it
	 * stamps the bean with its parity or data and file or folder type, which Status uses after
	 * success to choose what to delete or rename. It then appends path@remove or
	 * path@rename@newPath; a bean with neither flag appends nothing.
	 */
	private void addPath(boolean isRestructuring, Map restructureBeanMap, FSElement elem, StringBuffer sb) {
		if (isRestructuring) {
			RestructureBean bean;
			if ((bean = (RestructureBean) restructureBeanMap.get(elem.getId())) == null) {
				sb.append(elem.getPath());
			} else {
				if (elem.getRisk().isParity()) {
					if (elem instanceof FSFile) {
						bean.setType(RestructureBean.TYPE.PARITY_FILE);
					} else if (elem instanceof FSFolder) {
						bean.setType(RestructureBean.TYPE.PARITY_FOLDER);
					}
				} else {
					if (elem instanceof FSFile) {
						bean.setType(RestructureBean.TYPE.DATA_FILE);
					} else if (elem instanceof FSFolder) {
						bean.setType(RestructureBean.TYPE.DATA_FOLDER);
					}
				}
				if (bean.isRemove()) {
					sb.append(elem.getPath()).append("@remove");
				} else if (bean.isRename()) {
					sb.append(elem.getPath()).append("@rename@").append(bean.getNewPath());
				}
			}
		} else {
			sb.append(elem.getPath());
		}
	}

	/**
	 * Reports the progress text of a live task, or NONE when there is no Status or it has
	 * completed or failed. With no Status but the config still marked running, the flag is cleared
	 * so executeTask is not blocked.
	 */
	public String taskStatus() {
		logger.trace("host:" + host + " - type:" + type + " - id:" + id);
		Status status;
		if ((status = (Status) runningConfigs.get(id)) == null || status.completed || status.error) {
			req.setAttribute("status", "NONE");
			if (status == null) {
				FSConfig fsConfig = new FSConfig();
				fsConfig.setId(new Short(id));
				fsConfig = persistenceService.find(fsConfig, 3);
				if (fsConfig.isRunning()) {
					fsConfig.setRunning(false);
					persistenceService.update(fsConfig);
				}
			}
		} else {
			req.setAttribute("status", status.percent);
		}
		return "console";
	}

	/**
	 * Forwards PAUSE, RESUME or ABORT to the live Status, which uses the task's process id. With
	 * no Status an error is shown, and other types leave the reply empty.
	 */
	public String executeCommand() {
		logger.trace("host:" + host + " - type:" + type + " - id:" + id);
		String[] response = {};
		FSConfig fsConfig = new FSConfig();
		fsConfig.setId(new Short(id));
		fsConfig = persistenceService.find(fsConfig, 3);
		Status status = (Status) runningConfigs.get(id);
		if (status == null) {
			errors.add("No task is currently running on this RAID config.");
		} else {
			switch ((TYPE) map.get(type)) {
			case PAUSE:
				response = status.pause();
				break;
			case RESUME:
				response = status.resume();
				break;
			case ABORT:
				response = status.abort();
				break;
			}
		}
		for (String resp : response) {
			messages.add(resp);
		}

		List taskValues = fsConfig.getGlobalTaskValues();
		Collections.sort(taskValues, FSPropertyComparator.getInstance());
		req.setAttribute("globalValues", taskValues);
		req.setAttribute("messages", messages);
		req.setAttribute("errors", errors);
		req.setAttribute("config", fsConfig);

		return "console";
	}

	public String executeCommandI() {
		if (!authenticateInsecure()) {
			return null;
		}
		return executeCommand();
	}

	/**
	 * Requests executeTaskI or executeCommandI with an HTTP GET, appending the local token, host,
	 * type and id as query parameters. Invalid types return before any request, and request
	 * failures are only logged.
	 */
	public void executeTaskOrCommand(String urlValue) {
		logger.trace("host:" + host + " - type:" + type + " - id:" + id + " - url:" + urlValue);
		StringBuffer urlStringBuffer = new StringBuffer();
		urlStringBuffer.append(urlValue);
		switch ((TYPE) map.get(type)) {
		case VALIDATE:
		case VERIFY:
		case CREATE:
		case RESTORE:
		case FAST_EXPANSION:
		case RSYNCH:
			urlStringBuffer.append("/executeTaskI.do?");
			break;
		case PAUSE:
		case RESUME:
		case ABORT:
			urlStringBuffer.append("/executeCommandI.do?");
			break;
		default:
			logger.error(new StringBuilder(String.valueOf(type)).append(" is not valid RAID task!").toString());
			return;
		}
		urlStringBuffer.append(Constants.LOCAL_TOKEN_KEY)
		.append("=").append(Constants.LOCAL_TOKEN)
		.append("&host=").append(host)
		.append("&type=").append(type)
		.append("&id=").append(id);
		try {
			HttpConfig config = new HttpConfig();
			// The built URL is stored in the config's user-agent field and read back as the
			// GetMethod target.
			config.setUserAgent(urlStringBuffer.toString());
			GetMethod getMethod = new GetMethod(config.getUserAgent());
			new HttpExecutor().execute(config, getMethod);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * Checks run in order and stop at the first failure, except the final parity-path check. A
	 * maximum units value of -1 means no limit; otherwise, for example, a limit of 4 with 5 risks
	 * fails. The parity count must lie between the engine's minimum tolerance and its tolerance,
	 * at least one data risk is required, and some parity risk must have a folder.
	 */
	private void validate(FSConfig fsConfig, List messages, List errors) {
		FSEngine engine;
		if (!(engine = fsConfig.getEngine()).isReady()) {
			errors.add("Engine not ready!");
			return;
		} else if (engine.getMaxUnits().longValue() != -1l && engine.getMaxUnits() < fsConfig.getRisks().size()) {
			errors.add(new StringBuilder("This engine supports a maximum of ").append(engine.getMaxUnits().longValue()).append(" UoRs!").toString());
			return;
		} else {
			long[] counts = getDataParityCounts(fsConfig.getRisks());
			if (engine.getMinTolerance().shortValue() > counts[1]) {
				errors.add(new StringBuilder("This engine requires a minimum of ").append(engine.getMinTolerance()).append(" PPU(s)!").toString());
				return;
			} else if (engine.getTolerance() < counts[1]) {
				errors.add(new StringBuilder("This engine supports a maximum of ").append(engine.getTolerance()).append(" PPU(s)!").toString());
				return;
			}
			if (counts[0] == 0l) {
				errors.add("This engine requires a minimum of 1 DRU!");
				return;
			}
			boolean found = false;
			for (FSRisk risk : fsConfig.getRisks()) {
				if (risk.isParity() && risk.getFolders().size() > 0) {
					found = true;
					break;
				}
			}
			if (!found) {
				errors.add("At least one PPU path must be provided!");
			}
		}
	}

	/**
	 * Returns the data count, then the parity count; three data risks and one parity risk give {3,
	 * 1}.
	 */
	private long[] getDataParityCounts(List risks) {
		long d = 0l, p = 0l;
		for (FSRisk risk : (List<FSRisk>) risks) {
			if (risk.isParity()) {
				p += 1;
			} else {
				d += 1;
			}
		}
		return new long[] { d, p };
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public Map getRestoreMap() {
		return restoreMap;
	}

	public void setRestoreMap(Map restoreMap) {
		this.restoreMap = restoreMap;
	}

	public void setLocalTokenKey(String localTokenKey) {
		this.localTokenKey = localTokenKey;
	}
}
