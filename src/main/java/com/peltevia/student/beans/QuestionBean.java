/*
 * Holds one quiz question as parsed from getQuestionList, and makes it Parcelable so a list can
 * move between screens with the device-set isRight flag kept. writeToParcel and the Parcel
 * constructor must keep the same field order. CREATOR is what Android uses to rebuild instances
 * from a parcel.
 */
package com.peltevia.student.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One quiz question: options a to d, answer the right letter, score its points. isRight is set on the
 * device and travels with the parcel to the result screen.
 */
public class QuestionBean implements Parcelable {

	private String question;
	private String a;
	private String b;
	private String c;
	private String d;
	private String answer;
	private String analysis;
	private int score;
	private boolean isRight;

	public String getQuestion() {
		return question;
	}

	public String getA() {
		return a;
	}

	public String getB() {
		return b;
	}

	public String getC() {
		return c;
	}

	public String getD() {
		return d;
	}

	public String getAnswer() {
		return answer;
	}

	public String getAnalysis() {
		return analysis;
	}

	public int getScore() {
		return score;
	}

	public boolean isRight() {
		return isRight;
	}

	public void setRight(boolean isRight) {
		this.isRight = isRight;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order as the Parcel constructor.
		dest.writeString(this.question);
		dest.writeString(this.a);
		dest.writeString(this.b);
		dest.writeString(this.c);
		dest.writeString(this.d);
		dest.writeString(this.answer);
		dest.writeString(this.analysis);
		dest.writeInt(this.score);
		// The boolean is written as one byte, true as 1 and false as 0, and the constructor reads
		// any non-zero byte back as true.
		dest.writeByte(this.isRight ? (byte) 1 : (byte) 0);
	}

	public QuestionBean() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel wrote them. Swapping two readString calls
	 * would silently put, for example, option b's text into a.
	 */
	protected QuestionBean(Parcel in) {
		this.question = in.readString();
		this.a = in.readString();
		this.b = in.readString();
		this.c = in.readString();
		this.d = in.readString();
		this.answer = in.readString();
		this.analysis = in.readString();
		this.score = in.readInt();
		this.isRight = in.readByte() != 0;
	}

	/**
	 * Android looks up a static field with exactly this name on Parcelable classes.
	 * createFromParcel goes through the protected constructor, and newArray gives typed arrays for
	 * parcelled lists.
	 */
	public static final Parcelable.Creator<QuestionBean> CREATOR = new Parcelable.Creator<QuestionBean>() {
		@Override
		public QuestionBean createFromParcel(Parcel source) {
			return new QuestionBean(source);
		}

		@Override
		public QuestionBean[] newArray(int size) {
			return new QuestionBean[size];
		}
	};
}
