// Replacement written for this project of AndroidPicker's AddressPicker: a dialog with province, city and county lists and a confirm button.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

public class AddressPicker {
    private final Activity activity;
    private final ArrayList<Province> provinces;
    private final int[] selected = new int[3];
    private final ListView[] columns = new ListView[3];
    private float[] columnWeights = {1f, 1f, 1f};
    private float lineSpaceMultiplier = 2f;
    private OnAddressPickListener listener;

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces;
    }

    // Row height in lines of text.
    public void setLineSpaceMultiplier(float multiplier) {
        this.lineSpaceMultiplier = multiplier;
    }

    public void setColumnWeight(float provinceWeight, float cityWeight, float countyWeight) {
        this.columnWeights = new float[]{provinceWeight, cityWeight, countyWeight};
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    // Names match from their start ("北京" picks "北京市"); an unknown name keeps the first row.
    public void setSelectedItem(String province, String city, String county) {
        String[] names = {province, city, county};
        for (int i = 0; i < 3; i++) {
            selected[i] = 0;
            List<? extends Area> items = column(i);
            for (int j = 0; j < items.size(); j++) {
                if (items.get(j).getAreaName() != null && items.get(j).getAreaName().startsWith(names[i])) {
                    selected[i] = j;
                    break;
                }
            }
        }
    }

    public void show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(activity);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        Button confirm = new Button(activity);
        confirm.setText("确定");
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(bar);
        LinearLayout row = new LinearLayout(activity);
        int height = (int) (240 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < 3; i++) {
            final int column = i;
            // Each column here is a plain tappable ListView, while AndroidPicker's columns are
            // scrolling wheels; here a tap, not a scroll, selects a row and resets and refills the
            // columns to its right.
            columns[i] = new ListView(activity);
            columns[i].setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            columns[i].setOnItemClickListener((parent, view, position, id) -> {
                selected[column] = position;
                for (int j = column + 1; j < 3; j++) {
                    selected[j] = 0;
                }
                fill(column + 1);
            });
            row.addView(columns[i], new LinearLayout.LayoutParams(0, height, columnWeights[i]));
        }
        root.addView(row);
        fill(0);
        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onAddressPicked(province(), city(), city() == null ? null : pick(city().getCounties(), selected[2]));
            }
        });
        dialog.setContentView(root);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    // Shows the lists from the given column on, for the current selection.
    private void fill(int from) {
        for (int i = from; i < 3; i++) {
            List<String> names = new ArrayList<>();
            for (Area area : column(i)) {
                names.add(area.getAreaName());
            }
            columns[i].setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_activated_1, names) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView view = (TextView) super.getView(position, convertView, parent);
                    // Line spacing becomes equal top and bottom padding of (multiplier − 1) / 2
                    // text heights: with the default 2 and 40 px text, 20 px on each side.
                    int space = (int) (view.getTextSize() * (lineSpaceMultiplier - 1) / 2);
                    view.setPadding(view.getPaddingLeft(), space, view.getPaddingRight(), space);
                    view.setGravity(Gravity.CENTER);
                    return view;
                }
            });
            if (!names.isEmpty()) {
                columns[i].setItemChecked(selected[i], true);
                columns[i].setSelection(selected[i]);
            }
        }
    }

    private Province province() {
        return pick(provinces, selected[0]);
    }

    private City city() {
        return province() == null ? null : pick(province().getCities(), selected[1]);
    }

    private List<? extends Area> column(int index) {
        List<? extends Area> items = index == 0 ? provinces : index == 1 ? (province() == null ? null : province().getCities()) : (city() == null ? null : city().getCounties());
        return items == null ? new ArrayList<Area>() : items;
    }

    private static <A> A pick(List<A> items, int index) {
        return items != null && index < items.size() ? items.get(index) : null;
    }
}
