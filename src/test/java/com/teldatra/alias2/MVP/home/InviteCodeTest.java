/*
 * Checks the invite code flow across two server users. My code is shown and matches the server,
 * the share dialog opens and closes, and an empty entry is refused. Entering the friend's code
 * pays both users 100 coins.
 */
package com.teldatra.alias2.MVP.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.teldatra.alias2.MVP.gametx.fragment.ShareDialogFragment;
import com.teldatra.alias2.R;
import com.teldatra.alias2.StandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class InviteCodeTest extends StandIn {

    @Test
    public void myCodeIsShownSharedAndAnotherUsersCodeIsAccepted() {
        String friend = server.login("inviting-friend");
        String me = loginAs("invited-user");
        MyInviteCodeActivity mine = Robolectric.buildActivity(MyInviteCodeActivity.class).setup().get();
        TextView code = mine.findViewById(R.id.my_invite_code);
        waitUntil(() -> code.getText().length() > 0);
        assertTrue(server.userJson(me).contains("\"inviteCode\":\"" + code.getText() + "\""));

        mine.findViewById(R.id.code_invitation).performClick();
        mine.getFragmentManager().executePendingTransactions();
        // ShareDialogFragment is added with an empty tag, so it is looked up by "".
        DialogFragment share = (DialogFragment) mine.getFragmentManager().findFragmentByTag("");
        assertTrue(share instanceof ShareDialogFragment);
        assertTrue(share.getDialog().isShowing());
        share.getDialog().findViewById(R.id.cancel).performClick();

        mine.findViewById(R.id.code_inset).performClick();
        // The intent is kept and reused to build both InputInviteActivity visits.
        Intent input = shadowOf(mine).getNextStartedActivity();
        InputInviteActivity empty = Robolectric.buildActivity(InputInviteActivity.class, input).setup().get();
        empty.findViewById(R.id.invite_code_confirm).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // Pulls the friend's inviteCode value out of the server's user JSON with a capture-group
        // regex.
        String friendsCode = server.userJson(friend).replaceAll(".*\"inviteCode\":\"([^\"]+)\".*", "$1");
        int myCoins = server.coins(me), friendsCoins = server.coins(friend);
        // a second visit: the empty tap started the screen's 5 s window in which taps are dropped
        InputInviteActivity entry = Robolectric.buildActivity(InputInviteActivity.class, input).setup().get();
        ((EditText) entry.findViewById(R.id.invite_code)).setText(friendsCode);
        entry.findViewById(R.id.invite_code_confirm).performClick();
        // A valid code must add exactly 100 coins to both the invited user and the friend whose
        // code was entered.
        waitUntil(() -> "填写邀请码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(myCoins + 100, server.coins(me));
        assertEquals(friendsCoins + 100, server.coins(friend));
    }
}
