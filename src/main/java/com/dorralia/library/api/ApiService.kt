package com.dorralia.library.api

import com.dorralia.library.models.Course
import com.dorralia.library.models.SendMessageHelpRequest
import com.dorralia.library.models.Task
import com.dorralia.library.models.TaskDetail
import com.dorralia.library.models.TaskList
import com.dorralia.library.models.TestDetail
import com.dorralia.library.models.TimeTrackModel
import com.dorralia.library.models.User
import com.dorralia.library.models.WebApiModel
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Observable
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The app's REST server (R.string.base_url). Tests and tasks live in a context (a course session
 * or an edu launcher context); a section is the user's place in one (an enrollment).
 */
interface ApiService {

    @GET("api/profile")
    fun getUser(): Observable<User>

    @GET("api/notifications/count")
    fun getNotificationsCount(): Observable<JsonObject>

    @POST("api/support")
    fun sendHelpMessage(@Body request: SendMessageHelpRequest): Observable<JsonElement>

    /** Uploads a file of an answer; the reply {"signed_id": ...} names it in the answer. */
    @Multipart
    @POST("api/uploads")
    fun uploadFile(@Part file: MultipartBody.Part): Observable<JsonObject>

    @GET("api/courses/{id}")
    fun getCourse(@Path("id") id: Long): Observable<Course>

    @GET("api/contexts/{contextId}/tests/{id}")
    fun getTest(@Path("contextId") contextId: Long, @Path("id") id: Long): Observable<TestDetail>

    /** Starts an attempt of the test, or returns the attempt in progress. */
    @POST("api/contexts/{contextId}/tests/{id}/attempts")
    fun startTest(
        @Path("contextId") contextId: Long,
        @Path("id") id: Long,
        @Query("edu_launcher_session_id") sessionId: Long?
    ): Observable<WebApiModel>

    /** The questions of the attempt in progress: {"questions": [...]}. */
    @GET("api/contexts/{contextId}/tests/{id}/questions")
    fun getTestQuestions(
        @Path("contextId") contextId: Long,
        @Path("id") id: Long
    ): Observable<Response<JsonObject>>

    /** Saves the answer to a question of the attempt in progress; the reply may hold a "comment". */
    @PUT("api/contexts/{contextId}/tests/{id}/questions/{questionId}/answer")
    fun saveTestAnswer(
        @Path("contextId") contextId: Long,
        @Path("id") id: Long,
        @Path("questionId") questionId: Long?,
        @Body answer: TimeTrackModel?
    ): Observable<Any>

    @POST("api/contexts/{contextId}/tests/{id}/attempts/{attemptId}/finish")
    fun finishTestAttempt(
        @Path("contextId") contextId: Long,
        @Path("id") id: Long,
        @Path("attemptId") attemptId: Long?
    ): Observable<WebApiModel>

    /** The task with the user's progress (dates, certificate, answers). */
    @GET("api/contexts/{contextId}/tasks/{id}")
    fun getTask(@Path("contextId") contextId: Long, @Path("id") id: Long): Observable<Task>

    /** The task's content (description, authors, categories). */
    @GET("api/contexts/{contextId}/tasks/{id}/detail")
    fun getTaskDetail(@Path("contextId") contextId: Long, @Path("id") id: Long): Observable<Task>

    /** The training library: the open tasks the user may join. */
    @GET("api/library")
    fun getLibrary(): Observable<TaskList>

    /** An open task, which the user joins by filling in its form. */
    @GET("api/sections/{sectionId}/open_task")
    fun getOpenTask(@Path("sectionId") sectionId: Long): Observable<Task>

    @GET("api/sections/{sectionId}/open_task/details")
    fun getOpenTaskDetails(@Path("sectionId") sectionId: Long): Observable<TaskDetail>

    /** Called once the open task's form is sent; replies with the task the user now has. */
    @POST("api/sections/{sectionId}/open_task/passed")
    fun openTaskFormPassed(@Path("sectionId") sectionId: Long, @Query("task_id") taskId: Long): Observable<TaskList>

    @DELETE("api/sections/{sectionId}")
    fun leaveSection(@Path("sectionId") sectionId: Long): Observable<Response<Void>>
}
