/*
 * Shows battle rules as numbered rows, each holding a running number and the rule text of the
 * matching BattleRuleModel.
 */
package com.belmevik.library.vs_battle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.R;
import com.belmevik.library.vs_battle.model.BattleRuleModel;

import java.util.List;

public class BattelRuleAdapter extends RecyclerView.Adapter<BattelRuleAdapter.ViewHolder> {

    private final Context context;
    private final List<BattleRuleModel> battleRuleModelList;

    public BattelRuleAdapter(Context context, List<BattleRuleModel> battleRuleModelList) {
        this.context = context;
        // The caller's list is kept as given, so changes to it appear only after the caller
        // notifies the adapter.
        this.battleRuleModelList = battleRuleModelList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_battel_rule, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Numbering starts at one, so position 0 shows "1". String.valueOf matters because
        // setText(int) would treat the number as a string resource id.
        holder.tvRuleNumber.setText(String.valueOf(position + 1));
        holder.tvRule.setText(battleRuleModelList.get(position).getRule());
    }

    @Override
    public int getItemCount() {
        return battleRuleModelList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvRuleNumber;
        final TextView tvRule;

        ViewHolder(View itemView) {
            super(itemView);
            tvRuleNumber = itemView.findViewById(R.id.tvRuleNumber);
            tvRule = itemView.findViewById(R.id.tvRule);
        }
    }
}
