/*
 * Builds the home screen: an auto-rotating four-image banner, a weather strip, two short video
 * lists, and a grid of entry points that open other activities after role checks. loadData drives
 * setup by calling initADViewPager. That method starts a background city lookup, wires the banner
 * to ImageHandler, and fires ServerBeansGetterTask requests whose results reach VideoListReceiver,
 * RecommendListReceiver and WeatherReceiver. The city found on the worker thread is stored in the
 * shared city field, then myHandler is signalled to issue the weather request. Taps on the grid go
 * through onClick and taps on list rows through onItemClick.
 */
package com.melrolix.hndjpt.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ant.liao.GifView;
import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.activity.AddressBookActivity1;
import com.melrolix.hndjpt.activity.CreatMessageMainActivity;
import com.melrolix.hndjpt.activity.DangjianMainActivity;
import com.melrolix.hndjpt.activity.GongYiHotLineActivity;
import com.melrolix.hndjpt.activity.LearningEducationActivity;
import com.melrolix.hndjpt.activity.LifeServiceActivity;
import com.melrolix.hndjpt.activity.LiveVideoActivity;
import com.melrolix.hndjpt.activity.MessageAllListActivity;
import com.melrolix.hndjpt.activity.MessageListActivity;
import com.melrolix.hndjpt.activity.NoticeArgumentListActivity;
import com.melrolix.hndjpt.activity.SearchActivity;
import com.melrolix.hndjpt.activity.SiteManagerActivity;
import com.melrolix.hndjpt.activity.VideoPlayerActivity;
import com.melrolix.hndjpt.activity.ZSNSActivity;
import com.melrolix.hndjpt.adapter.ImagePagerAdapter;
import com.melrolix.hndjpt.adapter.VideoItem4HomepageAdapter;
import com.melrolix.hndjpt.common.BasicOnReceiveMessageListener;
import com.melrolix.hndjpt.common.ProxySetter;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.common.SharedPrefs;
import com.melrolix.hndjpt.entity.MemberEntity;
import com.melrolix.hndjpt.entity.UserBean;
import com.melrolix.hndjpt.entity.VideoEntity;
import com.melrolix.hndjpt.entity.WeatherEntity;
import com.melrolix.hndjpt.entity.WeatherInfo;
import com.melrolix.hndjpt.entity.djresp.RecommendResp;
import com.melrolix.hndjpt.entity.djresp.VideoListResp;
import com.melrolix.hndjpt.entity.resp.ServerResponse;
import com.melrolix.hndjpt.entity.resp.WeatherResp;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.AndroidClient;
import com.melrolix.hndjpt.utils.AppLauncher;
import com.melrolix.hndjpt.utils.RoleChecker;
import com.melrolix.hndjpt.utils.StringUtils;
import com.melrolix.hndjpt.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ld.tool.viewinject.ViewInject;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles both plain clicks and list-row clicks itself; the ViewInject annotations below bind the
 * "onClick" and "onItemClick" names to these fields' views.
 */
