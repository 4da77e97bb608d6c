/*
 * Token reply: access token, transaction id and token type, each bound to a same-named key.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class FetchTokenResponse {

    @SerializedName("accesstoken")
    public String accesstoken;

    public String transactionid;

    public String tokentype;

    public FetchTokenResponse()
    {
    }
}
