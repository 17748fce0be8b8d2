/*
 * Lists the steps of an offer detail, binding each step's icon, headline and payout into
 * item_offer_steps rows. The icon is loaded with Glide from a rewritten URL, with a larger blurred
 * thumbnail shown first. Every row tap invokes the single takeAction function given to the
 * constructor, whichever step was tapped.
 */
package app.offerwall;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.AppUtils;
import app.common.base.BaseRecyclerAdapter;
import app.common.base.BaseViewHolder;
import app.share.ImageUrlTransformer;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.models.Step;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class StepsAdapter extends BaseRecyclerAdapter {
    public final Function0<Unit> takeAction;

    @Override
    public BaseViewHolder createViewHolder(View view, int type) {
        return new StepViewHolder(view);
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.item_offer_steps;
    }

    public StepsAdapter(List<Step> list, Function0<Unit> takeAction) {
        // A null list becomes an empty one. The list is copied, so later changes to the caller's
        // list do not reach the adapter.
        super(new ArrayList<>(list != null ? list : EmptyList.INSTANCE));
        this.takeAction = takeAction;
    }

    public final class StepViewHolder extends BaseViewHolder {

        @Override
        public void bind(Object obj) {
            Step data = (Step) obj;
            View itemView = this.itemView;
            ImageView iv_step_icon = (ImageView)itemView.findViewById(R.id.iv_step_icon);
            String icon = data.getIcon();
            RequestManager iconRequests = Glide.with(iv_step_icon.getContext());
            String blurUrl = "";
            String iconUrl;
            if (icon != null) {
                // The base prefix is swapped using case-sensitive matching. A URL without
                // baseUrlFrom stays as it is, and a null icon becomes an empty string.
                iconUrl = StringsKt.replace(icon, ImageUrlTransformer.baseUrlFrom, ImageUrlTransformer.baseUrlTo, false);
            } else {
                iconUrl = "";
            }
            boolean hasQuery = StringsKt.contains(iconUrl, "?", false);
            // The size parameter is joined with & when the URL already has a query and with ?
            // otherwise: a/b.png gives a/b.png?tr=h-80,w-80, while a/b.png?v=2 gives
            // a/b.png?v=2&tr=h-80,w-80.
            RequestBuilder<Drawable> iconRequest = iconRequests.load(new StringBuilder().append(iconUrl).append(hasQuery ? '&' : '?').append("tr=h-80,w-80").toString());
            // A second request builds the thumbnail, which Glide shows until the main icon loads.
            // The chain uses disk caching strategy ALL, which stores both original and decoded
            // data.
            RequestManager blurRequests = Glide.with(iv_step_icon.getContext());
            if (icon != null) {
                blurUrl = StringsKt.replace(icon, ImageUrlTransformer.baseUrlFrom, ImageUrlTransformer.baseUrlTo, false);
            }
            StringBuilder builder;
            // The thumbnail URL is built the same way with its own size plus a blur step, so
            // a/b.png becomes a/b.png?tr=h-100,w-100&tr=bl-10.
            if (StringsKt.contains(blurUrl, "?", false)) {
                builder = new StringBuilder();
                builder.append(blurUrl);
                builder.append('&');
            } else {
                builder = new StringBuilder();
                builder.append(blurUrl);
                builder.append('?');
            }
            ((RequestBuilder) iconRequest.thumbnail(blurRequests.load(builder.append("tr=h-100,w-100").append('&').append("tr=bl-10").toString()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)).into(iv_step_icon);
            View itemView2 = this.itemView;
            TextView tv_step_headline = (TextView)itemView2.findViewById(R.id.tv_step_headline);
            tv_step_headline.setText(data.getHeadline());
            View itemView3 = this.itemView;
            TextView textView = (TextView)itemView3.findViewById(R.id.tv_step_payout);
            Context context2 = itemView.getContext();
            String format = context2.getResources().getString(R.string.amount_format);
            Object[] arr = new Object[1];
            String amount = data.getAmount();
            // A null amount is passed to the format as a null argument.
            arr[0] = amount != null ? AppUtils.formatAmount(amount) : null;
            String finalString = String.format(format, Arrays.copyOf(arr, 1));
            textView.setText(finalString);
        }

        public StepViewHolder(View view) {
            super(view);
            // Every row gets the same action, so the tap carries no step or position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    takeAction.invoke();
                }
            });
        }
    }
}
