package com.teldatra.alias2.MVP.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.teldatra.alias2.MVP.gametx.GameTXActivity;
import com.teldatra.alias2.MVP.home.fragment.ClassifyInfoFragment;
import com.teldatra.alias2.R;
import com.teldatra.alias2.StandIn;
import com.teldatra.api.bean.SkuEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

public class SearchAndRankTest extends StandIn {

    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void homeSearchFindsMachinesSaysWhenNoneMatchAndOpensOne() throws Exception {
        loginAs("search-user");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.Iv_search).performClick();
        Intent intent = app.getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ViewGroup box = search.findViewById(R.id.search_view);
        EditText input = (EditText) box.getChildAt(1);
        RecyclerView list = search.findViewById(R.id.Rv_product);

        input.setText("熊");
        box.getChildAt(2).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("小熊公仔", text(row(list, 0), R.id.doll_name));
        assertEquals("会员大熊", text(row(list, 1), R.id.doll_name));

        input.setText("飞机");
        box.getChildAt(2).performClick();
        waitUntil(() -> "没有符合条件的商品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list.getAdapter().getItemCount());

        java.lang.reflect.Field last = ClassifyInfoFragment.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);   // an earlier test's tap on a machine must not swallow this one
        row(list, 1).performClick();
        Intent room = app.getNextStartedActivity();
        assertEquals(GameTXActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("会员大熊", ((SkuEntity) room.getSerializableExtra("data")).getDoll_name());
        assertTrue(search.isFinishing());
        home.destroy();
    }

    private void win(String session) {
        server.call(session, "grab/start", "machine_id", "101");
        server.call(session, "grab/move", "machine_id", "101", "body", "{\"type\":\"Move\",\"timeX\":0,\"timeY\":3,\"claw\":0}");
        server.call(session, "grab/move", "machine_id", "101", "body", "{\"type\":\"Move\",\"timeX\":0,\"timeY\":0,\"claw\":1}");
    }

    @Test
    public void rankShowsTodaysCatchesThenTheRechargeBoard() {
        String top = server.login("rank-top");
        server.call(top, "user/updateInfo", "nickname", "抓神");
        win(top);
        win(top);
        server.call(top, "grab/endPlay", "machine_id", "101");
        String payer = server.login("rank-payer");
        server.call(payer, "user/updateInfo", "nickname", "土豪");
        server.call(payer, "user/ali_pay", "price", "3000", "billType", "");
        server.completePayment(payer);
        String me = loginAs("rank-me");
        win(me);

        RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        RecyclerView list = rank.findViewById(R.id.rankRv);
        waitUntil(() -> text(rank, R.id.userRankTv).length() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("抓神", text(row(list, 0), R.id.rank_one_name));
        assertEquals("已抓2次", text(row(list, 0), R.id.rank_one_detail));
        assertEquals("2", text(rank, R.id.userRankTv));
        assertEquals("已抓1次", text(rank, R.id.userDetail));

        rank.findViewById(R.id.btnRecharge).performClick();
        waitUntil(() -> text(rank, R.id.userRankTv).equals("--"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("土豪", text(row(list, 0), R.id.rank_one_name));
        assertEquals("已充30指数", text(row(list, 0), R.id.rank_one_detail));
    }

    private static String text(RankActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
