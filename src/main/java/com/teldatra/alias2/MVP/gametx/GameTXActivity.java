/*
 * Runs the screen for one claw-machine room: two TXLivePlayer instances show the machine's front
 * and side camera streams, and the user starts a game, steers the claw with press-and-hold
 * direction buttons and drops it, then sees the result, balance, viewers and a danmaku feed.
 * GamePresenter does the server calls and answers through the view callbacks here (showRoom,
 * showUserInfo, onDollReady, showDetails). A WebSocket opened at the end of showRoom delivers
 * catch results, busy or idle state and danmaku, and each handled message is posted from the
 * socket thread to backgroundHandler. RoomService is sent join_room in initData, catch when a
 * running game is abandoned, and exit_room in onDestroy. The playing flag is set by onDollReady
 * and cleared when the claw drops or the exit is confirmed, and it decides whether leaving asks
 * first.
 */
package com.teldatra.alias2.MVP.gametx;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.analytics.MobclickAgent;
import com.teldatra.alias2.AliasClipDollApplication;
import com.teldatra.alias2.R;
import com.teldatra.alias2.MVP.gametx.fragment.DanmakuDialogFragment;
import com.teldatra.alias2.MVP.gametx.fragment.DollDetailFragment;
import com.teldatra.alias2.MVP.gametx.fragment.LuckyCatchDialogFragment;
import com.teldatra.alias2.MVP.gametx.fragment.NonCatchDialogFragment;
import com.teldatra.alias2.MVP.gametx.fragment.RechargeDialogFragment;
import com.teldatra.alias2.MVP.gametx.fragment.RecentlyRecordFragment;
import com.teldatra.alias2.MVP.gametx.presenter2.GamePresenter;
import com.teldatra.alias2.MVP.gametx.view.GameTXMessageView;
import com.teldatra.alias2.MVP.gametx.view.GameTXStateView;
import com.teldatra.alias2.MVP.gametx.view2.GameView;
import com.teldatra.alias2.MVP.home.MyMoneyActivity;
import com.teldatra.alias2.adapter.DanmakuAdapter;
import com.teldatra.alias2.adapter.TabPagerAdapter;
import com.teldatra.alias2.base.BaseActivity;
import com.teldatra.alias2.constant.UserLevel;
import com.teldatra.alias2.dialog.NewUserShareDialog;
import com.teldatra.alias2.dialog.ActivityShowDialog;
import com.teldatra.alias2.dialog.SkuPicDialog;
import com.teldatra.alias2.utils.RxBus;
import com.teldatra.alias2.util.SpUtils;
import com.teldatra.alias2.utils.VibrateUtils;
import com.teldatra.alias2.service.RoomService;
import com.teldatra.alias2.widget.DanmuBase.DanmakuChannel;
import com.teldatra.alias2.widget.DanmuBase.DanmakuDispatcher;
import com.teldatra.alias2.widget.LoadingTextView;
import com.teldatra.api.bean.CameraEntity;
import com.teldatra.api.bean.CatchDollUserInfoBean;
import com.teldatra.api.bean.DanmakuEntity;
import com.teldatra.api.bean.DetailsEntity;
import com.teldatra.api.bean.GetDollEntity;
import com.teldatra.api.bean.LoginEntity;
import com.teldatra.api.bean.PlayerEntity;
import com.teldatra.api.bean.SkuEntity;
import com.teldatra.api.bean.SkuRoomEntity;
import com.teldatra.api.bean.SocketTypeEntity;
import com.teldatra.api.net.RxUtils;
import com.teldatra.api.service.DollService;
import com.teldatra.net.OkHttpFactory;
import com.teldatra.net.ServiceFactory;
import com.xiyoukeji.common.image.ImageLoader;
import com.xiyoukeji.common.utils.LogUtil;
import com.xiyoukeji.common.util.ToastUtil;
import com.xiyoukeji.common.base.ListModel;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Cookie;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * Acts as the touch listener for the four direction buttons, the play listener for both live
 * players, and the view that GamePresenter and the message and state views call back into. The
 * presenter and dialog fragments it owns are created in initView and kept for the life of the
 * screen.
 */
