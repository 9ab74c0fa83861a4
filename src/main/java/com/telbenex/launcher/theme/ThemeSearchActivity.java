/*
 * Runs a theme search screen. Every network load is posted to a worker through ThreadUtils, and
 * its result is handed back with runOnUiThread. Hot words and tags load once on create. Picking
 * either, typing a word or starting with EXTRA_TAG or EXTRA_WORD leads to search, which swaps the
 * active report batch, loads the matches and has showResults replace the pickers with the result
 * list. Clicks are routed by the type of the clicked view's tag, and onScroll feeds the visible
 * result rows to the active batch, which is flushed on pause or before the next search.
 */
package com.telbenex.launcher.theme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telbenex.business.sdk.utils.ThreadUtils;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The theme search: a box, the hot words (TrendingWordsRequest) and the store's tags
 * (ThemeTagsRequest) to pick from, and the themes found (ThemeSearchRequest) for a word typed,
 * a hot word or a tag (EXTRA_WORD, EXTRA_TAG), three a row. A found theme opens its detail page.
 * The result rows shown are reported when the page is left: a tag's under the category's
 * position, a word's under the others'.
 */
public class ThemeSearchActivity extends Activity implements View.OnClickListener, AbsListView.OnScrollListener {

    public static final String EXTRA_WORD = "word";
    public static final String EXTRA_TAG = "tag";
    /**
     * The caller's channel is stored for the report batches; when none is given, the batches get
     * "1".
     */
    public static final String EXTRA_CHANNEL = "channel";

    /** The keyword the hot words of the theme search are asked under. */
    static final String HOT_WORDS = "theme";

    /**
     * The worker key that every load on this screen is posted under.
     */
    private static final int WORKER = 5;

