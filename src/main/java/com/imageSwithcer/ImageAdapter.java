package com.imageSwithcer;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.e.PrefsHelper;

/**
 * 论坛首页轮播图的适配器. It shows the home images cached as bbshome_top_sw0, 1, ... over and
 * over: position p shows image p modulo the number of images, so the gallery can keep scrolling on.
 */
public class ImageAdapter extends BaseAdapter {
	private Context context;
	private PrefsHelper prefs;

	public ImageAdapter(Context context) {
		this.context = context;
		this.prefs = new PrefsHelper(context);
	}

	// 已缓存的图片数
	private int imageCount() {
		int n = 0;
		while (prefs.getString("bbshome_top_sw" + n, "").length() > 0) {
			n++;
		}
		return n;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return Integer.valueOf(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(context);
		int count = imageCount();
		if (count > 0) {
			String path = prefs.getString("bbshome_top_sw" + (position % count), "");
			imageView.setImageBitmap(BitmapFactory.decodeFile(path));
		}
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return imageView;
	}
}
