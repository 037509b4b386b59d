/*
 * Covers the settings screen, the screens its entries open and the feedback form. tap finds the
 * view showing a label, clicks it and returns the intent the activity started next, which is null
 * when the click started nothing, as for the feedback submits. The feedback tests count the
 * server's records before and after submitting, showing that refused input never reaches the
 * server. The offline test stops the server before the tap so the send itself fails.
 */
package com.teldatra.alias2.MVP.home;

import static com.teldatra.alias2.MVP.home.AccountListsTest.byText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.teldatra.alias2.MVP.web.WebActivity;
import com.teldatra.alias2.R;
import com.teldatra.alias2.StandIn;
import com.teldatra.alias2.util.SpUtils;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Settings and the screens its entries open: about us, feedback. */
public class SetingActivityTest extends StandIn {

    private static Intent tap(Activity a, String label) {
        byText(a.getWindow().getDecorView(), label).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void musicSwitchIsStoredAndEachEntryOpensItsScreen() {
        loginAs("setting-user");
        SetingActivity settings = Robolectric.buildActivity(SetingActivity.class).setup().get();
        CheckBox music = settings.findViewById(R.id.setting_music_chk);
        // The switch starts unchecked; one click stores true under music, and a second
        // SetingActivity shows it checked, so the value is read back from SpUtils when the screen
        // is created.
        assertFalse(music.isChecked());
        music.performClick();
        assertTrue(SpUtils.getBoolean("music"));
        SetingActivity again = Robolectric.buildActivity(SetingActivity.class).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.setting_music_chk)).isChecked());

        assertEquals(AboutUsActivity.class.getName(), tap(settings, "关于我们").getComponent().getClassName());
        Intent contact = tap(settings, "联系客服");
        assertEquals(WebActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals("联系客服", contact.getStringExtra("title"));
        assertEquals(AdviceBackActivity.class.getName(), tap(settings, "意见反馈").getComponent().getClassName());
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensTheAgreement() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("v1.0", ((TextView) about.findViewById(R.id.about_us_version_tv)).getText().toString());
        about.findViewById(R.id.user_protocol_ll).performClick();
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("用户协议", web.getStringExtra("title"));
    }

    @Test
    public void feedbackRefusesEmptyTextAndBadPhonesThenIsSent() throws Exception {
        loginAs("advice-user");
        AdviceBackActivity advice = Robolectric.buildActivity(AdviceBackActivity.class).setup().get();
        EditText text = advice.findViewById(R.id.advice_back_et);
        EditText phone = advice.findViewById(R.id.advice_back_phone_et);
        // Checks run in order and stop at the first failure, each with its own toast: empty text,
        // then empty phone, then a malformed phone; 12345 fails while the eleven-digit 13800000000
        // passes.
        tap(advice, "提交");
        assertEquals("请填写反馈信息", ShadowToast.getTextOfLatestToast());
        text.setText("爪子太松");
        tap(advice, "提交");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("12345");
        tap(advice, "提交");
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        // None of the three refusals sent anything to the server.
        assertEquals(0, feedback().size());

        phone.setText("13800000000");
        tap(advice, "提交");
        // The screen finishes only after the server accepts, so waiting on isFinishing waits for
        // the reply.
        waitUntil(advice::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, feedback().size());
        // Each record is an Object array holding the text at index 1 and the phone at index 2.
        assertEquals("爪子太松", feedback().get(0)[1]);
        assertEquals("13800000000", feedback().get(0)[2]);
    }

    @Test
    public void feedbackThatFailsToSendKeepsTheScreenAndSaysSo() {
        loginAs("offline-advice-user");
        AdviceBackActivity advice = Robolectric.buildActivity(AdviceBackActivity.class).setup().get();
        ((EditText) advice.findViewById(R.id.advice_back_et)).setText("爪子太松");
        ((EditText) advice.findViewById(R.id.advice_back_phone_et)).setText("13800000000");
        server.shutdown();
        tap(advice, "提交");
        // Exactly one toast must appear; it must not be the success text, and the form stays open
        // with its input.
        waitUntil(() -> ShadowToast.shownToastCount() == 1);
        assertNotEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertFalse(advice.isFinishing());
    }

    /** The feedback the stand-in recorded (it has no reply that lists it). */
    @SuppressWarnings("unchecked")
    private List<Object[]> feedback() throws Exception {
        // Reaches GameServer's private st state object, then its feedback list; renaming either
        // field breaks these tests at run time, not at compile time.
        Field st = server.getClass().getDeclaredField("st");
        st.setAccessible(true);
        Object state = st.get(server);
        Field list = state.getClass().getDeclaredField("feedback");
        list.setAccessible(true);
        return (List<Object[]>) list.get(state);
    }
}
