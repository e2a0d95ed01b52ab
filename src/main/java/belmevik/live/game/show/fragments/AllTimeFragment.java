/*
 * Shows the all-time winners: a header row for the current user and a list of winners below it,
 * loaded once the tab is visible. onCreateView binds the views and takes the analytics tracker
 * from the application. setMenuVisibility starts an ApiTask, with this fragment as its callback,
 * only when the fragment is resumed and items is still null or empty. onResponse hides the
 * progress view, fills the header, parses WINNERS_LIST into items and attaches a WinnerAdapter.
 * setUserVisibleHint reports a screen view only after onCreateView has set mTracker.
 */
package belmevik.live.game.show.fragments;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import o.ApiCallback;
import o.ApiTask;
import o.AppContext;
import o.CircleTransform;
import o.HostActivity;
import o.SessionHelper;
import o.WinnerAdapter;
import o.WinnerItem;
import o.u1d35;
import o.ufe76;

import org.json.JSONArray;
import org.json.JSONObject;

import belmevik.live.game.show.R;
import belmevik.live.game.show.net.Urldisplay;
import belmevik.live.game.show.utils.CustomLLManager;

//一个类，用于显示全部时间的赢家列表，每一项都有赢家的姓名，所在城市和游戏赢得的金额
public class AllTimeFragment extends Fragment implements ApiCallback {
    private Tracker mTracker;
    private RecyclerView recyclerView;
    /**
     * Assigned only when getActivity is non-null. If it stays null, the later activity calls throw
     * inside their try blocks, so the tracker stays unset and no request is sent.
     */
    private HostActivity activity;
    private ImageView shadowImg;
    private RelativeLayout rootView;
    private RelativeLayout pBar;
    private ImageView currentUserImg;
    private TextView currentUserName;
    private TextView currentUserCity;
    private TextView currentUserAmount;
    /**
     * Stays null until a response is parsed. A non-empty list is what stops setMenuVisibility from
     * fetching again, so an empty WINNERS_LIST allows a retry on the next visible call.
     */
    private ArrayList<WinnerItem> items = null;

    //空构造函数
    public AllTimeFragment() {
    }

    //当第一次调用fragment以绘制其UI时，系统调用此回调方法。 要为这些UI组件绘图，必须从此方法返回一个View，该View是此fragment的布局的根目录。 如果此fragment不提供UI，则可以返回null。 
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        //获取当前Activity
        if (getActivity() != null) {
            // The host must be a HostActivity. This cast sits outside the try, so another host
            // type makes onCreateView itself throw.
            activity = (HostActivity) getActivity();
        }
        //加载布局
        view = inflater.inflate(R.layout.fragment_all_time, container, false);

        // Any exception here is swallowed and the inflated view is still returned. Fields after
        // the failing line stay null; for example, mTracker stays null and no screen views are
        // sent.
        try {
            //1.绑定控件
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_alltime);
            currentUserImg = (ImageView) view.findViewById(R.id.ivCurrenUser);
            shadowImg = (ImageView) view.findViewById(R.id.ivShadow);
            currentUserName = (TextView) view.findViewById(R.id.tvCurrenUserName);
            currentUserCity = (TextView) view.findViewById(R.id.tvCurrenUserCity);
            currentUserAmount = (TextView) view.findViewById(R.id.tvCurrenUserAmount);
            rootView = (RelativeLayout) view.findViewById(R.id.root);
            pBar = (RelativeLayout) view.findViewById(R.id.rlProgress);
            SessionHelper.setIcon(activity, shadowImg, R.drawable.shadow);

