/*
 * Lists battle contests flattened out of every category. On view creation it reads the category
 * list cached in shared preferences under BattelWorker.BATTEL_LIST. Only when that is missing or
 * empty does it request the list from the battle server, caching the reply before showing it.
 * showBattles fills the battleContests field that the inner adapter reads, and a row tap packs the
 * contest's fields into extras for BattleInfoActivity.
 */
package com.belmevik.library.vs_battle.fregament;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.client.Callback;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.vs_battle.activity.BattleInfoActivity;
import com.belmevik.library.vs_battle.model.BattleCategoryModel;
import com.belmevik.library.vs_battle.model.BattleContest;
import com.belmevik.library.vs_battle.network.BattelApiService;
import com.belmevik.library.vs_battle.network.BattelWorker;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Every open battle contest, from the list BattelWorker prefetched (or fetched here when it is
 * missing). A contest opens BattleInfoActivity.
 */
public class AllBattelFragment extends Fragment {

    private static final String TAG = AllBattelFragment.class.getSimpleName();
    /**
     * The flat list of contests across all categories. It is final, so it is cleared and refilled
     * in place, and the adapter always reads this same instance.
     */
    private final List<BattleContest> battleContests = new ArrayList<>();
    private RecyclerView rvAllBattel;

    public static Fragment newInstance(String someValue) {
        Bundle args = new Bundle();
        Fragment fragment = new AllBattelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_battel, container, false);
        rvAllBattel = view.findViewById(R.id.rvAllBattel);
        rvAllBattel.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is attached before any data exists so that showBattles can call
        // notifyDataSetChanged on it.
        rvAllBattel.setAdapter(new AllBattelAdapter());
        ArrayList<BattleCategoryModel> categories = SharedPrefController.getSharedPreferencesController(getContext()).getBattelList(BattelWorker.BATTEL_LIST);
        // A cached non-empty list skips the network; this screen fetches from the server only when
        // the cache is empty.
        if (categories != null && !categories.isEmpty()) {
            showBattles(categories);
        } else {
            loadBattles();
        }
        return view;
    }

    private void loadBattles() {
        ApiClient.getTimeoutAdapter(Belmevik.getInstance().BATTEL_BASE_URL_V1, 15).create(BattelApiService.class)
                .getBattelList().enqueue(new Callback<ArrayList<BattleCategoryModel>>() {
            @Override
            public void success(Response<ArrayList<BattleCategoryModel>> response) {
                // The reply may arrive after the fragment is detached, when getContext returns
                // null; the reply is then dropped rather than cached.
                if (response.body() != null && getContext() != null) {
                    SharedPrefController.getSharedPreferencesController(getContext()).saveBattelList(BattelWorker.BATTEL_LIST, response.body());
                    // The body is cached first, so the next view creation takes the cached path.
                    showBattles(response.body());
                }
            }

            @Override
            public void failure(String errorMessage, int code) {
                // Errors are only logged; the user sees nothing and the list stays empty.
                Logger.e(TAG, errorMessage);
            }

            @Override
            public void onNetworkFail(String errorMessage) {
                Logger.e(TAG, errorMessage);
            }
        });
    }

    private void showBattles(List<BattleCategoryModel> categories) {
        // Clearing first prevents duplicate rows when the list is shown again.
        battleContests.clear();
        for (BattleCategoryModel category : categories) {
            // Categories with null contests are skipped. For example, categories holding 2
            // contests, null and 3 contests give 5 rows, in category order.
            if (category.getContests() != null) {
                battleContests.addAll(category.getContests());
            }
        }
        rvAllBattel.getAdapter().notifyDataSetChanged();
    }

    private void openBattle(Context context, BattleContest contest) {
        Intent intent = new Intent(context, BattleInfoActivity.class);
        // These extra keys are what BattleInfoActivity receives; the entry value goes under both
        // entryType and battelcoins.
        intent.putExtra("entryType", contest.getEntry());
        intent.putExtra("winnerAmount", contest.getWinnerAmount());
        intent.putExtra("battelcoins", contest.getEntry());
        intent.putExtra("battelId", contest.getBattleId());
        intent.putExtra("battleContestId", contest.getContestId());
        intent.putExtra("timeout", contest.getTimeout());
        intent.putExtra("battleName", contest.getBattleName());
        intent.putExtra("winnerCoin", contest.getWinnerCoin());
        intent.putExtra("contestImage", contest.getContestImage());
        startActivity(intent);
    }

    private class AllBattelAdapter extends RecyclerView.Adapter<AllBattelAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_battel, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            BattleContest contest = battleContests.get(position);
            Context context = holder.itemView.getContext();
            holder.tvBattelName.setText(contest.getBattleName());
            // An entry of 0 shows the free label and -1 the watch-video label. Any other value is
            // shown as its number, so 25 shows "25".
            if (contest.getEntry() == 0) {
                holder.tvEntry.setText(context.getString(R.string.bg_free));
            } else if (contest.getEntry() == -1) {
                holder.tvEntry.setText(context.getString(R.string.bg_watch_video));
            } else {
                holder.tvEntry.setText(String.valueOf(contest.getEntry()));
            }
            // A winnerCoin of 0 means a cash prize: winnerCoin 0 with winnerAmount 100 shows
            // "₹100". A winnerCoin of 40 shows "40" and ignores the amount.
            holder.tvWinnerAmount.setText(contest.getWinnerCoin() == 0 ? "₹" + contest.getWinnerAmount() : String.valueOf(contest.getWinnerCoin()));
            GlideHelper.setImageWithURl(context, contest.getContestImage(), holder.ivBattelImage);
            // The tap uses the row's context and the contest captured at bind time.
            holder.itemView.setOnClickListener(v -> openBattle(context, contest));
        }

        @Override
        public int getItemCount() {
            return battleContests.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView tvBattelName;
            final TextView tvEntry;
            final TextView tvWinnerAmount;
            final ImageView ivBattelImage;

            ViewHolder(View itemView) {
                super(itemView);
                tvBattelName = itemView.findViewById(R.id.tvBattelName);
                tvEntry = itemView.findViewById(R.id.tvEntry);
                tvWinnerAmount = itemView.findViewById(R.id.tvWinnerAmount);
                ivBattelImage = itemView.findViewById(R.id.ivBattelImage);
            }
        }
    }
}
