/*
 * Retrofit endpoint declarations. @Query arguments go into the query string, @Path fills the {id}
 * placeholder, and @Body is serialized by the Gson converter. Paths that begin with "/" resolve
 * from the host root of the base URL.
 */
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

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Endpoint declarations for the proxy built in ApiClient. Each method returns a call object;
 * ReferrerStateListener starts one by passing a callback to enqueue.
 */
public interface TaskHuntApi {

    /**
     * Takes the LoginRequestModel that ProfileRequestCallback builds as a JSON body;
     * LoginResponseCallback handles the reply.
     */
    @POST("/v1/login")
    Call<LoginResponseModel> login(@Body LoginRequestModel loginRequestModel);

    /**
     * Sends referer and device_id as query parameters on a GET. ReferrerStateListener calls it
     * with the saved install referrer.
     */
    @GET("/v1/post_click_id")
    Call<StatusMessageModel> postClickId(@Query("referer") String referer,@Query("device_id") String deviceId);

    /**
     * A POST whose only data is a query parameter, so it has no body.
     */
    @POST("/v1/resend_otp")
    Call<StatusMessageModel> resendOtp(@Query("mobile_number") String mobileNumber);

    @POST("/v1/verify_otp")
    Call<OtpResponseModel> verifyOtp(@Query("otp") String otp, @Query("mobile_number") String mobileNumber);

    /**
     * Sends the token as a query parameter as well as in the header that HeadersInterceptor adds.
     */
    @GET("/v1/home")
    Call<HomeDataModel> getHome(@Query("token") String token);

    @GET("/v1/on_start")
    Call<ForceUpdateModel> getOnStart();

    /**
     * Retrofit URL-encodes the id before substituting it into the path.
     */
    @GET("/v1/{id}/contest_winners")
    Call<ContestResultsModel> getContestWinners(@Path("id") String id);

    @GET("/v1/contests/{id}")
    Call<ContestDetailsModel> getContestDetails(@Path("id") String id);

    /**
     * The list endpoints take an integer pagination query value and return a JSON array.
     */
    @GET("/v1/contests")
    Call<List<ContestListModel>> getContests(@Query("pagination") int pagination);

    @GET("/v1/offers/{id}")
    Call<OfferDetailModel> getOfferDetails(@Path("id") String id);

    @POST("/v1/join_contest/{id}")
    Call<StatusMessageModel> joinContest(@Path("id") String id);

    /**
     * Without a leading slash, this path resolves against the base URL's path rather than the host
     * root. The two give the same address only while the base URL has no path.
     */
    @POST("v1/transfer_amount_request")
    Call<StatusMessageModel> requestTransfer(@Query("amount") String amount);

    @GET("/v1/offers")
    Call<List<OfferListModel>> getOffers(@Query("pagination") int pagination);

    @POST("/v1/update_mobile_number")
    Call<StatusMessageModel> updateMobileNumber(@Query("mobile_number") String mobileNumber);

    @GET("/v1/share_offers")
    Call<List<OfferListModel>> getShareOffers(@Query("pagination") int pagination);

    @GET("/v1/inprogress_offers")
    Call<List<OfferListModel>> getInProgressOffers(@Query("pagination") int pagination);

    @GET("/v1/get_first_offer")
    Call<FirstOfferRequestModel> getFirstOffer();

    @GET("/v1/earning_histories")
    Call<List<EarningsModel>> getEarningHistories(@Query("pagination") int pagination);

    @POST("/v1/send_sms_offer")
    Call<StatusMessageModel> sendSmsOffer();

    @GET("/v1/sms_offer_details")
    Call<SMSOfferRequestModel> getSmsOfferDetails();

    @GET("/v1/invite_screen_details")
    Call<InviteDataModel> getInviteScreenDetails();

    @POST("/v1/update_invite_code")
    Call<StatusMessageModel> updateInviteCode(@Query("invite_code") String inviteCode);

    /**
     * A GET carrying the amount as a query parameter, whereas requestTransfer sends it with a
     * POST.
     */
    @GET("/v1/initiate_transfer_request")
    Call<StatusMessageModel> initiateTransfer(@Query("amount") String amount);
}
