/*
 * Shows recent winners grouped by day, and an empty-state view when there are none. onCreateView
 * binds the views, sets up the tracker and calls fetchWinners directly. setMenuVisibility calls
 * fetchWinners again while resumed if items is null or empty. fetchWinners checks the session and
 * starts an ApiTask. onResponse flattens the days in WINNERS_LIST into one list of RecentItem,
 * where only the first row of each day carries the date, then either installs a RecentAdapter or
 * shows the empty view.
 */
package belmevik.live.game.show.fragments;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import o.ApiCallback;
import o.ApiTask;
import o.AppContext;
import o.HostActivity;
import o.RecentAdapter;
import o.RecentItem;
import o.SessionHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import belmevik.live.game.show.R;
import belmevik.live.game.show.net.Urldisplay;
import belmevik.live.game.show.utils.CustomLLManager;

//显示最近赢家列表
public class RecentFragment extends Fragment implements ApiCallback {
    private Tracker mTracker;
    private RecyclerView recyclerView;
    /**
     * Used as the context for session calls, the request and the adapter. It stays null if
     * getActivity was null or the cast failed.
     */
    private HostActivity main;
    private RelativeLayout root;
    /**
     * Null until the first parse completes. An empty list after a response with no usable games
     * lets setMenuVisibility fetch again.
     */
    private ArrayList<RecentItem> items = null;
    private LinearLayout emptyView;
    private RelativeLayout pBar;

    //空构造函数
    public RecentFragment() {
    }

    //碎片的view生成
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        try {
            // The cast is inside a try. A host that is not a HostActivity leaves main null, so
            // main.getApplication throws in the next block and mTracker stays null.
            if (getActivity() != null) {
                main = (HostActivity) getActivity();
            }
        } catch (Exception e) {
        }
        //加载布局
        view = inflater.inflate(R.layout.fragment_recent, container, false);

        try {
            //绑定控件
            root = (RelativeLayout) view.findViewById(R.id.recent_root);
            pBar = (RelativeLayout) view.findViewById(R.id.rlProgress);
            emptyView = (LinearLayout) view.findViewById(R.id.llNowinnersToday);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_recent);

