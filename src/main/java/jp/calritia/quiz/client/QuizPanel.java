/*
 * Runs one quiz. While count is still zero, show requests the header (title, question count, pass
 * mark and maximum points); it always requests the card for the current page. CallbackBody draws
 * the question with radio or check choices and makes the answer and next buttons once. next scores
 * the selection, advances page and calls show again. A null card ends the quiz with a result
 * screen. The fields are state shared by the callbacks and the button handlers.
 */
package jp.calritia.quiz.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.VerticalPanel;

public class QuizPanel extends AbstractPanel {
	/**
	 * One-based card index sent to the server, also shown in the question label.
	 */
	private int page = 1;
	private QuizServiceAsync service = null;
	private String quizId;
	private String kind; // radio, check
	/**
	 * Expected selection as one-based choice numbers joined by commas, e.g. 1,3.
	 */
	private String answer;	
	private RadioButton[] radio;
	private CheckBox[] check;
	private int score;
	// Header
	private int count = 0;
	private int minPoint = 0;
	private int maxPoint = 0;
	private Button ansButton = null;
	private Button nextButton = null;
	// Body
	private TextArea text = null;
	private Label textLabel = null;

	final Constant constant = GWT.create(Constant.class);
	
	public QuizPanel(String quizId) {
		this.quizId = quizId;
		// Wipes the previous screen, so show adds to empty regions.
		clear();
	}
	
	public void show(QuizServiceAsync service) {
		this.service = service;
		// count stays zero until CallbackHeader succeeds, so the header is requested and the
		// titles are added only on early calls.
		if (count == 0) {
			service.quizTitle(quizId, new CallbackHeader());
			RootPanel.get("centerTitle").add(new HTML(constant.CENTER_TITLE()));
			RootPanel.get("bottomTitle").add(new HTML(constant.BOTTOM_TITLE()));
			RootPanel.get("buttonTitle").add(new HTML(constant.BUTTON_TITLE()));			
		}
		// The header and card requests are both in flight, and their replies may arrive in either
		// order.
		service.quizCard(quizId, page, new CallbackBody());
	}
	
	/**
	 * Builds the one-based positions of the selected choices in order, joined by commas, and
	 * compares the result as a string; e.g. ticking boxes 1 and 3 gives 1,3, which matches an
	 * answer of 1,3 but not 3,1.
	 */
	private boolean answerCheck() {
		boolean ok = false;
		String checkOn = "";
		if (kind.equals("radio")) {
			for (int i=0; i<radio.length; i++) {
				if ((radio[i] != null) && (radio[i].getValue())) {
					if (checkOn != "") checkOn += ",";
					checkOn += (i+1);
				}
			}
			if (answer.equals(checkOn)) ok = true;
		}
		else if (kind.equals("check")) {
			for (int i=0; i<check.length; i++) {
				if ((check[i] != null) && (check[i].getValue())) {
					if (checkOn != "") checkOn += ",";
					checkOn += (i+1);
				}
			}
			if (answer.equals(checkOn)) ok = true;
		}
		return ok;	
	}
	
	/**
	 * Only shows the verdict dialog; score and page are unchanged, so checking can be repeated.
	 */
	public void answer() {
		String text = "";
		if (answerCheck()) {
			text = "<img src=\"maru.gif\">";
		} else {
			text = constant.WRONG();
			text = "<img src=\"batu.gif\">";
		}
		final DialogBox dialogBox = new DialogBox();
	    final Button closeButton = new Button(constant.CLOSE());
	    VerticalPanel dialogVPanel = new VerticalPanel();
	    dialogVPanel.addStyleName("dialogVPanel");
	    dialogVPanel.add(new HTML(text));
	    dialogVPanel.setHorizontalAlignment(VerticalPanel.ALIGN_RIGHT);
	    dialogVPanel.add(closeButton);
	    dialogBox.setAnimationEnabled(true);
	    dialogBox.setWidget(dialogVPanel);
	    dialogBox.setText(constant.ANSWER_CHECK());
	    dialogBox.center();
	    closeButton.setFocus(true);
	    closeButton.addClickHandler(new ClickHandler() {
	    	public void onClick(ClickEvent event) {
	    		dialogBox.hide();
	    	}
	    });
	}

	public void next() {
		// The score comes only from the selection at the moment next is pressed.
		if (answerCheck()) this.score++;
		page++;
		this.show(service);
	}
	
	// Header
	public class CallbackHeader extends Callback {
		/**
		 * The counts arrive as strings. A field parsed before a bad value keeps its new value, and
		 * the title label is added either way.
		 */
		public void onSuccess(Object results) {
			QuizIdPOJ title = (QuizIdPOJ)results;
			try {
				count = Integer.parseInt(title.getCount());
				minPoint = Integer.parseInt(title.getMinPoint());
				maxPoint = Integer.parseInt(title.getMaxPoint());
			} catch (NumberFormatException e) {
				e.printStackTrace();
				System.out.println("QuizHeader {"
						+ "count, minPoint, maxPoint}={" 
						+ title.getCount() + "," 
						+ title.getMinPoint() + "," 
						+ title.getMaxPoint() + "}");
				onFailure(null);
			}
			Label label = new Label(title.getTitle());
			RootPanel.get("topContainer").add(label);
		}
	}

