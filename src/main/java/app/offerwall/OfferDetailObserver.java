/*
 * Renders the offer detail screen from a (success, model) pair. On success with a model it saves
 * the model into the activity's view model and hides the CTA text, the rating bar and the loader.
 * It then fills banner, logo, texts, payout and description, and sets up the steps list with a
 * StepsAdapter. Step taps and the CTA button both end in OfferDetailActivity.shareOffer, through
 * TakeActionFunction and OfferCtaClickListener. On failure it shows the no-data text instead.
 */
package app.offerwall;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppUtils;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.models.OfferDetailModel;
import com.jallavex.taskhunt.models.Step;
import com.jallavex.taskhunt.offer.OfferDetailActivity;

import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

public final class OfferDetailObserver<T> implements Observer {
    public final OfferDetailActivity activity;

    public OfferDetailObserver(OfferDetailActivity offerDetailActivity) {
        activity = offerDetailActivity;
    }

    @Override
    public void onChanged(Object o) {
        Pair pair2 = (Pair) o;
        // The first element is the success flag; the second is the model, which is checked for
        // null separately.
        if (((Boolean) pair2.getFirst()).booleanValue()) {
            TextView textView = (TextView)this.activity.findViewCached(R.id.tv_no_data);
            AppUtils.hide(textView);
            OfferDetailModel offerDetailModel = (OfferDetailModel) pair2.getSecond();
            // With success but a null model, only the no-data text is hidden; the loader and the
            // other views keep their current state.
            if (offerDetailModel != null) {
                OfferDetailActivity this_apply = this.activity;
                // Storing the model on the view model lets it outlive this callback and survive
                // activity recreation along with the view model.
                this_apply.getViewModel().offerDetail = offerDetailModel;
                TextView tv_cta = (TextView)this.activity.findViewCached(R.id.tv_cta);
                AppUtils.hide(tv_cta);
                RatingBar rb_offer_rating = (RatingBar)this.activity.findViewCached(R.id.rb_offer_rating);
                AppUtils.hide(rb_offer_rating);
                RelativeLayout rl_loader = (RelativeLayout)this.activity.findViewCached(R.id.rl_loader);
                AppUtils.hide(rl_loader);
                ImageView iv_offer_banner = (ImageView)this.activity.findViewCached(R.id.iv_offer_banner);
                AppUtils.loadDetailBanner(iv_offer_banner, offerDetailModel.getBanner());
                ImageView iv_offer_logo = (ImageView)this.activity.findViewCached(R.id.iv_offer_logo);
                AppUtils.loadLogo(iv_offer_logo, offerDetailModel.getLogo());
                TextView tv_offer_name = (TextView)this.activity.findViewCached(R.id.tv_offer_name);
                tv_offer_name.setText(offerDetailModel.getName());
                TextView tv_offer_action = (TextView)this.activity.findViewCached(R.id.tv_offer_action);
                tv_offer_action.setText(offerDetailModel.getAction());
                TextView tv_offer_payout = (TextView)this.activity.findViewCached(R.id.tv_offer_payout);
                String format = this.activity.getString(R.string.amount_format);
                Object[] arr = new Object[1];
                String amount = offerDetailModel.getAmount();
                // A null amount reaches the format as a null argument instead of a formatted
                // value.
                arr[0] = amount != null ? AppUtils.formatAmount(amount) : null;
                String finalString = String.format(format, Arrays.copyOf(arr, 1));
                tv_offer_payout.setText(finalString);
                TextView tv_offer_tagline = (TextView)this.activity.findViewCached(R.id.tv_offer_tagline);
                tv_offer_tagline.setText(offerDetailModel.getTagline());
                Button btn_offer_cta = (Button)this.activity.findViewCached(R.id.btn_offer_cta);
                btn_offer_cta.setText(offerDetailModel.getCall_to_action());
                TextView tv_offer_description = (TextView)this.activity.findViewCached(R.id.tv_offer_description);
                tv_offer_description.setText(offerDetailModel.getDescription());
                List<Step> steps = offerDetailModel.getSteps();
                RecyclerView rv_steps = (RecyclerView)this.activity.findViewCached(R.id.rv_steps);
                // Steps are listed vertically in natural order, since reverseLayout is false.
                rv_steps.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false));
                RecyclerView rv_steps2 = (RecyclerView)this.activity.findViewCached(R.id.rv_steps);
                // A null step list becomes an empty list inside StepsAdapter, and each step tap
                // runs TakeActionFunction, which shares the offer.
                rv_steps2.setAdapter(new StepsAdapter(steps, new TakeActionFunction(this_apply)));
                ((Button)this.activity.findViewCached(R.id.btn_offer_cta)).setOnClickListener(new OfferCtaClickListener(this_apply));
            }
            // Returning here keeps the success path from reaching the no-data branch below.
            return;
        }
        TextView textView2 = (TextView)this.activity.findViewCached(R.id.tv_no_data);
        AppUtils.show(textView2);
        // Except the loader: it is hidden too, so it does not stay up over the no-data text.
        AppUtils.hide((RelativeLayout)this.activity.findViewCached(R.id.rl_loader));
    }
}
