package com.ixneren.common.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter for the contents of the action chooser. The contents include both system activities and custom
 * actions. The adapter fills in the icon and label of each item.
 */
class ChooserAdapter extends ArrayAdapter {
	PackageManager packageManager;
	FilteredActionChooserBase chooser;

	/**
	 * Reuses convertView when given; new rows are inflated from itemLayoutId with no parent. Any
	 * type other than SYSTEM_ACTION is treated as a custom action, whose resultCode is used as a
	 * drawable resource id.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater =  (LayoutInflater)chooser.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
			convertView = inflater.inflate(chooser.facebookShare.itemLayoutId, null);  
		}

		ChooserItem item = (ChooserItem)getItem(position);
		
		ImageView iconView = (ImageView)convertView.findViewById(chooser.facebookShare.iconViewId);
		TextView labelView = (TextView)convertView.findViewById(chooser.facebookShare.labelViewId);
		
		if (item.getType() == ChooserItemType.SYSTEM_ACTION) {
			ResolveInfo resolveInfo = item.getResolveInfo();
			iconView.setImageDrawable(resolveInfo.loadIcon(packageManager));
			labelView.setText(resolveInfo.loadLabel(packageManager));
		} else { 
			ActivityResultInfo action = item.getCustomAction();
			iconView.setImageDrawable(chooser.getResources().getDrawable(action.resultCode));
			labelView.setText(action.label);
		}
		return convertView;
	}

	/**
	 * Resource 0 is passed, since getView is overridden and inflates its own layout.
	 */
	ChooserAdapter(FilteredActionChooserBase chooser, List items) {
		super(chooser, 0, items);
		this.chooser = chooser;
		packageManager = chooser.getPackageManager();
	}
}