            //获取谷歌统计实例
            AppContext application = (AppContext) main.getApplication();
            mTracker = application.getTracker();
            mTracker.enableAdvertisingIdCollection(true);
            mTracker.enableAutoActivityTracking(true);

        } catch (Exception e) {
        }

        // A request starts on every view creation. setMenuVisibility can start another while items
        // is still empty, so two requests may be in flight, and the last one to respond sets
        // items.
        fetchWinners();

        return view;
    }

    //页面对用户可见时上报屏幕浏览
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mTracker != null) {
            mTracker.setScreenName("Recent Winners");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    //查看获奖名单的方法
    private void fetchWinners() {
        try {
            if (SessionHelper.getStatus().equalsIgnoreCase("fail")) {
                //状态为fail时执行登出处理
                SessionHelper.logout(main);
            } else {
                //1.如果账号需要刷新，则刷新账号状态
                if (SessionHelper.needsRefresh()) {
                    SessionHelper.refresh(main);
                }
                //2.请求最近赢家列表
                JSONObject jsonObject = new JSONObject();
                // The empty-string prefix sends USER_ID as text.
                jsonObject.put("USER_ID", "" + SessionHelper.getUserId());
                jsonObject.put("AUTH_TOKEN", SessionHelper.getAuthToken());
                new ApiTask(RecentFragment.this)
                        .execute(jsonObject, Urldisplay.RECENT, main.getApplicationContext());

            }

        } catch (Exception e) {
        }
    }

    //页面可见且还没有数据时，请求赢家列表
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            try {
                // Before onResume nothing is fetched from here. The fetch in onCreateView covers
                // the first load.
                if (isResumed()) {
                    if (items == null || items.isEmpty()) {
                        fetchWinners();//如果items为空，尝试获取赢家名单
                    }
                }

            } catch (Exception e) {
            }
        }
    }

    //开始加载时显示进度
    @Override
    public final void showLoader() {
        try {
            if (pBar != null) {
                pBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    //本接口中其他的方法，主要是对接口返回的数据进行判断，从而执行相应的行为
    @Override
    public final void onResponse(String response) {
        try {
            if (pBar != null) {
                pBar.setVisibility(View.GONE);
            }

            JSONObject jsonObject;
            if (response == null || response.equalsIgnoreCase("Internal server error")) {
                return;
            }
            // A body that is not valid JSON throws here and is handled by the outer catch.
            jsonObject = new JSONObject(response);
            //执行处理程序之前首先对返回数据的状态做一个简单的关键词判断
            if (!jsonObject.optString("STATUS_CODE").equals("200")) {
                return;
            }
            // Filled into a local list and assigned only once parsing completes.
            ArrayList<RecentItem> parsed = new ArrayList<>();
            JSONArray list = new JSONArray(jsonObject.optString("WINNERS_LIST"));
            //按日期遍历，再遍历每个日期下各局游戏的赢家数据
            for (int i = 0; i < list.length(); i++) {
                // getJSONObject throws for a day entry that is not an object. That aborts the
                // whole parse, unlike the per-game IMAGE failure below, which only drops that
                // game.
                JSONObject listItemObj = list.getJSONObject(i);
                String date = listItemObj.optString("WINNER_DAY");
                // DATA is read as a string and parsed again. A missing DATA gives "", which throws
                // and aborts the whole parse.
                JSONArray innerList = new JSONArray(listItemObj.optString("DATA"));
                // Records the row count before this day's games. The date goes to the first game
                // actually kept for the day, not to j == 0. For example, with games A (bad IMAGE),
                // B and C: A is dropped, parsed.size still equals dayStart when B is built, so B
                // gets the date and C gets "".
                int dayStart = parsed.size();
                for (int j = 0; j < innerList.length(); j++) {
                    // A non-object game gives null here. The optString calls below sit outside the
                    // inner try, so they throw to the outer catch and the whole response is
                    // dropped.
                    JSONObject item = innerList.optJSONObject(j);
                    RecentItem recentWinItem = new RecentItem();
                    //只有每个日期下的第一项显示日期
                    if (parsed.size() == dayStart) {
                        recentWinItem.date = date;
                    } else {
                        recentWinItem.date = "";
                    }
                    recentWinItem.users = item.optString("WINNERS_COUNT");
                    recentWinItem.time = item.optString("GAME_TIME_STAMP");
                    recentWinItem.reward = item.optString("REWARD");
                    recentWinItem.gameName = item.optString("TITLE");
                    ArrayList<String> profileImgs = new ArrayList<>();
                    // parsed.add sits inside this try. A game whose IMAGE is not a parseable array
                    // is dropped, while the other games still load.
                    try {
                        JSONArray ImgArray = new JSONArray(item.optString("IMAGE"));
                        for (int k = 0; k < ImgArray.length(); k++) {
                            // Each element is converted with toString, so numbers or nested values
                            // are stored as their text.
                            profileImgs.add(ImgArray.get(k).toString());
                        }
                        recentWinItem.image = profileImgs;
                        parsed.add(recentWinItem);
                    } catch (Exception ignore) {
                    }
                }
            }
            items = parsed;
        } catch (Exception e) {
            return;
        }

        try {

            //有数据时显示列表并隐藏空视图
            if (items != null && items.size() > 0) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                RecentAdapter adapter = new RecentAdapter(main, items);
                // A new adapter and layout manager are created for each successful response.
                recyclerView.setLayoutManager(new CustomLLManager(main));
                recyclerView.setHasFixedSize(false);
                recyclerView.setAdapter(adapter);

            } else {//没有数据时隐藏列表并显示空视图
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }
}
