/*
 * Adapter for a single SMS offer card shown in the offer wall list. Callers set the four public
 * text and URL fields, and each bind copies them into the card's views after turning blank or null
 * values into null. The view holder finds its views once, when it is created, and sends every tap
 * on the card to the onItemClick callback given to the constructor.
 */
package app.offerwall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallavex.taskhunt.R;

import app.common.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SmsOfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Invoked with no arguments on a tap anywhere on the card, from the listener each holder
     * installs.
     */
    public final Function0<Unit> onItemClick;
    /**
     * These four public fields are read only at bind time, so a change shows on screen only after
     * the adapter is notified or the row is bound again.
     */
    public String bannerUrl;
    public String logoUrl;
    public String title;
    public String description;

    @Override
    public int getItemCount() {
        // There is always exactly one row, so position is ignored when binding and the card is
        // shown even while every field is still empty.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OfferViewHolder viewHolder = (OfferViewHolder) holder;
        String title2 = this.title;
        // Blank or null text becomes null, so a title of "  " shows as an empty TextView rather
        // than as spaces.
        if (title2 == null || StringsKt.isBlank(title2)) {
            title2 = null;
        }
        TextView textView = viewHolder.tvSmsTitle;
        Intrinsics.checkNotNullExpressionValue(textView, "holder.tvSmsTitle");
        // The view is made visible even when its value was reduced to null.
        AppUtils.show(textView);
        TextView textView2 = viewHolder.tvSmsTitle;
        Intrinsics.checkNotNullExpressionValue(textView2, "holder.tvSmsTitle");
        textView2.setText(title2);
        String description2 = this.description;
        if (description2 == null || StringsKt.isBlank(description2)) {
            description2 = null;
        }
        TextView textView3 = viewHolder.tvSmsDescription;
        Intrinsics.checkNotNullExpressionValue(textView3, "holder.tvSmsDescription");
        AppUtils.show(textView3);
        TextView textView4 = viewHolder.tvSmsDescription;
        Intrinsics.checkNotNullExpressionValue(textView4, "holder.tvSmsDescription");
        textView4.setText(description2);
        String bannerUrl2 = this.bannerUrl;
        if (bannerUrl2 == null || StringsKt.isBlank(bannerUrl2)) {
            bannerUrl2 = null;
        }
        ImageView imageView2 = viewHolder.ivSmsBanner;
        Intrinsics.checkNotNullExpressionValue(imageView2, "holder.ivSmsBanner");
        AppUtils.show(imageView2);
        ImageView imageView3 = viewHolder.ivSmsBanner;
        Intrinsics.checkNotNullExpressionValue(imageView3, "holder.ivSmsBanner");
        // loadImage receives null in place of a blank banner URL.
        AppUtils.loadImage(imageView3, bannerUrl2);
        String logoUrl2 = this.logoUrl;
        if (logoUrl2 == null || StringsKt.isBlank(logoUrl2)) {
            logoUrl2 = null;
        }
        ImageView imageView4 = viewHolder.ivSmsLogo;
        Intrinsics.checkNotNullExpressionValue(imageView4, "holder.ivSmsLogo");
        AppUtils.show(imageView4);
        ImageView imageView5 = viewHolder.ivSmsLogo;
        Intrinsics.checkNotNullExpressionValue(imageView5, "holder.ivSmsLogo");
        // The logo goes through loadLogo rather than loadImage, with the same null-for-blank rule.
        AppUtils.loadLogo(imageView5, logoUrl2);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // gives the row its layout params.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sms_offer, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(pare\u2026sms_offer, parent, false)");
        return new OfferViewHolder(inflate);
    }

    /**
     * All four fields start as empty strings, which bind turns into null until the caller sets
     * real values.
     */
    public SmsOfferAdapter(Function0<Unit> itemClickListener) {
        super();
        Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");
        this.onItemClick = itemClickListener;
        bannerUrl = "";
        logoUrl = "";
        String str = "";
        title = str;
        description = str;
    }

    /**
     * Declared as an inner class so that its click listener can reach the outer adapter's
     * onItemClick.
     */
    public final class OfferViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvSmsTitle;
        public final TextView tvSmsDescription;
        public final ImageView ivSmsBanner;
        public final ImageView ivSmsLogo;

        public OfferViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            tvSmsTitle = (TextView) itemView.findViewById(R.id.tv_sms_title);
            // The description view is the tv_sms_tagline view of the item layout.
            tvSmsDescription = (TextView) itemView.findViewById(R.id.tv_sms_tagline);
            ivSmsBanner = (ImageView) itemView.findViewById(R.id.iv_sms_banner);
            ivSmsLogo = (ImageView) itemView.findViewById(R.id.iv_sms_logo);
            // The listener is set once per holder, not on each bind, because the callback takes no
            // position or item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View p0) {
                    SmsOfferAdapter.this.onItemClick.invoke();
                }
            });
        }
    }
}
