package com.quarinor.link.ui.widgets.weathersearch;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A search box over a suggestion list. Typing filters the adapter set with setAdapter; the view
 * opens from the item given to setMenuItem and closes with its back button.
 */
public class WeatherEditSearchView extends FrameLayout {

    private final EditText searchText;
    private final ListView suggestionList;
    private ListAdapter adapter;
    private OnQueryTextListener onQueryTextListener;
    private SearchViewListener searchViewListener;
    private boolean searchOpen;

    public WeatherEditSearchView(Context context) {
        this(context, null);
    }

    public WeatherEditSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(context);
        back.setText("<");
        back.setPadding(24, 16, 24, 16);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch();
            }
        });
        searchText = new EditText(context);
        searchText.setSingleLine(true);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        bar.addView(back);
        bar.addView(searchText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        suggestionList = new ListView(context);
        content.addView(bar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        content.addView(suggestionList, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextChange(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                CharSequence query = searchText.getText();
                return onQueryTextListener != null && query != null
                        && onQueryTextListener.onQueryTextSubmit(query.toString());
            }
        });
    }

    private void onTextChange(CharSequence newText) {
        if (onQueryTextListener != null && onQueryTextListener.onQueryTextChange(newText.toString())) {
            return;
        }
        if (adapter instanceof Filterable) {
            ((Filterable) adapter).getFilter().filter(newText);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        suggestionList.setAdapter(adapter);
    }

    /**
     * The item opens the search when clicked; being set from its own click, it opens it now too.
     */
    public void setMenuItem(View menuItem) {
        menuItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearch();
            }
        });
        showSearch();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        suggestionList.setOnItemClickListener(listener);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.onQueryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        this.searchViewListener = listener;
    }

    public void showSearch() {
        if (searchOpen) {
            return;
        }
        searchOpen = true;
        setVisibility(VISIBLE);
        searchText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(searchText, 0);
        }
        if (searchViewListener != null) {
            searchViewListener.onSearchViewShown();
        }
    }

    public void closeSearch() {
        if (!searchOpen) {
            return;
        }
        searchOpen = false;
        searchText.setText(null);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        }
        setVisibility(GONE);
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
        }
    }

    public interface OnQueryTextListener {
        /** True when the listener handled the submit. */
        boolean onQueryTextSubmit(String query);

        /** True when the listener handled the change; otherwise the adapter is filtered. */
        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }
}
