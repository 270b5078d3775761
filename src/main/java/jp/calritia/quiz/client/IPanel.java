/*
 * Contract for the screens: clear the page, then show through the shared RPC service; also holds
 * the shared localized constants.
 */
package jp.calritia.quiz.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;

public interface IPanel {
	public static final Constant constant = GWT.create(Constant.class);

	void clear();

	void show(QuizServiceAsync service);

	abstract public class Callback implements AsyncCallback<Object> {
	}
}
