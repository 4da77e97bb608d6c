/*
 * One matrix-answer row for a language: twelve answer slots and twelve choice slots, each a
 * separate string field, tied together by matrixanswerid. A slot missing from the JSON stays null,
 * so consumers must check each one.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class MatrixAnswerDetail {

@SerializedName("id")
public String id;
public String matrixanswerid;

public String answer1;

public String answer2;

public String answer3;

public String answer4;

public String answer5;

public String answer6;

public String answer7;

public String answer8;

public String answer9;

public String answer10;

public String answer11;

public String answer12;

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

public MatrixAnswerDetail() {
}
}
