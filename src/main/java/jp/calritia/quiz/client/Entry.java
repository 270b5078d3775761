/*
 * When the module loads, it builds the QuizService RPC proxy once and opens the start screen with
 * it.
 */
package jp.calritia.quiz.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;

/**
 * Entry point classes define <code>onModuleLoad()</code>.
 */
public class Entry implements EntryPoint {
	final QuizServiceAsync service = GWT.create(QuizService.class);
	
	public void onModuleLoad() {
		StartPanel start = new StartPanel();
		start.show(service);
	}
}
