/*
 * Binds each Match into a match card for a RecyclerView, showing team flags and names, match type
 * and prize, and switching the card to its live state by hiding the timer and bottom area and
 * showing the live label and button row. Taps on a whole card or on its check-winner button go to
 * the ViewHolder's onClick, which passes the tapped Match to the listener stored by
 * setMatchJoinListener. onClick calls that listener without a null check, so it must be set before
 * the first tap. The list given to the constructor is held by reference and backs both binding and
 * getItemCount.
 */
package com.belmevik.library.cricketprediction.winner.matches;

import android.content.Context;
import android.os.CountDownTimer;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmevik.library.R;
import com.belmevik.library.cricketprediction.match.adapters.AdapterCricketPrediction;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.Match;
import com.belmevik.library.utils.Logger;

import java.util.ArrayList;

public class AdapterLiveMatchesWinner extends RecyclerView.Adapter<AdapterLiveMatchesWinner.ViewHolder> {

    private Context context;
    private ArrayList<Match> matches = new ArrayList<>();

    private ArrayList<CountDownTimer> countDownTimers = new ArrayList<>();
    private String TAG = AdapterCricketPrediction.class.getSimpleName();

    public AdapterLiveMatchesWinner(Context context, ArrayList<Match> matches) {
        this.context = context;
        // Keeps the caller's list object itself, so getItemCount and binding follow whatever that
        // list holds at the time they run.
        this.matches = matches;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the layout file
        View pickListItem = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sdk_card_match_details, parent, false);
        return new ViewHolder(pickListItem);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Any exception during binding is printed and swallowed, so a failing card keeps whatever
        // its recycled views already showed.
        try {

            // A null team or flag URL leaves the ImageView untouched, and because holders are
            // recycled it can still show the flag of a match bound earlier.
            if (matches.get(position).getTeamA() != null) {
                if (matches.get(position).getTeamA().getFlagUrl() != null) {
                    GlideHelper.setImageWithURl(context, matches.get(position).getTeamA().getFlagUrl(), holder.ivTeamA);
                }
            }

            if (matches.get(position).getTeamB() != null) {
                if (matches.get(position).getTeamB().getFlagUrl() != null) {
                    GlideHelper.setImageWithURl(context, matches.get(position).getTeamB().getFlagUrl(), holder.ivTeamB);
                }
            }

            if (matches.get(position).getTeamA() != null) {
                if (matches.get(position).getTeamA().getName() != null)
                    holder.tvTeamA.setText(matches.get(position).getTeamA().getName());
            }

            if (matches.get(position).getTeamB() != null) {
                if (matches.get(position).getTeamB().getName() != null)
                    holder.tvTeamB.setText(matches.get(position).getTeamB().getName());
            }

            // For example, a match type of "T20" is shown as "T20 SERIES"; a null type leaves the
            // previous text.
            if (matches.get(position).getMatchType() != null) {
                holder.tvSeriesType.setText(matches.get(position).getMatchType() + " SERIES");
            }

            // A prize of 0 is not written, so a recycled card keeps its old amount; a prize of 500
            // shows the sdk_Rs string, a space, then 500.
            if (matches.get(position).getPriceMoney() != 0) {
                holder.tvPriceAmount.setText(context.getText(R.string.sdk_Rs) + " " + matches.get(position).getPriceMoney());
            }

            // Each view is null-checked so that a layout without one of these ids does not stop
            // the rest of the live-state setup.
            if (holder.tvTimerHeader != null) {
                holder.tvTimerHeader.setVisibility(View.GONE);
            }
            if (holder.ivClock != null) {
                holder.ivClock.setVisibility(View.GONE);
            }
            if (holder.tvLive != null) {
                holder.tvLive.setVisibility(View.VISIBLE);
            }
            if (holder.linearBottom != null) {
                holder.linearBottom.setVisibility(View.GONE);
            }
            if (holder.linearBtn != null) {
                holder.linearBtn.setVisibility(View.VISIBLE);
            }


            // The tag marks a holder as bound once: only the first match bound to a holder is
            // stored, and later binds of that recycled holder skip this block.
            if(holder.tvTimerHeader.getTag() == null){
                if (holder.tvTimerHeader != null) {
                    holder.tvTimerHeader.setTag(matches.get(position));
                }

                if(matches.get(position).getStartDate() != null) {
                    // The start time is read here only to be logged; nothing on the card uses it.
                    long timeLeft = matches.get(position).getStartDate().getTime();
                    Logger.e(TAG,"time"+timeLeft);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    /**
     * Looks up the card's views once per inflated item, and handles clicks for both the whole card
     * and its check-winner button.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTimerHeader;
        TextView tvCheckWinnerBtm, tvJoinNowBtm;
        ImageView ivTeamB, ivTeamA, ivClock;
        TextView tvSeriesType, tvPriceAmount;
        TextView tvTeamB, tvTeamA;
        TextView tvPredictMatch;
        TextView tvLive;
        LinearLayout linearBottom;
        LinearLayout linearBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTimerHeader = itemView.findViewById(R.id.tvTimerHeader);
            tvCheckWinnerBtm = itemView.findViewById(R.id.tvCheckWinnerBtm);
            ivTeamB = itemView.findViewById(R.id.ivTeamB);
            ivTeamA = (ImageView) itemView.findViewById(R.id.ivTeamA);
            tvSeriesType = itemView.findViewById(R.id.tvSeriesType);

            tvTeamB = itemView.findViewById(R.id.tvTeamB);
            tvTeamA = (TextView) itemView.findViewById(R.id.tvTeamA);
            tvPriceAmount = (TextView) itemView.findViewById(R.id.tvPriceAmount);
            ivClock = (ImageView) itemView.findViewById(R.id.ivClock);
            tvLive = itemView.findViewById(R.id.tvLive);
            linearBottom = itemView.findViewById(R.id.linearBottom);
            linearBtn = itemView.findViewById(R.id.linearBtn);
            tvPredictMatch = itemView.findViewById(R.id.tvPredictMatch);
            tvJoinNowBtm = (TextView) itemView.findViewById(R.id.tvJoinNowBtm);

            // Every card in this list shows the check-winner button and hides join-now, whatever
            // the match holds.
            tvCheckWinnerBtm.setVisibility(View.VISIBLE);
            tvJoinNowBtm.setVisibility(View.GONE);

            tvCheckWinnerBtm.setOnClickListener(this);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            v.getId();
            int position = getAdapterPosition();
            // NO_POSITION occurs when the item has been removed or the data changed before the
            // next layout; returning stops matches.get from reading a stale index.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            matchWinnerClick.onCheckWinnerClick(matches.get(position));

        }
    }

    /**
     * Receives the tapped Match; stays null until setMatchJoinListener is called.
     */
    private MatchWinnerClick matchWinnerClick;

    public void setMatchJoinListener(MatchWinnerClick matchWinnerClick) {
        this.matchWinnerClick = matchWinnerClick;
    }

    public interface MatchWinnerClick {
        void onCheckWinnerClick(Match match);
    }
}
