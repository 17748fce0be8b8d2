package app.zensanex.ui;

import androidx.lifecycle.MutableLiveData;

import app.link.callback.ResultCallback;
import kotlin.Pair;

public final class ShareLinkCallback implements ResultCallback {
    public final ViewHolderOwner wrapper;

    @Override
    public void onResult(String link, String type) {
        MutableLiveData result = wrapper.owner.result;
        // Null link or type become empty strings, so observers always get two non-null strings.
        link = link == null ? "" : link;
        result.setValue(new Pair<>(link, type == null ? "" : type));
    }

    public ShareLinkCallback(ViewHolderOwner wrapper) {
        this.wrapper = wrapper;
    }
}
