/*
 * Polls a running task on the engine host and records its outcome for RAIDActions. run sends a
 * status query every five seconds with the process id in params[1], updating percent while
 * progress lines arrive. On a completed reply it records success, appends the reply to messages,
 * starts an EmailAlert and applies pending restructure removals and renames; on an aborted or
 * error reply it sets error and mails a failure. Other request threads read completed, error and
 * percent through runningConfigs, and finally always calls unLock. pause, resume and abort reuse
 * the client that run creates.
 */
package com.brivovia.flexraid.web.action;

import com.brivovia.flexraid.web.bean.RestructureBean;
import com.brivovia.flexraid.web.domain.file.FSConfig;
import com.brivovia.flexraid.web.domain.file.FSFile;
import com.brivovia.flexraid.web.domain.file.FSFolder;
import com.brivovia.flexraid.web.io.WebSocketClient;
import com.brivovia.lib.socket.SocketClient;

import java.util.List;
import java.util.Map;

class Status implements Runnable {
	final RAIDActions raidActions;
	String percent;
	boolean completed, error;
	/**
	 * params[0] is the status command, and params[1] is the process id that RAIDActions.run fills
	 * in.
	 */
	String[] params, response;
	Map newlyLocked;
	FSConfig fsConfig;
	String host, taskName;
	private WebSocketClient client;

	Status(RAIDActions raidActions) {
		this.raidActions = raidActions;
		params = new String[] { "status", "" };
		response = new String[0];
	}

	public void run() {
		boolean locksHandled = false;
		try {
			client = new WebSocketClient(host);
			while (true) {
				// Each poll waits first, so the earliest status reply comes five seconds after the
				// thread starts.
				Thread.sleep(5000);
				this.response = client.execute(params);
				if (RAIDActions.logger.isTraceEnabled()) {
					for (String resp : response) {
						RAIDActions.logger.trace(new StringBuilder("=>").append(resp).toString());
					}
				}

				// Normalised as in RAIDActions.run; the throw lands in the catch below, which
				// mails a failure.
				if (response.length > 0 && (response[0].startsWith("ERROR:") || SocketClient.isError(response))) {
					if (!response[0].startsWith("ERROR:")) {
						response[0] = new StringBuilder("ERROR: ").append(response[0]).toString();
					}
					raidActions.errors.add(response[0]);
					throw new Exception(response[0]);
				}

				// A line such as "Progress: 37%" yields "37%", with " Paused" appended when the
				// first line mentions paused.
				if (response.length > 1 && response[1].indexOf("Progress:") != -1) {
					percent = response[1].split(" ")[1];
					if (response[0].indexOf("paused") != -1) {
						percent += " Paused";
					}
				} else if (response[0].indexOf("Status: completed") != -1) {
					boolean success = false;
					completed = true;
					// CREATE succeeds only if the second line contains Started. Success for
					// CREATE, RSYNCH or FAST_EXPANSION sets locksHandled, so finally leaves the
					// elements locked. RSYNCH and FAST_EXPANSION also turn a failed create into a
					// created config.
					switch ((TYPE) RAIDActions.map.get(taskName)) {
					case CREATE:
						if (response[1].indexOf("Started") != -1) {
							fsConfig.setCreated(true);
							fsConfig.setFailedCreate(false);
							locksHandled = true;
							success = true;
						}
						break;
					case RSYNCH:
					case FAST_EXPANSION:
						if (fsConfig.isFailedCreate()) {
							fsConfig.setCreated(true);
							fsConfig.setFailedCreate(false);
						}
						locksHandled = true;
						success = true;
						break;
					case VALIDATE:
					case VERIFY:
					case RESTORE:
						success = true;
						break;
					default:
						locksHandled = false;
						break;
					}
					for (String resp : response) {
						raidActions.messages.add(resp);
					}
					
					// send email if any
					final Thread emailAlert = new Thread(new EmailAlert(raidActions, success));
					emailAlert.start();
					completed = true;

					// Applied only after a successful restructuring run. Each bean's type, set by
					// addPath, decides whether a file or a folder row is deleted or given its new
					// path.
					if (raidActions.isRestructuring && success && raidActions.restructureMap != null) {
						List list = (List) raidActions.restructureMap.remove(fsConfig.getId().toString());
						for (RestructureBean bean : (List<RestructureBean>) list) {
							switch (bean.getType()) {
							case PARITY_FILE:
							case DATA_FILE:
								FSFile fsFile = new FSFile();
								fsFile.setId(new Integer(bean.getElementId()));
								fsFile = raidActions.persistenceService.find(fsFile, 3);
								if (bean.isRemove()) {
									raidActions.persistenceService.delete(fsFile);
								} else if (bean.isRename()) {
									fsFile.setPath(bean.getNewPath());
									raidActions.persistenceService.update(fsFile);
								}
								break;
							case PARITY_FOLDER:
							case DATA_FOLDER:
								FSFolder fsFolder = new FSFolder();
								fsFolder.setId(new Integer(bean.getElementId()));
								fsFolder = raidActions.persistenceService.find(fsFolder, 3);
								if (bean.isRemove()) {
									raidActions.persistenceService.delete(fsFolder);
								} else if (bean.isRename()) {
									fsFolder.setPath(bean.getNewPath());
									raidActions.persistenceService.update(fsFolder);
								}
								break;
							default:
								throw new Exception("Invalid restructure bean type!");
							}
						}
					}

					break;
				} else if (SocketClient.isError(response) || response[0].indexOf("Status: aborted") != -1) {
					// A failed CREATE is recorded as failedCreate, which unLock persists.
					switch ((TYPE) RAIDActions.map.get(taskName)) {
					case CREATE:
						fsConfig.setFailedCreate(true);
						break;
					default:
						break;
					}
					for (String resp : response) {
						raidActions.errors.add(resp);
					}

					// send email if any
					final Thread emailAlert = new Thread(new EmailAlert(raidActions, false));
					emailAlert.start();
					completed = true;
					error = true;
					break;
				}
			}
		} catch (Exception e) {
			// Replaces the response so readers through runningConfigs see the exception.
			this.response = new String[] { "Exception", e.getMessage() };
			RAIDActions.logger.error(e.getMessage(), e);
			raidActions.errors.add(e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName());
			// send email if any
			final Thread emailAlert = new Thread(new EmailAlert(raidActions, false));
			emailAlert.start();
		} finally {
			// Runs on every exit path, clearing the running flag and, unless locksHandled is set,
			// the locks this task took.
			raidActions.unLock(fsConfig, newlyLocked, locksHandled);
		}

	}
	public String[] pause(){
		return client.execute(new String[]{ "pause", params[1] });
	}
	public String[] resume(){
		return client.execute(new String[]{ "resume", params[1] });
	}
	public String[] abort(){
		return client.execute(new String[]{ "abort", params[1] });
	}
}
