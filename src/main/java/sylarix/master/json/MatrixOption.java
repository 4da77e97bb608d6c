/*
 * Matrix choices for a language: twelve separate strings, choice1 to choice12, keyed by id and
 * matrixanswerid. Slots left unfilled stay null.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class MatrixOption {

@SerializedName("id")
public String id;

public String matrixanswerid;

public String choice1;

public String choice2;

public String choice3;

public String choice4;

public String choice5;

public String choice6;

public String choice7;

public String choice8;

public String choice9;

public String choice10;

public String choice11;

public String choice12;

public String languageid;


public MatrixOption() {
}
}
