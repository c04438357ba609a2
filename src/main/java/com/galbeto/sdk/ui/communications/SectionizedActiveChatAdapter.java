/*
 * Chat adapter that puts a header row before each group of messages sharing a section title from
 * ChatDateFormatter. Header positions are rebuilt whenever setItems replaces the data. Each lookup
 * maps an adapter position back to a data index by counting the headers above it. Header rows use
 * the message_date layout and show the section title.
 */
package com.galbeto.sdk.ui.communications;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ui.adapter.SectionTitleProvider;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SectionizedActiveChatAdapter extends PrivateChatAdapter {

	private RecyclerView.AdapterDataObserver dataObserver;

	/**
	 * Maps each section title to its header's adapter position, kept in the order the titles first
	 * appear.
	 */
	private HashMap<String, Integer> sectionPositions;
	private SectionTitleProvider<ChatEntry> sectionKeyProvider;

	public SectionizedActiveChatAdapter(Context context) {
		super(context);
		dataObserver = new SectionizedChatObserver(this);
		sectionPositions = new LinkedHashMap<String, Integer>();
		sectionKeyProvider = new ChatDateFormatter();
		registerAdapterDataObserver(dataObserver);
	}

	@Override
	public void setItems(List<ChatEntry> items) {
		super.setItems(items);
		rebuildSections();
	}

	final void rebuildSections() {
		sectionPositions.clear();
		// j ends each pass as the number of headers placed before item i
		for (int i = 0, j=0, c = items.size(); i < c; j++, i++) {
			ChatEntry entry = items.get(i);
			String sectionName = sectionKeyProvider.getSectionTitle(entry);
			// A title gets a header only where it first appears, so items with the same title must
			// be next to each other. Example: A and B on one day and C on the next give headers at
			// 0 and 3, with A, B and C at 1, 2 and 4.
			if (!sectionPositions.containsKey(sectionName)) {
				sectionPositions.put(sectionName, i + j);
			} else {
				j--;
			}
		}
	}

	@Override
	protected MessageViewType resolveViewType(int i) {
		// Checking whether this is a header position means a linear scan of the stored values.
		if (sectionPositions.containsValue(i)) {
			return MessageViewType.SECTION_HEADER;
		} else {
			return super.resolveViewType(i);
		}
	}

	private int toDataPosition(int position) {
		int dataPosition = position;
		for (Map.Entry<String, Integer> section : sectionPositions.entrySet()) {
			// Each header above the row shifts it by one. With headers at 0 and 3, adapter
			// position 4 maps to data index 2.
			if (section.getValue() < position) {
				dataPosition--;
			}
		}
		return dataPosition;
	}

	@Override
	protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, MessageViewType viewType) {
		RecyclerView.ViewHolder holder;
		if (viewType == MessageViewType.SECTION_HEADER) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.message_date, parent, false);
			holder = new DateViewHolder(this, itemView);
		} else {
			holder = super.createViewHolder(parent, viewType);
		}

		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		if (resolveViewType(position) == MessageViewType.SECTION_HEADER) {
			// The title is found by matching the position against the stored header positions.
			String sectionTitle = findSectionTitle(position);
			((DateViewHolder)viewHolder).dateView.setText(sectionTitle);
		} else {
			super.onBindViewHolder(viewHolder, position);
		}
	}

	private String findSectionTitle(int position) {
		for (Map.Entry<String, Integer> section : sectionPositions.entrySet()) {
			if (section.getValue() == position) {
				return section.getKey();
			}
		}
		return null;
	}

	@Override
	public int getItemCount() {
		// The count is data items plus one header per distinct title; the example above gives 3 +
		// 2 = 5.
		return super.getItemCount() + getSectionCount();
	}

	private int getSectionCount() {
		return sectionPositions.size();
	}

	@Override
	public ChatEntry getItem(int position) {
		return super.getItem(toDataPosition(position));
	}
}
