/*
 * Shows a dialog with the given message and one confirm button that opens the store page in
 * EzLuckyActivity.MARKETURL. That URL names an app only after EzLuckyActivity.showAlert has
 * appended a package name, so call that first.
 */
package com.example.ezlucky;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class CheckVersonDialog {
	public static void openOptionsDialog(String value,
			final Activity activity) {
		try {
			new AlertDialog.Builder(activity)
					.setTitle("")
					.setMessage(value)
					.setPositiveButton("確定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialoginterface, int i) {
									try {
										// MARKETURL is read on the click, not when the dialog is
										// built, so a later showAlert call changes which page
										// opens.
										Uri uri = Uri.parse(EzLuckyActivity.MARKETURL);
	
										Intent intent = new Intent(
												Intent.ACTION_VIEW, uri);
										activity.startActivity(intent);
	
									} catch (ActivityNotFoundException anfe) {
										// Reached when no installed app handles the market link.
										Toast.makeText(activity, "CheckVersonDialog " + anfe.toString(),
												Toast.LENGTH_SHORT).show();
									} catch (Exception ex) {
									}
	
								}
							}).show();
	
		} catch (Exception ex) {
			Toast.makeText(activity, "CheckVersonDialog " + ex.toString(),
					Toast.LENGTH_SHORT).show();
		}
	}
}
