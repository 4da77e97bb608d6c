/*
 * Coupon check reply: a result string and the discount amount, which is also kept as text.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class CouponVerificationResponse {

    @SerializedName("result")
    public String result;
    public String discountamount;
    public CouponVerificationResponse() {
    }
}