public class HomepageFragment extends BaseFragment implements View.OnClickListener,
    AdapterView.OnItemClickListener {
  @ViewInject(click = "onClick", id = R.id.searchImg)
  ImageView searchImg;

  @ViewInject(id = R.id.gongyirexian_anim)
  GifView gongyirexianAnim;

  @ViewInject(click = "onClick", id = R.id.gongyiHotLine)
  LinearLayout gongyiHotLine;

  @ViewInject(click = "onClick", id = R.id.exitBtn)
  TextView exitBtn;

  /**
   * Nine grid entries; onClick tells them apart by comparing the clicked view against each field
   * by reference.
   */
  @ViewInject(click = "onClick", id = R.id.item1)
  LinearLayout item1;
  @ViewInject(click = "onClick", id = R.id.item2)
  LinearLayout item2;
  @ViewInject(click = "onClick", id = R.id.item3)
  LinearLayout item3;
  @ViewInject(click = "onClick", id = R.id.item4)
  LinearLayout item4;
  @ViewInject(click = "onClick", id = R.id.item5)
  LinearLayout item5;
  @ViewInject(click = "onClick", id = R.id.item6)
  LinearLayout item6;
  @ViewInject(click = "onClick", id = R.id.item7)
  LinearLayout item7;
  @ViewInject(click = "onClick", id = R.id.item8)
  LinearLayout item8;
  @ViewInject(click = "onClick", id = R.id.item9)
  LinearLayout item9;

  @ViewInject(id = R.id.scrollview)
  ScrollView scrollView;

  /**
   * Both lists share one item-click handler, which reads the clicked VideoEntity from whichever
   * adapter backs the list.
   */
  @ViewInject(id = R.id.list1,
      itemClick = "onItemClick")
    ListView list1;
  @ViewInject(id = R.id.list2,
      itemClick = "onItemClick")
    ListView list2;
	
	@ViewInject(id = R.id.city_tv)
	TextView cityTv;
	@ViewInject(id = R.id.wendu_tv)
	TextView wenduTv;
	@ViewInject(id = R.id.weather_iv)
	ImageView weatherSrc;
	@ViewInject(id = R.id.weather_layout)
	RelativeLayout weatherLayout;
	

  /**
   * adapter1 backs list1 and is filled from the video list request; adapter2 backs list2 and is
   * filled from the recommend request.
   */
  VideoItem4HomepageAdapter adapter1;
  VideoItem4HomepageAdapter adapter2;
	ImageView view1;
	ImageView view2;
	ImageView view3;
	ImageView view4;

	@ViewInject(id = R.id.rb1)
	RadioButton rb1;
	@ViewInject(id = R.id.rb2)
	RadioButton rb2;
	@ViewInject(id = R.id.rb3)
	RadioButton rb3;
	@ViewInject(id = R.id.rb4)
	RadioButton rb4;
	/**
	 * Public and static, so it is shared across instances and readable by other classes; onClick
	 * resets it to 0 before routing the second grid item.
	 */
	public static int isZhuanWangOrNotice = 0;


	@ViewInject(id = R.id.viewpager)
	ViewPager viewPager;

	/**
	 * Created in initADViewPager; the banner listener posts to it, so banner events only work once
	 * that method has run.
	 */
	private ImageHandler imgHandler;
	ImagePagerAdapter adAdapter;
  
  /**
   * Written by the lookup thread in initWeather and read by myHandler when it builds the weather
   * URL; it starts as the fallback city.
   */
  String city = "郑州";
	@Override
	protected View createContentView(ViewGroup container) {
		return inflater.inflate(R.layout.fragment_homepage,null);
	}


	/**
	 * Message 0 is the only message handled; it arrives after initWeather has stored the looked-up
	 * city, so the request is built with that value.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// The city is placed into the query through String.format, and the response is
				// delivered to the receiver field (a WeatherReceiver).
				HttpGet httpPost = AndroidClient
				.getHttpGet(String.format("http://203.0.113.10:8081/sms/rest/common/weather?cityName=%1$s", city));
				new ServerBeansGetterTask<WeatherResp>(WeatherResp.class,
				    PullToRefreshBase.Mode.PULL_FROM_START.ordinal(),receiver).execute(httpPost);

				break;
			default:
				break;
			}
		}
	};
	/**
	 * Network work runs on a new thread; the UI side is reached only through
	 * myHandler.sendEmptyMessage, not by touching views here.
	 */
	void initWeather(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Any AppException or JSON parse failure is printed and swallowed, so no
					// weather message is sent and the city keeps its previous value.
					String messageString= AndroidClient.doGetWithString("http://int.dpool.sina.com.cn/iplookup/iplookup.php?format=json");
					try {
						try {
							JSONObject dataJson = new JSONObject(messageString);
							city =dataJson.getString("city");
							// An empty city from the lookup falls back to the default city, so the
							// weather request always has a name to send.
							if("".equals(city) || city == null){
								city = "郑州";
							}
							myHandler.sendEmptyMessage(0);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					} catch (com.alibaba.fastjson.JSONException e1) {
						e1.printStackTrace();
					}
				} catch (AppException e) {
					e.printStackTrace();
				}
			}
		}).start();

		
	}
	/**
	 * Call order matters: the pager listener is set before setCurrentItem, so the initial page
	 * selection reaches imgHandler and seeds its page counter.
	 */
	private void initADViewPager() {
		initWeather();
		
		// The handler holds the fragment only weakly, so delayed banner messages do not keep a
		// destroyed fragment reachable.
		imgHandler = new ImageHandler(new WeakReference<HomepageFragment>(this));
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		view1 = (ImageView) inflater.inflate(R.layout.adimg, null);
		view2 = (ImageView) inflater.inflate(R.layout.adimg, null);
		view3 = (ImageView) inflater.inflate(R.layout.adimg, null);
		view4 = (ImageView) inflater.inflate(R.layout.adimg, null);

		// Each of the four banner views gets a bundled drawable, with the launcher icon shown if
		// loading fails.
		Picasso.with(getActivity()).load(R.drawable.pic1).error(R.drawable.ic_launcher).into(view1);
		Picasso.with(getActivity()).load(R.drawable.pic2).error(R.drawable.ic_launcher).into(view2);
		Picasso.with(getActivity()).load(R.drawable.pic3).error(R.drawable.ic_launcher).into(view3);
		Picasso.with(getActivity()).load(R.drawable.pic4).error(R.drawable.ic_launcher).into(view4);

		ArrayList<ImageView> views = new ArrayList<ImageView>();

		views.add(view1);
		views.add(view2);
		views.add(view3);
		views.add(view4);

		viewPager.setAdapter(adAdapter = new ImagePagerAdapter(views));
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Reports every new page, whether from a swipe or an auto-advance, so the handler
				// tracks the real position and updates the radio indicator.
				imgHandler.sendMessage(Message.obtain(imgHandler,
						ImageHandler.MSG_PAGE_CHANGED, position, 0));
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				switch (arg0) {
				// State 0 is idle: after any scroll settles, the next auto-advance is scheduled
				// one MSG_DELAY later, which is what keeps the rotation going.
				case 0: // 播放中
					imgHandler
							.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE,
									ImageHandler.MSG_DELAY);
					break;
				// State 1 is dragging: the user has touched the banner, so rotation pauses until
				// the scroll goes idle again.
				case 1:
					imgHandler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
					break;
				}
			}
		});
		// Starts far from position 0 so the user can swipe in both directions; 1073741823 % 4 is
		// 3, so the fourth radio button is checked first.
		viewPager.setCurrentItem(1073741823);// （Integer.MAX_VALUE / 2）
		// Sends the resume request at once, which schedules the first auto-advance five seconds
		// later.
		imgHandler.sendEmptyMessageDelayed(ImageHandler.MSG_BREAK_SILENT,
				0);
		list1.setAdapter(adapter1 = new VideoItem4HomepageAdapter(
				getActivity()));
		list2.setAdapter(adapter2 = new VideoItem4HomepageAdapter(
				getActivity()));
		
		// The stored user's uid and auth are formatted into both list request URLs below.
		SharedPrefs sharedPrefs = new SharedPrefs();
		UserBean userBean = sharedPrefs.getUserInfo(getActivity());
		
		// Video list results go to listReceiver, which shows at most the first two records in
		// list1.
		new ServerBeansGetterTask<VideoListResp>(VideoListResp.class,
				listReceiver).execute(AndroidClient.getHttpGet(String.format(
				"http://dj.party-portal.example:2013/Webservice/index.php?a=videolist&&m=AndroidPhone&id=25&uid=0&auth=YOUR_AUTH_TOKEN&uid=%1$s&auth=%2$s",
				userBean.getUid(), userBean.getAuth())));

		// Recommend results go to recommendListReceiver, which shows at most the first two entries
		// in list2.
		new ServerBeansGetterTask<RecommendResp>(RecommendResp.class,
				recommendListReceiver)
				.execute(AndroidClient.getHttpGet(String.format(
						"http://dj.party-portal.example/Webservice/index.php?m=AndroidPhone&uid=%1$s&auth=%2$s",
						userBean.getUid(),
						userBean.getAuth())));
	}

	/**
	 * Runs the banner rotation as a message loop: at most one MSG_UPDATE_IMAGE is pending at a
	 * time, and pausing simply means not posting another.
	 */
	private class ImageHandler extends Handler {
		/**
		 * 请求更新显示的View。
		 */
		protected static final int MSG_UPDATE_IMAGE = 1;
		/**
		 * 请求暂停轮播。
		 */
		protected static final int MSG_KEEP_SILENT = 2;
		/**
		 * 请求恢复轮播。
		 */
		protected static final int MSG_BREAK_SILENT = 3;
		/**
		 * 记录最新的页号，当用户手动滑动时需要记录新页号，否则会使轮播的页面出错。
		 * 例如当前如果在第一页，本来准备播放的是第二页，而这时候用户滑动到了末页，
		 * 则应该播放的是第一页，如果继续按照原来的第二页播放，则逻辑上有问题。
		 */
		protected static final int MSG_PAGE_CHANGED = 4;

		// 轮播间隔时间
		protected static final long MSG_DELAY = 5000;

		private WeakReference<HomepageFragment> weakReference;
		/**
		 * Tracks the pager position; MSG_PAGE_CHANGED overwrites it with the real page, and
		 * MSG_UPDATE_IMAGE increments it.
		 */
		private int currentItem = 0;

		protected ImageHandler(WeakReference<HomepageFragment> wk) {
			weakReference = wk;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Returns without doing anything once the fragment has been collected, so late
			// messages touch no views.
			HomepageFragment activity = weakReference.get();
			if (activity == null) {
				// Activity已经回收，无需再处理UI了
				return;
			}
			// 检查消息队列并移除未发送的消息
			if (activity.imgHandler.hasMessages(MSG_UPDATE_IMAGE)) {
				// Every message first cancels a pending auto-advance, so MSG_UPDATE_IMAGE and
				// MSG_BREAK_SILENT can each re-post one without building up duplicates.
				activity.imgHandler.removeMessages(MSG_UPDATE_IMAGE);
			}
			switch (msg.what) {
			case MSG_UPDATE_IMAGE:
				// For example, from page 1073741823 the next advance smoothly scrolls to
				// 1073741824, which maps to the first radio button.
				currentItem++;
				activity.viewPager.setCurrentItem(currentItem, true);
				// 准备下次播放
				activity.imgHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE,
						MSG_DELAY);
				break;
			case MSG_KEEP_SILENT:
				// 只要不发送消息就暂停了
				break;
			case MSG_BREAK_SILENT:
				activity.imgHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE,
						MSG_DELAY);
				break;
			// The step above also cancels any pending advance here; the following idle
			// scroll-state callback reschedules it.
			case MSG_PAGE_CHANGED:
				// 记录当前的页号，避免播放的时候页面显示不正确。
				currentItem = msg.arg1;
				// The pager position modulo 4 picks the indicator for one of the four banner
				// images; for example, position 6 checks rb3.
				if (currentItem % 4 == 0) {
					activity.rb1.setChecked(true);
				} else if (currentItem % 4 == 1) {
					activity.rb2.setChecked(true);
				} else if (currentItem % 4 == 2) {
					activity.rb3.setChecked(true);
				} else if (currentItem % 4 == 3) {
					activity.rb4.setChecked(true);
				}
				break;
			}
		}
	}
  /**
   * Video source
   * 
   */
  class VideoListReceiver extends BasicOnReceiveMessageListener<VideoListResp> {

    @Override
    public void onSuccess(int click_type, boolean hasNext, VideoListResp beans)
        throws NullPointerException {
      // A null response or null record list leaves list1 unchanged.
      if (beans == null || beans.getRecords() == null)
        return;
      // subList keeps at most two records: five records give the first two, one gives one, and
      // zero gives an empty list.
      adapter1.refreshAdapter(beans.getRecords().subList(0, Math.min(2, beans.getRecords().size())));
    }

    @Override
    public void processError(Exception e) {

    }

  }
  class RecommendListReceiver
      extends BasicOnReceiveMessageListener<RecommendResp> {

    @Override
    public void onSuccess(int click_type, boolean hasNext, RecommendResp beans)
        throws NullPointerException {
      if (beans == null || beans.getRecommend() == null)
        return;
      // Same two-item cap as the video list, applied to the recommend entries for list2.
      adapter2.refreshAdapter(beans.getRecommend().subList(0, Math.min(2, beans.getRecommend().size())));
    }

    @Override
    public void processError(Exception e) {

    }

  }
  @Override
  public void loadData() {
    // Starts the banner, the lists and the weather lookup before the GIF and hotline setup below.
    initADViewPager();
    WindowManager windowManager =getActivity().getWindowManager();
    Display display = windowManager.getDefaultDisplay();
    int screenWidth = display.getWidth();
    gongyirexianAnim.setGifImage(R.drawable.gongyirexian_anim_img);
    // The icon is sized to a thirteenth of the screen width by integer division; for example, a
    // width of 1080 gives 83 by 83.
    gongyirexianAnim.setShowDimension(screenWidth / 13, screenWidth / 13);
    gongyirexianAnim.setGifImageType(GifView.GifImageType.COVER);

    // With no logged-in member the hotline entry is hidden. Otherwise it is shown only when the
    // member's attribution matches gongyiCityCode.
    MemberEntity member = BaseApplication.instance.getMember();
    if (member == null) {// 未登录
      gongyiHotLine.setVisibility(View.GONE);
    } else {
      String attribution = member.getAttribution();
      // equals is called on the constant, so a null attribution simply hides the entry.
      if (gongyiCityCode.equals(attribution)) {
        gongyiHotLine.setVisibility(View.VISIBLE);
      } else {
        gongyiHotLine.setVisibility(View.GONE);
      }
    }
  }
  /**
   * Attribution value that makes the hotline entry visible in loadData.
   */
  String gongyiCityCode = "762008";
  
  @Override
  public void onResume() {
    super.onResume();
    
  }
  
  Handler handler = new Handler();
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      // Each time the page becomes visible the proxy is cleared and a scroll to the top is queued.
      ProxySetter.clearProxy();
      // Posted instead of called directly, so the scroll runs on a later pass of the main thread's
      // message loop.
      handler.post(new Runnable() {
        
        @Override
        public void run() {
          scrollView.smoothScrollTo(0, 0);
        }
      });
    }
  }

  @Override
  public void onClick(View v) {
    // Each branch gates its target on RoleChecker results; a refused user gets a toast and no
    // activity is started.
    if (v == item1) {
      // 党员通讯录
      if (RoleChecker.isVisitor() || RoleChecker.isAnonymous()) {
        ToastUtils.showToast(context, "你没有权限进入");
      } else {
        Intent intent = new Intent(context, AddressBookActivity1.class);
        startActivity(intent);
      }
    } else if (v == item2) {
			isZhuanWangOrNotice = 0;
			// Anonymous users are refused; users with no roles get the read-only message list,
			// users with a role get the create screen, and anyone else is refused.
			if (RoleChecker.isAnonymous()) {
				ToastUtils.showToast(context, "你没有权限进入");
			} else if (RoleChecker.isNormalNoRoles()) {
				Intent intent = new Intent(context, MessageAllListActivity.class);
				startActivity(intent);
			} else if (RoleChecker.isNormalHaveRole()) {
				MessageAllListActivity.needRefresh = false;
				Intent intent = new Intent(context, CreatMessageMainActivity.class);
				startActivity(intent);
			} else {
				ToastUtils.showToast(context, "你没有权限进入");
			}

		} else if (v == item3) {
      // 学习教育
      if (LearningEducationActivity.allType.size() >= 0
          && !StringUtils.isBlank(DangjianMainActivity.sessionToken)) {
        // Reached only while DangjianMainActivity.sessionToken is non-blank; the exit button
        // blanks it.
        Intent intent = new Intent(context, LearningEducationActivity.class);
        startActivity(intent);
      } else {
        ToastUtils.showToast(context, "你没有权限进入");
      }
    } else if (v == item4) {
      // 生活助手
      Intent intent = new Intent(context, LifeServiceActivity.class);
      startActivity(intent);
    } else if (v == item5) {
      Intent intent = new Intent(context, ZSNSActivity.class);
      startActivity(intent);
    } else if (v == item6) {
      // Anonymous users are told to log in with a phone number instead of opening the SNS screen.
      if (RoleChecker.isAnonymous()) {// 访客
        // 需要先登录
        ToastUtils.showToast(context, "需要手机号登录");
      } else {
        AppLauncher.getInstance(context).openSnsActivity();
      }
    } else if (v == item7) {
      if (RoleChecker.isAnonymous()) {
        ToastUtils.showToast(context, "你无权限进入");
      } else {
        Intent intent = new Intent(context, SiteManagerActivity.class);
        startActivity(intent);
      }
    } else if (v == item8) {
      Intent intent = new Intent(context, NoticeArgumentListActivity.class);
      startActivity(intent);
    } else if (v == item9) {
      // 视频直播
      Intent intent = new Intent(context, LiveVideoActivity.class);
      startActivity(intent);
    } else if (v == searchImg) {
      // 搜索
      Intent intent = new Intent(context, SearchActivity.class);
      startActivity(intent);
    } else if (v == exitBtn) {
      // Blanks the shared session token, finishes the host activity, and then ends the process
      // with System.exit.
      DangjianMainActivity.sessionToken = "";
      getActivity().finish();
      System.exit(0);
    } else if (v == gongyiHotLine) {
      Intent intent = new Intent(context, GongYiHotLineActivity.class);
      startActivity(intent);
    }
  }

  private void startNoticeListActivity() {
    if (BaseApplication.instance.getMember().getRoles().size() == 1) {
      // 普通列表
      Intent intent = new Intent(context, MessageListActivity.class);
      startActivity(intent);
    } else {
      Intent intent = new Intent(context, CreatMessageMainActivity.class);
      startActivity(intent);
    }
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    // Each row item is cast to VideoEntity, whichever of the two lists was tapped.
    VideoEntity videoEntity = (VideoEntity) parent.getItemAtPosition(position);
    Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
    // Title and image are attached first; the stream URL is chosen below.
    intent.putExtra("title", videoEntity.getTitle());
    intent.putExtra("img", videoEntity.getImg());
    // Prefers videourl when it ends in "m3u8", falls back to url under the same test, and
    // otherwise shows a "no video source" dialog without starting the player.
    if (StringUtils.isNotBlank(videoEntity.getVideourl())
        && videoEntity.getVideourl().endsWith("m3u8")) {
      intent.putExtra("url", videoEntity.getVideourl());
      startActivity(intent);
    } else if (StringUtils.isNotBlank(videoEntity.getUrl())
        && videoEntity.getUrl().endsWith("m3u8")) {
      intent.putExtra("url", videoEntity.getUrl());
      startActivity(intent);
    } else {
      ToastUtils.showAlertDialog(context, "未发现视频源", "提示");
    }
  }
	/**
	 * 天气
	 */
	class WeatherReceiver extends BasicOnReceiveMessageListener<WeatherResp> {

		@Override
		public void onSuccess(int click_type, boolean hasNext, WeatherResp beans)
				throws NullPointerException {

			// A null response or a null body hides the weather strip.
			if (beans == null) {
				weatherLayout.setVisibility(View.GONE);
			} else if (beans.getRespBody() == null) {
				weatherLayout.setVisibility(View.GONE);
			}else{
				// On the success code the body is parsed again as WeatherInfo; a parse failure is
				// printed and leaves the strip as it was.
				if (ServerResponse.ResponseCode.SUCCESS.getCode().equals(beans.getRespCode())) {
					try {
						WeatherInfo weatherInfo = JSON.parseObject(
								beans.getRespBody(), WeatherInfo.class);
						WeatherEntity weatherEntity = weatherInfo.getWeatherinfo();

						// The icon path from the response is placed into a fixed server URL
						// through String.format.
						Picasso.with(getActivity()).load(String.format("http://203.0.113.10:8081/sms/%1$s", weatherEntity.getImg1())).into(weatherSrc);
						cityTv.setText(weatherEntity.getCity());

						// With both temperatures present they are trimmed and joined, so " 20℃"
						// and "28℃" show as "20℃~28℃"; a blank second temperature shows only the
						// first.
						if(StringUtils.isBlank(weatherEntity.getTemp2())){
							wenduTv.setText(StringUtils.trimToEmpty(weatherEntity.getTemp1()));
						}else{
							wenduTv.setText(StringUtils.trimToEmpty(weatherEntity.getTemp1()) + "~" +StringUtils.trimToEmpty(weatherEntity.getTemp2()));
						}
						weatherLayout.setVisibility(View.VISIBLE);
					} catch (com.alibaba.fastjson.JSONException e) {
						e.printStackTrace();
					}
				}
				// The error code hides the strip; any other code leaves its visibility unchanged.
				if (ServerResponse.ResponseCode.ERROR.getCode().equals(beans.getRespCode())) {
					weatherLayout.setVisibility(View.GONE);
				}

			}

		}

		@Override
		public void processError(Exception e) {
			// Transport or processing failures also hide the strip.
			weatherLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * The three receivers are created when the fragment is constructed, so they are non-null by
	 * the time loadData starts the requests that use them.
	 */
	WeatherReceiver receiver = new WeatherReceiver();
	RecommendListReceiver recommendListReceiver = new RecommendListReceiver();
	VideoListReceiver listReceiver = new VideoListReceiver();
}
