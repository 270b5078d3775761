package jp.calritia.quiz.client;

import java.io.Serializable;

/**
 * One question card, as the server sends it to the client.
 */
public class QuizCardPOJ implements Serializable {
	private String kind; // radio, check
	private String point;
	private String question;
	private String answer;
	/**
	 * The choices; a slot may be null.
	 */
	private String[] choose;

	public void setKind(String kind) { this.kind = kind; }
	public void setPoint(String point) { this.point = point; }
	public void setQuestion(String question) { this.question = question; }
	public void setAnswer(String answer) { this.answer = answer; }
	public void setChoose(String[] choose) { this.choose = choose; }

	public String getKind() { return kind; }
	public String getQuestion() { return question; }
	public String getAnswer() { return answer; }
	public String[] getChoose() { return choose; }
}
