package com.dorralia.library.database

import com.dorralia.library.models.Account
import com.dorralia.library.models.AttemptQuestion
import com.dorralia.library.models.TestAttempt
import com.dorralia.library.models.TestQuestion
import com.dorralia.library.models.User

/**
 * The app's session state: the signed-in account and user, and the lists that one screen hands
 * to the next (result screens read the questions and attempts set by the screen that opens them).
 */
object DataManager {

    /** The account the user is signed in to; null when no one is signed in. */
    @JvmField
    var userAccount: Account? = null

    /** The signed-in user's profile as last loaded from the server. */
    @JvmField
    var user: User? = null

    /** Questions of a quiz attempt for QuestionsResultActivity. */
    @JvmField
    var listQuestions: List<AttemptQuestion>? = null

    /** Questions of a test attempt for TestResultActivity and its contents list. */
    @JvmField
    var testListQuestions: List<TestQuestion>? = null

    /** Attempts of a test for TestResultsFragment. */
    @JvmField
    var testListAttempts: List<TestAttempt>? = null

    fun getUserAccount(): Account? = userAccount

    fun getUser(): User? = user

    fun getTestListQuestions(): List<TestQuestion>? = testListQuestions

    fun logout() {
        userAccount = null
        user = null
        listQuestions = null
        testListQuestions = null
        testListAttempts = null
    }
}
