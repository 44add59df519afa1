/*
 * Shows ChannelItem entries for a channel editor. Callers can mark one position as selected,
 * append an item or remove the selected one, and each of these refreshes the list. getView
 * inflates a fresh channel_item view on every call. It blanks the text of the selected position
 * and, when editing is off, of the last position, which also gets a dashed background.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.ChannelItem;

import java.util.List;

public final class ChannelAdapter extends BaseAdapter {
	boolean editable = true;
	public List<ChannelItem> channels;
	private Context context;

	public ChannelAdapter(Context context, List<ChannelItem> channels) {
		this.context = context;
		this.channels = channels;
	}

	/**
	 * Returns null only when the list is null or empty; otherwise an out-of-range index throws
	 * from List.get.
	 */
	public final ChannelItem getChannel(int index) {
		if (((channels == null) || (channels.size() == 0)))
			return null;
		return channels.get(index);
	}

	/**
	 * -1 means no selection; removeSelectedChannel needs a real index here, since List.remove(-1)
	 * throws IndexOutOfBoundsException.
	 */
	public int selectedIndex = -1;

	/*
	 * 删除频道列表中的一项
	 */
	public final void removeSelectedChannel() {
		channels.remove(selectedIndex);
		selectedIndex = -1;
		notifyDataSetChanged();
	}

	/*
	 * 添加新的频道
	 */
	public final void addChannel(ChannelItem item) {
		channels.add(item);
		notifyDataSetChanged();
	}

	/**
	 * Does not refresh the list; the change shows on the next redraw.
	 */
	public final void setEditable(boolean editable) {
		this.editable = editable;
	}

	public final void setSelectedIndex(final int selectedIndex) {
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return channels == null ? 0 : channels.size();
	}

	@Override
	public final Object getItem(int position) {
		return getChannel(position);
	}

	@Override
	public final long getItemId(int id) {
		return id;
	}
	private TextView itemText;


	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused, so every call inflates and looks up the views anew.
		View view = LayoutInflater.from(context).inflate(R.layout.channel_item, null);
		itemText = (TextView) view.findViewById(R.id.text_item);
		ChannelItem channel = getChannel(position);
		itemText.setText(channel.getName());
		if (!editable && (position == (channels.size() - 1))) {
			itemText.setText("");

			itemText.setBackgroundResource(R.drawable.m_white_square_radius_grayb4_dash_s);
		}
		if (selectedIndex == position) {
			itemText.setText("");
		}
		return view;
	}
}
