/*
 * Shows and edits the user's profile. UserInfoPresenter loads the avatar, nickname and ID into the
 * views through showUserInfo. The title bar's save button sends the typed name and, if one was
 * picked, the new avatar file. Tapping the avatar opens the image picker, whose result for request
 * 1 previews the image locally and keeps it until save. logout clears the stored user and the
 * cache, then goes to the login screen.
 */
package com.teldatra.alias2.MVP.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.teldatra.alias2.MVP.home.presenter.UserInfoPresenter;
import com.teldatra.alias2.MVP.login.LoginActivity;
import com.teldatra.alias2.MVP.home.view.UserInfoView;
import com.teldatra.alias2.R;
import com.teldatra.alias2.base.BaseActivity;
import com.teldatra.alias2.util.CacheUtils;
import com.teldatra.alias2.util.SpUtils;
import com.xiyoukeji.common.utils.DensityUtil;
import com.xiyoukeji.common.image.ImageLoader;
import com.xiyoukeji.common.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

public class PersonalDataActivity extends BaseActivity implements UserInfoView {
    @BindView(R.id.personal_data_avatar)
    ImageView mAvatarIv;
    @BindView(R.id.personal_data_id_tv)
    TextView mPersonalDataIDTv;
    @BindView(R.id.personal_data_name_tv)
    EditText mPersonalDataNameTv;

    /**
     * Null until the picker returns; save uploads its first item.
     */
    ArrayList<ImageItem> selectedImages;

    UserInfoPresenter presenter;

    public PersonalDataActivity() {
        super(R.layout.activity_personal_data);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setSlidingEnabled(true);
        presenter = new UserInfoPresenter(this);
        showLoading("个人资料", R.color.colorAccent, R.color.white);
        // Each save sends the name, even when unchanged, as a separate call. It then uploads the
        // avatar only if one was picked.
        loadingDialog.setRightText("保存", R.color.white, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                presenter.updateUserName(mPersonalDataNameTv.getText().toString());
                if (selectedImages != null) {
                    presenter.uploadAvatar(new File(selectedImages.get(0).path));
                }
            }
        });
        loadingDialog.setLeftButton(R.mipmap.back_btn, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finishWithSlideAnim();
            }
        });
        presenter.loadUserInfo();
    }

    @OnClick({R.id.personal_data_name_tv, R.id.personal_data_avatar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personal_data_avatar:
                // The picker is a shared instance, so it is set up again on every tap: gallery
                // only, single choice, and a rectangle crop with a 300 dp square focus area.
                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setShowCamera(false);
                imagePicker.setCrop(true);
                imagePicker.setStyle(CropImageView.Style.RECTANGLE);
                imagePicker.setFocusHeight(DensityUtil.dp2px(300f));
                imagePicker.setFocusWidth(DensityUtil.dp2px(300f));
                imagePicker.setMultiMode(false);
                startActivityForResult(new Intent(context, ImageGridActivity.class), 1);
                break;
            case R.id.personal_data_name_tv:
                break;
            case R.id.logout_btn:
                presenter.logOut();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a picker result for request 1 that carries data. The image is shown from
        // its local path and uploaded on the next save.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == 1) {
            selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            ImageLoader.loadAvatar(context, selectedImages.get(0).path, mAvatarIv);
        }
        // Request 2 returns a name in the data extra. The name is shown and saved at once, without
        // waiting for the save button.
        if (requestCode == 2 && data != null) {
            String name = data.getStringExtra("data");
            mPersonalDataNameTv.setText(name);
            presenter.updateUserName(name);
        }
    }

    @Override
    public void showUserInfo(String headImgUrl, String nickName, int userId) {
        // A null URL leaves the current avatar in place.
        if (headImgUrl != null) {
            ImageLoader.loadAvatar(context, headImgUrl, mAvatarIv);
        }
        // The name is filled only when a nickname is present; the ID always is.
        if (!TextUtils.isEmpty(nickName)) {
            mPersonalDataNameTv.setText(nickName);
        }
        // Appending an empty string turns the int ID into text.
        mPersonalDataIDTv.setText(userId + "");
    }

    @Override
    public void reset() {

    }

    @Override
    public void updateUserName() {
        ToastUtil.show("保存成功");
    }

    @Override
    public void logout() {
        // Clears the stored user first, then the cache, before opening the login screen.
        SpUtils.put("user", null);
        CacheUtils.clear();
        navigateTo(LoginActivity.class);
    }
}
