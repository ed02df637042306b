/*
 * Shows a list of Mp3ObjectClass entries, one row each with the entry's file name on a white
 * background. getView inflates the songs_list_adapter layout for new rows and stores a ViewHolder
 * in the row's tag so recycled rows skip the lookups.
 */
package co.in.fenvomex.ringmyphone;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class Mp3AdapterFile extends ArrayAdapter<Mp3ObjectClass> {

	Activity activity;
	/**
	 * Holds the same list passed to the superclass, so ArrayAdapter's count and getView's lookup
	 * read one list.
	 */
	ArrayList<Mp3ObjectClass> arrayList = null;

	public Mp3AdapterFile(Activity act, int resourceId,
			ArrayList<Mp3ObjectClass> arrayList_mp3) {
		super(act, resourceId, arrayList_mp3);
		activity = act;
		arrayList = arrayList_mp3;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View row = convertView;
		final ViewHolder viewHolder;
		// A recycled row already carries its ViewHolder in the tag, which avoids repeating the
		// findViewById lookups.
		if (row == null) {
			LayoutInflater inflater = ((LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			// With a null parent, the layout's root layout_* attributes are not applied.
			row = inflater.inflate(R.layout.songs_list_adapter, null);

			viewHolder = new ViewHolder();
			viewHolder.txt_SongName = (TextView) row
					.findViewById(R.id.txt_SongName);
			viewHolder.text_viewcontainer = (LinearLayout) row
					.findViewById(R.id.text_viewcontainer);

			row.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) row.getTag();
		}

		Mp3ObjectClass mp3Obj = arrayList.get(position);

		// A null entry leaves a recycled row showing the previous song's name, since nothing is
		// reset.
		if (mp3Obj != null) {
			try {
				viewHolder.txt_SongName.setText(mp3Obj.getFileName());
				viewHolder.text_viewcontainer.setBackgroundColor(Color.WHITE);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return row;
	}

	public static class ViewHolder {
		public LinearLayout text_viewcontainer;
		public TextView txt_SongName;
	}
}
