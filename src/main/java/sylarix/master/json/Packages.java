/*
 * Package listing record with dates, cost, item counts and linked ids, all kept as Strings.
 */
package sylarix.master.json;

public class Packages {
	public String id, name, Description, startdate, enddate, ispublished,
			packagecost,totalexamination,totalvideo,totalpractice,totaldocument,courseid,packageid,testid;
}
