/*
 * Shows modal alert dialogs as a fragment. The static show helpers pack the dialog type, the text
 * and optional button labels into the fragment's arguments through newInstance, attach the OK and
 * Cancel listeners, and show the fragment under the tag "dialog". When the framework creates it,
 * onCreate reads those arguments back, filling missing button labels from string resources, and
 * onCreateView puts the labels and text into the inflated layout. A button press dismisses the
 * dialog and calls the matching listener 100 ms later through a Handler. The newest instance and
 * its text field are kept in static fields, which each new instance overwrites.
 */
package com.zentelio.cpp;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.neezen.taptank.R;

import java.util.HashMap;
import java.util.Map;

public class DialogFragmentBasic extends DialogFragment
{
	/**
	 * Set in onCreate to the instance created most recently. Nothing here clears it, so it still
	 * points at the last built dialog after that dialog is dismissed, and it stays null until the
	 * first one is created.
	 */
	public static DialogFragmentBasic dialogBasic=null;
	private static final int MIN_MESSAGE_HEIGHT = 100 ;
	private static final int MAX_MESSAGE_HEIGHT = 246 ;
	private static final String TAG = DialogFragmentBasic.class.getName();
    /**
     * Numeric codes let the type travel through the argument Bundle as an int: newInstance stores
     * getValue() and onCreate turns it back with forValue.
     */
    public enum DialogType
    {
        Type_Confirm(0),
        Type_Decision(1);

        /**
         * Reverse lookup from code to constant, filled once by the static block from values().
         * Enum constants are initialized before that block runs, so every constant is present.
         */
        private static final Map<Integer,DialogType> typesByValue = new HashMap<Integer, DialogType>();

        static {
            for (DialogType type : DialogType.values()) {
                typesByValue.put(type.value, type);
            }
        }

        private final int value;

        private DialogType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Returns null for a code with no constant, for example 2, because HashMap.get gives null
         * for a missing key.
         */
        public static DialogType forValue(int value) {
            return typesByValue.get(value);
        }
    }
	
	/**
	 * Confirm dialog with no OK listener, so a press only dismisses it.
	 */
	public static void showBasicAlertMessage(Activity activity, String message )
	{
		showBasicAlertMessage(activity, message, null);
	}

	public static void showBasicAlertMessage(Activity activity, Spannable spannable )
	{
		showBasicAlertMessage(activity, spannable, null);
	}

