/*
 * Shows the activities that accept a plain-text ACTION_SEND carrying the share subject and text,
 * followed by the custom actions in pendingActions, and starts whichever entry is tapped. A system
 * entry is sent an explicit copy of the share intent, except one share activity matched by class
 * name, which is replaced by an intent to a stored targetClass carrying link, text and subject as
 * extras. A custom entry starts its own intent unchanged.
 */
package com.ixneren.common.android;

import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class FilteredActionChooserBase extends ListActivity {
  String shareSubject;
  protected String shareText;
  protected String shareLink;
  private ChooserAdapter actionAdapter;
  ActivityLaunchInfo facebookShare;
  /**
   * Read only in onCreate, so actions added afterwards do not appear in the list.
   */
  List pendingActions = new ArrayList();

  /**
   * Lists the system's plain-text share targets, then the pending custom actions.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    List items = new ArrayList();
    // buildShareIntent makes a new intent on each call, so the one queried here is not the one
    // later started.
    for (ResolveInfo info : getPackageManager().queryIntentActivities(buildShareIntent(), 0)) {
      items.add(new ChooserItem(ChooserItemType.SYSTEM_ACTION, info));
    }
    for (Object action : pendingActions) {
      items.add(new ChooserItem(ChooserItemType.CUSTOM_ACTION, action));
    }
    actionAdapter = new ChooserAdapter(this, items);
    setListAdapter(actionAdapter);
  }

  // Builds a new plain-text share intent with the subject and text.
  private Intent buildShareIntent() {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
    intent.putExtra(Intent.EXTRA_TEXT, shareText);
    return intent;
  }

  @Override
  protected void onListItemClick(ListView l, View v, int position, long id) {
    ChooserItem actionItem = (ChooserItem) actionAdapter.getItem(position);
    Intent sendIntent; 
    if (actionItem.getType() == ChooserItemType.SYSTEM_ACTION) {
      ResolveInfo resolveInfo = actionItem.getResolveInfo();
      if (resolveInfo.activityInfo.name.equals("com.facebook.katana.ShareLinkActivity")) {
        sendIntent = new Intent(this, facebookShare.targetClass);
        // Extras keys s, m and n carry the link, text and subject.
        sendIntent.putExtra("s", shareLink);
        sendIntent.putExtra("m", shareText);
        sendIntent.putExtra("n", shareSubject);
      } else {
        sendIntent = buildShareIntent();
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // The system handlers all take a class-name.
        sendIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
      }
    } else {
      sendIntent = actionItem.getCustomAction().intent;
    }
    // RESULT_OK is set before the chosen activity starts.
    setResult(RESULT_OK);
    startActivity(sendIntent);
  }
}
