/*
 * Binds offer list models into item_offer rows and routes taps on them. Each OfferViewHolder fills
 * banner, logo, texts and payout in bind. Its constructor attaches two OfferClickListener
 * instances: kind 0 on the CTA text and kind 1 on the whole row. Those listeners read the model
 * back from the adapter's items by adapter position. CTA share requests leave through the
 * ResultCallback passed to the constructor.
 */
package app.offerwall;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.common.AppUtils;
import app.common.base.BaseRecyclerAdapter;
import app.common.base.BaseViewHolder;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.models.OfferListModel;

import java.util.ArrayList;
import java.util.Arrays;

public final class OfferAdapter extends BaseRecyclerAdapter {
    public final ResultCallback offerListener;

    /**
     * Receiver for CTA share requests; OfferClickListener calls it with the offer banner and a
     * prepared share text.
     */
    public interface ResultCallback {
        void onOfferAction(String bannerUrl, String shareMessage);
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int type) {
        return new OfferViewHolder(view);
    }

    @Override
    public int getItemLayoutId(int position) {
        // Every position uses the same layout, so the position is ignored.
        return R.layout.item_offer;
    }

    public OfferAdapter(ResultCallback offerInteractionListener) {
        // Starts with an empty mutable list, so nothing is shown until items are added to it.
        super(new ArrayList());
        offerListener = offerInteractionListener;
    }

    public final class OfferViewHolder extends BaseViewHolder {
        // Outer adapter, reached from OfferClickListener
        public final OfferAdapter adapter = OfferAdapter.this;

        @Override
        public void bind(Object obj) {
            OfferListModel data = (OfferListModel) obj;
            View it = itemView;
            ImageView imageView = (ImageView)it.findViewById(R.id.iv_offer_banner);
            AppUtils.loadBanner(imageView, data.getBanner());
            ImageView imageView2 = (ImageView)it.findViewById(R.id.iv_offer_logo);
            AppUtils.loadLogo(imageView2, data.getLogo());
            TextView textView = (TextView)it.findViewById(R.id.tv_offer_name);
            textView.setText(data.getName());
            TextView textView2 = (TextView)it.findViewById(R.id.tv_offer_action);
            textView2.setText(data.getAction());
            TextView textView3 = (TextView)it.findViewById(R.id.tv_offer_payout);
            Context context1 = itemView.getContext();
            String format = context1.getResources().getString(R.string.amount_format);
            Object[] arr = new Object[1];
            String amount = data.getAmount();
            // A null amount is passed to the format as a null argument instead of being formatted.
            arr[0] = amount != null ? AppUtils.formatAmount(amount) : null;
            // Arrays.copyOf makes a one-element copy, so the format receives exactly one argument.
            String finalString = String.format(format, Arrays.copyOf(arr, 1));
            textView3.setText(finalString);
            TextView textView4 = (TextView)it.findViewById(R.id.tv_offer_tagline);
            textView4.setText(data.getTagline());
            TextView textView5 = (TextView)it.findViewById(R.id.tv_cta);
            textView5.setText(data.getCall_to_action());
            RatingBar ratingBar = (RatingBar)it.findViewById(R.id.rb_offer_rating);
            // The rating bar is hidden on every bind, so a recycled row never shows it; the CTA
            // stays visible, it is the row's share trigger.
            AppUtils.hide(ratingBar);
        }

        public OfferViewHolder(View view) {
            super(view);
            TextView inflate = (TextView) view.findViewById(R.id.tv_cta);
            // The CTA child has its own click listener, so a CTA tap is consumed there and does
            // not also run the row listener that opens the detail screen.
            inflate.setOnClickListener(new  OfferClickListener(0, this, view));
            view.setOnClickListener(new  OfferClickListener(1, this, view));
        }
    }
}
