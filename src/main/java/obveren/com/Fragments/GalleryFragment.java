/*
 * Shows the selected child's gallery as a paged list inside a NestedScrollView. The first page is
 * fetched when the view is created, for the child index stored in shared preferences. Each
 * response either builds the adapter and the endless scroll listener, or appends to the existing
 * adapter. Scrolling near the end asks for the next page only while the last response had items.
 * Choosing another child through HomeActivity's callback, or a set ParentApp refresh flag, resets
 * adapter and pageIndex so the list restarts from page 0.
 */
package obveren.com.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obveren.com.Adapters.AdapterGallerySection;
import obveren.com.Adapters.ParentApp;
import obveren.com.CallBacks.CallBackApi;
import obveren.com.CallBacks.CallBackOfSelectedChild;
import obveren.com.Responses.CommonResponse;
import obveren.com.Responses.ListResponse;
import obveren.com.helperclasses.ApiCalls;
import obveren.com.helperclasses.Define;
import obveren.com.helperclasses.EndlessParentScrollListener;
import obveren.com.helperclasses.Singleton;
import obveren.com.helperclasses.Utils;
import obveren.com.parent.BaseActivity;
import obveren.com.parent.HomeActivity;
import obveren.com.parent.R;

import retrofit2.Response;

public class GalleryFragment extends Fragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.parentScroll)
    NestedScrollView parentScroll;

    /**
     * Null means the next response builds a fresh list; otherwise results are appended.
     */
    AdapterGallerySection adapter;
    /**
     * Index into Singleton's child list for the gallery being shown.
     */
    int indexOfChild;
    /**
     * Zero-based page sent as the pageIndex param; reset to 0 whenever the list restarts.
     */
    int pageIndex = 0;
    /**
     * True when the last response held at least one item; gates the next page request.
     */
    boolean isLoadMore;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery2, container, false);
        ButterKnife.bind(this, view);

        indexOfChild = Utils.getIntFromSharedPreferenceForKey(Define.kSharedPreferenceSelectedChildIndex, getActivity());

        ((HomeActivity) getActivity()).mCallBackOfSelectedChild = new CallBackOfSelectedChild() {
            @Override
            public void sendCallBackOfSelectedChildIndex(int childIndex) {
                // Still called once the tab is left for the chat, which sets no callback of its own.
                if (getActivity() == null) {
                    return;
                }
                // Clearing the adapter makes setAdapter build a new one, so the new child's items
                // replace the old list instead of being appended.
                adapter = null;
                // start the newly selected child's gallery from its first page
                indexOfChild = childIndex;
                pageIndex = 0;
                apiGetGallery(childIndex, true);
            }
        };

        // First load for the stored child, with the progress bar shown.
        apiGetGallery(indexOfChild, true);
        return view;
    }

    /**
     * The parameter shadows the field of the same name; callers pass either the field or the newly
     * chosen index, which the callback has already stored in the field.
     */
    private void apiGetGallery(int indexOfChild, boolean isProgressBar) {

        // A null entry at this index stops the request before anything is shown.
        if (Singleton.getInstance().mArrayListOfChildren.get(indexOfChild) == null) {
            return;
        }

        String strChildId = Singleton.getInstance().mArrayListOfChildren.get(indexOfChild).getStrChildId();
        String strParentId = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceParentId, getActivity());
        String strSchoolId = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceSchoolId, getActivity());

        // Page loads after the first pass false, so scrolling fetches without the blocking
        // progress bar.
        if (isProgressBar) {
            ((BaseActivity) getActivity()).showProgressbar();
        }
        Map<String, String> params = new HashMap<>();
        params.put("studentID", strChildId);
        params.put("parentID", strParentId);
        params.put("schoolID", strSchoolId);
        // Sent as text, e.g. "0" for the first page and "1" after one load-more.
        params.put("pageIndex", "" + pageIndex);

        Log.e("pageindex", "apiGetGallery: page index" + pageIndex);

        new ApiCalls<>(getActivity()).apiGetGallery(params, new CallBackApi() {
            @Override
            public void onSuccess(Response model) {

                CommonResponse response = (CommonResponse) model.body();
                // This is computed before setAdapter, so addData gets this page's flag. A page
                // with 3 items sets true. An empty or bodyless answer sets false, and the next
                // scroll end then removes the loading view instead of requesting.
                isLoadMore = response != null && response.getDataList().size() > 0;

                // An answer with no body (e.g. a server error) leaves the list as it is.
                if (response != null) {
                    setAdapter(response.getDataList());
                }

                // The fragment may be detached by the time the answer arrives, so the host is
                // checked first.
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).hideProgressBar();
                }
            }

            @Override
            public void onFailure(String message) {
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).hideProgressBar();
                }
            }

            @Override
            public void onRetryYes() {
                // Retry repeats the same child and progress-bar choice; pageIndex is unchanged, so
                // the same page is requested again.
                apiGetGallery(indexOfChild, isProgressBar);
            }

            @Override
            public void onRetryNo() {
            }
        });
    }

    private void setAdapter(List<ListResponse> arrayListOfModelGallery) {
        if (adapter == null) {

            // The same manager is also handed to the scroll listener below.
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            recycler.setLayoutManager(manager);

            adapter = new AdapterGallerySection(getActivity(), arrayListOfModelGallery);

            recycler.setAdapter(adapter);
            // Nested scrolling is off so the NestedScrollView does the scrolling, which is why the
            // endless listener sits on parentScroll rather than on the RecyclerView.
            recycler.setNestedScrollingEnabled(false);
            recycler.setHasFixedSize(true);


            // Registered only when a new adapter is built; a rebuild replaces the earlier
            // listener.
            parentScroll.setOnScrollChangeListener(new EndlessParentScrollListener(manager) {

                @Override
                public void onLoadMore(int page, int totalItemsCount) {

                    // isLoadMore is read at scroll time, so it reflects the latest response.
                    if (isLoadMore) {
                        LoadMoreData();
                    } else {
                        adapter.removeLoadingView();
                    }
                }
            });
        } else {
            // Later pages are appended; isLoadMore tells the adapter whether more may follow.
            adapter.addData(arrayListOfModelGallery, isLoadMore);
        }
    }

    private void LoadMoreData() {
        // Incremented before the request so the following page is asked for; 0 becomes 1 on the
        // first load-more.
        pageIndex++;
        apiGetGallery(indexOfChild, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the app-wide refresh flag is set, the list restarts at page 0. The flag is then
        // cleared so later resumes do not reload again.
        if (ParentApp.getInstance().isRefresh) {
            adapter = null;
            pageIndex = 0;
            apiGetGallery(indexOfChild, true);
            ParentApp.getInstance().isRefresh = false;
        }
    }
}
