/*
 * Tests QuizServiceImpl against the datastore, with one instance built for the whole class so its
 * startup load happens before any test. The tests check the title list as "id;title", header and
 * card lookups by quiz id and one-based page, and the get dump with an optional JDOQL tail. They
 * also check that each quiz reads its columns in its own order, and that building the service
 * again with reload on replaces the loaded data.
 */
package jp.calritia.quiz.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.jdo.JDOHelper;

import jp.calritia.quiz.client.QuizCardPOJ;
import jp.calritia.quiz.client.QuizIdPOJ;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs from target/test-classes, where WEB-INF/quizfile.properties points at WEB-INF/quiz/test.csv
 * with reload=yes.
 */
public class QuizServiceImplTest {
    /**
     * Shared by every test; the restart test builds a second instance, but it reloads the same
     * file.
     */
    private static QuizServiceImpl service;

    @BeforeClass
    public static void start() {
        service = new QuizServiceImpl();
    }

    @Test
    public void loadsAtStartThenListsHeadsAndServesCards() {
        // The titles come in quiz id order, each as quizId;title.
        assertEquals(Arrays.asList("q0;Animals", "q1;Colors"), service.quizAllTitles());

        QuizIdPOJ title = service.quizTitle("q1");
        assertEquals("Colors", title.getTitle());
        assertEquals("2", title.getCount());
        assertEquals("50", title.getMinPoint());
        assertEquals("100", title.getMaxPoint());

        QuizCardPOJ card = service.quizCard("q1", 1);
        assertEquals("radio", card.getKind());
        assertEquals("Sky?", card.getQuestion());
        assertEquals("1", card.getAnswer());
        card = service.quizCard("q1", 2);
        assertEquals("check", card.getKind());
        assertEquals("2,3", card.getAnswer());
        // Page 3 is past the count of "2", so the card is null.
        assertNull(service.quizCard("q1", 3));
        // the persistence manager is closed once the card is read
        assertNull(JDOHelper.getPersistenceManager(service.getEntries("q1", 1).get(0)));
    }

    @Test
    public void getDumpsTitlesAndCardsThroughAnOptionalQueryTail() {
        // A null tail dumps every header and card; null choice slots print as null.
        String all = service.get(null);
        assertTrue(all, all.contains("title=Colors"));
        assertTrue(all, all.contains("question=Cat?"));
        assertTrue(all, all.contains("choose=blue,red,orange,null"));

        // The tail narrows both headers and cards to q0.
        String q0 = service.get("where quizId == 'q0'");
        assertTrue(q0, q0.contains("title=Animals") && q0.contains("question=Cat?"));
        assertFalse(q0, q0.contains("Colors") || q0.contains("Sky?"));
    }

    @Test
    public void columnLinesNameTheColumnsAndEachTitleRestartsSeq() {
        // q0's column lines give the columns in another order than q1's
        QuizIdPOJ title = service.quizTitle("q0");
        assertEquals("Animals", title.getTitle());
        assertEquals("1", title.getCount());
        assertEquals("10", title.getMinPoint());
        assertEquals("20", title.getMaxPoint());

        QuizCardPOJ card = service.quizCard("q0", 1);
        assertEquals("Cat?", card.getQuestion());
        assertEquals("2", card.getAnswer());
        // q0's cards have two choice slots, while q1's have four.
        assertArrayEquals(new String[] {"dog", "cat"}, card.getChoose());
        assertNull(service.quizCard("q0", 2));

        // empty trailing cells leave null slots
        assertArrayEquals(new String[] {"blue", "red", null, null},
                service.quizCard("q1", 1).getChoose());
    }

    @Test
    public void restartWithReloadReplacesWhatWasLoaded() {
        // A second construction with reload=yes replaces the data: the list still has two entries,
        // not four.
        new QuizServiceImpl();
        assertEquals(Arrays.asList("q0;Animals", "q1;Colors"), service.quizAllTitles());
    }
}
