/*
 * Shows the user's referral earnings history, the referral code, a header text and share buttons
 * for several apps. onCreateView reads the default SharedPreferences. onViewCreated binds the
 * views and runs a TaskHelper callback: its onPrepare reads the invite texts and the code into
 * fields, and its onComplete writes the header and the code to the views. It also posts a job that
 * reads the referral text, wires the share buttons and sends the earnings request. onResponse
 * requires both status code and status message, fills items for a ReferralAdapter, and switches
 * between the list and defaultView.
 */
package belmevik.live.game.show.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import o.ApiCallback;
import o.ApiTask;
import o.FlagStore;
import o.ReferralAdapter;
import o.ReferralItem;
import o.SessionHelper;
import o.TaskHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import belmevik.live.game.show.R;
import belmevik.live.game.show.net.Urldisplay;

//使用Fragment的引荐收益，其中的方法在fragment的生命周期中被调用，与activity基本一致，多了Attach，Detach等方法
public class ReferralEarningFragment extends Fragment implements ApiCallback {

    /**
     * Replaced by a fresh list on each response that passes both status checks.
     */
    private ArrayList<ReferralItem> items;
    private ReferralAdapter referralAdapter;
    private TextView sharePercentage;
    private RecyclerView rcvRefralEarning;
    private View view;
    private TextView tvPaytmCode;
    private LinearLayout defaultView;
    /**
     * Set in onCreateView, before onViewCreated, so onPrepare and the click handlers can read
     * REFERAL_CODE from it.
     */
    private SharedPreferences defaultPrefs;
    /**
     * Written in onPrepare and read in onComplete. An unset code is "", so the code view shows
     * empty.
     */
    private String RF_Code;
    private String sheraPercentageText;
    private ImageView img_invite_facebook, img_invite_instagram, img_invite_whatsapp, img_invite_oth;
    /**
     * The four invite texts are filled by onPrepare. The click handlers call replace on them, so
     * they depend on that callback having run first.
     */
    private String whatsappApp;
    private String facebookApp;
    private String instagramApp;
    private String otherApp;
    /**
     * Set by the posted Runnable and passed unchanged to openLink by the "other" button.
     */
    private String referralUrl;

