/*
 * Runs the client screens in a GWT test page against a fake QuizServiceAsync that calls back at
 * once, so the effect of each click can be checked on the next line. gwtSetUp makes the host divs
 * the panels fill. Helpers read a div's text, fetch a container's widgets by index, click buttons
 * in buttonContainer and take the newest dialog from the body. The tests walk the title list, a
 * full two-card run that passes or fails, and a failed service call.
 */
package jp.calritia.quiz.client;

import static jp.calritia.quiz.client.IPanel.constant;

import java.util.ArrayList;
import java.util.List;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.VerticalPanel;

/**
 * Drives the screens from StartPanel, as Entry starts them, with the server's answers given by
 * the test.
 */
public class PanelTest extends GWTTestCase {
	/**
	 * Ids of the host divs that the helpers reach through RootPanel.get(id).
	 */
	private static final String[] IDS = {"centerTitle", "bottomTitle", "buttonTitle",
			"topContainer", "centerContainer", "bottomContainer", "buttonContainer"};

	/**
	 * Answers at once: the titles, a header of 2 cards that passes at 60 of 100, a radio card
	 * whose answer is its second choice, then a check card whose answer is "1,3".
	 */
	private static class Service implements QuizServiceAsync {
		/**
		 * Each entry is "id;name"; "q1;Colors" is listed as "1:Colors".
		 */
		final List<String> titles = new ArrayList<String>();
		/**
		 * Only quizAllTitles checks this flag; when it is true, it reports a RuntimeException
		 * instead of the list.
		 */
		boolean fail = false;

		public void quizAllTitles(AsyncCallback callback) {
			if (fail) callback.onFailure(new RuntimeException());
			else callback.onSuccess(titles);
		}

		public void quizTitle(String quizId, AsyncCallback callback) {
			QuizIdPOJ title = new QuizIdPOJ();
			title.setTitle("Title of " + quizId);
			title.setCount("2");
			title.setMinPoint("60");
			title.setMaxPoint("100");
			callback.onSuccess(title);
		}

		/**
		 * page is one-based; any page but 1 or 2 gets a null card.
		 */
		public void quizCard(String quizId, int page, AsyncCallback callback) {
			QuizCardPOJ card = new QuizCardPOJ();
			card.setQuestion("Question " + page);
			if (page == 1) {
				card.setKind("radio");
				card.setAnswer("2");
				// The null slot leaves the radio card with two real choices.
				card.setChoose(new String[] {"a", "b", null});
			} else if (page == 2) {
				card.setKind("check");
				card.setAnswer("1,3");
				card.setChoose(new String[] {"x", "y", "z"});
			} else card = null;
			callback.onSuccess(card);
		}

		/**
		 * Never calls its callback.
		 */
		public void load(AsyncCallback callback) { }
	}

	public String getModuleName() {
		return "jp.calritia.quiz.QuizTest";
	}

	/**
	 * Runs before each test and adds only the divs that are missing, so later tests reuse those
	 * already in the page.
	 */
	protected void gwtSetUp() {
		for (String id : IDS) {
			if (Document.get().getElementById(id) == null) {
				Element div = Document.get().createDivElement();
				div.setId(id);
				Document.get().getBody().appendChild(div);
			}
		}
	}

	/**
	 * Inner text of the whole div, so it joins the text of every widget inside it.
	 */
	private String text(String id) {
		return RootPanel.get(id).getElement().getInnerText();
	}

	/**
	 * Each choice is followed by one other widget, so choice n sits at index 2*(n-1): "2:Animals"
	 * is at 2, and check choices 1 and 3 are at 0 and 4.
	 */
	private Object widget(String id, int index) {
		return RootPanel.get(id).getWidget(index);
	}

	private void clickButton(int index) {
		((Button) widget("buttonContainer", index)).click();
	}

	/**
	 * The newest dialog on the page, closed once it is read.
	 */
	private DialogBox dialog() {
		RootPanel body = RootPanel.get();
		// Takes the last widget attached to the body as the newest dialog; it throws
		// ClassCastException if that widget is not a DialogBox.
		DialogBox dialog = (DialogBox) body.getWidget(body.getWidgetCount() - 1);
		// Hiding detaches the dialog from the body, so the next call finds the dialog shown after
		// it.
		dialog.hide();
		return dialog;
	}

	private String dialogHtml(DialogBox dialog) {
		// The message is the first widget of the dialog's VerticalPanel.
		return ((HTML) ((VerticalPanel) dialog.getWidget()).getWidget(0)).getHTML();
	}

