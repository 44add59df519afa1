/*
 * Builds the home screen: it inflates one of two layouts chosen by the app_type resource, then
 * fills a four-image carousel, a weather strip, two short video lists and a row of entry tiles.
 * Carousel images come from a versioned JSON list and are cached as numbered JPEG files, which are
 * downloaded again only when the server version differs from the one stored in the image_version
 * preferences. CarouselHandler drives auto-scrolling with delayed messages and keeps the radio
 * indicators in step with the pager. The weather request is sent through WeatherRequestHandler and
 * its answer handled by WeatherCallback. Tile clicks check the user's role before opening a screen
 * and log the visit through MobileRecordSender, while loadData, loadCarouselImages and onClick all
 * branch on the static appType that createContentView sets.
 */
package com.melrolix.hndjpt.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ant.liao.GifView;
import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.HomeVideoAdapter;
import com.melrolix.hndjpt.adapter.ImagePagerAdapter;
import com.melrolix.hndjpt.activity.AddressBookActivity1;
import com.melrolix.hndjpt.activity.CreatMessageMainActivity;
import com.melrolix.hndjpt.activity.DangjianMainActivity;
import com.melrolix.hndjpt.activity.GongYiHotLineActivity;
import com.melrolix.hndjpt.activity.LearningEducationActivity;
import com.melrolix.hndjpt.activity.LifeServiceActivity;
import com.melrolix.hndjpt.activity.LiveVideoActivity;
import com.melrolix.hndjpt.activity.MessageAllListActivity;
import com.melrolix.hndjpt.activity.NoticeArgumentListActivity;
import com.melrolix.hndjpt.activity.SearchActivity;
import com.melrolix.hndjpt.activity.SiteWatcherActivity;
import com.melrolix.hndjpt.activity.VideoDramaInfoActivity;
import com.melrolix.hndjpt.activity.WebViewActivity;
import com.melrolix.hndjpt.activity.ZSNSActivity;
import com.melrolix.hndjpt.common.DJEnum;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.common.StoragePaths;
import com.melrolix.hndjpt.entity.MemberEntity;
import com.melrolix.hndjpt.entity.Message;
import com.melrolix.hndjpt.entity.VideoSeriesEntity;
import com.melrolix.hndjpt.entity.WeatherEntity;
import com.melrolix.hndjpt.entity.WeatherInfo;
import com.melrolix.hndjpt.entity.resp.NewVideoSeriesResp;
import com.melrolix.hndjpt.entity.resp.ServerResponse;
import com.melrolix.hndjpt.entity.resp.WeatherResp;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.AppLauncher;
import com.melrolix.hndjpt.utils.FileUtils;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.MobileRecordSender;
import com.melrolix.hndjpt.utils.RoleChecker;
import com.melrolix.hndjpt.utils.StringUtils;
import com.melrolix.hndjpt.utils.ToastUtils;
import com.ld.tool.viewinject.ViewInject;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 
 * @ClassName: HomeFragment
 * @Description:首页
 * 
 */

