/*
 * Lists the installed applications that have a launch intent and returns the package name of the
 * one the user taps to the calling activity. onCreate queries every installed application and
 * hands that list to AppsListAdapter. The adapter drops packages with no launch intent and writes
 * the filtered list back into mPackages. The click listener then reads mPackages by row position,
 * so it depends on the adapter having replaced the list before any click arrives. The choice comes
 * back through setResult, with SHORTCUT_SELECTED as the result code and the package name under the
 * "packagename" extra.
 */
package com.talralia.elegantlocker.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talralia.elegantlocker.R;
import com.talralia.elegantlocker.utils.SMLog;

import java.util.ArrayList;
import java.util.List;

public class AppChooserActivity extends Activity {
	private ListView mListViewApps;
	private PackageManager pm;
	/**
	 * Passed to setResult as the result code only when a row is tapped, so it marks a real
	 * selection.
	 */
	public static int SHORTCUT_SELECTED = 101; 
	/**
	 * Starts as the full installed list and is replaced by the adapter's filtered list in the
	 * adapter constructor, so row positions index into the filtered list.
	 */
	private List<ApplicationInfo> mPackages;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appchooser_activity);
		
		mListViewApps = (ListView) findViewById(R.id.listViewApps);
		
		pm = getPackageManager();
		mPackages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
		AppsListAdapter adapter = new AppsListAdapter(mPackages);
		
		mListViewApps.setAdapter(adapter);
		mListViewApps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				// arg2 is the row position; it matches mPackages only because the adapter
				// constructor made mPackages the same list the rows show.
				intent.putExtra("packagename", mPackages.get(arg2).packageName);
				setResult(SHORTCUT_SELECTED, intent);
				finish();
			}
		});
		
	}
	
	private class AppsListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<ApplicationInfo> packages = new ArrayList<ApplicationInfo>();
		
        public AppsListAdapter(List<ApplicationInfo> pkg) {
        	// Filtering runs once here, so apps installed or removed while the screen is open are
        	// not reflected.
        	mInflater = LayoutInflater.from(getApplicationContext());
        	// Only keep applications that can be launched
        	for(ApplicationInfo app: pkg) {
    			// getLaunchIntentForPackage returns null for a package with no launchable entry;
    			// those packages are logged and left out.
    			Intent intent = pm.getLaunchIntentForPackage(app.packageName);
    			if(intent != null) packages.add(app);
    			else {
    				SMLog.logError("Excluding "+app.packageName);
    			}
    		}
        	mPackages = packages;
        }

		@Override
		public int getCount() {
			return packages.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup arg2) {
			if(convertView == null) 
			{
				convertView = mInflater.inflate(R.layout.appchooser_activity_list_item, null);
				ViewHolder holder = new ViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.imageViewIcon);
                holder.name = (TextView) convertView.findViewById(R.id.textViewAppName);
                convertView.setTag(holder);
			}
			// The holder's views are refilled on every call because a recycled convertView still
			// shows the previous row's icon and label.
			ViewHolder holder = (ViewHolder) convertView.getTag();
			ApplicationInfo app = this.packages.get(pos);
			// Icon and label are loaded through PackageManager each time a row is bound; nothing
			// is cached.
			Drawable icon = app.loadIcon(pm);
            holder.icon.setImageDrawable(icon);
            holder.name.setText(app.loadLabel(pm));
            
			return convertView;
		}
		
	}
	
	static class ViewHolder {
        ImageView icon;
        TextView name;
    }

}
