/*
 * Lists the likes for one gallery item, one page at a time. onCreate requests page 0, and each
 * response sets isLoadMore and hands its list to setAdapter. setAdapter builds the adapter and
 * scroll listener on the first response and appends data on later ones. Scrolling the parent view
 * triggers onLoadMore, which requests the next page while isLoadMore holds and otherwise removes
 * the adapter's loading row.
 */
package obveren.com.parent;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obveren.com.Adapters.AdapterLikes;
import obveren.com.Adapters.ParentApp;
import obveren.com.CallBacks.CallBackApi;
import obveren.com.Responses.DetailResponse;
import obveren.com.Responses.ListResponse;
import obveren.com.helperclasses.ApiCalls;
import obveren.com.helperclasses.EndlessParentScrollListener;

import retrofit2.Response;

public class LikeActivity extends BaseActivity {

    @BindView(R.id.parentScroll)
    NestedScrollView parentScroll;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    AdapterLikes adapter;

    /**
     * True when the last successful response held at least one liked entry; a null body or null
     * data counts as none, and a failure leaves it unchanged.
     */
    boolean isLoadMore;

    /**
     * Zero-based page to request; only LoadMoreData increments it, so a retry re-requests the same
     * page.
     */
    int pageIndex = 0;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like);
        ButterKnife.bind(this);

        tvTitle.setText(getString(R.string.Likes));
        apiGetLikes(true);
    }

    private void apiGetLikes(boolean isProgressBar) {
        if (isProgressBar)
            showProgressbar();
        // Sends the parent and school ids from the app singleton, the gallery id from the
        // launching intent's "id" extra, and the page number as a string.
        Map<String, String> params = new HashMap<>();

        params.put("parentID",ParentApp.getInstance().getParentId());
        params.put("schoolID",ParentApp.getInstance().getSchoolId());
        params.put("galleryId",getIntent().getStringExtra("id"));
        params.put("pageIndex",pageIndex+"");

        ApiCalls<DetailResponse> apiCalls = new ApiCalls<>(this);
        apiCalls.apiGetLikes(params, new CallBackApi() {
            @Override
            public void onSuccess(Response response) {
                DetailResponse detailResponses = (DetailResponse) response.body();
                // Example: page 0 returning 10 likes sets this true, so a scroll fetches page 1;
                // if page 1 returns 0 likes it becomes false, and the next scroll only removes the
                // loading row.
                isLoadMore = detailResponses != null && detailResponses.getData() != null && detailResponses.getData().getLikedList().size() > 0;

                setAdapter(detailResponses != null && detailResponses.getData() != null ? detailResponses.getData().getLikedList() : new ArrayList<>());
                hideProgressBar();
            }

            @Override
            public void onFailure(String error) {
                hideProgressBar();
            }

            @Override
            public void onRetryYes() {
                apiGetLikes(isProgressBar);
            }

            @Override
            public void onRetryNo() {

            }
        });
    }

    private void setAdapter(List<ListResponse> data) {
        // The first response, even an empty one, creates the adapter; later responses, including
        // empty pages, go through addData with the current isLoadMore flag.
        if (adapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recycler.setLayoutManager(linearLayoutManager);
            adapter = new AdapterLikes(this, data);
            recycler.setAdapter(adapter);
            // Nested scrolling is off so the outer NestedScrollView does the scrolling, which is
            // why paging listens on it rather than on the RecyclerView.
            recycler.setNestedScrollingEnabled(false);
            recycler.setHasFixedSize(true);
            parentScroll.setOnScrollChangeListener(new EndlessParentScrollListener(linearLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    if (isLoadMore)
                        LoadMoreData();

                    else
                        adapter.removeLoadingView();
                }
            });

        } else
            adapter.addData(data, isLoadMore);
    }

    private void LoadMoreData() {
        pageIndex++;
        apiGetLikes(false);
    }

    @Override
    @OnClick(R.id.tvBack)
    void back() {
        finish();
    }
}
