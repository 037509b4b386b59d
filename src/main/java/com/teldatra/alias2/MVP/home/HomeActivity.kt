/*
 * Home screen that sets up a side drawer, a tabbed goods pager, a danmaku channel fed from an
 * RxBus stream and push registration, then leaves data loading to HomePresenter and draws the
 * results in its HomeView callbacks. initView creates the presenter that initData, onResume and
 * the callbacks use with !!. Each onResume reloads the user, goods types and goods, and queries
 * the task list to toggle two badge icons. The daily VIP coin path runs showVipCard, then
 * updateUser's dialog, then getVipEveryDayMoney, with vipType and dialogvip carried between them.
 * onDestroy disposes the bus subscription and stops the service started by showUserLevel.
 */
package com.teldatra.alias2.MVP.home

import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AlertDialog
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.igexin.sdk.PushManager
import com.umeng.analytics.MobclickAgent
import com.teldatra.alias2.DemoIntentService
import com.teldatra.alias2.DemoPushService
import com.teldatra.alias2.R
import com.teldatra.alias2.MVP.dolltome.ConvertListActivity
import com.teldatra.alias2.MVP.dolltome.DeliveryAddressActivity
import com.teldatra.alias2.MVP.dolltome.MyDollActivity
import com.teldatra.alias2.MVP.gametx.UserLevelDescribeActivity
import com.teldatra.alias2.MVP.home.view.HomeView
import com.teldatra.alias2.MVP.home.presenter.HomePresenter
import com.teldatra.alias2.MVP.login.LoginActivity
import com.teldatra.alias2.MVP.web.WebActivity
import com.teldatra.alias2.adapter.GoodsPagerAdapter
import com.teldatra.alias2.base.BaseActivity
import com.teldatra.alias2.dialog.ForceUpdateFragment
import com.teldatra.alias2.dialog.HomeGetMoneyDialog
import com.teldatra.alias2.dialog.VipCardDialog
import com.teldatra.alias2.dialog.VipMoneyGetTipsFragment
import com.teldatra.alias2.constant.UserLevel
import com.teldatra.alias2.util.CacheUtils
import com.teldatra.alias2.utils.DateUtils
import com.teldatra.alias2.util.DeviceTokenHelper
import com.teldatra.alias2.util.NotificationUtil
import com.teldatra.alias2.utils.RxBus
import com.teldatra.alias2.util.SpUtils
import com.teldatra.alias2.service.CatchDollService
import com.teldatra.alias2.widget.DanmuBase.HomeDanmakuChannel
import com.teldatra.alias2.widget.DanmuBase.HomeDanmakuActionManager
import com.teldatra.api.bean.BannerEntity
import com.teldatra.api.bean.CatchDollUserInfoBean
import com.teldatra.api.bean.DollEntity
import com.teldatra.api.bean.GoodsType
import com.teldatra.api.bean.LoginEntity
import com.teldatra.api.bean.SkuEntity
import com.teldatra.api.net.RxUtils
import com.teldatra.api.service.AppService
import com.teldatra.api.service.UserService
import com.teldatra.net.ServiceFactory
import com.xiyoukeji.common.util.ToastUtilHolder
import com.xiyoukeji.common.widget.CircleImageView
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import co.mobiwise.materialintro.shape.Shape
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class HomeActivity : BaseActivity(R.layout.activity_home), HomeView {

    /**
     * Queues CatchDollUserInfoBean events into the home_bor channel. It is assigned in initView
     * before the bus subscription that uses it with !!.
     */
    internal var danmakuActionManager: HomeDanmakuActionManager? = null
    /**
     * Set by getVipEveryDayMoney to 0 or 1 and passed to VipMoneyGetTipsFragment.
     */
    var type: Int = 0

    /**
     * Filled by showVipCard and read both when the VIP dialog is built and when the coin reward
     * type is chosen.
     */
    internal var vipType: String = ""

    var homePresenter: HomePresenter? = null

    /**
     * Window in milliseconds for the double back press that exits. lastTime holds the time of the
     * last press that showed the hint.
     */
    private val duration: Long = 2000
    private var lastTime: Long = 0

    private var mDrawerLayout: DrawerLayout? = null

    override fun initView(view: View) {
        super.initView(view)
        setSlidingEnabled(false)


        drawerLayout()
        // initData and onResume dereference the presenter with !!, so they depend on this
        // assignment having run first.
        this.homePresenter = HomePresenter(this)


        val notificationEnabled = NotificationUtil.isNotificationEnabled(this)
        findViewById<ImageView>(R.id.Iv_search).setOnClickListener {
            v ->
            navigateTo(SearchActivity::class.java)
        }
        findViewById<ImageView>(R.id.user_level).setOnClickListener {
            startActivity(Intent(this, UserLevelDescribeActivity::class.java))
        }

        // The prompt appears only while notifications are off and the "limits" preference is not
        // "1". This class never writes that key, so the prompt returns on each run until the user
        // enables notifications.
        if (!notificationEnabled) {
            if (!SpUtils.getString("limits").equals("1")) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("通知")
                        .setMessage("您尚未开启通知权限，将会错过我们的重要通知,请开启通知栏推送。")
                        .setPositiveButton("去开启") { _, _ ->
                            run {
                                NotificationUtil.openNotificationSetting(this@HomeActivity)

                            }
                        }.setNegativeButton("取消") { dialogInterface, _ -> dialogInterface.dismiss() }
                builder.create().show()

            }

        }
        danmakuActionManager = HomeDanmakuActionManager()
        // The channel and the manager are linked both ways: the channel gets the manager as its
        // action, and the manager registers the channel as an output.
        findViewById<HomeDanmakuChannel>(R.id.home_bor).setDanAction(danmakuActionManager)
        danmakuActionManager?.addChannel(findViewById<HomeDanmakuChannel>(R.id.home_bor))
        // Kept in subscribe and disposed in onDestroy. Events are handed to the UI thread before
        // touching the danmaku channel, since the bus may emit from another thread.
        subscribe = RxBus.getInstance().toObservable(CatchDollUserInfoBean::class.java)
                .subscribe(Consumer {
                    runOnUiThread {
                        // The !! holds because the manager is assigned a few lines above, before
                        // this subscription can deliver anything.
                        danmakuActionManager!!.enqueue(it)
                    }
                }, Consumer<Throwable> { it.printStackTrace() })


        // The push SDK gets the application context rather than the activity, along with the
        // custom push and intent service classes.
        PushManager.getInstance().initialize(this.applicationContext, DemoPushService::class.java)
        PushManager.getInstance().registerPushIntentService(this.applicationContext, DemoIntentService::class.java)
        // The !! throws when no "user" object is stored. logout writes null under that key, so
        // this screen needs a saved login.
        val loginEntity = (SpUtils.getObject("user") as LoginEntity?)!!
        // The new-user dialog shows only once: the flag is cleared and the entity written back, so
        // the next start skips it.
        if (loginEntity.isNewUser) {
            val getMoneyDialog = HomeGetMoneyDialog()
            getMoneyDialog.show(fragmentManager, "")
            loginEntity.isNewUser = false
            SpUtils.put("user", loginEntity)

        }


    }

    override fun initData() {
        super.initData()
        this.homePresenter!!.loadUserLevel()

        // The app's version code is passed to both the doll request and the force-update check
        // below.
        this.homePresenter!!.loadDolls(DeviceTokenHelper.getVersionCode())
        findViewById<RelativeLayout>(R.id.Rl_myaccout).setOnClickListener {
            v ->
            MobclickAgent.onEvent(this.context, " user_go_recharge_click", "home")
            navigateTo(MyMoneyActivity::class.java)

        }
        findViewById<Button>(R.id.home_gomenoy).setOnClickListener {
            v ->
            MobclickAgent.onEvent(this.context, " user_go_recharge_click", "home")

            navigateTo(MyMoneyActivity::class.java)
        }
        // The adapter starts empty. showSkuTypes later fills in its goods types and tab titles.
        skuPagerAdapter = GoodsPagerAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.stack_viewpager).adapter = skuPagerAdapter
        findViewById<TabLayout>(R.id.page_tabs).tabMode = TabLayout.MODE_SCROLLABLE
        findViewById<TabLayout>(R.id.page_tabs).setupWithViewPager(findViewById<ViewPager>(R.id.stack_viewpager))
        // This listener keeps the tab indicator in step while the pager is swiped.
        findViewById<ViewPager>(R.id.stack_viewpager).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(findViewById<TabLayout>(R.id.page_tabs)))
        findViewById<TabLayout>(R.id.page_tabs).setupWithViewPager(findViewById<ViewPager>(R.id.stack_viewpager))


        // The "music" preference is cleared each time the home data initialises.
        SpUtils.remove("music")


        getIsNeedForceUpdate(DeviceTokenHelper.getVersionCode())


    }

    /**
     * Sends the version code to the update endpoint and shows the force-update dialog only when
     * status is 1. Any other status does nothing, and errors are only printed.
     */
    fun getIsNeedForceUpdate(id: Int) {
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(AppService::class.java).getUpDateInfo(id))
                .subscribe(Consumer {
                    if (it.status == 1) {
                        val forceUpdateFragment = ForceUpdateFragment()
                        forceUpdateFragment.show(fragmentManager, "强制更新")
                    }
                }, Consumer<Throwable> { it.printStackTrace() })

    }

    private var skuPagerAdapter: GoodsPagerAdapter? = null


    override fun onResume() {
        super.onResume()
        // Captured by the task-list callback below. It resets to 0 on every resume, so a badge
        // never carries over from an earlier visit.
        var hasTask = 0
        this.homePresenter!!.loadUser()
        this.homePresenter!!.loadSkuTypes()
        this.homePresenter!!.loadSkus()


        // Both red-dot icons show if any task has status 1 and are hidden otherwise. For example,
        // statuses [0, 1, 0] show them, while an empty list hides them.
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(UserService::class.java).taskList())
                .subscribe(Consumer {
                    val size = it.size
                    for (i in 0 until size) {
                        if (it[i].status == 1) {
                            hasTask = 1
                        }
                    }
                    if (hasTask == 1) {
                        findViewById<ImageView>(R.id.home1_radshape).visibility = View.VISIBLE

                        findViewById<ImageView>(R.id.home2_radshape).visibility = View.VISIBLE

                    } else {

                        findViewById<ImageView>(R.id.home1_radshape).visibility = View.GONE

                        findViewById<ImageView>(R.id.home2_radshape).visibility = View.GONE
                    }
                }, Consumer<Throwable> { it.printStackTrace() })


    }


    private var subscribe: Disposable? = null


    val shape: Shape? = null
    /**
     * An open drawer is closed first. Otherwise, a press more than 2000 ms after the last hint
     * shows the hint again. Example: a press at 10000 shows the hint, and a press at 11500 (gap
     * 1500) exits. If the second press came at 12500 instead, the gap of 2500 would show the hint
     * again and reset lastTime. Nothing happens while mDrawerLayout is null, and the default back
     * handling is never called.
     */
    override fun onBackPressed() {


        if (mDrawerLayout != null) {
            if (mDrawerLayout!!.isDrawerOpen(Gravity.LEFT)) {
                mDrawerLayout!!.closeDrawers()
            } else {
                val current = System.currentTimeMillis()


                if (current - lastTime > duration) {
                    ToastUtilHolder.show("再按一次退出应用")
                    lastTime = current
                } else {

                    //关闭
                    this.finish()
                    // finish alone would leave the process alive. Killing it ends the app right
                    // after the activity closes.
                    android.os.Process.killProcess(android.os.Process.myPid())
                    Runtime.getRuntime().gc()
                }
            }
        }
    }


    /**
     * Keeps the drawer reference that onBackPressed needs, unlocks the drawer and makes the C_meun
     * avatar open it from the left.
     */
    fun drawerLayout() {
        mDrawerLayout = findViewById(R.id.drawer_layout) as DrawerLayout
        mDrawerLayout!!.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        findViewById<CircleImageView>(R.id.C_meun).setOnClickListener { mDrawerLayout!!.openDrawer(Gravity.LEFT) }
        mDrawerLayout!!.setDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            override fun onDrawerOpened(drawerView: View) {
            }

            override fun onDrawerClosed(drawerView: View) {
            }

            override fun onDrawerStateChanged(newState: Int) {
            }
        })
        mDrawerLayout!!.setDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            override fun onDrawerOpened(drawerView: View) {
            }

            override fun onDrawerClosed(drawerView: View) {
            }

            override fun onDrawerStateChanged(newState: Int) {
            }
        })

    }


    internal var goodsTypes: List<GoodsType> = ArrayList()

    /**
     * The presenter handles the sign-out. The logout callback below clears local data and opens
     * the login screen.
     */
    fun goOut(view: View) {
        homePresenter!!.logOut()
    }


    fun myDoll(view: View) {

        navigateTo(MyDollActivity::class.java)

    }


    fun updataUser(view: View) {


        navigateTo(PersonalDataActivity::class.java)

    }

    fun shipmentHistory(view: View) {

        navigateTo(DeliveryRecordActivity::class.java)
    }

    /**
     * This entry only shows a toast and opens no screen.
     */
    fun integralMy(view: View) {

        Toast.makeText(view.context, "我的积分", Toast.LENGTH_SHORT).show()

    }


    fun fetchingRecords(view: View) {

        navigateTo(GameRecordActivity::class.java)
    }

    fun addressAdministration(view: View) {

        navigateTo(DeliveryAddressActivity::class.java)
    }

    fun aboutOur(view: View) {

        navigateTo(AboutUsActivity::class.java)
    }

    fun contactOur(view: View) {

        // Opens the customer-service page in WebActivity with a title.
        WebActivity.start(this, "联系客服", "https://service.example/contact")
    }

    fun feedBack(view: View) {

        navigateTo(AdviceBackActivity::class.java)
    }

    fun openRankActivity(view: View) {

        navigateTo(RankActivity::class.java)
    }

    fun taskActivity(view: View) {

        navigateTo(MissionActivity::class.java)
    }

    fun openMymoneyActivity(view: View) {

        navigateTo(MyMoneyActivity::class.java)
    }

    fun setingActivity(view: View) {

        navigateTo(SetingActivity::class.java)
    }


    override fun showDolls(dollEntities: MutableList<DollEntity>?, pageTotal: Int) {
        TODO("not implemented")
    }


    override fun showBanners(list: MutableList<BannerEntity>?) {

    }

    override fun showEmpty() {
        TODO("not implemented")
    }


    /**
     * With more than one type, an extra "all" entry is put first. For example, [A, B] becomes
     * [all, A, B] with three tab titles, while [A] stays a single tab. The caller's list is
     * changed in place. A null list throws at !!, and the cast needs an ArrayList.
     */
    override fun showSkuTypes(data: MutableList<GoodsType>?) {
        if (data!!.size > 1) {
            val the_type = GoodsType();
            the_type.category_name = "全部"
            data.add(0, the_type)
        }

        val titles = ArrayList<String>()


        for (type in data) {
            titles.add(type.category_name)
        }
        skuPagerAdapter!!.setGoodsTypes(data as ArrayList<GoodsType>)
        skuPagerAdapter!!.setTitles(titles)
    }

    override fun showSkus(data: MutableList<SkuEntity>?) {

    }


    var dialogvip: VipCardDialog? = null


    /**
     * Takes the absolute gap and splits it into days and leftover hours. It returns the whole days
     * only when the leftover hours are non-zero, and 0 otherwise. Example: 26 h gives day 1, hour
     * 2 and returns 1. 48 h gives day 2, hour 0 and returns 0.
     */
    fun getDistanceTime(time1: Long, time2: Long): Long {
        val diff: Long
        if (time1 < time2) {
            diff = time2 - time1
        } else {
            diff = time1 - time2
        }
        val day = diff / (24 * 60 * 60 * 1000)
        val hour = diff / (60 * 60 * 1000) - day * 24
        val min = diff / (60 * 1000) - day * 24 * 60 - hour * 60
        val sec = diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60
        return if (hour != 0L) day else 0L
    }

    /**
     * Stores the invite code and the whole entity in preferences. When DateUtils says cur_time and
     * vip_receive fall on different days, it shows the VIP card dialog built with the current
     * vipType. Confirming the dialog claims the daily coins.
     */
    override fun updateUser(loginEntity: LoginEntity?) {
        val userB = loginEntity!!.user;
        SpUtils.put("", loginEntity.user.inviteCode)
        SpUtils.put("myInviteCode", loginEntity.user.inviteCode)
        SpUtils.put("userbark", loginEntity)

        if (!DateUtils.isSameDay(loginEntity.cur_time, userB.vip_receive)) {
//            调用接口  领取金币
//            弹出弹窗


            dialogvip = VipCardDialog(this).setup(
                    context, vipType, object : VipCardDialog.ConfirmListener {
                override fun onConfirm(v: View) {
                    getVipEveryDayMoney()
                }

            })
            dialogvip!!.show()
        }
    }

    fun getVipEveryDayMoney() {
        // vipType stays "" until showVipCard sets it, so before that type is 1. Any vipType
        // starting with "week", in any case, gives 0.
        type = if (vipType.startsWith("week", true)) 0 else 1

        // Status 0 and status 1 both close the dialog, reload the user so the balance refreshes,
        // and show the tips fragment. Other statuses leave the dialog open. dialogvip must already
        // have been created by updateUser.
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(UserService::class.java).getReceiveCoin())
                .subscribe(Consumer {
                    if (it.status == 0 || it.status == 1) {

                        dialogvip!!.dismiss()
                        homePresenter!!.loadUser()
                        val tipsFragment = VipMoneyGetTipsFragment.newInstance(true, type)
                        tipsFragment.show(fragmentManager, "111")
                    }
                }, Consumer<Throwable> { it.printStackTrace() })

    }


    // 获取指定日期在今天的前或者后一天
    @Throws(ParseException::class)
    private fun isYeaterday(oldTime: Date, newTime: Date?): Int {
        // A null newTime means now. newTime is cut back to midnight by formatting and re-parsing
        // it in the default time zone. The result is 0 when oldTime falls in the 24 hours before
        // that midnight, -1 when it is at or after midnight, and 1 when it is earlier. Example:
        // with midnight M, M-3h gives 0, M+5h gives -1 and M-30h gives 1.
        var newTime = newTime
        if (newTime == null) {
            newTime = Date()
        }
        val format = SimpleDateFormat("yyyy-MM-dd")
        val today = format.parse(format.format(newTime)).time
        return if (today - oldTime.time > 0L && today - oldTime.time <= 24 * 60 * 60 * 1000) {
            0
        } else if (today - oldTime.time <= 0) {
            -1
        } else {
            1
        }

    }


    /**
     * Fills the drawer and header with the user's data. It also requests the VIP card each time,
     * which starts the path to showVipCard.
     */
    override fun showUser(loginEntity: LoginEntity?) {
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        val userB = loginEntity!!.user

        findViewById<TextView>(R.id.Tv_nickname).text = userB.nickname


        findViewById<TabLayout>(R.id.page_tabs).tabGravity = TabLayout.GRAVITY_FILL


        homePresenter!!.loadVipCard()

        // The level comes from the "USER_LEVEL" preference compared against the enum names. If
        // none match, the icon is left unchanged.
        val type = SpUtils.getString("USER_LEVEL")
        if (type==UserLevel.HIGH_USER.toString()) {
            findViewById<ImageView>(R.id.user_level).setImageResource(R.mipmap.mine_icon_hy2_nor)
        }
        if (type==UserLevel.REGISTER_USER.toString()) {
            findViewById<ImageView>(R.id.user_level).setImageResource(R.mipmap.mine_icon_hy_nor)
        }
        if (type==UserLevel.MIDDLE_USER.toString()) {
            findViewById<ImageView>(R.id.user_level).setImageResource(R.mipmap.mine_icon_hy1_nor)
        }
        findViewById<TextView>(R.id.Tv_id).text = "ID:" + userB.id

        // The same avatar URL is loaded twice, once per image view. Each target sets the drawable
        // only if its view is found and the resource is non-null.
        Glide.with(this).load(loginEntity.user.avatar_picture.url).placeholder(R.mipmap.round_gray_ic)
                .error(R.mipmap.round_gray_ic).into(object : SimpleTarget<GlideDrawable>() {
            override fun onResourceReady(
                    resource: GlideDrawable?,
                    glideAnimation: GlideAnimation<in GlideDrawable>
            ) {
                if (findViewById<CircleImageView>(R.id.C_meun) != null && resource != null) {
                    findViewById<CircleImageView>(R.id.C_meun).setImageDrawable(resource)

                }
            }
        })


        Glide.with(this).load(loginEntity.user.avatar_picture.url).placeholder(R.mipmap.round_gray_ic)
                .error(R.mipmap.round_gray_ic).into(object : SimpleTarget<GlideDrawable>() {
            override fun onResourceReady(
                    resource: GlideDrawable?,
                    glideAnimation: GlideAnimation<in GlideDrawable>
            ) {
                if (findViewById<CircleImageView>(R.id.setting_user_avatar) != null && resource != null) {
                    findViewById<CircleImageView>(R.id.setting_user_avatar).setImageDrawable(resource)

                }
            }
        })

            // The stored balance is shown divided by 10, both in the drawer and in the header
            // label.
            findViewById<TextView>(R.id.Tv_myaccout).text = (loginEntity.user.balance / 10).toString()
            findViewById<TextView>(R.id.home_gold).text ="账户余额："+ (loginEntity.user.balance / 10).toString()

    }

    /**
     * Stores the VIP type for updateUser and getVipEveryDayMoney, then asks the presenter for the
     * VIP data.
     */
    override fun showVipCard(vipTypes: String) {

        this.vipType = vipTypes
        homePresenter!!.loadVipData()
    }

    override fun forceUpdate() {

        val forceUpdateFragment = ForceUpdateFragment()
        forceUpdateFragment.show(fragmentManager, "强制更新")
    }

    override fun showUserInfo(url: String?, name: String?, userId: String?, balance: Int) {
    }

    /**
     * Clears the stored user and the cache, then opens login. This activity is not finished here.
     */
    override fun logout() {
        SpUtils.put("user", null)
        CacheUtils.clear()
        startActivity(Intent(this, LoginActivity::class.java))
    }

    fun myConvert(view: View) {


        navigateTo(ConvertListActivity::class.java)
    }

    fun openMyInviteCodeActivity(view: View) {
        startActivity(Intent(this, MyInviteCodeActivity::class.java))
    }

    fun openInputInviteCodeActivity(view: View) {
        startActivity(Intent(this, InputInviteActivity::class.java))
    }

    private var service: Intent? = null
    override fun showUserLevel() {
        // The intent is kept so onDestroy can stop the service. Each call starts the service again
        // and replaces the kept reference.
        startService(Intent(this, CatchDollService::class.java).also { service = it })
    }

    /**
     * Disposing the bus subscription stops the danmaku from receiving events after this screen is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        subscribe?.dispose()
        service?.let { stopService(it) }
    }


}
