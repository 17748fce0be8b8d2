package app.landing;

import androidx.lifecycle.LiveData;

import com.jallavex.taskhunt.models.HomeDataModel;

import app.network.ApiClient;
import app.network.TaskHuntApi;
import app.offer.api.HomeDataCallback;
import app.offer.api.HomeRepository;
import app.preferences.PreferenceStore;

import j.q.p_2;
import j.q.x;

/**
 * State Holder
 */
public final class ShareAndEarnState extends x {

    /**
     * Holds a triple: pending flag, transfer request phone number and pending amount. Set on every
     * saveHomeData call.
     */
    public final p_2<l.i_2<Boolean, String, String>> transferResult;
    public final p_2<String> walletAmount;
    public final p_2<String> walletAmountText;
    public final p_2<String> totalEarned;
    public final p_2<String> totalTransferred;
    public final p_2<String> minTransferAmount;
    public final p_2<String> maxTransferAmount;
    public final p_2<String> firstTransferAmount;
    public final p_2<String> inviteText;
    public final p_2<String> availableOffer;
    public final p_2<String> availablePoint;
    public final p_2<Boolean> mobileVerified;
    public final p_2<String> currency;
    public final p_2<String> mobileNumber;
    public final p_2<String> minTransferAmountText;
    public final p_2<String> maxTransferAmountText;
    public final p_2<String> firstTransferAmountText;
    public final p_2<String> walletHeadlineText;
    public final p_2<String> walletButtonText;
    public final p_2<String> walletValidDateText;
    public final p_2<Boolean> smsOffersDisabled;
    public final p_2<Boolean> transferRequests;
    public final p_2<String> contestBannerImage;
    public final p_2<l.f<String, String>> pendingTransfer;
    public final HomeRepository homeRepository;

    /**
     * Each call sends a new request with the token stored under FCM_TOKEN, or an empty string when
     * none is stored.
     */
    public final LiveData<l.f<Boolean, HomeDataModel>> getHomeData() {
        HomeRepository repository = homeRepository;
        String fcmToken = PreferenceStore.getTokenStore().prefs.getString("FCM_TOKEN", "");
        TaskHuntApi api = ApiClient.getApi();
        // the response is delivered to the repository through the callback
        api.getHome(fcmToken).A(new HomeDataCallback(repository));
        // Returns the repository's holder; the response reaches it through the callback, not
        // through this return value.
        return repository.homeData;
    }

