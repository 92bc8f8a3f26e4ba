/*
 * Shows a list of image file paths as ViewPager pages, one ImageView per path. instantiateItem
 * loads each file through getBitmap and adds the view to the pager, and destroyItem removes it and
 * recycles its bitmap. The view itself is the page key, so isViewFromObject compares by identity.
 */
package com.ab.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class ImgViewPagerAdapter extends PagerAdapter {
	private Context mContext = null;
	private ArrayList<String> mListViews = null;
	private HashMap<Integer, String> mViews = null;

	public ImgViewPagerAdapter(Context context, ArrayList<String> listViews) {
		this.mContext = context;
		this.mListViews = listViews;
		mViews = new HashMap<Integer, String>();
	}

	@Override
	public int getCount() {
		// One page per path.
		return mListViews.size();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View v = null;
		try {
			String strImgPath = mListViews.get(position);
			
			ImageView imageView = new ImageView(mContext);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			// A null bitmap, from an unreadable file, leaves the page blank.
			Bitmap bitmap = getBitmap(strImgPath);
			imageView.setImageBitmap(bitmap);
			v = imageView;
			if (v != null) {
				((ViewPager) container).addView(v);
			}
		
		} catch (Exception ex) {

		}
		// Stays null if any step threw, for example on a position outside the list.
		return v;
	}
	
	public Bitmap getBitmap(String strPath){
		Bitmap bitmap = null;
		try{
			File file = new File(strPath);
			FileInputStream fin = new FileInputStream(file);
			// The buffer is sized from available() and filled by one read call.
			int length = fin.available();

			byte[] picData = new byte[length];
			fin.read(picData);
			fin.close();
			// Returns null when the bytes are not a decodable image.
			bitmap = BitmapFactory.decodeByteArray(picData, 0, picData.length);
		}catch(Exception e){
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
		ImageView imageView = (ImageView) object;
		if(imageView != null){
			// The cast holds because setImageBitmap installs a BitmapDrawable.
			BitmapDrawable bmpDraw = (BitmapDrawable) imageView.getDrawable();
			// Detaching the bitmap before recycling keeps the view from drawing a recycled bitmap.
			imageView.setImageBitmap(null);
			Bitmap bmBitmap = bmpDraw.getBitmap();
			if(bmBitmap != null){
				bmBitmap.recycle();
			}
		}
	}

	@Override
	public int getItemPosition(Object object) {
		/**
		 * 如果不希望viewpager缓存view，可让getItemPosition返回const
		 * PagerAdater.POSITION_NONE 
		 */
		return POSITION_NONE;
	}

	
}