            //2.获取谷歌统计实例
            AppContext application = (AppContext) activity.getApplication();
            mTracker = application.getTracker();
            mTracker.enableAdvertisingIdCollection(true);
            mTracker.enableAutoActivityTracking(true);

        } catch (Exception e) {
        }

        return view;
    }

    //页面可见且还没有数据时，请求全部时间的赢家列表
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            try {
                // Visibility calls made before onResume load nothing. The list is only requested
                // by a later call with menuVisible true while resumed.
                if (!isResumed()) { // fragment未处于resumed状态时不加载
                    return;
                }

                if (items != null && !items.isEmpty()) {
                    // 已提取数据在这种情况下不会再次执行其他操作
                    return;
                }

            } catch (Exception e) {
                return;
            }

            try {
                // A "fail" status in any letter case logs the user out instead of fetching.
                if (SessionHelper.getStatus().equalsIgnoreCase("fail")) {
                    SessionHelper.logout(activity);
                } else {
                    if (SessionHelper.needsRefresh()) {
                        SessionHelper.refresh(activity);
                    }
                    //请求全部时间的赢家列表
                    JSONObject params = new JSONObject();
                    // The empty-string prefix sends USER_ID as text whatever type getUserId
                    // returns. GameEarningFragment puts the raw value instead.
                    params.put("USER_ID", "" + SessionHelper.getUserId());
                    params.put("AUTH_TOKEN", SessionHelper.getAuthToken());

                    // Results come back through this fragment's showLoader and onResponse. The
                    // application context is passed rather than the activity.
                    new ApiTask(AllTimeFragment.this)
                            .execute(params, Urldisplay.ALL_TIME, activity.getApplicationContext());
                }

            } catch (Exception e) {
            }
        }
    }

    //设置是否可以看到此fragment的UI
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // mTracker is null until onCreateView runs, so a hint that arrives before the view exists
        // sends nothing.
        if (isVisibleToUser && mTracker != null) {
            // 上报屏幕浏览
            mTracker.setScreenName("Alltime Winners");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    //开始加载时显示进度动画
    @Override
    public final void showLoader() {
        try {
            // pBar is null before the view is created, and this check avoids an exception in that
            // case.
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
            //隐藏加载进度
            if (pBar != null) {
                // The loader is hidden first, so it also disappears for error bodies and parse
                // failures.
                pBar.setVisibility(View.GONE);
            }

            //判断请求返回值是否正确，不正确则直接返回
            JSONObject jsonObject;
            // A null body, or the literal text "Internal server error" in any case, ends handling
            // with nothing shown.
            if (response == null || response.equalsIgnoreCase("Internal server error")) {
                return;
            }
            jsonObject = new JSONObject(response);

            //返回标志正确之后执行处理程序
            if (!jsonObject.optString("STATUS_CODE").equals("200")) {
                return;
            }
            // items is replaced only after the whole list is parsed. If a step throws, items keeps
            // its previous value, and the adapter step below is skipped.
            ArrayList<WinnerItem> parsed = new ArrayList<>();
            // USER_DETAILS is read as a string and parsed again. A missing key gives "", which the
            // JSONObject constructor rejects, so the method returns before touching the list.
            JSONObject object = new JSONObject(jsonObject.optString("USER_DETAILS"));
            currentUserName.setText(object.optString("NAME"));
            currentUserCity.setText(object.optString("CITY"));
            currentUserAmount.setText(object.optString("AMOUNT"));

            String iconUrl = object.optString("IMAGE");//获取当前用户信息，包括头像名称，城市，金额

            //加载当前用户头像，设置占位图和变换效果
            ((u1d35) ufe76.ˎ(this).ॱ(String.class).ॱ(iconUrl))
                    .ˏ(R.drawable.defalut_profil)
                    .ˎ(new CircleTransform(activity))
                    .ॱ(currentUserImg);

            //循环获取历史赢家名单的每一位赢家信息
            JSONArray list = new JSONArray(jsonObject.optString("WINNERS_LIST"));
            for (int i = 0; i < list.length(); i++) {
                // optJSONObject returns null for an element that is not an object. The following
                // optString then throws, the outer catch returns, and the whole update is dropped.
                JSONObject listItemObj = list.optJSONObject(i);
                WinnerItem item = new WinnerItem();
                item.name = listItemObj.optString("NAME");
                item.city = listItemObj.optString("CITY");
                item.amount = listItemObj.optString("AMOUNT");
                item.image = listItemObj.optString("IMAGE");
                parsed.add(item);
            }
            items = parsed;
        } catch (Exception e) {
            return;
        }

        try {
            //如果执行完上面代码之后赢家名单不为空，执行赢家列表的排列显示
            if (items != null && items.size() > 0) {
                WinnerAdapter adapter = new WinnerAdapter(activity, items);
                recyclerView.setLayoutManager(new CustomLLManager(activity));
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setHasFixedSize(false);
                recyclerView.setAdapter(adapter);
            }
        } catch (Exception e) {
        }
    }
}
