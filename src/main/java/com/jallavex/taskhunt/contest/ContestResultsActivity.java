/*
 * Shows the outcome of one contest. onCreate sets up the toolbar and its share control, attaches a
 * retry handler with a shake animation to the refresh text, and reads the CONTEST_ID extra. If
 * checkInternet(true) passes it calls loadContestResults, which enqueues a winners request whose
 * callback writes into the view model's repository. That method also observes the repository's
 * LiveData, filling the header, criteria, winners list and share click handler from each result.
 * findViewCached memoizes view lookups by id.
 */
package com.jallavex.taskhunt.contest;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.common.TaskHuntApplication;
import com.jallavex.taskhunt.models.ContestResultsModel;
import com.jallavex.taskhunt.models.ContestWinners;

import app.common.AppUtils;
import app.common.base.BaseActivity;
import app.contest.ContestViewModel;
import app.contest.ContestWinnersAdapter;
import app.contest.ResultsRetryClickListener;
import app.contest.ShareDialogListener;
import app.network.ApiClient;
import app.offer.api.ContestRepository;
import app.offer.api.ContestResultsCallback;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

public final class ContestResultsActivity extends BaseActivity {
    /**
     * Resolved lazily through ContestResultsStore and ContestResultsFactory, so the
     * ContestViewModel lives in this activity's ViewModelStore.
     */
    public final Lazy viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(ContestViewModel.class), new ContestResultsStore(this), new ContestResultsFactory(this));
    public HashMap viewCache;

    /**
     * Stays empty until onCreate copies in the CONTEST_ID extra; loadContestResults treats a blank
     * value as an error.
     */
    public String contestId = "";
    /**
     * Null until a result carries a referral url; after that it holds the formatted text passed to
     * the share listener.
     */
    public String shareText;
    public Pair<String, String> shareInfo;

    /**
     * Each call enqueues a fresh request and registers another observer on the same LiveData, both
     * bound to this activity's lifecycle.
     */
    public final void loadContestResults() {
        String id = this.contestId;
        if (StringsKt.isBlank((CharSequence)id)) {
            CharSequence errorText = (CharSequence)"Something Went Wrong!";
            CharSequence message = errorText;
            // The literal is not blank, so the toast always shows before the screen finishes.
            if (!StringsKt.isBlank(errorText)) {
                Toast.makeText(TaskHuntApplication.appContext, message, Toast.LENGTH_SHORT).show();
            }
            this.finish();
        } else {
            // The loader stays visible until the observer hides it, so a successful result with a
            // null model leaves it showing.
            RelativeLayout loader = (RelativeLayout)this.findViewCached(R.id.rl_loader);
            AppUtils.show((View)loader);
            ContestViewModel model = (ContestViewModel)this.viewModel.getValue();
            String contestId = this.contestId;
            ContestRepository repository = model.repository;
            ContestResultsCallback callback = new ContestResultsCallback(repository);
            ApiClient.getApi().getContestWinners(contestId).enqueue(callback);
            repository.contestResultsLiveData.observe(this, new Observer() {
                @Override
                public final void onChanged(Object resultsData) {
                    // Each emission is a Pair: the first value is the success flag, and the second
                    // is the ContestResultsModel, which may be null.
                    Pair results = (Pair)resultsData;
                    TextView textView;
                    RecyclerView recyclerView;
                    if (((Boolean)results.getFirst()).booleanValue()) {
                        ContestResultsModel contestResults = (ContestResultsModel)results.getSecond();
                        if (contestResults != null) {
                            String status= contestResults.getStatus();
                            // A status of "417", compared ignoring case, puts the model's message
                            // into the no-winner text and hides the loader; no other view changes.
                            if (status != null && StringsKt.equals(status, "417", true)) {
                                textView = (TextView)ContestResultsActivity.this.findViewCached(R.id.tv_no_winner_data);
                                AppUtils.show((View)textView);
                                textView = (TextView)ContestResultsActivity.this.findViewCached(R.id.tv_no_winner_data);
                                textView.setText(String.valueOf(contestResults.getMessage()));
                                AppUtils.hide((View)ContestResultsActivity.this.findViewCached(R.id.rl_loader));
                            } else {
                                // Any other status, including null, fills the full results view
                                // and hides any no-winner text left by an earlier result.
                                TextView noWinnerView= (TextView)ContestResultsActivity.this.findViewCached(R.id.tv_no_winner_data);
                                AppUtils.hide((View) noWinnerView);
                                ContestResultsActivity activity= ContestResultsActivity.this;
                                activity.viewModel.getValue();

                                RelativeLayout loaderView= (RelativeLayout)activity.findViewCached(R.id.rl_loader);
                                AppUtils.hide((View) loaderView);
                                textView= (TextView)activity.findViewCached(R.id.tv_contest_name);
                                textView.setText(contestResults.getName());
                                textView= (TextView)activity.findViewCached(R.id.tv_contest_time_info);
                                textView.setText(contestResults.getStartDatetime());
                                textView= (TextView)activity.findViewCached(R.id.contest_point);
                                textView.setText(contestResults.getCurrentPoints());
                                textView= (TextView)activity.findViewCached(R.id.contest_position);
                                textView.setText(contestResults.getCurrentPosition());
                                textView= (TextView)activity.findViewCached(R.id.contest_position);
                                textView.setText(contestResults.getCurrentPosition());
                                textView= (TextView)activity.findViewCached(R.id.contest_participant);
                                textView.setText(contestResults.getTotalParticipants());
                                // With a description, both the criteria label and its text show;
                                // without one, both hide, so the pair always appears or vanishes
                                // together.
                                if (contestResults.getDescription() != null) {
                                    textView = (TextView)activity.findViewCached(R.id.tv_contest_criteria);
                                    AppUtils.show((View)textView);
                                    textView = (TextView)activity.findViewCached(R.id.tv_contest_criteria_info);
                                    AppUtils.show((View)textView);
                                    textView = (TextView)activity.findViewCached(R.id.tv_contest_criteria_info);
                                    textView.setText(contestResults.getDescription());
                                } else {
                                    textView= (TextView)activity.findViewCached(R.id.tv_contest_criteria);
                                    AppUtils.hide((View) textView);
                                    textView= (TextView)activity.findViewCached(R.id.tv_contest_criteria_info);
                                    AppUtils.hide((View) textView);
                                }
                                Collection winnerCollection= contestResults.getContestWinners();
                                // Only a non-null empty list takes the no-data branch, which shows
                                // the no-data and refresh texts. A null list takes the other
                                // branch, just like a filled one.
                                if (winnerCollection != null && winnerCollection.isEmpty()) {
                                    LinearLayout topLayout= (LinearLayout) activity.findViewCached(R.id.lyt_contest_winner_list);
                                    AppUtils.hide((View) topLayout);
                                    textView= (TextView)activity.findViewCached(R.id.tv_contest_no_data);
                                    AppUtils.show((View)textView);
                                    textView= (TextView)activity.findViewCached(R.id.tv_refresh_no_data);
                                    AppUtils.show((View)textView);
                                } else {
                                    LinearLayout topLayout= (LinearLayout) activity.findViewCached(R.id.lyt_contest_winner_list);
                                    AppUtils.show((View)topLayout);
                                    textView= (TextView)activity.findViewCached(R.id.tv_contest_no_data);
                                    AppUtils.hide((View) textView);
                                    textView= (TextView)activity.findViewCached(R.id.tv_refresh_no_data);
                                    AppUtils.hide((View) textView);
                                    List<ContestWinners> winners= contestResults.getContestWinners();
                                    recyclerView = (RecyclerView)activity.findViewCached(R.id.rv_contest_winners);
                                    if(recyclerView!=null){
                                        // The layout manager is vertical (orientation 1) and not
                                        // reversed, and both RecyclerView steps are skipped when
                                        // the layout has no rv_contest_winners view.
                                        recyclerView.setLayoutManager(new LinearLayoutManager(activity, 1, false));
                                    }

                                    recyclerView= (RecyclerView)activity.findViewCached(R.id.rv_contest_winners);
                                    if(recyclerView!=null){
                                        recyclerView.setAdapter(new ContestWinnersAdapter(winners));
                                    }
                                }

                                // shareText changes only when a referral url exists, with the
                                // referral code formatted into app_contest_share_text. Otherwise
                                // it keeps its earlier value, which is null on the first result.
                                if(contestResults.getReferral_url()!=null){
                                    String share= activity.getString(R.string.app_contest_share_text);
                                    activity.shareText = String.format(share, contestResults.getReferral_code());
                                }

                                String shareMessage= activity.shareText;
                                String url= contestResults.getReferral_url();
                                LinearLayout shareLayout= (LinearLayout)activity.findViewCached(R.id.lyt_share_contest);
                                // The share click handler is replaced on every successful result,
                                // so it carries the latest url and text.
                                shareLayout.setOnClickListener(new ShareDialogListener(activity, url, shareMessage));
                            }
                        }
                    } else {
                        // A failed response shows the no-winner view and hides the loader.
                        textView= (TextView)ContestResultsActivity.this.findViewCached(R.id.tv_no_winner_data);
                        AppUtils.show((View) textView);
                        AppUtils.hide((View)ContestResultsActivity.this.findViewCached(R.id.rl_loader));
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstacneState) {
        super.onCreate(savedInstacneState);
        this.setContentView(R.layout.activity_contest_results);
        Toolbar it = (Toolbar)this.findViewCached(R.id.toolbar);
        TextView titleTv = (TextView)it.findViewById(R.id.tv_title);
        AppUtils.show((View)titleTv);
        // The share layout inside the toolbar is made visible here, but a click handler for
        // lyt_share_contest is set only after a result arrives.
        LinearLayout lytMW = (LinearLayout)it.findViewById(R.id.lyt_share_contest);
        AppUtils.show((View)lytMW);
        this.setupToolbar((Toolbar)it, R.string.contest_results, true);
        // The shake animation is loaded once here and passed to the retry listener on the refresh
        // text.
        final Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        ((TextView)this.findViewCached(R.id.tv_refresh_no_data)).setOnClickListener(new ResultsRetryClickListener(this, shake));
        String extra = this.getIntent().getStringExtra("CONTEST_ID");
        // A missing extra becomes "", which loadContestResults rejects with a toast and then
        // finishes the screen.
        this.contestId = extra == null ? "" : extra;
        // When checkInternet(true) returns false, no request is made and the screen keeps its
        // empty layout.
        if (this.checkInternet(true)) {
            this.loadContestResults();
        }
    }

    @Override
    public Pair<String, String> getShareContent() {
        return this.shareInfo;
    }

    /**
     * Memoizes findViewById by id in viewCache. A null result is stored but reads back as null, so
     * that id is searched again on each call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null)
            this.viewCache = new HashMap();
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