public final class HomeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Static, so the value is shared by every instance and outlives the fragment; a tap on the
     * message tile resets it to 0 before any message screen opens.
     */
    public static int selectedIndex = 0;
    public static Message pendingMessage = null;
    /**
     * Filled from the app_type string resource in createContentView; "A" and "B" pick different
     * layouts, carousel sources, cache folders and tile targets, and any other value falls back to
     * the A layout.
     */
    public static String appType = "";

    // /////////////////////////顶部区域////////////////////////////

    @ViewInject(click = "onClick", id = R.id.item8)
    LinearLayout noticeLayout;
    @ViewInject(click = "onClick", id = R.id.item9)
    LinearLayout liveLayout;

    @ViewInject(id = R.id.weather_iv)
    ImageView weatherIcon;
    @ViewInject(id = R.id.wendu_tv)
    TextView temperatureText;
    @ViewInject(id = R.id.city_tv)
    TextView cityText;

    @ViewInject(id = R.id.weather_layout)
    RelativeLayout weatherLayout;

    /**
     * The newest-videos list; taps on its rows go to onItemClick, which opens the detail screen
     * for the tapped entity.
     */
    @ViewInject(id = R.id.list1, itemClick = "onItemClick")
    ListView firstList;
    /**
     * Created in loadData and refilled by NewListCallback once the newest-videos request answers.
     */
    HomeVideoAdapter newListAdapter;
    @ViewInject(id = R.id.list2, itemClick = "onItemClick")
    ListView recommendList;
    /**
     * Created in loadData and refilled by RecommendCallback with at most two recommended entries.
     */
    HomeVideoAdapter recommendAdapter;

    @ViewInject(id = R.id.scrollview)
    ScrollView scrollView;

    @ViewInject(click = "onClick", id = R.id.searchImg)
    ImageView searchIcon;
    @ViewInject(click = "onClick", id = R.id.exitBtn)
    TextView exitButton;

    @ViewInject(click = "onClick", id = R.id.gongyiHotLine)
    LinearLayout hotLineLayout;
    @ViewInject(id = R.id.gongyirexian_anim)
    GifView hotLineAnim;

    /**
     * Created in loadData with a weak reference to this fragment, so queued delayed messages do
     * not keep a destroyed fragment reachable.
     */
    CarouselHandler carouselHandler;
    @ViewInject(id = R.id.viewpager)
    ViewPager viewPager;

    @ViewInject(id = R.id.rb1)
    RadioButton firstRadio;
    @ViewInject(id = R.id.rb2)
    RadioButton secondRadio;
    @ViewInject(id = R.id.rb3)
    RadioButton thirdRadio;
    @ViewInject(id = R.id.rb4)
    RadioButton fourthRadio;
    /**
     * Wraps the four carousel image views in the order adImage1 to adImage4, which matches the
     * cached files 0.jpg to 3.jpg.
     */
    ImagePagerAdapter adPagerAdapter;

    /**
     * Four views inflated from the adimg layout in loadData, one for each carousel slot, and given
     * bitmaps decoded from the cached files.
     */
    ImageView adImage1;
    ImageView adImage2;
    ImageView adImage3;
    ImageView adImage4;

    /*
     * ============================================ 列表点击跳转
     * ===============================================
     */

    /**
     * 通讯录
     */
    @ViewInject(click = "onClick", id = R.id.item1)
    LinearLayout addressBookLayout;
    /**
     * 工作信息列表
     */
    @ViewInject(click = "onClick", id = R.id.item2)
    LinearLayout messageLayout;
    /**
     * 学习教育
     */
    @ViewInject(click = "onClick", id = R.id.item3)
    LinearLayout studyLayout;

    /**
     * 生活服务
     */
    @ViewInject(click = "onClick", id = R.id.item4)
    LinearLayout lifeLayout;

    /**
     * 掌上农商
     */
    @ViewInject(click = "onClick", id = R.id.item5)
    LinearLayout farmLayout;
    /**
     * 党群互动
     */
    @ViewInject(click = "onClick", id = R.id.item6)
    LinearLayout partyLayout;

    /**
     * 站点维护
     */
    @ViewInject(click = "onClick", id = R.id.item7)
    LinearLayout siteLayout;

    // /////////////////////////方法区域////////////////////////////

    String cityName = "郑州";
    /**
     * 天气请求处理器
     */
    Handler weatherHandler = new WeatherRequestHandler(this);
    /**
     * Shared with WeatherRequestHandler, which passes it to the weather request so the answer
     * updates this fragment's weather strip.
     */
    WeatherCallback weatherCallback = new WeatherCallback();
    /**
     * Set by loadCarouselImages; after a successful load its first four entries are local file
     * paths, and they are null when the fetch throws AppException.
     */
    String[] carouselImagePaths = null;
    /**
     * Cache folder for the current app type, chosen in loadCarouselImages from StoragePaths before
     * any file is written or read.
     */
    String imageDirectory = null;
    RecommendCallback recommendCallback = new RecommendCallback();
    NewListCallback newListCallback = new NewListCallback();

    /**
     * 从shared preferences中读取图片版本号
     */
    private String getImageVersion(String key) {
        // Preferences file image_version holds the last downloaded carousel version under
        // home_a_version and home_b_version.
        SharedPreferences preferences = getActivity().getSharedPreferences(
                "image_version", Context.MODE_PRIVATE);
        // Returns "0" when the key was never stored, so on a first run any other server version
        // forces a download.
        return preferences.getString(key, "0");
    }

    /**
     * 加载轮播图图片地址集合
     */
    private String[] loadCarouselImages() {
        // Local cached version for the current app type; it stays null when appType is neither "A"
        // nor "B".
        String current_version = null;
        try {
            String url = null;

            if ("A".equals(appType)) {
                url = "http://203.0.113.10:8081/carousel_json/carousel.json";
            } else if ("B".equals(appType)) {
                url = "http://203.0.113.10:8081/carousel_json/carousel_unicom.json";
            }

            // Fetches and parses the carousel JSON on the calling thread before returning; it must
            // hold a version string and a list array of objects with a url field.
            JSONObject data = JSON.parseObject(HttpUtils.getString(url));
            String versionString = StringUtils.normalize(data
                    .getString("version"));
            if ("A".equals(appType)) {
                imageDirectory = StoragePaths.homeImageADir;
                current_version = this.getImageVersion("home_a_version");
            } else if ("B".equals(appType)) {
                imageDirectory = StoragePaths.homeImageBDir;
                current_version = this.getImageVersion("home_b_version");
            }

            // Same version means the cached files are current, so the paths are rebuilt without
            // touching the network again; for example a cache folder D gives D/0.jpg through
            // D/3.jpg.
            if (versionString.equals(current_version)) {
                carouselImagePaths = new String[4];
                for (int i = 0; i < 4; i++) {
                    carouselImagePaths[i] = new StringBuilder(String.valueOf(imageDirectory))
                            .append("/").append(i).append(".jpg").toString();
                }
            } else {
                JSONArray jsonArray = JSON.parseArray(data.getString("list"));
                // A missing list yields length 0, leaving all four slots null so the download loop
                // below skips every one.
                int length = jsonArray == null ? 0 : jsonArray.size();
                // At least four slots, because loadData always reads indexes 0 to 3; with two list
                // entries slots 2 and 3 stay null, and with six entries slots 4 and 5 keep their
                // remote urls.
                carouselImagePaths = new String[Math.max(length, 4)];
                System.out.println("json中数组Size:" + length);
                for (int i = 0; i < length; i++) {
                    JSONObject jobj = jsonArray.getJSONObject(i);
                    carouselImagePaths[i] = jobj == null ? null : jobj.getString("url");
                }
                // Only the first four urls are downloaded, each saved as i.jpg in the cache
                // folder, and the slot is then replaced by the local path that loadData decodes.
                for (int i = 0; i < 4; i++) {
                    if (carouselImagePaths[i] == null) {
                        continue;
                    }
                    FileUtils.downloadFile(carouselImagePaths[i], imageDirectory,
                            new StringBuilder().append(i).append(".jpg")
                                    .toString());
                    carouselImagePaths[i] = new StringBuilder(String.valueOf(imageDirectory)).append(i)
                            .append(".jpg").toString();
                    Log.d("xx", carouselImagePaths[i]);
                }
                SharedPreferences.Editor preferencesEditor = getActivity()
                        .getSharedPreferences("image_version",
                                Context.MODE_PRIVATE).edit();
                // Both version keys receive the new value, so the next check for either app type
                // compares against the version just downloaded.
                preferencesEditor.putString("home_a_version", versionString);
                preferencesEditor.putString("home_b_version", versionString);
                // commit writes the preferences synchronously, so the new version is stored before
                // this method returns.
                preferencesEditor.commit();
            }
        } catch (AppException e) {
            e.printStackTrace();
            // On a failed fetch the method still returns four slots, all null, so the carousel
            // shows four views with no bitmap instead of indexing a short array.
            carouselImagePaths = new String[4];
        }
        return carouselImagePaths;
    }

    @Override
    protected View createContentView(ViewGroup container) {
        // Read here before inflating, because the layout itself depends on the app type.
        appType = getActivity().getResources().getString(R.string.app_type);
        if ("A".equals(appType)) {
            return inflater.inflate(R.layout.fragment_homepage, null);
        } else if ("B".equals(appType)) {
            return inflater.inflate(R.layout.fragment_homepage_unicon, null);
        } else {
            return inflater.inflate(R.layout.fragment_homepage, null);
        }
    }

    @Override
    public void loadData() {
        // 加载天气
        CityLookupTask cityLookupTask = new CityLookupTask(this);
        // The city lookup task runs on its own thread, so its work does not block loadData while
        // the rest of the screen is built.
        new Thread(cityLookupTask).start();

        // 轮播图
        WeakReference<HomeFragment> mWeakReference = new WeakReference<HomeFragment>(this);
        carouselHandler = new CarouselHandler(mWeakReference);

        // 轮播图片
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        adImage1 = (ImageView) inflater.inflate(R.layout.adimg, null);
        adImage2 = (ImageView) inflater.inflate(R.layout.adimg, null);
        adImage3 = (ImageView) inflater.inflate(R.layout.adimg, null);
        adImage4 = (ImageView) inflater.inflate(R.layout.adimg, null);

        // Network fetch and any downloads finish before this returns, so the bitmaps below are
        // decoded from local files.
        carouselImagePaths = loadCarouselImages();
        // Both branches decode the same four paths; for any other app type the four views are
        // added to the pager with no image.
        if ("A".equals(appType)) {
            adImage1.setImageBitmap(BitmapFactory
                    .decodeFile(carouselImagePaths[0]));
            adImage2.setImageBitmap(BitmapFactory
                    .decodeFile(carouselImagePaths[1]));
            adImage3.setImageBitmap(BitmapFactory
                    .decodeFile(carouselImagePaths[2]));
            adImage4.setImageBitmap(BitmapFactory
                    .decodeFile(carouselImagePaths[3]));
        } else if ("B".equals(appType)) {
            adImage1.setImageBitmap(BitmapFactory
                    .decodeFile(carouselImagePaths[0]));
            adImage2.setImageBitmap(BitmapFactory
                    .decodeFile(carouselImagePaths[1]));
            adImage3.setImageBitmap(BitmapFactory
                    .decodeFile(carouselImagePaths[2]));
            adImage4.setImageBitmap(BitmapFactory
                    .decodeFile(carouselImagePaths[3]));
        }

        ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
        imageViews.add(adImage1);
        imageViews.add(adImage2);
        imageViews.add(adImage3);
        imageViews.add(adImage4);
        adPagerAdapter = new ImagePagerAdapter(imageViews);
        viewPager.setAdapter(adPagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        // Starts at position 1073741823, the middle of the int range; with the four-slot mapping
        // in CarouselHandler this position checks the fourth indicator.
        viewPager.setCurrentItem(Integer.MAX_VALUE / 2);
        // Message 3 schedules the first auto-advance, which then arrives 5000 ms later as
        // MESSAGE_ID and keeps rescheduling itself.
        carouselHandler.sendEmptyMessageDelayed(3,
                0);

        // 最新视频
        newListAdapter = new HomeVideoAdapter(getActivity());
        firstList.setAdapter(newListAdapter);
        // Fetches the newest video series; NewListCallback trims the answer to two rows before
        // handing it to the adapter.
        new ServerBeansGetterTask<NewVideoSeriesResp>(
                NewVideoSeriesResp.class, newListCallback)
                .execute(HttpUtils
                        .createGetRequest("http://203.0.113.10:8080/sms/rest/mobile/video/newList"));

        // 推荐视频
        recommendAdapter = new HomeVideoAdapter(getActivity());
        recommendList.setAdapter(recommendAdapter);
        new ServerBeansGetterTask<NewVideoSeriesResp>(
                NewVideoSeriesResp.class, recommendCallback)
                .execute(HttpUtils
                        .createGetRequest("http://203.0.113.10:8080/sms/rest/mobile/video/recommendList"));

        // 公益热线
        int windowWidth = getActivity().getWindowManager().getDefaultDisplay()
                .getWidth();
        hotLineAnim.setGifImage(R.drawable.gongyirexian_anim_img);
        // Sizes the GIF to a thirteenth of the screen width, with integer division; on a
        // 1080-pixel-wide screen that is 1080 / 13 = 83 pixels square.
        hotLineAnim.setShowDimension(windowWidth / 13, windowWidth / 13);
        hotLineAnim.setGifImageType(GifView.GifImageType.COVER);

        // 只有指定用户才能进入公益热线
        MemberEntity member = BaseApplication.instance.getMember();
        // With no logged member, or a member whose attribution differs from attributionCode, the
        // hot line tile is hidden.
        if (member != null) {
            String attribution = member.getAttribution();
            if (attributionCode.equals(attribution)) {
                hotLineLayout.setVisibility(View.VISIBLE);
            } else {
                hotLineLayout.setVisibility(View.GONE);
            }
        } else {
            hotLineLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Field initializers run when the fragment is constructed, so this value is already set when
     * loadData compares against it even though it is declared below.
     */
    String attributionCode = "762008";

    @Override
    public void onClick(View v) {
        // Address book is closed to visitors and anonymous users; everyone else opens it and the
        // visit is logged.
        if (v == addressBookLayout) {
            if (RoleChecker.isVisitor() || RoleChecker.isAnonymous()) {
                ToastUtils.showToast(context, "你没有权限进入");
            } else {
                startActivity(new Intent(context, AddressBookActivity1.class));
                MobileRecordSender.sendRecord(DJEnum.专网通讯.id,
                        DJEnum.专网通讯.name());
            }
        } else if (v == messageLayout) {
            selectedIndex = 0;
            //只有非匿名下才有权限进入
            if (RoleChecker.isAnonymous()) {
                ToastUtils.showToast(context, "你没有权限进入");
            } else {
                // A reader is a logged-in member of type "普通" or "游客" who holds no roles; readers
                // go to the full message list.
                boolean isReader = false;
                if (RoleChecker.isLoggedIn()) {
                    String type = BaseApplication.instance.getMember().getType();
                    // The type check calls equals on the stored type, so a logged-in member must
                    // have a non-null type.
                    boolean b = false;
                    if (type.equals("普通")
                            || type.equals("游客")) {
                        b = true;
                    }
                    int size = BaseApplication.instance.getMember().getRoles().size();
                    if (b && size <= 0) {
                        isReader = true;
                    }
                }
                if (isReader) {// 信息用户
                    startActivity(new Intent(context, MessageAllListActivity.class));
                    MobileRecordSender.sendRecord(DJEnum.专网信息.id,
                            DJEnum.专网信息.name());
                } else {
                    // Non-readers may still publish if they are department leaders, unicom
                    // managers or messagers; they open the create screen, and everyone else gets
                    // the no-permission toast.
                    boolean b = false;
                    if (RoleChecker.isLoggedIn()) {//单位信息发布用户
                        if (RoleChecker.isDeptLeader()
                                || RoleChecker.isSmsUnicomManager()
                                || RoleChecker.isSmsMessager()) {
                            b = true;
                        }
                    }
                    if (b) {
                        // Cleared before opening the create screen, a static flag on
                        // MessageAllListActivity.
                        MessageAllListActivity.needRefresh = false;
                        startActivity(new Intent(context, CreatMessageMainActivity.class));
                        MobileRecordSender.sendRecord(DJEnum.专网信息.id,
                                DJEnum.专网信息.name());
                    } else {
                        ToastUtils.showToast(context, "你没有权限进入");
                    }
                }
            }
        } else if (v == studyLayout) {
            // Study access depends only on a non-blank session token held statically on
            // DangjianMainActivity.
            if (StringUtils.isBlank(DangjianMainActivity.sessionToken)) {// 没权限
                ToastUtils.showToast(context, "你没有权限进入");
            } else {// 有权限
                startActivity(new Intent(context, LearningEducationActivity.class));
                MobileRecordSender.sendRecord(DJEnum.学习教育.id,
                        DJEnum.学习教育.name());
            }
        } else if (v == lifeLayout) {
            // For app type A the life tile opens its native screen; for every other type the life,
            // farm, party and site tiles open fixed web pages in WebViewActivity, passed as url
            // and title extras, without logging.
            if ("A".equals(appType)) {
                startActivity(new Intent(context, LifeServiceActivity.class));
                MobileRecordSender.sendRecord(DJEnum.生活服务.id,
                        DJEnum.生活服务.name());
            } else {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "http://203.0.113.20/mdj/p4.htm");
                intent.putExtra("title", "工会园地");
                startActivity(intent);
            }
        } else if (v == farmLayout) {
            if ("A".equals(appType)) {
                startActivity(new Intent(context, ZSNSActivity.class));
                MobileRecordSender.sendRecord(DJEnum.掌上农商.id,
                        DJEnum.掌上农商.name());
            } else {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "http://203.0.113.20/mdj/p2.htm");
                intent.putExtra("title", "公司信息");
                startActivity(intent);
            }
        } else if (v == partyLayout) {
            if ("A".equals(appType)) {
                // Party interaction needs a non-anonymous login, otherwise a toast asks for a
                // phone-number login.
                if (RoleChecker.isAnonymous()) {
                    ToastUtils.showToast(context, "需要手机号登录");
                } else {
                    AppLauncher.getInstance(context)
                            .openSnsActivity();
                }
            } else {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "http://203.0.113.20/mdj/p1.htm");
                intent.putExtra("title", "党群工作");
                startActivity(intent);
            }
        } else if (v == siteLayout) {
            if ("A".equals(appType)) {
                if (RoleChecker.isAnonymous()) {
                    ToastUtils.showToast(context, "你无权限进入");
                } else {
                    startActivity(new Intent(context, SiteWatcherActivity.class));
                    MobileRecordSender.sendRecord(DJEnum.站点维护.id,
                            DJEnum.站点维护.name());
                }
            } else {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "http://203.0.113.20/mdj/p3.htm");
                intent.putExtra("title", "纪检专栏");
                startActivity(intent);
            }
        } else if (v == noticeLayout) {
            if ("A".equals(appType)) {
                startActivity(new Intent(context, NoticeArgumentListActivity.class));
                MobileRecordSender.sendRecord(DJEnum.通知公告.id,
                        DJEnum.通知公告.name());

            } else {
                // For non-A builds the notice tile only shows an alert dialog.
                ToastUtils.showAlertDialog(context, "该功能正在筹备中", "温馨提示");
            }
        } else if (v == liveLayout) {
            startActivity(new Intent(context, LiveVideoActivity.class));
            MobileRecordSender.sendRecord(DJEnum.视频直播.id,
                    DJEnum.视频直播.name());
        } else if (v == searchIcon) {
            startActivity(new Intent(context, SearchActivity.class));
        } else if (v == exitButton) {
            // Clears the session token, closes the host activity and then ends the whole process
            // with System.exit, so no other screen remains.
            DangjianMainActivity.sessionToken = "";
            getActivity().finish();
            System.exit(0);
        } else if (v == hotLineLayout) {
            startActivity(new Intent(context, GongYiHotLineActivity.class));
        }
    }

    /**
     * 
     * @ClassName: CarouselHandler
     * @Description:自定义轮播图消息处理Handler
     * 
     */
    final class CarouselHandler extends Handler {

        /**
         * Weak link to the fragment; handleMessage does nothing once the fragment has been
         * collected.
         */
        private WeakReference<HomeFragment> pageRef;

        protected CarouselHandler(WeakReference<HomeFragment> weakReference) {
            pageRef = weakReference;
        }

        private static final int MESSAGE_ID = 1;

        /**
         * Page the next auto-advance moves from; message 4 overwrites it with the position it
         * carries.
         */
        private int pageIndex = 0;

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            HomeFragment parent = pageRef.get();
            if (parent != null) {
                // Dropping any pending advance before handling a message keeps only one 5000 ms
                // timer alive, whichever message arrives.
                if (parent.carouselHandler.hasMessages(MESSAGE_ID)) {
                    parent.carouselHandler.removeMessages(MESSAGE_ID);
                }
                switch (msg.what) {
                    case MESSAGE_ID:
                        // Advances one page with animation and queues the next advance, so the
                        // carousel keeps turning every 5 seconds.
                        pageIndex++;
                        parent.viewPager.setCurrentItem(pageIndex, true);
                        parent.carouselHandler.sendEmptyMessageDelayed(
                                MESSAGE_ID, 5000);
                        break;
                    // Start signal sent from loadData; it only schedules the first advance.
                    case 3:
                        parent.carouselHandler.sendEmptyMessageDelayed(MESSAGE_ID,
                                5000);
                        break;
                    case 4:
                        // 页面切换后同步指示点
                        pageIndex = msg.arg1;
                        if (pageIndex % 4 == 0) {
                            firstRadio.setChecked(true);
                        } else if (pageIndex % 4 == 1) {
                            secondRadio.setChecked(true);
                        } else if (pageIndex % 4 == 2) {
                            thirdRadio.setChecked(true);
                        } else if (pageIndex % 4 == 3) {
                            fourthRadio.setChecked(true);
                        }
                        break;
                }
            }
        }
    }

    final class WeatherCallback extends MessageReceiver {

        @Override
        public void processError(Exception error) {
            // Any transport error hides the weather strip.
            weatherLayout.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(int requestId, boolean cacheFlag, Serializable bean)
                throws NullPointerException {
            WeatherResp resp = (WeatherResp) bean;
            if (resp != null) {
                // A null response, a null body or an ERROR code hides the strip; other codes that
                // are not SUCCESS leave its visibility unchanged.
                if (resp.getRespBody() == null) {
                    weatherLayout.setVisibility(View.GONE);
                } else {
                    if (ServerResponse.ResponseCode.SUCCESS.getCode().equals(
                            resp.getRespCode())) {
                        try {
                            // Body is a JSON string parsed into WeatherInfo; a parse failure is
                            // only printed and leaves the strip as it was.
                            WeatherInfo weatherInfo = JSON.parseObject(
                                    resp.getRespBody(), WeatherInfo.class);
                            WeatherEntity weatherEntity = weatherInfo
                                    .getWeatherinfo();
                            // Weather icon is loaded asynchronously by Picasso from a server path
                            // built from the img1 field.
                            Picasso.with(getActivity())
                                    .load(String
                                            .format("http://203.0.113.10:8080/sms/%1$s",
                                                    weatherEntity.getImg1()))
                                    .into(weatherIcon);

                            cityText.setText(weatherEntity.getCity());

                            // Shows a range only when temp2 is present, e.g. temp1 20 and temp2 28
                            // become 20~28; otherwise only the normalized temp1 is shown.
                            if (StringUtils.isBlank(weatherEntity.getTemp2())) {
                                temperatureText.setText(StringUtils
                                        .normalize(weatherEntity.getTemp1()));
                            } else {
                                temperatureText.setText(StringUtils
                                        .normalize(weatherEntity.getTemp1())
                                        + "~"
                                        + StringUtils
                                        .normalize(weatherEntity
                                                .getTemp2()));
                            }
                            // The strip becomes visible only after every field above is set
                            // without error.
                            weatherLayout.setVisibility(View.VISIBLE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (ServerResponse.ResponseCode.ERROR.getCode().equals(resp.getRespCode())) {
                        weatherLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                weatherLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 最新视频结果回调函数
     */
    final class NewListCallback extends MessageReceiver {
        @Override
        public void processError(Exception error) {

        }

        @Override
        public void onSuccess(int requestId, boolean cacheFlag, Serializable bean)
                throws NullPointerException {
            NewVideoSeriesResp resp = (NewVideoSeriesResp) bean;
            if (resp != null && resp.getRespList() != null) {
                // At most two entries are shown: a list of five shows its first two, and a list of
                // one shows that one.
                if (resp.getRespList().size() >= 2) {
                    newListAdapter.updateData(resp.getRespList()
                            .subList(0, 2));
                } else {
                    newListAdapter.updateData(resp.getRespList());
                }
            }
        }
    }

    /**
     * 精品推荐回调函数
     */
    final class RecommendCallback extends MessageReceiver {
        @Override
        public void processError(Exception error) {

        }

        @Override
        public void onSuccess(int requestId, boolean cacheFlag, Serializable bean)
                throws NullPointerException {
            NewVideoSeriesResp resp = (NewVideoSeriesResp) bean;
            if (resp != null && resp.getRespList() != null) {
                // Same two-entry limit as the newest list, applied to the recommended series.
                if (resp.getRespList().size() >= 2) {
                    recommendAdapter.updateData(resp.getRespList().subList(
                            0, 2));
                } else {
                    recommendAdapter.updateData(resp.getRespList());
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Object obj = parent.getItemAtPosition(position);
        // Every row in both lists comes from a VideoSeriesEntity list, so the cast holds for
        // either list.
        VideoSeriesEntity videoSeriesEntity = (VideoSeriesEntity) obj;
        Intent intent = new Intent(context, VideoDramaInfoActivity.class);
        // The whole entity is handed to the detail screen under VIDEO_TYPE_SECOND_KEY, which that
        // screen must read with the same key.
        intent.putExtra("VIDEO_TYPE_SECOND_KEY",
                videoSeriesEntity);
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Plain handler used only to delay the scroll runnable.
     */
    Handler delayHandler = new Handler();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Each time the fragment becomes visible, a ScrollToTopRunnable bound to this fragment
            // is posted to run 100 ms later.
            delayHandler.postDelayed(new ScrollToTopRunnable(this), 100);
        }
    }
}
