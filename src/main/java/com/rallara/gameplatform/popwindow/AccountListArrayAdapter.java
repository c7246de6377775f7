/*
 * Shows account-name strings as plain black TextView rows, sizing the text and vertical padding
 * from the one pixel size given at construction.
 */
package com.rallara.gameplatform.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 帐号下拉列表，每行一个 TextView
 */
public class AccountListArrayAdapter extends ArrayAdapter<String> {
	private float textPx;

	public AccountListArrayAdapter(Context context, float textPx, ArrayList<String> accounts) {
		super(context, 0, accounts);
		this.textPx = textPx;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; the cast holds because this getView only ever creates
		// TextViews.
		TextView textView = convertView == null ? new TextView(getContext()) : (TextView) convertView;
		textView.setText(getItem(position));
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textPx);
		// Half the text size goes above and below each row, e.g. 24 px text gives 12 px padding.
		textView.setPadding(0, (int) (textPx / 2), 0, (int) (textPx / 2));
		return textView;
	}
}
