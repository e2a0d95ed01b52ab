/*
 * Loads the user's game earning history as soon as its view exists and shows it as a list. It also
 * broadcasts the earning totals to the rest of the app. onViewCreated binds the RecyclerView,
 * checks the session and starts an ApiTask with this fragment as its callback. onResponse requires
 * both the status code and the status message, sends an "update.earning.amount" broadcast, then
 * fills items for an EarningAdapter. The request runs on every view creation, with no visibility
 * check.
 */
package belmevik.live.game.show.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import o.ApiCallback;
import o.ApiTask;
import o.AppContext;
import o.EarningAdapter;
import o.EarningItem;
import o.SessionHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import belmevik.live.game.show.R;
import belmevik.live.game.show.net.Urldisplay;

//一个类，显示用户的游戏收益，它有各种组件，它们之间有一定的关联
public class GameEarningFragment extends Fragment implements ApiCallback{
    private RecyclerView rcvGameEarning;
    private EarningAdapter earningAdapter;
    /**
     * Replaced by a fresh list on each response that passes the status checks.
     */
    private ArrayList<EarningItem> items;
    //一个重写方法，创建一个fragment
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    //创建并返回fragment显示的视图，返回的view就是fragment 的根视图
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //加载布局文件
        return inflater.inflate(R.layout.fragment_game_earning, container, false);

    }
    //创建view之后再调用的方法，前提是返回一个非空的view
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rcvGameEarning = (RecyclerView) view.findViewById(R.id.rcv_game_earning);

        //检查登录状态后发起网络请求，获取游戏收益数据
        try {
            // A "fail" session status logs out and no request is sent. Otherwise the session may
            // be refreshed first, then the request is sent in the same call.
            if (SessionHelper.getStatus().equalsIgnoreCase("fail")) {
                SessionHelper.logout(getActivity());

            } else {
                if (SessionHelper.needsRefresh()) {
                    SessionHelper.refresh(getActivity());
                }
                JSONObject params = new JSONObject();
                // USER_ID is put as getUserId returns it, not converted to text as in the winner
                // lists.
                params.put("USER_ID", SessionHelper.getUserId());
                params.put("AUTH_TOKEN", SessionHelper.getAuthToken());
                new ApiTask(this).execute(params, Urldisplay.GAME_EARNING, getActivity());
            }

        } catch (Exception e) {
        }
    }
    //fragment与activity解除关联
    @Override
    public void onDetach() {
        super.onDetach();

    }
    //将 activity 与 fragment 关联
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }
    //当 activity 的onCreate()方法返回后执行
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
    //此页面不显示加载进度
    @Override
    public final void showLoader() {

    }
    //本接口中其他的方法，主要是对接口返回的数据进行判断，从而执行相应的行为
    @Override
    public final void onResponse(String response) {
        try {
            JSONObject jsonObject = null;

            if (response == null || response.equalsIgnoreCase("Internal server error")) {
                return;
            }
            jsonObject = new JSONObject(response);
            // 监测响应代码和消息来收集数据
            if (!jsonObject.optString("STATUS_CODE").equals("200") || !jsonObject.optString("STATUS_MESSAGE").equalsIgnoreCase("Request Success")) {
                return;
            }
            // The history is parsed before items is reset. A malformed USER_EARNING_HISTORY
            // therefore returns with the previous items and adapter untouched.
            JSONArray jsonArrayHistoryItem = new JSONArray(jsonObject.optString("USER_EARNING_HISTORY"));
            items = new ArrayList<>();
            JSONObject userCoinEarning = new JSONObject(jsonObject.optString("USER_EARNINGS"));
            // The broadcast goes out before the history loop, so listeners get the totals even if
            // a later history entry fails. Each extra is the raw string, or "" when its key is
            // missing.
            AppContext.getInstance().sendBroadcast(new Intent("update.earning.amount").putExtra("GameEarning", userCoinEarning.optString("USER_EARNINGS"))
                    .putExtra("ReferralEarning", userCoinEarning.optString("REFERAL_EARNINGS")));

            for (int i = 0; i < jsonArrayHistoryItem.length(); i++) {
                // Each element is read as a string and parsed again. A non-object element throws
                // JSONException and ends the update; items then holds only the entries before it,
                // and the adapter step is skipped.
                JSONObject source = new JSONObject(jsonArrayHistoryItem.optString(i));
                EarningItem item = new EarningItem();
                item.earningTitle = source.optString("TITLE");
                item.earningTime = source.optString("TIME");
                item.earningAmount = source.optString("REWARD");
                items.add(item);
            }
        } catch (JSONException e) {
            return;
        }

        try {
            // An empty history leaves the list as it was. This screen has no empty-state view.
            if (items != null && items.size() > 0) {
                // A new adapter and layout manager are set on every successful response.
                earningAdapter = new EarningAdapter(getActivity(), items);
                rcvGameEarning.setAdapter(earningAdapter);
                rcvGameEarning.setLayoutManager(new LinearLayoutManager(getActivity()));


            }
        } catch (Exception e) {
        }


    }
}
