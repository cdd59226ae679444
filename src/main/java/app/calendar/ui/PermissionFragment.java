/*
 * Base fragment that requests single runtime permissions with fixed request codes (1 call phone, 2
 * phone state, 4 camera). Each result is turned into a boolean hook that subclasses override; the
 * hooks do nothing here. It also offers three non-cancelable alert dialogs through DialogManager:
 * with a title, without one, or with two buttons.
 */
package app.calendar.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import app.ui.helper.DialogManager;
import common.text.StringUtils;

public abstract class PermissionFragment extends Fragment {
	/**
	 * Simple name of the runtime subclass, not of PermissionFragment.
	 */
	public final String tag = this.getClass().getSimpleName();

	public void showAlertDialog(int titleRes, int descriptionRes, int buttonRes, final DialogInterface.OnClickListener listener) {
		Context context = this.getContext();

		DialogManager.BuilderImpl alertDialogBuilder = DialogManager.INSTANCE.createBuilder(context);
		alertDialogBuilder.setTitle(titleRes);
		alertDialogBuilder.setMessage(descriptionRes);
		// Built non-cancelable, so the dialog is meant to close through its button.
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setNegativeButton(buttonRes, listener);

		alertDialogBuilder.createActiveDialog().show();
	}

	public void showAlertDialog(int descriptionRes, int buttonRes, final DialogInterface.OnClickListener listener) {
		Context context = this.getContext();

		DialogManager.BuilderImpl alertDialogBuilder = DialogManager.INSTANCE.createBuilder(context);
		alertDialogBuilder.setMessage(descriptionRes);
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setNegativeButton(buttonRes, listener);

		alertDialogBuilder.createActiveDialog().show();
	}

	public void showAlertDialog(int descriptionRes, int neutralRes, final DialogInterface.OnClickListener neutralListener, int positiveRes, final DialogInterface.OnClickListener positiveListener) {
		Context context = this.getContext();

		DialogManager.BuilderImpl alertDialogBuilder = DialogManager.INSTANCE.createBuilder(context);
		alertDialogBuilder.setMessage(descriptionRes);
		alertDialogBuilder.setCancelable(false);
		// The neutral text and listener go on the negative button.
		alertDialogBuilder.setNegativeButton(neutralRes, neutralListener);
		alertDialogBuilder.setPositiveButton(positiveRes, positiveListener);

		alertDialogBuilder.createActiveDialog().show();
	}

	public void requestCallPhonePermission() {
		this.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
	}

	public void onCallPhonePermissionResult(boolean isGranted) {
	
	}

	public void requestPhoneStatePermission() {
		this.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 2);
	}

	public void onPhoneStatePermissionResult(boolean isGranted) {

	}

	public void onMultiplePermissionsResult(boolean isGranted) {

	}

	public void requestCameraPermission() {
		this.requestPermissions(new String[]{Manifest.permission.CAMERA}, 4);
	}

	public void onCameraPermissionResult(boolean isGranted) {

	}

	@Override
	 public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// A grant counts only when exactly one result came back and it is PERMISSION_GRANTED; an
		// empty array, as from a cancelled request, reports false.
		if (requestCode == 1) {
			if (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				this.onCallPhonePermissionResult(false);
				return;
			}

			this.onCallPhonePermissionResult(true);
			return;
		}

		if (requestCode == 2) {
			if (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				this.onPhoneStatePermissionResult(false);
				return;
			}

			this.onPhoneStatePermissionResult(true);
			return;
		}

		// Code 3 succeeds only with exactly two results, both granted; any other count reports
		// false.
		if (requestCode == 3) {
			boolean isSuccess = true;
			if (grantResults.length == 2) {
				int length = grantResults.length;

				for (int index = 0; index < length; ++index) {
					int result = grantResults[index];
					if (result != PackageManager.PERMISSION_GRANTED) {
						isSuccess = false;
						break;
					}
				}
			} else {
				isSuccess = false;
			}

			if (!isSuccess) {
				this.onMultiplePermissionsResult(false);
				return;
			}

			this.onMultiplePermissionsResult(true);
			return;
		}

		if (requestCode == 4) {
			if (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				this.onCameraPermissionResult(false);
				return;
			}

			this.onCameraPermissionResult(true);
			return;
		}

		// Any other code reaches no hook; only a message string is built.
		StringUtils.concat("onRequestPermissionsResult Unknown request code : ", requestCode);
	}
}