	/**
	 * The helpers of this shape all follow the same steps. They begin a transaction, remove any
	 * fragment already tagged "dialog", record the transaction on the back stack, then let show
	 * add the new dialog and commit. Because dismiss pops that back stack entry and so reverses
	 * the whole transaction, a dialog removed here is added back when the new one is dismissed.
	 */
	public static void showBasicAlertMessage(Activity activity, String message, OnOKClickListener listener) {

		FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
		Fragment prev = activity.getFragmentManager().findFragmentByTag("dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		// Create and show the dialog.
		DialogFragmentBasic dialog = DialogFragmentBasic
				.newInstance(DialogFragmentBasic.DialogType.Type_Confirm, message);
		// The listener is stored on the instance, not in the arguments. If the framework recreates
		// the fragment, the new instance starts with a null listener.
		dialog.setOKListener(listener);
		dialog.show(ft, "dialog");
	}

	/**
	 * Same as the String overload with a listener, but it returns the shown dialog so the caller
	 * can hold a reference to it.
	 */
	public static DialogFragmentBasic showBasicAlertMessage2 (Activity activity, String message, OnOKClickListener listener) {

		FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
		Fragment prev = activity.getFragmentManager().findFragmentByTag("dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		// Create and show the dialog.
		DialogFragmentBasic dialog = DialogFragmentBasic
				.newInstance(DialogFragmentBasic.DialogType.Type_Confirm, message);
		dialog.setOKListener(listener);
		dialog.show(ft, "dialog");
		return dialog;
	}


	/**
	 * Spannable variant. The text goes into the arguments as a CharSequence with its spans, and
	 * onCreateView prefers it over a message.
	 */
	public static void showBasicAlertMessage(Activity activity, Spannable spannable, OnOKClickListener listener) {

		FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
		Fragment prev = activity.getFragmentManager().findFragmentByTag("dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		// Create and show the dialog.
		DialogFragmentBasic dialog = DialogFragmentBasic
				.newInstance(DialogFragmentBasic.DialogType.Type_Confirm, spannable);
		dialog.setOKListener(listener);
		dialog.show(ft, "dialog");
	}

	/**
	 * With transaction false, the dialog is shown directly on the activity's FragmentManager. No
	 * existing "dialog" fragment is removed and no back stack entry is made, so dismissing it pops
	 * nothing and two fragments with the same tag can coexist.
	 */
	public static void showBasicAlertMessage(Activity activity, Spannable spannable, OnOKClickListener listener, boolean transaction) {
		if ( transaction == true )
		{
			FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
			Fragment prev = activity.getFragmentManager().findFragmentByTag("dialog");
			if (prev != null) {
				ft.remove(prev);
			}
			ft.addToBackStack(null);

			// Create and show the dialog.
			DialogFragmentBasic dialog = DialogFragmentBasic
					.newInstance(DialogFragmentBasic.DialogType.Type_Confirm, spannable);
			dialog.setOKListener(listener);
			dialog.show(ft, "dialog");
		}
		else
		{
			DialogFragmentBasic dialog = DialogFragmentBasic
					.newInstance(DialogFragmentBasic.DialogType.Type_Confirm, spannable);
			dialog.setOKListener(listener);
			dialog.show(activity.getFragmentManager(), "dialog");
		}
	}

	/**
	 * String twin of the Spannable overload above, with the same choice between the replacing,
	 * back-stacked path and the plain show.
	 */
	public static void showBasicAlertMessage(final Activity activity, final String message, OnOKClickListener listener, boolean transaction) {

		if ( transaction == true )
		{
			FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
			Fragment prev = activity.getFragmentManager().findFragmentByTag("dialog");
			if (prev != null) {
				ft.remove(prev);
			}
			ft.addToBackStack(null);

			// Create and show the dialog.
			DialogFragmentBasic dialog = DialogFragmentBasic
					.newInstance(DialogFragmentBasic.DialogType.Type_Confirm, message);
			dialog.setOKListener(listener);
			dialog.show(ft, "dialog");
		}
		else
		{
			DialogFragmentBasic dialog = DialogFragmentBasic
					.newInstance(DialogFragmentBasic.DialogType.Type_Confirm, message);
			dialog.setOKListener(listener);
			dialog.show(activity.getFragmentManager(), "dialog");
		}
	}

	/**
	 * Decision dialog with custom button labels. A null okStr or cancelStr falls back to the OK or
	 * Cancel string resource in onCreate.
	 */
	public static void showDecisionAlertMessage(Activity activity, String message, String okStr, String cancelStr, OnOKClickListener okListener, OnCancelClickListener cancelListener) {

		FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
		Fragment prev = activity.getFragmentManager().findFragmentByTag("dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		// Create and show the dialog.
		DialogFragmentBasic dialog = DialogFragmentBasic
				.newInstance(DialogFragmentBasic.DialogType.Type_Decision, message, okStr, cancelStr);
		dialog.setOKListener(okListener);
		dialog.setCancelListener(cancelListener);
		dialog.show(ft, "dialog");
	}


	/**
	 * No labels are passed, so both buttons use the default resource strings.
	 */
	public static void showDecisionAlertMessage(Activity activity, String message, OnOKClickListener okListener, OnCancelClickListener cancelListener) {

		FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
		Fragment prev = activity.getFragmentManager().findFragmentByTag("dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		// Create and show the dialog.
		DialogFragmentBasic dialog = DialogFragmentBasic
				.newInstance(DialogFragmentBasic.DialogType.Type_Decision, message);
		dialog.setOKListener(okListener);
		dialog.setCancelListener(cancelListener);
		dialog.show(ft, "dialog");
	}

	/**
	 * Returns the shown dialog, as showBasicAlertMessage2 does.
	 */
	public static DialogFragmentBasic showDecisionAlertMessage2(Activity activity, String message, OnOKClickListener okListener, OnCancelClickListener cancelListener) {

		FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
		Fragment prev = activity.getFragmentManager().findFragmentByTag("dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		// Create and show the dialog.
		DialogFragmentBasic dialog = DialogFragmentBasic
				.newInstance(DialogFragmentBasic.DialogType.Type_Decision, message);
		dialog.setOKListener(okListener);
		dialog.setCancelListener(cancelListener);
		dialog.show(ft, "dialog");
		return dialog;
	}

	public static void showDecisionAlertMessage(Activity activity, Spannable spannable, OnOKClickListener okListener, OnCancelClickListener cancelListener) {

		FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
		Fragment prev = activity.getFragmentManager().findFragmentByTag("dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		// Create and show the dialog.
		DialogFragmentBasic dialog = DialogFragmentBasic
				.newInstance(DialogFragmentBasic.DialogType.Type_Decision, spannable);
		dialog.setOKListener(okListener);
		dialog.setCancelListener(cancelListener);
		dialog.show(ft, "dialog");
	}

	/**
	 * addBackStack matters only on the transaction path. When it is false, the transaction still
	 * removes an existing "dialog" fragment. Dismiss then has no entry to pop and removes the new
	 * dialog with its own transaction, so the removed one stays gone.
	 */
	public static void showDecisionAlertMessage(Activity activity, Spannable spannable, OnOKClickListener okListener, OnCancelClickListener cancelListener, boolean transaction, boolean addBackStack) {
		if ( transaction == true )
		{
			FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
			Fragment prev = activity.getFragmentManager().findFragmentByTag("dialog");
			if (prev != null) {
				ft.remove(prev);
			}
			if ( addBackStack == true )
				ft.addToBackStack(null);

			// Create and show the dialog.
			DialogFragmentBasic dialog = DialogFragmentBasic
					.newInstance(DialogFragmentBasic.DialogType.Type_Decision, spannable);
			dialog.setOKListener(okListener);
			dialog.setCancelListener(cancelListener);
			dialog.show(ft, "dialog");
		}
		else
		{
			DialogFragmentBasic dialog = DialogFragmentBasic
					.newInstance(DialogFragmentBasic.DialogType.Type_Decision, spannable);
			dialog.setOKListener(okListener);
			dialog.setCancelListener(cancelListener);
			dialog.show(activity.getFragmentManager(), "dialog");
		}
	}

	/**
	 * Only the OK label is custom. No cancelStr is stored, so the Cancel button shows the default
	 * string.
	 */
	public static void showDecisionAlertMessage(Activity activity, Spannable spannable, String okStr, OnOKClickListener okListener, OnCancelClickListener cancelListener) {

		FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
		Fragment prev = activity.getFragmentManager().findFragmentByTag("dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		// Create and show the dialog.
		DialogFragmentBasic dialog = DialogFragmentBasic
				.newInstance(DialogFragmentBasic.DialogType.Type_Decision, spannable, okStr);
		dialog.setOKListener(okListener);
		dialog.setCancelListener(cancelListener);
		dialog.show(ft, "dialog");
	}

	public static void showDecisionAlertMessage(Activity activity, Spannable spannable, String okStr, OnOKClickListener okListener, OnCancelClickListener cancelListener, boolean transaction) {

		if ( transaction == true )
		{
			FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
			Fragment prev = activity.getFragmentManager().findFragmentByTag("dialog");
			if (prev != null) {
				ft.remove(prev);
			}
			ft.addToBackStack(null);

			// Create and show the dialog.
			DialogFragmentBasic dialog = DialogFragmentBasic
					.newInstance(DialogFragmentBasic.DialogType.Type_Decision, spannable, okStr);
			dialog.setOKListener(okListener);
			dialog.setCancelListener(cancelListener);
			dialog.show(ft, "dialog");
		}
		else
		{
			DialogFragmentBasic dialog = DialogFragmentBasic
					.newInstance(DialogFragmentBasic.DialogType.Type_Decision, spannable, okStr);
			dialog.setOKListener(okListener);
			dialog.setCancelListener(cancelListener);
			dialog.show(activity.getFragmentManager(), "dialog");
		}
	}



	/**
	 * Each factory stores its inputs in the arguments Bundle, which the framework keeps when it
	 * recreates the fragment, and onCreate reads them back under the same keys. A key that a
	 * factory leaves out reads back as null.
	 */
	public static DialogFragmentBasic newInstance(DialogFragmentBasic.DialogType type, String message, String okStr, String cancelStr) {
		DialogFragmentBasic f = new DialogFragmentBasic();

		Bundle args = new Bundle();
		args.putInt("dialogType", type.getValue());
		args.putString("message", message);
		args.putString("okStr", okStr);
		args.putString("cancelStr", cancelStr);
		f.setArguments(args);
		
		return f;
	}

	public static DialogFragmentBasic newInstance(DialogFragmentBasic.DialogType type, String message) {
		DialogFragmentBasic f = new DialogFragmentBasic();

		Bundle args = new Bundle();
		args.putInt("dialogType", type.getValue());
		args.putString("message", message);
		f.setArguments(args);
		
		return f;
	}

	/**
	 * The spannable goes under its own key and message stays unset, so onCreate reads message as
	 * null.
	 */
	public static DialogFragmentBasic newInstance(DialogFragmentBasic.DialogType type, Spannable spannable) {
		DialogFragmentBasic f = new DialogFragmentBasic();

		Bundle args = new Bundle();
		args.putInt("dialogType", type.getValue());
		args.putCharSequence("spannable", spannable);
		f.setArguments(args);

		return f;
	}

	public static DialogFragmentBasic newInstance(DialogFragmentBasic.DialogType type, Spannable spannable, String okStr) {
		DialogFragmentBasic f = new DialogFragmentBasic();

		Bundle args = new Bundle();
		args.putInt("dialogType", type.getValue());
		args.putCharSequence("spannable", spannable);
		args.putString("okStr", okStr);
		f.setArguments(args);

		return f;
	}


	/**
	 * Called once the OK button has dismissed the dialog, after the delay in onClickOKListener.
	 */
	public interface OnOKClickListener
	{
		void onDialogOKClick();
	}
	
	/**
	 * The click handler checks this field when the button is pressed and reads it again when the
	 * delayed call runs.
	 */
	public void setOKListener(OnOKClickListener listener)
	{
		this.parentOKListener = listener;
	}
	
	public interface OnCancelClickListener
	{
		void onDialogCancelClick();
	}
	
	public void setCancelListener(OnCancelClickListener listener)
	{
		this.parentCancelListener = listener;
	}

	/**
	 * Static handle on the text field of the dialog inflated most recently. Each onCreateView
	 * replaces it.
	 */
	public static EditText _editText=null;
	private TextView messageTextView;

	/**
	 * These fields are filled in onCreate from the arguments and read by onCreateView, which the
	 * framework calls later.
	 */
	private DialogType dialogType;
	private String message;
    private Spannable spannable;
	private String okStr;
	private String cancelStr;
	private OnOKClickListener parentOKListener=null;
	private OnCancelClickListener parentCancelListener=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Runs on every creation, including recreation by the framework, so the static reference
		// always follows the newest instance.
		dialogBasic = this;
		// The dialog is built from the style and theme before onCreateView runs, so the frameless
		// translucent fullscreen style is set here.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		// Back and outside touches do not close the dialog. The only way out here is the OK or
		// Cancel button, or the caller dismissing it.
		this.setCancelable(false);
		// getArguments() must be non-null here, so instances need to come from a newInstance
		// factory. An instance built with the bare constructor has no arguments and throws on this
		// line.
		this.dialogType = DialogType.forValue(getArguments().getInt("dialogType"));
		this.message =getArguments().getString("message");
        // Null for the String factories, because they never set this key.
        this.spannable =(Spannable) getArguments().getCharSequence("spannable");
		this.okStr = getArguments().getString("okStr");
		// For example, the two-argument String factory sets no okStr, so the label becomes the
		// str_OK resource.
		if ( this.okStr == null )
			this.okStr = getString(R.string.str_OK);
		// The same null fallback applies to the Cancel label, using str_CANCEL.
		this.cancelStr = getArguments().getString("cancelStr");
		if ( this.cancelStr == null )
			this.cancelStr = getString(R.string.str_CANCEL);
	}

	private boolean isWarningMessage( String message)
	{
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        View v = inflater.inflate(R.layout.alert_dialog, container, false);
		
		TextView okTextView = v.findViewById(R.id.okText);
		
		TextView cancelTextView = v.findViewById(R.id.cancelText);

		// The labels come from onCreate, where any null ones were already given their defaults.
		okTextView.setText(this.okStr);
		cancelTextView.setText(this.cancelStr);
		okTextView.setOnClickListener(onClickOKListener);
		cancelTextView.setOnClickListener(onClickCancelListener);
		
		
		_editText = v.findViewById(R.id.editText);
		// Spannable-based instances show their spannable, spans kept; the others their message.
		_editText.setText(this.spannable != null ? this.spannable : this.message);
		// Puts focus on the text field once it holds the dialog's text.
		_editText.requestFocus();
		
		return v;
	}
	
	// Dismisses the dialog, then notifies the OK listener after a short delay.
	private View.OnClickListener onClickOKListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			// Dismiss comes first. The listener is posted 100 ms later on a Handler created here
			// on the UI thread, where click callbacks run. It therefore runs outside this click
			// callback, after the dismiss has been queued.
			dismiss();
			if (DialogFragmentBasic.this.parentOKListener != null)
			{
				new Handler().postDelayed(new Runnable(){
					public void run()
					{
						// Runs on the UI thread because the Handler is bound to the looper of the
						// thread that created it.
						DialogFragmentBasic.this.parentOKListener.onDialogOKClick();
					}
				}, 100);
			}
		}
		
	};
	
	/**
	 * Mirror of the OK handler for the Cancel button and its listener, with the same dismiss first
	 * and 100 ms delay.
	 */
	private View.OnClickListener onClickCancelListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			dismiss();
			// With no cancel listener set, for example from a confirm helper, a press only
			// dismisses the dialog.
			if (DialogFragmentBasic.this.parentCancelListener != null)
			{
				new Handler().postDelayed(new Runnable(){
					public void run()
					{
						DialogFragmentBasic.this.parentCancelListener.onDialogCancelClick();
					}
				}, 100);
			}
		}
		
	};

}
