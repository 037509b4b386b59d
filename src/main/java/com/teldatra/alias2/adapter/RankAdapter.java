/*
 * Renders leaderboard entries in item_rank rows. Position 0 uses a separate highlighted layout,
 * positions 1 and 2 show medal images, and later positions show their 1-based rank number. The
 * score text comes from setParamText, whose wording depends on rankType, so setRankType should be
 * called before rows bind. Rank is taken from the holder's layout position, so it follows list
 * order.
 */
package com.teldatra.alias2.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldatra.alias2.AliasClipDollApplication;
import com.teldatra.alias2.MVP.home.RankActivity;
import com.teldatra.alias2.R;
import com.teldatra.api.bean.RankEntity;
import com.xiyoukeji.common.image.ImageLoader;

import java.util.List;

public class RankAdapter extends BaseQuickAdapter {

    /**
     * Board type set by the caller. It picks the words around each score and stays null until
     * setRankType is called.
     */
    RankActivity.BillBoardEnum rankType;
    public RankAdapter(@Nullable List data) {
        super(R.layout.item_rank, data);
    }

    public RankActivity.BillBoardEnum getRankType() {
        return rankType;
    }

    public void setRankType(RankActivity.BillBoardEnum rankType) {
        this.rankType = rankType;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (RankEntity.ListBean) item);
    }

    protected void bindItem(BaseViewHolder helper, RankEntity.ListBean item) {
        // Every branch sets the visibility of both layouts, which undoes whatever a recycled row
        // showed before.
        int pos = helper.getLayoutPosition();
        switch (pos) {
            case 0:
                helper.setVisible(R.id.one_layout, true);
                helper.setVisible(R.id.other_layout, false);
                helper.setText(R.id.rank_one_name, item.getNickname());
                // The plain score is written first and then replaced at once by the styled text
                // from setParamText.
                helper.setText(R.id.rank_one_detail, item.getParam() + "");

                this.setParamText(String.valueOf(item.getParam()), helper.getView(R.id.rank_one_detail));

                ImageView avatarIv = helper.getView(R.id.rank_one_ava);
                ImageLoader.loadAvatar(mContext, item.getIcon(), avatarIv);
                break;

            case 1:
                helper.setVisible(R.id.one_layout, false);
                helper.setVisible(R.id.other_layout, true);
                helper.setVisible(R.id.rank_num_tv, false);
                helper.setVisible(R.id.rank_num_iv, true);

                helper.setImageResource(R.id.rank_num_iv, R.mipmap.ic_rank_two);
                break;

            case 2:
                helper.setVisible(R.id.one_layout, false);
                helper.setVisible(R.id.other_layout, true);
                helper.setVisible(R.id.rank_num_tv, false);
                helper.setVisible(R.id.rank_num_iv, true);

                helper.setImageResource(R.id.rank_num_iv, R.mipmap.ic_rank_three);
                break;

            default:
                helper.setVisible(R.id.one_layout, false);
                helper.setVisible(R.id.other_layout, true);
                helper.setVisible(R.id.rank_num_tv, true);
                helper.setVisible(R.id.rank_num_iv, false);

                Log.i(TAG, "convert: " + pos);

                // Layout positions start at 0, so position 3 displays "4".
                helper.setText(R.id.rank_num_tv, (pos + 1) + "");
                break;
        }
        // This runs for every position, including 0. The name, avatar and score in other_layout
        // are filled even when that layout is hidden, and the rank number's text is read only for
        // logging.
        TextView tv = helper.getView(R.id.rank_num_tv);

        CharSequence s = tv.getText();
        Log.i(TAG, "convert: text = " + s);
        helper.setText(R.id.rank_name, item.getNickname());
        ImageView avatarIv = helper.getView(R.id.rank_ava);
        ImageLoader.loadAvatar(mContext, item.getIcon(), avatarIv);
        this.setParamText(String.valueOf(item.getParam()), helper.getView(R.id.rank_detail));
    }

    public void setParamText(String param, TextView textView) {
        // Grab boards wrap the score as 已抓…次, and pay boards wrap it as 已充…指数. Both prefixes are
        // two characters, which the fixed span start of 2 depends on.
        String before = "";
        String after = "";
        if (rankType == RankActivity.BillBoardEnum.GRAB_ALL || rankType == RankActivity.BillBoardEnum.GRAB_WEEK
                || rankType == RankActivity.BillBoardEnum.GRAB_DAY) {
            before = "已抓";
            after = "次";
        }
        if (rankType == RankActivity.BillBoardEnum.PAY_WEEK || rankType == RankActivity.BillBoardEnum.PAY_ALL
         || rankType == RankActivity.BillBoardEnum.PAY_DAY) {
            before = "已充";
            after = "指数";
        }
        // For a grab board with param "15", the text is 已抓15次. Both spans cover indices 2 to 4,
        // giving "15" the accent color and a size of 16dp.
        SpannableString ss = new SpannableString(before + param + after);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AliasClipDollApplication.instance, R.color.colorAccent)), 2, param.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new AbsoluteSizeSpan(16, true), 2, param.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
    }
}
