package jp.calritia.quiz.server;

import javax.jdo.JDOHelper;
import javax.jdo.PersistenceManagerFactory;

/**
 * The one PersistenceManagerFactory of the app, made from META-INF/jdoconfig.xml.
 */
public final class PMF {
    private static final PersistenceManagerFactory pmfInstance =
            JDOHelper.getPersistenceManagerFactory("quiz");

    private PMF() {}

    public static PersistenceManagerFactory get() {
        return pmfInstance;
    }
}
