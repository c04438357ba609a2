/*
 * Adapts slide-menu items into two row kinds. Items whose type equals "BANNER" become a side
 * banner from the view factory; all others become an icon, title and counter row. Declaring two
 * view types lets the ListView pass each kind only recycled views of its own kind. getBannerView
 * relies on this by returning a recycled banner unchanged. Menu rows reuse a SlideMenuViewHolder
 * stored in the view tag, and bindMenuItem with formatCounter controls the counter; subclasses may
 * override either.
 */
package com.galbeto.sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.manager.AnimationManager;
import com.galbeto.sdk.model.SlideMenuItem;

import java.util.List;

public class SlideMenuAdapter extends BaseAdapter {

	/**
	 * Highest counter value shown as a plain number; larger ones become "99+".
	 */
	private final int maxCounterText = 99;
	protected List<SlideMenuItem> items;
	private LayoutInflater inflater;
	private DatingApplication application;
    private AnimationManager animations;
	/**
	 * Must match the number of distinct values getItemViewType can return, here the two constants
	 * below.
	 */
	private final int typeCount = 2;
    private final int menuItemViewType = 0;
    private final int bannerViewType = 1;

	public SlideMenuAdapter(Context context, List<SlideMenuItem> items) {
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		application = (DatingApplication) context.getApplicationContext();
        animations = application.getAnimationManager();
	}

    @Override
    public int getItemViewType(int position) {
        String type = ((SlideMenuItem)getItem(position)).getType();
        // A null or any other type falls through to the regular menu row.
        return "BANNER".equals(type) ? bannerViewType : menuItemViewType;
    }

    @Override
    public int getViewTypeCount() {
        return typeCount;
    }

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so ids are not stable if the item list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        return  (type == menuItemViewType) ?
                getMenuItemView(position, convertView, parent) :
                getBannerView(position, convertView, parent);
	}

    private View getMenuItemView(int position, View convertView, ViewGroup parent) {
        SlideMenuViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.side_menu_item, parent, false);
            holder = new SlideMenuViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(ViewIds.menu_item_icon_left);
            holder.title = (TextView) convertView.findViewById(ViewIds.menu_item_title);
            holder.counter = (TextView) convertView.findViewById(ViewIds.menu_item_counter);

            convertView.setTag(holder);
        } else {
            holder = (SlideMenuViewHolder) convertView.getTag();
        }

        SlideMenuItem item = items.get(position);
        // An icon of -1 skips setting an image, leaving the icon view as it was.
        if (item.getIcon() != -1) {
            holder.icon.setImageResource(item.getIcon());
        }
        holder.title.setText(item.getTitle());
        bindMenuItem(item, holder);
        return convertView;
    }

    protected void bindMenuItem(SlideMenuItem item, SlideMenuViewHolder holder) {
        int counterNum = item.getCounter();
        // Positive counts show and animate the counter; zero or below hides it as INVISIBLE, which
        // keeps its space in the layout.
        if (counterNum > 0) {
            holder.counter.setText(formatCounter(counterNum));
            holder.counter.setVisibility(View.VISIBLE);
            animations.startCounterAnimation(holder.counter);
        } else {
            holder.counter.setVisibility(View.INVISIBLE);
            animations.stopCounterAnimation(holder.counter);
        }
    }

    protected String formatCounter(int counterNum) {
        // For example 150 becomes "99+" and 99 stays "99".
        return counterNum > maxCounterText ? maxCounterText + "+" : String.valueOf(counterNum);
    }

    private View getBannerView(int position, View convertView, ViewGroup parent) {
        // A banner is built only when nothing is recycled; a recycled banner view is returned as
        // it is.
        if (convertView == null)
            return application.getViewFactory().createSideBanner();
        return convertView;
    }

}
