/*
 * Lazily created singleton that, once initialize has stored an activity, opens that package's xml
 * resource named "alliance".
 */
package com.sydelix.alliance.utils;

import android.app.Activity;
import android.content.res.XmlResourceParser;

/**
 * The alliance resources of the host: res/xml/alliance.xml.
 */
public class MobageResource {
	private static MobageResource instance = null;
	private Activity activity = null;

	public static MobageResource getInstance() {
		if (instance == null)
			instance = new MobageResource();
		return instance;
	}

	public void initialize(Activity activity) {
		this.activity = activity;
	}

	public XmlResourceParser getAllianceParser() {
		// Needs initialize first or activity is null; with no such resource getIdentifier returns
		// 0 and getXml throws Resources.NotFoundException.
		int id = activity.getResources().getIdentifier("alliance", "xml", activity.getPackageName());
		return activity.getResources().getXml(id);
	}
}
