/*
 * Synchronous RPC contract served at the relative path quiz; the client reaches it through
 * QuizServiceAsync.
 */
package jp.calritia.quiz.client;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;

@RemoteServiceRelativePath("quiz")
public interface QuizService extends RemoteService {
	List<String> quizAllTitles();
	
	QuizIdPOJ quizTitle(String quizId);

	QuizCardPOJ quizCard(String quizId, int page);
	
	void load();
}
