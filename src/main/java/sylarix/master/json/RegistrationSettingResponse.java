/*
 * Gson model of the registration settings reply: one flat object whose every value is read as a
 * String. Most settings come in pairs named with a Visible and a Compulsory suffix for each form
 * field, while the terms, consent and privacy entries stand alone. Every field carries both
 * SerializedName, which fixes its JSON key, and Expose, which keeps the field included when Gson
 * is built to skip fields without that annotation.
 */
package sylarix.master.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 *
 * It is response model of the registration settings
 */

public class RegistrationSettingResponse {

    /**
     * The record id is kept as a String like every other value here, so any numeric handling is
     * left to callers.
     */
    @SerializedName("id")
    @Expose
    public String id;

    @SerializedName("date")
    @Expose
    public String date;

    /**
     * The first Visible and Compulsory pair. The two strings in each pair are independent, so
     * nothing in this model stops a field from being compulsory while not visible; any such
     * consistency must be enforced by whoever reads these values.
     */
    @SerializedName("profileVisible")
    @Expose
    public String profileVisible;

    @SerializedName("profileCompulsory")
    @Expose
    public String profileCompulsory;

    @SerializedName("fathernameVisible")
    @Expose
    public String fathernameVisible;

    @SerializedName("fathernameCompulsory")
    @Expose
    public String fathernameCompulsory;

    @SerializedName("registrationdateVisible")
    @Expose
    public String registrationdateVisible;

    @SerializedName("registrationdateCompulsory")
    @Expose
    public String registrationdateCompulsory;

    @SerializedName("enrollmentnoVisible")
    @Expose
    public String enrollmentnoVisible;

    @SerializedName("enrollmentnoCompulsory")
    @Expose
    public String enrollmentnoCompulsory;

    @SerializedName("phonenoVisible")
    @Expose
    public String phonenoVisible;

    @SerializedName("phonenoCompulsory")
    @Expose
    public String phonenoCompulsory;

    @SerializedName("branchVisible")
    @Expose
    public String branchVisible;

    @SerializedName("branchCompulsory")
    @Expose
    public String branchCompulsory;

    @SerializedName("hearaboutVisible")
    @Expose
    public String hearaboutVisible;

    @SerializedName("hearaboutCompulsory")
    @Expose
    public String hearaboutCompulsory;

    @SerializedName("birthdateVisible")
    @Expose
    public String birthdateVisible;

    @SerializedName("birthdateCompulsory")
    @Expose
    public String birthdateCompulsory;

    @SerializedName("percentageVisible")
    @Expose
    public String percentageVisible;

    @SerializedName("percentageCompulsory")
    @Expose
    public String percentageCompulsory;

    @SerializedName("instituteVisible")
    @Expose
    public String instituteVisible;

    @SerializedName("instituteCompulsory")
    @Expose
    public String instituteCompulsory;

    /**
     * addressVisible is paired with the plain key address rather than an addressCompulsory key.
     * Code that builds key names from the Visible and Compulsory suffix pattern must treat this
     * pair as a special case.
     */
    @SerializedName("addressVisible")
    @Expose
    public String addressVisible;

    @SerializedName("address")
    @Expose
    public String address;

    @SerializedName("centerVisible")
    @Expose
    public String centerVisible;

    @SerializedName("centerCompulsory")
    @Expose
    public String centerCompulsory;

    @SerializedName("sendmailVisible")
    @Expose
    public String sendmailVisible;

    @SerializedName("sendmailCompulsory")
    @Expose
    public String sendmailCompulsory;

    @SerializedName("alternatemobilenoVisible")
    @Expose
    public String alternatemobilenoVisible;

    @SerializedName("alternatemobilenoCompulsory")
    @Expose
    public String alternatemobilenoCompulsory;

    /**
     * addedbyuserid stands outside the pairs and is read from its own key with no Visible or
     * Compulsory partner.
     */
    @SerializedName("addedbyuserid")
    @Expose
    public String addedbyuserid;

    @SerializedName("statusVisible")
    @Expose
    public String statusVisible;

    @SerializedName("statusCompulsory")
    @Expose
    public String statusCompulsory;

    @SerializedName("enquirymediumVisible")
    @Expose
    public String enquirymediumVisible;

    @SerializedName("enquirymediumCompulsory")
    @Expose
    public String enquirymediumCompulsory;

    @SerializedName("batchVisible")
    @Expose
    public String batchVisible;

    @SerializedName("batchCompulsory")
    @Expose
    public String batchCompulsory;

    @SerializedName("parentmobilenoVisible")
    @Expose
    public String parentmobilenoVisible;

    @SerializedName("parentmobilenoCompulsory")
    @Expose
    public String parentmobilenoCompulsory;

    @SerializedName("parentemailVisible")
    @Expose
    public String parentemailVisible;

    @SerializedName("parentemailCompulsory")
    @Expose
    public String parentemailCompulsory;

    @SerializedName("qualificationVisible")
    @Expose
    public String qualificationVisible;

    @SerializedName("qualificationCompulsory")
    @Expose
    public String qualificationCompulsory;

    @SerializedName("passingyearVisible")
    @Expose
    public String passingyearVisible;

    @SerializedName("passingyearCompulsory")
    @Expose
    public String passingyearCompulsory;

    /**
     * The key spelling collagename is used exactly as it stands. Correcting the spelling in the
     * annotation would stop this value from being read.
     */
    @SerializedName("collagenameVisible")
    @Expose
    public String collagenameVisible;

    @SerializedName("collagenameCompulsory")
    @Expose
    public String collagenameCompulsory;

    @SerializedName("idproofVisible")
    @Expose
    public String idproofVisible;

    @SerializedName("idproofCompulsory")
    @Expose
    public String idproofCompulsory;

    @SerializedName("guardiannameVisible")
    @Expose
    public String guardiannameVisible;

    @SerializedName("guardiannameCompulsory")
    @Expose
    public String guardiannameCompulsory;

    @SerializedName("guardianmobilenoVisible")
    @Expose
    public String guardianmobilenoVisible;

    @SerializedName("guardianmobilenoCompulsory")
    @Expose
    public String guardianmobilenoCompulsory;

    @SerializedName("surnameVisible")
    @Expose
    public String surnameVisible;

    @SerializedName("surnameCompulsory")
    @Expose
    public String surnameCompulsory;

    @SerializedName("countryVisible")
    @Expose
    public String countryVisible;

    @SerializedName("countryCompulsory")
    @Expose
    public String countryCompulsory;

    /**
     * terms is a single entry with no Visible or Compulsory partner, unlike the form-field
     * settings above it.
     */
    @SerializedName("terms")
    @Expose
    public String terms;

    @SerializedName("declarationofconsent")
    @Expose
    public String declarationofconsent;

    @SerializedName("privacypolicy")
    @Expose
    public String privacypolicy;

    /**
     * termsandcondition has no matching content key in this model, while declarationofconsent and
     * privacypolicy each have a content string.
     */
    @SerializedName("termsandcondition")
    @Expose
    public String termsandcondition;

    /**
     * These content strings are named after declarationofconsent and privacypolicy, and they sit
     * apart from those entries in their own fields.
     */
    @SerializedName("declarationofconsentcontent")
    @Expose
    public String declarationofconsentcontent;

    @SerializedName("privacypolicycontent")
    @Expose
    public String privacypolicycontent;

}
