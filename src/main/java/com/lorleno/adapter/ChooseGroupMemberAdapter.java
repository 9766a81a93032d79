/*
 * Backs a list of contacts for picking new group members. Each row shows the entry's name, summary
 * and avatar, and the row's letter header appears only on the first row of its sort-letter group.
 * Selection is kept by uid in a set that outlives list updates. Each toggle is mirrored into the
 * attached MyHorizontalScroll: an entry is added on select, and its uid is removed on deselect.
 * Rows whose entry is already a member show a distinct icon and take no clicks.
 */
package com.lorleno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorleno.R;
import com.lorleno.model.ContactBean.ResultEntity;
import com.lorleno.view.MyHorizontalScroll;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChooseGroupMemberAdapter extends BaseAdapter implements
		SectionIndexer {
	/**
	 * Receives add(entry) when a row is selected and remove(uid) when it is deselected, so it
	 * stays in step with set.
	 */
	private MyHorizontalScroll mScroll;
	private List<ResultEntity> list = null;
	/**
	 * Holds the uids of the selected rows; updateListView does not clear it, so selections survive
	 * a data refresh as long as the uids still appear.
	 */
	private Set<String> set;

	private Context mContext;

	public ChooseGroupMemberAdapter(Context mContext,
			List<ResultEntity> list, MyHorizontalScroll mScroll) {
		this.mContext = mContext;
		this.list = list;
		this.mScroll = mScroll;
		set = new HashSet<>();
	}

	/**
	 * Returns the live set itself, so callers read the current selection and any change they make
	 * affects the check icons on the next bind.
	 */
	public Set<String> getSet() {
		return set;
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 */
	public void updateListView(List<ResultEntity> list) {
		// Only the reference is swapped; check states are rebuilt from set by uid on the next
		// getView, not from row positions.
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		final ResultEntity mContent = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			// Inflating with a null parent means the item layout's root layout params are not
			// applied by a parent.
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_contacts, null);
			viewHolder.header_image = view.findViewById(R.id.header_image);
			viewHolder.nickname = view.findViewById(R.id.nickname);
			viewHolder.personal_sign = view.findViewById(R.id.personal_sign);
			viewHolder.tvLetter = view.findViewById(R.id.catalog);
			viewHolder.check = view.findViewById(R.id.check);
			viewHolder.checkClick = view.findViewById(R.id.checkClick);
			
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// The section is the first sort character's code, e.g. "B" gives 66. The header shows only
		// if this row is the first whose uppercased first letter equals it. A lowercase first
		// letter, such as 'b' giving 98, never matches an uppercased row, so its header stays
		// hidden.
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(mContent.getSortLetters());
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		viewHolder.nickname.setText(this.list.get(position).getNickname());
		viewHolder.personal_sign.setText(this.list.get(position).getSummary());
		Glide.with(mContext).load(list.get(position).getUrl())
				.into(viewHolder.header_image);
		// 能不能操作
		if (this.list.get(position).getIsMember()) {
			viewHolder.check.setImageResource(R.drawable.ico_select_non);
			// Clearing the listener matters because recycled views may carry one from a selectable
			// row.
			viewHolder.checkClick.setOnClickListener(null);
		} else {
			// Reset to the unselected icon first, because a recycled view may still show another
			// row's selected icon.
			viewHolder.check.setImageResource(R.drawable.ico_select_nor);
			if (set.contains(this.list.get(position).getUid())) {
				viewHolder.check.setImageResource(R.drawable.ico_select_sel);
			}
			viewHolder.checkClick.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Expects the clicked view to be a LinearLayout whose first child is the check
					// image; another layout would throw a ClassCastException here.
					ImageView img = (ImageView) ((LinearLayout)v).getChildAt(0);
					if (set.contains(list.get(position).getUid())) {
						set.remove(list.get(position).getUid());
						img.setImageResource(R.drawable.ico_select_nor);
						if (mScroll != null && list.get(position).getUid() != null) {
							mScroll.remove(list.get(position).getUid());
						}
					} else {
						img.setImageResource(R.drawable.ico_select_sel);
						set.add(list.get(position).getUid());
						mScroll.add(list.get(position));
					}
				}
			});
		}
		return view;
	}

	final static class ViewHolder {
		ImageView header_image;
		TextView nickname;
		TextView personal_sign;
		TextView tvLetter;
		ImageView check;
		LinearLayout checkClick;
    }

	@Override
	public Object[] getSections() {
		// Null means no section labels are offered to a fast-scroll index.
		return null;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The char widens to its int code, which getPositionForSection compares against.
		return this.list.get(position).getSortLetters().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		// -1 when no row starts with that letter; getView then never matches a real position.
		return -1;
	}

	private String getAlpha(String str) {
		// Takes the first character after trimming and uppercases it, e.g. " zoe" gives "Z" and
		// "3d" gives "#"; a blank string makes substring throw.
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}

	}
}
