/*
 * Base for the quiz screens: it empties the page's seven named root regions before a screen draws,
 * and gives an RPC callback whose failure opens a modal dialog with the localized error message
 * and a close button. Subclasses override show and extend Callback, overriding onSuccess to render
 * what the server returned.
 */
package jp.calritia.quiz.client;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.VerticalPanel;

abstract public class AbstractPanel implements IPanel {

	/**
	 * Each id must exist in the host page, since RootPanel.get returns null for an id it cannot
	 * find.
	 */
	public void clear() {
		RootPanel.get("centerTitle").clear();
		RootPanel.get("bottomTitle").clear();
		RootPanel.get("buttonTitle").clear();
		RootPanel.get("topContainer").clear();
		RootPanel.get("centerContainer").clear();
		RootPanel.get("bottomContainer").clear();
		RootPanel.get("buttonContainer").clear();
	}
	
	public void show(QuizServiceAsync service) { }

	/**
	 * Hides IPanel.Callback; subclasses only need onSuccess, because every failure already gets
	 * the dialog below.
	 */
	abstract public class Callback implements AsyncCallback<Object> {
		public void onFailure(Throwable caught) {
		    // Show the RPC error message to the user
		    final DialogBox dialogBox = new DialogBox();
		    final HTML serverResponseLabel = new HTML();
		    final Button closeButton = new Button(constant.CLOSE());
		    closeButton.getElement().setId("closeButton");
		    VerticalPanel dialogVPanel = new VerticalPanel();
		    dialogVPanel.addStyleName("dialogVPanel");
		    dialogVPanel.add(serverResponseLabel);
		    dialogVPanel.setHorizontalAlignment(VerticalPanel.ALIGN_RIGHT);
		    dialogVPanel.add(closeButton);
		    dialogBox.setAnimationEnabled(true);
		    dialogBox.setWidget(dialogVPanel);
		    dialogBox.setText(constant.FAILURE());
		    dialogBox.center();
		    serverResponseLabel.setText("");
            serverResponseLabel.addStyleName("error");
            serverResponseLabel.setHTML(constant.ERR_MSG1());
		    closeButton.setFocus(true);
		    closeButton.addClickHandler(new ClickHandler() {
		    	public void onClick(ClickEvent event) {
		    		dialogBox.hide();
		    	}
		    });
		}

		/**
		 * The default ignores the result, so a subclass that expects data must override it.
		 */
		public void onSuccess(Object results) {}
	}
}
