/*
 * Lists BelongDeptEntity names and filters them by a typed query that can match the name itself or
 * its PinyinUtils spellings. A parallel list of spelling sets, one per entity at the same index,
 * is built whenever data arrives. The filter takes a snapshot of the unfiltered data on its first
 * run. Filter results replace the shown list, while refreshAdapter resets both the snapshot and
 * the spelling sets so that new data is searched.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.BelongDeptEntity;
import com.melrolix.hndjpt.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BelongDeptAdapter extends BaseAdapter<BelongDeptEntity> implements Filterable {

	/**
	 * This is the unfiltered snapshot; null means the next filter run copies the current list.
	 */
	ArrayList<BelongDeptEntity> mOriginalValues = null;
	/**
	 * Index i holds the spellings of entity i in the unfiltered data, so the list must be rebuilt
	 * whenever that data changes. It stays null for an adapter built without a list until
	 * refreshAdapter supplies data.
	 */
	List<Set<String>> pinyinList = null;
	/**
	 * A search stops once 10 distinct entities match; zero or a negative value would turn the
	 * limit off.
	 */
	private int maxMatch = 10;
	ArrayFilter mFilter = null;

	public BelongDeptAdapter(Context context) {
		super(context);
	}
	
	public BelongDeptAdapter(Context context, List<BelongDeptEntity> list) {
		super(context,list);
		initPinYinList();
	}
	
	private void initPinYinList(){
		if(list!=null &&list.size()>0){
			pinyinList = getHanziSpellList(list);
		}
	}
	@Override
	public void refreshAdapter(List<BelongDeptEntity> datasource){
		setList(datasource);
		// Clearing the snapshot makes the next filter run copy the new data, which keeps it
		// aligned index by index with the rebuilt spelling list.
		mOriginalValues = null;
		initPinYinList();
		notifyDataSetChanged();
	}

	@Override
	public View initView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.belong_list_item, null);
	}

	@Override
	public BaseHolder getHolder(View view) {
		return new BelongAddressHolder(view);
	}

	@Override
	public void bindDate2View(BaseHolder holder, int position, BelongDeptEntity t) {
		BelongAddressHolder addressHolder = (BelongAddressHolder) holder; 
		addressHolder.belongAddress.setText(t.getName());
	}
	
	private List<Set<String>> getHanziSpellList(List<BelongDeptEntity> hanzi){
		List<Set<String>> listSet = new ArrayList<Set<String>>();
		for (int i = 0; i < hanzi.size(); i++) {
			String name = hanzi.get(i).getName();
			// Full spelling and initials, so "beijing" and "bj" both match 北京.
			listSet.add(new HashSet<String>(Arrays.asList(PinyinUtils.toPinyin(name), PinyinUtils.toPinyinInitials(name))));
		}
		return listSet;
	}
	
	@Override
	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new ArrayFilter();
		}
		return mFilter;
	}
	
	private class ArrayFilter extends Filter{

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();

			// The unfiltered list is captured on the first filter run and reused for later queries
			// until refreshAdapter supplies new data.
			if (mOriginalValues == null) {
				mOriginalValues = new ArrayList<BelongDeptEntity>(list);
			}
			if (prefix == null || prefix.length() == 0) {
				// An empty or null query returns a copy of the whole snapshot, so clearing the
				// search box shows every entity again.
				ArrayList<BelongDeptEntity> list = new ArrayList<BelongDeptEntity>(mOriginalValues);
				results.values = list;
				results.count = list.size();
			} else {
				String prefixString = prefix.toString().toLowerCase();

				ArrayList<BelongDeptEntity> hanzi = mOriginalValues;

				final int count = hanzi.size();
				// The HashSet keeps an entity only once even when several spellings match, but the
				// result order then follows the set rather than the source list.
				final Set<BelongDeptEntity> newValues = new HashSet<BelongDeptEntity>(count);
				
				for (int i = 0; i < count; i++) {
					final BelongDeptEntity value = hanzi.get(i);
					String name=value.getName();
					final String valueText = name.toString().toLowerCase();
					Set<String> pinyinSet = pinyinList.get(i);
					Iterator<String> it = pinyinSet.iterator();
					// match either the pinyin spelling or the name itself
					while (it.hasNext()) {
							final String pinyin = it.next().toLowerCase().toString();
							// This is a substring test, not a prefix test: the query "jing"
							// matches a spelling that contains "jing" anywhere.
							if (pinyin.indexOf(prefixString) != -1) {
								newValues.add(value);
							} else if (valueText.indexOf(prefixString) != -1) {
								newValues.add(value);
							}
					}
					// The limit is checked after each entity, so with maxMatch 10 the loop ends as
					// soon as the set holds 10 entries and later entities are never examined.
					if (maxMatch > 0) { 
						if (newValues.size() > maxMatch - 1) {
							break;
						}
					}
				}
				List<BelongDeptEntity> list = Set2List(newValues);
				results.values = list;
				results.count = list.size();
			}

			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Android calls this on the UI thread. It swaps the shown list for the results and
			// leaves the snapshot intact for the next query.
			list = (List<BelongDeptEntity>) results.values;
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				// An empty result invalidates the data set instead of only signalling a change.
				notifyDataSetInvalidated();
			}
		}	
	} 
	
	/**
	 * Copies the set into a new ArrayList in the set's iteration order.
	 */
	public <T> List<T> Set2List(Set<T> oSet){
		List<T> tList = new ArrayList<T>(oSet);
		return tList;
	}
	
	

	class BelongAddressHolder extends BaseHolder{
		TextView belongAddress = (TextView) findViewById(R.id.belongAddress);
		public BelongAddressHolder(View view) {
			super(view);
		}
	}

}
