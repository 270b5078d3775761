/*
 * Serves quiz data over GWT RPC and fills JDO storage from CSV quiz files. The constructor reads
 * WEB-INF/quizfile.properties for the header and body column-name lists, the folder of quiz files
 * and a reload flag. When the flag is set, it wipes both entity kinds and reloads every file.
 * load(path) reads CSV rows, where a "#" row sets the column names for the rows after it, and
 * setValue turns each data row into a QuizTitleJDO or QuizJDO. The shared title and seq fields
 * give body rows the latest title's quizId and running numbers 1, 2, 3, which quizCard later looks
 * up by quizId and page.
 */
package jp.calritia.quiz.server;

import au.com.bytecode.opencsv.CSVReader;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

import javax.jdo.PersistenceManager;
import javax.jdo.Query;

import jp.calritia.quiz.client.QuizCardPOJ;
import jp.calritia.quiz.client.QuizIdPOJ;
import jp.calritia.quiz.client.QuizService;

public class QuizServiceImpl extends RemoteServiceServlet implements QuizService {
    /**
     * Holds one absolute path of a file found in the quiz folder; load() reads these in list
     * order.
     */
    public class Paths {
        private String path;
        public Paths(String path) {this.path = path;}
        public String getPath() { return path; }
    }

    private static final Logger log = Logger.getLogger(QuizServiceImpl.class.getName());
    /**
     * Body column names split from "quizfile.body"; setValue reads entries 0 to 4, and entry 0
     * also marks a header row as a body header.
     */
    private String[] bId;
    /**
     * Header column names split from "quizfile.header"; setValue reads entries 0 to 6, and entry 0
     * marks a title header.
     */
    private String[] hId;
    
    private List<Paths> paths = new ArrayList<Paths>();
    private Properties prop;
    /**
     * Count of body rows since the last title row; its string form becomes each QuizJDO's seq, the
     * page number quizCard asks for.
     */
    private int seq = 0;
    /**
     * Last title saved by setValue; following body rows copy its quizId.
     */
    private QuizTitleJDO title = null;