    private EditText input;
    private LinearLayout hotWords;
    private ListView tagList;
    private ListView resultList;
    private TextView emptyText;
    private ThemeHeaderAdapter tagAdapter;
    private ThumbnailHost results;
    private ThemeReportBatch reports;
    private String channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_search);
        channel = getIntent().getStringExtra(EXTRA_CHANNEL);
        input = (EditText) findViewById(R.id.theme_search_input);
        hotWords = (LinearLayout) findViewById(R.id.theme_search_hot);
        tagList = (ListView) findViewById(R.id.theme_search_tags);
        resultList = (ListView) findViewById(R.id.theme_search_results);
        emptyText = (TextView) findViewById(R.id.theme_search_empty);
        tagAdapter = new ThemeHeaderAdapter(this, this);
        tagList.setAdapter(tagAdapter);
        results = new ThumbnailHost(this, this);
        resultList.setAdapter(results);
        resultList.setOnScrollListener(this);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Searches on the search action and also on any key event the editor passes, such
                // as a hardware Enter. Returning true keeps the editor from handling the event
                // further.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null) {
                    search(v.getText().toString().trim(), false);
                    return true;
                }
                return false;
            }
        });
        loadHotWords();
        loadTags();
        String tag = getIntent().getStringExtra(EXTRA_TAG);
        String word = getIntent().getStringExtra(EXTRA_WORD);
        // A tag given by the caller takes precedence over a word when both are present.
        if (!TextUtils.isEmpty(tag)) {
            search(tag, true);
        } else if (!TextUtils.isEmpty(word)) {
            search(word, false);
        }
    }

    private void loadHotWords() {
        ThreadUtils.post(WORKER, new Runnable() {
            @Override
            public void run() {
                TrendingWordsRequest request = new TrendingWordsRequest(HOT_WORDS);
                request.fillDefaultParams();
                // data gives an empty array for a failed or unexpected answer, so the loop below
                // then adds no words.
                final JSONArray words = data(request.load());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < words.length(); i++) {
                            String word = words.optJSONObject(i).optString("word");
                            TextView view = (TextView) LayoutInflater.from(ThemeSearchActivity.this)
                                    .inflate(R.layout.theme_group_entry, hotWords, false);
                            view.setText(word);
                            // The word itself becomes the view's tag, which onClick takes as a
                            // String and searches as a word, not as a tag.
                            view.setTag(word);
                            view.setOnClickListener(ThemeSearchActivity.this);
                            hotWords.addView(view);
                        }
                    }
                });
            }
        });
    }

    private void loadTags() {
        ThreadUtils.post(WORKER, new Runnable() {
            @Override
            public void run() {
                // Each tag becomes a ThemeItemData holding its key, title and url. A click on a
                // view tagged with one searches its key as a tag.
                JSONArray array = data(new ThemeTagsRequest().load());
                final List<ThemeItemData> tags = new ArrayList<ThemeItemData>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.optJSONObject(i);
                    ThemeItemData tag = new ThemeItemData();
                    tag.key = json.optString("key");
                    tag.title = json.optString("title");
                    tag.url = json.optString("url");
                    tags.add(tag);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter receives the list only on the UI thread, after the whole
                        // array has been parsed.
                        tagAdapter.setTags(tags);
                    }
                });
            }
        });
    }

    private static JSONArray data(Object answer) {
        // An answer that is not a JSONObject, such as a failed load, or one without a "data"
        // array, yields an empty array, so callers never need a null check.
        JSONArray data = answer instanceof JSONObject ? ((JSONObject) answer).optJSONArray("data") : null;
        return data == null ? new JSONArray() : data;
    }

    /** Finds the themes of a word (or a tag) and shows them in place of the words and tags. */
    void search(final String word, boolean byTag) {
        if (TextUtils.isEmpty(word)) {
            return;
        }
        // Putting the text in the box shows what was searched, even when it came from a hot word,
        // a tag key or the intent.
        input.setText(word);
        if (reports != null) {
            // The rows of the previous search are flushed before the batch is swapped, so they are
            // sent under the batch they were collected in.
            reports.flush();
        }
        ThemeReportHub hub = ThemeReportHub.getInstance();
        // Tag searches report under the category batch and all others under the other batch; the
        // chosen batch is reset and given the channel before any new rows arrive.
        reports = byTag ? hub.getCategoryReports() : hub.getOtherReports();
        reports.reset(true);
        reports.setChannel(channel == null ? "1" : channel);
        ThreadUtils.post(WORKER, new Runnable() {
            @Override
            public void run() {
                ThemeSearchRequest request = new ThemeSearchRequest();
                request.addSearchParams(word, "0");
                Object answer = request.load();
                ThemeBase result = answer instanceof JSONObject ? ThemeListRequest.parseList((JSONObject) answer) : null;
                final List<ThemeItem> themes = new ArrayList<ThemeItem>();
                if (result != null) {
                    for (Object item : result.getItems()) {
                        // Group entries in the parsed list are skipped, so only themes reach the
                        // rows. A failed load or parse leaves the list empty, which then shows the
                        // empty text.
                        if (!(item instanceof ItemGroup)) {
                            themes.add((ThemeItem) item);
                        }
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showResults(themes);
                    }
                });
            }
        });
    }

    private void showResults(List<ThemeItem> themes) {
        // The pickers are hidden for good, since nothing here shows them again after the first
        // search.
        hotWords.setVisibility(View.GONE);
        tagList.setVisibility(View.GONE);
        results.setResults(themes);
        // Exactly one of the result list and the empty text is visible.
        resultList.setVisibility(themes.isEmpty() ? View.GONE : View.VISIBLE);
        emptyText.setVisibility(themes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The themes found, as shown. */
    public List<ThemeItem> getResults() {
        // Rows hold up to three themes, with null in the unused places, and null entries are
        // skipped. Rows of three, three and one theme therefore give seven themes, in row order.
        List<ThemeItem> themes = new ArrayList<ThemeItem>();
        for (RowItem row : results.results) {
            for (ThemeItem item : new ThemeItem[] {row.getPrimary(), row.getSecondary(), row.getTertiary()}) {
                if (item != null) {
                    themes.add(item);
                }
            }
        }
        return themes;
    }

    @Override
    public void onClick(View v) {
        // The tag's type picks the action: a ThemeItemData is a store tag, a String a hot word and
        // a ThemeItem a found theme. Views with any other tag, or none, are ignored.
        Object tag = v.getTag();
        if (tag instanceof ThemeItemData) {
            search(((ThemeItemData) tag).key, true);
        } else if (tag instanceof String) {
            search((String) tag, false);
        } else if (tag instanceof ThemeItem) {
            startActivity(new Intent(this, DIYThemeDetail.class).putExtra(DIYThemeDetail.EXTRA_THEME, (ThemeItem) tag));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Before the first search there is no batch, so nothing is collected. Otherwise each
        // visible row index is paired with its row, bounded by the row count: a first row of 2,
        // with 4 visible and 5 rows, collects rows 2, 3 and 4. Rows seen again on later scrolls
        // are passed again.
        for (int i = firstVisibleItem; reports != null && i < firstVisibleItem + visibleItemCount
                && i < results.results.size(); i++) {
            reports.collectRecords(i, results.results.get(i));
        }
    }

    /** The rows shown reach the server. */
    @Override
    protected void onPause() {
        super.onPause();
        if (reports != null) {
            // The collected rows are sent whenever the screen goes to the background, including
            // when a found theme's detail page opens.
            reports.flush();
        }
    }
}
