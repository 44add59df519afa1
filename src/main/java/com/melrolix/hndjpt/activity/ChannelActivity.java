package com.melrolix.hndjpt.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.ChannelAdapter;
import com.melrolix.hndjpt.entity.ChannelItem;
import com.melrolix.hndjpt.entity.ChannelManage;
import com.melrolix.hndjpt.fragment.MainFindFragment;
import com.melrolix.hndjpt.views.DragGrid;
import com.ld.tool.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道订阅：上面是我的频道（长按拖动排序，点击退订），下面是其他频道（点击订阅）
 */
public class ChannelActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(id = R.id.btnBack, click = "onClick")
	TextView backButton;

	@ViewInject(id = R.id.dragGrid, itemClick = "onItemClick")
	DragGrid dragGrid;

	@ViewInject(id = R.id.otherGrid, itemClick = "onItemClick")
	GridView otherGrid;

	ChannelAdapter dragAdapter; // 我的频道
	ChannelAdapter otherAdapter; // 其他频道
	/**
	 * While true, item clicks are ignored, so a second move cannot start during an animation.
	 */
	boolean isAnimating = false;

	List<ChannelItem> oldChannels; // 进入时的我的频道，离开时比较是否改动
	Handler handler = new Handler();

	@Override
	public void initContentView() {
		setContentView(R.layout.channel_view);
	}

	@Override
	public void initData() {
		super.initData();
		// A copy, because ChannelManage.channels is the live list given to dragAdapter. A plain
		// reference would always equal it in onPause.
		oldChannels = new ArrayList<ChannelItem>(ChannelManage.channels);
		dragAdapter = new ChannelAdapter(this, ChannelManage.channels);
		otherAdapter = new ChannelAdapter(this, ChannelManage.subscribedChannels);
		dragGrid.setAdapter(dragAdapter);
		otherGrid.setAdapter(otherAdapter);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (isAnimating) {
			return;
		}
		if (parent == dragGrid) {
			// 退订：移到其他频道
			if (position < DragGrid.FIXED_COUNT) {
				return;
			}
			// null when the cell has no size yet. The click then does nothing.
			ImageView moveImage = getMoveImage(view);
			if (moveImage != null) {
				int[] startLocation = new int[2];
				view.getLocationInWindow(startLocation);
				ChannelItem channel = dragAdapter.getChannel(position);
				// The channel is added to the target grid before the delayed move task runs.
				otherAdapter.setEditable(false);
				otherAdapter.addChannel(channel);
				handler.postDelayed(new ChannelMoveTaskFirst(this, moveImage, startLocation, channel, position), 50L);
			}
		} else if (parent == otherGrid) {
			// 订阅：移到我的频道
			ImageView moveImage = getMoveImage(view);
			if (moveImage != null) {
				int[] startLocation = new int[2];
				view.getLocationInWindow(startLocation);
				ChannelItem channel = otherAdapter.getChannel(position);
				dragAdapter.setEditable(false);
				dragAdapter.addChannel(channel);
				handler.postDelayed(new ChannelMoveTaskSecond(this, moveImage, startLocation, channel, position), 50L);
			}
		}
	}

	/**
	 * 把点中的频道从起点移到终点，动画结束时 ChannelAnimationListener 收尾
	 */
	void moveAnim(ImageView moveView, int[] startLocation, int[] endLocation, GridView clickGridView) {
		ViewGroup container = (ViewGroup) getWindow().getDecorView();
		LinearLayout layer = new LinearLayout(this);
		// The layer fills the decor view, so the image can travel across both grids.
		layer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		container.addView(layer);
		layer.addView(moveView);

		// The image sits at the layer's top-left, so window coordinates work as deltas. E.g. start
		// (100, 400) draws it over the clicked cell.
		TranslateAnimation translate = new TranslateAnimation(startLocation[0], endLocation[0],
				startLocation[1], endLocation[1]);
		translate.setDuration(300L);
		AnimationSet animation = new AnimationSet(true);
		// The image does not stay at the end point. ChannelAnimationListener gets the container
		// and layer to clean up.
		animation.setFillAfter(false);
		animation.addAnimation(translate);
		animation.setAnimationListener(new ChannelAnimationListener(this, container, layer, clickGridView));
		moveView.startAnimation(animation);
	}

	/**
	 * 点中频道的图像，用来做移动动画
	 */
	ImageView getMoveImage(View view) {
		// Bitmap.createBitmap rejects a zero width or height.
		if (view.getWidth() <= 0 || view.getHeight() <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		ImageView imageView = new ImageView(this);
		imageView.setImageBitmap(bitmap);
		return imageView;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 我的频道有增减或换了顺序：新闻页回来时保存并重建频道
		if (!oldChannels.equals(ChannelManage.channels)) {
			MainFindFragment.subscribeChanged = true;
		}
	}
}
