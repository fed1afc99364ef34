/*
 * Runs MainActivity under Robolectric, clicks its key views and checks the text of the expression
 * view and the answer view. JUnit makes a new instance of the class for each test, so every test
 * starts with a fresh activity and empty text. The tests show how the keys space out operators and
 * brackets, and that whole results drop their decimal part. They also show that equals on an
 * expression that exp4j rejects shows that exception's message in a toast and leaves the last
 * answer unchanged.
 */
package com.tds.update.kidscalculator

import android.widget.TextView
import androidx.appcompat.app.ActionBar
import net.objecthunter.exp4j.ExpressionBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CalculatorTest {
    /**
     * setup() drives the activity through create, start and resume, so its views and click
     * listeners exist before any test presses a key.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * These are getters, so the view is read again on every access and shows the text as it is
     * after the latest presses.
     */
    private val expression get() = activity.findViewById<TextView>(R.id.placeholder)!!.text.toString()
    private val answer get() = activity.findViewById<TextView>(R.id.answer)!!.text.toString()

    /**
     * Clicks happen in argument order. An id with no view in the layout fails the test through the
     * !! check.
     */
    private fun press(vararg ids: Int) = ids.forEach { activity.findViewById<TextView>(it)!!.performClick() }

    @Test
    fun startsFromManifestWithLayoutAndUpArrow() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        val started = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        assertEquals("C", started.findViewById<TextView>(R.id.clear)!!.text.toString())
        val options = started.supportActionBar!!.displayOptions
        assertTrue(options and ActionBar.DISPLAY_HOME_AS_UP != 0)
    }

    @Test
    fun keysBuildTheExpression() {
        press(R.id.num1, R.id.num2, R.id.actionAdd, R.id.num3, R.id.actionMultiply, R.id.startBracket,
            R.id.num4, R.id.actionMinus, R.id.num1, R.id.closeBracket)
        // The double space in "*  (" shows that the operator key adds a trailing space and the
        // bracket key adds its own leading one.
        assertEquals("12 + 3 *  ( 4 - 1 ) ", expression)
        press(R.id.actionDivide, R.id.num0, R.id.numDot, R.id.num5, R.id.num6, R.id.num7, R.id.num8, R.id.num9)
        assertEquals("12 + 3 *  ( 4 - 1 )  / 0.56789", expression)
    }

    @Test
    fun equalsShowsWholeResultsWithoutDecimals() {
        press(R.id.num6, R.id.actionDivide, R.id.num3, R.id.actionEquals)
        // 6 / 3 evaluates to 2.0 but shows as "2", while 7 / 2 keeps its fraction as "3.5".
        assertEquals("2", answer)
        press(R.id.clear, R.id.num7, R.id.actionDivide, R.id.num2, R.id.actionEquals)
        assertEquals("3.5", answer)
    }

    @Test
    fun equalsOnRefusedExpressionToastsMessageAndKeepsAnswer() {
        // Sets a known answer of "8" so each rejected case can check that the answer was left
        // alone.
        press(R.id.num8, R.id.actionEquals)
        for (keys in listOf(intArrayOf(), intArrayOf(R.id.num1, R.id.actionDivide, R.id.num0),
                intArrayOf(R.id.startBracket, R.id.num1))) {
            // The text is reset directly rather than with clear, because clear would also empty
            // the "8" answer.
            activity.findViewById<TextView>(R.id.placeholder)!!.text = ""
            press(*keys)
            // Evaluates the same text with exp4j to get the expected message. The cases are an
            // empty expression, division by zero and an unclosed bracket, and !! requires that
            // each one actually throws.
            val refused = runCatching { ExpressionBuilder(expression).build().evaluate() }.exceptionOrNull()!!
            press(R.id.actionEquals)
            assertEquals(refused.message, ShadowToast.getTextOfLatestToast())
            assertEquals("8", answer)
        }
    }

    @Test
    fun clearEmptiesExpressionAndAnswer() {
        // Clear is pressed after a result is shown and an operator is typed, so both views hold
        // text before it is pressed.
        press(R.id.num9, R.id.actionEquals, R.id.actionAdd, R.id.clear)
        assertEquals("", expression)
        assertEquals("", answer)
    }

    @Test
    fun backRemovesLastCharacterAndIgnoresEmptyExpression() {
        // "4 + " loses its trailing space and becomes "4 +". The next four presses remove "+", " "
        // and "4", and the last press on empty text must do nothing.
        press(R.id.num4, R.id.actionAdd, R.id.actionBack)
        assertEquals("4 +", expression)
        press(R.id.actionBack, R.id.actionBack, R.id.actionBack, R.id.actionBack)
        assertEquals("", expression)
    }
}