    /**
     * saves Home Result to MutablesLiveData and PreferenceStore
     */
    public final void saveHomeData(HomeDataModel homeData) {

        // Preferences are written first, then the holders; each key uses its own edit and apply.
        PreferenceStore store = PreferenceStore.getAppStore();

        String str = homeData.getImage();
        store.prefs.edit().putString("KEY_MY_IMAGE", str).apply();
        String str2 = homeData.getName();
        store.prefs.edit().putString("KEY_MY_NAME", str2).apply();
        String str3 = homeData.getUserId();
        store.prefs.edit().putString("KEY_MY_UID", str3).apply();
        String str4 = homeData.getMintransferAmount();
        store.prefs.edit().putString("KEY_MIN_TRANSFER_AMOUNT", str4).apply();
        String str5 = homeData.getWalletAmount();
        store.prefs.edit().putString("KEY_WALLET_BALANCE", str5).apply();
        String str6 = homeData.getTotal_earned_amount();
        store.prefs.edit().putString("KEY_EARNED_AMOUNT", str6).apply();
        String str7 = homeData.getTotal_transferred_amount();
        store.prefs.edit().putString("KEY_TRANSFERRED_AMOUNT", str7).apply();
        String str8 = homeData.getWalletAmount();
        store.prefs.edit().putString("KEY_WALLET_BALANCE", str8).apply();
        String str9 = homeData.getCoin();
        store.prefs.edit().putString("KEY_COINS", str9).apply();
        String str10 = homeData.getInviteUrl();
        store.prefs.edit().putString("KEY_INVITE_URL", str10).apply();
        // String.valueOf turns the verification flag into text before it is stored, since only
        // strings are written here.
        String valueOf = String.valueOf(homeData.getMobilenumberVerified());
        store.prefs.edit().putString("KEY_MY_MOBILE_VERIFY_STATUS", valueOf).apply();
        String str11 = homeData.getMobileNumber();
        store.prefs.edit().putString("KEY_MY_MOBILE_NO", str11).apply();
        String str12 = homeData.getCurrency();
        store.prefs.edit().putString("KEY_MY_CURRENCY_SIGN", str12).apply();

        //----------------------------Set Preferred Values to Mutable Live Data For Where The Changes Are Actually Needed------------------
        this.contestBannerImage.j(homeData.getContestBannerimage());
        this.walletAmount.j(homeData.getWalletAmount());
        this.walletAmountText.j(homeData.getWalletAmounttext());
        this.minTransferAmount.j(homeData.getMintransferAmount());
        this.maxTransferAmount.j(homeData.getMaxtransferAmount());
        this.firstTransferAmount.j(homeData.getFirsttransferAmount());
        this.totalEarned.j(homeData.getTotal_earned_amount());
        this.totalTransferred.j(homeData.getTotal_transferred_amount());
        this.inviteText.j(homeData.getInviteText());
        this.availableOffer.j(homeData.getAvailable_offer());
        this.availablePoint.j(homeData.getAvailable_point());
        this.mobileVerified.j(homeData.getMobilenumberVerified());
        this.currency.j(homeData.getCurrency());
        this.mobileNumber.j(homeData.getMobileNumber());
        this.minTransferAmountText.j(homeData.getMintransferAmounttext());
        this.maxTransferAmountText.j(homeData.getMaxtransferAmounttext());
        this.firstTransferAmountText.j(homeData.getFirsttransferAmounttext());
        this.walletHeadlineText.j(homeData.getWalletHeadlinetext());
        this.walletButtonText.j(homeData.getWalletButtontext());
        this.walletValidDateText.j(homeData.getWalletvalidDatetext());
        this.smsOffersDisabled.j(homeData.is_sms_offers_disabled());
        this.transferRequests.j(homeData.getTransferRequests());

        //for hasLastPendingTransaction
        Integer pending_transactions_count = homeData.getPending_transactions_count();
        // A null count counts as 0.
        Number num = pending_transactions_count != null ? pending_transactions_count.intValue() : 0;
        if (num.intValue() == 0) {
            num = null;
        }
        // Example: count 3 gives (TRUE, phone, amount), while count 0 or null gives (FALSE, null,
        // null).
        if (num != null) {
            Boolean bool = Boolean.TRUE;
            String transferRequestPhoneNumber = homeData.getTransfer_request_phone_number();
            String str15 = homeData.getPending_transfer_amount();
            transferResult.j(new l.i_2<Boolean, String, String>(bool, transferRequestPhoneNumber, str15));
        } else {
            Boolean bool2 = Boolean.FALSE;
            transferResult.j(new l.i_2<Boolean, String, String>(bool2, null, null));
        }
    }

    /**
     * Every holder starts without a value.
     */
    public ShareAndEarnState() {
        transferResult = new p_2<l.i_2<Boolean, String, String>>();
        walletAmount = new p_2();
        walletAmountText = new p_2();
        totalEarned = new p_2();
        totalTransferred = new p_2();
        minTransferAmount = new p_2();
        maxTransferAmount = new p_2();
        firstTransferAmount = new p_2();
        inviteText = new p_2();
        availableOffer = new p_2();
        availablePoint = new p_2();
        mobileVerified = new p_2();
        currency = new p_2();
        mobileNumber = new p_2();
        minTransferAmountText = new p_2();
        maxTransferAmountText = new p_2();
        firstTransferAmountText = new p_2();
        walletHeadlineText = new p_2();
        walletButtonText = new p_2();
        walletValidDateText = new p_2();
        smsOffersDisabled = new p_2();
        transferRequests = new p_2();
        contestBannerImage = new p_2();
        pendingTransfer = new p_2<l.f<String, String>>();
        homeRepository = new HomeRepository();
    }
}
