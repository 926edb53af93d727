/*
 * Robolectric tests that drive DialogFragmentBasic's static show methods against a bare Activity
 * and inspect the fragment registered under the "dialog" tag. Each test shows a dialog, idles the
 * main looper so the pending fragment transaction runs, then reads the dialog's views or the
 * fragment manager. Two counters record listener calls, so the timing test can tell exactly when
 * OK and Cancel fire.
 */
package com.zentelio.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.neezen.taptank.R;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogFragmentBasicTest
{
	private Activity activity;
	/**
	 * JUnit builds a new test instance per test, so both counters start at zero in every test.
	 */
	private int okClicks;
	private int cancelClicks;
	private final DialogFragmentBasic.OnOKClickListener okListener = new DialogFragmentBasic.OnOKClickListener() {
		public void onDialogOKClick() { okClicks++; }
	};
	private final DialogFragmentBasic.OnCancelClickListener cancelListener = new DialogFragmentBasic.OnCancelClickListener() {
		public void onDialogCancelClick() { cancelClicks++; }
	};

	@Before
	public void setUp()
	{
		// setup() takes the activity through create, start and resume, so its fragment manager can
		// commit transactions.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private DialogFragmentBasic shown()
	{
		// Fragment commits run later on the main looper, so without idling it first the tag lookup
		// would find nothing.
		ShadowLooper.idleMainLooper();
		return (DialogFragmentBasic) activity.getFragmentManager().findFragmentByTag("dialog");
	}

	private String text(DialogFragmentBasic dialog, int id)
	{
		// Only valid after shown(), once the dialog's view exists.
		return ((TextView) dialog.getView().findViewById(id)).getText().toString();
	}

	private int dialogCount()
	{
		int count = 0;
		// Counts every fragment tagged "dialog", unlike findFragmentByTag, so the transaction test
		// can detect a second dialog added beside the first.
		for (Fragment fragment : activity.getFragmentManager().getFragments())
			if ("dialog".equals(fragment.getTag()))
				count++;
		return count;
	}

	@Test
	public void basicAlertShowsItsMessage()
	{
		DialogFragmentBasic.showBasicAlertMessage(activity, "Hello");
		DialogFragmentBasic dialog = shown();
		assertTrue(dialog.getDialog().isShowing());
		assertEquals("Hello", DialogFragmentBasic._editText.getText().toString());
	}

	@Test
	public void spannableAlertShowsItsTextWithItsSpan()
	{
		SpannableString spannable = new SpannableString("Red alert");
		spannable.setSpan(new ForegroundColorSpan(0xFFFF0000), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		DialogFragmentBasic.showBasicAlertMessage(activity, spannable);
		shown();
		assertEquals("Red alert", DialogFragmentBasic._editText.getText().toString());
		// One span across the whole text proves the styling survived, not just the characters.
		assertEquals(1, DialogFragmentBasic._editText.getText().getSpans(0, 9, ForegroundColorSpan.class).length);
	}

	@Test
	public void decisionDialogShowsItsLabelsElseTheDefaults()
	{
		DialogFragmentBasic.showDecisionAlertMessage(activity, "Buy?", "Yes", "No", null, null);
		DialogFragmentBasic dialog = shown();
		assertEquals("Yes", text(dialog, R.id.okText));
		assertEquals("No", text(dialog, R.id.cancelText));

		// Null labels make the dialog fall back to "OK" and "Cancel".
		DialogFragmentBasic.showDecisionAlertMessage(activity, "Buy?", null, null, null, null);
		dialog = shown();
		assertEquals("OK", text(dialog, R.id.okText));
		assertEquals("Cancel", text(dialog, R.id.cancelText));
	}

	@Test
	public void eachButtonClosesTheDialogThenNotifiesItsListener100msLater()
	{
		DialogFragmentBasic dialog = DialogFragmentBasic.showDecisionAlertMessage2(activity, "Go?", okListener, cancelListener);
		ShadowLooper.idleMainLooper();
		dialog.getView().findViewById(R.id.okText).performClick();
		// At 99 ms the dialog is already removed but the listener has not run; the next 1 ms
		// reaches the 100 ms mark, where okClicks becomes 1.
		ShadowLooper.idleMainLooper(99, TimeUnit.MILLISECONDS);
		assertFalse(dialog.isAdded());
		assertNull(activity.getFragmentManager().findFragmentByTag("dialog"));
		assertEquals(0, okClicks);
		ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
		assertEquals(1, okClicks);

		dialog = DialogFragmentBasic.showDecisionAlertMessage2(activity, "Go?", okListener, cancelListener);
		ShadowLooper.idleMainLooper();
		dialog.getView().findViewById(R.id.cancelText).performClick();
		ShadowLooper.idleMainLooper(99, TimeUnit.MILLISECONDS);
		assertFalse(dialog.isAdded());
		assertEquals(0, cancelClicks);
		ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
		assertEquals(1, cancelClicks);
		// OK still counts 1, so the Cancel click notified only its own listener.
		assertEquals(1, okClicks);
	}

	@Test
	public void transactionKeepsOnlyTheNewestDialogWhileWithoutOneAddsBesideIt()
	{
		DialogFragmentBasic.showBasicAlertMessage2(activity, "first", null);
		shown();
		DialogFragmentBasic newest = DialogFragmentBasic.showDecisionAlertMessage2(activity, "second", null, null);
		assertSame(newest, shown());
		assertEquals(1, dialogCount());

		// With the false flag the third dialog joins the second instead of replacing it, giving a
		// count of 2.
		DialogFragmentBasic.showBasicAlertMessage(activity, "third", null, false);
		shown();
		assertEquals(2, dialogCount());
	}

	@Test
	public void dialogTypeForValue()
	{
		assertSame(DialogFragmentBasic.DialogType.Type_Confirm, DialogFragmentBasic.DialogType.forValue(0));
		assertSame(DialogFragmentBasic.DialogType.Type_Decision, DialogFragmentBasic.DialogType.forValue(1));
		// Only 0 and 1 map to a type; 2 yields null rather than an exception.
		assertNull(DialogFragmentBasic.DialogType.forValue(2));
	}
}
