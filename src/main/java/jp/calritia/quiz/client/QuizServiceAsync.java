/*
 * Asynchronous twin of QuizService: each call returns at once and passes its result or error to
 * the callback.
 */
package jp.calritia.quiz.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

public interface QuizServiceAsync {
	  void quizAllTitles(AsyncCallback callback);
	  
	  void quizTitle(String quizId, AsyncCallback callback);
	  
	  void quizCard(String quizId, int page, AsyncCallback callback);

	  void load(AsyncCallback callback);
}
