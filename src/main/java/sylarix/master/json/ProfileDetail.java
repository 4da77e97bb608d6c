/*
 * Gson model of a user profile record that mixes personal details, institute and course data, and
 * storage settings. All values are Strings and, except for id, they are bound to JSON keys by
 * field name, so casing must match.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class ProfileDetail {
	@SerializedName("id")
	public String id;
	public String name,password,profileimg,enquirymedium,source,userid,mobileno,phoneno,countrycode,instituteid,course,batch,
			branch,enrollmentno,gcmid,iamkey,iamsecret,allows3,registrationdate,status,awslink,bucketname,concurrentuser,institutename,
			coursename,region, enable, insertdate, address, birthdate, gender, email,guardianmobileno,guardianname,addedby,verifyemail,sendmail;
}
