/*
 * Backs a list or grid of shelf items with a list of ItemModel. For each position, getView
 * inflates a cover layout, shows the item's IconID as the image and tags the view with its model.
 * The adapter keeps the caller's list object itself, so both AppendBook and outside changes to
 * that list appear once the view refreshes.
 */
package com.ixleto.yw.shelf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixleto.yw.R;
import com.ixleto.yw.shelf.model.ItemModel;
import com.ixleto.yw.util.LogHelp;

import java.util.ArrayList;

public class ShelfAdapter extends BaseAdapter {

	Context context = null;

	ArrayList<ItemModel> lstBook = new ArrayList<ItemModel>();

	public ShelfAdapter(Context ctx, ArrayList<ItemModel> lst) {
		this.context = ctx;
		this.lstBook = lst;
	}

	/**
	 * Inserts the new items before the current last element, so that element stays at the end. The
	 * list must not be empty: index size()-1 would be -1 and addAll would throw
	 * IndexOutOfBoundsException.
	 */
	public void AppendBook(ArrayList<ItemModel> lst) {
		// 插入到最后一项之前
		this.lstBook.addAll(this.lstBook.size() - 1, lst);

	}

	@Override
	public int getCount() {
		return this.lstBook.size();
	}

	@Override
	public Object getItem(int position) {
		ItemModel mdl = null;
		if (this.lstBook != null) {
			if (position <= this.lstBook.size() - 1) {
				mdl = this.lstBook.get(position);
			}
		}
		return mdl;
	}

	/**
	 * Searches the list in order and compares CataID ignoring case. Returns the first match, or
	 * null when nothing matches.
	 */
	public Object getItem(String strID) {
		ItemModel mdl = null;
		if (this.lstBook != null) {
			for (int i = 0; i < this.lstBook.size(); i++) {
				ItemModel tmp = this.lstBook.get(i);
				if (tmp.CataID.equalsIgnoreCase(strID)) {
					mdl = tmp;
					break;
				}
			}
		}
		return mdl;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			LayoutInflater inflat = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflat.inflate(
					R.layout.shelf_bookadapter_layout, null);
			ItemModel mdl = this.lstBook.get(position);

			ImageView img = (ImageView) convertView

			.findViewById(R.id.shelf_bookadpt_img_cover);
			
			img.setImageResource(mdl.IconID);
			
			
			convertView.setTag(mdl);

		} catch (Exception e) {
			LogHelp.writeLog(e);
		}
		return convertView;
	}

}
