/*
 * Passes each join request's string into the owning ContestListViewModel's statusFilter, so
 * observers of that LiveData react to the value. A null argument becomes the text "null".
 */
package app.contest;


public final class OwnerStringCallback implements ContestListAdapter.JoinContestListener {
    public final ContestListViewModel owner;

    @Override
    public void onJoinRequested(String it) {
        this.owner.statusFilter.setValue(String.valueOf(it));
    }

    public OwnerStringCallback(ContestListViewModel viewHolderOwner) {
        this.owner = viewHolderOwner;
    }
}
