/*
 * register builds the provider through Robolectric under the given authority, so content resolver
 * queries for that authority reach it, and then stores the columns and rows on it. query ignores
 * all its arguments, and the write methods do nothing.
 */
package com.talralia.elegantlocker.environment;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * A phone provider for tests: every query answers the same rows.
 */
public class RowsProvider extends ContentProvider {

	private String[] mColumns;
	private Object[][] mRows;

	/**
	 * The fields are set only here, after create, so query needs register to have run first. Each
	 * row must have one value per column, or MatrixCursor.addRow throws.
	 */
	public static void register(String authority, String[] columns, Object[]... rows) {
		RowsProvider provider = Robolectric.buildContentProvider(RowsProvider.class).create(authority).get();
		provider.mColumns = columns;
		provider.mRows = rows;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(mColumns);
		for (Object[] row : mRows) {
			cursor.addRow(row);
		}
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
