/*
 * Lays out one pager page as a grid of tiles built from video categories, each sized in units of a
 * quarter of the screen width. The list must be given through the setter before loadData runs.
 * Each tile gets a resource id looked up by name and is anchored right of or below earlier tiles.
 * Tapping a tile opens the second-level video page with that tile's category.
 */
package com.melrolix.hndjpt.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.activity.SecondVideoPageActivity;
import com.melrolix.hndjpt.entity.NewVideoType;
import com.ld.tool.viewinject.ViewInject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LearneducationPagerFragment extends BaseFragment implements View.OnClickListener {
	
	@ViewInject(id=R.id.pagerItem)
	RelativeLayout pagerItem;
	Resources resources ;
	String packageName;
	private int mWidth;
	List<NewVideoType> videoTypeList = new ArrayList<NewVideoType>();
	/**
	 * Tile resource ids in list order; a category's left and top values index into this list, so
	 * they may only point at tiles placed earlier.
	 */
	List<Integer> idArray = new ArrayList<Integer>();
	String idQ = "dj_";
	/**
	 * 4，其中布局数值必须在一个平方格子上
	 */
	int perWidth = 0;
	@Override
	protected View createContentView(ViewGroup container) {
		return inflater.inflate(R.layout.learneducation_pager_item,container,false);
	}
	@Override
	public void loadData() {
		super.loadData();
		packageName = getActivity().getPackageName();
		resources = getActivity().getResources();
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
	    // Example: a display 1080 pixels wide gives perWidth 270, so a category with width 2 and
	    // height 1 becomes a 540 by 270 tile.
	    mWidth = wm.getDefaultDisplay().getWidth();  
		perWidth = mWidth/4;
		for (NewVideoType i : videoTypeList) {
			LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.learneducation_pager_type_item, null);
			// Looked up by the name dj_ plus the category id, so a matching id resource has to
			// exist; onClick recognises tiles by these ids.
			int id = resources.getIdentifier(idQ+i.getId(), "id", packageName);
			idArray.add(id);
			linearLayout.setId(id);
			linearLayout.setTag(i);
			int width = i.getWidth()*perWidth;
			int height = i.getHeight()*perWidth;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
			// A value of -1 means no anchor on that side, so the tile stays at the parent's left
			// or top edge.
			if(i.getLeft()!=-1)
				params.addRule(RelativeLayout.RIGHT_OF ,idArray.get(i.getLeft()));
			if(i.getTop()!=-1)
				params.addRule(RelativeLayout.BELOW ,idArray.get(i.getTop()));
			inflactLinear(linearLayout, i);
			pagerItem.addView(linearLayout,params);
		}
		
		
				
	}
	private void inflactLinear(LinearLayout linearLayout, NewVideoType i) {
		ImageView imageView = (ImageView) linearLayout.findViewById(R.id.typeIcon);
		ImageView typeBgImg = (ImageView) linearLayout.findViewById(R.id.typeBgImg);
		TextView title = (TextView) linearLayout.findViewById(R.id.typeName);
		Picasso picasso = Picasso.with(getActivity());
		picasso.load(i.getImg()).error(R.drawable.welcome1).into(typeBgImg);
		picasso.load(i.getIcon()).error(R.drawable.android_appicon).into(imageView);
		title.setText(i.getTitle());
		linearLayout.setOnClickListener( this);
	}
	@Override
	public void onClick(View v) {
		// Both checks guard the cast of the tag, which loadData set to the tile's category.
		if(idArray.contains(v.getId())){
			if(v instanceof LinearLayout){
				Intent intent = new Intent(getActivity(),SecondVideoPageActivity.class);
				intent.putExtra("VIDEO_TYPE_KEY", (NewVideoType)v.getTag());
				startActivity(intent);
			}
		}
	}
	public List<NewVideoType> getVideoTypeList() {
		return videoTypeList;
	}
	public void setVideoTypeList(List<NewVideoType> videoTypeList) {
		this.videoTypeList = videoTypeList;
	}

}
