/*
 * Start screen: it clears the page, asks the server for every quiz title, and lists them as one
 * radio group under a select prompt. Choosing a title and pressing next opens a QuizPanel for that
 * quiz's id. When there are no titles, only a notice is shown.
 */
package jp.calritia.quiz.client;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.RootPanel;

import java.util.List;

public class StartPanel extends AbstractPanel {
	private RadioButton[] radio;
	private Button nextButton = null;
	
	public void show(final QuizServiceAsync service) {
		clear();
		service.quizAllTitles(new Callback() {
			public void onSuccess(Object results) {
				List<String> titles = (List<String>)results;
				if (titles.size() == 0) {
					RootPanel.get("centerContainer").add(new HTML(constant.NOTHING() + "</br>"));
					return;
				}
				radio = new RadioButton[titles.size()];
				for (int i=0; i<titles.size(); i++) {
			    	// Each entry is read as id;title and must split into at least two parts; e.g.
			    	// q1;Math gives the id q1 and the label 1:Math.
			    	String[] info = titles.get(i).split(";");
					radio[i] = new RadioButton("group");
	    			radio[i].setText((i + 1) + ":" + info[1]);
	    			// The form value carries the quiz id, read back when Next is clicked.
	    			radio[i].setFormValue(info[0]);
	    	    	RootPanel.get("centerContainer").add(radio[i]);
	    	    	RootPanel.get("centerContainer").add(new HTML("</br>"));
				}
				// A lone title is preselected, so next works without a click.
				if (radio.length == 1) radio[0].setValue(true);
				
				// Create a next button
				if (radio.length > 0) {
					nextButton = new Button(constant.NEXT());
					nextButton.addClickHandler(new ClickHandler() {
						public void onClick(ClickEvent event) {
							String id = "";
							for (int i=0; i<radio.length; i++) {
								if (radio[i].getValue()) {
									id = radio[i].getFormValue();
									break;
								}
							}
							// With nothing selected, id keeps its initial empty value and no quiz
							// opens.
							if (id != "") {
								QuizPanel p = new QuizPanel(id);
								p.show(service);			
							}
						}
					});
					RootPanel.get("buttonContainer").add(nextButton);
				}
				Label label = new Label(constant.SELECT_TITLE());
				RootPanel.get("topContainer").add(label);
			}
		});
	}
}
