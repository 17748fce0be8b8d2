/*
 * Holds the landing screen's observable state: one live-data field per home-data value, a
 * pending-transfer triple and a home repository. getHomeData sends the home request with the token
 * stored under FCM_TOKEN and returns the repository's live data, which is filled later through the
 * callback. Callers pass a loaded model to saveHomeData. That method writes a subset of the values
 * to the app preference store and publishes the model's values to the matching live data, so
 * screens watching a field update from one call.
 */
package app.landing;

import androidx.lifecycle.LiveData;

import com.jallavex.taskhunt.models.HomeDataModel;

import app.network.ApiClient;
import app.network.TaskHuntApi;
import app.offer.api.HomeDataCallback;
import app.offer.api.HomeRepository;
import app.preferences.PreferenceStore;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import kotlin.Pair;
import kotlin.Triple;

/**
 * State Holder
 */
public final class ShareAndEarnState extends ViewModel {

    /**
     * Triple of (has pending transfer, transfer phone number, pending amount); both strings are
     * null whenever the flag is false.
     */
    public final MutableLiveData<Triple<Boolean, String, String>> pendingRequest;
    public final MutableLiveData<String> walletAmount;
    public final MutableLiveData<String> walletAmountText;
    public final MutableLiveData<String> totalEarned;
    public final MutableLiveData<String> totalTransferred;
    public final MutableLiveData<String> minTransferAmount;
    public final MutableLiveData<String> maxTransferAmount;
    public final MutableLiveData<String> firstTransferAmount;
    public final MutableLiveData<String> inviteText;
    public final MutableLiveData<String> availableOffer;
    public final MutableLiveData<String> availablePoint;
    public final MutableLiveData<Boolean> mobileVerified;
    public final MutableLiveData<String> currency;
    public final MutableLiveData<String> mobileNumber;
    public final MutableLiveData<String> minTransferAmountText;
    public final MutableLiveData<String> maxTransferAmountText;
    public final MutableLiveData<String> firstTransferAmountText;
    public final MutableLiveData<String> walletHeadlineText;
    public final MutableLiveData<String> walletButtonText;
    public final MutableLiveData<String> walletValidDateText;
    public final MutableLiveData<Boolean> smsOffersDisabled;
    public final MutableLiveData<Boolean> transferRequests;
    public final MutableLiveData<String> contestBannerImage;
    public final MutableLiveData<Pair<String, String>> pendingShare;
    /**
     * Created once per state holder; getHomeData reuses this one repository on every call.
     */
    public final HomeRepository homeRepository;

    /**
     * Every call sends a new request; nothing here prevents a second request while one is still in
     * flight.
     */
    public final LiveData<Pair<Boolean, HomeDataModel>> getHomeData() {
        HomeRepository repository = homeRepository;
        // A missing token is sent as an empty string.
        String fcmToken = PreferenceStore.getNonDeletingStore().preferences.getString("FCM_TOKEN", "");
        TaskHuntApi api = ApiClient.getApi();
        // the response is delivered to the repository through the callback
        api.getHome(fcmToken).enqueue(new HomeDataCallback(repository));
        // enqueue is asynchronous, so when this method returns, the live data still holds its
        // earlier value, if any, and this request's result arrives later.
        return repository.homeLiveData;
    }