public class GameTXActivity extends BaseActivity implements View.OnTouchListener, ITXLivePlayListener, GameTXMessageView, GameTXStateView, GameView {
    private static final String TAG = "GameTXActivity";
    @BindView(R.id.game_root)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.game_vp)
    ViewPager mGameVp;
    @BindView(R.id.game_tab)
    TabLayout mGameTab;
    @BindView(R.id.video_view)
    TXCloudVideoView mTXCloudVideoView;
    @BindView(R.id.video_view_beside)
    TXCloudVideoView mTXCloudVideoViewBeside;
    @BindView(R.id.realplay_loading)
    LoadingTextView mRealPlayPlayLoading;
    @BindView(R.id.Da_danapp)
    DanmakuChannel mdanmakuChannel;
    @BindView(R.id.count_time)
    TextView mCountTime;
    @BindView(R.id.person_number)
    TextView personNumber;
    @BindView(R.id.game_circusee1)
    ImageView mGameCircusee11;
    @BindView(R.id.game_circusee2)
    ImageView mGameCircusee12;
    @BindView(R.id.game_circusee3)
    ImageView mGameCircusee13;
    @BindView(R.id.game_tx_price)
    TextView mPriceTv;
    @BindView(R.id.game_tx_my_money)
    TextView mMyMoneyTv;
    @BindView(R.id.game_tx_chk)
    CheckBox mChangeUrlChk;
    @BindView(R.id.home_top_bar)
    LinearLayout mTopBar;
    @BindView(R.id.game_bottom_normal_state)
    RelativeLayout mNormalState;
    @BindView(R.id.game_bottom_play_state)
    LinearLayout mPlayState;
    @BindView(R.id.playing_user_avatar)
    ImageView mPlayingUserAvatar;
    @BindView(R.id.playing_user_name)
    TextView mPlayingUserName;
    @BindView(R.id.playing_user_state)
    TextView mPlayingUserState;
    @BindView(R.id.beside_ll)
    LinearLayout mBesideLl;
    @BindView(R.id.Lv_danmulist)
    ListView danmulist;
    @BindView(R.id.up_btn)
    Button mUpBtn;
    @BindView(R.id.down_btn)
    Button mDownBtn;
    @BindView(R.id.left_btn)
    Button mLeftBtn;
    @BindView(R.id.right_btn)
    Button mRightBtn;
    @BindView(R.id.start_btn)
    Button mStartBtn;
    /**
     * Queues floating danmaku for the channel view; initView wires it to mdanmakuChannel and feeds
     * it from RxBus CatchDollUserInfoBean events.
     */
    DanmakuDispatcher danmakuAction;
    /**
     * Created and started in initView; the click handlers, timers, onResume and socket handlers
     * all call into it through this field.
     */
    GamePresenter presenter;
    /**
     * These three dialogs are built once in initView and shown again on each result rather than
     * recreated.
     */
    NonCatchDialogFragment nonCatchFragment;
    RechargeDialogFragment stateFragment;
    LuckyCatchDialogFragment luckyCatchFragment;
    /**
     * Both players are replaced with new instances each time startFrontPlay or startBesidePlay
     * runs; onStop pauses, onResume resumes and onDestroy stops whichever exist.
     */
    private TXLivePlayer frontPlayer;
    private TXLivePlayer besidePlayer;
    /**
     * Set by onDollReady for each game; the catch button and onDestroy cancel it, and its onFinish
     * drops the claw when the 30 seconds run out.
     */
    private CountDownTimer playTimer;
    /**
     * True while the front camera is shown; handleDirectionTouch reads it to choose between the
     * front and side direction mappings.
     */
    private boolean isFrontView = true;
    /**
     * Filled in parallel in initView, so index 0 is DollDetailFragment and index 1 is
     * RecentlyRecordFragment; showRoom casts by those indexes.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * The SKU passed in the launching Intent; getMachineId and getGoodsId read through it, so it
     * must be set before they are used.
     */
    private SkuEntity sku;
    /**
     * Camera stream URLs keyed by each camera's toward type; a later camera with the same type
     * replaces an earlier one.
     */
    private Map<String, String> cameraUrls = new HashMap<>();
    //主视图URL
    private String frontUrl;
    private int categoryId;
    //旁视图URL
    private String besideUrl;
    private boolean isActive;
    /**
     * Last measured keyboard height in pixels, updated only while the keyboard is judged visible.
     */
    private int keyboardHeight;
    private boolean keyboardVisible;
    /**
     * True while another user holds the machine; the start button ignores clicks and shows the
     * waiting icon in that state.
     */
    private boolean waiting = false;
    /**
     * Counts games started on this screen; together with a zero success counter it decides when
     * ActivityShowDialog appears after a catch.
     */
    private int catchCount = 0;
    /**
     * One repeating CountDownTimer per held direction, keyed by "left", "right", "up" or "down".
     */
    private HashMap<String, CountDownTimer> pressTimers = new HashMap<>();
    /**
     * Short sound effects share this one player: each new sound releases it and creates a fresh
     * one, and onDestroy releases the last.
     */
    private MediaPlayer effectPlayer = new MediaPlayer();
    /**
     * Disposed in onDestroy so RxBus no longer delivers user info into this activity.
     */
    private Disposable userSubscription;

    public GameTXActivity() {
        super(R.layout.activity_game_tx);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setSlidingEnabled(true);
        nonCatchFragment = new NonCatchDialogFragment();
        stateFragment = new RechargeDialogFragment();
        luckyCatchFragment = new LuckyCatchDialogFragment();
        // The presenter is created here and started at once, before the listeners below that may
        // call into it are attached.
        presenter = new GamePresenter(this);
        presenter.start();
        // Tapping the current player's avatar only logs the socket's ready state, the front URL
        // and the front view's visibility, and only when a socket exists.
        mPlayingUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (socketClient != null) {
                    LogUtil.e("client----state---" + socketClient.getReadyState());
                    LogUtil.e("url---" + frontUrl);
                    LogUtil.e("Visibility---" + String.valueOf(mTXCloudVideoView.getVisibility()));
                }
            }
        });
        // Starts in the not-waiting state so the start icon shows until room data or a socket
        // message says the machine is busy.
        setWaiting(false);
        // The dispatcher and channel are linked both ways: the channel gets the dispatcher as its
        // action and the dispatcher registers the channel.
        danmakuAction = new DanmakuDispatcher();
        mdanmakuChannel.setDanAction(danmakuAction);
        danmakuAction.addChannel(mdanmakuChannel);
        // The order of these adds fixes the tab order and the indexes that showRoom relies on.
        fragments.add(DollDetailFragment.newInstance());
        fragments.add(RecentlyRecordFragment.newInstance());
        titles.add("娃娃详情");
        titles.add("最近抓中记录");
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), titles, fragments);
        mGameVp.setAdapter(adapter);
        mGameVp.setCurrentItem(0);
        mGameTab.setupWithViewPager(mGameVp);
        // Only the four direction buttons use onTouch; the start and catch buttons go through
        // onViewClicked instead.
        mUpBtn.setOnTouchListener(this);
        mDownBtn.setOnTouchListener(this);
        mLeftBtn.setOnTouchListener(this);
        mRightBtn.setOnTouchListener(this);
        // RxBus may deliver on any thread, so each event is moved onto the UI thread before it is
        // queued as a danmaku.
        userSubscription = RxBus.getInstance().toObservable(CatchDollUserInfoBean.class).subscribe(new Consumer<CatchDollUserInfoBean>() {
            @Override
            public void accept(final CatchDollUserInfoBean info) throws Exception {
                GameTXActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        danmakuAction.enqueue(info);
                    }
                });
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        // Runs on every layout pass to detect the soft keyboard, so the danmaku input can close
        // when the keyboard hides.
        mCoordinatorLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Sets the waiting flag and swaps the start button between the waiting and start icons to
     * match it.
     */
    private void setWaiting(boolean isWaiting) {
        waiting = isWaiting;
        mStartBtn.setBackgroundResource(waiting ? R.mipmap.waiting_ic : R.mipmap.start_ic);
    }

    /**
     * Judges keyboard visibility from how much of the screen the visible window frame leaves
     * uncovered.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        int screenHeight = 0; // 屏幕高度
        // Reads the display height once through the WindowManager and caches it in screenHeight
        // for later layout passes.
        private int getScreenHeight (){
            if(screenHeight > 0){
                return screenHeight;
            }else{
                screenHeight = ((WindowManager)getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getHeight();
                return screenHeight;
            }
        }
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            // This local shadows the listener's field of the same name and holds the cached
            // height.
            int screenHeight = getScreenHeight();
            // Worked example: with a 1920 px screen and a visible frame ending at 1000 px,
            // heightDiff is 920, above 1920 / 5 = 384, so the keyboard counts as visible and
            // keyboardHeight becomes 920.
            int heightDiff = screenHeight - r.bottom;
            keyboardVisible = Math.abs(heightDiff) > screenHeight / 5;
            if (keyboardVisible) {
                keyboardHeight = heightDiff;
            }
            // 键盘收起时关闭弹幕输入框
            if (!keyboardVisible && DanmakuDialogFragment.getInstance() != null && DanmakuDialogFragment.getInstance().getDialog()!=null){
                // Dismissing with state loss allowed keeps the call from throwing if a layout pass
                // runs after the activity has saved its state.
                if (DanmakuDialogFragment.getInstance().getDialog()!=null && DanmakuDialogFragment.getInstance().getDialog().isShowing()) {
                    DanmakuDialogFragment.getInstance().dismissAllowingStateLoss();
                }
            }
        }
    };

    /**
     * Time of the last accepted start click in milliseconds; the initial 0 lets the first click
     * through.
     */
    private Long lastClickTime = 0L;

    /**
     * Throttles start clicks to one per two seconds. A rejected click does not move lastClickTime,
     * so the window counts from the last accepted click. Example: clicks at 10000, 11500 and 12000
     * ms give true, false, true. A negative difference, from a clock set back, is also accepted.
     */
    public Boolean isClickAllowed() {
        Long time = System.currentTimeMillis();
        Long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 2000) {
            return false;
        }
        lastClickTime = time;
        return true;
    }

    /**
     * Routes the bound clicks; several ids are bound with empty cases, so tapping them does
     * nothing here.
     */
    @OnClick({R.id.top_bar_back, R.id.start_btn, R.id.catch_btn, R.id.send_danmaku_iv,
            R.id.detail_tv, R.id.see_more_iv, R.id.next_doll_tv, R.id.go_recharge_tv, R.id.moren_tv, R.id.next_doll_tv_grey
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_bar_back://返回
                requestExit();
                break;
            case R.id.start_btn:
                // While another player holds the machine, start clicks do nothing.
                if (!waiting) {
                    // Category 1 rooms are closed to users at the plain registered level; they get
                    // a toast and are sent to UserLevelDescribeActivity instead of starting.
                    if (categoryId == 1 && SpUtils.getString("USER_LEVEL").equals(UserLevel.REGISTER_USER.toString())) {
                        ToastUtil.show("会员专区,请充值后进入");
                        navigateTo(UserLevelDescribeActivity.class);
                        return;
                    }
                    // catchCount rises only when the throttled start call actually goes out.
                    if (isClickAllowed()) {
                        presenter.startGame(getMachineId(), getGoodsId());
                        catchCount++;
                    }
                }
                break;
            case R.id.catch_btn:
                // The previous effect player is released before being replaced by a fresh one for
                // this sound.
                effectPlayer.release();
                effectPlayer = MediaPlayer.create(this, R.raw.down);
                effectPlayer.start();
                presenter.catchDoll();
                // Reads the LoginEntity that showUserInfo saved under "userbark". Example: a user
                // with no wins who has started two games here sees ActivityShowDialog on this
                // catch; after only one start, catchCount is 1 and it does not appear.
                if (((LoginEntity) SpUtils.getObject("userbark")).getUser().getSuccess_counter() == 0) {
                    if (catchCount >= 2) {
                        ActivityShowDialog activityDialog = new ActivityShowDialog();
                        FragmentManager fragmentManager = getFragmentManager();
                        activityDialog.show(fragmentManager, "");
                        // VdsAgent records the dialog show for GrowingIO analytics when its class
                        // check passes.
                        if (VdsAgent.isRightClass("com/wwzz/alias2/dialog/ShowActivityFragment", "show",
                                "(Landroid/app/FragmentManager;Ljava/lang/String;)V", "android/app/DialogFragment")) {
                            VdsAgent.showDialogFragment((DialogFragment) activityDialog, fragmentManager, "");
                        }
                    }

                }
                // Dropping the claw ends play on this screen: playing is cleared, the controls
                // swap back to the normal bar, and the 30-second timer is cancelled so its
                // onFinish does not drop again.
                playing = false;
                VibrateUtils.vibrate(context, 100);
                mPlayState.setVisibility(View.GONE);
                mNormalState.setVisibility(View.VISIBLE);
                if (playTimer != null) {
                    playTimer.cancel();
                }
                break;
            case R.id.send_danmaku_iv: {
                // The dialog is the shared instance from getInstance; the same "danmakuFragment"
                // tag is used for the show and the analytics call.
                DanmakuDialogFragment fragment = DanmakuDialogFragment.getInstance();
                FragmentManager fragmentManager = getFragmentManager();
                fragment.show(fragmentManager, "danmakuFragment");
                if (VdsAgent.isRightClass("com/wwzz/alias2/MVP/gametx/fragment/DanmakuFragment", "show",
                        "(Landroid/app/FragmentManager;Ljava/lang/String;)V", "android/app/DialogFragment")) {
                    VdsAgent.showDialogFragment((DialogFragment) fragment, fragmentManager, "danmakuFragment");
                }
                break;
            }
            // These ids are bound but have no action.
            case R.id.next_doll_tv:
            case R.id.see_more_iv:
            case R.id.detail_tv:
            case R.id.next_doll_tv_grey:
            case R.id.moren_tv:
                break;
            case R.id.go_recharge_tv:
                // Logs a recharge click event to Umeng with the game_click label before opening
                // MyMoneyActivity.
                MobclickAgent.onEvent(context, " user_go_recharge_click", "game_click");
                navigateTo(MyMoneyActivity.class);
                break;
        }
    }

    /**
     * True from onDollReady until the claw is dropped by the button or the timer, or the exit is
     * confirmed; requestExit asks for confirmation only while it is set.
     */
    private boolean playing;//标识正在游戏

    /**
     * Reads the SKU, builds the handlers, joins the room and requests room details; the lint
     * suppression covers the anonymous Handler subclass below.
     */
    @SuppressLint("HandlerLeak")
    @Override
    protected void initData() {
        super.initData();
        // The danmaku list shows danmakuItems, which the socket handler appends to.
        danmulist.setDivider(null);
        danmakuAdapter = new DanmakuAdapter(this, danmakuItems);
        danmulist.setAdapter(danmakuAdapter);
        // The launching Intent must carry a SkuEntity under "data"; categoryId is read from it at
        // once, so the extra cannot be missing.
        sku = (SkuEntity) getIntent().getSerializableExtra("data");
        categoryId = sku.getCategory().getId();
        //程序在后台运行的处理
        backgroundHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only messageWhat is handled: onStop sends it when the app has left the
                // foreground, and it shows a toast that the app is still running in the
                // background. The same handler also runs the socket result posts and the
                // loading-progress updates.
                switch (msg.what) {
                    case messageWhat:
                        ToastUtil.show("娃娃抓抓正在后台运行哦");
                        LogUtil.e("运行在后台");
                        break;
                }
            }
        };

        // Background music plays only when the "music" preference is on.
        if (SpUtils.getBoolean("music")) {
            playBackgroundMusic();
        }
        // Fills frontUrl and besideUrl, which startFrontPlay and startBesidePlay read.
        initCameraUrls();
        // RoomService is told to join this machine's room; onDestroy sends the matching exit_room,
        // and a confirmed early exit sends catch.
        Intent roomIntent = new Intent(context, RoomService.class);
        roomIntent.putExtra("data", "join_room");
        roomIntent.putExtra("id", getMachineId());
        startService(roomIntent);
        presenter.requestDetail(getGoodsId());
    }

    /**
     * Posts a notification with id 0 that reopens this activity through a PendingIntent; posting
     * again with the same id replaces the earlier one.
     */
    private void showBackgroundNotification(){
        NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setTicker("正在后台运行")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.ic_launcher))
                .setContentTitle("娃娃抓抓")
                .setContentText("娃娃抓抓正在后台运行")
                .setAutoCancel(true);

        Intent intent = new Intent(context, GameTXActivity.class);

        PendingIntent contentIntent = PendingIntent.getActivity(context,
                0,
                intent,
                0);

        builder.setContentIntent(contentIntent);
        //获取Notification对象，并发出通知
        manager.notify(0, builder.build());
    }

    // 读取娃娃机的摄像头地址
    private void initCameraUrls() {
        // Starts from an empty list so a null sku leaves the map empty and both URLs null.
        List<CameraEntity> cameras = new ArrayList<>();
        if (sku != null) {
            cameras = sku.getGrab_doll_machine().getCameraEntityList();
        }
        // Each camera is stored under its toward type; FRONT_SIDE and BESIDE are the two keys read
        // below.
        if (cameras != null && cameras.size() != 0) {
            for (CameraEntity camera : cameras) {
                cameraUrls.put(camera.getTowardTypeEnum(), camera.getUrl());
            }
        }
        frontUrl = cameraUrls.get("FRONT_SIDE");
        besideUrl = cameraUrls.get("BESIDE");
        // Checked shows the front video and hides the side panel, and unchecked does the reverse.
        // isFrontView follows the box, so the direction buttons switch mapping along with the
        // view.
        mChangeUrlChk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked) {
                    mTXCloudVideoView.setVisibility(View.VISIBLE);
                    mBesideLl.setVisibility(View.GONE);
                    isFrontView = true;
                } else {
                    mTXCloudVideoView.setVisibility(View.GONE);
                    mBesideLl.setVisibility(View.VISIBLE);
                    isFrontView = false;
                }
            }
        });
    }

    /**
     * Fills the viewer strip only when at least three records arrive; fewer leaves the strip
     * unchanged.
     */
    @Override
    public void showDetails(final ListModel<DetailsEntity> list) {
        if (list.getData() != null && list.getData().size() >= 3) {
            // Math.random() * 20 lies in [0, 20), so the cast gives 0 to 19 and the shown viewer
            // count is 3 to 22.
            int number = (int) (Math.random() * 20) + 3;
            personNumber.setText(number + "人围观中");
            // The avatars of the first three records go into the three viewer images in order.
            ImageLoader.load(this, list.getData().get(0).getAvatar_picture().getUrl(), mGameCircusee11);
            ImageLoader.load(this, list.getData().get(1).getAvatar_picture().getUrl(), mGameCircusee12);
            ImageLoader.load(this, list.getData().get(2).getAvatar_picture().getUrl(), mGameCircusee13);

        }
    }

    /**
     * A state error sends the user to recharge, logged to Umeng with the game_dialog_click label.
     */
    @Override
    public void showStateError() {
        MobclickAgent.onEvent(context, " user_go_recharge_click", "game_dialog_click");
        navigateTo(MyMoneyActivity.class);
    }

    /**
     * Shows the no-catch dialog built in initView; the null check covers calls before it exists.
     */
    @Override
    public void showClawing() {
        if (nonCatchFragment != null) {
            FragmentManager fragmentManager = getFragmentManager();
            nonCatchFragment.show(fragmentManager, "non_catch");
            if (VdsAgent.isRightClass("com/wwzz/alias2/MVP/gametx/fragment/NonCatchFragment", "show",
                    "(Landroid/app/FragmentManager;Ljava/lang/String;)V", "android/app/DialogFragment")) {
                VdsAgent.showDialogFragment((DialogFragment) nonCatchFragment, fragmentManager, "non_catch");
            }
        }
    }

    /**
     * Shows the lucky-catch dialog with whatever dolls were last set on it.
     */
    @Override
    public void onCatchResult() {
        if (luckyCatchFragment != null) {
            FragmentManager fragmentManager = getFragmentManager();
            luckyCatchFragment.show(fragmentManager, "lucky_catch");
            if (VdsAgent.isRightClass("com/wwzz/alias2/MVP/gametx/fragment/LuckyCatchFragment", "show",
                    "(Landroid/app/FragmentManager;Ljava/lang/String;)V", "android/app/DialogFragment")) {
                VdsAgent.showDialogFragment((DialogFragment) luckyCatchFragment, fragmentManager, "lucky_catch");
            }
        }
    }

    /**
     * Only notices of type "start" are acted on, and only by logging the message; empty or other
     * types are ignored.
     */
    @Override
    public void showNotice(String type, String message) {
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("start")) {
                LogUtil.e(message);
            }
        }
    }


    /**
     * The machine id comes from the SKU's grab machine; the room service intents, the socket
     * filter, endPlay and startGame all use it.
     */
    @Override
    public int getMachineId() {
        return sku.getGrab_doll_machine().getId();
    }

    /**
     * The SKU id serves as the goods id for startGame and requestDetail.
     */
    @Override
    public int getGoodsId() {
        return sku.getId();
    }

    /**
     * Called when the machine is ready for this user: marks play as started, takes the price off
     * the shown balance and starts the 30-second round.
     */
    @Override
    public void onDollReady() {
        playing = true;
        // Worked example: balance "50" and price "10" give res 40, which is shown, and balance is
        // stored as "40" so the next game subtracts from it. If either string is empty, the shown
        // balance is left alone.
        if (!TextUtils.isEmpty(balance) && !TextUtils.isEmpty(price)) {
            int number = Integer.parseInt(balance);
            int res = number - Integer.parseInt(price);
            mMyMoneyTv.setText("余额:" + String.valueOf(res) + "币");
            balance = "" + res;
        }

        // INVISIBLE keeps the normal bar's space in the layout while the play controls show.
        mNormalState.setVisibility(View.INVISIBLE);
        mPlayState.setVisibility(View.VISIBLE);
        // 30 seconds with a tick each second.
        playTimer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left; for example, 12400 ms left shows "12s".
                mCountTime.setText(millisUntilFinished / 1000 + "s");

            }

            // When time runs out the claw drops automatically, the same ActivityShowDialog rule as
            // the catch button applies, and the controls go back to the normal bar.
            @Override
            public void onFinish() {

                presenter.catchDoll();
                if (((LoginEntity) SpUtils.getObject("userbark")).getUser().getSuccess_counter() == 0) {
                    if (catchCount >= 2) {
                        ActivityShowDialog activityDialog = new ActivityShowDialog();
                        FragmentManager fragmentManager = getFragmentManager();
                        activityDialog.show(fragmentManager, "");
                        if (VdsAgent.isRightClass("com/wwzz/alias2/dialog/ShowActivityFragment", "show",
                                "(Landroid/app/FragmentManager;Ljava/lang/String;)V", "android/app/DialogFragment")) {
                            VdsAgent.showDialogFragment((DialogFragment) activityDialog, fragmentManager, "");
                        }
                    }
                }
                // This path adds to catchCount after the check, so a timed-out round counts toward
                // the next dialog check.
                catchCount++;
                mPlayState.setVisibility(View.GONE);
                mNormalState.setVisibility(View.VISIBLE);
                playing = false;
            }
        };

        playTimer.start();
    }

    /**
     * Applies room data from the presenter: price, both tab fragments, the current player and an
     * optional GIF dialog, then opens the socket.
     */
    @Override
    public void showRoom(final SkuRoomEntity entity) {

        // price is kept as the formatted string that onDollReady later subtracts from the balance.
        price = AliasClipDollApplication.instance.formatTenths(entity.getPrice());
        mPriceTv.setText("耗币:" + price + "币");

        // The casts depend on the fragment order set in initView.
        DollDetailFragment dollDetailFragment = (DollDetailFragment) fragments.get(0);
        dollDetailFragment.loadSkuPage(entity.getId());

        RecentlyRecordFragment recordFragment = (RecentlyRecordFragment) fragments.get(1);
        recordFragment.setRecords(entity.getRecords());
        // A current player with an avatar means the machine is busy, so start stays blocked until
        // a socket idle message clears it.
        if (entity.getPlayer() != null && entity.getPlayer().getAvatar_picture() != null) {
            ImageLoader.load(context, entity.getPlayer().getAvatar_picture().getUrl(), mPlayingUserAvatar);
            mPlayingUserName.setText(entity.getPlayer().getNickname());
            mPlayingUserState.setText("游戏中");
            setWaiting(true);
        }
        // A GIF in the room data opens SkuPicDialog on each showRoom call.
        if (entity.getGif() != null) {
            SkuPicDialog skuDialog = new SkuPicDialog(this,R.style.dialog,entity);
            skuDialog.show();
            // The tracked flag stops the chain at the first class check that matches, so at most
            // one VdsAgent call runs; requestExit and the comfort dialog use the same pattern.
            boolean tracked = false;
            if (VdsAgent.isRightClass("com/wwzz/alias2/dialog/SkuPicDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) skuDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/wwzz/alias2/dialog/SkuPicDialog", "show", "()V",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) skuDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/wwzz/alias2/dialog/SkuPicDialog", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) skuDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/wwzz/alias2/dialog/SkuPicDialog", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) skuDialog);
            }
        }
        // The socket opens only after room data has arrived.
        connectSocket();
    }

    /**
     * Saves the login under "userbark" for the catch paths and shows the formatted balance, which
     * onDollReady later reduces locally.
     */
    @Override
    public void showUserInfo(LoginEntity user) {
        SpUtils.put("userbark", user);
        balance = AliasClipDollApplication.instance.formatTenths(user.getUser().getBalance());
        mMyMoneyTv.setText("余额:" + balance + "币");
    }

    /**
     * Set when startFrontPlay succeeds; onResume tries to start the player again while it is
     * false.
     */
    private boolean frontPlaying = false;
    /**
     * Set when onStop pauses an existing front player, so onResume knows to resume it.
     */
    private boolean frontPausedByStop = false;

    //播放主显示
    private boolean startFrontPlay() {

        // Without a front URL no player is built; the toast shows only if the front view is on
        // screen.
        if (TextUtils.isEmpty(frontUrl)) {
            if (mTXCloudVideoView.getVisibility() == View.VISIBLE) {
                ToastUtil.show("无法获取摄像头信息, 请重试...");
            }
            return false;
        }
        frontPlayer = new TXLivePlayer(context);

        // playConfig must exist and frontPlayer must be set before setCacheMode, which writes to
        // both. The fresh config has no mode applied yet, so the mode is cleared first.
        playConfig = new TXLivePlayConfig();
        cacheMode = 0;
        setCacheMode(MODE_SMOOTH);

        if (!isValidPlayUrl(frontUrl)) {
            return false;
        }

        mTXCloudVideoView.disableLog(true);
        frontPlayer.setPlayListener(this);

        // Render mode 0 and auto play are set before startPlay, and the player draws into
        // mTXCloudVideoView.
        frontPlayer.setRenderMode(0);
        frontPlayer.setConfig(playConfig);
        frontPlayer.setAutoPlay(true);
        frontPlayer.setPlayerView(mTXCloudVideoView);

        // Any non-zero result counts as failure; the toast shows only if the front view is
        // visible, so a hidden camera fails quietly.
        int result = frontPlayer.startPlay(frontUrl, 5);
        if (result != 0) {
            if (mTXCloudVideoView.getVisibility() == View.VISIBLE) {
                ToastUtil.show("播放失败");
            }
            frontPlaying = false;
            return false;
        }
        frontPlaying = true;
        return true;
    }

    //开始边上播放
    private boolean besidePlaying = false;
    private boolean besidePausedByStop = false;

    /**
     * Follows the same flow as startFrontPlay for the side camera, with its own config and no
     * cache-mode tracking.
     */
    private boolean startBesidePlay() {

        if (TextUtils.isEmpty(besideUrl)) {
            if (mBesideLl.getVisibility() == View.VISIBLE) {
                ToastUtil.show("无法获取摄像头信息, 请重试...");
            }
            return false;
        }
        besidePlayer = new TXLivePlayer(context);

        // The side config lets its cache float between 1 and 5 seconds, the same bounds as
        // MODE_SMOOTH.
        TXLivePlayConfig config = new TXLivePlayConfig();
        config.setAutoAdjustCacheTime(true);
        config.setMaxAutoAdjustCacheTime(MAX_CACHE_TIME_SECONDS);
        config.setMinAutoAdjustCacheTime(MIN_CACHE_TIME_SECONDS);

        besidePlayer.setConfig(config);

        if (!isValidPlayUrl(besideUrl)) {
            return false;
        }

        mTXCloudVideoViewBeside.disableLog(true);
        besidePlayer.setPlayListener(this);

        besidePlayer.setRenderMode(0);
        besidePlayer.setConfig(config);
        besidePlayer.setAutoPlay(true);
        besidePlayer.setPlayerView(mTXCloudVideoViewBeside);

        int result = besidePlayer.startPlay(besideUrl, 5);
        if (result != 0) {
            if (mBesideLl.getVisibility() == View.VISIBLE) {
                ToastUtil.show("播放失败");
            }
            besidePlaying = false;
            return false;
        }
        besidePlaying = true;
        return true;
    }

    /**
     * Accepts http, https and rtmp URLs and paths starting with "/"; anything else, or an empty
     * string, shows a toast and returns false.
     */
    private boolean isValidPlayUrl(String url) {
        if (TextUtils.isEmpty(url) || (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("rtmp://") && !url.startsWith("/"))) {
            ToastUtil.show("播放地址不合法，直播目前仅支持rtmp,flv播放方式!", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    private long lastTouchTime;
    /**
     * balance and price are display strings; onDollReady parses both to work out the balance after
     * a game.
     */
    private String balance;
    private String price;

    /**
     * Every direction touch goes to handleDirectionTouch with its name. Returning false leaves the
     * event to the button itself, so its pressed state and click handling still run.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        lastTouchTime = System.currentTimeMillis();
        switch (v.getId()) {
            case R.id.left_btn:
                handleDirectionTouch(event, "left");
                break;
            case R.id.right_btn:
                handleDirectionTouch(event, "right");
                break;
            case R.id.up_btn:
                handleDirectionTouch(event, "up");
                break;
            case R.id.down_btn:
                handleDirectionTouch(event, "down");
                break;

        }
        return false;
    }

    // 显示加载进度，500ms后若进度未变则随机前进一点
    private void showLoadingProgress(final int progress) {
        // The requested progress is stored as the view's tag so the delayed check can tell whether
        // a newer call has replaced it.
        mRealPlayPlayLoading.setTag(Integer.valueOf(progress));
        mRealPlayPlayLoading.setText(progress + "%");
        // Example: showLoadingProgress(20) shows "20%"; 500 ms later, if the tag is still 20, the
        // text becomes 20 plus a random 0 to 19, so 20% to 39%. The tag itself is not changed,
        // only the text.
        backgroundHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRealPlayPlayLoading != null) {
                    Integer tag = (Integer) mRealPlayPlayLoading.getTag();
                    if (tag != null && tag.intValue() == progress) {
                        Random random = new Random();
                        mRealPlayPlayLoading.setText(random.nextInt(20) + progress + "%");
                    }
                }
            }
        }, 500L);
    }

    /**
     * Both players report here, but events act only while the front view is visible.
     */
    @Override
    public void onPlayEvent(int event, Bundle param) {
        LogUtil.e("code:" + event + "----msg:" + param.getString("EVT_MSG"));
        if (mTXCloudVideoView != null && mTXCloudVideoView.getVisibility() == View.VISIBLE) {

            if (event == 2007) {

                showLoadingProgress(20);

            } else if (event == -2301) {//网络断连

                ToastUtil.show("网络连接断开,请检查您的网络配置");

            } else if (event == 2003) {

                mRealPlayPlayLoading.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public void onNetStatus(Bundle status) {
        formatNetStatus(status);
    }

    /**
     * Cache bounds in seconds, shared by the front modes and the side config.
     */
    private static final float MAX_CACHE_TIME_SECONDS = 5;
    private static final float MIN_CACHE_TIME_SECONDS = 1;

    /**
     * Builds a four-row, three-column summary of the stats bundle, padding columns to 14, 14 and
     * 12 characters, or 14, 12 and 12 on the last row.
     */
    protected String formatNetStatus(Bundle status) {

        String strStatus = String.format(
                "%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-14s %-12s %-12s",
                "CPU:" + status.getString("CPU_USAGE"),
                "RES:" + status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT"),
                "SPD:" + status.getInt("NET_SPEED") + "Kbps",
                "JIT:" + status.getInt("NET_JITTER"),
                "FPS:" + status.getInt("VIDEO_FPS"),
                "ARA:" + status.getInt("AUDIO_BITRATE") + "Kbps",
                "QUE:" + status.getInt("CODEC_CACHE") + "|" + status.getInt("CACHE_SIZE"),
                "DRP:" + status.getInt("CODEC_DROP_CNT") + "|" + status.getInt("DROP_SIZE"),
                "VRA:" + status.getInt("VIDEO_BITRATE") + "Kbps",
                "SVR:" + status.getString("SERVER_IP"),
                "AVRA:" + status.getInt("SET_VIDEO_BITRATE"),
                "PLA:" + status.getInt("EVT_PLAYABLE_DURATION"));
        return strStatus;
    }

    /**
     * Cache modes for the front player; 0 in cacheMode means none has been applied yet.
     */
    private static final int MODE_LOW_LATENCY = 1;
    private static final int MODE_FIXED_CACHE = 2;
    private static final int MODE_SMOOTH = 3;
    private TXLivePlayConfig playConfig;
    /**
     * What-code for the background notice that backgroundHandler handles.
     */
    private final int messageWhat = 273;
    private int cacheMode;

    /**
     * Needs playConfig and frontPlayer set. Asking for the mode already in cacheMode changes
     * nothing. Low latency pins auto-adjust to 1 second at both ends, fixed cache turns
     * auto-adjust off at 5 seconds, and smooth lets it float between 1 and 5 seconds; each writes
     * the config back to the front player.
     */
    public void setCacheMode(int mode) {
        if (cacheMode != mode) {
            cacheMode = mode;
            switch (mode) {
                case MODE_LOW_LATENCY:
                    playConfig.setAutoAdjustCacheTime(true);
                    playConfig.setMaxAutoAdjustCacheTime(MIN_CACHE_TIME_SECONDS);
                    playConfig.setMinAutoAdjustCacheTime(MIN_CACHE_TIME_SECONDS);
                    frontPlayer.setConfig(playConfig);
                    break;
                case MODE_FIXED_CACHE:
                    playConfig.setAutoAdjustCacheTime(false);
                    playConfig.setCacheTime(MAX_CACHE_TIME_SECONDS);
                    frontPlayer.setConfig(playConfig);
                    break;
                case MODE_SMOOTH:
                    playConfig.setAutoAdjustCacheTime(true);
                    playConfig.setMaxAutoAdjustCacheTime(MAX_CACHE_TIME_SECONDS);
                    playConfig.setMinAutoAdjustCacheTime(MIN_CACHE_TIME_SECONDS);
                    frontPlayer.setConfig(playConfig);
                    break;
            }
        }
    }

    /**
     * Sets or clears the translucent status bar flag on the window: OR adds the bit and AND with
     * its complement removes it, leaving the other flags as they were.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Back goes through requestExit so a running game asks before leaving.
     */
    @Override
    public void onBackPressed() {
        requestExit();
    }

    /**
     * Built on first need and reused by later exit requests.
     */
    private AlertDialog exitDialog;

    /**
     * Leaves at once when no game is running; during a game it shows the confirm dialog first.
     */
    public void requestExit() {
        if (playing) {
            if (exitDialog == null) {
                exitDialog = new AlertDialog.Builder(context).setTitle("还未下爪,确认退出?").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        exitDialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // Confirming tells RoomService to catch on this machine, so the claw still
                        // drops, then clears playing and finishes.
                        Intent catchIntent = new Intent(context, RoomService.class);
                        catchIntent.putExtra("data", "catch");
                        catchIntent.putExtra("id", getMachineId());
                        startService(catchIntent);

                        playing = false;
                        finishWithSlideAnim();
                    }
                }).create();
            }
            AlertDialog dialog = exitDialog;
            dialog.show();
            boolean tracked = false;
            if (VdsAgent.isRightClass("android/support/v7/app/AlertDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("android/support/v7/app/AlertDialog", "show", "()V",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("android/support/v7/app/AlertDialog", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("android/support/v7/app/AlertDialog", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            }
        } else {
            finishWithSlideAnim();
        }
    }

    /**
     * Looping background music; playBackgroundMusic and onDestroy assign and release it under the
     * activity's lock.
     */
    private MediaPlayer musicPlayer;

    /**
     * MediaPlayer.create runs off the UI thread. It can return null, and then no music plays. A
     * player created after onDestroy is released instead of started.
     */
    public void playBackgroundMusic() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaPlayer player = MediaPlayer.create(context, R.raw.music2);
                // Both this block and onDestroy's release lock the activity, so creating and
                // starting the player cannot interleave with releasing it.
                synchronized (GameTXActivity.this) {
                    musicPlayer = player;
                    if (musicPlayer != null && isDestroyed()) {
                        musicPlayer.release();
                    } else if (musicPlayer != null) {
                        musicPlayer.setLooping(true);
                        musicPlayer.start();
                    }
                }
            }
        }).start();
    }

    /**
     * Each resume refreshes the user through the presenter and restarts or resumes the live
     * streams.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadUser();
        // A player not yet playing is created and started again, so a failed start is retried on
        // the next resume.
        if (!frontPlaying) {
            startFrontPlay();
        }
        if (!besidePlaying) {
            startBesidePlay();
        }
        // A player that started and was paused by onStop is resumed, and its flag is cleared so it
        // is not resumed twice.
        if (frontPlaying && frontPausedByStop) {
            if (frontPlayer != null) {
                frontPlayer.resume();
                frontPausedByStop = false;
            }
        }
        if (besidePlaying && besidePausedByStop) {
            if (besidePlayer != null) {
                besidePlayer.resume();
                besidePausedByStop = false;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Pauses both players and, if the app's process is no longer foreground or visible, posts the
     * background notice.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (frontPlayer != null) {
            frontPlayer.pause();
            frontPausedByStop = true;
        }
        if (besidePlayer != null) {
            besidePlayer.pause();
            besidePausedByStop = true;
        }
        // Scans running processes for this package's process; only that entry is checked, then the
        // loop stops.
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    // 监听程序进入后台
                    backgroundHandler.sendEmptyMessage(messageWhat);
                }
                break;
            }
        }
    }

    /**
     * Tears down in this order: RxBus subscription, room exit, players, round timer, sounds,
     * socket, pending handler work, the shared danmaku dialog reference and any held direction
     * timers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActive = false;
        userSubscription.dispose();
        // exit_room pairs with the join_room sent from initData.
        Intent roomIntent = new Intent(context, RoomService.class);
        roomIntent.putExtra("data", "exit_room");
        roomIntent.putExtra("id", getMachineId());
        startService(roomIntent);

        // stopPlay(true) stops each player that was created.
        if (frontPlayer != null) {
            frontPlayer.stopPlay(true);
        }
        if (besidePlayer != null) {
            besidePlayer.stopPlay(true);
        }

        if (playTimer != null) {
            playTimer.cancel();
        }
        synchronized (this) {
            if (musicPlayer != null) {
                musicPlayer.release();
            }
        }
        if (effectPlayer != null) {
            effectPlayer.release();
        }
        if (socketClient != null) {
            socketClient.close();
        }
        // Dropping pending handler work keeps queued socket results, progress updates and the
        // background notice from touching views after destroy.
        if (backgroundHandler != null) {
            backgroundHandler.removeCallbacksAndMessages(null);
        }
        // Clearing the static instance keeps it from holding the dialog used on this screen after
        // teardown.
        DanmakuDialogFragment.instance = null;
        // Any direction timer still running is cancelled so no further moves reach the presenter.
        for (CountDownTimer timer : pressTimers.values())
            if (timer != null) timer.cancel();
    }

    /**
     * Opened by connectSocket on each showRoom call and closed in onDestroy.
     */
    private WebSocketClient socketClient;

    /**
     * Socket部分
     */
    public void connectSocket() {
        // Finds the SESSION cookie among OkHttp's stored cookies and uses its value as the socket
        // token; the log line masks the value.
        String sessionValue = "";
        for (Cookie cookie : OkHttpFactory.INSTANCE.getSCookies()) {
            LogUtil.e(cookie.name());
            if ("SESSION".equals(cookie.name())) {
                sessionValue = cookie.value();
                LogUtil.e("SESSION=***");
            }
        }
        // With no session cookie, no socket is opened and no live room updates arrive.
        if (TextUtils.isEmpty(sessionValue)) {
            return;
        }
        // The session value is sent as the token query parameter of the socket URL.
        String url = ServiceFactory.url("wss://api1.dollroom.example/socket/message?token=" + sessionValue);
        try {
            // The client's callbacks run on its own thread, so onMessage hands each text frame to
            // handleSocketMessage, which posts any UI work to backgroundHandler.
            socketClient = new WebSocketClient(new URI(url)) {
                @Override
                public void onOpen(ServerHandshake handshakedata) {
                    LogUtil.e(handshakedata.getHttpStatusMessage());
                }

                @Override
                public void onMessage(String message) {
                    Log.i(TAG, "onMessage: "+message);
                    LogUtil.e("-----------------------" + message);
                    handleSocketMessage(message);
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    LogUtil.e(reason);
                }

                @Override
                public void onError(Exception ex) {
                    Log.i(TAG, "onMessage: "+ex.getMessage());
                    LogUtil.e(ex.getMessage());
                }

                @Override
                public void connect() {
                    super.connect();
                }
            };
            // connect() returns without waiting for the handshake; onOpen logs it when it
            // completes.
            socketClient.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the socket thread. The frame is read once for its type and machine id, and each
     * handled type is parsed again in full inside a Runnable posted to backgroundHandler, so views
     * are only touched on that handler's thread.
     */
    private void handleSocketMessage(final String json) {
        SocketTypeEntity entity = new Gson().fromJson(json, SocketTypeEntity.class);
        // Messages for any machine other than the one in this room are ignored. The machine id
        // returned by getMachineId() is the filter.
        if (entity.getMachine_id() != getMachineId()) return;
        // Types other than 0, 1 and 2 fall through with no action.
        switch (entity.getType()) {
            case 0://收到抓取结果
                if (backgroundHandler != null) {
                    backgroundHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            GetDollEntity dollEntity = new Gson().fromJson(json, GetDollEntity.class);
                            // The result's own machine id is checked again; a mismatch only logs.
                            if (dollEntity.getMachineId() != getMachineId()) {
                                LogUtil.e("当前娃娃机与上次娃娃机不同, 请到游戏记录查看结果");
                                return;
                            }
                            // A positive status is a win, and the toast reports it as the number
                            // of dolls won; zero or less is a miss.
                            if (dollEntity.getStatus() > 0) {
                                // The caught dolls are handed to the dialog before onCatchResult
                                // shows it; an empty or missing list leaves the dialog's earlier
                                // list in place.
                                if (dollEntity.getDollList() != null && dollEntity.getDollList().size() != 0) {
                                    luckyCatchFragment.setCaughtDolls(dollEntity.getDollList());
                                }
                                //正常抓取成功结果
                                onCatchResult();
                                // On a win, endPlay is called for this machine, then the success
                                // sound replaces any current effect.
                                notifyEndPlay();
                                effectPlayer.release();
                                effectPlayer = MediaPlayer.create(GameTXActivity.this, R.raw.success);
                                effectPlayer.start();
                                ToastUtil.show("您获得了" + dollEntity.getStatus() + "个娃娃");

                            } else {
                                if (dollEntity.getComfort() == 1) {//抓取失败安慰
                                    presenter.loadUser();
                                    // A comfort miss reloads the user, so the balance shows any
                                    // change, and shows a share dialog whose confirm plays the
                                    // pay_success sound and dismisses it.
                                    NewUserShareDialog againDialog = new NewUserShareDialog(context, R.style.recharge_pay_dialog, new NewUserShareDialog.ShareButtonListener() {
                                        @Override
                                        public void onButtonClick(Dialog dialog, boolean confirmed) {
                                            if (confirmed) {
                                                effectPlayer.release();
                                                effectPlayer = MediaPlayer.create(GameTXActivity.this, R.raw.pay_success);
                                                effectPlayer.start();
                                                dialog.dismiss();
                                            }
                                        }
                                    }).setMessage("");
                                    againDialog.show();
                                    boolean tracked = false;
                                    if (VdsAgent.isRightClass("com/wwzz/alias2/dialog/NewAgainDialog", "show",
                                            "()V", "android/app/Dialog")) {
                                        VdsAgent.showDialog((Dialog) againDialog);
                                        tracked = true;
                                    }
                                    if (!tracked && VdsAgent.isRightClass("com/wwzz/alias2/dialog/NewAgainDialog",
                                            "show", "()V", "android/widget/Toast")) {
                                        VdsAgent.showToast((Toast) (Object) againDialog);
                                        tracked = true;
                                    }
                                    if (!tracked && VdsAgent.isRightClass("com/wwzz/alias2/dialog/NewAgainDialog",
                                            "show", "()V", "android/app/TimePickerDialog")) {
                                        VdsAgent.showDialog((TimePickerDialog) (Object) againDialog);
                                        tracked = true;
                                    }
                                    if (!tracked && VdsAgent.isRightClass("com/wwzz/alias2/dialog/NewAgainDialog",
                                            "show", "()V", "android/widget/PopupMenu")) {
                                        VdsAgent.showPopupMenu((PopupMenu) (Object) againDialog);
                                    }
                                } else {
                                    //抓取失败处理
                                    showClawing();
                                }
                                // Both miss branches end with the fail sound and the same toast.
                                effectPlayer.release();
                                effectPlayer = MediaPlayer.create(GameTXActivity.this, R.raw.fail);
                                effectPlayer.start();
                                ToastUtil.show("很遗憾,您没有抓到娃娃");
                            }
                        }
                    });
                }

                break;
            case 1://收到游戏等待的相关信息
                if (backgroundHandler != null) {
                    backgroundHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // busy shows the current player and blocks start; idle clears the
                            // player slot with a grey avatar and allows start again; other
                            // statuses change nothing.
                            PlayerEntity playerEntity = new Gson().fromJson(json, PlayerEntity.class);
                            switch (playerEntity.getStatus()) {
                                case "busy":
                                    if (playerEntity.getPlayer().getAvatar_picture() != null) {
                                        ImageLoader.load(context, playerEntity.getPlayer().getAvatar_picture().getUrl(), mPlayingUserAvatar);
                                    }
                                    mPlayingUserName.setText(playerEntity.getPlayer().getNickname());
                                    mPlayingUserState.setText("游戏中");
                                    setWaiting(true);
                                    break;
                                case "idle":
                                    Glide.with(context).load(R.mipmap.round_gray_ic).into(mPlayingUserAvatar);
                                    mPlayingUserName.setText("");
                                    mPlayingUserState.setText("空闲中");
                                    setWaiting(false);
                                    break;
                            }
                        }
                    });
                }
                break;
            case 2://收到弹幕相关
                if (backgroundHandler != null) {
                    backgroundHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            DanmakuEntity danmakuEntity = new Gson().fromJson(json, DanmakuEntity.class);
                            if (danmakuEntity != null) {
                                // Needs a LoginEntity stored under "user"; without one the danmaku
                                // is dropped.
                                LoginEntity loginEntity = (LoginEntity) SpUtils.getObject("user");
                                if (loginEntity != null) {
                                    // The sender's id decides the label: this user's own messages
                                    // show with the nickname "我", and others show with their
                                    // nickname.
                                    if (loginEntity.getUser().getId() == danmakuEntity.getUser().getId()) {
                                        HashMap itemMap = new HashMap<String, String>();
                                        itemMap.put("nickname", "我");
                                        itemMap.put("content", danmakuEntity.getContent());
                                        danmakuItems.add(itemMap);
                                        // The adapter is pointed at the same list each time, so
                                        // the new item shows once the adapter is notified.
                                        danmakuAdapter.danmakus = danmakuItems;
                                    } else {
                                        HashMap itemMap = new HashMap<String, String>();
                                        itemMap.put("nickname", danmakuEntity.getUser().getNickname());
                                        itemMap.put("content", danmakuEntity.getContent());
                                        danmakuItems.add(itemMap);
                                        danmakuAdapter.danmakus = danmakuItems;
                                    }

                                    // what 1 asks danmakuHandler to refresh the list and scroll to
                                    // the newest item.
                                    Message message = new Message();
                                    message.what = 1;
                                    danmakuHandler.sendMessage(message);
                                }
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * ACTION_DOWN starts a repeating move for the direction, and ACTION_UP or ACTION_CANCEL stops
     * it; other actions, such as moves, are ignored.
     */
    public void handleDirectionTouch(MotionEvent event, final String direction) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Runs up to 30 seconds, ticking about every 300 ms; each tick vibrates for 100 ms
                // and sends one move, so a one-second hold sends roughly four moves.
                final CountDownTimer timer = new CountDownTimer(30000, 300) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        VibrateUtils.vibrate(context, 100);
                        // The front view maps each button straight to the claw move of the same
                        // name.
                        if (isFrontView) {
                            switch (direction) {
                                case "left":
                                    presenter.moveLeft();
                                    break;
                                case "right":
                                    presenter.moveRight();
                                    break;
                                case "up":
                                    presenter.moveForward();
                                    break;
                                case "down":
                                    presenter.moveBackward();
                                    break;
                            }
                        } else {
                            // From the side camera the axes turn: left and right become backward
                            // and forward, and up and down become left and right.
                            switch (direction) {
                                case "left":
                                    presenter.moveBackward();
                                    break;
                                case "right":
                                    presenter.moveForward();
                                    break;
                                case "up":
                                    presenter.moveLeft();
                                    break;
                                case "down":
                                    presenter.moveRight();
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        // At the 30-second limit, the timer stored for this direction is
                        // cancelled.
                        CountDownTimer timer = pressTimers.get(direction);
                        if (timer != null) timer.cancel();
                    }
                };
                // The timer is stored under its direction so the matching up or cancel event can
                // find and stop it.
                pressTimers.put(direction, timer);
                timer.start();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                CountDownTimer timer = pressTimers.get(direction);
                if (timer != null) timer.cancel();
                break;
            }
        }
    }

    /**
     * Clears waiting and clicks start for the user, so the click still passes through the category
     * check and the two-second throttle in onViewClicked.
     */
    @Override
    public void onFinished() {
        waiting = false;
        mStartBtn.performClick();
    }

    /**
     * Created in initData on the thread that runs it; socket posts, progress updates and the
     * background notice all run through it, and onDestroy clears its queue.
     */
    public Handler backgroundHandler;
    /**
     * Each item maps "nickname" and "content" for DanmakuAdapter; the list only grows while the
     * screen is open.
     */
    private List<HashMap<String, Object>> danmakuItems = new ArrayList<>();
    public DanmakuAdapter danmakuAdapter;

    /**
     * Created along with the activity object, so it uses the looper of the thread that builds the
     * activity.
     */
    private Handler danmakuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    danmakuAdapter.notifyDataSetChanged();
                    // Selecting the last position scrolls the list to the newest danmaku.
                    danmulist.setSelection(danmulist.getCount() - 1);
                    break;
            }
        }
    };

    /**
     * Forwards typed danmaku text to the presenter for sending.
     */
    @Override
    public void sendDanmaku(String text) {
        presenter.sendDanmaku(text);
    }

    /**
     * Calls DollService.endPlay for this machine through RxUtils; success and errors are both
     * ignored.
     */
    public void notifyEndPlay() {
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(DollService.class).endPlay(getMachineId())).subscribe(new Consumer<Void>() {
            @Override
            public void accept(Void aVoid) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }
}
