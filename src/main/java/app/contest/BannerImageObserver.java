/*
 * Shows the banner image whenever the banner URL LiveData emits, and hides the banner view when it
 * emits null. Glide loads the URL with its base rewritten, shows a small blurred thumbnail of the
 * same URL first, and caches both on disk.
 */
package app.contest;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import app.common.AppUtils;
import app.share.ImageUrlTransformer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jallavex.taskhunt.R;

import kotlin.text.StringsKt;

public final class BannerImageObserver<T> implements Observer {
  public final ContestListFragment fragment;

  public BannerImageObserver(ContestListFragment contestListFragment) {
    this.fragment = contestListFragment;
  }

  @Override
  public void onChanged(Object o) {
    String it = (String) o;
    if (it != null) {
      ImageView imageView = (ImageView) this.fragment.findCachedView(R.id.iv_banner);
      AppUtils.show(imageView);

      // Every ImageUrlTransformer.baseUrlFrom in the URL is replaced with baseUrlTo, case-sensitively. The
      // full image and the thumbnail use the same rewritten URL.
      RequestBuilder<Drawable> request = Glide.with(imageView.getContext()).load(StringsKt.replace(it, ImageUrlTransformer.baseUrlFrom, ImageUrlTransformer.baseUrlTo, false));
      RequestManager thumbnailManager = Glide.with(imageView.getContext());
      String imageUrl = StringsKt.replace(it, ImageUrlTransformer.baseUrlFrom, ImageUrlTransformer.baseUrlTo, false);
      // The transform query joins with & when the URL already has a query, else with ?; e.g.
      // a/b.jpg becomes a/b.jpg?tr=h-100,w-100&tr=bl-10, and a/b.jpg?v=2 becomes
      // a/b.jpg?v=2&tr=h-100,w-100&tr=bl-10.
      char separator;
      if (StringsKt.contains(imageUrl, "?", false)) {
        separator = '&';
      } else {
        separator = '?';
      }

      // thumbnail URL with resize and blur transformations appended
      String thumbnailUrl = new StringBuilder()
          .append(imageUrl)
          .append(separator)
          .append("tr=h-100,w-100")
          .append('&')
          .append("tr=bl-10")
          .toString();

      // DiskCacheStrategy.ALL keeps both the original and the decoded data on disk for the full
      // request.
      request.thumbnail(thumbnailManager.load(thumbnailUrl)).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    } else {
      ImageView bannerView = (ImageView) this.fragment.findCachedView(R.id.iv_banner);
      AppUtils.hide(bannerView);
    }

  }

}
