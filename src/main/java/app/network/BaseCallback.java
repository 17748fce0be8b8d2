/*
 * Retrofit callback base that routes every result into two abstract hooks. 2xx responses go to
 * handleSuccess. Non-2xx responses and transport failures become a Throwable whose message is
 * user-facing text. Its cause's message is a code: the HTTP status, 0 for an IOException, or -1
 * for any other failure.
 */
package app.network;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback<T> implements Callback<T> {

    public abstract void handleSuccess(Call<T> call, Response<T> response);
    public abstract void handleError(Call<T> call, Throwable t);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if(response.isSuccessful()) {
            handleSuccess(call, response);
        }else {
            Throwable throwable;
            String errorMessage;
            try{
                ResponseBody errorBody = response.errorBody();
                String errorBodyString = errorBody.string();
                JSONObject json = new JSONObject(errorBodyString);
                // Example: a 422 reply with body {"message":"Invalid"} gives message "Invalid" and
                // cause "422". A body that is not JSON or has no message key gives "Something Went
                // Wrong!".
                errorMessage = json.getString("message");
            }catch (Exception exception) {
                exception.printStackTrace();
                errorMessage = "Something Went Wrong!";
            }
            throwable = new Throwable(errorMessage, new Throwable(String.valueOf(response.code())));
            handleError(call, throwable);
        }

    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Throwable throwable;
        Throwable tmp;
        // IOException covers network-level failures, which are reported as no connection with code
        // 0.
        if (t instanceof IOException){
            tmp = new Throwable(String.valueOf(0));
            throwable = new Throwable("No Internet Connection", tmp);
        }else {
            tmp = new Throwable(String.valueOf(-1));
            throwable = new Throwable("Something Went Wrong!", tmp);
        }

        handleError(call, throwable);

    }


}
