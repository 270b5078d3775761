/*
 * Declares the localized UI strings as a GWT Constants interface: each method is bound by @Key to
 * the property of that name. GWT.create builds an implementation that returns the locale's value,
 * or the empty default when no value is given.
 */
package jp.calritia.quiz.client;

import com.google.gwt.i18n.client.Constants;
import com.google.gwt.i18n.client.Constants.DefaultStringValue;
import com.google.gwt.i18n.client.LocalizableResource.Key;

public interface Constant extends Constants {
	/**
	 * Set as HTML in the RPC failure dialog, so markup in the value is rendered.
	 */
	@Key("ERR_MSG1")
	@DefaultStringValue("")
	String ERR_MSG1();

	@Key("ClassName")
	@DefaultStringValue("")
	String ClassName();
	
	/**
	 * QuizPanel replaces every lowercase x in this value with the page number, so the text must
	 * hold an x where the number goes.
	 */
	@Key("NO_X")
	@DefaultStringValue("")
	String NO_X();

	// Pass
	@Key("PASS")
	@DefaultStringValue("")
	String PASS();
	
	// Fail
	@Key("FAIL")
	@DefaultStringValue("")
	String FAIL();

	// Select your title
	@Key("SELECT_TITLE")
	@DefaultStringValue("")
	String SELECT_TITLE();

	// Score
	@Key("RESULT_SCORE")
	@DefaultStringValue("")
	String RESULT_SCORE();

	// Point
	@Key("RESULT_POINT")
	@DefaultStringValue("")
	String RESULT_POINT();

	// Next
	@Key("NEXT")
	@DefaultStringValue("")
	String NEXT();

	// Check
	@Key("CHECK")
	@DefaultStringValue("")
	String CHECK();
	
	// Answer check
	@Key("ANSWER_CHECK")
	@DefaultStringValue("")
	String ANSWER_CHECK();
	
	// Wrong
	@Key("WRONG")
	@DefaultStringValue("")
	String WRONG();
	
	// Close
	@Key("CLOSE")
	@DefaultStringValue("")
	String CLOSE();
	
	@Key("NOTHING")
	@DefaultStringValue("")
	String NOTHING();

	@Key("COLLECT")
	@DefaultStringValue("")
	String COLLECT();
	
	@Key("BUTTON_TITLE")
	@DefaultStringValue("")
	String BUTTON_TITLE();

	@Key("BOTTOM_TITLE")
	@DefaultStringValue("")
	String BOTTOM_TITLE();

	@Key("CENTER_TITLE")
	@DefaultStringValue("")
	String CENTER_TITLE();

	@Key("FAILURE")
	@DefaultStringValue("")
	String FAILURE();
}
