// Replacement written for this project of the SearchView library's SearchView: a back button, a text field and a search button, built in code.
package scut.carson_ho.searchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Unlike the SearchView library, no search history is stored or listed below the field.
 */
public class SearchView extends LinearLayout {
    private final EditText input;
    private ICallBack searchCallBack;
    private bCallBack backCallBack;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Button back = new Button(context);
        back.setText("返回");
        input = new EditText(context);
        input.setSingleLine(true);
        input.setHint("搜索");
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        Button search = new Button(context);
        search.setText("搜索");
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(search, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        back.setOnClickListener(v -> {
            if (backCallBack != null) {
                backCallBack.BackAciton();
            }
        });
        search.setOnClickListener(v -> search());
        input.setOnEditorActionListener((v, actionId, event) -> {
            search();
            return true;
        });
    }

    private void search() {
        if (searchCallBack != null) {
            searchCallBack.SearchAciton(input.getText().toString());
        }
    }

    public void setOnClickSearch(ICallBack callBack) {
        this.searchCallBack = callBack;
    }

    public void setOnClickBack(bCallBack callBack) {
        this.backCallBack = callBack;
    }
}
