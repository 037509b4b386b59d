/*
 * Supplies list rows for chat messages stored as maps, each row showing the nickname and the
 * content prefixed with ":". Rows are reused through a ViewHolder kept in the view's tag. The
 * public danmakus list is read live, so whoever changes it must notify the adapter.
 */
package com.teldatra.alias2.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldatra.alias2.R;

import java.util.HashMap;
import java.util.List;

public class DanmakuAdapter extends BaseAdapter {
    Activity activity;
    public List<HashMap<String, Object>> danmakus;

    class ViewHolder {
        TextView contentView;
        TextView nicknameView;
    }

    public DanmakuAdapter(Activity activity, List<HashMap<String, Object>> danmakus) {
        this.activity = activity;
        this.danmakus = danmakus;
    }

    @Override
    public int getCount() {
        return this.danmakus.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // Inflating with a null parent ignores the layout root's layout parameters.
            view = this.activity.getLayoutInflater().inflate(R.layout.danmaku_item, null);
            viewHolder = new ViewHolder();
            viewHolder.contentView = view.findViewById(R.id.tv_contents);
            viewHolder.nicknameView = view.findViewById(R.id.tv_nickname);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        HashMap<String, Object> map = this.danmakus.get(i);
        // Values under "nickname" and "content" must be Strings, or the cast throws. A missing
        // content key shows ":null".
        String name = (String) map.get("nickname");
        String content = (String) map.get("content");
        viewHolder.nicknameView.setText(name);
        viewHolder.contentView.setText(":" + content);
        return view;
    }
}
