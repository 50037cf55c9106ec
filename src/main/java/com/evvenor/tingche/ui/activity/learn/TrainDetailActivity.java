/*
 * Shows one training record received through the launching intent: a video player, a title line, a
 * publisher and time line, and a three-tab pager kept in step with a title strip. onCreate builds
 * the pager and the strip first. Only when the DETAIL_INFO extra is present does it configure the
 * player and hand the record to the detail and document fragments; the check fragment is not given
 * it here. orientationUtils is created in initVideoView and then used by the player callbacks,
 * back handling and destroy. isPlay is set once the video is prepared and decides whether release
 * and rotation handling run.
 */
package com.evvenor.tingche.ui.activity.learn;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.TigerViewPagerAdapter;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.learn.TrainInfo;
import com.evvenor.tingche.tools.DensityUtil;
import com.evvenor.tingche.tools.okhttp.ServerSetting;
import com.evvenor.tingche.ui.fragement.learn.TrainCheckFragment;
import com.evvenor.tingche.ui.fragement.learn.TrainFileFragment;
import com.evvenor.tingche.ui.fragement.learn.TrainInfoFragment;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TrainDetailActivity extends DSBaseActivity {
    /**
     * Intent extra key; its value must be a Serializable TrainInfo.ObjBean.RecordsBean, because
     * onCreate casts it to that type.
     */
    public static final String DETAIL_INFO = "detail_info";

    private ImageView img_back;
    private MagicIndicator magic_indicator;
    private ViewPager viewpager;

    /**
     * Tab titles, in the same order as the fragments added in initViewPager; the strip takes its
     * count and labels from this list, so both must change together.
     */
    private List<String> typeStr = new ArrayList<>();

    private TrainInfoFragment mTrainInfoFragment;
    private TrainFileFragment mTrainFileFragment;
    private TrainCheckFragment mTrainCheckFragment;
    private TextView tv_title;
    private TextView tv_time;
    OrientationUtils orientationUtils;
    /**
     * Set to true only in onPrepared; onDestroy and onConfigurationChanged skip the player
     * entirely while it is false.
     */
    private boolean isPlay;
    private StandardGSYVideoPlayer video_player;
    /**
     * Stays null when the extra is absent, and in that case initVideoView, which reads it, is
     * never called.
     */
    private TrainInfo.ObjBean.RecordsBean mTrainInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor("#FFFFFF");
        setContentView(R.layout.activity_train_detail);

        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        tv_time = findViewById(R.id.tv_time);
        video_player = findViewById(R.id.video_player);
        // Filled before initMagicIndicator, whose adapter reads this list for getCount and
        // getTitleView.
        typeStr.add("详情");
        typeStr.add("相关文档");
        typeStr.add("考核");
        magic_indicator = findViewById(R.id.magic_indicator);
        viewpager = findViewById(R.id.viewpager);
        // Creates the fragment fields, which must exist before the setTrainInfo calls further down
        // in onCreate.
        initViewPager();
        initMagicIndicator();

        Intent intent = getIntent();
        // Without the extra, the player is left unconfigured and the two text views keep whatever
        // the layout gives them.
        if (intent.hasExtra(DETAIL_INFO)) {
            mTrainInfo = (TrainInfo.ObjBean.RecordsBean) intent.getSerializableExtra(DETAIL_INFO);
            // Must run after mTrainInfo is assigned, because it builds the video URL from
            // mTrainInfo.getVideo().
            initVideoView();
            tv_title.setText(mTrainInfo.getTitle());
            tv_time.setText("发布人：" + mTrainInfo.getCrUser() + "  |  发布时间：" + mTrainInfo.getCreateTime());
            mTrainInfoFragment.setTrainInfo(mTrainInfo);
            mTrainFileFragment.setTrainInfo(mTrainInfo);
        }

    }

    /**
     * Builds the video URL, makes a cover from a frame of that video, and creates orientationUtils
     * with rotation off. It then applies the options to video_player in one build call: rotation
     * is turned on once the video is prepared, sound stays unmuted in and out of fullscreen, and
     * the lock button switches rotation.
     */
    private void initVideoView() {
        //创建封面View
        GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();

        ImageView imageView = new ImageView(this);
        // The record's video path is appended directly after the server prefix, with no separator
        // added; the same string is used for the cover and the player.
        String videoUrl = "http://203.0.113.10:9095" + mTrainInfo.getVideo();
        loadCover(imageView, videoUrl);

        if (imageView.getParent() != null) {
            ViewGroup vp = (ViewGroup) imageView.getParent();
            vp.removeView(imageView);
        }

        //初始化方向控制器
        orientationUtils = new OrientationUtils(this, video_player);
        //不需要自动旋转
        orientationUtils.setEnable(false);

        //请求头
        Map<String, String> header = new HashMap<>();
        // Passed to the player through setMapHeadData, so these entries go out as request headers
        // with the video request.
        header.put("ee", "33");
        GSYVideoManager.instance().setNeedMute(false);
        // Every option set on the builder takes effect only in build(video_player) at the end of
        // the chain; caching while playing is off and touch gestures are on.
        gsyVideoOptionBuilder.setIsTouchWiget(true)
                .setThumbImageView(imageView)
                .setUrl(videoUrl)
                .setVideoTitle("")
                .setCacheWithPlay(false)
                .setRotateViewAuto(true)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setMapHeadData(header)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Unmutes only outside fullscreen; onEnterFullscreen does the same for the
                        // fullscreen case.
                        if (!video_player.isIfCurrentIsFullscreen()) {
                            GSYVideoManager.instance().setNeedMute(false);
                        }
                        // Rotation was disabled when orientationUtils was created, so turning the
                        // device has no effect until the video is prepared.
                        orientationUtils.setEnable(true);
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        //全屏不静音
                        GSYVideoManager.instance().setNeedMute(false);
                        if (orientationUtils != null) {
                            // Lets orientationUtils undo any rotation it made for fullscreen when
                            // the player leaves it.
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        //全屏不静音
                        GSYVideoManager.instance().setNeedMute(false);
                        // The fullscreen view is reached through getCurrentPlayer() rather than
                        // video_player, and the first extra callback argument is cast to String
                        // for its title.
                        video_player.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        // Works with onConfigurationChanged: while the screen is locked, rotation
                        // is off; unlocking turns it back on.
                        if (orientationUtils != null) {
                            //配合下方的onConfigurationChanged
                            orientationUtils.setEnable(!lock);
                        }
                    }
                }).build(video_player);

        //隐藏标题
        video_player.getTitleTextView().setVisibility(View.GONE);
        //隐藏返回键
        video_player.getBackButton().setVisibility(View.GONE);

        // Replaces the default fullscreen button action; both true flags are the action-bar and
        // status-bar arguments of startWindowFullscreen.
        video_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                video_player.startWindowFullscreen(TrainDetailActivity.this, true, true);
            }
        });
    }


    /**
     * Shows the loading_move drawable at once, then has Glide replace it with the frame at
     * 3,000,000 microseconds (3 s) into the video, center-cropped. The URL goes through
     * ServerSetting.map before loading.
     */
    private void loadCover(ImageView imageView, String videoUrl) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.loading_move);
        Glide.with(this)
                .setDefaultRequestOptions(
                        new RequestOptions()
                                //取视频第3秒的帧（单位微秒）
                                .frame(3000000)
                                .centerCrop()
                )
                .load(ServerSetting.map(videoUrl))
                .into(imageView);
    }

    /**
     * Adds the fragments in the order details, documents, check, matching typeStr index by index.
     * They are kept in fields so onCreate can pass the record to two of them.
     */
    private void initViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        mTrainInfoFragment = TrainInfoFragment.newInstance("", "");
        mTrainFileFragment = TrainFileFragment.newInstance("", "");
        mTrainCheckFragment = TrainCheckFragment.newInstance("", "");
        fragmentList.add(mTrainInfoFragment);
        fragmentList.add(mTrainFileFragment);
        fragmentList.add(mTrainCheckFragment);
        FragmentManager fragmentManager = getSupportFragmentManager();
        TigerViewPagerAdapter adapter = new TigerViewPagerAdapter(fragmentManager, fragmentList);
        viewpager.setAdapter(adapter);
    }

    /**
     * Builds the title strip: adjust mode spreads the titles across the width, a tap on a title
     * moves the pager, and ViewPagerHelper.bind makes the strip follow pager swipes.
     */
    private void initMagicIndicator() {
        magic_indicator.setBackgroundColor(getResources().getColor(R.color.white));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return typeStr.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends the text between the normal and selected
                // colors as the pager scrolls between tabs.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_title_blue));
                simplePagerTitleView.setText(typeStr.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the underline at a fixed 65 dp whatever the title width, and
                // it is drawn 1 dp up from the bottom.
                linePagerIndicator.setLineWidth(DensityUtil.dip2px(65));
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setYOffset(DensityUtil.dip2px(1));
                linePagerIndicator.setColors(getResources().getColor(R.color.main_title_blue));
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Every title gets the same weight, so in adjust mode the three tabs each take a
                // third of the width.
                return 2f;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(this.magic_indicator, this.viewpager);
    }

    /**
     * Handles clicks by view id; img_back was registered with this activity as its listener in
     * onCreate.
     */
    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }


    /**
     * Restores the orientation first. If a window fullscreen view was showing, backFromWindowFull
     * closes it and returns true, so this press does not also close the activity.
     */
    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Pauses whichever player is current, the fullscreen one included, before the activity
        // itself pauses.
        video_player.getCurrentPlayer().onVideoPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        video_player.getCurrentPlayer().onVideoResume(false);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the player only if a video was prepared, then unregisters the orientation
        // listener so it no longer reports to this finished activity.
        super.onDestroy();
        if (isPlay) {
            video_player.getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation changes go to the player only after preparation, together with the shared
        // orientationUtils.
        if (isPlay) {
            video_player.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }
}
