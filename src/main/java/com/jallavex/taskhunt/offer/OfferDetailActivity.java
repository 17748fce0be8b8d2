/*
 * Shows one offer's details. onCreate reads the offer id from the launching intent and closes the
 * screen if it is blank. Otherwise it shows a loader, enqueues the offer-detail request whose
 * callback writes into the view model's repository, and observes that repository's LiveData. The
 * view model is resolved lazily from this activity's own ViewModelStore and default factory.
 * shareOffer later reads the loaded offerDetail from that view model and either opens the tracking
 * URL or shows a share dialog.
 */
package com.jallavex.taskhunt.offer;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelLazy;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.common.TaskHuntApplication;
import com.jallavex.taskhunt.models.OfferDetailModel;

import app.common.AppUtils;
import app.common.base.BaseActivity;
import app.network.ApiClient;
import app.offerwall.OfferDetailObserver;
import app.offerwall.OfferDetailViewModel;
import app.offerwall.OpenInviteListener;
import app.offerwall.WhatsAppDataFunction;
import app.offer.api.OfferDetailCallback;
import app.offer.api.OfferDetailRepository;
import app.share.ShareWithoutLinkClickListener;
import app.share.TransferClickListener;

import kotlin.jvm.functions.Function1;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

public final class OfferDetailActivity extends BaseActivity {
    public String offerId;
    public HashMap viewCache;
    public final Lazy viewModel;
    public Pair<String, String> titlePair;

    /**
     * Does nothing until offerDetail has been set on the view model. Offer type 1 opens the
     * tracking URL directly; any other type, including null, builds a share dialog from the call
     * to action, tracking URL, banner and share text.
     */
    public static final void shareOffer(OfferDetailActivity activity) {
        OfferDetailModel offerDetailModel1 = activity.getViewModel().offerDetail;
        if (offerDetailModel1 != null) {
            Integer offerType = offerDetailModel1.getOfferType();
            if (offerType == null || offerType != 1) {
                String cTA = offerDetailModel1.getCall_to_action();
                String trackingUrl = offerDetailModel1.getTrackingUrl();
                String bannerImage = offerDetailModel1.getBanner();
                String share_text = offerDetailModel1.getShare_text();

                WhatsAppDataFunction whatsAppShareClickListener = new WhatsAppDataFunction(activity);

                View view = LayoutInflater.from(activity).inflate(R.layout.layout_share, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(view);
                builder.setCancelable(true);
                AlertDialog dialog = builder.create();
                dialog.requestWindowFeature(1);
                Window window = dialog.getWindow();
                if (window != null) {
                    // A colour of 0 is fully transparent in ARGB, so only the inflated layout's
                    // own background shows.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }

                TextView tv_title = view.findViewById(R.id.tv_title);
                tv_title.setText(cTA);
                String string = activity.getString(R.string.share_desc);
                // A null share text becomes an empty string, while the tracking URL is passed to
                // the format as is.
                String shareMessage = String.format(string, share_text == null ? "" : share_text, trackingUrl);
                // Without a tracking URL the three share buttons get no click listeners, but the
                // dialog is still shown.
                if (trackingUrl != null) {
                    ((AppCompatTextView)view.findViewById(R.id.tv_share_whatsapp)).setOnClickListener(
                            new TransferClickListener(0, view, bannerImage, shareMessage, whatsAppShareClickListener, dialog, activity));
                    ((AppCompatTextView)view.findViewById(R.id.tv_share_fb)).setOnClickListener(
                            new ShareWithoutLinkClickListener(trackingUrl, view, bannerImage, shareMessage, (Function1) whatsAppShareClickListener, dialog, activity));
                    ((AppCompatTextView)view.findViewById(R.id.tv_share_others)).setOnClickListener(
                            new TransferClickListener(1, view, bannerImage, shareMessage, whatsAppShareClickListener, dialog, activity));
                }
                dialog.show();
            } else {
                AppUtils.openUrl(activity, offerDetailModel1.getTrackingUrl());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_detail);

        Toolbar toolbar = (Toolbar)findViewCached(R.id.toolbar);
        TextView textView = toolbar.findViewById(R.id.tv_title);
        AppUtils.show(textView);
        ImageView imageView = toolbar.findViewById(R.id.iv_share);
        AppUtils.show(imageView);
        setupToolbar(toolbar, R.string.task_details, true);
        ((ImageView)toolbar.findViewById(R.id.iv_share)).setOnClickListener(
                new OpenInviteListener(this));
        // Turning a missing extra into an empty string lets the blank check below handle a missing
        // id and an empty one the same way.
        String stringExtra = this.getIntent().getStringExtra("OFFER_ID");
        String str = "";
        if (stringExtra == null) {
            stringExtra = str;
        }

        this.offerId = stringExtra;
        // When checkInternet returns false neither branch runs, so no request is made.
        if (this.checkInternet(true)) {
            String currentOfferId = this.offerId;
            if (StringsKt.isBlank(currentOfferId)) {
                if (!StringsKt.isBlank("Something Went Wrong!")) {
                    Toast.makeText(TaskHuntApplication.appContext, "Something Went Wrong!", 0).show();
                }

                this.finish();
            } else {
                RelativeLayout relativeLayout = (RelativeLayout)this.findViewCached(R.id.rl_loader);
                AppUtils.show(relativeLayout);
                OfferDetailViewModel offerDetailViewModel = this.getViewModel();
                String requestedOfferId = this.offerId;
                OfferDetailRepository repository = offerDetailViewModel.repository;
                // The request is enqueued before the observer is attached. The callback fills
                // offerDetailLiveData, and LiveData hands its latest value to an observer once
                // this activity is active, so the result is still delivered.
                ApiClient.getApi().getOfferDetails(requestedOfferId).enqueue(new OfferDetailCallback(repository));
                repository.offerDetailLiveData.observe(this, new OfferDetailObserver<>(this));
            }
        }
    }

    /**
     * The first call creates the view model; later calls return the same instance held in this
     * activity's store.
     */
    public final OfferDetailViewModel getViewModel() {
        return (OfferDetailViewModel)viewModel.getValue();
    }

    /**
     * The argument is a view id. A null lookup is stored too, but get cannot tell a stored null
     * from a missing key, so such an id is searched again on every call.
     */
    public View findViewCached(int position) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }

        View view1 = (View) viewCache.get(position);
        if (view1 == null) {
            view1 = findViewById(position);
            viewCache.put(position, view1);
        }

        return view1;
    }

    @Override
    public Pair<String, String> getShareContent() {
        // Returns whatever titlePair currently holds, which may be null.
        return this.titlePair;
    }

    public OfferDetailActivity() {
        // Store and factory are fetched only when getViewModel first runs, after the activity is
        // set up, so building the lazy in the constructor is allowed.
        viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(OfferDetailViewModel.class), new ActivityViewModelStoreProvider(this), new ActivityViewModelStoreSupplier(this));
        offerId = "";
    }
}
