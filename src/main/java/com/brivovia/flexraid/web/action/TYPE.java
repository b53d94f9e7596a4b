/*
 * Task and command kinds, found through RAIDActions.map by lower-cased name.
 */
package com.brivovia.flexraid.web.action;

enum TYPE {
	CREATE, RSYNCH, FAST_EXPANSION, VALIDATE, VERIFY, RESTORE, PAUSE, RESUME, ABORT;
}
