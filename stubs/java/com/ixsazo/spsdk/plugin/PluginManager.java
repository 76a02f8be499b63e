package com.ixsazo.spsdk.plugin;

import android.content.Context;

import com.ixsazo.spsdk.utils.KLog;

/**
 * Stand-in for the msy pay SDK's plugin loader (vendor code that can't be had). It loads the
 * plugin class through the app's class loader; getPlugin() is null when no plugin can be had.
 */
public class PluginManager {
	/** The plugin that ships with the SDK. */
	static final String PLUGIN_CLASS = "com.ixsazo.spsdk.plugin.MsyPlugin";

	private static PluginManager instance;
	private final Context context;

	private PluginManager(Context context) {
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
	}

	public static synchronized PluginManager getInstance(Context context) {
		if (instance == null) {
			instance = new PluginManager(context);
		}
		return instance;
	}

	public PmPlugin getPlugin() {
		try {
			return (PmPlugin) context.getClassLoader().loadClass(PLUGIN_CLASS).newInstance();
		} catch (Exception e) {
			KLog.e("PluginManager", "plugin not loaded: " + e);
			return null;
		}
	}
}
