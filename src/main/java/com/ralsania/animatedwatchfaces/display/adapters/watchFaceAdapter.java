/*
 * Builds list rows of watch face previews from a list of watchFace items, reusing recycled rows
 * through a holder kept in each row's tag. A glow marks free faces while the shared dataManager
 * says the app is unpaid.
 */
package com.ralsania.animatedwatchfaces.display.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ralsania.animatedwatchfaces.R;
import com.ralsania.animatedwatchfaces.framework.data.watchFace;
import com.ralsania.animatedwatchfaces.framework.data.watchFaceViewHolder;
import com.ralsania.animatedwatchfaces.framework.managers.dataManager;

import java.util.ArrayList;

public class watchFaceAdapter extends ArrayAdapter<watchFace> {
	
	/**
	 * The same list given to the ArrayAdapter parent; getView reads from this reference directly.
	 */
	private ArrayList<watchFace> items;
	private Context mContext;
	private LayoutInflater mInflater;
	
	public watchFaceAdapter(final Context context, final int textViewResourceId, ArrayList<watchFace> _items) {
		super(context, textViewResourceId,_items);
		this.items = _items;
		mContext  = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		
		watchFaceViewHolder holder = null;
		// A new row is inflated and its two image views are cached in a holder; recycled rows
		// reuse the holder from their tag, so the findViewById lookups run only once per row.
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.row_preview, null);
			holder = new watchFaceViewHolder();
			holder.preview = (ImageView)convertView.findViewById(R.id.preview);
			holder.glow = (ImageView)convertView.findViewById(R.id.glow);
			convertView.setTag(holder);
		}else{
			holder = (watchFaceViewHolder) convertView.getTag();
		}
		// Recycled holders are overwritten each time, so the stored position always matches the
		// row's current item.
		holder.mPosition = position;
		
		watchFace preview = null;
		// With a null list the preview stays null and the row's image is cleared below.
		if(items != null)preview = items.get(position);
		if(preview != null){
			holder.preview.setImageResource(preview.previewId);
			// The glow shows only for free faces while the app is unpaid, e.g. a free face after
			// unlocking gets an invisible glow.
			if(preview.free && !dataManager.getInstance().isPaidApplication){
				holder.glow.setVisibility(View.VISIBLE);
			}else{
				holder.glow.setVisibility(View.INVISIBLE);
			}
		} else {
			// Resource id 0 clears the image, so a recycled row does not keep showing the previous
			// face.
			holder.preview.setImageResource(0);
		}
		
		return convertView;
	}
}
