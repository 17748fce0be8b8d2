package app.network;

import com.jallavex.taskhunt.models.ContestDetailsModel;
import com.jallavex.taskhunt.models.ContestListModel;
import com.jallavex.taskhunt.models.ContestResultsModel;
import com.jallavex.taskhunt.models.EarningsModel;
import com.jallavex.taskhunt.models.FirstOfferRequestModel;
import com.jallavex.taskhunt.models.ForceUpdateModel;
import com.jallavex.taskhunt.models.HomeDataModel;
import com.jallavex.taskhunt.models.InviteDataModel;
import com.jallavex.taskhunt.models.LoginRequestModel;
import com.jallavex.taskhunt.models.LoginResponseModel;
import com.jallavex.taskhunt.models.OfferDetailModel;
import com.jallavex.taskhunt.models.OfferListModel;
import com.jallavex.taskhunt.models.OtpResponseModel;
import com.jallavex.taskhunt.models.SMSOfferRequestModel;
import com.jallavex.taskhunt.models.StatusMessageModel;

import java.util.List;

import p.d;
import app.route.f;
import app.route.o_2;
import app.route.s;
import app.route.t;

/**
 * Endpoint declarations for the proxy built in ApiClient. Each method returns a call object;
 * ReferrerStateListener starts one by passing a callback to A.
 */
public interface TaskHuntApi {

    @o_2("/v1/login")
    d<LoginResponseModel> login(@p.i0.a LoginRequestModel loginRequestModel);

    @f("/v1/post_click_id")
    d<StatusMessageModel> postClickId(@t("referer") String referer,@t("device_id") String deviceId);

    @o_2("/v1/resend_otp")
    d<StatusMessageModel> resendOtp(@t("mobile_number") String mobileNumber);

    @o_2("/v1/verify_otp")
    d<OtpResponseModel> verifyOtp(@t("otp") String otp, @t("mobile_number") String mobileNumber);

    /**
     * The token is passed here explicitly, although HeadersInterceptor already sends it as the
     * userid header.
     */
    @f("/v1/home")
    d<HomeDataModel> getHome(@t("token") String token);

    @f("/v1/on_start")
    d<ForceUpdateModel> getOnStart();

    @f("/v1/{id}/contest_winners")
    d<ContestResultsModel> getContestWinners(@s("id") String id);

    @f("/v1/contests/{id}")
    d<ContestDetailsModel> getContestDetails(@s("id") String id);

    @f("/v1/contests")
    d<List<ContestListModel>> getContests(@t("pagination") int pagination);

    @f("/v1/offers/{id}")
    d<OfferDetailModel> getOfferDetails(@s("id") String id);

    @o_2("/v1/join_contest/{id}")
    d<StatusMessageModel> joinContest(@s("id") String id);

    /**
     * This path has no leading slash. Because the base URL's path is just "/", it resolves to the
     * same place as the other endpoints.
     */
    @o_2("v1/transfer_amount_request")
    d<StatusMessageModel> requestTransfer(@t("amount") String couponValue);

    @f("/v1/offers")
    d<List<OfferListModel>> getOffers(@t("pagination") int pagination);

    @o_2("/v1/update_mobile_number")
    d<StatusMessageModel> updateMobileNumber(@t("mobile_number") String mobileNumber);

    @f("/v1/share_offers")
    d<List<OfferListModel>> getShareOffers(@t("pagination") int pagination);

    @f("/v1/inprogress_offers")
    d<List<OfferListModel>> getInProgressOffers(@t("pagination") int pagination);

    @f("/v1/get_first_offer")
    d<FirstOfferRequestModel> getFirstOffer();

    @f("/v1/earning_histories")
    d<List<EarningsModel>> getEarningHistories(@t("pagination") int pagination);

    @o_2("/v1/send_sms_offer")
    d<StatusMessageModel> sendSmsOffer();

    @f("/v1/sms_offer_details")
    d<SMSOfferRequestModel> getSmsOfferDetails();

    @f("/v1/invite_screen_details")
    d<InviteDataModel> getInviteScreenDetails();

    @o_2("/v1/update_invite_code")
    d<StatusMessageModel> updateInviteCode(@t("invite_code") String inviteCode);

    @f("/v1/initiate_transfer_request")
    d<StatusMessageModel> initiateTransfer(@t("amount") String amount);
}
