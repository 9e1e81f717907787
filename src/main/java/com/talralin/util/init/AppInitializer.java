package com.talralin.util.init;

import android.app.Application;

import com.talralin.util.tool.EventNotifier;

public class AppInitializer {

	/**
	 * Creates the shared notifier before the first screen observes it.
	 */
	public static void init(Application app) {
		EventNotifier.getInstance();
	}
}