    /**
     * saves Home Result to MutablesLiveData and PreferenceStore
     */
    public final void saveHomeData(HomeDataModel homeData) {

        // Each key gets its own edit and apply. apply updates the in-memory preferences at once
        // and writes to disk later, so reads right after this method already see the new values.
        PreferenceStore store = PreferenceStore.getAppStore();

        String str = homeData.getImage();
        store.preferences.edit().putString("KEY_MY_IMAGE", str).apply();
        String str2 = homeData.getName();
        store.preferences.edit().putString("KEY_MY_NAME", str2).apply();
        String str3 = homeData.getUserId();
        store.preferences.edit().putString("KEY_MY_UID", str3).apply();
        String str4 = homeData.getMintransferAmount();
        store.preferences.edit().putString("KEY_MIN_TRANSFER_AMOUNT", str4).apply();
        String str5 = homeData.getWalletAmount();
        store.preferences.edit().putString("KEY_WALLET_BALANCE", str5).apply();
        String str6 = homeData.getTotal_earned_amount();
        store.preferences.edit().putString("KEY_EARNED_AMOUNT", str6).apply();
        String str7 = homeData.getTotal_transferred_amount();
        store.preferences.edit().putString("KEY_TRANSFERRED_AMOUNT", str7).apply();
        String str8 = homeData.getWalletAmount();
        store.preferences.edit().putString("KEY_WALLET_BALANCE", str8).apply();
        String str9 = homeData.getCoin();
        store.preferences.edit().putString("KEY_COINS", str9).apply();
        String str10 = homeData.getInviteUrl();
        store.preferences.edit().putString("KEY_INVITE_URL", str10).apply();
        // The verified flag is saved as text through String.valueOf, so true is stored as "true".
        String valueOf = String.valueOf(homeData.getMobilenumberVerified());
        store.preferences.edit().putString("KEY_MY_MOBILE_VERIFY_STATUS", valueOf).apply();
        String str11 = homeData.getMobileNumber();
        store.preferences.edit().putString("KEY_MY_MOBILE_NO", str11).apply();
        String str12 = homeData.getCurrency();
        store.preferences.edit().putString("KEY_MY_CURRENCY_SIGN", str12).apply();

        //----------------------------Set Preferred Values to Mutable Live Data For Where The Changes Are Actually Needed------------------
        this.contestBannerImage.setValue(homeData.getContestBannerimage());
        // Each setValue must run on the main thread and notifies active observers at once, so an
        // observer of one field can run before the later fields below are updated.
        this.walletAmount.setValue(homeData.getWalletAmount());
        this.walletAmountText.setValue(homeData.getWalletAmounttext());
        this.minTransferAmount.setValue(homeData.getMintransferAmount());
        this.maxTransferAmount.setValue(homeData.getMaxtransferAmount());
        this.firstTransferAmount.setValue(homeData.getFirsttransferAmount());
        this.totalEarned.setValue(homeData.getTotal_earned_amount());
        this.totalTransferred.setValue(homeData.getTotal_transferred_amount());
        this.inviteText.setValue(homeData.getInviteText());
        this.availableOffer.setValue(homeData.getAvailable_offer());
        this.availablePoint.setValue(homeData.getAvailable_point());
        this.mobileVerified.setValue(homeData.getMobilenumberVerified());
        this.currency.setValue(homeData.getCurrency());
        this.mobileNumber.setValue(homeData.getMobileNumber());
        this.minTransferAmountText.setValue(homeData.getMintransferAmounttext());
        this.maxTransferAmountText.setValue(homeData.getMaxtransferAmounttext());
        this.firstTransferAmountText.setValue(homeData.getFirsttransferAmounttext());
        this.walletHeadlineText.setValue(homeData.getWalletHeadlinetext());
        this.walletButtonText.setValue(homeData.getWalletButtontext());
        this.walletValidDateText.setValue(homeData.getWalletvalidDatetext());
        this.smsOffersDisabled.setValue(homeData.is_sms_offers_disabled());
        this.transferRequests.setValue(homeData.getTransferRequests());

        //for hasLastPendingTransaction
        Integer pending_transactions_count = homeData.getPending_transactions_count();
        // A null count is treated as 0, and 0 becomes null, so any non-zero count reports a
        // pending request. A count of 2 yields (true, phone, amount), and a count of 0 or null
        // yields (false, null, null).
        Number num = pending_transactions_count != null ? pending_transactions_count.intValue() : 0;
        if (num.intValue() == 0) {
            num = null;
        }
        if (num != null) {
            Boolean bool = Boolean.TRUE;
            String transferRequestPhoneNumber = homeData.getTransfer_request_phone_number();
            String str15 = homeData.getPending_transfer_amount();
            pendingRequest.setValue(new Triple<Boolean, String, String>(bool, transferRequestPhoneNumber, str15));
        } else {
            Boolean bool2 = Boolean.FALSE;
            pendingRequest.setValue(new Triple<Boolean, String, String>(bool2, null, null));
        }
    }

    /**
     * All live data starts with no value, so observers receive nothing until saveHomeData runs.
     */
    public ShareAndEarnState() {
        pendingRequest = new MutableLiveData<Triple<Boolean, String, String>>();
        walletAmount = new MutableLiveData();
        walletAmountText = new MutableLiveData();
        totalEarned = new MutableLiveData();
        totalTransferred = new MutableLiveData();
        minTransferAmount = new MutableLiveData();
        maxTransferAmount = new MutableLiveData();
        firstTransferAmount = new MutableLiveData();
        inviteText = new MutableLiveData();
        availableOffer = new MutableLiveData();
        availablePoint = new MutableLiveData();
        mobileVerified = new MutableLiveData();
        currency = new MutableLiveData();
        mobileNumber = new MutableLiveData();
        minTransferAmountText = new MutableLiveData();
        maxTransferAmountText = new MutableLiveData();
        firstTransferAmountText = new MutableLiveData();
        walletHeadlineText = new MutableLiveData();
        walletButtonText = new MutableLiveData();
        walletValidDateText = new MutableLiveData();
        smsOffersDisabled = new MutableLiveData();
        transferRequests = new MutableLiveData();
        contestBannerImage = new MutableLiveData();
        pendingShare = new MutableLiveData<Pair<String, String>>();
        homeRepository = new HomeRepository();
    }
}
