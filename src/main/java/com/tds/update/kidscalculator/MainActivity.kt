/*
 * Builds a kids' calculator screen: each button appends a digit or a spaced operator to the
 * expression text view, and equals parses that text with exp4j and writes the result to the answer
 * view. The expression text is the only state, and it is read back from the view on every press.
 * The options menu leads to store rating, the in-app review flow and an information dialog. The
 * AppRate library is configured and monitored in onCreate, so each launch is counted before the
 * rating prompt's conditions are checked.
 */
package com.tds.update.kidscalculator

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.play.core.review.ReviewManagerFactory
import hotchemi.android.rate.AppRate
import net.objecthunter.exp4j.ExpressionBuilder

class MainActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // The home arrow shown here is handled in onOptionsItemSelected, which maps it to
        // onBackPressed.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)


        // Configure when the rating prompt may appear
        AppRate.with(this)
            .setInstallDays(0)
            .setLaunchTimes(2)
            .setRemindInterval(5)
            .monitor()

        // Show a dialog if meets conditions
        AppRate.showRateDialogIfMeetsConditions(this)

        (findViewById<View>(R.id.num0) as TextView).setOnClickListener { appendVal("0", false) }
        (findViewById<View>(R.id.num1) as TextView).setOnClickListener { appendVal("1", false) }
        (findViewById<View>(R.id.num2) as TextView).setOnClickListener { appendVal("2", false) }
        (findViewById<View>(R.id.num3) as TextView).setOnClickListener { appendVal("3", false) }
        (findViewById<View>(R.id.num4) as TextView).setOnClickListener { appendVal("4", false) }
        (findViewById<View>(R.id.num5) as TextView).setOnClickListener { appendVal("5", false) }
        (findViewById<View>(R.id.num6) as TextView).setOnClickListener { appendVal("6", false) }
        (findViewById<View>(R.id.num7) as TextView).setOnClickListener { appendVal("7", false) }
        (findViewById<View>(R.id.num8) as TextView).setOnClickListener { appendVal("8", false) }
        (findViewById<View>(R.id.num9) as TextView).setOnClickListener { appendVal("9", false) }
        (findViewById<View>(R.id.numDot) as TextView).setOnClickListener { appendVal(".", false) }
        (findViewById<View>(R.id.clear) as TextView).setOnClickListener { appendVal("", true) }

        (findViewById<View>(R.id.startBracket) as TextView).setOnClickListener {
            // Brackets and operators are appended with surrounding spaces, so "2" then " + " then
            // "3" gives "2 + 3"; exp4j ignores the spaces when parsing.
            appendVal(
                " ( ",
                false
            )
        }
        (findViewById<View>(R.id.closeBracket) as TextView).setOnClickListener {
            appendVal(
                " ) ",
                false
            )
        }

        (findViewById<View>(R.id.actionDivide) as TextView).setOnClickListener {
            appendVal(
                " / ",
                false
            )
        }
        (findViewById<View>(R.id.actionMultiply) as TextView).setOnClickListener {
            appendVal(
                " * ",
                false
            )
        }
        (findViewById<View>(R.id.actionMinus) as TextView).setOnClickListener {
            appendVal(
                " - ",
                false
            )
        }
        (findViewById<View>(R.id.actionAdd) as TextView).setOnClickListener {
            appendVal(
                " + ",
                false
            )
        }

        (findViewById<View>(R.id.actionBack) as TextView).setOnClickListener {
            // Backspace removes one character, so deleting a spaced operator such as " + " takes
            // three presses; on empty text nothing happens.
            val str = (findViewById<View>(R.id.placeholder) as TextView).text.toString()
            if (str.isNotEmpty()) {
                (findViewById<View>(R.id.placeholder) as TextView).text =
                    str.substring(0, str.length - 1)
            }
        }

        (findViewById<View>(R.id.actionEquals) as TextView).setOnClickListener {
            try {
                // The whole expression text is parsed on each press, so a malformed expression
                // throws here and goes to the catch below.
                val expression =
                    ExpressionBuilder((findViewById<View>(R.id.placeholder) as TextView).text.toString()).build()
                val result = expression.evaluate()
                // Integral results are shown without a decimal part: "2 + 3" evaluates to 5.0,
                // toLong gives 5, they compare equal and "5" is shown; "7 / 2" gives 3.5 against
                // 3.0, so "3.5" is shown.
                val longRes = result.toLong()

                if (result == longRes.toDouble()) {
                    Toast.makeText(this, "Double", Toast.LENGTH_SHORT).show()
                    (findViewById<View>(R.id.answer) as TextView).text = longRes.toString()
                } else {
                    (findViewById<View>(R.id.answer) as TextView).text = result.toString()
                }

            } catch (e: Exception) {
                // Parse and evaluation errors only show their message and log it; the answer view
                // keeps its previous value.
                Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show()
                Log.d("EXCEPTION", "Message: ${e.message}")
            }

        }

    }

    /**
     * When isClear is true the string argument is ignored and both the expression and the answer
     * are emptied; otherwise the string is appended to the expression only.
     */
    fun appendVal(string: String, isClear: Boolean) {
        if (isClear) {
            (findViewById<View>(R.id.placeholder) as TextView).text = ""
            (findViewById<View>(R.id.answer) as TextView).text = ""
        } else {
            (findViewById<View>(R.id.placeholder) as TextView).append(string)
        }
    }



    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.my_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            // Each menu branch returns true to mark the selection as handled; ids not matched here
            // go to the superclass.
            R.id.option1 -> {
                Toast.makeText(applicationContext,"Please Provide Feedback for any improvement",Toast.LENGTH_SHORT).show()
                rateMe(null)
                true
            }
            R.id.option2 -> {
                Toast.makeText(applicationContext,"Rate ME Option Selected",Toast.LENGTH_SHORT).show()
                inAppReview()

                // The rating prompt is reconfigured here with a launch count of 1, then checked at
                // once, so it can appear after the in-app review request has been started.
                AppRate.with(this)
                    .setInstallDays(0)
                    .setLaunchTimes(1)
                    .setRemindInterval(5)
                    .monitor()
                AppRate.showRateDialogIfMeetsConditions(this)
                true
            }
            R.id.option3 -> {
                Toast.makeText(applicationContext,"About APP",Toast.LENGTH_SHORT).show()
                showDefaultDialog()
                true
            }
            // This option and option3 open the same dialog and differ only in their toast text.
            R.id.option4 -> {
                Toast.makeText(applicationContext,"About Option Selected",Toast.LENGTH_SHORT).show()
                showDefaultDialog()
                true
            }
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    /**
     * All four menu items are made visible each time the menu is prepared, before the superclass
     * result is returned.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        invalidateOptionsMenu()
        menu.findItem(R.id.option1).isVisible = true
        menu.findItem(R.id.option2).isVisible = true
        menu.findItem(R.id.option3).isVisible = true
        menu.findItem(R.id.option4).isVisible = true
        return super.onPrepareOptionsMenu(menu)
    }



    fun inAppReview(){
        val manager = ReviewManagerFactory.create(this)
        // The review request is asynchronous; the listener runs later with a task that either
        // holds the ReviewInfo needed to launch the flow or an exception.
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->

            if(task.isSuccessful){
                //Getting Review Information Object
                val reviewInfo = task.result
                // The launch needs this activity and the ReviewInfo from the successful request;
                // its completion does not say whether the user actually left a review.
                val flow = manager.launchReviewFlow(this, reviewInfo)
                flow.addOnCompleteListener { _ ->
                    //Review Completed
                }
            }else{
                // A failed request is only logged, and nothing is shown to the user.
                Log.d("Error: ",task.exception.toString())
            }
        }
    }

    /**
     * Builds a plain information dialog with no buttons each time it is called, so it is closed by
     * tapping outside it or by back.
     */
    private fun showDefaultDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Dear User")
        builder.setMessage("This APP is designed by J.K.Marlow Enjoy the Calculator.. \nEnjoy the APP... Please visit PlayStore for more apps")
        builder.create().show()
    }


    /**
     * The view parameter is unused, so callers pass null.
     */
    fun rateMe(view: View?) {
        try {
            // The market scheme opens the store app directly; if no app handles it,
            // ActivityNotFoundException is thrown and caught below.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (exc: ActivityNotFoundException) {
            // The fallback opens the same package's store page as a web URL, which a browser can
            // handle.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }
}
