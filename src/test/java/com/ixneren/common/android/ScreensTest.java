/*
 * Robolectric tests that drive the share chooser and the title helper through real activity
 * lifecycles. The Share subclass fills the chooser's fields, and addShareTarget registers fake
 * ACTION_SEND targets with the shadow package manager, so Robolectric.setupActivity builds a list
 * from them. Clicking a row is then checked through the next started intent and the activity's
 * result code. The title test runs ActivityTitle twice, once with no view carrying its id and once
 * with one, to show where the text lands in each case.
 */
package com.ixneren.common.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The share chooser and the activity title helper, set up as callers in their package do.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	public static class Share extends FilteredActionChooserBase {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// The fields are set before super.onCreate so they are already in place while the base
			// class's onCreate runs.
			shareSubject = "Reel In";
			shareText = "I caught a pearl";
			shareLink = "http://localhost/reelin";
			// The test below shows that clicking the second target starts targetClass rather than
			// the resolved activity, and puts the link, text and subject in the extras "s", "m"
			// and "n".
			facebookShare = new ActivityLaunchInfo();
			facebookShare.targetClass = Activity.class;
			facebookShare.itemLayoutId = android.R.layout.activity_list_item;
			facebookShare.iconViewId = android.R.id.icon;
			facebookShare.labelViewId = android.R.id.text1;
			super.onCreate(savedInstanceState);
		}
	}

	/**
	 * The ResolveInfo is registered against this exact send intent; nonLocalizedLabel supplies the
	 * row text without needing a string resource.
	 */
	private static void addShareTarget(String packageName, String activity, String label) {
		Intent send = new Intent(Intent.ACTION_SEND).addCategory(Intent.CATEGORY_DEFAULT).setType("text/plain");
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = activity;
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = packageName;
		info.nonLocalizedLabel = label;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, info);
	}

	@Test
	public void chooserListsShareTargetsAndStartsTheChosenOne() {
		addShareTarget("com.mail", "com.mail.Compose", "Mail");
		addShareTarget("com.facebook.katana", "com.facebook.katana.ShareLinkActivity", "Facebook");
		Share chooser = Robolectric.setupActivity(Share.class);
		ListView list = chooser.getListView();
		// The two targets registered above give exactly two rows, with "Mail" first.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Mail", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(android.R.id.icon)).getDrawable());

		// Clicking row 0 starts the resolved component with the subject and text as the standard
		// extras, then sets RESULT_OK.
		list.performItemClick(row, 0, 0);
		Intent sent = shadowOf(chooser).getNextStartedActivity();
		assertEquals("com.mail.Compose", sent.getComponent().getClassName());
		assertEquals("Reel In", sent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("I caught a pearl", sent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());

		// Row 1 is the second registered target, so its click goes through the launch info set up
		// in Share.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent posted = shadowOf(chooser).getNextStartedActivity();
		assertEquals(Activity.class.getName(), posted.getComponent().getClassName());
		assertEquals("http://localhost/reelin", posted.getStringExtra("s"));
		assertEquals("I caught a pearl", posted.getStringExtra("m"));
		assertEquals("Reel In", posted.getStringExtra("n"));
	}

	@Test
	public void titleGoesToTheTitleViewElseTheWindow() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		ActivityTitle title = new ActivityTitle();
		title.activity = activity;
		title.viewIds = new ViewIds();
		// At this point no view in the activity has id 77, so setTitleText can only fall back to
		// the window title.
		title.viewIds.titleViewId = 77;
		title.setTitleText("Shop");
		assertEquals("Shop", activity.getTitle().toString());

		// Once a TextView with id 77 is the content view, the title goes there and the window
		// title stays "Shop".
		TextView titleView = new TextView(activity);
		titleView.setId(77);
		activity.setContentView(titleView);
		title.setTitleResource(com.ixneren.reelin.R.string.app_name);
		assertEquals("Reel In", titleView.getText().toString());
		assertEquals("Shop", activity.getTitle().toString());
	}
}
