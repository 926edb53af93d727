package com.zentelio.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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

	@Before
	public void setUp()
	{
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private DialogFragmentBasic shown()
	{
		ShadowLooper.idleMainLooper();
		return (DialogFragmentBasic) activity.getFragmentManager().findFragmentByTag("dialog");
	}

	@Test
	public void basicAlertShowsItsMessage()
	{
		DialogFragmentBasic.showBasicAlertMessage(activity, "Hello");
		DialogFragmentBasic dialog = shown();
		assertTrue(dialog.getDialog().isShowing());
		assertEquals("Hello", DialogFragmentBasic._editText.getText().toString());
	}
}
