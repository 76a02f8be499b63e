/*
 * Resolves resource ids by name at runtime through Resources.getIdentifier. Each typed method only
 * fixes the type argument.
 */
package com.android.js.online.sdk.utils;

import android.content.Context;

/**
 * 按名称取资源id (资源包为应用的包名), 没有时为0.
 */
public class IdentifierGetter {

	public static int getIndentifier(Context context, String name, String type) {
		// Every call repeats the name lookup; nothing is cached.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutIndentifier(Context context, String name) {
		return getIndentifier(context, name, "layout");
	}

	public static int getIDIndentifier(Context context, String name) {
		return getIndentifier(context, name, "id");
	}

	public static int getStyleIdentifier(Context context, String name) {
		return getIndentifier(context, name, "style");
	}

	public static int getStringIdentifier(Context context, String name) {
		return getIndentifier(context, name, "string");
	}

	public static int getDrawableIdentifier(Context context, String name) {
		return getIndentifier(context, name, "drawable");
	}
}
