/*
 * A dialog fragment that shows the help_screen layout under the rules title. Its single OK button
 * closes the dialog.
 */
package com.fendalin.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

public class RulesDialogFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// Get the layout inflater
		LayoutInflater inflater = getActivity().getLayoutInflater();

		builder.setView(inflater.inflate(R.layout.help_screen, null))
				.setTitle(R.string.rules)
				.setNegativeButton(R.string.ok,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int id) {
								// Using cancel() rather than dismiss() also runs any cancel
								// handling attached to the dialog.
								RulesDialogFragment.this.getDialog().cancel();
							}
						});

		return builder.create();
	}
}