    public QuizServiceImpl() {
        prop = new Properties();
        // The relative path resolves against the process working directory; if the file can't be
        // read, prop stays empty.
        try (FileInputStream in = new FileInputStream("WEB-INF/quizfile.properties")) {
            prop.load(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A missing key makes getProperty return null, so split throws and construction fails.
        String str = prop.getProperty("quizfile.header");
        hId = str.split(",");
        str = prop.getProperty("quizfile.body");
        bId = str.split(",");
        try {
            File fi = new File(prop.getProperty("quizfile.path"));
            // listFiles returns null when the path is not a directory; the loop then throws, the
            // catch logs it, and paths stays empty.
            File[] fa = fi.listFiles();
            for(File f:fa) {
                String path = f.getAbsoluteFile().toString();
                paths.add(new Paths(path));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        str = prop.getProperty("quizfile.reload");
        // The comparison ignores case; deleteAll runs first so a reload does not store each row
        // twice.
        if(str.toLowerCase().equals("yes")) {
            deleteAll();
            load();
        }
    }
    
    /**
     * Deletes every QuizJDO and then every QuizTitleJDO, fetching each by id and using one
     * persistence manager that the outer finally closes.
     */
    public void deleteAll() {
        PersistenceManager pm = PMF.get().getPersistenceManager();
        Query query = null;
        try {
            query = pm.newQuery("select from " + QuizJDO.class.getName());
            try {
                List<QuizJDO> result = (List<QuizJDO>) query.execute();
                for(QuizJDO q:result) {
                    log.info("delete QuizJDO: id=" + q.getId());
                    QuizJDO obj = pm.getObjectById(QuizJDO.class, q.getId());
                    pm.deletePersistent(obj);
                }
            } finally {
                query.closeAll();
            }
            query = pm.newQuery("select from " + QuizTitleJDO.class.getName());
            try {
                List<QuizTitleJDO> titles = (List<QuizTitleJDO>) query.execute();
                for(QuizTitleJDO q:titles) {
                    log.info("delete QuizTitleJDO: id=" + q.getId());
                    QuizTitleJDO obj = pm.getObjectById(QuizTitleJDO.class, q.getId());
                    pm.deletePersistent(obj);
                }
            } finally {
                query.closeAll();
            }
        } finally {
            pm.close();
        }
    }
    
    /**
     * Runs the same optional JDOQL tail, appended raw after the class name, against titles and
     * then cards, and joins every result's toString in that order.
     */
    public String get(String text) {
        log.info("get;" + text);
        StringBuffer sb = new StringBuffer();
        PersistenceManager pm = PMF.get().getPersistenceManager();
        Query query = null;
        try {
            String str = "select from " + QuizTitleJDO.class.getName();
            if(text!=null) str += " " + text;
            log.info("query="+str);
            query = pm.newQuery(str);
            List<QuizTitleJDO> list = (List<QuizTitleJDO>) query.execute();
            log.info("query result="+list.size());
            for(QuizTitleJDO q : list) {
                sb.append(q.toString());
                log.info("get;title="+q.toString());
            }
        } finally {
            // The persistence manager stays open here for the card query and is closed only in the
            // second finally.
            query.closeAll();
        }
        try {
            String str = "select from " + QuizJDO.class.getName();
            if(text!=null) str += " " + text;
            log.info("query="+str);
            query = pm.newQuery(str);
            List<QuizJDO> list = (List<QuizJDO>) query.execute();
            log.info("query result="+list.size());
            for(QuizJDO q : list) {
                sb.append(q.toString());
                log.info("get;card="+q.toString());
            }
        } finally {
            query.closeAll();
            pm.close();
        }
        return sb.toString();
    }
    
    /**
     * seq is stored as a string, so page is turned into one; page 3 matches the third body row
     * after its title row.
     */
    public List<QuizJDO> getEntries(String quizId, int page) {
        List<QuizJDO> results = new ArrayList<QuizJDO>(0);
        PersistenceManager pm = PMF.get().getPersistenceManager();
        String str = "select from " + QuizJDO.class.getName()
                + " where quizId == quizIdParam"
                + " && seq == seqParam";
        Query query = pm.newQuery(str);
        query.declareParameters("String quizIdParam, String seqParam");
        try {
            results.addAll((List<QuizJDO>) query.execute(quizId, String.valueOf(page)));
         } finally {
            query.closeAll();
            pm.close();
        }
        return results;
    }
    
    public List<Paths> getPaths() { return paths; }
    
    /**
     * A null quizId drops the filter and returns all titles; results are ordered by quizId either
     * way.
     */
    private List<QuizTitleJDO> getTitles(String quizId) {
        List<QuizTitleJDO> results = new ArrayList<QuizTitleJDO>(0);
        PersistenceManager pm = PMF.get().getPersistenceManager();
        String str = "select from " + QuizTitleJDO.class.getName();
        if(quizId!=null) str += " where quizId == quizIdParam";
        Query query = pm.newQuery(str);
        if(quizId!=null) query.declareParameters("String quizIdParam");
        query.setOrdering("quizId");
        try {
            results.addAll((List<QuizTitleJDO>) (quizId!=null ? query.execute(quizId) : query.execute()));
        } finally {
            query.closeAll();
            pm.close();
        }
        return results;
    }
    
    /**
     * A negative index, meaning the column was not found, gives null instead of an array access;
     * an index past the row's end still throws.
     */
    private String ifNotNull(String []args, int index) {
        if(index <0) return null;
        return args[index];
    }
    
    /**
     * Returns the first position from start whose name begins with str, or -1; matching is by
     * prefix, so a longer column name that starts with str also matches.
     */
    private int index(String []args, String str, int start) {
        int pos = -1;
        for(int ix=start; ix<args.length; ix++) {
            if(args[ix].startsWith(str)) {
                pos = ix;
                break;
            }
        }
        return pos;
    }
    
    @Override
    public synchronized void load() {
        List<Paths> paths = getPaths();
        for(Paths p : paths) {
            try {
                load(p.getPath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void load(String path) throws Exception {
        log.info("load; path=" + path);
        InputStreamReader fr = new InputStreamReader(new FileInputStream(path), 
                Charset.forName("UTF-8"));
        // Returns early when the reader reports no data ready, such as for an empty file.
        if( ! fr.ready() ) 
        {
            log.warning("file not ready");
            fr.close();
            return;
        }
        log.info("load; CSVReader; start");
        CSVReader reader = new CSVReader(fr);
        String[] nextLine;
        String[] firstLine = null;
        int lines = 0;
        while ((nextLine = reader.readNext()) != null) {
            lines++;
            // a line starting with "#" names the columns of the lines that follow
            if(nextLine[0].startsWith("#") ) {
                // Copied so the header row keeps its values after the reader returns later rows.
                firstLine = nextLine.clone();
                continue;
            }
            // Rows that come before any "#" row have no column names and are skipped.
            if(firstLine!=null)
                setValue(firstLine, nextLine);
        }
        reader.close();
        log.info("load; CSVReader; end");
    }

    @Override
    public List<String> quizAllTitles() {
        List<String> titles = new ArrayList<String>(0);
        List<QuizTitleJDO> list = null;
        try {
            list = getTitles(null);
            for(QuizTitleJDO q:list) {
                titles.add(q.getQuizId() + ";" + q.getTitle());
            }
            return titles;
        } catch(Exception e) {
            e.printStackTrace();
            log.severe(e.getMessage());
        }
        return titles;
    }

    @Override
    public QuizCardPOJ quizCard(String id, int page) {
        QuizCardPOJ card = new QuizCardPOJ();
        List<QuizJDO> list = null;
        try {
            list = getEntries(id, page);
            if(list!=null && list.size()>0) {
                QuizJDO quiz = list.get(0);
                card.setKind(quiz.getKind());
                card.setPoint(quiz.getPoint());
                card.setQuestion(quiz.getQuestion());
                card.setAnswer(quiz.getAnswer());
                card.setChoose(quiz.getChoose());
            } else card = null;
        } catch(Exception e) {
            e.printStackTrace();
            log.severe(e.getMessage());
        }
        return card;
    }

    @Override
    public QuizIdPOJ quizTitle(String quizId) {
        QuizIdPOJ title = new QuizIdPOJ();
        List<QuizTitleJDO> list = null;
        try {
            list = getTitles(quizId);
            assert(list != null);
            if(list!=null && list.size()>0) {
                QuizTitleJDO jdo = list.get(0);
                title.setQuizId(jdo.getQuizId());
                title.setVer(jdo.getVer());
                title.setTitle(jdo.getTitle());
                title.setMinPoint(jdo.getMinPoint());
                title.setMaxPoint(jdo.getMaxPoint());
                title.setTimeLimit(jdo.getTimeLimit());
                title.setCount(jdo.getCount());
                log.info(title.toString());
            }
        } catch(Exception e) {
            e.printStackTrace();
            log.severe(e.getMessage());
        }
        return title;
    }

    /**
     * Chooses by the header row's first name: a match with hId[0] stores a title, a match with
     * bId[0] stores a card, and any other header stores nothing. Each call opens its own
     * persistence manager and closes it in every branch that begins with "#".
     */
    private void setValue(String []aId, String []aVal) {
        log.info("setValue; start");
        PersistenceManager pm = PMF.get().getPersistenceManager();
        if(aId[0].startsWith("#")) {
            if(aId[0].equals(hId[0])) {
                log.info("setValue; head");
                title = new QuizTitleJDO();
                title.setQuizId(ifNotNull(aVal,index(aId,hId[0], 0)));
                title.setVer(ifNotNull(aVal,index(aId,hId[1], 0)));
                title.setTitle(ifNotNull(aVal,index(aId,hId[2], 0)));
                title.setMinPoint(ifNotNull(aVal,index(aId,hId[3], 0)));
                title.setMaxPoint(ifNotNull(aVal,index(aId,hId[4], 0)));
                title.setTimeLimit(ifNotNull(aVal,index(aId,hId[5], 0)));
                title.setCount(ifNotNull(aVal,index(aId,hId[6], 0)));
                try {
                    pm.makePersistent(title);
                } finally {
                    pm.close();
                }
                // Restarts numbering so the first card under this title gets seq "1".
                seq = 0;
            } else if(aId[0].equals(bId[0])) {
                log.info("setValue; body");
                QuizJDO quiz = new QuizJDO();
                // A body row that comes before any title row is stored without a quizId.
                if(title != null) {
                    quiz.setQuizId(title.getQuizId());
                }
                ++seq;
                quiz.setSeq(""+seq);
                quiz.setKind(ifNotNull(aVal,index(aId,bId[0], 0)));
                quiz.setPoint(ifNotNull(aVal,index(aId,bId[1], 0)));
                quiz.setQuestion(ifNotNull(aVal,index(aId,bId[2], 0)));
                quiz.setAnswer(ifNotNull(aVal,index(aId,bId[3], 0)));
                // Choices run from the first bId[4] column to the row's end, skipping blank cells.
                // For example, an 8-cell row with choices from cell 4 and one blank gives an array
                // of length 4 whose last entry is null.
                int ix = index(aId,bId[4], 0);
                // With no choice column, ix equals the row length and the choice array is empty.
                if(ix<0) ix = aVal.length;
                int count=0;
                String []choose = new String[aVal.length-ix];
                for( ; ix<aVal.length; ix++) {
                    if(aVal[ix].trim().isEmpty()) continue;
                    choose[count++] = aVal[ix];
                }
                quiz.setChoose(choose);
                try {
                    log.info("setValue; makePersistent");
                    pm.makePersistent(quiz);
                } finally {
                    pm.close();
                }
            } else {
                pm.close();
            }
        }
        log.info("setValue; end");
    }
}
