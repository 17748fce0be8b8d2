package app.contest;

import app.offer.api.ContestRepository;

import j.q.x;

/**
 * Each view model instance creates and holds its own ContestRepository.
 */
public final class ContestViewModel extends x {
    public final ContestRepository repository = new ContestRepository();
}
