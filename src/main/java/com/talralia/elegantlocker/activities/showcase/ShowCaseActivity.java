/*
 * Lets the user pick one thumbnail from a list and returns its row position to the caller.
 * Subclasses supply parallel arrays of drawable and string resource IDs, plus the index stored in
 * settings. The adapter marks that stored index until a row is tapped, then marks the tapped row.
 * Yes returns RESULT_OK with the position in "selected", and No returns RESULT_CANCELED.
 */
package com.talralia.elegantlocker.activities.showcase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talralia.elegantlocker.R;

public abstract class ShowCaseActivity extends Activity {

	private Button mButtonYes;
	private Button mButtonNo;
	private ListView mListViewThumbs;
	/**
	 * -1 means no tap yet, so pressing Yes before any tap returns -1 in "selected", not the stored
	 * index.
	 */
	private int mCurrentSelected = -1;
	private ThumbsListAdapter mThumbsListAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_showcase);
		
		mButtonYes = (Button) findViewById(R.id.buttonYes);
		mButtonNo = (Button) findViewById(R.id.buttonNo);
		mListViewThumbs = (ListView) findViewById(R.id.listViewThumbs);
		
		mThumbsListAdapter = new ThumbsListAdapter(getImageResources(), getImageNames());
		
		mListViewThumbs.setAdapter(mThumbsListAdapter);
		mListViewThumbs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				mCurrentSelected = position;
				// Both calls redraw the visible rows, so getView moves the check mark to the
				// tapped position.
				mThumbsListAdapter.notifyDataSetChanged();
				mListViewThumbs.invalidateViews();
			}
		});
		
		mButtonYes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent result = new Intent();
				result.putExtra("selected", mCurrentSelected);
				setResult(Activity.RESULT_OK, result);
				finish();
			}
		});
		
		mButtonNo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setResult(Activity.RESULT_CANCELED);
				finish();
				
			}
		});
	}

	private class ThumbsListAdapter extends BaseAdapter {
		/**
		 * getCount uses this array's length, so the names array must be at least as long, or
		 * getView throws ArrayIndexOutOfBoundsException.
		 */
		private int[] mThumbIDs;
		private int[] mThumbsNames;
		private LayoutInflater mInflater = LayoutInflater.from(getApplicationContext());

		public ThumbsListAdapter(int[] bgID, int[] names) {
			mThumbIDs = bgID;
			mThumbsNames = names;
		}

		@Override
		public int getCount() {
			return mThumbIDs.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows reuse the ViewHolder kept in their tag, which skips the findViewById
			// lookups.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.layout_showcase_item, null);
				holder = new ViewHolder();
				holder.thumb = (ImageView) convertView.findViewById(R.id.imageViewThumb);
				holder.name = (TextView) convertView.findViewById(R.id.textViewName);
				holder.check = (ImageView) convertView.findViewById(R.id.imageViewCheck);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Until the user picks an item, mark the one stored in the settings
			int selected;
			// getCurrentSelected is queried on every row draw until a tap; for example, a stored
			// value of 2 checks the third row.
			if (mCurrentSelected == -1) {
				selected = getCurrentSelected();
			} else {
				selected = mCurrentSelected;
			}
			
			if (position == selected) {
				holder.check.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the check's space in the row layout.
				holder.check.setVisibility(View.INVISIBLE);
			}							
			
			holder.thumb.setImageResource(mThumbIDs[position]);
			holder.name.setText(getString(mThumbsNames[position]));
			return convertView;
		}
	}
	
	static class ViewHolder {
		ImageView thumb;
		TextView name;
		ImageView check;
	}

	protected abstract int[] getImageResources();
	protected abstract int[] getImageNames();
	protected abstract int getCurrentSelected();
}
