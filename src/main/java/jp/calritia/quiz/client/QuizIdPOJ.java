/*
 * Holds one quiz header as seven String fields, filled through setters. Only title, minPoint,
 * maxPoint and count can be read back through getters; quizId, ver and timeLimit show only in
 * toString. Points and the card count stay as text, so callers parse them: PanelTest gives "2",
 * "60" and "100".
 */
package jp.calritia.quiz.client;

import java.io.Serializable;

/**
 * Header of one quiz, as the server sends it to the client.
 */
public class QuizIdPOJ implements Serializable {
	private String quizId;
	private String ver;
	private String title;
	private String minPoint;
	private String maxPoint;
	private String timeLimit;
	private String count;

	public void setQuizId(String quizId) { this.quizId = quizId; }
	public void setVer(String ver) { this.ver = ver; }
	public void setTitle(String title) { this.title = title; }
	public void setMinPoint(String minPoint) { this.minPoint = minPoint; }
	public void setMaxPoint(String maxPoint) { this.maxPoint = maxPoint; }
	public void setTimeLimit(String timeLimit) { this.timeLimit = timeLimit; }
	public void setCount(String count) { this.count = count; }

	public String getTitle() { return title; }
	public String getMinPoint() { return minPoint; }
	public String getMaxPoint() { return maxPoint; }
	public String getCount() { return count; }

	/**
	 * This is the only place quizId, ver and timeLimit can be read, since they have no getters.
	 */
	public String toString() {
		return "QuizIdPOJ{quizId=" + quizId + ", ver=" + ver + ", title=" + title
				+ ", minPoint=" + minPoint + ", maxPoint=" + maxPoint
				+ ", timeLimit=" + timeLimit + ", count=" + count + "}";
	}
}