    //扩展的创建fragment，参数savedInstanceState为被持久化的状态
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //使用onCreateView来创建并返回该fragment的布局view，返回null则该fragment不会有界面
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read here rather than in onViewCreated because the callbacks registered there read
        // defaultPrefs.
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());//获取默认的偏好设置
        //加载布局，并返回根fragment
        view = inflater.inflate(R.layout.fragment_referal_earning, container, false);
        return view;
    }


    //在onCreateView返回view之后调用，如果你没有返回view，那么该方法也不会被调用
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //fragment的绑定控件
        sharePercentage = (TextView) view.findViewById(R.id.tv_share_percentage);
        rcvRefralEarning = (RecyclerView) view.findViewById(R.id.rcv_refral_earning);
        defaultView = (LinearLayout) view.findViewById(R.id.default_view);
        img_invite_whatsapp = (ImageView) view.findViewById(R.id.img_invite_whatsapp);//Whatsapp分享
        img_invite_facebook = (ImageView) view.findViewById(R.id.img_invite_facebook);//Facebook分享
        img_invite_instagram = (ImageView) view.findViewById(R.id.img_invite_instalgram);//Instagram分享
        img_invite_oth = (ImageView) view.findViewById(R.id.img_invite_oth);//其他渠道分享
        tvPaytmCode = (TextView) view.findViewById(R.id.tv_rf_Code_paytm);//推荐码

        //读取各渠道邀请文案和推荐码，完成后更新界面
        TaskHelper.init();
        // The anonymous callback writes the fragment's fields through this captured reference.
        final ReferralEarningFragment referralEarningFragment = this;
        TaskHelper.execute(new TaskHelper.Callback() {
            //将邀请文案和推荐码存放到referralEarningFragment私有变量中
            @Override
            public final void onPrepare() {
                referralEarningFragment.whatsappApp = FlagStore.get("WHATSAPP_INVITE");
                referralEarningFragment.facebookApp = FlagStore.get("FB_INVITE");
                referralEarningFragment.instagramApp = FlagStore.get("INSTAGRAM_INVITE");
                referralEarningFragment.otherApp = FlagStore.get("OTHER_INVITE");
                referralEarningFragment.sheraPercentageText = FlagStore.get("INVITE_PAYTM_SCREEN_HEADER");
                referralEarningFragment.RF_Code = referralEarningFragment.defaultPrefs.getString("REFERAL_CODE", "");
            }
            //对相关控件的数据进行操作
            @Override
            public final void onComplete() {
                super.onComplete();
                try {
                    // Exceptions from updating the views are swallowed, so a failure here leaves
                    // the header and code text unchanged.
                    referralEarningFragment.sharePercentage.setText(sheraPercentageText);
                    referralEarningFragment.tvPaytmCode.setText(RF_Code);
                } catch (Exception e) {
                }
            }
        });

        // The icons are set right away, without waiting for either TaskHelper job.
        SessionHelper.setIcon(getActivity(), img_invite_whatsapp, R.drawable.whatsapp);
        SessionHelper.setIcon(getActivity(), img_invite_facebook, R.drawable.facebook);
        SessionHelper.setIcon(getActivity(), img_invite_instagram, R.drawable.instagram);
        SessionHelper.setIcon(getActivity(), img_invite_oth, R.drawable.more);

        TaskHelper.init();
        TaskHelper.post(new Runnable() {
            @Override
            public final void run() {
                referralUrl = FlagStore.get("REFERRAL_TEXT");
            }
        });

        //分享到whatsapp按钮
        img_invite_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // ~REF_CODE~ is replaced with the code stored at click time, not with the RF_Code
                // read earlier. For example, the text "Join with ~REF_CODE~" and a stored code
                // "AB12" give "Join with AB12".
                SessionHelper.shareTo(getActivity(), "com.whatsapp", whatsappApp.replace("~REF_CODE~", defaultPrefs.getString("REFERAL_CODE", "")), "whatsapp");
            }
        });
        //分享到facebook按钮
        img_invite_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SessionHelper.shareTo(getActivity(), "com.facebook.katana", facebookApp.replace("~REF_CODE~", defaultPrefs.getString("REFERAL_CODE", "")), "facebook");
            }
        });
        //分享到instagram按钮
        img_invite_instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SessionHelper.shareTo(getActivity(), "com.instagram.android", instagramApp.replace("~REF_CODE~", defaultPrefs.getString("REFERAL_CODE", "")), "instagram");
            }
        });
        //分享到其他渠道
        img_invite_oth.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Unlike the other buttons, this one opens referralUrl as a link instead of
                // sharing text with the code substituted.
                SessionHelper.openLink(getActivity(), referralUrl);
            }
        });
        //检查登录状态后请求推荐收益数据
        try {
            //状态为fail时执行登出处理
            if (SessionHelper.getStatus().equalsIgnoreCase("fail")) {
                // A "fail" status in any letter case logs out, and no request is sent.
                SessionHelper.logout(getActivity());
            } else {
                //如果状态需要刷新，需要刷新之后再执行
                if (SessionHelper.needsRefresh()) {
                    SessionHelper.refresh(getActivity());
                }
                JSONObject params = new JSONObject();
                // USER_ID is put as getUserId returns it, with no text conversion.
                params.put("USER_ID", SessionHelper.getUserId());
                params.put("AUTH_TOKEN", SessionHelper.getAuthToken());
                new ApiTask(this).execute(params, Urldisplay.REFERRAL, getActivity());
            }
        } catch (Exception e) {
        }
    }

    //对外暴露attach方法以连接fragment和Activity
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    //此页面不显示加载进度
    @Override
    public final void showLoader() {
    }

    //onResponse是对返回数据进行解析
    @Override
    public final void onResponse(String response) {
        try {
            JSONObject jsonObject = null;

            if (response == null || response.equalsIgnoreCase("Internal server error")) {
                return;
            }
            jsonObject = new JSONObject(response);
            //检测响应代码和消息来收集数据
            if (!jsonObject.optString("STATUS_CODE").equals("200")) {
                return;
            }
            if (!jsonObject.optString("STATUS_MESSAGE").equalsIgnoreCase("Request Success")) {
                return;
            }
            // The history is parsed before items is reset. A malformed USER_EARNING_HISTORY
            // therefore leaves the previous items and views unchanged.
            JSONArray jsonArrayHistoryItem = new JSONArray(jsonObject.optString("USER_EARNING_HISTORY"));
            items = new ArrayList<>();
            for (int i = 0; i < jsonArrayHistoryItem.length(); i++) {
                // A non-object element throws JSONException and the catch returns. items then
                // holds only the earlier entries, but the views are not updated.
                JSONObject source = new JSONObject(jsonArrayHistoryItem.optString(i));
                ReferralItem item = new ReferralItem();
                item.earningTitle = source.optString("TITLE");
                item.earningTime = source.optString("TIME");
                item.earningAmount = source.optString("REWARD");

                items.add(item);
            }
        } catch (JSONException e) {
            return;
        }
        try {
            //检测获取到的数据是否为空，判断之后再做对应处理
            if (items != null && items.size() > 0) {
                referralAdapter = new ReferralAdapter(getActivity(), items);
                // A new adapter and layout manager are set on every successful response.
                rcvRefralEarning.setAdapter(referralAdapter);
                rcvRefralEarning.setLayoutManager(new LinearLayoutManager(getActivity()));
                defaultView.setVisibility(View.GONE);
                rcvRefralEarning.setVisibility(View.VISIBLE);
            } else {
                defaultView.setVisibility(View.VISIBLE);
                rcvRefralEarning.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    //fragment与Activity解除关联
    @Override
    public void onDetach() {
        super.onDetach();
    }
}
