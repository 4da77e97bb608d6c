/*
 * Gson model for a certificate reply: result, file and message, all kept as text.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class CertificateModel {

    @SerializedName("result")
    public String result;

    public String file;
    public String message;
    public CertificateModel() {
    }
}