	/**
	 * Each call shows a fresh StartPanel over the same divs, so one test can restart with another
	 * title list.
	 */
	private Service start(String... titles) {
		Service service = new Service();
		for (String title : titles) service.titles.add(title);
		new StartPanel().show(service);
		return service;
	}

	public void testTitleList() {
		start("q1;Colors", "q2;Animals");
		assertEquals(constant.SELECT_TITLE(), text("topContainer"));
		RadioButton first = (RadioButton) widget("centerContainer", 0);
		assertEquals("1:Colors", first.getText());
		assertEquals("2:Animals", ((RadioButton) widget("centerContainer", 2)).getText());
		// With two titles, none is chosen at first.
		assertFalse(first.getValue());
		// Next with no title chosen stays on the list
		clickButton(0);
		assertEquals(constant.SELECT_TITLE(), text("topContainer"));

		// A single title is chosen at once.
		start("q1;Colors");
		assertTrue(((RadioButton) widget("centerContainer", 0)).getValue());

		// With no titles, the list shows NOTHING and no buttons.
		start();
		assertEquals(constant.NOTHING(), text("centerContainer"));
		assertEquals(0, RootPanel.get("buttonContainer").getWidgetCount());
	}

	public void testQuizRunToPassAndBackToList() {
		start("q1;Colors", "q2;Animals");
		// the last title chosen is the one opened
		((RadioButton) widget("centerContainer", 0)).setValue(true);
		((RadioButton) widget("centerContainer", 2)).setValue(true);
		// Button 0 on the list opens the chosen quiz; the fake header gives "Title of q2".
		clickButton(0);
		assertEquals("Title of q2", text("topContainer"));
		assertEquals("No.1", ((Label) widget("centerContainer", 0)).getText());

		((RadioButton) widget("bottomContainer", 0)).setValue(true);
		// Choice 1 against answer "2" is wrong, so the dialog shows batu.gif.
		clickButton(0);
		DialogBox dialog = dialog();
		assertEquals(constant.ANSWER_CHECK(), dialog.getText());
		assertTrue(dialogHtml(dialog).contains("batu.gif"));
		((RadioButton) widget("bottomContainer", 2)).setValue(true);
		// Index 2 is choice 2, the right answer.
		clickButton(0);
		assertTrue(dialogHtml(dialog()).contains("maru.gif"));

		// Button 1 goes to the next card, while button 0 checks the answer.
		clickButton(1);
		assertEquals("No.2", ((Label) widget("centerContainer", 0)).getText());
		assertEquals("1:x", ((CheckBox) widget("bottomContainer", 0)).getText());
		((CheckBox) widget("bottomContainer", 0)).setValue(true);
		((CheckBox) widget("bottomContainer", 4)).setValue(true);
		// Choices 1 and 3 match "1,3"; button 1 on the last card shows the result.
		clickButton(1);

		String result = text("centerContainer");
		assertTrue(result, result.contains(constant.RESULT_SCORE() + ":\u00a02,"));
		assertTrue(result, result.contains(constant.RESULT_POINT() + ":\u00a0100"));
		assertTrue(result, result.contains(constant.PASS()));
		assertTrue(RootPanel.get("centerContainer").getElement().getInnerHTML().contains("pass.gif"));
		assertEquals("Title of q2", text("topContainer"));

		// Button 0 on the result screen goes back to the title list.
		clickButton(0);
		assertEquals(constant.SELECT_TITLE(), text("topContainer"));
	}

	public void testQuizRunToFail() {
		// The only title is already chosen, so Next opens q1 directly.
		start("q1;Colors");
		clickButton(0);
		((RadioButton) widget("bottomContainer", 2)).setValue(true);
		clickButton(1);
		// the check card left unanswered: 100 / 2 * 1 = 50, under 60
		clickButton(1);
		String result = text("centerContainer");
		assertTrue(result, result.contains(constant.RESULT_POINT() + ":\u00a050"));
		assertTrue(result, result.contains(constant.FAIL()));
		assertTrue(RootPanel.get("centerContainer").getElement().getInnerHTML().contains("fail.gif"));
	}

	public void testFailedCallShowsFailureDialog() {
		Service service = new Service();
		service.fail = true;
		// quizAllTitles fails, so the FAILURE dialog appears as soon as the panel is shown.
		new StartPanel().show(service);
		DialogBox dialog = dialog();
		assertEquals(constant.FAILURE(), dialog.getText());
		assertEquals(constant.ERR_MSG1(), dialogHtml(dialog));
	}
}
