package app.contest;

import app.callback.StringCallback;

/**
 * Posts each result to the owner's message; String.valueOf turns a null result into "null".
 */
public final class OwnerStringCallback implements StringCallback {
    public final ViewHolderOwner owner;

    @Override
    public void onResult(String it) {
        this.owner.this$0.message.j(String.valueOf(it));
    }

    public OwnerStringCallback(ViewHolderOwner viewHolderOwner) {
        this.owner = viewHolderOwner;
    }
}
