/*
 * Declares the Retrofit calls for tasks and the to-dos inside them; each method returns an
 * unexecuted Call that the caller runs. Every method first takes an options map that is merged
 * into the query string or form body, and then takes its own parameters. A task id then drives all
 * later calls: it is used to fetch, modify, complete and delete the task, and to add, assign,
 * update, search, count and delete its to-dos. Calls that act on a single to-do need both the task
 * id and the target id. Boxed parameters such as Long uid or Integer result may be null, and
 * Retrofit then leaves that parameter out of the request.
 */
package cn.velravo.webexpo.service;

import java.util.Map;

import cn.velravo.webexpo.butler.model.TaskStats;
import cn.velravo.webexpo.model.Task;
import cn.velravo.webexpo.model.TaskResult;
import cn.velravo.webexpo.model.ToDo;
import cn.velravo.webexpo.model.ToDoResult;
import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 任务与待办接口服务。A to-do is named by its task and its target. Where a GET or DELETE gets
 * the system parameters first, the ids go as query parameters (tid, target): Retrofit builds no
 * @Path after a @QueryMap.
 */
public interface TaskService {

    /**
     * Lists tasks using only the shared options map, so no paging or filter values are added by
     * this method. Any narrowing of the list has to come from what the caller puts in options.
     */
    @GET("v1/task/listing")
    Call<TaskResult> getTaskList(@QueryMap Map<String, String> options);

    /**
     * Fetches one task, sending its id as the id query parameter. modifyTask, completeTask and
     * deleteTask put the same id in the URL path instead.
     */
    @GET("v1/task")
    Call<Task> getTask(@QueryMap Map<String, String> options,
                       @Query("id") long taskId);

    /**
     * 创建任务；uids 与 results 为 JSON 数组。
     */
    @FormUrlEncoded
    @POST("v1/task")
    Call<Task> createTask(@FieldMap Map<String, String> options,
                          @Field("uid") Long uid,
                          @Field("results") String results,
                          @Field("title") String title,
                          @Field("uids") String uids,
                          @Field("targets") String targets,
                          @Field("duetime") String duetime,
                          @Field("summary") String summary,
                          @Field("type") int type);

    /**
     * Posts the same form fields as createTask, but to the task's own path. A null uid is dropped
     * from the form body. The URL is shared with completeTask, which sends only status, so the
     * fields posted decide which kind of change the request carries.
     */
    @FormUrlEncoded
    @POST("v1/task/{id}")
    Call<Task> modifyTask(@FieldMap Map<String, String> options,
                          @Path("id") long taskId,
                          @Field("uid") Long uid,
                          @Field("results") String results,
                          @Field("title") String title,
                          @Field("uids") String uids,
                          @Field("targets") String targets,
                          @Field("duetime") String duetime,
                          @Field("summary") String summary,
                          @Field("type") int type);

    /**
     * 完成（100）或重开（0）任务。
     */
    @FormUrlEncoded
    @POST("v1/task/{id}")
    Call<Task> completeTask(@FieldMap Map<String, String> options,
                            @Path("id") long taskId,
                            @Field("status") int status);

    @DELETE("v1/task/{id}")
    Call<TaskResult> deleteTask(@Path("id") long taskId,
                                @QueryMap Map<String, String> options);

    /**
     * 批量添加待办；command 为 Command 的 JSON。
     */
    @FormUrlEncoded
    @POST("v1/task/{id}/bulk")
    Call<Task> addTaskBulk(@FieldMap Map<String, String> options,
                           @Path("id") long taskId,
                           @Field("command") String command);

    /**
     * 待办列表；为空的筛选条件不发送。
     */
    @GET("v1/task/todo/listing")
    Call<ToDoResult> getToDoList(@QueryMap Map<String, String> options,
                                 @Query("tid") long taskId,
                                 @Query("start") int start,
                                 @Query("num") int num,
                                 @Query("status") int status,
                                 @Query("result") Integer result,
                                 @Query("assigned") Integer assignedType,
                                 @Query("uid") Long uid,
                                 @Query("sdate") String sdate);

    /**
     * 待办列表，只列出在另一任务（importtid）中也有的目标。
     */
    @GET("v1/task/todo/listing")
    Call<ToDoResult> getImportToDoList(@QueryMap Map<String, String> options,
                                       @Query("tid") long taskId,
                                       @Query("start") int start,
                                       @Query("num") int num,
                                       @Query("status") int status,
                                       @Query("result") Integer result,
                                       @Query("assigned") Integer assignedType,
                                       @Query("uid") Long uid,
                                       @Query("importtid") long importTaskId,
                                       @Query("importstatus") int importStatus,
                                       @Query("sdate") String sdate);

    @GET("v1/search/task/todo")
    Call<ToDoResult> getSearchTodo(@QueryMap Map<String, String> options,
                                   @Query("kw") String keywords,
                                   @Query("tid") long taskId,
                                   @Query("num") int num);

    /**
     * 待办按结果计数。
     */
    @GET("v1/task/todo/stats")
    Call<TaskStats> getTodoStats(@QueryMap Map<String, String> options,
                                 @Query("tid") long taskId,
                                 @Query("status") int status);

    /**
     * Adds one to-do for a single target to the task. addTaskBulk covers many targets in one
     * request by posting a JSON command instead.
     */
    @FormUrlEncoded
    @POST("v1/task/{id}/todo")
    Call<ToDo> addTaskTodo(@FieldMap Map<String, String> options,
                           @Path("id") long taskId,
                           @Field("target") long target);

    /**
     * 把待办指派给 uid。
     */
    @FormUrlEncoded
    @POST("v1/task/{id}/todo/{target}/assign")
    Call<ToDo> assignTodo(@FieldMap Map<String, String> options,
                          @Path("id") long taskId,
                          @Path("target") long target,
                          @Field("uid") long uid);

    /**
     * 更新待办：状态、备注、期限、结果与负责人。
     */
    @FormUrlEncoded
    @POST("v1/task/{id}/todo/{target}")
    Call<ToDo> completeTodo(@FieldMap Map<String, String> options,
                            @Path("id") long taskId,
                            @Path("target") long target,
                            @Field("status") int status,
                            @Field("memo") String memo,
                            @Field("duetime") long duetime,
                            @Field("result") int result,
                            @Field("uid") long uid,
                            @Field("target") long targetId);

    /**
     * 同上，负责人为多人（uids 为 JSON 数组，为空时不改）。
     */
    @FormUrlEncoded
    @POST("v1/task/{id}/todo/{target}")
    Call<ToDo> completeTodo(@FieldMap Map<String, String> options,
                            @Path("id") long taskId,
                            @Path("target") long target,
                            @Field("status") int status,
                            @Field("memo") String memo,
                            @Field("duetime") long duetime,
                            @Field("result") int result,
                            @Field("uids") String uids,
                            @Field("target") long targetId);

    /**
     * Deletes one to-do. Because the options map comes first, the task id and target travel as the
     * tid and target query parameters rather than in the path as in assignTodo and completeTodo.
     * The reply is read as a TaskResult, as in deleteTask.
     */
    @DELETE("v1/task/todo")
    Call<TaskResult> deleteTaskTodo(@QueryMap Map<String, String> options,
                                    @Query("tid") long taskId,
                                    @Query("target") long target);
}
