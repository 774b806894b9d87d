/*
 * Receives a login outcome as a success flag plus a string map of result values.
 */
package com.sydelix.alliance;

import java.util.HashMap;

/**
 * The alliance framework's login result: success, with redirectUrl, uin, username and from.
 */
public interface MobageAllianceLoginCompleteListener {
	void onLoginComplete(boolean success, HashMap<String, String> params);
}
