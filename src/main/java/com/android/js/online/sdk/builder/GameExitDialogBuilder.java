/*
 * Shows an exit confirmation dialog and hides the floating menu while the dialog is open. Cancel
 * closes the dialog, records the float-menu state as true and shows the menu again. OK only calls
 * the listener and leaves the dialog open.
 */
package com.android.js.online.sdk.builder;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.android.js.online.sdk.floatmenu.FloatMenuManager;
import com.android.js.online.sdk.listener.GameExitListener;
import com.android.js.online.sdk.utils.IdentifierGetter;
import com.android.js.online.sdk.utils.SPValueHandler;

public class GameExitDialogBuilder {
	
	
	public static void builderGameExitDialog(final Activity activity, final GameExitListener listener) {
		// The floating menu is hidden before the dialog appears. Only the cancel button brings it
		// back.
		FloatMenuManager.getInstance().hideFloat();

		final Dialog gameExitDialog = new Dialog(activity, IdentifierGetter.getStyleIdentifier(activity, "dialog"));
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(IdentifierGetter.getLayoutIndentifier(activity, "xlw_game_exit_dialog"), null);
		Button cancelBtn = (Button) view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_game_exit_dialog_cancelBtn"));
		Button okBtn = (Button) view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_game_exit_dialog_okBtn"));
		
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gameExitDialog.dismiss();
				SPValueHandler.setFloatMenuState(activity, true);
				FloatMenuManager.getInstance().showFloat();		
			}
		});
		
		okBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A null listener makes OK do nothing.
				if(listener != null) {
					listener.onGameExit();
				}	
			}
		});
		
		gameExitDialog.setContentView(view);
		gameExitDialog.setCanceledOnTouchOutside(false);	
		// Back cannot close the dialog either, so the two buttons are the only way out.
		gameExitDialog.setCancelable(false);
		gameExitDialog.show();
		
		
	}
}