	// Body
	public class CallbackBody extends Callback {
	    private void showResult() {
	    	// Divides before multiplying; e.g. maxPoint 100, count 3, score 2 gives 100/3 = 33,
	    	// then 33*2 = 66.
	    	int point = maxPoint / count * score;
	    	String text = "";
	    	if (point >= minPoint)
	    		text = constant.PASS() + "<img src=\"pass.gif\">";
	    	else
	    		text = constant.FAIL() + "<img src=\"fail.gif\">";
	    	
	    	// topContainer is kept, so the quiz title stays above the result.
	    	RootPanel.get("centerTitle").clear();
	    	RootPanel.get("bottomTitle").clear();
	    	RootPanel.get("buttonTitle").clear();
	    	RootPanel.get("centerContainer").clear();
	    	RootPanel.get("bottomContainer").clear();
	    	RootPanel.get("buttonContainer").clear();

	    	RootPanel.get("centerContainer").add(new HTML(constant.RESULT_SCORE() + ":&nbsp;" + score + ",&nbsp;" + constant.RESULT_POINT() + ":&nbsp;" + point + "</br>"));
	    	RootPanel.get("centerContainer").add(new HTML(text));
	    	// Replaces nextButton, so the result screen's button goes back to the start screen
	    	// instead of calling next.
	    	nextButton = new Button(constant.NEXT());
	    	nextButton.addClickHandler(new ClickHandler() {
				public void onClick(ClickEvent event) {
					StartPanel p = new StartPanel();
					p.show(service);
				}
			});
	    	RootPanel.get("buttonContainer").add(nextButton);
	    }

		public void onSuccess(Object results) {
	    	QuizCardPOJ card = (QuizCardPOJ)results;
	    	// A null card means the page is past the last question.
	    	if (card == null) {
	    		showResult();
	    		return;
	    	}
			kind = card.getKind();
			answer = card.getAnswer();

			// The label and text area are made once and reused for every card.
			if (textLabel == null) {
				textLabel = new Label();
			}
	    	if (text == null) {
		    	text = new TextArea();
		    	// Make the Read only text area.
		    	text.setReadOnly(true);

		    	text.setSize("450", "150");
		    	text.addStyleName("text");
	    	}
			textLabel.setText(constant.NO_X().replaceAll("x", page + ""));
			text.setText(card.getQuestion());
	    	// Re-adding a reused widget moves it rather than copying it, because GWT detaches a
	    	// widget from its old parent first.
	    	RootPanel.get("centerContainer").add(textLabel);
	    	RootPanel.get("centerContainer").add(text);
	    	
	    	RootPanel.get("bottomContainer").clear();
			if (card.getKind().equals("radio")) {
		    	// The array keeps the server's indexes, so a null choice leaves a null slot;
		    	// answerCheck skips that slot, but it still takes up a number.
		    	radio = new RadioButton[card.getChoose().length];
		    	for (int i=0; i<card.getChoose().length; i++) {
		    		if (card.getChoose()[i] != null) {
		    			radio[i] = new RadioButton("group");
		    			radio[i].setText(card.getChoose()[i]);
		    	    	RootPanel.get("bottomContainer").add(radio[i]);
		    	    	RootPanel.get("bottomContainer").add(new HTML("</br>"));
		    		}
		    	}
			}
			else
			if (kind.equals("check")) {
		    	check = new CheckBox[card.getChoose().length];
		    	for (int i=0; i<card.getChoose().length; i++) {
		    		if (card.getChoose()[i] != null) {
		    			check[i] = new CheckBox();
		    	    	check[i].setText((i+1) + ":" + card.getChoose()[i]);
		    	    	RootPanel.get("bottomContainer").add(check[i]);
		    	    	RootPanel.get("bottomContainer").add(new HTML("</br>"));
		    		}
		    	}
			}
			// Each button is made and added once; its handler reads the current fields, so it
			// serves every later card.
			if (ansButton == null) {
				ansButton = new Button(constant.CHECK());
				ansButton.addClickHandler(new ClickHandler() {
					public void onClick(ClickEvent event) {
						answer();
					}
				});
				RootPanel.get("buttonContainer").add(ansButton);
			}
			if (nextButton == null) {
				nextButton = new Button(constant.NEXT());
				nextButton.addClickHandler(new ClickHandler() {
					public void onClick(ClickEvent event) {
						next();
					}
				});
		    	RootPanel.get("buttonContainer").add(nextButton);
			}
		}
	}
}
