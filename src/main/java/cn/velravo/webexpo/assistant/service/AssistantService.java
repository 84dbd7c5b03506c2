/*
 * Retrofit API that posts an emergency check-in code for an event, with extra query parameters
 * merged from a map.
 */
package cn.velravo.webexpo.assistant.service;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface AssistantService {

    @POST("/v1/emergcode/chkin")
    Call<String> checkinEmergencyCode(@QueryMap Map<String, String> params, @Query("eventid") long eventId, @Query("code") String code);

}
