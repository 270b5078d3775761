/*
 * Maps one quiz card to a datastore row through JDO with application identity, with the Long id
 * assigned by the datastore. A card is tied to its header only by the quizId string, and seq, like
 * every field but id, is stored as text. quizId and seq can be set but not read back except
 * through toString. The choices array is serialized into a single stored value and loaded with the
 * rest of the object, not on first access.
 */
package jp.calritia.quiz.server;

import javax.jdo.annotations.IdGeneratorStrategy;
import javax.jdo.annotations.IdentityType;
import javax.jdo.annotations.PersistenceCapable;
import javax.jdo.annotations.Persistent;
import javax.jdo.annotations.PrimaryKey;

import jp.calritia.debug.Util;

/**
 * One question card of a quiz; seq is its one-based position after the title line.
 */
@PersistenceCapable(identityType = IdentityType.APPLICATION)
public class QuizJDO {
    /**
     * IDENTITY leaves id null until the object is persisted; there is no setter because the
     * datastore assigns it.
     */
    @PrimaryKey
    @Persistent(valueStrategy = IdGeneratorStrategy.IDENTITY)
    private Long id;
    private String quizId;
    /**
     * Text, not a number, so it is compared as a string, e.g. "10" and "2".
     */
    private String seq;
    private String kind;
    private String point;
    private String question;
    private String answer;
    /**
     * The whole array is stored as one value, so null slots survive: the service test reads back
     * {"blue", "red", null, null}.
     */
    @Persistent(serialized = "true", defaultFetchGroup = "true")
    private String[] choose;

    public Long getId() { return id; }
    public void setQuizId(String quizId) { this.quizId = quizId; }
    public void setSeq(String seq) { this.seq = seq; }
    public String getKind() { return kind; }
    public void setKind(String kind) { this.kind = kind; }
    public String getPoint() { return point; }
    public void setPoint(String point) { this.point = point; }
    public String getQuestion() { return question; }
    public void setQuestion(String question) { this.question = question; }
    public String getAnswer() { return answer; }
    public void setAnswer(String answer) { this.answer = answer; }
    public String[] getChoose() { return choose; }
    public void setChoose(String[] choose) { this.choose = choose; }

    /**
     * Prints quizId and seq, which have no getters.
     */
    public String toString() {
        return "QuizJDO{id=" + id + ", quizId=" + quizId + ", seq=" + seq + ", kind=" + kind
                + ", point=" + point + ", question=" + question + ", answer=" + answer
                + ", choose=" + Util.toString(choose) + "}";
    }
}
