/*
 * Maps one quiz header to a datastore row through JDO with application identity, with the Long id
 * assigned by the datastore. Every other field is plain text with a getter and a setter. quizId is
 * the key that the QuizJDO cards of the same quiz carry, and the pass point, maximum point, time
 * limit and card count are kept as strings. The server test reads these values back through
 * quizTitle.
 */
package jp.calritia.quiz.server;

import javax.jdo.annotations.IdGeneratorStrategy;
import javax.jdo.annotations.IdentityType;
import javax.jdo.annotations.PersistenceCapable;
import javax.jdo.annotations.Persistent;
import javax.jdo.annotations.PrimaryKey;

/**
 * Header of one quiz, from a title line of a quiz file.
 */
@PersistenceCapable(identityType = IdentityType.APPLICATION)
public class QuizTitleJDO {
    /**
     * IDENTITY leaves id null until the object is persisted; there is no setter because the
     * datastore assigns it.
     */
    @PrimaryKey
    @Persistent(valueStrategy = IdGeneratorStrategy.IDENTITY)
    private Long id;
    /**
     * Shared with every QuizJDO card of this quiz; lookups by quiz id, such as the "where quizId
     * == 'q0'" query tail, match on it.
     */
    private String quizId;
    private String ver;
    private String title;
    private String minPoint;
    private String maxPoint;
    private String timeLimit;
    /**
     * In the test data this equals the number of cards: q1 has "2", and its page 3 gives null.
     */
    private String count;

    public Long getId() { return id; }
    public String getQuizId() { return quizId; }
    public void setQuizId(String quizId) { this.quizId = quizId; }
    public String getVer() { return ver; }
    public void setVer(String ver) { this.ver = ver; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getMinPoint() { return minPoint; }
    public void setMinPoint(String minPoint) { this.minPoint = minPoint; }
    public String getMaxPoint() { return maxPoint; }
    public void setMaxPoint(String maxPoint) { this.maxPoint = maxPoint; }
    public String getTimeLimit() { return timeLimit; }
    public void setTimeLimit(String timeLimit) { this.timeLimit = timeLimit; }
    public String getCount() { return count; }
    public void setCount(String count) { this.count = count; }

    /**
     * Lists every field, so it is what a text dump of headers shows, e.g. "title=Colors".
     */
    public String toString() {
        return "QuizTitleJDO{id=" + id + ", quizId=" + quizId + ", ver=" + ver + ", title=" + title
                + ", minPoint=" + minPoint + ", maxPoint=" + maxPoint
                + ", timeLimit=" + timeLimit + ", count=" + count + "}";
    }
}
