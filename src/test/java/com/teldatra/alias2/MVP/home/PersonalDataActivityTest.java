/*
 * Checks the profile screen against the test server: saving a new nickname together with a picked
 * avatar, uploading avatars straight through the presenter, and logging out. open builds
 * PersonalDataActivity and returns it only once the nickname field is filled, which marks the
 * loaded profile as shown, so the test's own edits come after the loaded values. Results are read
 * back from the server with account/get rather than from the screen.
 */
package com.teldatra.alias2.MVP.home;

import static com.teldatra.alias2.MVP.home.AccountListsTest.byText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.teldatra.alias2.MVP.login.LoginActivity;
import com.teldatra.alias2.R;
import com.teldatra.alias2.StandIn;
import com.teldatra.alias2.util.SpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class PersonalDataActivityTest extends StandIn {

    private PersonalDataActivity open() {
        PersonalDataActivity profile = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        EditText name = profile.findViewById(R.id.personal_data_name_tv);
        waitUntil(() -> name.getText().length() > 0);
        return profile;
    }

    @Test
    public void newNicknameAndPickedAvatarAreSavedAndTheNameShowsOnHome() throws Exception {
        String s = loginAs("profile-user");
        PersonalDataActivity profile = open();
        ((EditText) profile.findViewById(R.id.personal_data_name_tv)).setText("新名字");

        // A small file with a .png name serves as the picked picture; the second test uses one
        // with no extension to see how an unknown type is sent.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        ImageItem picked = new ImageItem();
        picked.path = png.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(picked);
        // The avatar tap only starts ImageGridActivity; the pick is delivered by replaying its
        // result to the profile with RESULT_CODE_ITEMS and the item list under EXTRA_RESULT_ITEMS.
        profile.findViewById(R.id.personal_data_avatar).performClick();
        ShadowActivity shadow = shadowOf(profile);
        Intent picker = shadow.getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        shadow.receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));

        byText(profile.getWindow().getDecorView(), "保存").performClick();
        // showedToast looks through every toast shown so far, so the save and upload messages may
        // arrive in either order.
        waitUntil(() -> ShadowToast.showedToast("保存成功") && ShadowToast.showedToast("上传图片成功"));
        // account/get wraps the user as result.user; an avatar URL containing /img/avatar/ shows
        // the upload was stored, and the user JSON is the failure message.
        JsonObject user = JsonParser.parseString(server.call(s, "account/get")).getAsJsonObject()
                .getAsJsonObject("result").getAsJsonObject("user");
        assertEquals("新名字", user.get("nickname").getAsString());
        assertTrue(user.toString(), user.getAsJsonObject("avatar_picture").get("url").getAsString().contains("/img/avatar/"));

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        TextView nickname = home.get().findViewById(R.id.Tv_nickname);
        waitUntil(() -> nickname.getText().toString().equals("新名字"));
        home.destroy();
    }

    @Test
    public void avatarOfAnUnknownTypeIsUploadedAndARefusedUploadSaysWhy() throws Exception {
        String s = loginAs("plain-file-user");
        PersonalDataActivity profile = open();
        File plain = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face");
        try (FileOutputStream out = new FileOutputStream(plain)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Calls the presenter directly with a file named face, so the upload's type cannot come
        // from an extension; the server then records .octet-stream.
        profile.presenter.uploadAvatar(plain);
        waitUntil(() -> ShadowToast.showedToast("上传图片成功"));
        assertTrue(server.call(s, "account/get").contains(".octet-stream"));

        // Ending the session only on the server keeps the app's stored user, so the second upload
        // still reaches the server and is refused there.
        server.call(s, "account/logout");
        // Resetting makes the toast count start at zero, so waiting for exactly one toast catches
        // the refusal alone.
        ShadowToast.reset();
        profile.presenter.uploadAvatar(plain);
        waitUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("用户未登录,请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutButtonLogsOutToLogin() {
        String s = loginAs("profile-leaver");
        PersonalDataActivity profile = open();
        profile.findViewById(R.id.logout_btn).performClick();
        waitUntil(() -> shadowOf(profile).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertNull(SpUtils.getObject("user"));
        // 10001 is the server's not-logged-in state, so the session ended on the server as well as
        // in the app's stored user.
        assertTrue(server.call(s, "account/get").contains("\"10001\""));
    }
}
