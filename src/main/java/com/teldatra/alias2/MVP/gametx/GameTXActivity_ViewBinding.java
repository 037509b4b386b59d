/*
 * Connects a GameTXActivity to its layout. The constructor looks up each required view by id and
 * stores it in the activity's fields. It also routes clicks on ten views into the activity's
 * single onViewClicked method. The binding keeps its own references to those ten clickable views
 * so that unbind can later detach their listeners. Every lookup is required, so the views must
 * already be inflated when the binding is built; unbind may run only once, and afterwards the
 * activity's bound fields are null.
 */
package com.teldatra.alias2.MVP.gametx;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.teldatra.alias2.R;
import com.teldatra.alias2.widget.DanmuBase.DanmakuChannel;
import com.teldatra.alias2.widget.LoadingTextView;

public class GameTXActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets this to null, which is how a second
   * unbind call is detected.
   */
  private GameTXActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same View is also stored in
   * target.mStartBtn after the cast.
   */
  private View startBtnView;

  private View upBtnView;

  private View leftBtnView;

  private View rightBtnView;

  private View downBtnView;

  /**
   * The activity has no fields for the top-bar back and help views or the catch, recharge and
   * danmaku views. These references are the binding's only handle for clearing their listeners.
   */
  private View topBarBackView;

  private View topBarHelpView;

  private View catchBtnView;

  private View goRechargeView;

  private View sendDanmakuView;

  @UiThread
  public GameTXActivity_ViewBinding(GameTXActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found, provided the content is already inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameTXActivity_ViewBinding(final GameTXActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws, naming the quoted field, if the id is absent or the view
    // has another type. A layout change that drops one of these ids therefore fails at binding
    // time rather than later with a null field.
    target.danmulist = Utils.findRequiredViewAsType(source, R.id.Lv_danmulist, "field 'danmulist'", ListView.class);
    target.mGameTab = Utils.findRequiredViewAsType(source, R.id.game_tab, "field 'mGameTab'", TabLayout.class);
    target.mGameVp = Utils.findRequiredViewAsType(source, R.id.game_vp, "field 'mGameVp'", ViewPager.class);
    target.mPlayingUserAvatar = Utils.findRequiredViewAsType(source, R.id.playing_user_avatar, "field 'mPlayingUserAvatar'", ImageView.class);
    target.mPlayingUserName = Utils.findRequiredViewAsType(source, R.id.playing_user_name, "field 'mPlayingUserName'", TextView.class);
    target.mPlayingUserState = Utils.findRequiredViewAsType(source, R.id.playing_user_state, "field 'mPlayingUserState'", TextView.class);
    // For views that are both a field and a click target, the view is found once as a plain View
    // and then cast. One lookup serves the field, the saved reference and the listener.
    view = Utils.findRequiredView(source, R.id.start_btn, "field 'mStartBtn' and method 'onViewClicked'");
    target.mStartBtn = Utils.castView(view, R.id.start_btn, "field 'mStartBtn'", Button.class);
    startBtnView = view;
    // Every listener here forwards to the same target.onViewClicked, so the activity must tell the
    // views apart by the clicked view's id. The debouncing listener drops rapid repeat clicks, and
    // that also applies to the direction and start buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mNormalState = Utils.findRequiredViewAsType(source, R.id.game_bottom_normal_state, "field 'mNormalState'", RelativeLayout.class);
    target.mPlayState = Utils.findRequiredViewAsType(source, R.id.game_bottom_play_state, "field 'mPlayState'", LinearLayout.class);
    target.mCountTime = Utils.findRequiredViewAsType(source, R.id.count_time, "field 'mCountTime'", TextView.class);
    target.mRealPlayPlayLoading = Utils.findRequiredViewAsType(source, R.id.realplay_loading, "field 'mRealPlayPlayLoading'", LoadingTextView.class);
    target.mTXCloudVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mTXCloudVideoView'", TXCloudVideoView.class);
    target.mTXCloudVideoViewBeside = Utils.findRequiredViewAsType(source, R.id.video_view_beside, "field 'mTXCloudVideoViewBeside'", TXCloudVideoView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.home_top_bar, "field 'mTopBar'", LinearLayout.class);
    target.mChangeUrlChk = Utils.findRequiredViewAsType(source, R.id.game_tx_chk, "field 'mChangeUrlChk'", CheckBox.class);
    // The four direction buttons follow the same pattern as start: field, saved reference and a
    // listener that calls onViewClicked.
    view = Utils.findRequiredView(source, R.id.up_btn, "field 'mUpBtn' and method 'onViewClicked'");
    target.mUpBtn = Utils.castView(view, R.id.up_btn, "field 'mUpBtn'", Button.class);
    upBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'mLeftBtn' and method 'onViewClicked'");
    target.mLeftBtn = Utils.castView(view, R.id.left_btn, "field 'mLeftBtn'", Button.class);
    leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'mRightBtn' and method 'onViewClicked'");
    target.mRightBtn = Utils.castView(view, R.id.right_btn, "field 'mRightBtn'", Button.class);
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.down_btn, "field 'mDownBtn' and method 'onViewClicked'");
    target.mDownBtn = Utils.castView(view, R.id.down_btn, "field 'mDownBtn'", Button.class);
    downBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.game_tx_price, "field 'mPriceTv'", TextView.class);
    target.mMyMoneyTv = Utils.findRequiredViewAsType(source, R.id.game_tx_my_money, "field 'mMyMoneyTv'", TextView.class);
    target.mBesideLl = Utils.findRequiredViewAsType(source, R.id.beside_ll, "field 'mBesideLl'", LinearLayout.class);
    target.mdanmakuChannel = Utils.findRequiredViewAsType(source, R.id.Da_danapp, "field 'mdanmakuChannel'", DanmakuChannel.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.game_root, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.personNumber = Utils.findRequiredViewAsType(source, R.id.person_number, "field 'personNumber'", TextView.class);
    target.mGameCircusee11 = Utils.findRequiredViewAsType(source, R.id.game_circusee1, "field 'mGameCircusee11'", ImageView.class);
    target.mGameCircusee12 = Utils.findRequiredViewAsType(source, R.id.game_circusee2, "field 'mGameCircusee12'", ImageView.class);
    target.mGameCircusee13 = Utils.findRequiredViewAsType(source, R.id.game_circusee3, "field 'mGameCircusee13'", ImageView.class);
    // From here on the views are click targets only. The description string names just the method,
    // and the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.top_bar_back, "method 'onViewClicked'");
    topBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_bar_help, "method 'onViewClicked'");
    topBarHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.catch_btn, "method 'onViewClicked'");
    catchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_recharge_tv, "method 'onViewClicked'");
    goRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_danmaku_iv, "method 'onViewClicked'");
    sendDanmakuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this implementation, or the fields and listeners
   * cleared below stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before anything is cleared, so a repeated unbind
    // throws instead of running again on a cleared binding.
    GameTXActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the view tree. Activity code that
    // runs after unbind sees null in each of these.
    target.danmulist = null;
    target.mGameTab = null;
    target.mGameVp = null;
    target.mPlayingUserAvatar = null;
    target.mPlayingUserName = null;
    target.mPlayingUserState = null;
    target.mStartBtn = null;
    target.mNormalState = null;
    target.mPlayState = null;
    target.mCountTime = null;
    target.mRealPlayPlayLoading = null;
    target.mTXCloudVideoView = null;
    target.mTXCloudVideoViewBeside = null;
    target.mTopBar = null;
    target.mChangeUrlChk = null;
    target.mUpBtn = null;
    target.mLeftBtn = null;
    target.mRightBtn = null;
    target.mDownBtn = null;
    target.mPriceTv = null;
    target.mMyMoneyTv = null;
    target.mBesideLl = null;
    target.mdanmakuChannel = null;
    target.mCoordinatorLayout = null;
    target.personNumber = null;
    target.mGameCircusee11 = null;
    target.mGameCircusee12 = null;
    target.mGameCircusee13 = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures the activity. Nulling the saved view then releases it from the binding as well.
    startBtnView.setOnClickListener(null);
    startBtnView = null;
    upBtnView.setOnClickListener(null);
    upBtnView = null;
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    downBtnView.setOnClickListener(null);
    downBtnView = null;
    topBarBackView.setOnClickListener(null);
    topBarBackView = null;
    topBarHelpView.setOnClickListener(null);
    topBarHelpView = null;
    catchBtnView.setOnClickListener(null);
    catchBtnView = null;
    goRechargeView.setOnClickListener(null);
    goRechargeView = null;
    sendDanmakuView.setOnClickListener(null);
    sendDanmakuView = null;
  }
}
