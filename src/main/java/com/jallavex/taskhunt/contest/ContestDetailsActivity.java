/*
 * Shows one contest's details. onCreate reads the CONTEST_ID extra and, when checkInternet(true)
 * passes, shows a loader and enqueues a details request whose callback writes into the view
 * model's repository. It then hands the repository's LiveData to ContestDetailsObserver. A blank
 * id shows an error toast and closes the screen, and findViewCached memoizes view lookups by id.
 */
package com.jallavex.taskhunt.contest;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelLazy;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.common.TaskHuntApplication;

import app.common.AppUtils;
import app.common.base.BaseActivity;
import app.contest.ContestBaseViewModel;
import app.contest.ContestDetailsObserver;
import app.network.ApiClient;
import app.offer.api.ContestDetailsCallback;
import app.offer.api.ContestRepository;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

public final class ContestDetailsActivity extends BaseActivity {

    /**
     * Built on the first getValue from this activity's store and default factory, so the view
     * model lives in the activity's ViewModelStore and survives configuration changes.
     */
    public final Lazy viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(ContestBaseViewModel.class), new ContestDetailsStore(this), new ContestDetailsFactory(this));
    public HashMap viewCache;
    public String contestId = "";
    public final String liveStatus = "Live";
    public final String upcomingStatus = "Upcoming";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_details);
        Toolbar it = (Toolbar)this.findViewCached(R.id.toolbar);
        TextView titleTv = (TextView)it.findViewById(R.id.tv_title);
        AppUtils.show((View)titleTv);
        this.setupToolbar((Toolbar)it, R.string.contest_details, true);
        CharSequence extra = (CharSequence)this.getIntent().getStringExtra("CONTEST_ID");
        // A missing extra becomes "", which the blank check below treats as an error.
        String offerId = extra == null ? "" : (String)extra;
        this.contestId = offerId;
        if (this.checkInternet(true)) {
            // Nothing loads when checkInternet(true) returns false, and the screen stays with its
            // toolbar but no content.
            if (StringsKt.isBlank((CharSequence)this.contestId)) {
                CharSequence errorText = (CharSequence)"Something Went Wrong!";
                CharSequence message = errorText;
                // The literal is not blank, so this check always passes and the short toast
                // (duration 0) appears before the screen finishes.
                if (!StringsKt.isBlank(errorText)) {
                    Toast.makeText(TaskHuntApplication.appContext, message, 0).show();
                }

                this.finish();
            } else {
                RelativeLayout loader = (RelativeLayout)this.findViewCached(R.id.rl_loader);
                AppUtils.show((View)loader);
                ContestBaseViewModel model = (ContestBaseViewModel)this.viewModel.getValue();
                String id = this.contestId;
                ContestRepository repository = model.repository;
                ApiClient.getApi().getContestDetails(id).enqueue(new ContestDetailsCallback(repository));
                // Observation is tied to this activity's lifecycle. LiveData gives its current
                // value to an observer once it becomes active, so a response stored before this
                // line still arrives.
                repository.contestDetailsLiveData.observe(this, new ContestDetailsObserver<>(this));
            }
        }
    }

    /**
     * Looks each id up once and keeps the result in viewCache, so a second call for rl_loader
     * returns the stored view without searching. A null lookup is stored too but reads back as
     * null, so that id is searched again next time.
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
