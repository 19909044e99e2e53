package com.misano.psychological_test_prof;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.misano.formworkfunny_cartoons.R;

/**
 * Copies the dialog's EditText into the clipboard. which is not checked, so every button using this
 * listener applies the edit.
 */
final class EditSaveListener implements DialogInterface.OnClickListener {

	final contentshow owner;
	private final View localView;
	
	EditSaveListener(contentshow contentshow, View view) {
		owner = contentshow;
		localView = view;
	}

	public final void onClick(DialogInterface dialog, int which) {
		EditText editText = (EditText) localView.findViewById(R.id.EditTextdialog);
		owner.clipboard.setText(editText.getText());
		Toast.makeText(owner.getApplicationContext(), "已修改", Toast.LENGTH_SHORT).show();
	}

}
