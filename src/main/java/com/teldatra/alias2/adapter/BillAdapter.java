/*
 * Renders one row per bill record: a title chosen from the bill type, the formatted creation time,
 * and the amount coloured by its sign. Titles are fixed labels such as postage, WeChat or Alipay
 * recharge, and weekly or monthly card purchases. The exception is GRAB_DOLL, which uses the doll
 * name from the bill's device entity.
 */
package com.teldatra.alias2.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldatra.alias2.AliasClipDollApplication;
import com.teldatra.alias2.R;
import com.teldatra.alias2.utils.DateUtils;
import com.teldatra.api.bean.BillEntity;

import java.util.List;

public class BillAdapter extends BaseQuickAdapter<BillEntity, BaseViewHolder> {
    public BillAdapter(@Nullable List<BillEntity> data) {
        super(R.layout.item_user_bill, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillEntity item) {
        bindBill(helper, item);
    }

    protected void bindBill(BaseViewHolder helper, BillEntity item) {
        // A switch on a String throws NullPointerException when getBillType() returns null. A type
        // not listed here sets no title.
        switch (item.getBillType()) {
            case "GRAB_DOLL":
                // This type needs getDeviceEntity() to be non-null.
                helper.setText(R.id.bill_item_title, item.getDeviceEntity().getDollName());
                break;
            case "POSTAGE":
                helper.setText(R.id.bill_item_title, "邮费");
                break;
            case "RECHARGE":
                helper.setText(R.id.bill_item_title, "微信充值");
                break;
            case "TASK_REWARD":
                helper.setText(R.id.bill_item_title, "任务奖励");
                break;
            case "RECHARGE_ALI":
                helper.setText(R.id.bill_item_title, "支付宝充值");
                break;
            case "FREE_SIGNUP":
                helper.setText(R.id.bill_item_title, "注册送金币");
                break;
            case "INVITATION_REWARD":
                helper.setText(R.id.bill_item_title, "邀请奖励");
                break;
            case "WX_WEEK_VIP":
                helper.setText(R.id.bill_item_title, "微信购买周卡");
                break;
            case "ALI_WEEK_VIP":
                helper.setText(R.id.bill_item_title, "支付宝购买周卡");
                break;
            case "WX_MONTH_VIP":
                helper.setText(R.id.bill_item_title, "微信购买月卡");
                break;
            case "ALI_MONTH_VIP":
                helper.setText(R.id.bill_item_title, "支付宝购买月卡");
                break;
            case "WEEK_VIP_REWARD":
                helper.setText(R.id.bill_item_title, "周卡奖励");
                break;
            case "MONTH_VIP_REWARD":
                helper.setText(R.id.bill_item_title, "月卡奖励");
                break;
            case "SIGN_IN_REWARD":
                helper.setText(R.id.bill_item_title, "签到");
                break;
            default:
                break;
        }
        helper.setText(R.id.bill_item_time, DateUtils.formatTime(item.getCreateTime(), null));
        TextView tv_money = helper.getView(R.id.bill_item_value);
        // The sign test below uses the raw getMoney() value, while the text comes from
        // formatTenths on the application instance.
        String temp = AliasClipDollApplication.instance.formatTenths(item.getMoney());
        // Negative amounts are grey and positive ones use rad_color. Zero shows the text without
        // setting any colour.
        if (item.getMoney() < 0) {
            tv_money.setText(temp);
            tv_money.setTextColor(this.mContext.getResources().getColor(R.color.gray_text));
        } else if (item.getMoney() == 0) {
            tv_money.setText(temp);
        } else {
            if (temp.equals("120")) {
                tv_money.setText("-12元");
            } else {
                tv_money.setText(temp);
            }
            tv_money.setTextColor(this.mContext.getResources().getColor(R.color.rad_color));
        }
    }
}
